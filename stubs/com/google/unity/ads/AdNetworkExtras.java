/*
 * Stand-in for the interface of the Google Mobile Ads Unity plugin, which is not served: the plugin
 * builds the extras of an ad request through it and learns which mediation adapter takes them.
 */
package com.google.unity.ads;

import android.os.Bundle;

import java.util.HashMap;

public interface AdNetworkExtras {
    Bundle buildExtras(HashMap<String, String> extras);

    Class getAdapterClass();
}
