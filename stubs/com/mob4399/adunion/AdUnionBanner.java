// Stand-in for the 4399 ad network SDK's banner: it has one banner view, which each loadAd()
// delivers.
package com.mob4399.adunion;

import android.app.Activity;
import android.view.View;

import com.mob4399.adunion.listener.OnAuBannerAdListener;

public class AdUnionBanner extends AdUnionAd {
    private final OnAuBannerAdListener listener;
    private View banner;

    public AdUnionBanner(Activity activity, String code, OnAuBannerAdListener listener) {
        this.activity = activity;
        this.code = code;
        this.listener = listener;
    }

    public void loadAd() {
        load(activity, code);
    }

    @Override
    void loaded() {
        if (banner == null) {
            banner = view(0xFF1565C0, "Close");
            banner.setMinimumWidth(activity.getResources().getDisplayMetrics().widthPixels);
        }
        listener.onBannerLoaded(banner);
    }

    @Override
    void failed(String reason) {
        listener.onBannerFailed(reason);
    }

    @Override
    void clicked() {
        listener.onBannerClicked();
    }

    @Override
    void closed() {
        listener.onBannerClosed();
    }
}
