// Stand-in for the 4399 ad network SDK's OnAuSplashAdListener.
package com.mob4399.adunion.listener;

public interface OnAuSplashAdListener {
    void onSplashExposure();
    void onSplashDismissed();
    void onSplashLoadFailed(String msg);
    void onSplashClicked();
}
