// Stand-in for the 4399 ad network SDK's OnAuBannerAdListener.
package com.mob4399.adunion.listener;

import android.view.View;

public interface OnAuBannerAdListener {
    void onBannerLoaded(View banner);
    void onBannerFailed(String msg);
    void onBannerClicked();
    void onBannerClosed();
}
