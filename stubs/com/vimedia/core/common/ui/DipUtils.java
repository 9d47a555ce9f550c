// Stand-in for the mediation host's DipUtils: dp to pixels at the context's density.
package com.vimedia.core.common.ui;

import android.content.Context;

public class DipUtils {
    public static int dip2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
