// Stand-in for the mediation host's BaseAdapter: the base of an ad network adapter that the host loads.
package com.vimedia.ad.common;

import android.app.Activity;

public abstract class BaseAdapter {
    public boolean init(Activity activity) {
        return true;
    }

    public boolean onBackPressed() {
        return false;
    }

    public void onDestroy() {
    }

    public abstract void loadAdSource(ADSourceParam adSourceParam);

    public abstract void loadAD(ADParam adParam);

    public abstract void openAD(ADParam adParam, ADContainer adContainer);

    public abstract void closeAD(ADParam adParam);

    public abstract void checkAD(ADParam adParam);

    public abstract String getName();
}
