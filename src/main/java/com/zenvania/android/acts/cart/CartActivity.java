/*
 * Loads the current user's cart from the server and shows its items with the total and saved
 * amounts, or an empty panel when no items come back. postCart sends the user token, and the
 * handler parses the reply into ce, rewrites item prices with changeData, and builds a CartAdapter
 * that is also handed the handler. Codes 14, 15 and 16 arriving on the handler go through
 * updateCart. It reloads the cart when the server result is "0" and otherwise shows an
 * out-of-stock dialog. Any return from another activity reloads the cart as well.
 */
package com.zenvania.android.acts.cart;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenvania.android.R;
import com.zenvania.android.acts.pay.PayCenterActivity;
import com.zenvania.android.adapter.CartAdapter;
import com.zenvania.android.base.BaseActivity;
import com.zenvania.android.biz.DialogBiz;
import com.zenvania.android.entity.AddCartResult;
import com.zenvania.android.entity.CartEntity;
import com.zenvania.android.entity.ServerJson;
import com.zenvania.android.utils.http.MyJsonBiz;
import com.zenvania.android.utils.http.impl.BaseAsynImpl;
import com.objsp.framework.http.util.RequestParams;
import com.objsp.framework.ioc.IOCView;
import com.objsp.framework.ioc.view.annotation.ContentView;
import com.objsp.framework.ioc.view.annotation.InjectView;
import com.objsp.framework.ioc.view.annotation.event.OnClick;
import com.objsp.framework.utils.AndroidCheckUtils;
import com.objsp.framework.utils.IntentUtils;
import com.objsp.framework.utils.MyLog;

import java.util.ArrayList;
import java.util.List;

/**
 * @Title: 购物车
 * @Package com.zenvania.android.acts.cart
 */
@ContentView(R.layout.juai_cart)
public class CartActivity extends BaseActivity {
	@InjectView(R.id.cart_submit)
	private Button submit;
	@InjectView(R.id.addr_list_lv)
	private ListView lv;
	@InjectView(R.id.total_price)
	private TextView totalPrice;
	@InjectView(R.id.save_price)
	private TextView savePrice;
	@InjectView(R.id.cart_empty)
	private RelativeLayout empty;
	private CartAdapter adapter;
	/** 购物车实体类 */
	private CartEntity ce;
	/** 购物车数据List */
	private List<CartEntity> list;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		IOCView.injectView(this);
		super.setTitle(R.string.cart);
		submit.setText(R.string.cart_submit);
		postCart();
	}
	
	@OnClick(R.id.tv_back)
	public void titleBack(View btn) {
		IntentUtils.jumpActivity_Result(this, 187);
	}
	
	@OnClick(R.id.cart_submit)
	public void toOrder(View btn) {
		// Request code 611 is not checked. onActivityResult reloads the cart for every return.
		IntentUtils.jumpActivity_ForResult(this,
				PayCenterActivity.class, 611, false);// 去 支付中心页面
	}
	
	@OnClick(R.id.cart_empty_buy)
	public void toSpeical(View btn) {
		IntentUtils.jumpActivity_Result(this, 236);// 返回 今日特价页面
	}
	
	private void postCart() {
		loading.show();
		RequestParams params = new RequestParams();
		params.put("openId",
				AndroidCheckUtils.toToken(this, getUserName()));
		BaseAsynImpl baseAsyn = new BaseAsynImpl(this, params, handler);
		baseAsyn.postServer("http://www.shop.example/cartApi/cart4user.do");
	}
	
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			// The ServerJson cast runs for every code. updateCart casts msg.obj again on its own.
			ServerJson baseObj = (ServerJson) msg.obj;
			loading.dismiss();
			switch (msg.what) {
			case 0: {
				String datas = baseObj.datas;
				ce = (CartEntity) MyJsonBiz.strToBean(datas,
						CartEntity.class);
				list = ce.getCartSubExts();
				// An empty cart returns before changeData and setView. The total and saved texts
				// keep whatever they showed last.
				if (list.size() == 0) {
					lv.setVisibility(View.GONE);
					empty.setVisibility(View.VISIBLE);
					return;
				}
				// The list is swapped for the rewritten copy before the adapter gets it.
				list = changeData();
				adapter = new CartAdapter(CartActivity.this, list,
						handler, imageLoader);
				lv.setAdapter(adapter);
				setView();
			}
				break;
			case 14:
				updateCart(msg);
				break;
			case 15:
				updateCart(msg);
				break;
			case 16:
				updateCart(msg);
				break;
			case 2:
				MyLog.e("失败");
				break;
			default:
				break;
			}
		}
	};
	
	private void setView() {
		totalPrice.setText("￥" + ce.getSumPrice());
		savePrice.setText("￥" + ce.getReduceTotal());
	}
	
	/**
	 * Copies each item into a new list, mutating the same objects. A non-empty onsaleIndex is
	 * parsed into saleIndex, and a non-empty specialSubTotal replaces subTotal. For example,
	 * specialSubTotal "19.9" makes subTotal 19.9, while "" leaves subTotal unchanged.
	 */
	private List<CartEntity> changeData() {
		List<CartEntity> change = new ArrayList<CartEntity>();
		for (CartEntity cartEntity : list) {
			if (!cartEntity.getOnsaleIndex().equals("")) {
				cartEntity.setSaleIndex(Double
						.valueOf(cartEntity.getOnsaleIndex()));
			}
			if (!cartEntity.getSpecialSubTotal().equals("")) {
				cartEntity.setSubTotal(Double
						.valueOf(cartEntity.getSpecialSubTotal()));
			}
			change.add(cartEntity);
		}
		return change;
	}
	
	/**
	 * Shared by codes 14, 15 and 16. The datas of the reply are parsed as an AddCartResult.
	 */
	private void updateCart(Message msg) {
		ServerJson baseObj = (ServerJson) msg.obj;
		String datas = baseObj.datas;
		AddCartResult addCartResult = (AddCartResult) MyJsonBiz
				.strToBean(datas, AddCartResult.class);
		if (addCartResult.getResult().equals("0")) {
			// The handler has already dismissed the dialog, and postCart shows it again for the
			// fresh load.
			postCart();// 再次请求  购物车接口
		} else {
			loading.dismiss();
			DialogBiz.customDialog(CartActivity.this, true,
					"您所选商品库存不足哦", null, 0);
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Reloads no matter which request or result came back, including a cancel.
		postCart();
	}
}
