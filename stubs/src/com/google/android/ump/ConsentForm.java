// Stand-in for Google UMP consent, written for this project (consent state kept in memory).
package com.google.android.ump;

import android.app.Activity;

public class ConsentForm {
    private final ConsentInformation info;

    ConsentForm(ConsentInformation info) {
        this.info = info;
    }

    /** The user gives consent, then the form is dismissed. */
    public void show(Activity activity, OnConsentFormDismissedListener listener) {
        info.status = ConsentInformation.ConsentStatus.OBTAINED;
        // Nothing is drawn; the real form awaits the user's choice.
        listener.onConsentFormDismissed(null);
    }

    public interface OnConsentFormDismissedListener {
        void onConsentFormDismissed(FormError error);
    }
}
