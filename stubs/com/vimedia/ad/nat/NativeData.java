// Stand-in for the mediation host's NativeData: the listener that places a native ad in the host's view.
package com.vimedia.ad.nat;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.List;

public class NativeData {
    public interface RegisterListener {
        void registerAd(ViewGroup view, List<View> clickViews, FrameLayout.LayoutParams params);
    }
}
