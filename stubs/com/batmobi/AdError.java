/* Stand-in for the BatMobi SDK, which is not served: a failed BatMobi load. */
package com.batmobi;

public class AdError {
}
