// Stand-in for the mediation host's NativeMsgView: the frame of a feed ad, with a close control.
package com.vimedia.ad.nat;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.vimedia.ad.common.ADParam;

public class NativeMsgView extends FrameLayout {
    public interface CloseClickListener {
        void closeClicked();
    }

    private CloseClickListener closeClickListener;

    public NativeMsgView(Context context) {
        super(context);
    }

    /** Adds the close control, kept above the ad view that registration adds later. */
    public void renderView(NativeAdData nativeAdData, ADParam adParam) {
        TextView close = new TextView(getContext());
        close.setText("Close");
        close.setTextColor(Color.WHITE);
        close.setBackgroundColor(Color.DKGRAY);
        close.setTranslationZ(1);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (closeClickListener != null) {
                    closeClickListener.closeClicked();
                }
            }
        });
        addView(close, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
    }

    public void setClickCloseListener(CloseClickListener closeClickListener) {
        this.closeClickListener = closeClickListener;
    }
}
