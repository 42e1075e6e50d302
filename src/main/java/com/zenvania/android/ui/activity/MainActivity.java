/*
 * Hosts three tab fragments in one container under a bottom radio group, and swaps them by hiding
 * and showing rather than replacing. On creation it also starts a location lookup and a background
 * version check. show() finds each fragment by its class's simple name used as the tag, creates it
 * only on first use, and keeps the visible one in currentFragment, which onSaveInstanceState
 * reads. The static weak reference and the static isForeground flag let other code reach this
 * activity and see whether it is between resume and stop. The receiver and location listener
 * registered in onCreate are both unregistered in onDestroy.
 */
package com.zenvania.android.ui.activity;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.android.volley.VolleyError;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.zenvania.android.R;
import com.zenvania.android.ui.base.BaseActivity;
import com.zenvania.android.ui.fragment.DoctorFragment;
import com.zenvania.android.ui.fragment.PersonCenterFragment;
import com.zenvania.android.ui.fragment.PregnancyFragment;
import com.zenvania.android.ui.util.DoubleClickExitUtils;
import com.zenvania.android.entity.UpdateInfo;
import com.zenvania.android.biz.J_VersionUtils;
import com.zenvania.android.acts.version.VersionActivity;

import java.lang.ref.WeakReference;

public class MainActivity extends BaseActivity {
	private FragmentManager fm;
	private RadioGroup m_bottom;
	private RadioButton m_pregnancy, m_doctor, m_myself;
	private Fragment currentFragment;
	DoubleClickExitUtils doubleClickExitUtils;
	public static final String KEY_TITLE = "title";
	public static final String KEY_MESSAGE = "message";
	public static final String KEY_EXTRAS = "extras";
	public static final String MESSAGE_RECEIVED_ACTION = "com.example.jpushdemo.MESSAGE_RECEIVED_ACTION";
	public static boolean isForeground = false;
	private MessageReceiver mMessageReceiver;
	/**
	 * A weak reference lets this static holder point at the activity without keeping a destroyed
	 * instance alive.
	 */
	public static WeakReference<BaseActivity> mainActivity;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		doubleClickExitUtils = new DoubleClickExitUtils(this);
		registerMessageReceiver();
		mainActivity = new WeakReference<BaseActivity>(this);
		fm = getFragmentManager();
		setContentView(R.layout.main_activity);

