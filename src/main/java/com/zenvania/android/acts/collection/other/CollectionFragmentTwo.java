/*
 * Loads the user's collected goods and shows them in a list, with an empty-state panel, in the
 * same way as the brand fragment. onCreate shows the progress dialog and posts the request.
 * CollectionFragmentTwoHandler receives the HomeEntity under code 11, stores the current and
 * upcoming goods lists in this fragment's fields and builds the adapter from them. adapterData
 * formats the prices of both lists for display.
 */
package com.zenvania.android.acts.collection.other;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.google.gson.Gson;
import com.zenvania.android.R;
import com.zenvania.android.acts.MainActivity;
import com.zenvania.android.adapter.CollectProListAdapter;
import com.zenvania.android.biz.CheckRegBiz;
import com.zenvania.android.biz.HttpUtils;
import com.zenvania.android.entity.CommodityCollectDto;
import com.zenvania.android.entity.HomeEntity;
import com.zenvania.android.utils.ChangeString;
import com.zenvania.android.view.CustomDialog;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import com.objsp.framework.http.util.AsyncHttpClient;
import com.objsp.framework.http.util.RequestParams;
import com.objsp.framework.utils.IntentUtils;
import com.objsp.framework.utils.PreferencesUtils;

public class CollectionFragmentTwo extends Fragment {
	ListView gv;
	CustomDialog dialog;
    private AsyncHttpClient asyncHttpClient;
    private Gson gson;
	CollectProListAdapter adapter;
	List<CommodityCollectDto> comList;
	List<CommodityCollectDto> comfList;
	RelativeLayout coupon_empty;
	private Button collect_empty_btn;//主页进行购物
	public CollectionFragmentTwo() {
	}

	/**
	 * Returned by newInstance when set, in place of a new fragment.
	 */
	private static CollectionFragmentTwo all;

	public static CollectionFragmentTwo newInstance() {
		return all == null ? new CollectionFragmentTwo() : all;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {// 初始化基础数据
		super.onCreate(savedInstanceState);
		// Must exist before postAllOrder shows it; the handler dismisses it when the response
		// arrives.
		dialog = new CustomDialog(getActivity(), R.layout.juai_progress,R.style.DialogTheme, "加载中...");
         asyncHttpClient = new AsyncHttpClient();
         gson = new Gson();
		 postAllOrder();
	}

	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.juai_collect_listindex,container, false);
		gv = (ListView) view.findViewById(R.id.lv_collect);
		coupon_empty = (RelativeLayout) view.findViewById(R.id.collect_rl);
		collect_empty_btn = (Button) view.findViewById(R.id.collect_empty_btn);
		collect_empty_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				IntentUtils.jumpActivity(getActivity(), MainActivity.class);
			    // Sets the "toRefresh" preference to true as the main screen is opened.
			    PreferencesUtils.putBoolean(getActivity(), "toRefresh", true);
			}
		});
		return view;
	}

	/**
	 * Because this is a field initialiser, the handler is ready before onCreate sends the request
	 * that reports back to it.
	 */
	private Handler handler= new CollectionFragmentTwoHandler(this);

	private void postAllOrder() {
			dialog.show();
			RequestParams params = new RequestParams();
			String phone = PreferencesUtils.getString(getActivity(), "userName", "");
			// The openId token is derived from the phone number stored under "userName".
			String openid = CheckRegBiz.toToken(getActivity(), phone);
			params.put("openId", openid);
			// The reply is parsed as a HomeEntity and delivered to the handler with code 11.
			new HttpUtils(getActivity(), gson,handler,11).postServerJson(asyncHttpClient, "https://www.collect-shop.example/collectApi/commodityCollectList.do", params, HomeEntity.class);
	}

    @Override
    public void onPause() {
    	super.onPause();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }
    /**装载adapter的数据*/
	public List<CommodityCollectDto> adapterData(){
		// Merges the current goods and then the upcoming goods. Each DTO's current and regular
		// prices are rewritten in place as "￥" followed by the BigDecimal that
		// ChangeString.changeBig0 returns. A null list adds nothing.
		List<CommodityCollectDto> listDto = new ArrayList<CommodityCollectDto>();
		if (comList!=null ){
			for (CommodityCollectDto com: comList) {
				BigDecimal currentPrice = ChangeString.changeBig0(com.getCurrentPrice());
				BigDecimal price = ChangeString.changeBig0(com.getPrice());
				com.setCurrentPrice("￥"+currentPrice);
				com.setPrice("￥"+price);
				listDto.add(com);
			}
		}
		if(comfList!=null){
			for (CommodityCollectDto com: comfList) {
				BigDecimal currentPrice = ChangeString.changeBig0(com.getCurrentPrice());
				BigDecimal price = ChangeString.changeBig0(com.getPrice());
				com.setCurrentPrice("￥"+currentPrice);
				com.setPrice("￥"+price);
				listDto.add(com);
			}
		}
		return listDto;
	}
}
