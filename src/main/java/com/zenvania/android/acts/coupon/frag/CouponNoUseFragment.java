/*
 * Shows the user's unused coupons. Creating the view injects the views and then posts one request
 * for page 1, at most 30 coupons, with useState "1". The handler turns the reply's datas into a
 * CouponListEntity. An empty list hides the ListView and shows the empty layout; otherwise the
 * list is bound through CouponListAdapter with mode "0".
 */
package com.zenvania.android.acts.coupon.frag;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.zenvania.android.R;
import com.zenvania.android.adapter.CouponListAdapter;
import com.zenvania.android.base.BaseFragment;
import com.zenvania.android.entity.CouponListEntity;
import com.zenvania.android.entity.ServerJson;
import com.zenvania.android.utils.http.MyJsonBiz;
import com.zenvania.android.utils.http.impl.BaseAsynImpl;
import com.objsp.framework.http.util.RequestParams;
import com.objsp.framework.ioc.IOCView;
import com.objsp.framework.ioc.view.annotation.InjectView;
import com.objsp.framework.utils.AndroidCheckUtils;

import java.util.List;

public class CouponNoUseFragment extends BaseFragment{

	@InjectView(R.id.coupon_index_mv)
	private ListView lv;
	@InjectView(R.id.coupon_empty)
	private RelativeLayout empty;
	
	private List<CouponListEntity> list;
	private CouponListAdapter adapter;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.juai_coupon_list, container, false);
		// Must run before postAllOrder so that lv and empty are already set when the handler uses
		// them.
		IOCView.injectView(this, view);
		postAllOrder();
		return view;
	}
	
	private void postAllOrder(){
		loading.show();
		RequestParams params = new RequestParams();
		String token = AndroidCheckUtils.toToken(getActivity(), getUserName());
		params.put("openId", token);
		// useState "1" selects this tab; the used tab sends "0" and the expired tab sends expired
		// "1" in its place.
		params.put("useState", "1");
		params.put("pageNum", "1");
		// Only the first page is requested, so at most 30 coupons are shown.
		params.put("pageSize", "30");
		new BaseAsynImpl(getActivity(), params, handler).postServer("http://www.shop.example/couponApi/list.do");
	}
	
	private Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			ServerJson baseObj;
			baseObj = (ServerJson) msg.obj;
			String datas;
			loading.dismiss();
			// Only what == 0 fills the list; other codes leave the screen as inflated.
			switch(msg.what){
			case 0:
				datas = baseObj.datas;
				CouponListEntity cle = MyJsonBiz.strToBean(datas, CouponListEntity.class);
				list = cle.getMycouponList();
				// With zero coupons the list is hidden and the empty layout shown instead of
				// binding an empty adapter.
				if(list.size() == 0){
					lv.setVisibility(View.GONE);
					empty.setVisibility(View.VISIBLE);
				}else{
					// Mode "0" tells the adapter these are unused coupons; the used and expired
					// tabs pass "1" and "2".
					adapter = new CouponListAdapter(getActivity(), list, "0");
					lv.setAdapter(adapter);
				}
				break;
			default:
				break;
			}
		}
	};
}
