/*
 * Declares the four callbacks a screen receives during a network request, each given the
 * NetworkConstants value of the call concerned.
 */
package com.welvatro.zczj.base;

import com.welvatro.zczj.integration.volley.NetworkConstants;

import org.json.JSONObject;

public interface BaseNetworkRequest {
    /**
     * 请求开始
     */
    void onRequestStart(NetworkConstants function);

    /**
     * 请求成功
     */
    void onRequestSucccess(JSONObject response, NetworkConstants function);

    /**
     * 请求失败
     */
    void onRequestFailed(NetworkConstants function);

    /**
     * 网络未连接
     */
    void onNetworkError(NetworkConstants function);
}
