// Stand-in for the Facebook SDK's GraphRequest: the "me" request answers the id, first and last
// name that the token carries, on the main thread, as the SDK delivers its answers.
package com.facebook;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

public class GraphRequest {
    private final AccessToken token;
    private final GraphJSONObjectCallback callback;

    private GraphRequest(AccessToken token, GraphJSONObjectCallback callback) {
        this.token = token;
        this.callback = callback;
    }

    public static GraphRequest newMeRequest(AccessToken token, GraphJSONObjectCallback callback) {
        return new GraphRequest(token, callback);
    }

    public void setParameters(Bundle parameters) {
    }

    public void executeAsync() {
        new Handler(Looper.getMainLooper()).post(() -> {
            try {
                JSONObject me = new JSONObject()
                        .put("id", token.userId)
                        .put("first_name", token.firstName)
                        .put("last_name", token.lastName);
                callback.onCompleted(me, new GraphResponse());
            } catch (JSONException e) {
                throw new FacebookException();
            }
        });
    }

    public interface GraphJSONObjectCallback {
        void onCompleted(JSONObject object, GraphResponse response);
    }
}
