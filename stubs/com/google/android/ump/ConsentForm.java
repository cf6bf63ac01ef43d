// Stand-in for the consent SDK's form (stubs/, see README): showing it records the consent as
// OBTAINED and reports the dismissal at once; it draws nothing.
package com.google.android.ump;

import android.app.Activity;

import androidx.annotation.Nullable;

public class ConsentForm {

    public interface OnConsentFormDismissedListener {
        void onConsentFormDismissed(@Nullable FormError formError);
    }

    public void show(Activity activity, OnConsentFormDismissedListener listener) {
        UserMessagingPlatform.getConsentInformation(activity)
                .setConsentStatus(ConsentInformation.ConsentStatus.OBTAINED);
        listener.onConsentFormDismissed(null);
    }
}
