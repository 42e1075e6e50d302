/*
 * Loads the signed-in user's collected goods from the server and shows them in two grids, one
 * filled from the "now" list and one from the "will" list. onCreate sends the request, and the
 * reply comes back on handler. The handler parses the JSON into CollectGoodsEntity, builds one
 * adapter per list, and either hides empty sections or shows the shared empty panel. It works on
 * the grids and injected layouts that onCreateView sets up. Tapping a grid cell opens the goods
 * detail screen for that item.
 */
package com.zenvania.android.acts.collect.frag;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenvania.android.R;
import com.zenvania.android.acts.goods.GoodsActivity;
import com.zenvania.android.adapter.CollectGoodsAdapter;
import com.zenvania.android.base.BaseFragment;
import com.zenvania.android.entity.CollectGoodsEntity;
import com.zenvania.android.entity.ServerJson;
import com.zenvania.android.utils.http.MyJsonBiz;
import com.zenvania.android.utils.http.impl.BaseAsynImpl;
import com.zenvania.android.views.GridViewForScrollView;
import com.objsp.framework.http.util.RequestParams;
import com.objsp.framework.ioc.IOCView;
import com.objsp.framework.ioc.view.annotation.InjectView;
import com.objsp.framework.ioc.view.annotation.event.OnClick;
import com.objsp.framework.utils.AndroidCheckUtils;
import com.objsp.framework.utils.IntentUtils;

import java.util.List;

public class CollectGoodsFragment extends BaseFragment {

	/**
	 * Both grids are found in onCreateView; each gets its own click listener so a tap can be
	 * traced back to the right list.
	 */
	private GridViewForScrollView gv_ing, gv_going;
	private CollectGoodsAdapter cga, cgaGo;
	/**
	 * Filled by the handler and read by the click listeners, which index them with the tapped grid
	 * position.
	 */
	private List<CollectGoodsEntity> goodsIng, goodsGoing;
	@InjectView(R.id.cart_empty)
	private RelativeLayout empty;
	@InjectView(R.id.cart_empty_tv)
	private TextView emptyTv;
	@InjectView(R.id.collect_ing)
	private LinearLayout ingLL;
	@InjectView(R.id.collect_going)
	private LinearLayout goingLL;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		postData();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.juai_collect_list_goods,
				container, false);
		// Fills the @InjectView fields from the inflated layout; the handler's visibility changes
		// depend on these fields.
		IOCView.injectView(this, view);
		gv_ing = (GridViewForScrollView) view.findViewById(R.id.collect_gv_ing);
		gv_going = (GridViewForScrollView) view
				.findViewById(R.id.collect_gv_going);
		gv_ing.setOnItemClickListener(new IngItem());
		gv_going.setOnItemClickListener(new GoingItem());
		return view;
	}

	private void postData() {
		RequestParams params = new RequestParams();
		// The token built from the activity and the user name is the only request parameter, sent
		// as openId.
		String str = AndroidCheckUtils
				.toToken(getActivity(), getUserName());
		params.put("openId", str);
		// Posts asynchronously; the outcome reaches handler as a Message whose obj is a
		// ServerJson.
		new BaseAsynImpl(getActivity(), params, handler)
				.postServer("http://www.shop.example/collectApi/commodityCollectList.do");
	}

	@OnClick(R.id.collect_ll_special)
	public void toSpeical(View btn) {
		IntentUtils.jumpActivity_Result(getActivity(), 236);
	}

	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			ServerJson baseObj = (ServerJson) msg.obj;
			// Dismissed before the switch, so it runs for every message code, not only for
			// success.
			loading.dismiss();
			switch (msg.what) {
			// Only code 0 is acted on; any other code leaves the grids and sections as they were.
			case 0:
				String datas = baseObj.datas;
				// The payload in ServerJson.datas holds both lists; cge is read without a null
				// check.
				CollectGoodsEntity cge = MyJsonBiz.strToBean(datas,
						CollectGoodsEntity.class);
				goodsIng = cge.getCommodityCollectNowList();
				goodsGoing = cge.getCommodityCollectWillList();
				cga = new CollectGoodsAdapter(goodsIng, getActivity(),
						imageLoader);
				cgaGo = new CollectGoodsAdapter(goodsGoing, getActivity(),
						imageLoader);
				// With both lists empty, for example 0 and 0 items, both sections are hidden and
				// the empty panel shows the collection-empty text.
				if (goodsIng.size() == 0 && goodsGoing.size() == 0) {
					ingLL.setVisibility(View.GONE);
					goingLL.setVisibility(View.GONE);
					empty.setVisibility(View.VISIBLE);
					emptyTv.setText(R.string.collent_empty_text);
				} else {
					// If only one list is empty, just its section is hidden; both adapters are
					// still attached below.
					if (goodsIng.size() == 0) {
						ingLL.setVisibility(View.GONE);
					}
					if (goodsGoing.size() == 0) {
						goingLL.setVisibility(View.GONE);
					}
					gv_ing.setAdapter(cga);
					gv_going.setAdapter(cgaGo);
				}
				break;

			default:
				break;
			}
		}

	};

	private final class IngItem implements AdapterView.OnItemClickListener {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// The position indexes goodsIng directly because cga was built from that same list.
			// The commodity id goes into the second parameter, which is stored as "commodityId".
			// Request code 411 marks a tap in the "now" grid.
			jumpSpecialList(goodsIng.get(position).getSpecialId(), goodsIng
					.get(position).getCommodityId(), 411);
		}
	}

	private final class GoingItem implements AdapterView.OnItemClickListener {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// Same as the other grid, but reads goodsGoing and uses request code 412.
			jumpSpecialList(goodsGoing.get(position).getSpecialId(),
					goodsGoing.get(position).getCommodityId(), 412);
		}
	}

	/**
	 * 跳转到商品详情
	 */
	private void jumpSpecialList(String spId, String spName, int requestCode) {
		// Sends both ids to GoodsActivity, and the fragment receives the result under the given
		// request code.
		Intent intent = new Intent(getActivity(), GoodsActivity.class);
		intent.putExtra("specialId", spId);
		intent.putExtra("commodityId", spName);
		startActivityForResult(intent, requestCode);
	}
}
