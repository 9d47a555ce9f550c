// Stand-in for the mediation host's ADError: the code and reason of a failed open.
package com.vimedia.ad.common;

public class ADError {
    public final String code;
    public final String message;

    public ADError(String code, String message) {
        this.code = code;
        this.message = message;
    }
}
