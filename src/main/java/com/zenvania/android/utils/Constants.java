package com.zenvania.android.utils;

/**
 * 全局可变的静态值：游客名、当前要打开的页签、刚输入的昵称
 */
public class Constants {

	/** 游客的显示名，与 R.string.user_name 相同；登录后 SPSave 改为用户名 */
	public static String USER_NAME = "Hi，欢迎光临";
	/** 要打开的页签（主页 0-3，订单/优惠券列表的子页签） */
	public static int CURREN_FRAG = 0;
	/** 昵称对话框里刚输入的昵称 */
	public static String NICK_NAME = "";
}
