// Stand-in for Google UMP consent, written for this project (consent state kept in memory).
package com.google.android.ump;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import java.util.Map;
import java.util.WeakHashMap;

public class UserMessagingPlatform {
    private static final Map<Context, ConsentInformation> infos = new WeakHashMap<>();

    /** One ConsentInformation per application. */
    public static synchronized ConsentInformation getConsentInformation(Context context) {
        Context app = context.getApplicationContext();
        ConsentInformation info = infos.get(app);
        if (info == null) {
            info = new ConsentInformation();
            infos.put(app, info);
        }
        return info;
    }

    /** Loads the form on the main looper; fails while the consent info offers none. */
    public static void loadConsentForm(Context context, OnConsentFormLoadSuccessListener onSuccess, OnConsentFormLoadFailureListener onFailure) {
        ConsentInformation info = getConsentInformation(context);
        // Nothing is downloaded; the real SDK fetches the form over the network and can fail
        // there.
        new Handler(Looper.getMainLooper()).post(() -> {
            if (info.isConsentFormAvailable()) {
                onSuccess.onConsentFormLoadSuccess(new ConsentForm(info));
            } else {
                onFailure.onConsentFormLoadFailure(new FormError(3, "no form available"));
            }
        });
    }

    public interface OnConsentFormLoadSuccessListener {
        void onConsentFormLoadSuccess(ConsentForm form);
    }

    public interface OnConsentFormLoadFailureListener {
        void onConsentFormLoadFailure(FormError error);
    }
}
