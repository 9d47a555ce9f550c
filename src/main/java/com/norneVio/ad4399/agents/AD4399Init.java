/*
 * Runs the one-time start-up of the 4399 ad union SDK for an app id and passes its result to a
 * single registered listener. A lazily created shared instance holds the initialized flag. Once
 * start-up has succeeded, later init calls skip the SDK and report success straight away. The
 * listener is read only when a result arrives, so it may be set before or after init, as long as
 * it is set before the SDK answers.
 */
package com.norneVio.ad4399.agents;

import android.content.Context;

import com.norneVio.ad4399.adapter.Ad4399Adapter;
import com.mob4399.adunion.AdUnionSDK;
import com.mob4399.adunion.listener.OnAuInitListener;
import com.vimedia.core.common.utils.LogUtil;

public class AD4399Init {
    public interface OnAgentInitListener {
        void onSucceed();
        void onFailed(String message);
    }
    private static final String TAG = "AD4399Init";
    private String mAppId;
    private boolean initialized = false;
    private static AD4399Init mInstance;
    private OnAgentInitListener listener = null;

    public static AD4399Init getInstance(){
        if(mInstance == null){
            mInstance = new AD4399Init();
        }
        return mInstance;
    }

    public void init(final Context context, final String appid) {
        LogUtil.i(Ad4399Adapter.TAG, "AD4399Init  init ");
        // Only a confirmed success sets this flag, so calls made while the first start-up is still
        // pending start the SDK again.
        if(initialized){
            if(listener != null){
                listener.onSucceed();
            }
            return;
        }
        // A missing context or empty app id returns without telling the listener anything.
        if(context == null || appid == null || appid.length() <= 0){
            return;
        }
        mAppId = appid;
        AdUnionSDK.init(context, appid, new OnAuInitListener() {
            @Override
            public void onSucceed() {
                initialized = true;
                if(listener != null){
                    listener.onSucceed();
                }
                LogUtil.i(Ad4399Adapter.TAG, "AD4399Init init onSucceed");
            }

            @Override
            public void onFailed(String msg) {
                // Kept false so that a later init call tries the SDK again.
                initialized = false;
                if(listener != null){
                    listener.onFailed(msg);
                }
                LogUtil.i(Ad4399Adapter.TAG, "AD4399Init  init  onFailed .appId=" + appid + " ,Msg:" + msg);
            }
        });
    }

    public String getAppId() {
        return mAppId;
    }

    public void setAppId(String mAppId) {
        this.mAppId = mAppId;
    }

    public void setOnAgentInitListener(OnAgentInitListener listener){
        this.listener = listener;
    }
}
