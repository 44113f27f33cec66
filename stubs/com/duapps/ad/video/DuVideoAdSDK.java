/* Stand-in for the DU ad SDK, which is not served: the video part reads the same DU config. */
package com.duapps.ad.video;

import android.content.Context;

import com.duapps.ad.base.DuAdNetwork;

public class DuVideoAdSDK {
    public static void init(Context context, String json) {
        DuAdNetwork.init(context, json);
    }
}
