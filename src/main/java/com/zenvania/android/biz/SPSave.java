/*
 * Keeps the login state in shared preferences, in Constants.USER_NAME and in the User table in
 * step. toUpdateUserState handles logout. It marks preferences as logged out, puts the greeting
 * text in place of the name, sets the cart count to "0", and clears islogin on the stored row for
 * the name taken from BaseActivity. toUpdateLogRegState stores the given name in preferences, then
 * saves a new User row or updates the existing one. Database errors are only printed.
 */
package com.zenvania.android.biz;

import android.content.Context;

import com.zenvania.android.base.AppApplication;
import com.zenvania.android.base.BaseActivity;
import com.zenvania.android.entity.User;
import com.zenvania.android.utils.Constants;
import com.objsp.framework.orm.SQLiteDB;
import com.objsp.framework.orm.exception.DbException;
import com.objsp.framework.orm.sqlite.Selector;
import com.objsp.framework.utils.PreferencesUtils;

public class SPSave {
	/**
	 * Both fields are read once, when the class loads. name is read again at each logout so it
	 * follows later logins.
	 */
	private static SQLiteDB db = AppApplication.getInstance().getDB();
	private static String name = BaseActivity.getInstance().getUserName();

	public static void toUpdateUserState(Context context) {
		name = BaseActivity.getInstance().getUserName();
		PreferencesUtils.putBoolean(context, "isLogin", false);
		Constants.USER_NAME = "Hi，欢迎来到聚爱妈咪";
		PreferencesUtils.putString(context, "userName", Constants.USER_NAME);
		PreferencesUtils.putString(context, "cartNum", "0");
		try {
			// An empty name, or one equal to the greeting, skips the lookup. A null name would
			// throw here.
			if (!name.equals("") && !name.equals(Constants.USER_NAME)) {
				User user = (User) db.findFirst(Selector.from(User.class).where("username", "=", name));
				if (user != null) {
					user.setIslogin(false);
					// Only the islogin column is written; other columns keep their stored values.
					db.update(user, "islogin");
				}
			}
		} catch (DbException e) {
			// The preferences have already been switched to logged out by this point, so a
			// database failure leaves them changed.
			e.printStackTrace();
		}
	}

	public static void toUpdateLogRegState(Context context, String name,
			String pwd) {
		// The preferences come before the table work, so a DbException leaves them
		// already changed.
		Constants.USER_NAME = name;
		PreferencesUtils.putBoolean(context, "isLogin", true);
		PreferencesUtils.putString(context, "userName", Constants.USER_NAME);
		User user = new User(name, pwd, true);
		try {

			User usermodel = (User) db.findFirst(Selector.from(User.class).where("username", "=", name));
			// If no row has this username, a new row is saved with islogin true. Otherwise only
			// the password and islogin columns change.
			if (usermodel == null) {
				db.save(user);
			} else {
				usermodel.setPassword(pwd);
				usermodel.setIslogin(true);
				db.update(usermodel, "password", "islogin");
			}

		} catch (DbException e) {
			e.printStackTrace();
		}
	}

}
