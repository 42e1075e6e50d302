/*
 * Handles the app's broadcasts by comparing the intent action with the Action constants. The
 * no-network action shows a toast and sends message 2 to the statically set handler, the
 * cart-count action stores the count in preferences, and three actions call startPushService.
 */
package com.zenvania.android.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import com.zenvania.android.base.AppApplication;
import com.zenvania.android.view.CustomToast;
import com.objsp.framework.utils.PreferencesUtils;

public class AllBroadcastReceiver extends BroadcastReceiver {

    /**
     * Static and shared by all instances, so setHandler must have been called before a no-network
     * broadcast arrives; it is used without a null check.
     */
    private static Handler handler;

    public static void setHandler(Handler mhandler) {
        handler = mhandler;
    }

    @Override
    public void onReceive(Context context, Intent intent) {

        // An intent without an action makes action.equals throw a NullPointerException.
        String action = intent.getAction();
        if (action.equals(Action.NO_NETWORK)) {
            CustomToast.show(AppApplication.self, "网络连接有误", 2000L);
            handler.sendEmptyMessage(2);
        } else if (action.equals(Action.CHANGE_CARTNUM)) {
            String cartNum = intent.getStringExtra("cartNum");
            PreferencesUtils.putString(context, "cartNum", cartNum);
        } else if (action.equals(Action.CONNECTIVITY_CHANGE)) {
            startPushService(context);
        } else if (action.equals(Action.CURRENT_ACCOUNT_CHANGED)) {
            startPushService(context);
        } else if (action.equals(Action.START_PUSH_SERVICE)) {
            startPushService(context);
        }
    }

    private void startPushService(Context context){
    }

}
