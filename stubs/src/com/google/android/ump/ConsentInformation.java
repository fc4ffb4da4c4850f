// Stand-in for Google UMP consent, written for this project (consent state kept in memory).
package com.google.android.ump;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class ConsentInformation {
    int status = ConsentStatus.UNKNOWN;
    private boolean formAvailable;

    ConsentInformation() {}

    public int getConsentStatus() {
        return status;
    }

    public boolean isConsentFormAvailable() {
        return formAvailable;
    }

    public void reset() {
        status = ConsentStatus.UNKNOWN;
        formAvailable = false;
    }

    /** On the main looper: an unknown status becomes required, with a form available. */
    public void requestConsentInfoUpdate(Activity activity, ConsentRequestParameters params,
            OnConsentInfoUpdateSuccessListener onSuccess, OnConsentInfoUpdateFailureListener onFailure) {
        new Handler(Looper.getMainLooper()).post(() -> {
            // Params are ignored and onFailure never runs; unknown always turns REQUIRED, while
            // the real SDK asks a server and may return NOT_REQUIRED.
            if (status == ConsentStatus.UNKNOWN) {
                status = ConsentStatus.REQUIRED;
                formAvailable = true;
            }
            onSuccess.onConsentInfoUpdateSuccess();
        });
    }

    public interface ConsentStatus {
        int UNKNOWN = 0;
        int NOT_REQUIRED = 1;
        int REQUIRED = 2;
        int OBTAINED = 3;
    }

    public interface OnConsentInfoUpdateSuccessListener {
        void onConsentInfoUpdateSuccess();
    }

    public interface OnConsentInfoUpdateFailureListener {
        void onConsentInfoUpdateFailure(FormError error);
    }
}
