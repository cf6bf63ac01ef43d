#!/usr/bin/env bash
# Run by Maven in generate-sources. Unpacks the AARs that copy-dependencies left in target/aar,
# puts their classes in target/classes (target/test-classes for test-scope AARs), and makes R and
# target/resources.ap_ with Debian's aapt from the app's res and each AAR's res. Last, it writes
# the test_config.properties through which Robolectric finds the manifest and the resources.
set -euo pipefail
cd "$(dirname "$0")/.."
target=$PWD/target
framework=/usr/share/android-framework-res/framework-res.apk
rm -rf "$target/aar-unpacked" "$target/generated-sources/r"
mkdir -p "$target/aar-unpacked" "$target/generated-sources/r" "$target/classes" \
    "$target/test-classes/com/android/tools"

resources=(-S src/main/res)
packages=()
for scopeDir in "$target"/aar/*/; do
    classes=$target/classes
    [ "$(basename "$scopeDir")" = test ] && classes=$target/test-classes
    for aar in "$scopeDir"*.aar; do
        unpacked=$target/aar-unpacked/$(basename "$aar" .aar)
        unzip -qo "$aar" -d "$unpacked"
        [ -f "$unpacked/classes.jar" ] && unzip -qo "$unpacked/classes.jar" -d "$classes"
        if [ -n "$(ls -A "$unpacked/res" 2>/dev/null)" ]; then
            # AndroidX resources are written for aapt2; these are the changes aapt v1 needs.
            find "$unpacked/res" -name '*.xml' -exec sed -i \
                -e 's|<id name="\([^"]*\)"/>|<item type="id" name="\1"/>|g' \
                -e 's|<attr format="[^"]*" name="android:|<attr name="android:|g' \
                -e 's|"@id/|"@+id/|g' {} +
            resources+=(-S "$unpacked/res")
            packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$unpacked/AndroidManifest.xml" | head -n 1)")
        fi
    done
done

aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${resources[@]}" \
    -I "$framework" --extra-packages "$(IFS=:; echo "${packages[*]}")" \
    -J "$target/generated-sources/r" -F "$target/resources.ap_"

cat > "$target/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_custom_package=garmetor.a4146prefissofast
EOF
