/*
 * Shows a splash ad over the current activity and reports how it ended. openSplash attaches a
 * full-screen layout to the container or the content view, asks AdUnionSplash to load into its
 * splash_container, and starts a 3-second load timer. SDK callbacks then report each outcome,
 * either to the stored ADParam or, when there is none, through ADParam.splashTrack with code.
 * isShowing is set on exposure and read on dismissal to choose success or failure. The timeout and
 * the dismissed, failed and clicked callbacks all end in closeAD, which cancels the timer and
 * removes the layout.
 */
package com.norneVio.ad4399.agents;

import android.app.Activity;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.norneVio.ad4399.R;
import com.mob4399.adunion.AdUnionSplash;
import com.mob4399.adunion.listener.OnAuSplashAdListener;
import com.vimedia.ad.common.ADContainer;
import com.vimedia.ad.common.ADParam;
import com.vimedia.ad.common.SDKManager;
import com.vimedia.core.common.ui.UIConmentUtil;
import com.vimedia.core.common.utils.LogUtil;

public class Ad4399Splash implements OnAuSplashAdListener {

    private String TAG = "Ad4399SplashActivity";
    /**
     * Set only by the three-argument openSplash and kept between calls; while null, outcomes go to
     * ADParam.splashTrack with code instead.
     */
    private ADParam mADParam = null;
    /**
     * Set only by onSplashExposure and cleared on open and removal; onSplashDismissed uses it to
     * tell a shown ad from one that never appeared.
     */
    private boolean isShowing = false;
    private String code = "";

    private ViewGroup splash_container;
    private RelativeLayout mRootView = null;

    private CountDownTimer countDownTimerForLoad;

    private void removeSplash() {
        LogUtil.i("4399_AD", TAG + " removeSplash");
        // Back is no longer swallowed once the splash goes; onSplashDismissed has already read it.
        isShowing = false;
        if (mRootView != null) {
            // The view teardown is posted to the root view's queue, so the status report below
            // runs before the views are actually removed.
            mRootView.post(new Runnable() {
                @Override
                public void run() {
                    mRootView.removeAllViews();
                    mRootView.setVisibility(View.INVISIBLE);
                    if (mRootView.getParent() != null) {
                        ((ViewGroup) mRootView.getParent()).removeView(mRootView);
                    }
                }
            });
        }
        // Closing is reported once per removal: to the ADParam if present, otherwise as a CLOSE
        // track event.
        if (mADParam != null) {
            mADParam.setStatusClosed();
        } else {
            ADParam.splashTrack("ad4399", ADParam.EVENTStatus.CLOSE, code);
        }
    }

    void openSplash(String code, ADParam param, ADContainer container) {
        LogUtil.i("4399_AD", TAG + " openSplash" + " - code=" + code);
        mADParam = param;
        this.code = code;
        openSplash(code, container);
    }

