/*
 * Pairs a context with a rewarded-video placement id. Both are fixed at construction.
 */
package com.lemon.common.ads;

import android.content.Context;

public class RewardedVideo {

    public final Context mContext;
    public final String mPlacementId;

    public RewardedVideo(Context context, String placementId) {
        mContext = context;
        mPlacementId = placementId;
    }
}
