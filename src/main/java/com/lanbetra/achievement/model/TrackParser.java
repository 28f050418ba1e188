/*
 * Builds the track list for the current language. It reads the track JSON through
 * AppUtils.readTrackJson and selects the array stored under AppUtils.getCurrentLanguage(). The
 * "tracId", "trackName", "trackDesc" and "trackWave" strings of each object become one Track.
 */
package com.lanbetra.achievement.model;

import android.content.Context;
import android.util.Log;

import com.lanbetra.achievement.AppUtils;
import com.lanbetra.achievement.entity.Track;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TrackParser {

    String tag = "TrackModle";

    /**
     * Returns a raw List of Track, or null on any JSON error such as an absent language key or
     * field; the list is assigned only after the loop completes, so a partial list is never
     * returned.
     */
    public List parseTracks(Context context) {

        String track = null;
        List tracks = null;

        try {
            track = AppUtils.readTrackJson(context);
            Log.d(tag, "==tracks==" + track);
            JSONArray jsonArray = new JSONObject(track).getJSONArray(AppUtils.getCurrentLanguage());
            List parsed = new ArrayList();
            JSONObject object = null;
            if (jsonArray != null) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    Track trackEn = new Track();
                    object = jsonArray.getJSONObject(i);
                    if (object == null) {
                        return tracks;
                    }
                    trackEn.setId(object.getString("tracId"));
                    trackEn.setName(object.getString("trackName"));
                    trackEn.setDesc(object.getString("trackDesc"));
                    trackEn.setWave(object.getString("trackWave"));
                    parsed.add(trackEn);
                }
                tracks = parsed;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return tracks;

    }
}
