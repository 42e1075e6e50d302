/*
 * Fetches the user's collected specials and lists them in two lists: ongoing and upcoming.
 * onCreate shows the loading dialog and sends a GET whose path ends with the user's token. The
 * reply arrives on handler as a raw string. The handler dismisses the dialog and parses the string
 * into CollectSpecialEntity. It replaces missing lists with empty ones, builds an adapter for each
 * list, and shows or hides each section or the shared empty panel. Tapping a row opens the goods
 * list screen for that special, passing its id and name.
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
import com.zenvania.android.acts.goods.GoodsListActivity;
import com.zenvania.android.adapter.CollectSpecialAdapter;
import com.zenvania.android.base.BaseFragment;
import com.zenvania.android.entity.CollectSpecialEntity;
import com.zenvania.android.utils.http.BaseAsyn;
import com.zenvania.android.utils.http.NewMyJsonBiz;
import com.zenvania.android.utils.http.impl.NewBaseAsynImpl;
import com.zenvania.android.views.ListViewForScrollView;
import com.objsp.framework.http.util.RequestParams;
import com.objsp.framework.ioc.IOCView;
import com.objsp.framework.ioc.view.annotation.InjectView;
import com.objsp.framework.ioc.view.annotation.event.OnClick;
import com.objsp.framework.utils.AndroidCheckUtils;
import com.objsp.framework.utils.IntentUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 收藏的专辑详情
 * 
 */
public class CollectSpecialFragment extends BaseFragment {

	/**
	 * Found in onCreateView; lv_ing shows ongoing specials and lv_going shows upcoming ones.
	 */
	private ListViewForScrollView lv_ing, lv_going;
	private CollectSpecialAdapter csa, csaGo;
	/**
	 * Set by the handler, never left null after a code-0 reply, and indexed by the click listeners
	 * using the tapped row position.
	 */
	private List<CollectSpecialEntity> sping, spGoing;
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
		View view = inflater.inflate(R.layout.juai_collect_list_special,
				container, false);
		// Fills the @InjectView fields that the handler later hides or shows.
		IOCView.injectView(this, view);
		lv_ing = (ListViewForScrollView) view.findViewById(R.id.collet_lv_ing);
		lv_going = (ListViewForScrollView) view
				.findViewById(R.id.collet_lv_going);
		lv_ing.setOnItemClickListener(new LvingItem());
		lv_going.setOnItemClickListener(new GoingItem());
		return view;
	}

	private void postData() {
		// Shown here and dismissed at the start of handleMessage, so the dialog covers the whole
		// request.
		loading.show();
		RequestParams params = new RequestParams();
		String openId = AndroidCheckUtils
				.toToken(getActivity(), getUserName());
		// params stays empty; the user is identified only by the token appended to the URL path.
		BaseAsyn ba = new NewBaseAsynImpl(getActivity(), params, handler);
		ba.getServer("http://203.0.113.10:8081/ShopService/service/rest/sale/specialCollectList/" + openId);
	}

	@OnClick(R.id.collect_ll_special)
	public void toSpeical(View btn) {
		IntentUtils.jumpActivity_Result(getActivity(), 236);
	}

	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			loading.dismiss();
			switch (msg.what) {
			case 0:
				// Unlike the goods fragment, msg.obj here is the response body string itself, not
				// a ServerJson.
				String str = (String) msg.obj;
				CollectSpecialEntity cse = NewMyJsonBiz.strToBean(str,
						CollectSpecialEntity.class);
				sping = cse.getOngoingSpecials();
				spGoing = cse.getUpcomingSpecials();
				// Null lists become empty ones so the size checks below cannot fail. For example,
				// if the reply has no upcoming specials, spGoing becomes an empty list and goingLL
				// is hidden.
				if (sping == null) {
					sping = new ArrayList<CollectSpecialEntity>();
				}
				if (spGoing == null) {
					spGoing = new ArrayList<CollectSpecialEntity>();
				}
				csa = new CollectSpecialAdapter(sping, getActivity(),
						imageLoader);
				csaGo = new CollectSpecialAdapter(spGoing, getActivity(),
						imageLoader);
				// Both lists empty: both sections are hidden and only the empty panel with its
				// text is shown.
				if (sping.size() == 0 && spGoing.size() == 0) {
					ingLL.setVisibility(View.GONE);
					goingLL.setVisibility(View.GONE);
					empty.setVisibility(View.VISIBLE);
					emptyTv.setText(R.string.collent_empty_text);
				} else {
					// Only the empty list's section is hidden; both adapters are attached either
					// way.
					if (sping.size() == 0) {
						ingLL.setVisibility(View.GONE);
					}
					if (spGoing.size() == 0) {
						goingLL.setVisibility(View.GONE);
					}
					lv_ing.setAdapter(csa);
					lv_going.setAdapter(csaGo);
				}
				break;

			default:
				break;
			}
		}

	};

	private final class LvingItem implements AdapterView.OnItemClickListener {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// The position maps straight into sping because csa wraps that same list. Request code
			// 511 marks a tap on the ongoing list.
			jumpSpecialList(sping.get(position).getSpecialId(), sping.get(
					position).getSpecialName(), 511);
		}
	}

	private final class GoingItem implements AdapterView.OnItemClickListener {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// Reads spGoing and uses request code 512 for taps on the upcoming list.
			jumpSpecialList(spGoing.get(position).getSpecialId(),
					spGoing.get(position).getSpecialName(), 512);
		}
	}

	/**
	 * 跳转到商品列表
	 */
	private void jumpSpecialList(String spId, String spName, int requestCode) {
		// Passes the special's id and name to GoodsListActivity; the result returns to this
		// fragment under the given request code.
		Intent intent = new Intent(getActivity(), GoodsListActivity.class);
		intent.putExtra("specialId", spId);
		intent.putExtra("specialName", spName);
		startActivityForResult(intent, requestCode);
	}
}
