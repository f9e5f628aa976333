/*
 * Pairs a context with a full-screen placement id. Both are fixed at construction.
 */
package com.lemon.common.ads;

import android.content.Context;

public class FullScreen {

    public final Context mContext;
    public final String mPlacementId;

    public FullScreen(Context context, String placementId) {
        mContext = context;
        mPlacementId = placementId;
    }
}
