/*
 * Sends one signed POST through the app's Volley queue and reports its progress to a
 * BaseNetworkRequest. It calls onRequestStart before queueing, then onRequestSucccess with the
 * JSON response, or onNetworkError on failure.
 */
package com.welvatro.zczj.integration.volley;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.welvatro.zczj.base.BaseApplication;
import com.welvatro.zczj.base.BaseNetworkRequest;
import com.welvatro.zczj.utils.SignUtils;

import java.util.HashMap;

import org.json.JSONObject;

public class NetworkRequestUtils {

    /**
     * The callbacks read these fields when they fire, so they report whatever the latest request()
     * call on this instance stored.
     */
    BaseNetworkRequest baseNetworkRequest = null;
    HashMap<String, String> params = null;
    NetworkConstants networkConstants = null;
    JSONObject response = null;

    public void request(BaseNetworkRequest tempBaseNetworkRequest, String json_url,HashMap<String, String> tempParams, NetworkConstants tempNetworkConstants) {
        baseNetworkRequest = tempBaseNetworkRequest;
        params = tempParams;
        networkConstants = tempNetworkConstants;

        // Signing puts sign1 and sign2 straight into the caller's map; with null params the
        // request goes out unsigned.
        if(params!=null){
            String sign1 = SignUtils.getDateTime();
            // sign2 is derived from sign1, so both come from this same call and stay paired.
            String sign2 = SignUtils.getMd5Sign(sign1);
            params.put("sign1", sign1);
            params.put("sign2",sign2);
        }

        baseNetworkRequest.onRequestStart(networkConstants);
        JsonObjectPostRequest jsObjRequest = new JsonObjectPostRequest(
                json_url, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject tempResponse) {
                try {
                    response = tempResponse;
                    baseNetworkRequest.onRequestSucccess(response,networkConstants);
                } catch (Exception e) {
                    // An exception thrown by the success callback is printed and swallowed here,
                    // so it never reaches onNetworkError.
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                baseNetworkRequest.onNetworkError(networkConstants);
            }
        }, params);
        // Queued with an empty tag.
        BaseApplication.getInstance().addToRequestQueue(jsObjRequest, "");
    }

}
