/*
 * ORM-mapped row of the user table, with each field bound to a column by annotation. After
 * construction only the password and the login flag have setters, and the class has no getters.
 */
package com.zenvania.android.entity;

import com.objsp.framework.orm.annotation.Column;
import com.objsp.framework.orm.annotation.Id;
import com.objsp.framework.orm.annotation.Table;

/**
 * 本地保存的登录用户（SPSave）：用户名、密码、是否登录
 */
@Table(name = "user")
public class User {

	/**
	 * The three-argument constructor leaves this key at 0.
	 */
	@Id(column = "id")
	private int id;
	@Column(column = "username")
	private String username;
	@Column(column = "password")
	private String password;
	@Column(column = "islogin")
	private boolean islogin;

	public User() {
	}

	public User(String username, String password, boolean islogin) {
		this.username = username;
		this.password = password;
		this.islogin = islogin;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public void setIslogin(boolean islogin) {
		this.islogin = islogin;
	}
}
