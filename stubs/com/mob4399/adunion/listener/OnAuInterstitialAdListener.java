// Stand-in for the 4399 ad network SDK's OnAuInterstitialAdListener.
package com.mob4399.adunion.listener;

public interface OnAuInterstitialAdListener {
    void onInterstitialLoaded();
    void onInterstitialLoadFailed(String msg);
    void onInterstitialClicked();
    void onInterstitialClosed();
}
