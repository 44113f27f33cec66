/* Stand-in for the DU ad SDK, which is not served: an error that a DU load reports. */
package com.duapps.ad;

public class AdError {
    /** The code a load gets when the DU config names no such placement id. */
    public static final int NO_FILL_ERROR_CODE = 1001;

    private final int mErrorCode;

    public AdError(int errorCode) {
        mErrorCode = errorCode;
    }

    public int getErrorCode() {
        return mErrorCode;
    }
}
