/*
 * Fetches one of three JSON news feeds over HTTP and turns each array element into a News object.
 * getNewsList picks the feed by a numeric type code, stores the calling Activity in a static
 * field, and calls one of three blocking GET helpers with a page size of 60. Each helper returns
 * null on a non-200 status or on any exception, and getNewsList treats that null as an empty
 * array. Only sendXntz reads the stored Activity, so getNewsList must set it before that helper
 * runs.
 */
package com.cytarix.mjida.common;

import android.app.Activity;
import android.widget.Toast;

import com.cytarix.mjida.entity.News;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;

/**
 * 用于与服务器端接口的调用
 *
 */
public class ApiUtil {
    //校园通知
    private static final String Xntz = "http://203.0.113.10/defaultroot/rd/portal/sendInformation_rd.jsp?moduleid=sendXntz&num=";
    //校园快讯
    private static final String Xykx = "http://203.0.113.10/defaultroot/rd/portal/sendInformation_rd.jsp?moduleid=sendXykx&num=";
    private static final String Jxxx = "http://203.0.113.10/defaultroot/rd/portal/sendInformation_rd.jsp?moduleid=sendJxxx&num=";

    /**
     * Shared static state: each getNewsList call overwrites it, and sendXntz uses it to post its
     * toast.
     */
    public static Activity activity;

    public static List<News> getNewsList(Activity con, int type) {
        activity = con;
        JSONArray jArray = new JSONArray();
        // Only the three codes 179577, 179578 and 179579 select a feed; any other value keeps the
        // empty array and yields an empty list.
        switch (type) {
            case 179577:
                // The page size is appended to the URL, so this request ends in "num=60".
                jArray = sendXntz(60);
                break;
            case 179578:
                jArray = sendXykx(60);
                break;
            case 179579:
                jArray = sendJxxx(60);
                break;
            default:
                break;
        }
        // 请求失败时返回空列表
        if (jArray == null) {
            jArray = new JSONArray();
        }

        List<News> newsList = new ArrayList<News>();
        // An element that fails to parse is logged and skipped, and the remaining elements are
        // still added.
        for (int i = 0; i < jArray.length(); i++) {
            try {
                newsList.add(new News(jArray.getJSONObject(i)));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return newsList;
    }

    private static JSONArray sendXntz(int pageSize) {
        org.apache.http.client.HttpClient httpClient = new DefaultHttpClient();
        HttpGet httpGet = new HttpGet(Xntz + pageSize);

        try {
            // execute blocks the calling thread until the server responds or the request fails.
            HttpResponse httpResponse = httpClient.execute(httpGet);
            // Any status other than 200 skips parsing and falls through to the null return.
            if (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
                String response = EntityUtils.toString(httpResponse.getEntity(),
                        "utf-8");
                // This runs off the UI thread, so the toast is shown on it.
                activity.runOnUiThread(() -> Toast.makeText(activity, response, Toast.LENGTH_LONG).show());
                // A body that is not a JSON array throws JSONException, which the catch below
                // turns into a null return.
                return new JSONArray(response);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Works like sendXntz but against the second feed and without showing a toast.
     */
    private static JSONArray sendXykx(int pageSize) {
        org.apache.http.client.HttpClient httpClient = new DefaultHttpClient();
        HttpGet httpGet = new HttpGet(Xykx + pageSize);

        try {
            HttpResponse httpResponse = httpClient.execute(httpGet);
            if (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
                String response = EntityUtils.toString(httpResponse.getEntity(),
                        "utf-8");
                return new JSONArray(response);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Works like sendXykx but against the third feed URL.
     */
    private static JSONArray sendJxxx(int pageSize) {
        org.apache.http.client.HttpClient httpClient = new DefaultHttpClient();
        HttpGet httpGet = new HttpGet(Jxxx + pageSize);

        try {
            HttpResponse httpResponse = httpClient.execute(httpGet);
            if (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
                String response = EntityUtils.toString(httpResponse.getEntity(),
                        "utf-8");
                return new JSONArray(response);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

}
