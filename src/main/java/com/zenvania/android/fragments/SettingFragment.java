/*
 * Backs the settings screen. onCreateView passes the inflated layout and the fragment to
 * IOCView.injectView, and the @OnClick methods handle the exit, version and cache buttons. Exit
 * and clear-cache first show a NewDialog through CallService, which receives the handler and a
 * code (94 or 191) for the confirmed action. The version check runs on a background thread,
 * compares the server version with the installed one, and reports to the handler with 75, 76 or
 * 77. All UI work therefore stays on the handler's thread. The shared info field carries the
 * server's UpdateInfo from that thread to case 76.
 */
package com.zenvania.android.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenvania.android.R;
import com.zenvania.android.acts.MainActivity;
import com.zenvania.android.acts.VersionActivity;
import com.zenvania.android.acts.user.LoginActivity;
import com.zenvania.android.base.AppApplication;
import com.zenvania.android.biz.CallService;
import com.zenvania.android.biz.J_VersionUtils;
import com.zenvania.android.biz.SPSave;
import com.zenvania.android.entity.ProCache;
import com.zenvania.android.entity.UpdateInfo;
import com.zenvania.android.view.CustomToast;
import com.zenvania.android.view.NewDialog;
import com.zenvania.framework.exception.DbException;
import com.zenvania.framework.view.annotation.event.OnClick;

import com.objsp.framework.ioc.IOCView;
import com.objsp.framework.orm.SQLiteDB;
import com.objsp.framework.utils.IntentUtils;

public class SettingFragment extends Fragment {
	/**
	 * The database is taken from the application when the fragment is constructed; only clearData
	 * uses it.
	 */
	private SQLiteDB db = AppApplication.getInstance().getDB();
	UpdateInfo info;
	J_VersionUtils vu = new J_VersionUtils(getActivity());

	@Override
	public View onCreateView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.juai_setting, container, false);
		IOCView.injectView(SettingFragment.this, v);
		MainActivity act=(MainActivity)getActivity();
		Message mes=new Message();
		mes.obj=getString(R.string.setset);
		// This sends the settings title string with code 90, the same way AboutFragment sends its
		// own title.
		mes.what=90;
		act.handler.sendMessage(mes);
		return v;
	}

	@OnClick(R.id.exitButton)
	public void exit(View v) {
		NewDialog dialog = new NewDialog(getActivity(), R.style.add_dialog);
		dialog.setCanceledOnTouchOutside(true);
		dialog.show();
		CallService.callDialog(dialog, "确定退出", handler, 94);
	}

	@OnClick(R.id.checkVersion)
	public void checkVersion(View v) {
		checkVersion();
	}

	@OnClick(R.id.clearCache)
	public void clearCache(View v) {
		NewDialog dialog = new NewDialog(getActivity(), R.style.add_dialog);
		dialog.setCanceledOnTouchOutside(true);
		dialog.show();
		CallService.callDialog(dialog, "确定清理缓存", handler, 191);
	}

	Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 94:// 退出
				// The user state is updated before LoginActivity is started for result with
				// request code 115.
				SPSave.toUpdateUserState(getActivity());
				IntentUtils.jumpActivity_ForResult(getActivity(), LoginActivity.class,
						115, false);
				break;
			case 191:
				clearData();
				break;
			case 75:
				CustomToast.show(getActivity(), "当前为最新版本", 2000);
				break;
			case 76:// 更新
				Intent intent = new Intent();
				// The checking thread sets info before it sends 76, so here info holds the
				// server's newer version.
				intent.putExtra("update", info);
				intent.setClass(getActivity(), VersionActivity.class);
				getActivity().startActivity(intent);
				break;
			// 77 means the check threw an exception.
			case 77:
				CustomToast.show(getActivity(), "检查版本失败", 2000);
				break;
			}
		}
	};

	protected ImageButton leftBtn;

	protected TextView titleName;

	protected ImageButton rightBtn;
	
	protected ImageView failImage;

	protected LinearLayout network;

	protected LinearLayout cartNum;

	/**
	 * The success toast shows only when db.a(ProCache.class) returns normally. On DbException the
	 * stack trace is printed and no toast appears.
	 */
	final void clearData() {
		try {
			db.a(ProCache.class);
			CustomToast.show(getActivity(), "清理缓存成功", 2222);
		} catch (DbException e) {
			e.printStackTrace();
		}
	}

	/*********** 版本升级 ************/

	private void checkVersion() {
		new Thread() {
			@Override
			public void run() {
				try {
					info = vu.getServiceVersion();
					int version = J_VersionUtils.getApkVersion(getActivity());
					// When info is null, no message is sent. Otherwise a strictly greater server
					// version, for example 12 against 11, sends 76, and an equal or lower one
					// sends 75.
					if (info != null) {
						if (info.getVersion() > version) {
							handler.sendEmptyMessage(76);
						} else {
							handler.sendEmptyMessage(75);
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
					handler.sendEmptyMessage(77);
				}
			}
		}.start();
	}
}
