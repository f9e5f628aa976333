/*
 * Pairs a context with an interstitial placement id. Both are fixed at construction.
 */
package com.lemon.common.ads;

import android.content.Context;

public class Interstitial {

    public final Context mContext;
    public final String mPlacementId;

    public Interstitial(Context context, String placementId) {
        mContext = context;
        mPlacementId = placementId;
    }
}
