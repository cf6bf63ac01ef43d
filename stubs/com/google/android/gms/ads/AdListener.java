// Stand-in for the ad SDK's AdListener (stubs/, see README).
package com.google.android.gms.ads;

public abstract class AdListener {

    /** Called on the main thread once the banner has loaded. */
    public void onAdLoaded() {
    }
}