		// fragments restored by the system are hidden before the default tab is shown
		if (savedInstanceState != null) {
			hideFragments();
		}
		// After a restore, the existing Pregnancy fragment is found by its tag and shown again,
		// not added a second time.
		show(PregnancyFragment.class);
		app.mLocationClient.registerLocationListener(bdLocationListener);
		app.mLocationClient.start();
		checkVersion();

	}

	/**
	 * Each of the three tabs is looked up by its tag, absent ones are skipped, and all found ones
	 * are hidden in a single transaction.
	 */
	private void hideFragments() {
		Fragment pregnancyFragment = fm.findFragmentByTag(PregnancyFragment.class.getSimpleName());
		Fragment personCenterFragment = fm.findFragmentByTag(PersonCenterFragment.class.getSimpleName());
		Fragment doctorFragment = fm.findFragmentByTag(DoctorFragment.class.getSimpleName());
		FragmentTransaction ft = fm.beginTransaction();
		if (pregnancyFragment != null)
			ft.hide(pregnancyFragment);
		if (personCenterFragment != null)
			ft.hide(personCenterFragment);
		if (doctorFragment != null)
			ft.hide(doctorFragment);
		ft.commit();
	}

	@Override
	protected void initTitleBar() {
		headerBar.setVisibility(View.GONE);
	}

	@Override
	protected void initView() {
		m_pregnancy = (RadioButton) findViewById(R.id.m_pregnancy);
		m_doctor = (RadioButton) findViewById(R.id.m_doctor);
		m_myself = (RadioButton) findViewById(R.id.m_myself);
		m_bottom = (RadioGroup) findViewById(R.id.m_bottom);
		m_bottom.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// Any checked id other than the first two falls through to the person-centre tab.
				if (checkedId == R.id.m_pregnancy) {
					show(PregnancyFragment.class);
				} else if (checkedId == R.id.m_doctor) {
					show(DoctorFragment.class);
				} else {
					show(PersonCenterFragment.class);
				}
			}
		});
	}

	@Override
	protected void errorResponse(VolleyError volleyError) {

	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// currentFragment is set by the show call in onCreate, so it is filled by the time state
		// is saved.
		outState.putString("TAG", currentFragment.getTag());
		super.onSaveInstanceState(outState);
	}

	@SuppressWarnings("rawtypes")
	public void show(Class fragmentClass) {
		String tag = fragmentClass.getSimpleName();
		Fragment fragment = fm.findFragmentByTag(tag);
		FragmentTransaction ft = fm.beginTransaction();
		if (fragment == null) {
			try {
				fragment = (Fragment) fragmentClass.newInstance();
			} catch (InstantiationException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			}
			ft.add(R.id.m_content, fragment, tag);
			if (currentFragment != null)
				ft.hide(currentFragment);
		} else {
			if (currentFragment != null)
				ft.hide(currentFragment);
			ft.show(fragment);
		}
		ft.commit();
		currentFragment = fragment;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return doubleClickExitUtils.onKeyDown(app, keyCode, event);
	}

	private UpdateInfo updateInfo;
	private AsyncTask<Void, Void, Integer> serviceVersion;

	/**
	 * The background step compares the installed version with the server's and returns 1 only when
	 * the server's is higher; any exception leaves the result at 0. onPostExecute runs on the UI
	 * thread and hands the fetched updateInfo to VersionActivity.
	 */
	private void checkVersion() {
		serviceVersion = new AsyncTask<Void, Void, Integer>() {
			@Override
			protected Integer doInBackground(Void... params) {
				J_VersionUtils updateUtil = new J_VersionUtils(MainActivity.this);
				Integer integer = 0;
				try {
					updateInfo = updateUtil.getServiceVersion();
					int appVersion = J_VersionUtils.getApkVersion(MainActivity.this);
					// With an installed version of 3 and a server version of 4, the check fails
					// and integer becomes 1.
					if (appVersion >= updateInfo.getVersion())
						integer = 0;
					else
						integer = 1;
				} catch (Exception e) {
					e.printStackTrace();
				}

				return integer;
			}

			@Override
			protected void onPostExecute(Integer integer) {
				super.onPostExecute(integer);
				if (integer == 1) {
					Intent intent = new Intent(MainActivity.this, VersionActivity.class);
					intent.putExtra("update", updateInfo);
					startActivity(intent);
				}
			}
		};
		serviceVersion.execute();
	}

	@Override
	protected void onDestroy() {
		unregisterReceiver(mMessageReceiver);
		app.mLocationClient.unRegisterLocationListener(bdLocationListener);
		super.onDestroy();
		// Passing true lets the task interrupt a version fetch that is still running.
		serviceVersion.cancel(true);
	}

	@Override
	protected void onResume() {
		isForeground = true;
		super.onResume();

	}

	@Override
	protected void onStop() {
		isForeground = false;
		super.onStop();

	}

	public void registerMessageReceiver() {
		mMessageReceiver = new MessageReceiver();
		IntentFilter filter = new IntentFilter();
		filter.setPriority(IntentFilter.SYSTEM_HIGH_PRIORITY);
		filter.addAction(MESSAGE_RECEIVED_ACTION);
		registerReceiver(mMessageReceiver, filter);
	}

	public class MessageReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			if (MESSAGE_RECEIVED_ACTION.equals(intent.getAction())) {
				String messge = intent.getStringExtra(KEY_MESSAGE);
				String extras = intent.getStringExtra(KEY_EXTRAS);
				StringBuilder showMsg = new StringBuilder();
				showMsg.append("message : " + messge + "\n");
				if (!TextUtils.isEmpty(extras)) {
					showMsg.append("extras : " + extras + "\n");
				}
			}
		}
	}

	/**
	 * count limits how many callbacks are handled, and every path ends by unregistering the
	 * listener and stopping the shared location client.
	 */
	private BDLocationListener bdLocationListener = new BDLocationListener() {
		private int count = 0;

		@Override
		public void onReceiveLocation(BDLocation bdLocation) {
			// gives up after five callbacks or on an error that retrying will not fix
			if (count < 5) {
				count++;
				int locationType = bdLocation.getLocType();
				// Only these two location types store the city; any other type leaves app.cityName
				// unchanged.
				if (bdLocation.getLocType() == 161 || bdLocation.getLocType() == 61) {
					app.cityName = bdLocation.getCity();
					app.mLocationClient.unRegisterLocationListener(this);
					app.mLocationClient.stop();
				} else if (locationType == 62 || locationType == 63) {
					// Setting count to 5 does not stop the client here; the next callback takes
					// the else branch and stops it.
					count = 5;
				} else if (locationType == 167) {
					showToast("定位失败,请您检查位置信息权限");
					count = 5;
				}

			} else {
				app.mLocationClient.unRegisterLocationListener(this);
				app.mLocationClient.stop();
			}
		}
	};
}
