// Stand-in for the 4399 ad network SDK's full-screen video: loads when made; there is nothing to
// play, so a shown video is complete at once and stays until it is closed.
package com.mob4399.adunion;

import android.app.Activity;

import com.mob4399.adunion.listener.OnAuFullScreenVideoAdListener;

public class AdUnionFullScreenVideo extends AdUnionAd {
    private final OnAuFullScreenVideoAdListener listener;

    public AdUnionFullScreenVideo(Activity activity, String code, int orientation, OnAuFullScreenVideoAdListener listener) {
        this.listener = listener;
        load(activity, code);
    }

    public boolean isReady() {
        return ready;
    }

    public void show() {
        if (showOver(0xFF2E7D32)) {
            listener.onVideoAdShow();
            listener.onVideoAdComplete(true);
        }
    }

    @Override
    void loaded() {
        listener.onVideoAdLoaded();
    }

    @Override
    void failed(String reason) {
        listener.onVideoAdFailed(reason);
    }

    @Override
    void clicked() {
        listener.onAdVideoBarClick();
    }

    @Override
    void closed() {
        listener.onVideoAdClosed();
    }
}
