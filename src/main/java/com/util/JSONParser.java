/*
 * Fetches JSON from a single endpoint over OkHttp. getDataFromWeb sends a plain GET, and
 * getDataById sends a form POST carrying a user id. Both read the whole response body and parse it
 * as one JSONObject. The URL comes from the feed.url system property when it is set, otherwise
 * MAIN_URL_WORKING. Each call builds a fresh client, runs synchronously and returns null on the
 * failures it catches.
 */
package com.util;

import android.util.Log;

import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public class JSONParser {

    /**
     * Form field name under which getDataById sends the id.
     */
    private static final String KEY_USER_ID = "user_id";
    private static final String MAIN_URL_WORKING = "https://script.googleusercontent.com/macros/echo?user_content_key=YOUR_USER_CONTENT_KEY&lib=YOUR_LIB_ID";

    public final static String TAG = JSONParser.class.getSimpleName();
    /**
     * Sends a GET to the feed URL (system property feed.url, else the fixed one) and parses the
     * body as one JSON object. Any failure, including a non-object body, returns null.
     */
    public static JSONObject getDataFromWeb() {
	Log.d(TAG, "START:getDataFromWeb()");
	try {
        OkHttpClient okClient = new OkHttpClient();
        Request request = new Request.Builder()
                .url(System.getProperty("feed.url", MAIN_URL_WORKING))
                .build();
        // execute() blocks the calling thread until the response arrives or an IOException is
        // thrown.
        Response response = okClient.newCall(request).execute();
        String param = response.body().string();
        return new JSONObject(param);
	} catch (Exception e) {
	    Log.e(TAG, "ERROR>>>: " + e.getLocalizedMessage());
	}
	Log.d(TAG, "END:getDataFromWeb() returning NULL");
	return null;
    }

    /**
     * Posts user_id as a form field, for example user_id=42, to the same URL as the GET. Only
     * IOException and JSONException yield null here; other runtime exceptions propagate to the
     * caller.
     */
    public static JSONObject getDataById(int userId) {
    try {
        OkHttpClient client = new OkHttpClient();

        RequestBody formBody = new FormEncodingBuilder()
                .add(KEY_USER_ID, Integer.toString(userId))
                .build();
        Request request = new Request.Builder()
                .url(System.getProperty("feed.url", MAIN_URL_WORKING))
                .post(formBody)
                .build();
        Response response = client.newCall(request).execute();
        return new JSONObject(response.body().string());
    }catch (IOException e) {
        Log.e(TAG, "" + e.getLocalizedMessage());
    } catch (JSONException e) {
        Log.e(TAG, "" + e.getLocalizedMessage());
    }
    return null;
    }
}
