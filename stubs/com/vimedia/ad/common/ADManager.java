// Stand-in for the mediation host's ADManager: the listeners told of every ADParam status.
package com.vimedia.ad.common;

import java.util.ArrayList;
import java.util.List;

public class ADManager {
    public interface ADParamCallback {
        void onStatusChanged(ADParam item, int status);

        void onNativeLoaded(ADParam item);

        void onClicked(ADParam item);

        void onOpenResult(ADParam item, ADDefine.ADResult result, ADError error);
    }

    private static final ADManager instance = new ADManager();
    final List<ADParamCallback> callbacks = new ArrayList<>();

    public static ADManager getInstance() {
        return instance;
    }

    public void addADParamCallback(ADParamCallback callback) {
        callbacks.add(callback);
    }

    public void removeADParamCallback(ADParamCallback callback) {
        callbacks.remove(callback);
    }
}
