/*
 * Forwards the ad platform's adapter lifecycle and ad calls for the 4399 network to the
 * Ad4399Manager singleton, which holds all the ad state; this class keeps nothing but its fixed
 * name. init runs the base setup before the manager's, while onDestroy tears down the manager
 * before the base. checkAD does nothing here.
 */
package com.norneVio.ad4399.adapter;

import android.app.Activity;

import com.norneVio.ad4399.agents.Ad4399Manager;
import com.vimedia.ad.common.ADContainer;
import com.vimedia.ad.common.ADParam;
import com.vimedia.ad.common.ADSourceParam;
import com.vimedia.ad.common.BaseAdapter;

public class Ad4399Adapter extends BaseAdapter {
    private static final String adapterName = "4399";
    public static final String TAG = "4399_AD";

    @Override
    public boolean init(Activity activity) {
        super.init(activity);
        Ad4399Manager.getInstance().init(activity);
        return true;
    }

    @Override
    public boolean onBackPressed() {
        // True while a splash is on screen, so a back press then counts as handled instead of
        // passing on.
        return Ad4399Manager.getInstance().isSplahShowing();
    }

    @Override
    public void onDestroy() {
        Ad4399Manager.getInstance().onDestroy();
        super.onDestroy();
    }

    @Override
    public void loadAdSource(ADSourceParam adSourceParam) {
        Ad4399Manager.getInstance().loadAdSource(adSourceParam);
    }

    public void openSplash(String platformCode, String adcode, String sourceCode, String sourceType) {
        Ad4399Manager.getInstance().openSplash(platformCode, adcode, sourceCode, sourceType);
    }


    @Override
    public void loadAD(ADParam adParam) {
        Ad4399Manager.getInstance().loadAD(adParam);
    }

    @Override
    public void openAD(ADParam adParam, ADContainer adContainer) {
        Ad4399Manager.getInstance().openAD(adParam, adContainer);
    }

    @Override
    public void closeAD(ADParam adParam) {
        Ad4399Manager.getInstance().closeAD(adParam);
    }

    /**
     * Left empty, so a check request reports nothing for this network.
     */
    @Override
    public void checkAD(ADParam adParam) {

    }

    @Override
    public String getName() {
        return adapterName;
    }
}
