/*
 * Hosts the app's four bottom tabs, each backed by a fragment placed in the content container, and
 * starts a background version check when created. Tab clicks and result codes from child screens
 * both go through setTabSelection, which resets the icons, hides every existing fragment and adds
 * a fresh instance of the chosen one in one transaction. The version-check thread hands its
 * outcome to the main-thread handler, which either opens VersionActivity and finishes this screen
 * or shows a connection-failure dialog. A push-message receiver is registered in onCreate and
 * unregistered in onDestroy, and isForeground follows the resume/pause state.
 */
package com.zenvania.android.acts;

import android.app.Activity;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import cn.jpush.android.api.JPushInterface;

import com.zenvania.android.R;
import com.zenvania.android.acts.version.VersionActivity;
import com.zenvania.android.biz.DialogBiz;
import com.zenvania.android.biz.J_VersionUtils;
import com.zenvania.android.entity.UpdateInfo;
import com.zenvania.android.fragments.DoctorFragment;
import com.zenvania.android.fragments.SpecailFragment;
import com.zenvania.android.fragments.UserCenterFragment;
import com.zenvania.android.fragments.YuerFragment;
import com.zenvania.android.utils.Constants;
import com.zenvania.android.utils.EmptyUtils;
import com.zenvania.android.views.ToastShower;

public class MainActivity extends Activity implements View.OnClickListener {
	private FragmentManager fragmentManager;
	private FragmentTransaction transaction;
	private YuerFragment yuer;
	private SpecailFragment specail;
	private UserCenterFragment user;
	private DoctorFragment doc;
	private View yuerLayout, specailLayout, docLayout, userLayout;
	private ImageView yuerImg, specailImg, docImg, userImg;
	// 用于保持退出程序
	private long mExitTime;
	// 版本升级工具类
	private J_VersionUtils vu = new J_VersionUtils(this);
	/**
	 * Written by the version-check thread and read on the main thread by showMsg; SHOW_MSG is only
	 * sent after a non-null info was found, so showMsg never forwards null.
	 */
	private UpdateInfo info;
	/**
	 * Handler codes: SHOW_MSG when the server reports a newer version, NOT_WEB when the lookup
	 * returned null or threw; the handler treats any code other than SHOW_MSG as a failure.
	 */
	private static final int SHOW_MSG = 10;
	private static final int NOT_WEB = 11;
	/**
	 * True only between onResume and onPause; static, so other classes can read it without a
	 * reference to this activity.
	 */
	public static boolean isForeground = false;

