/*
 * Collects a user id and a package name in a Bundle, under the keys the Mobvista adapter reads.
 * build returns a new Bundle copied from the collected one, so setters called later leave bundles
 * already built unchanged.
 */
package com.mobvista.msdk.unity.admob;

import android.os.Bundle;

/**
 * Builds the network extras that MVToAdmobRewardVideoAdapter reads.
 */
public class MobvistaExtrasBuilder {
    static final String USER_ID = "userId";
    static final String PACKAGE_NAME = "packageName";

    private final Bundle mExtras = new Bundle();

    public MobvistaExtrasBuilder setUserId(String userId) {
        mExtras.putString(USER_ID, userId);
        return this;
    }

    public MobvistaExtrasBuilder setPackageName(String packageName) {
        mExtras.putString(PACKAGE_NAME, packageName);
        return this;
    }

    public Bundle build() {
        return new Bundle(mExtras);
    }
}
