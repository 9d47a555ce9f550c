// Stand-in for the 4399 ad network SDK's OnAuInitListener.
package com.mob4399.adunion.listener;

public interface OnAuInitListener {
    void onSucceed();
    void onFailed(String msg);
}
