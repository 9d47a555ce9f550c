// Stand-in for the 4399 ad network SDK's rewarded video: loads when made; a shown video plays 5 s
// (there is nothing to play, so it only waits), completes unless it was closed before, and stays
// until it is closed.
package com.mob4399.adunion;

import android.app.Activity;

import com.mob4399.adunion.listener.OnAuRewardVideoAdListener;

public class AdUnionRewardVideo extends AdUnionAd {
    private final OnAuRewardVideoAdListener listener;
    private final Runnable complete = new Runnable() {
        @Override
        public void run() {
            listener.onVideoAdComplete();
        }
    };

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
            MAIN.postDelayed(complete, 5000);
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
        MAIN.removeCallbacks(complete);
        listener.onVideoAdClosed();
    }
}
