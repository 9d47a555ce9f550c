// Stand-in for the 4399 ad network SDK's interstitial: loads when made, shows over the activity.
package com.mob4399.adunion;

import android.app.Activity;

import com.mob4399.adunion.listener.OnAuInterstitialAdListener;

public class AdUnionInterstitial extends AdUnionAd {
    private final OnAuInterstitialAdListener listener;

    public AdUnionInterstitial(Activity activity, String code, OnAuInterstitialAdListener listener) {
        this.listener = listener;
        load(activity, code);
    }

    public void show() {
        showOver(0xFF6A1B9A);
    }

    @Override
    void loaded() {
        listener.onInterstitialLoaded();
    }

    @Override
    void failed(String reason) {
        listener.onInterstitialLoadFailed(reason);
    }

    @Override
    void clicked() {
        listener.onInterstitialClicked();
    }

    @Override
    void closed() {
        listener.onInterstitialClosed();
    }
}
