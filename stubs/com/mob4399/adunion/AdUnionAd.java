// Stand-in for the 4399 ad network SDK: the part its ad classes share. There is no ad server: a
// request is answered on the main looper, as the SDK would answer it, and an ad is a plain view made
// here, one solid colour with the ad code as its text.
package com.mob4399.adunion;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

abstract class AdUnionAd {
    static final Handler MAIN = new Handler(Looper.getMainLooper());
    Activity activity;
    String code;
    boolean ready;

    /** Why a request cannot be served: no active network, or an empty code; null when it can. */
    static String failure(Context context, String code) {
        NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        if (info == null || !info.isAvailable()) {
            return "network is not available";
        }
        return code == null || code.isEmpty() ? "ad code is empty" : null;
    }

    /** Runs the action the first time the view is attached to a window, that is, once it is seen. */
    static void onceAttached(final View view, final Runnable action) {
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                view.removeOnAttachStateChangeListener(this);
                action.run();
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
    }

    void load(Activity activity, String code) {
        this.activity = activity;
        this.code = code;
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                String failure = failure(AdUnionAd.this.activity, AdUnionAd.this.code);
                ready = failure == null;
                if (ready) {
                    loaded();
                } else {
                    failed(failure);
                }
            }
        });
    }

    abstract void loaded();

    abstract void failed(String reason);

    abstract void clicked();

    abstract void closed();

    /**
     * A tap on the ad calls clicked(); its close control removes the ad, then calls closed(). Like
     * an ad view, it takes a height that its layout params fix, even where its parent leaves the
     * height open.
     */
    FrameLayout view(int color, String closeWord) {
        final FrameLayout ad = new FrameLayout(activity) {
            @Override
            protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
                ViewGroup.LayoutParams params = getLayoutParams();
                super.onMeasure(widthMeasureSpec, params != null && params.height > 0
                        ? MeasureSpec.makeMeasureSpec(params.height, MeasureSpec.EXACTLY) : heightMeasureSpec);
            }
        };
        ad.setBackgroundColor(color);
        TextView text = new TextView(activity);
        text.setText(code);
        text.setTextColor(Color.WHITE);
        ad.addView(text, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        ad.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clicked();
            }
        });
        TextView close = new TextView(activity);
        close.setText(closeWord);
        close.setTextColor(Color.BLACK);
        close.setBackgroundColor(Color.LTGRAY);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ad.getParent() != null) {
                    ((ViewGroup) ad.getParent()).removeView(ad);
                }
                closed();
            }
        });
        ad.addView(close, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        return ad;
    }

    /** Shows a loaded ad over the whole activity; it is no longer ready. */
    boolean showOver(int color) {
        if (!ready) {
            return false;
        }
        ready = false;
        activity.addContentView(view(color, "Close"), new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return true;
    }
}
