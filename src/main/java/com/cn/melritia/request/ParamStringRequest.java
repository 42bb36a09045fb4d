package com.cn.melritia.request;

import com.cn.bravatix.volley.Response;
import com.cn.bravatix.volley.toolbox.StringRequest;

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
