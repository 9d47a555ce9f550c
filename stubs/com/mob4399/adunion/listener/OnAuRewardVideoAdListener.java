// Stand-in for the 4399 ad network SDK's OnAuRewardVideoAdListener.
package com.mob4399.adunion.listener;

public interface OnAuRewardVideoAdListener {
    void onVideoAdLoaded();
    void onVideoAdShow();
    void onVideoAdFailed(String msg);
    void onVideoAdClicked();
    void onVideoAdClosed();
    void onVideoAdComplete();
}
