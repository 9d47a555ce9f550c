// Stand-in for the 4399 ad network SDK's OnAuFullScreenVideoAdListener.
package com.mob4399.adunion.listener;

public interface OnAuFullScreenVideoAdListener {
    void onVideoAdLoaded();
    void onVideoAdShow();
    void onVideoAdFailed(String msg);
    void onAdVideoBarClick();
    void onVideoAdClosed();
    void onVideoAdComplete(boolean success);
}
