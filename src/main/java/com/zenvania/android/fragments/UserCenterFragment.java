/*
 * Builds the user center screen, whose look and navigation depend on the login state saved in
 * preferences. onCreate reads the nickname, login flag, one-shot check request flag and
 * mobile-check flag once. onCreateView injects the views and uses those values to show the name,
 * the verified badge, and possibly a server check through postUser. The check request reports back
 * to the shared handler, which closes the loading dialog and updates the badge. Each click handler
 * opens a screen, and most first send users who are not logged in to login.
 */
package com.zenvania.android.fragments;

import android.app.Fragment;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.zenvania.android.R;
import com.zenvania.android.acts.about.AboutActivity;
import com.zenvania.android.acts.address.AddressListActivity;
import com.zenvania.android.acts.cart.CartActivity;
import com.zenvania.android.acts.collect.CollectionListActivity;
import com.zenvania.android.acts.coupon.CouponListActivity;
import com.zenvania.android.acts.order.OrderListActivity;
import com.zenvania.android.acts.set.SettingActivity;
import com.zenvania.android.acts.shai.ShaiActivity;
import com.zenvania.android.acts.share.ShareIndexActivity;
import com.zenvania.android.acts.user.LoginActivity;
import com.zenvania.android.acts.user.UserInfoActivity;
import com.zenvania.android.biz.CallBiz;
import com.zenvania.android.biz.LoginBiz;
import com.zenvania.android.utils.Constants;
import com.zenvania.android.utils.http.impl.NewBaseAsynImpl;
import com.zenvania.android.views.CallDialog;
import com.zenvania.android.views.LoadingDialog;
import com.objsp.framework.http.util.RequestParams;
import com.objsp.framework.ioc.IOCView;
import com.objsp.framework.ioc.view.annotation.InjectView;
import com.objsp.framework.ioc.view.annotation.event.OnClick;
import com.objsp.framework.utils.AndroidCheckUtils;
import com.objsp.framework.utils.IntentUtils;
import com.objsp.framework.utils.PreferencesUtils;
import com.objsp.framework.utils.StringUtils;

/**
 * 个人中心
 * 
 */
public class UserCenterFragment extends Fragment {

	/**
	 * Scrolled back to the top by the handler after the badge is shown.
	 */
	@InjectView(R.id.main_panel)
	private ScrollView sv;
	// 用户昵称
	@InjectView(R.id.usercenter_username)
	private TextView username;
	// 是否认证
	@InjectView(R.id.usercenter_check)
	private ImageView userCheck;
	// 用户是否已登录
	private boolean isLogin;
	/**
	 * Nickname, mobile-check state and the one-shot check flag are read once in onCreate, so later
	 * changes to preferences are not seen until the fragment is created again.
	 */
	private String uName;
	private boolean isPost;
	private boolean isMobileCheck;
	private LoadingDialog loading;

	/**
	 * Handles the results of the check request and the login redirect, and runs on the thread that
	 * created the fragment.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Dismissed before the activity check, so the dialog still closes when the result
			// arrives after the fragment has been detached.
			loading.dismiss();
			if (getActivity() == null) {
				return;
			}
			switch (msg.what) {
			// Saves the mobile-check flag and shows the badge. The scroll is posted so it runs
			// after this message is done, once the badge change has been handled.
			case 0:
				setView();
				handler.post(new Runnable() {
					@Override
					public void run() {
						sv.fullScroll(ScrollView.FOCUS_UP);
					}
				});
				break;
			case 1:
				userCheck.setVisibility(View.GONE);
				break;
			// Same code that every click handler passes to LoginBiz.toLogin, here reused as the
			// login request code.
			case 234:
				IntentUtils.jumpActivity_ForResult(getActivity(),
						LoginActivity.class, 234, false);
				break;
			default:
				break;
			}
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		loading = new LoadingDialog(getActivity());
		loading.setCanceledOnTouchOutside(false);
		uName = PreferencesUtils.getString(getActivity(), "nickName");
		isLogin = PreferencesUtils.getBoolean(getActivity(), "isLogin", false);
		isPost = PreferencesUtils.getBoolean(getActivity(), "usercenterPost",
				false);
		isMobileCheck = PreferencesUtils.getBoolean(getActivity(),
				"isMobileCheck", false);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.juai_usercenter, container, false);
		// Must run before any injected field is used below, or username and userCheck would still
		// be null.
		IOCView.injectView(this, view);
		// 已登录显示昵称并检查认证状态，未登录显示未登录提示
		if (isLogin) {
			username.setText(uName);
			if (isMobileCheck) {
				setView();
			}
			if (isPost) {
				postUser();
			}
		} else {
			username.setText(R.string.login_none);
		}
		return view;
	}

	/**
	 * 验证是否认证
	 */
	private void postUser() {
		// Cleared before the request is sent, so each time the flag is set it causes at most one
		// check, even if the request fails.
		PreferencesUtils.putBoolean(getActivity(), "usercenterPost", false);
		RequestParams params = new RequestParams();
		// The openId is built from the stored user name, which is an empty string when no name is
		// saved.
		params.put("openId",
				AndroidCheckUtils.toToken(getActivity(), getUserName()));
		// Shown here and closed by the handler for any message code.
		loading.show();
		new NewBaseAsynImpl(getActivity(), params, handler)
				.postServer("https://www.shop.example/registerApi/selectBindmobile.do");
	}

