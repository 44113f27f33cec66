/*
 * Holds a reward type and amount fixed at construction, exposes them through the RewardItem
 * getters, and has no setters.
 */
package com.mobvista.msdk.unity.admob;

import com.google.android.gms.ads.reward.RewardItem;

public class MVRewardItem implements RewardItem {

    private String mRewardType;
    private int mRewardAmount;

    public MVRewardItem(String rewardType, int rewardAmount) {
        mRewardType = rewardType;
        mRewardAmount = rewardAmount;
    }

    @Override
    public String getType() {
        return mRewardType;
    }

    @Override
    public int getAmount() {
        return mRewardAmount;
    }
}
