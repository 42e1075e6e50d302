/*
 * Sends a broadcast with only an action, or with a string count under the "cartNum" extra for
 * receivers to read.
 */
package com.zenvania.android.biz;

import android.content.Context;
import android.content.Intent;

public class BroadBiz {
	public static void sendBroad(Context context,String act){
		Intent intent=new Intent();
		intent.setAction(act);
		context.sendBroadcast(intent);
	}
	public static void sendBroad(Context context,String act,String num){
		Intent intent=new Intent();
		intent.setAction(act);
		intent.putExtra("cartNum", num);
		context.sendBroadcast(intent);
	}
}
