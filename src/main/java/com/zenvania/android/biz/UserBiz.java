/*
 * Keeps the current user in a static field: saveUser sets it, logout nulls it, getUser reads it;
 * contexts are unused.
 */
package com.zenvania.android.biz;

import android.content.Context;

import com.zenvania.android.entity.UserInfo;

public class UserBiz {

	private static UserInfo user;
	
	public static UserInfo getUser(Context mContext) {
		return user;
	}

	public static void saveUser(Context mContext,UserInfo user) {
		UserBiz.user = user;
	}
	
	public static void logout(Context mContext) {
		user = null;
	}

}
