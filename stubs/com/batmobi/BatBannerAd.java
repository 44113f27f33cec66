/* Stand-in for the BatMobi SDK, which is not served: a 320x50 banner whose view reports clicks. */
package com.batmobi;

import android.content.Context;
import android.view.View;

public class BatBannerAd {
    private final View mView;

    BatBannerAd(Context context, final IAdListener listener) {
        mView = new View(context);
        mView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onAdClicked();
            }
        });
    }

    public View getView() {
        return mView;
    }

    public void clean() {
        mView.setOnClickListener(null);
    }
}
