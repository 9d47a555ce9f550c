/*
 * Wraps AdUnionRewardVideo for a single ADParam. The constructor creates the SDK object from the
 * param's code and forwards each SDK event to the given OnAuVideoAdListener, tagged with the
 * stored ADParam. An event is dropped whenever either the param or the listener is null. show
 * plays the video only when the SDK reports that it is ready.
 */
package com.norneVio.ad4399.agents;

import android.app.Activity;

import com.mob4399.adunion.AdUnionRewardVideo;
import com.mob4399.adunion.listener.OnAuRewardVideoAdListener;
import com.vimedia.ad.common.ADParam;

public class Ad4399Video {

    private OnAuVideoAdListener mOnAuVideoAdListener;
    private ADParam mLoadADParam;
    private AdUnionRewardVideo mAdUnionVideo;

    public Ad4399Video(Activity activity, ADParam adParam, OnAuVideoAdListener onAuVideoAdListener) {
        this.mOnAuVideoAdListener = onAuVideoAdListener;
        this.mLoadADParam = adParam;
        // adParam must be non-null here because its code is read immediately.
        mAdUnionVideo = new AdUnionRewardVideo(activity, adParam.getCode(), new OnAuRewardVideoAdListener() {

            @Override
            public void onVideoAdLoaded() {
                if (mLoadADParam != null && mOnAuVideoAdListener != null) {
                    mOnAuVideoAdListener.onVideoAdLoaded(mLoadADParam);
                }
            }

            @Override
            public void onVideoAdShow() {
                if (mLoadADParam != null && mOnAuVideoAdListener != null) {
                    mOnAuVideoAdListener.onVideoAdShow(mLoadADParam);
                }
            }

            @Override
            public void onVideoAdFailed(String msg) {
                if (mLoadADParam != null && mOnAuVideoAdListener != null) {
                    mOnAuVideoAdListener.onVideoAdFailed(msg, mLoadADParam);
                }
            }

            @Override
            public void onVideoAdClicked() {
                if (mLoadADParam != null && mOnAuVideoAdListener != null) {
                    mOnAuVideoAdListener.onVideoAdClicked(mLoadADParam);
                }
            }

            @Override
            public void onVideoAdClosed() {
                if (mLoadADParam != null && mOnAuVideoAdListener != null) {
                    mOnAuVideoAdListener.onVideoAdClosed(mLoadADParam);
                }
            }

            @Override
            public void onVideoAdComplete() {
                if (mLoadADParam != null && mOnAuVideoAdListener != null) {
                    mOnAuVideoAdListener.onVideoAdComplete(mLoadADParam);
                }
            }
        });
    }

    /**
     * Returns true only after the SDK reported ready and show was called; otherwise nothing plays
     * and the caller gets false to handle.
     */
    public boolean show(ADParam adParam) {
        if (mAdUnionVideo.isReady()) {
            mAdUnionVideo.show();
            return true;
        } else {
            return false;
        }
    }

    /**
     * Each method receives the ADParam that was given to the constructor, so one listener can tell
     * apart the events of several Ad4399Video instances.
     */
    public interface OnAuVideoAdListener {
        void onVideoAdLoaded(ADParam adParam);

        void onVideoAdShow(ADParam adParam);

        void onVideoAdFailed(String msg, ADParam adParam);

        void onVideoAdClicked(ADParam adParam);

        void onVideoAdClosed(ADParam adParam);

        void onVideoAdComplete(ADParam adParam);
    }
}
