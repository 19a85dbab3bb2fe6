/*
 * Stand-in for Fast Android Networking's AndroidNetworking, which no registry here serves: a small
 * working replacement with only the calls that this project makes. Requests run one at a time on
 * a background thread; answers and errors reach the listener on the main thread.
 */
package com.androidnetworking;

import android.content.Context;

import com.androidnetworking.common.ANRequest;
import com.jacksonandroidnetworking.JacksonParserFactory;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class AndroidNetworking {
    private static ExecutorService executor;

    public static synchronized void initialize(Context context) {
        if (executor == null) {
            executor = Executors.newSingleThreadExecutor();
        }
    }

    /** The factory would parse answers into objects; this project asks only for JSON objects, which org.json parses. */
    public static void setParserFactory(JacksonParserFactory factory) {
    }

    public static ANRequest.GetRequestBuilder get(String url) {
        return new ANRequest.GetRequestBuilder(url);
    }

    public static synchronized void execute(Runnable request) {
        if (executor == null) {
            throw new IllegalStateException("AndroidNetworking.initialize was not called");
        }
        executor.execute(request);
    }
}
