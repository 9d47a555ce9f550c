// Stand-in for the 4399 ad network SDK's entry point: init succeeds on the main looper when there is
// an active network and an app id, and fails with the reason otherwise.
package com.mob4399.adunion;

import android.content.Context;

import com.mob4399.adunion.listener.OnAuInitListener;

public class AdUnionSDK {
    public static void init(final Context context, final String appId, final OnAuInitListener listener) {
        AdUnionAd.MAIN.post(new Runnable() {
            @Override
            public void run() {
                String failure = AdUnionAd.failure(context, appId);
                if (failure == null) {
                    listener.onSucceed();
                } else {
                    listener.onFailed(failure);
                }
            }
        });
    }
}
