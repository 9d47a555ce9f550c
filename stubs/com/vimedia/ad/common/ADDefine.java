// Stand-in for the mediation host's ADDefine: the result of an open.
package com.vimedia.ad.common;

public class ADDefine {
    public enum ADResult { SUCCESS, FAIL }
}
