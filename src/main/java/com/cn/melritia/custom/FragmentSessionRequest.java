/*
 * A parameterised string request bound to a YFragmentV4. Outgoing headers get the fragment's
 * session cookie added. Each response's headers are passed back to the fragment before the body is
 * parsed.
 */
package com.cn.melritia.custom;

import com.cn.melritia.request.ParamStringRequest;
import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.Response;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

class FragmentSessionRequest extends ParamStringRequest {
    final YFragmentV4 fragment;

    FragmentSessionRequest(YFragmentV4 fragment, int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener, Map<String, String> params) {
        super(method, url, listener, errorListener, params);
        this.fragment = fragment;
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        Object headers = super.getHeaders();
        // An empty result may be the immutable shared empty map. So a null or empty map is swapped
        // for a new HashMap before the cookie is added.
        if(headers == null || ((Map)headers).equals(Collections.EMPTY_MAP)) {
            headers = new HashMap();
        }

        this.fragment.addSessionCookie((Map)headers);
        return (Map)headers;
    }

    @Override
    protected Response<String> parseNetworkResponse(NetworkResponse response) {
        this.fragment.checkSessionCookie(response.headers);
        return super.parseNetworkResponse(response);
    }
}
