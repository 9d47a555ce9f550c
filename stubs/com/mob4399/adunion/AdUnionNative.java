// Stand-in for the 4399 ad network SDK's native ad: loads when made and delivers a plain view that
// reports its exposure once it is attached to a window.
package com.mob4399.adunion;

import android.app.Activity;
import android.view.View;

import com.mob4399.adunion.listener.AuNativeAdListener;
import com.mob4399.adunion.model.NativeAdSize;

public class AdUnionNative extends AdUnionAd {
    private final AuNativeAdListener listener;

    public AdUnionNative(Activity activity, String code, NativeAdSize size, AuNativeAdListener listener) {
        this.listener = listener;
        load(activity, code);
    }

    @Override
    void loaded() {
        View ad = view(0xFF00838F, "Close");
        onceAttached(ad, new Runnable() {
            @Override
            public void run() {
                listener.onNativeAdExposure();
            }
        });
        listener.onNativeAdLoaded(ad);
    }

    @Override
    void failed(String reason) {
        listener.onNativeAdError(reason);
    }

    @Override
    void clicked() {
        listener.onNativeAdClicked();
    }

    @Override
    void closed() {
        listener.onNativeAdClosed();
    }
}
