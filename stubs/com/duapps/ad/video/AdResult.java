/* Stand-in for the DU ad SDK, which is not served: how a DU video view ended. */
package com.duapps.ad.video;

public class AdResult {
    private final boolean mSuccessfulView;

    public AdResult(boolean successfulView) {
        mSuccessfulView = successfulView;
    }

    public boolean isSuccessfulView() {
        return mSuccessfulView;
    }
}