	// for receive customer msg from jpush server
	private MessageReceiver mMessageReceiver;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.juai_main);
		initViews();
		// Must be assigned before setTabSelection, which begins a transaction on it.
		fragmentManager = getFragmentManager();
		// Values 0 to 2 pick the baby, special and doctor tabs; any other value falls through to
		// the user tab.
		setTabSelection(Constants.CURREN_FRAG);
		registerMessageReceiver();
		checkVersion();
	}

	private void initViews() {
		yuerLayout = findViewById(R.id.bottom_baby);
		specailLayout = findViewById(R.id.bottom_special);
		docLayout = findViewById(R.id.bottom_doc);
		userLayout = findViewById(R.id.bottom_user);
		yuerImg = (ImageView) findViewById(R.id.bottom_baby_img);
		specailImg = (ImageView) findViewById(R.id.bottom_special_img);
		docImg = (ImageView) findViewById(R.id.bottom_doc_img);
		userImg = (ImageView) findViewById(R.id.bottom_user_img);
		yuerLayout.setOnClickListener(this);
		specailLayout.setOnClickListener(this);
		docLayout.setOnClickListener(this);
		userLayout.setOnClickListener(this);
	}

	// 检查版本
	private void checkVersion() {
		// The server lookup runs off the main thread; the dialog and the activity switch are
		// posted back through handler because they must run on the main thread.
		new Thread() {
			@Override
			public void run() {
				try {
					info = vu.getServiceVersion();
					int curVersion = J_VersionUtils.getApkVersion(MainActivity.this);
					if (null != info) {
						// Only a strictly higher server version opens the update screen; an equal
						// or lower one sends no message at all.
						if (info.getVersion() > curVersion) {
							handler.sendEmptyMessage(SHOW_MSG);
						}
					} else {
						// 服务器连接失败
						handler.sendEmptyMessage(NOT_WEB);
					}
				} catch (Exception e) {
					e.printStackTrace();
					// 服务器连接失败
					handler.sendEmptyMessage(NOT_WEB);
				}
			}
		}.start();
	}

	// 设置版本提示信息
	private void showMsg() {
		Intent it = new Intent();
		it.putExtra("update", info);
		it.setClass(this, VersionActivity.class);
		startActivity(it);
		// After finish, leaving the update screen does not come back to this instance.
		finish();
	}

	/**
	 * For example, index 2 while the user tab shows: all icons reset, user is hidden, any earlier
	 * DoctorFragment is removed and a new one added, so a tab is rebuilt on every selection
	 * instead of reshown.
	 */
	private void setTabSelection(int index) {
		clearSelection();
		transaction = fragmentManager.beginTransaction();
		// Hiding every created fragment first leaves only the newly added one visible.
		hideFragments(transaction);
		switch (index) {
		case 0:
			yuerImg.setImageResource(R.drawable.bottom_baby_press);
			if (null == yuer) {
				yuer = new YuerFragment();
				transaction.add(R.id.content, yuer);
			} else {
				transaction.remove(yuer);
				yuer = new YuerFragment();
				transaction.add(R.id.content, yuer);
			}
			break;
		case 1:
			specailImg.setImageResource(R.drawable.bottom_special_press);
			if (null == specail) {
				specail = new SpecailFragment();
				transaction.add(R.id.content, specail);
			} else {
				transaction.remove(specail);
				specail = new SpecailFragment();
				transaction.add(R.id.content, specail);
			}
			break;
		case 2:
			docImg.setImageResource(R.drawable.bottom_doc_press);
			if (null == doc) {
				doc = new DoctorFragment();
				transaction.add(R.id.content, doc);
			} else {
				transaction.remove(doc);
				doc = new DoctorFragment();
				transaction.add(R.id.content, doc);
			}
			break;
		default:
			userImg.setImageResource(R.drawable.bottom_user_press);
			if (null == user) {
				user = new UserCenterFragment();
				transaction.add(R.id.content, user);
			} else {
				transaction.remove(user);
				user = new UserCenterFragment();
				transaction.add(R.id.content, user);
			}
			break;
		}
		// Hide, remove and add take effect together when this transaction runs.
		transaction.commit();
	}

	private void clearSelection() {
		yuerImg.setImageResource(R.drawable.bottom_baby);
		specailImg.setImageResource(R.drawable.bottom_mall);
		docImg.setImageResource(R.drawable.bottom_doc);
		userImg.setImageResource(R.drawable.bottom_user);
	}

	private void hideFragments(FragmentTransaction transaction) {
		if (null != yuer) {
			transaction.hide(yuer);
		}
		if (null != specail) {
			transaction.hide(specail);
		}
		if (null != doc) {
			transaction.hide(doc);
		}
		if (null != user) {
			transaction.hide(user);
		}
	}

	/**
	 * for JPush message
	 */
	private void registerMessageReceiver() {
		mMessageReceiver = new MessageReceiver();
		IntentFilter filter = new IntentFilter();
		// Priority 1000 puts this receiver ahead of lower-priority receivers when the broadcast is
		// sent ordered.
		filter.setPriority(1000);
		filter.addAction("com.example.jpushdemo.MESSAGE_RECEIVED_ACTION");
		registerReceiver(mMessageReceiver, filter);
	}

	public class MessageReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			if ("com.example.jpushdemo.MESSAGE_RECEIVED_ACTION".equals(intent.getAction())) {
				String messge = intent.getStringExtra("message");
				String extras = intent.getStringExtra("extras");
				// For message "hi" and extras "{}" the text becomes "message : hi\nextras : {}\n";
				// empty extras add no second line.
				StringBuilder showMsg = new StringBuilder();
				showMsg.append("message : " + messge + "\n");
				if (!EmptyUtils.isEmpty(extras)) {
					showMsg.append("extras : " + extras + "\n");
				}
				setCostomMsg(showMsg.toString());
			}
		}
	}

	private void setCostomMsg(String msg) {
	}

	@Override
	protected void onResume() {
		super.onResume();
		// isForeground and the push SDK's resume/pause calls stay paired with the activity
		// lifecycle.
		isForeground = true;
		JPushInterface.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		isForeground = false;
		JPushInterface.onPause(this);
	}

	@Override
	protected void onDestroy() {
		// Unregisters the receiver added in onCreate before the activity is torn down.
		unregisterReceiver(mMessageReceiver);
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		// Each bottom layout id maps to a tab index, 0 to 3 in bar order.
		switch (v.getId()) {
		case R.id.bottom_baby:
			setTabSelection(0);
			break;
		case R.id.bottom_special:
			setTabSelection(1);
			break;
		case R.id.bottom_doc:
			setTabSelection(2);
			break;
		case R.id.bottom_user:
			setTabSelection(3);
			break;
		default:
			break;
		}
	}

	/**
	 * Created on the main thread, so handleMessage runs there and may touch views and start
	 * activities.
	 */
	public Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case SHOW_MSG:
				showMsg();
				break;
			default:
				DialogBiz.customDialog(MainActivity.this, true, "连接服务器失败！", null, 0);
				break;
			}
		};
	};

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// mExitTime starts at 0, so the first press always shows the toast; e.g. a press at
			// 10000 ms records it, one at 11500 ms finishes, one at 12500 ms shows the toast
			// again.
			if ((System.currentTimeMillis() - mExitTime) > 2000) {
				ToastShower.showToastShort(this, "再按一次退出");
				mExitTime = System.currentTimeMillis();

			} else {
				finish();
			}
			// Returning true consumes the key, so the default back handling never closes the
			// activity directly.
			return true;
		}
		// 拦截MENU按钮点击事件，让他无任何操作
		if (keyCode == KeyEvent.KEYCODE_MENU) {
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Chooses the tab by resultCode: 234 user, 235 baby, 236 special, 237 doctor, and any
		// other code the user tab.
		switch (resultCode) {
		case 234:
			setTabSelection(3);
			break;
		case 235:
			setTabSelection(0);
			break;
		case 236:
			setTabSelection(1);
			break;
		case 237:
			setTabSelection(2);
			break;
		default:
			setTabSelection(3);
			break;
		}
	}

}
