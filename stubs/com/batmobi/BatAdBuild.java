/* Stand-in for the BatMobi SDK, which is not served: one ad request. */
package com.batmobi;

import android.content.Context;

public class BatAdBuild {
    Context mContext;
    String mPlacementId;
    int mAdType;
    IAdListener mListener;

    public static class Builder {
        private final BatAdBuild mBuild = new BatAdBuild();

        public Builder(Context context, String placementId, int adType, IAdListener listener) {
            mBuild.mContext = context;
            mBuild.mPlacementId = placementId;
            mBuild.mAdType = adType;
            mBuild.mListener = listener;
        }

        public BatAdBuild build() {
            return mBuild;
        }
    }
}
