/*
 * Validates registration and login input, showing a toast for the first rule that fails and
 * returning false. It also builds login request parameters with a token derived from the locale,
 * device values and account name. checkReg also records in RegActivity.nameType whether isNumeric2
 * held for the name.
 */
package com.zenvania.android.biz;

import android.content.Context;

import com.zenvania.android.acts.user.RegActivity;
import com.zenvania.android.utils.CheckMobileAndEmail;
import com.zenvania.android.view.CustomToast;

import unnamed.DeviceUtils;
import unnamed.RequestParams;
import unnamed.TokenEncoder;

public class CheckRegBiz {
	
	/**
	 * Checks in order: name set and at least 4 chars; mobile format if isNumeric2 holds, else
	 * email format; password set and at least 8 chars; confirmation set and equal; then checkPWD.
	 * For example, "abc" stops at too short.
	 */
	public static boolean checkReg(Context context,String name,String pwd,String pwd2){
		if(name==null||name.equals("")){
			CustomToast.show(context,
					"用户名不能为空",
					2500L);
		}else{
			if(name.length()<4){
				CustomToast.show(context,
						"用户名太短",
						2500L);
			}else{
				boolean isNum=CheckMobileAndEmail.isNumeric2(name);
				if(isNum){
					// Set before the format check, so a rejected phone number still leaves "1".
					RegActivity.nameType="1"; 
					boolean b=CheckMobileAndEmail.isMobileNO(name);
					if(!b){
						CustomToast.show(context,
								"手机号不正确",
								2500L);
						return false;
					}
				}
				if(!isNum){
					RegActivity.nameType="0"; 
					boolean b=CheckMobileAndEmail.checkEmail(name);
					if(!b){
						CustomToast.show(context,
								"邮箱不正确",
								2500L);
						return false;
					}
				}
				
				if(pwd==null||pwd.equals("")){
					CustomToast.show(context,
							"密码不能为空",
							2500L);
				}else if(pwd.length()<8){
					CustomToast.show(context,
							"密码太短",
							2500L);
				}else{
					if(pwd2==null||pwd2.equals("")){
						CustomToast.show(context,
								"请确认密码",
								2500L);
					}else{
						if(!pwd.equals(pwd2)){
							CustomToast.show(context,
									"两次输入的密码不一致",
									2500L);
						}else{
							boolean pp=CheckMobileAndEmail.checkPWD(pwd);
							if(!pp){
								CustomToast.show(context,
										"密码不能为纯数字或字母",
										2500L);
							}else{
								return true;
							}
							
						}
					}
				}
					
				
			}
		}
		return false;
	}
	/**
	 * Applies only the empty and length rules, with no phone, email or character-mix check; e.g.
	 * name "abcd" with a 7-char password fails as too short.
	 */
	public static boolean checkLog(Context context,String hasname,String pwd){
		if(hasname==null||hasname.equals("")){
			CustomToast.show(context,
					"用户名不能为空",
					2500L);
			
		}  else if (hasname.length() < 4) {
			CustomToast.show(context,
					"用户名太短",
					2500L);
			
		} else{
			
			if( pwd ==null||pwd.equals("")){
				CustomToast.show(context,
						"密码不能为空",
						2500L);
				
			}else if(pwd.length()<8){
				CustomToast.show(context,
						"密码太短",
						2500L);
			}else{
				return true;
			}
			
		}
		return false;
	}
	public static RequestParams getLoginParams(Context context,String hasname,String pwd){
		RequestParams params=new RequestParams();
		params.a("account", hasname);
		params.a("password", pwd);
		params.a("method_name", "toLogin_initApp");
		params.a("app_id", "YOUR_APP_ID");
		String tokenStr=toToken(context,hasname);
		
		params.a("openId", tokenStr);
		return params;
	}
	public static String  toToken(Context context,String name){
		// The locale language, four DeviceUtils values and the name are joined with "/" before
		// encoding, so a change in any part changes the string passed to TokenEncoder.
		String s1=context.getResources().getConfiguration().locale.getLanguage()+"/"+DeviceUtils.b(context)+
				"/"+DeviceUtils.d(context)+"/"+DeviceUtils.c(context)
				+"/"+DeviceUtils.a()+"/"+name;
		s1=s1+"";
		
		String s2= TokenEncoder.a(s1);
		
		return s2;
	}
}
