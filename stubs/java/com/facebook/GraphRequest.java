/*
 * Stand-in for the Facebook SDK (sign-in, share dialog and Graph API), which is not part of this
 * project. The Graph API server is not here: requests are answered from an in-memory graph
 * that only a run's or a test's own call to put() fills. A path (its query left aside) with nothing
 * under it answers a response whose JSON object is null. Callbacks arrive on the main thread.
 */
package com.facebook;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class GraphRequest {
    private static final Map<String, JSONObject> graph = new HashMap<>();

    public interface Callback {
        void onCompleted(GraphResponse response);
    }

    public interface GraphJSONObjectCallback {
        void onCompleted(JSONObject object, GraphResponse response);
    }

    private final String path;
    private final Callback callback;

    /**
     * The token, parameters and method are ignored: only the path before any query picks the
     * answer, whereas the Facebook SDK sends them all to the Graph API.
     */
    public GraphRequest(AccessToken accessToken, String graphPath, Bundle parameters, HttpMethod httpMethod, Callback callback) {
        this.path = graphPath.split("\\?")[0];
        this.callback = callback;
    }

    /** Puts the object the Graph API answers for a path, e.g. "/me" or "/me/friends". */
    public static synchronized void put(String graphPath, JSONObject object) {
        graph.put(graphPath, object);
    }

    public static GraphRequest newMeRequest(AccessToken accessToken, final GraphJSONObjectCallback callback) {
        return new GraphRequest(accessToken, "/me", null, HttpMethod.GET, new Callback() {
            @Override
            public void onCompleted(GraphResponse response) {
                callback.onCompleted(response.getJSONObject(), response);
            }
        });
    }

    public void executeAsync() {
        final JSONObject answer;
        synchronized (GraphRequest.class) {
            answer = graph.get(path);
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onCompleted(new GraphResponse(answer));
            }
        });
    }
}
