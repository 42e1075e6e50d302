/*
 * Builds the home screen. onCreate starts a POST for the home data through HttpUtils, which
 * reports back on this fragment's handler with code 11 and a parsed HomeEntity. Case 11 then fills
 * the header carousel from the hot sales and merges ongoing and upcoming specials into one list
 * for MainAdapter. Pull-to-refresh waits 1.5 seconds, calls the list view's a() and b(), and posts
 * the request again. The handler also shows or hides the back-to-top button on codes 22 and 33.
 * onCreateView sends the app name to the host activity's handler with code 91.
 */
package com.zenvania.android.fragments;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.google.gson.Gson;
import com.zenvania.android.R;
import com.zenvania.android.acts.MainActivity;
import com.zenvania.android.acts.pro.GoingListActivity;
import com.zenvania.android.acts.pro.ProductListActivity;
import com.zenvania.android.adapter.ImageAdapter;
import com.zenvania.android.adapter.MainAdapter;
import com.zenvania.android.biz.HttpUtils;
import com.zenvania.android.entity.HomeEntity;
import com.zenvania.android.entity.HotSaleDto;
import com.zenvania.android.entity.SpecialCollectDto;
import com.zenvania.android.utils.DateUtils;
import com.zenvania.android.view.CustomDialog;
import com.zenvania.refresh.XListView;
import com.zenvania.refresh.XListViewFooter;
import com.zenvania.widget.CircleFlowIndicator;
import com.zenvania.widget.ViewFlow;

import android.content.Intent;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import com.objsp.framework.http.util.AsyncHttpClient;
import com.objsp.framework.http.util.RequestParams;

public class FragmentMain extends Fragment implements XListView.a {
	
	MainAdapter adapter;
	List<SpecialCollectDto> spList,spfList;
	List<HotSaleDto> hotSales;
	int size;
	ImageView toUp;
	
	private AsyncHttpClient asyncHttpClient;
	private Gson gson;
	CustomDialog dialog;
	
	private ViewFlow viewFlow;
	XListView lv;
	