    /**
     * Takes the activity from the container, or from SDKManager when the container is null; that
     * activity must not be null.
     */
    public void openSplash(String id, ADContainer container) {
        LogUtil.i("4399_AD", TAG + " openSplash" + " - id = " + id);

        Activity activity;
        if (container != null)
            activity = container.getActivity();
        else
            activity = SDKManager.getInstance().getCurrentActivity();

        // Reset before loading, so a true value left from an earlier splash cannot make
        // onSplashDismissed report success for this one.
        isShowing = false;
        // An existing splash layout in the activity is reused, and the inflated one is only a
        // fallback; either way it is then attached to the container or the content view, the
        // existing one detached first, as addView throws for a view that still has a parent.
        mRootView = activity.findViewById(R.id.ad4399_splash_layout);
        if (mRootView == null) {
            mRootView = (RelativeLayout) LayoutInflater.from(activity).inflate(
                R.layout.m4399_activity_splash, null);
        } else {
            UIConmentUtil.removeView(mRootView);
        }
        if (container != null) {
            container.addADView(mRootView, "splash");
        } else {
            activity.addContentView(mRootView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        }

        //无广告参数时使用默认启动图背景
        if (mADParam == null) {
            mRootView.setBackgroundResource(R.drawable.bg_splash_vigame);
        }

        // Looked up only after the root view is attached, because findViewById on the activity
        // cannot reach views in a detached layout.
        splash_container = activity.findViewById(R.id.splash_container);

        AdUnionSplash adUnionSplash = new AdUnionSplash();
        adUnionSplash.loadSplashAd(activity, splash_container, id, Ad4399Splash.this);

        // The load deadline is 3000 ms. If no exposure cancels the timer by then, onFinish reports
        // failure -15 and removes the splash.
        createTimerForLoad(3000);
        countDownTimerForLoad.start();
    }

    private void createTimerForLoad(long time) {
        // The previous timer is cancelled so that a second openSplash cannot leave the old timer
        // running to close the new splash.
        if (countDownTimerForLoad != null)
            countDownTimerForLoad.cancel();
        // The 100 ms tick does nothing because onTick is empty; only onFinish has an effect.
        countDownTimerForLoad = new CountDownTimer(time, 100) {
            public void onTick(long millisUntilFinished) {
            }

            public void onFinish() {
                LogUtil.i("4399_AD", TAG + " Ad4399SplashActivity timeout" + " onFinish");
                if (mADParam != null) {
                    mADParam.openFail("-15", "splash load ad timeout");
                } else {
                    ADParam.splashTrack("ad4399", ADParam.EVENTStatus.LOADFAIL, code);
                }
                closeAD();
            }
        };
    }

    private void closeAD() {
        if (countDownTimerForLoad != null) {
            countDownTimerForLoad.cancel();
        }
        removeSplash();
    }

    /**
     * 广告成功曝光时的回调。
     */
    @Override
    public void onSplashExposure() {
        LogUtil.i("4399_AD", TAG + " Splash ad exposure");
        // Exposure cancels the timer, so a splash shown within 3 s is not torn down by the
        // timeout.
        if (countDownTimerForLoad != null) {
            countDownTimerForLoad.cancel();
        }
        if (mADParam != null) {
            // Load success is first known at exposure, so data-loaded and shown are reported
            // together here.
            mADParam.onDataLoaded();
            mADParam.onADShow();
        } else {
            ADParam.splashTrack("ad4399",
                ADParam.EVENTStatus.SHOW, code);
        }
        isShowing = true;
    }

    @Override
    public void onSplashDismissed() {
        LogUtil.i("4399_AD", TAG + " Splash ad dismissed");
        if (mADParam != null) {
            // For example, exposure followed by dismissal leads to openSuccess, while dismissal
            // with no exposure leads to openFail "-13".
            if (isShowing) {
                mADParam.openSuccess();
            } else {
                mADParam.openFail("-13", "splash ad load failed");
            }
        } else {
            if (isShowing) {
                ADParam.splashTrack("ad4399",
                    ADParam.EVENTStatus.SHOW, code);
            } else {
                ADParam.splashTrack("ad4399",
                    ADParam.EVENTStatus.LOADFAIL, code);
            }
        }
        closeAD();
    }

    @Override
    public void onSplashLoadFailed(String s) {
        LogUtil.i("4399_AD", TAG + " Splash ad load failed:" + s);
        // With no ADParam nothing load-specific is tracked here, but the removeSplash call inside
        // closeAD still records CLOSE.
        if (mADParam != null) {
            mADParam.openFail("-5", s);
        }
        closeAD();
    }

    @Override
    public void onSplashClicked() {
        LogUtil.i("4399_AD", TAG + " Splash ad clicked");
        if (mADParam != null) {
            mADParam.onClicked();
            // A click counts as a successful open and also ends the splash at once.
            mADParam.openSuccess();
        } else {
            ADParam.splashTrack("ad4399", ADParam.EVENTStatus.CLICKED, code);
        }
        closeAD();
    }

    public boolean isShowing() {
        return isShowing;
    }
}
