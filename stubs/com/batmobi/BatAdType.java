/* Stand-in for the BatMobi SDK, which is not served: the ad types a request names. */
package com.batmobi;

public enum BatAdType {
    INTERSTITIAL_320X480(1);

    public enum Banner {
        BANNER_320X50(2),
        MEDIUM_300X250(3);

        private final int mType;

        Banner(int type) {
            mType = type;
        }

        public int getType() {
            return mType;
        }
    }

    private final int mType;

    BatAdType(int type) {
        mType = type;
    }

    public int getType() {
        return mType;
    }
}