	Handler handler=new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Case 11 uses lv and toUp's view tree, so it relies on onCreateView having run before
			// the reply arrives.
			switch (msg.what) {
			case 11:
				dialog.dismiss();
				HomeEntity home=(HomeEntity) msg.obj;
				hotSales=home.getHotSales();
				// hotSales and size are both read by lunHand, so they must be set before it is
				// called.
				size=home.getHotSales().size();
				lunHand();
				spList=home.getOngoingSpecials();
				spfList=home.getUpcomingSpecials();
				List<SpecialCollectDto> list=adapterData();
				adapter=new MainAdapter(getActivity(), handler, list);
				// This count tells the adapter how many leading rows are ongoing specials, which
				// matches the order adapterData builds. A null list counts as 0.
				adapter.addSpSize(spList==null?0:spList.size());
				lv.setAdapter(adapter);
				break;
			case 22:toUp.setVisibility(View.VISIBLE);break;
			case 33:toUp.setVisibility(View.GONE);break;
			}
		}
	};
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		asyncHttpClient=new AsyncHttpClient();
		gson=new Gson();
		dialog=new CustomDialog(getActivity(), R.layout.juai_progress, R.style.DialogTheme, "加载中...");
		dialog.setCanceledOnTouchOutside(false);
		// The request starts once per fragment instance rather than once per view creation.
		// toPostSpecial calls dialog.show, so the dialog must be created first.
		toPostSpecial();
	}
	
	/*
	 * 获取首页数据
	 */
	private void toPostSpecial() {
		dialog.show();
		RequestParams pam=new RequestParams();
		// Passing the handler and code 11 means the parsed reply comes back as message 11.
		HttpUtils hUtils=new HttpUtils(getActivity(),gson,handler,11);
		hUtils.postServerJson(asyncHttpClient, "http://www.store.example/specialApi/all.do", pam,HomeEntity.class);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.juai_fragment_index, container, false);
		toUp=(ImageView)v.findViewById(R.id.m_iv_up);
		toUp.setOnClickListener(toUpClick);
		lv=(XListView)v.findViewById(R.id.lv);
		lv.setPullLoadEnable(true);
		lv.setXListViewListener(this);
		// lunHand later looks up viewflow and viewflowindic inside lv, so it depends on this
		// header having been added.
		View header=LayoutInflater.from(getActivity()).inflate(R.layout.juai_testlun, null);
		lv.addHeaderView(header);
		lv.setOnItemClickListener(onItemClickListener);
		MainActivity act=(MainActivity)getActivity();
		Message mes=new Message();
		mes.obj=getString(R.string.app_name);
		mes.what=91;
		act.handler.sendMessage(mes);
		return v;
	}
	
	private View.OnClickListener toUpClick=new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			lv.setSelection(0);
		}
	};
	
	public void lunHand(){
		viewFlow = (ViewFlow) lv.findViewById(R.id.viewflow);
		viewFlow.setAdapter(new ImageAdapter(getActivity(), hotSales));
		viewFlow.setmSideBuffer(size);
		CircleFlowIndicator indic = (CircleFlowIndicator) lv.findViewById(R.id.viewflowindic);
		viewFlow.setFlowIndicator(indic);
		viewFlow.setTimeSpan(3000);
		// The start index is a multiple of the hot-sale count. For example, 5 hot sales give 5000,
		// and 0 hot sales give 0.
		viewFlow.setSelection(size*1000); 
		viewFlow.a();
	}
	
	/**
	 * Returns the ongoing specials first, each given an rTime computed from its end date and the
	 * server system time. Upcoming specials follow, each given an rTime from its begin date and a
	 * cTime from zhongjian on the same two dates. All dates use the pattern yyyy-MM-dd HH:mm:ss. A
	 * null list is skipped, so two nulls give an empty list. The entries are modified in place.
	 */
	final List<SpecialCollectDto> adapterData(){
		List<SpecialCollectDto> listSpecial = new ArrayList<SpecialCollectDto>();
		if(spList!=null){
			for (SpecialCollectDto specials: spList) {
				specials.setrTime(DateUtils.youshangjiao(
						specials.getEndDate(), "yyyy-MM-dd HH:mm:ss",
						specials.getSystemTime(), "yyyy-MM-dd HH:mm:ss"));
				listSpecial.add(specials);
			}
		}
		if(spfList!=null){
			for (SpecialCollectDto specials: spfList) {
				String fot=DateUtils.zhongjian(specials.getBeginDate(), "yyyy-MM-dd HH:mm:ss", specials.getSystemTime(), "yyyy-MM-dd HH:mm:ss");
				specials.setrTime(DateUtils.youshangjiao(
						specials.getBeginDate(), "yyyy-MM-dd HH:mm:ss",
						specials.getSystemTime(), "yyyy-MM-dd HH:mm:ss"));
				specials.setcTime(fot);
				listSpecial.add(specials);
			}
			return listSpecial;
		}
		return listSpecial;
	}
	
	private AdapterView.OnItemClickListener onItemClickListener=new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			SpecialCollectDto sp=null;
			SpecialCollectDto spf=null;
			// Positions assume three rows before the first ongoing special and one row between the
			// two groups. For example, with 4 ongoing specials, positions 3 to 6 map to spList 0
			// to 3, position 7 opens nothing, and position 8 maps to spfList 0.
			int spsz=spList==null?0:spList.size();
			if(position<spsz+3 ){
				sp=spList.get(position-3);
			}else if(position>spsz+3){
				spf=spfList.get(position-spsz-4);
			}
			if(sp!=null){
				Intent in=new Intent(getActivity(), ProductListActivity.class);
				in.putExtra("Special_sp", sp);
				startActivity(in);
			}else if(spf!=null){
				Intent in=new Intent(getActivity(), GoingListActivity.class);
				in.putExtra("Special_spf", spf);
				startActivity(in);
			}
		}
	};

	@Override
	public void onRefresh() {
		// The Handler is bound to the calling thread's looper. After 1.5 seconds onLoad runs on
		// it.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				onLoad();
			}
		}, 1500);
	}

	@Override
	public void onLoadMore() {
		// Only the footer's static flag and the pull-load setting change here; no data is
		// requested.
		XListViewFooter.d=true;
		lv.setPullLoadEnable(true);
	}
	
	/**
	 * After lv.a() and lv.b(), the refresh time is stamped and the home request repeats. That
	 * request shows the dialog again and rebuilds the adapter when message 11 arrives.
	 */
	final void onLoad() {
		lv.a();
		lv.b();
		lv.setRefreshTime(getDate());
		toPostSpecial();
	}

	private String getDate() {
		// The pattern is month and day followed by clock time, with no year.
		SimpleDateFormat formatDate = new SimpleDateFormat("MM月dd日 HH:mm:ss");
        return formatDate.format(new Date(System.currentTimeMillis()));
	}
	
	
	
	
}
