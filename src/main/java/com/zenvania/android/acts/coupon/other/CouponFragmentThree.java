/*
 * Loads the user's expired coupons, requested with the "expired" flag, and shows them in a list.
 * onCreate sets up the dialog, HTTP client and Gson and sends the request immediately. When the
 * handler receives message 11, it sets picState "2" on each coupon and then either builds a
 * CouponListAdapter or shows the empty layout. The handler touches mv and coupon_empty, which
 * onCreateView assigns from the inflated layout.
 */
package com.zenvania.android.acts.coupon.other;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.google.gson.Gson;
import com.zenvania.android.R;
import com.zenvania.android.adapter.CouponListAdapter;
import com.zenvania.android.biz.CheckRegBiz;
import com.zenvania.android.biz.HttpUtils;
import com.zenvania.android.entity.CouponDto;
import com.zenvania.android.entity.ProListEntity;
import com.zenvania.android.view.CustomDialog;

import java.util.ArrayList;
import java.util.List;

import unnamed.AsyncHttpClient;
import unnamed.PrefUtils;
import unnamed.RequestParams;

public class CouponFragmentThree extends Fragment {
	private AsyncHttpClient asyncHttpClient;
	List<CouponDto> list;

	// 优惠券列表
	ListView mv;
	private Gson gson;
	CustomDialog dialog;
	CouponListAdapter adapter;

	RelativeLayout coupon_empty;
	/*
	 * 消息处理
	 */
	private Handler handler = new Handler() {
		// Handles message 11: the dialog is dismissed first, so it closes whether or not the list
		// is empty.
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 11:

				dialog.dismiss();
				ProListEntity pro = (ProListEntity) msg.obj;
				list = pro.getMycouponList();
				List<CouponDto> l = new ArrayList<CouponDto>();
				// 1.设置优惠券状态，2为已过期
				for (CouponDto c : list) {
					c.setPicState("2");
					l.add(c);
				}
				
				Log.e("<<<<<<<<<已过期<<<<<<<<<<\t", list.size()+"");
				
				// An empty reply hides the list and shows the placeholder layout, with no adapter
				// set.
				if(list.size() == 0 ){
					mv.setVisibility(View.GONE);
					coupon_empty.setVisibility(View.VISIBLE);
				}else{
					adapter = new CouponListAdapter(l, getActivity());
					mv.setAdapter(adapter);
				}
				break;
			default:
				break;
			}
		};
	};

	private static CouponFragmentThree all;

	/**
	 * Nothing in this class assigns all, so a fresh fragment is returned on every call.
	 */
	public static CouponFragmentThree newInstance() {
		if (all == null) {
			return new CouponFragmentThree();
		}
		return all;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Created before postAllOrder runs, since that method shows this dialog right away.
		dialog = new CustomDialog(getActivity(), R.layout.juai_progress, R.style.DialogTheme, "加载中...");

		asyncHttpClient = new AsyncHttpClient();
		gson = new Gson();
		postAllOrder();

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.juai_coupon_index, container, false);
		mv = (ListView) v.findViewById(R.id.coupon_index_mv);
		coupon_empty = (RelativeLayout) v.findViewById(R.id.coupon_empty);
		return v;
	}

	/**
	 * Sends openId, expired "1" and a first page of 30. The openId comes from the stored userName,
	 * with an empty string when none is saved.
	 */
	private void postAllOrder() {
		dialog.show();
		RequestParams params = new RequestParams();
		// 获得openId,需要userName
		String userName = PrefUtils.getString(getActivity(), "userName", "");
		String openId = CheckRegBiz.toToken(getActivity(), userName);

		params.put("openId", openId);
		//已过期
		params.put("expired", "1");
		params.put("pageNum", "1");
		params.put("pageSize", "30");
		new HttpUtils(getActivity(), gson, handler, 11).postServerJson(asyncHttpClient,
				"https://www.shop.example/couponApi/list.do", params, ProListEntity.class);
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}
}
