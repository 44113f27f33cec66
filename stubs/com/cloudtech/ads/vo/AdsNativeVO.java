/* Stand-in for the CloudTech SDK, which is not served: the data of a native ad. */
package com.cloudtech.ads.vo;

public class AdsNativeVO {
}
