package com.zenvania.android.biz;

import android.content.Context;

import com.zenvania.android.base.AppApplication;
import com.zenvania.android.base.BaseActivity;
import com.zenvania.android.entity.User;
import com.zenvania.android.fragments.LeftSlidingMenuFragment;
import com.zenvania.android.utils.Constants;
import com.zenvania.framework.exception.DbException;

import unnamed.bg;
import unnamed.bz;
import unnamed.iz;

public class SPSave {
	/**
	 * Both fields are read once, when the class loads. After that, name does not follow later
	 * logins.
	 */
	private static bg db = AppApplication.getInstance().getDB();
	private static String name = BaseActivity.getInstance().getUserName();

	public static void toUpdateUserState(Context context) {
		iz.a(context, "isLogin", false);
		Constants.USER_NAME = "Hi，欢迎来到聚爱妈咪";
		iz.a(context, "userName", Constants.USER_NAME);
		iz.a(context, "cartNum", "0");
		LeftSlidingMenuFragment.getInstance();
		try {
			// Skips the table step when no user name is known, or when the name equals the guest
			// greeting just set.
			if (!name.equals("") && !name.equals(Constants.USER_NAME)) {
				User user = (User) db.a(bz.a(User.class).a("username", "=", name));
				user.setIslogin(false);
				db.a(user, "islogin");
			}
		} catch (DbException e) {
			e.printStackTrace();
		}
		// Message 10 is sent even when the table step threw.
		LeftSlidingMenuFragment.handler.sendEmptyMessage(10);
	}

	public static void toUpdateLogRegState(Context context, String name,
			String pwd) {
		// The preferences and message 10 come before the table work, so a DbException leaves them
		// already changed.
		Constants.USER_NAME = name;
		iz.a(context, "isLogin", true);
		iz.a(context, "userName", Constants.USER_NAME);
		LeftSlidingMenuFragment.handler.sendEmptyMessage(10);
		User user = new User(name, pwd, true);
		try {

			User usermodel = (User) db.a(bz.a(User.class).a("username", "=", name));
			if (usermodel == null) {
				db.c(user);
			} else {
				db.a(usermodel,"password");
			}

		} catch (DbException e) {
			e.printStackTrace();
		}
	}

}
