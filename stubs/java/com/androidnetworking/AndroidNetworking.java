/*
 * Local replacement for Fast Android Networking (com.androidnetworking), which no registry serves:
 * only the members the app calls. A request is a real form-encoded HTTP POST.
 */
package com.androidnetworking;

import com.androidnetworking.common.ANRequest;

public class AndroidNetworking {

    public static ANRequest.PostRequestBuilder post(String url) {
        return new ANRequest.PostRequestBuilder(url);
    }
}
