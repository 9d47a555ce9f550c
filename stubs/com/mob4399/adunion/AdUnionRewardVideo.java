// Stand-in for the 4399 ad network SDK's rewarded video: loads when made; there is nothing to play,
// so a shown video is complete at once and stays until it is closed.
package com.mob4399.adunion;

import android.app.Activity;

import com.mob4399.adunion.listener.OnAuRewardVideoAdListener;

public class AdUnionRewardVideo extends AdUnionAd {
    private final OnAuRewardVideoAdListener listener;

    public AdUnionRewardVideo(Activity activity, String code, OnAuRewardVideoAdListener listener) {
        this.listener = listener;
        load(activity, code);
    }

    public boolean isReady() {
        return ready;
    }

    public void show() {
        if (showOver(0xFFEF6C00)) {
            listener.onVideoAdShow();
            listener.onVideoAdComplete();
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
        listener.onVideoAdClicked();
    }

    @Override
    void closed() {
        listener.onVideoAdClosed();
    }
}
