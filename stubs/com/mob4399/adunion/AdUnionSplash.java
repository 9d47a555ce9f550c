// Stand-in for the 4399 ad network SDK's splash: puts its view into the given container, reports
// exposure once that view is attached to a window, and is dismissed by its skip control or after
// 5 seconds.
package com.mob4399.adunion;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.mob4399.adunion.listener.OnAuSplashAdListener;

public class AdUnionSplash extends AdUnionAd {
    private ViewGroup container;
    private OnAuSplashAdListener listener;
    private final Runnable dismiss = new Runnable() {
        @Override
        public void run() {
            listener.onSplashDismissed();
        }
    };

    public void loadSplashAd(Activity activity, ViewGroup container, String id, OnAuSplashAdListener listener) {
        this.container = container;
        this.listener = listener;
        load(activity, id);
    }

    @Override
    void loaded() {
        View ad = view(0xFFAD1457, "Skip");
        onceAttached(ad, new Runnable() {
            @Override
            public void run() {
                listener.onSplashExposure();
            }
        });
        container.addView(ad);
        MAIN.postDelayed(dismiss, 5000);
    }

    @Override
    void failed(String reason) {
        listener.onSplashLoadFailed(reason);
    }

    @Override
    void clicked() {
        MAIN.removeCallbacks(dismiss);
        listener.onSplashClicked();
    }

    @Override
    void closed() {
        MAIN.removeCallbacks(dismiss);
        listener.onSplashDismissed();
    }
}
