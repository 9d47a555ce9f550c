// Stand-in for the mediation host's ADParam: one ad request built from the host's values; it keeps a
// status and tells every ADManager.ADParamCallback of each change.
package com.vimedia.ad.common;

import com.vimedia.ad.nat.NativeAdData;
import com.vimedia.core.common.utils.LogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ADParam {
    public enum EVENTStatus { CLOSE, LOADFAIL, SHOW, CLICKED }

    public static final int ADItemStaus_LoadSuccess = 0;
    public static final int ADItemStaus_LoadFail = 1;
    public static final int ADItemStaus_DataLoaded = 2;
    public static final int ADItemStaus_NativeLoaded = 3;
    public static final int ADItemStaus_Show = 4;
    public static final int ADItemStaus_Clicked = 5;
    public static final int ADItemStaus_OpenSuccess = 6;
    public static final int ADItemStaus_OpenFail = 7;
    public static final int ADItemStaus_Closed = 8;
    /** The status names, by status value. */
    public static final String[] STATUS = {"LoadSuccess", "LoadFail", "DataLoaded", "NativeLoaded", "Show",
            "Clicked", "OpenSuccess", "OpenFail", "Closed"};

    private static int lastId = 0;
    private final int id = ++lastId;
    private final Map<String, String> values;
    private int status = -1;

    public ADParam(Map<String, String> values) {
        this.values = new HashMap<>(values);
    }

    public static void splashTrack(String platform, EVENTStatus event, String code) {
        LogUtil.i("splashTrack", platform + " " + event + " " + code);
    }

    public int getId() {
        return id;
    }

    /** A missing value is "". */
    public String getValue(String key) {
        String value = values.get(key);
        return value == null ? "" : value;
    }

    public String getCode() {
        return getValue("code");
    }

    public String getType() {
        return getValue("type");
    }

    public String getOpenType() {
        return getValue("openType");
    }

    public int getStatus() {
        return status;
    }

    public void setStatusLoadSuccess() {
        setStatus(ADItemStaus_LoadSuccess, "");
    }

    public void setStatusLoadFail(String code, String msg) {
        setStatus(ADItemStaus_LoadFail, code + " " + msg);
    }

    public void onDataLoaded() {
        setStatus(ADItemStaus_DataLoaded, "");
    }

    public void setNativeDataLoadSuccess(NativeAdData data) {
        setStatus(ADItemStaus_NativeLoaded, "");
        for (ADManager.ADParamCallback callback : callbacks()) {
            callback.onNativeLoaded(this);
        }
    }

    public void onADShow() {
        setStatus(ADItemStaus_Show, "");
    }

    public void onClicked() {
        setStatus(ADItemStaus_Clicked, "");
        for (ADManager.ADParamCallback callback : callbacks()) {
            callback.onClicked(this);
        }
    }

    public void openSuccess() {
        setStatus(ADItemStaus_OpenSuccess, "");
        for (ADManager.ADParamCallback callback : callbacks()) {
            callback.onOpenResult(this, ADDefine.ADResult.SUCCESS, null);
        }
    }

    public void openFail(String code, String msg) {
        setStatus(ADItemStaus_OpenFail, code + " " + msg);
        for (ADManager.ADParamCallback callback : callbacks()) {
            callback.onOpenResult(this, ADDefine.ADResult.FAIL, new ADError(code, msg));
        }
    }

    public void setStatusClosed() {
        setStatus(ADItemStaus_Closed, "");
    }

    private void setStatus(int status, String reason) {
        this.status = status;
        LogUtil.i("ADParam", id + " " + getType() + " " + STATUS[status] + " " + reason);
        for (ADManager.ADParamCallback callback : callbacks()) {
            callback.onStatusChanged(this, status);
        }
    }

    /** A copy, so that a callback may remove itself while it is told. */
    private static ArrayList<ADManager.ADParamCallback> callbacks() {
        return new ArrayList<>(ADManager.getInstance().callbacks);
    }
}
