/*
 * Stand-in for the Facebook SDK (sign-in, share dialog and Graph API), which is not part of this
 * project. The game request screen answers: RESULT_OK with the extra
 * "request_id" calls onSuccess, any other result onCancel.
 */
package com.facebook.gamingservices;

import android.app.Activity;
import android.content.Intent;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;

public class GameRequestDialog {
    private static final int REQUEST_CODE = 64213;

    public static class Result {
        private final String requestId;

        Result(String requestId) {
            this.requestId = requestId;
        }

        public String getRequestId() {
            return requestId;
        }
    }

    /**
     * The activity is dropped here, and there is no show(), so this stub only reports results; the
     * SDK dialog opens the request screen.
     */
    public GameRequestDialog(Activity activity) {
    }

    public void registerCallback(CallbackManager callbackManager, final FacebookCallback<Result> callback) {
        callbackManager.registerCallback(REQUEST_CODE, new CallbackManager.ResultCallback() {
            @Override
            public void onActivityResult(int resultCode, Intent data) {
                if (resultCode == Activity.RESULT_OK && data != null) {
                    callback.onSuccess(new Result(data.getStringExtra("request_id")));
                } else {
                    callback.onCancel();
                }
            }
        });
    }
}
