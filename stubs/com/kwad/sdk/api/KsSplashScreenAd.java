// Stand-in for the Kuaishou ad SDK (not served here): a loaded splash ad.
package com.kwad.sdk.api;

import android.content.Context;
import android.view.View;

public interface KsSplashScreenAd {
    View getView(Context context, SplashScreenAdInteractionListener listener);

    interface SplashScreenAdInteractionListener {
        void onAdClicked();
        void onAdShowError(int code, String extra);
        void onAdShowStart();
        void onAdShowEnd();
        void onDownloadTipsDialogShow();
        void onDownloadTipsDialogCancel();
        void onDownloadTipsDialogDismiss();
        void onSkippedAd();
    }
}
