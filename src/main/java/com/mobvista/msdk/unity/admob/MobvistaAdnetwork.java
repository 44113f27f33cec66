/*
 * Builds a mediation extras Bundle from a string map and names the adapter class to use.
 * buildExtras copies only the "userId" and "packageName" entries into MobvistaExtrasBuilder and
 * ignores every other key. getAdapterClass returns null when the adapter cannot be created.
 */
package com.mobvista.msdk.unity.admob;

import android.os.Bundle;

import com.google.unity.ads.AdNetworkExtras;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class MobvistaAdnetwork implements AdNetworkExtras {

    @Override
    public Bundle buildExtras(HashMap<String, String> parameters) {
        Iterator<Map.Entry<String,String>> iteratorMap = parameters.entrySet().iterator();
        MobvistaExtrasBuilder builder = new MobvistaExtrasBuilder();
        while(iteratorMap.hasNext()) {
            Map.Entry<String, String> entry = iteratorMap.next();
            // Every pair, including ignored ones, is printed to standard output.
            System.out.println("key= " + entry.getKey() + " and value= " + entry.getValue());
            if("userId".equals(entry.getKey())){
                builder.setUserId(entry.getValue());
            }
            if("packageName".equals(entry.getKey())){
                builder.setPackageName(entry.getValue());
            }
        }
        return builder.build();
    }

    @Override
    public Class getAdapterClass() {

        Class adapterClass = null;

        try {
            // The class is taken from a fresh instance, so any Throwable from loading or
            // constructing it results in null.
            adapterClass = new MVToAdmobRewardVideoAdapter().getClass();
        } catch (Throwable e) {
            // Ignore the exception if the adapter doesn't exist.
        }

        return adapterClass;
    }
}
