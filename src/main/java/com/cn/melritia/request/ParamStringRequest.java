/*
 * Volley string request whose form parameters are the map passed in. Volley encodes them as the
 * body for POST or PUT, and a null or empty map sends no body.
 */
package com.cn.melritia.request;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.Map;

public class ParamStringRequest extends StringRequest {

    private Map params;

    public ParamStringRequest(int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener, Map params) {
        super(method, url, listener, errorListener);
        this.params = params;
    }

    @Override
    protected Map<String, String> getParams() {
        return params;//重写此方法，param就不在被构造了。
    }
}
