/*
 * Stand-in for the DU ad SDK, which is not served. init reads the DU config,
 * {"<kind>":[{"pid":123}], ...}, and the SDK then serves the placement ids that it names; a config
 * that does not parse names none.
 */
package com.duapps.ad.base;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

public class DuAdNetwork {
    private static final Set<Integer> sPids = new HashSet<>();

    public static synchronized void init(Context context, String json) {
        sPids.clear();
        try {
            JSONObject config = new JSONObject(json);
            for (Iterator<String> kinds = config.keys(); kinds.hasNext(); ) {
                JSONArray placements = config.getJSONArray(kinds.next());
                for (int i = 0; i < placements.length(); i++) {
                    sPids.add(placements.getJSONObject(i).getInt("pid"));
                }
            }
        } catch (JSONException | NullPointerException e) {
            sPids.clear();
        }
    }

    public static synchronized boolean serves(int pid) {
        return sPids.contains(pid);
    }
}
