/*
 * Runs the left sliding menu: it shows the stored user name and six entries. A click on an entry
 * marks only that entry selected and asks MainActivity to switch the main content to a new
 * fragment for it. Static fields let other code refresh the name with message 10 or read order
 * counts without an instance. These are the name TextView, the last host activity lsmf and the
 * handler. onCreateView must run first, because the handler and getOrderPayNum use nickName and
 * lsmf.
 */
package com.zenvania.android.fragments;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenvania.android.R;
import com.zenvania.android.acts.MainActivity;
import com.zenvania.android.utils.Constants;

import java.util.ArrayList;
import java.util.List;

import com.objsp.framework.utils.PreferencesUtils;

/**
 * 左侧的Fragment
 */
public class LeftSlidingMenuFragment extends Fragment implements View.OnClickListener {

	/**
	 * It is static, so it holds the name view of the most recently created menu; message 10 writes
	 * into it.
	 */
	static TextView nickName;

	public static Handler handler = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 10:
				// This reads userName with an empty default, unlike initView, which falls back to
				// Constants.USER_NAME.
				String nickname = (String) PreferencesUtils.getString(lsmf, "userName", "");
				nickName.setText(nickname);
				break;

			default:
				break;
			}
		}
	};

	private List<View> list;
	private View myIndex;
	private View myShare;
	private View yuer;
	private View about;
	private View userCenter;
	private View setting;
	public static FragmentActivity lsmf;

	public static FragmentActivity getInstance() {
		lsmf = (lsmf == null ? new FragmentActivity() : lsmf);
		return lsmf;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		lsmf = getActivity();
		View v = inflater.inflate(R.layout.juai_left_fragment, container, false);
		initView(v);
		// The list is built after initView so that every entry is non-null when setSelect walks
		// it.
		list = new ArrayList<View>();
		list.add(userCenter);
		list.add(myIndex);
		list.add(yuer);
		list.add(myShare);
		list.add(about);
		list.add(setting);
		return v;
	}

	private void initView(View v) {
		nickName = (TextView) v.findViewById(R.id.nickNameTextView);
		nickName.setText(PreferencesUtils.getString(getActivity(), "userName", Constants.USER_NAME));
		userCenter = v.findViewById(R.id.sli_usercenter_btn);
		userCenter.setOnClickListener(this);
		myIndex = v.findViewById(R.id.sli_index_btn);
		myIndex.setOnClickListener(this);
		yuer = v.findViewById(R.id.sli_yuer_btn);
		yuer.setOnClickListener(this);
		myShare = v.findViewById(R.id.sli_share_btn);
		myShare.setOnClickListener(this);
		about = v.findViewById(R.id.sli_about_btn);
		about.setOnClickListener(this);
		setting = v.findViewById(R.id.sli_set_btn);
		setting.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		Fragment newContent = null;
		switch (v.getId()) {
		case R.id.sli_index_btn:
			setSelect(myIndex);
			newContent = new FragmentMain();
			break;
		case R.id.sli_usercenter_btn:
			setSelect(userCenter);
			newContent = new UserCenterFragment();
			break;
		case R.id.sli_yuer_btn:
			setSelect(yuer);
			newContent = new YuerFragment();
			break;
		case R.id.sli_about_btn:
			setSelect(about);
			newContent = new AboutFragment();
			break;
		case R.id.sli_share_btn:
			setSelect(myShare);
			newContent = new ShareFragment();
			break;
		case R.id.sli_set_btn:
			setSelect(setting);
			newContent = new SettingFragment();
			break;
		}
		// A click on an id not handled by the switch leaves newContent null and changes nothing.
		if (newContent != null) {
			switchFragment(newContent);
		}
	}

	public void setSelect(View v) {
		for(View view:list){
			if(view==v){
				v.setSelected(true);
			}else{
				view.setSelected(false);
			}
		}
	}

	private void switchFragment(Fragment fragment) {
		// When the fragment is detached there is no activity to switch content in, so it returns
		// quietly.
		if (getActivity() == null)
			return;
		MainActivity ra = (MainActivity) getActivity();
		ra.switchContent(fragment);
	}
	
	/**
	 * Adds the stored pay and address counts, each defaulting to "0". For example, "2" and "3"
	 * give "5". A stored value that is not numeric throws NumberFormatException.
	 */
	public static String getOrderPayNum(){
		String orderPay=(String)PreferencesUtils.getString(lsmf, "orderPayNum", "0");
		String orderAddr=(String)PreferencesUtils.getString(lsmf, "orderAddrNum", "0");
		int payNum=0;
		int addrNum=0;
		if(!orderPay.equals("0")){
			payNum=Integer.parseInt(orderPay);
		}
		if(!orderAddr.equals("0")){
			addrNum=Integer.parseInt(orderAddr);
		}
		return String.valueOf(payNum+addrNum);
	}

}
