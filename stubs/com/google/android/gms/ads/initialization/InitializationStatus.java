// Stand-in for the ad SDK's initialisation status (stubs/, see README).
package com.google.android.gms.ads.initialization;

public interface InitializationStatus {
}
