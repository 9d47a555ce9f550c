// Stand-in for the mediation host's ADSourceParam: the app id of one ad source.
package com.vimedia.ad.common;

public class ADSourceParam {
    private final String appId;

    public ADSourceParam(String appId) {
        this.appId = appId;
    }

    public String getAppId() {
        return appId;
    }
}
