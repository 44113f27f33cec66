/* Stand-in for the Mobvista SDK, which is not served: what its reward video reports. */
package com.mobvista.msdk.video;

public interface MVRewardVideoListener {
    void onLoadSuccess();

    void onLoadFailed(String message);

    void onShow();

    /** Reports the end of a view, and the reward that the unit grants when the view completed. */
    void onClose(boolean completed, String rewardName, int rewardAmount);
}
