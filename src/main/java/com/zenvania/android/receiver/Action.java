/*
 * Holds the intent action strings that the app's broadcasts are sent and matched under;
 * AllBroadcastReceiver compares each incoming action against these fields.
 */
package com.zenvania.android.receiver;

public class Action {
    /**
     * Only CONNECTIVITY_CHANGE is a platform action; the rest use the app's own package prefix.
     */
    public static String CONNECTIVITY_CHANGE = "android.net.conn.CONNECTIVITY_CHANGE";// 监听网络变化
    public static String NO_NETWORK = "com.zenvania.android.NO_NETWORK";// 无网络提示
    public static String CHANGE_CARTNUM = "com.zenvania.android.CHANGE_CARTNUM";

    public static String CURRENT_ACCOUNT_CHANGED = "com.zenvania.android.CURRENT_ACCOUNT_CHANGED";

    public static String SHOW_PUSH_NOTIFICATION = "com.zenvania.android.SHOW_PUSH_NOTIFICATION";

    public static String START_PUSH_SERVICE = "com.zenvania.android.START_PUSH_SERVICE";

    public static String UPDATE_MESSAGE_COUNT = "com.zenvania.android.UPDATE_MESSAGE_COUNT";
}
