// Stand-in for the 4399 ad network SDK's AuNativeAdListener.
package com.mob4399.adunion.listener;

import android.view.View;

public interface AuNativeAdListener {
    void onNativeAdLoaded(View adContainer);
    void onNativeAdError(String msg);
    void onNativeAdExposure();
    void onNativeAdClicked();
    void onNativeAdClosed();
}
