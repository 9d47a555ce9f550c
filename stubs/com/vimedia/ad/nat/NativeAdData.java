// Stand-in for the mediation host's NativeAdData: a loaded native ad's media view, render type and
// register listener.
package com.vimedia.ad.nat;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.vimedia.ad.common.ADParam;

import java.util.List;

public class NativeAdData extends NativeData {
    private View mediaView;
    private String renderType;
    private RegisterListener registerListener;

    public NativeAdData(Context context, ADParam adParam) {
    }

    public void setMediaView(View mediaView) {
        this.mediaView = mediaView;
    }

    public View getMediaView() {
        return mediaView;
    }

    public void setRenderType(String renderType) {
        this.renderType = renderType;
    }

    public void setRegisterListener(RegisterListener registerListener) {
        this.registerListener = registerListener;
    }

    /** Hands the host's view, its click views and its layout params to the register listener. */
    public void registerView(ViewGroup view, List<View> clickViews, ViewGroup.LayoutParams params) {
        if (registerListener != null) {
            registerListener.registerAd(view, clickViews, (FrameLayout.LayoutParams) params);
        }
    }
}