	/**
	 * 设置View
	 */
	private void setView() {
		PreferencesUtils.putBoolean(getActivity(), "isMobileCheck", true);
		userCheck.setVisibility(View.VISIBLE);
	}

	@OnClick({ R.id.btn_toCart })
	public void toCart(View btn) {
		// Same pattern as the handlers below: a user who is not logged in goes through LoginBiz
		// with code 234, and a logged-in user opens the target screen with its own request code.
		if (!isLogin) {
			LoginBiz.toLogin(getActivity(), handler, 234);
		} else {
			IntentUtils.jumpActivity_ForResult(getActivity(), CartActivity.class,
					87, false);
		}

	}

	@OnClick({ R.id.usercenter_userline })
	public void toUserHeader(View btn) {
		if (isLogin) {
			IntentUtils.jumpActivity_ForResult(getActivity(),
					UserInfoActivity.class, 88, false);

		} else {
			IntentUtils.jumpActivity_ForResult(getActivity(),
					LoginActivity.class, 89, false);
		}
	}

	@OnClick({ R.id.btn_toCoupon })
	public void toCoupon(View btn) {
		if (!isLogin) {
			LoginBiz.toLogin(getActivity(), handler, 234);
		} else {
			// CURREN_FRAG is a shared static set just before the launch: 0 here and for pay, 1 for
			// unsent, 2 for logistics and 3 for all orders.
			Constants.CURREN_FRAG = 0;
			IntentUtils.jumpActivity_ForResult(getActivity(),
					CouponListActivity.class, 91, false);
		}
	}

	@OnClick({ R.id.linear_pay })
	public void orderPay(View btn) {
		if (!isLogin) {
			LoginBiz.toLogin(getActivity(), handler, 234);
		} else {
			Constants.CURREN_FRAG = 0;
			// Each order entry uses its own request code, 286 to 289, matched to CURREN_FRAG 0 to
			// 3.
			IntentUtils.jumpActivity_ForResult(getActivity(),
					OrderListActivity.class, (286), false);
		}
	}

	@OnClick({ R.id.linear_unsend })
	public void orderSign(View btn) {
		if (!isLogin) {
			LoginBiz.toLogin(getActivity(), handler, 234);
		} else {
			Constants.CURREN_FRAG = 1;
			IntentUtils.jumpActivity_ForResult(getActivity(),
					OrderListActivity.class, (287), false);
		}
	}

	@OnClick({ R.id.linear_logistics })
	public void orderFinish(View btn) {
		if (!isLogin) {
			LoginBiz.toLogin(getActivity(), handler, 234);
		} else {
			Constants.CURREN_FRAG = 2;
			IntentUtils.jumpActivity_ForResult(getActivity(),
					OrderListActivity.class, (288), false);
		}
	}

	@OnClick({ R.id.linear_order })
	public void orderAll(View btn) {
		if (!isLogin) {
			LoginBiz.toLogin(getActivity(), handler, 234);
		} else {
			Constants.CURREN_FRAG = 3;
			IntentUtils.jumpActivity_ForResult(getActivity(),
					OrderListActivity.class, (289), false);
		}
	}

	@OnClick({ R.id.btn_toMyPoint })
	public void toShare(View btn) {
		if (!isLogin) {
			LoginBiz.toLogin(getActivity(), handler, 234);
		} else {
			IntentUtils.jumpActivity_ForResult(getActivity(),
					ShareIndexActivity.class, 94, false);
		}
	}

	@OnClick({ R.id.btn_toMyAddress })
	public void toAddress(View btn) {
		if (!isLogin) {
			LoginBiz.toLogin(getActivity(), handler, 234);
		} else {
			IntentUtils.jumpActivity_ForResult(getActivity(),
					AddressListActivity.class, 95, false);
		}
	}

	@OnClick({ R.id.btn_toMyCollection })
	public void toCollent(View btn) {
		if (!isLogin) {
			LoginBiz.toLogin(getActivity(), handler, 234);
		} else {
			IntentUtils.jumpActivity_ForResult(getActivity(),
					CollectionListActivity.class, 96, false);
		}
	}

	@OnClick({ R.id.btn_toMyShai })
	public void toShai(View btn) {
		// Opened without a login check, as are About and Settings.
		IntentUtils.jumpActivity_ForResult(getActivity(), ShaiActivity.class,
				97, false);
	}

	@OnClick({ R.id.btn_callServer })
	public void toCallServer(View btn) {
		String mobile = getString(R.string.phonenum);
		// The dialog is shown before CallBiz.callService receives it together with the number from
		// resources.
		CallDialog dialog = new CallDialog(getActivity(), R.style.add_dialog);
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
		CallBiz.callService(getActivity(), dialog, mobile);

	}

	@OnClick({ R.id.btn_toAbout })
	public void toAbout(View btn) {
		IntentUtils.jumpActivity_ForResult(getActivity(), AboutActivity.class,
				98, false);
	}

	@OnClick({ R.id.btn_toSet })
	public void toSetting(View btn) {
		IntentUtils.jumpActivity_ForResult(getActivity(),
				SettingActivity.class, 99, false);
	}

	/**
	 * 获取用户名
	 */
	public String getUserName() {
		// Falls back to Constants.USER_NAME when no userName is stored.
		String userName = PreferencesUtils.getString(getActivity(), "userName",
				Constants.USER_NAME);
		// Any empty result becomes "", so callers always get a string.
		if (StringUtils.isEmpty(userName) || userName.equals("")) {
			userName = "";
		}
		return userName;
	}

}
