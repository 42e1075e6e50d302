/*
 * Delivers an AsyncTask's messages on its Looper thread, casting msg.obj back to the result or
 * progress array and calling the owner's matching callback.
 */
package com.zenvania.android.utils;

import android.os.Handler;
import android.os.Message;

/**
 * Description:消息处理
 */
class AsyncTaskHandler<Params, Progress, Result> extends Handler {

    private final AsyncTask<Params, Progress, Result> owner;

    AsyncTaskHandler(AsyncTask<Params, Progress, Result> owner) {
        this.owner = owner;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void dispatchMessage(Message msg) {
        Object object = msg.obj;
        // Codes 0x1 and 0x02 mirror MESSAGE_POST_RESULT and MESSAGE_POST_PROGRESS; any other code
        // is ignored.
        switch (msg.what) {
            case 0x1:
                owner.onPostExecute((Result) object);
                break;
            case 0x02:
                owner.onProgressUpdate((Progress[]) object);
                break;
            default:
                break;
        }
    }
}
