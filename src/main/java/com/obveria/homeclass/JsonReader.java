/*
 * Loads the channel list from the raw resource list_channels. It reads the resource line by line
 * into a string, parses that as a JSONArray, and turns each element into a Channel with Gson.
 * Every step catches its exceptions and prints them, so loadChannels never throws; it returns the
 * channels converted before any failure, possibly none.
 */
package com.obveria.homeclass;

import android.content.Context;
import android.content.res.Resources;

import com.google.gson.Gson;
import com.obveria.homeclass.domain.models.Channel;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class JsonReader {
    public static ArrayList<Channel> loadChannels(Context context) {

        ArrayList<Channel> channels = new ArrayList<>();
        try {
            JSONArray jsonChannels = getJSONArray(context, R.raw.list_channels);
            if (jsonChannels != null) {
                for (int i=0; i<jsonChannels.length(); i++) {
                    JSONObject obj = jsonChannels.getJSONObject(i);

                    // Each element is turned back into a string so Gson can map it onto Channel.
                    // Because the catch is outside the loop, a failure stops the loop: if the
                    // third element fails, only the first two are returned.
                    channels.add(new Gson().fromJson(obj.toString(), Channel.class));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return channels;
    }

    private static JSONArray getJSONArray(Context context, int id) {
        JSONArray jsonArray = null;
        try {
            String json = getDataFromJSON(context, id);
            // An empty resource yields a null array, which loadChannels treats as no channels.
            if (json != null && json.length() > 0) {
                jsonArray = new JSONArray(json);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return jsonArray;
    }

    /**
     * Works the same way as getJSONArray, but for a resource whose top level is a JSON object.
     */
    private static JSONObject getJSONObject(Context context, int id) {
        JSONObject jsonObject = null;
        try {
            String json = getDataFromJSON(context, id);
            if (json != null && json.length() > 0) {
                jsonObject = new JSONObject(json);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return jsonObject;
    }

    private static String getDataFromJSON(Context context, int id) {
        String json = null;

        try {
            Resources resources = context.getResources();
            // openRawResource throws for an unknown resource id; the catch below turns that into a
            // printed stack trace.
            BufferedInputStream bais = new BufferedInputStream(resources.openRawResource(id));
            json = getStringFromBufferReader(bais);
            bais.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return json.toString();
    }

    /**
     * Joins the lines with '\n', so the result always ends in a newline and any original line
     * endings become '\n'. It decodes with the platform default charset, and a read error returns
     * whatever was read before it.
     */
    private static String getStringFromBufferReader(InputStream is) {
        StringBuilder sb = new StringBuilder();
        try {
            String line;
            BufferedReader rd = new BufferedReader(new InputStreamReader(is));
            while ((line = rd.readLine()) != null) {
                sb.append(line).append('\n');
            }
            rd.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return sb.toString();
    }
}
