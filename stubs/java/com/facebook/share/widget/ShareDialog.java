/*
 * Stand-in for the Facebook SDK (sign-in, share dialog and Graph API), which is not part of this
 * project.
 *
 * The share screen is the outside host, started for result with an Intent whose
 * action is SHARE_ACTION and whose extras "link" and "quote" carry the content. RESULT_OK calls
 * onSuccess; any other result calls onCancel.
 */
package com.facebook.share.widget;

import android.app.Activity;
import android.content.Intent;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareLinkContent;

public class ShareDialog {
    public static final String SHARE_ACTION = "com.facebook.share.SHARE";
    private static final int REQUEST_CODE = 64207;
    private final Activity activity;

    public ShareDialog(Activity activity) {
        this.activity = activity;
    }

    /**
     * Only ShareLinkContent passes here; the Facebook SDK also accepts other share content types
     * when its app or web dialog can show them.
     */
    public static boolean canShow(Class<?> contentType) {
        return contentType == ShareLinkContent.class;
    }

    public void registerCallback(CallbackManager callbackManager, final FacebookCallback<Sharer.Result> callback) {
        callbackManager.registerCallback(REQUEST_CODE, new CallbackManager.ResultCallback() {
            @Override
            public void onActivityResult(int resultCode, Intent data) {
                if (resultCode == Activity.RESULT_OK) {
                    callback.onSuccess(new Sharer.Result());
                } else {
                    callback.onCancel();
                }
            }
        });
    }

    public void show(ShareLinkContent content) {
        Intent intent = new Intent(SHARE_ACTION)
                .putExtra("link", String.valueOf(content.getContentUrl()))
                .putExtra("quote", content.getQuote());
        activity.startActivityForResult(intent, REQUEST_CODE);
    }
}
