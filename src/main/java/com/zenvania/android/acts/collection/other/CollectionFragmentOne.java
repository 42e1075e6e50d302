/*
 * Loads the user's collected brand specials from the server and shows them in a list, with an
 * empty-state panel when there are none. onCreate shows a progress dialog and posts the request.
 * The reply reaches CollectionFragmentOneHandler under message code 11, which stores the current
 * and upcoming lists in this fragment's package-visible fields, calls adapterData and installs the
 * adapter. Tapping a row maps its list position back to one of the two stored lists and opens a
 * detail screen for that item.
 */
package com.zenvania.android.acts.collection.other;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.zenvania.android.R;
import com.zenvania.android.acts.MainActivity;
import com.zenvania.android.acts.pro.GoingListActivity;
import com.zenvania.android.acts.pro.ProductListActivity;
import com.zenvania.android.adapter.CollectListAdapter;
import com.zenvania.android.biz.CheckRegBiz;
import com.zenvania.android.biz.HttpUtils;
import com.zenvania.android.entity.HomeEntity;
import com.zenvania.android.entity.SpecialCollectDto;
import com.zenvania.android.utils.DateUtils;
import com.zenvania.android.view.CustomDialog;

import java.util.ArrayList;
import java.util.List;

import com.objsp.framework.http.util.AsyncHttpClient;
import com.objsp.framework.http.util.RequestParams;
import com.objsp.framework.utils.IntentUtils;
import com.objsp.framework.utils.PreferencesUtils;

public class CollectionFragmentOne extends Fragment implements AdapterView.OnItemClickListener{
	ListView mv;
	CustomDialog dialog;
    private AsyncHttpClient asyncHttpClient;
    private Gson gson;
	CollectListAdapter adapter;
	List<SpecialCollectDto> spList;
	List<SpecialCollectDto> spfList;
	RelativeLayout coupon_empty;
	private Button collect_empty_btn;//主页进行购物
	private TextView param_tv_cuntent;
	public CollectionFragmentOne() {
	}

	/**
	 * Returned by newInstance when set, in place of a new fragment.
	 */
	private static CollectionFragmentOne all;

	public static CollectionFragmentOne newInstance() {
		return all == null ? new CollectionFragmentOne() : all;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {// 初始化基础数据
		super.onCreate(savedInstanceState);
		// Created before postAllOrder runs below, because postAllOrder shows it and the handler
		// dismisses it when the response arrives.
		dialog = new CustomDialog(getActivity(), R.layout.juai_progress, R.style.DialogTheme, "加载中...");
         asyncHttpClient = new AsyncHttpClient();
         gson = new Gson();
		 postAllOrder();
	}

	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.juai_collect_index, container, false);
		mv = (ListView) view.findViewById(R.id.collect_index_mv);
		coupon_empty = (RelativeLayout) view.findViewById(R.id.collect_rl);
		collect_empty_btn = (Button) view.findViewById(R.id.collect_empty_btn);
		param_tv_cuntent = (TextView)view.findViewById(R.id.param_tv_cuntent);
        // Each fragment sets its own message on the empty-state panel from a string resource.
        param_tv_cuntent.setText(R.string.collectemtry2);
		mv.setOnItemClickListener(this);
		collect_empty_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				IntentUtils.jumpActivity(getActivity(), MainActivity.class);
				// Sets the "toRefresh" preference to true as the main screen is opened.
				PreferencesUtils.putBoolean(getActivity(), "toRefresh", true);
			}
		});
		return view;
	}

    /**
     * Because this is a field initialiser, the handler already exists when onCreate calls
     * postAllOrder and passes it to HttpUtils.
     */
    Handler handler = new CollectionFragmentOneHandler(this);

	private void postAllOrder() {
			dialog.show();
			RequestParams params = new RequestParams();
			String phone = PreferencesUtils.getString(getActivity(), "userName", "");
			// The openId sent is a token derived from the phone number stored under "userName".
			String openid = CheckRegBiz.toToken(getActivity(), phone);
			params.put("openId", openid);
			// The reply is parsed as a HomeEntity and delivered with code 11, which is the value
			// CollectionFragmentOneHandler switches on.
			new HttpUtils(getActivity(), gson, handler, 11).postServerJson(asyncHttpClient, "https://www.collect-shop.example/collectApi/specialCollectList.do", params, HomeEntity.class);
	}
    /*** 装载adapter里面的数据*/
    final List<SpecialCollectDto> adapterData(){
        // Builds one list with the current specials first and the upcoming ones after them,
        // filling each DTO's time fields in place. A null list adds nothing. Current items get
        // rTime from their end date against the server's system time. Upcoming items get both
        // cTime and rTime from their begin date.
        List<SpecialCollectDto> listDto = new ArrayList<SpecialCollectDto>();
        if (spList!=null){
            for (SpecialCollectDto sp :spList){
                String rTime = DateUtils.youshangjiao(sp.getEndDate(), "yyyy-MM-dd HH:mm:ss", sp.getSystemTime(), "yyyy-MM-dd HH:mm:ss");
                sp.setrTime(rTime);
                listDto.add(sp);
            }
        }
        if (spfList!=null){
            for (SpecialCollectDto spf :spfList){
                String cTime = DateUtils.zhongjian(spf.getBeginDate(), "yyyy-MM-dd HH:mm:ss", spf.getSystemTime(), "yyyy-MM-dd HH:mm:ss");
                String rTime = DateUtils.youshangjiao(spf.getBeginDate(), "yyyy-MM-dd HH:mm:ss", spf.getSystemTime(), "yyyy-MM-dd HH:mm:ss");
                spf.setrTime(rTime);
                spf.setcTime(cTime);
                listDto.add(spf);
            }
        }
        return listDto;
    }

    @Override
    public void onPause() {
    	super.onPause();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

	@Override
	public void onItemClick(AdapterView<?> parent, View arg1, int position,long arg3) {
		SpecialCollectDto spDto = null;
		SpecialCollectDto spfDto = null;
		// With n current items, positions 1 to n map to spList indexes 0 to n-1, and positions
		// from n+2 map to spfList from index 0, so one row sits before each group. For example,
		// with n=3, position 5 gives spfList.get(0).
		if (position <= spList.size()){
			spDto = spList.get(position-1);
		}else{
			spfDto = spfList.get(position-spList.size()-2);
		}
		if (spDto!=null){
			
			// The special price is overwritten with the discount value before the DTO is passed on
			// as an extra.
			spDto.setSpecialPrice(spDto.getSpecialDiscount());
	    	Intent intent = new Intent(getActivity(),ProductListActivity.class);
			intent.putExtra("Special_sp", spDto);
			// Both branches use request code 329. Current items open ProductListActivity under
			// "Special_sp", and upcoming ones open GoingListActivity under "Special_spf".
			startActivityForResult(intent, 329);
		}else if (spfDto!=null){
			spfDto.setSpecialPrice(spfDto.getSpecialDiscount());
	    	Intent intent = new Intent(getActivity(),GoingListActivity.class);
			intent.putExtra("Special_spf", spfDto);
			startActivityForResult(intent, 329);
		}
	}

}
