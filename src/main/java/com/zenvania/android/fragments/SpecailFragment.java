/*
 * Builds the specials index screen: a banner carousel, four feature tiles with a countdown, and
 * lists of ongoing and upcoming specials. onCreate sends the request; the handler's what 0 parses
 * the JSON into sie and calls setView, which fills the carousel, adapters and tiles and starts a
 * KjCountDownTimer that is given the same handler. That handler shows a formatted remaining time
 * for what 4 and an ended message for what 5. Tile and banner taps go through jump, which opens
 * goods detail when a commodity id is set and the goods list otherwise. sie is shared by the
 * handler and every click listener, so clicks read whatever the latest response put there.
 */
package com.zenvania.android.fragments;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenvania.android.R;
import com.zenvania.android.acts.goods.GoodsActivity;
import com.zenvania.android.acts.goods.GoodsListActivity;
import com.zenvania.android.adapter.SpecailAdapter;
import com.zenvania.android.biz.timer.KjCountDownTimer;
import com.zenvania.android.biz.timer.TimerBiz;
import com.zenvania.android.entity.AdvertisEntity;
import com.zenvania.android.entity.BannerEntity;
import com.zenvania.android.entity.SpecailEntity;
import com.zenvania.android.entity.SpecialIndexEntity;
import com.zenvania.android.utils.http.BaseAsyn;
import com.zenvania.android.utils.http.NewMyJsonBiz;
import com.zenvania.android.utils.http.impl.NewBaseAsynImpl;
import com.zenvania.android.views.CustomScrollView;
import com.zenvania.android.views.ImageCycleView;
import com.zenvania.android.views.ListViewForScrollView;
import com.zenvania.android.views.LoadingDialog;
import com.objsp.framework.http.util.RequestParams;
import com.objsp.framework.images.core.ImageLoader;
import com.objsp.framework.ioc.IOCView;
import com.objsp.framework.ioc.view.annotation.InjectView;
import com.objsp.framework.ioc.view.annotation.event.OnClick;
import com.objsp.framework.utils.StringUtils;

import java.util.ArrayList;

/**
 * 专场 碎片
 *
 */
public class SpecailFragment extends Fragment {

	/** 开奖倒计时 **/
	private static final int UI_KAI_JIANG_DAO_JI_SHI_MSG = 4;
	/** 开奖结束(活动已结束) **/
	private static final int UI_KAI_JIANG_ZHONG_MSG = 5;

	@InjectView(R.id.special_top_clock)
	private TextView clock;
	@InjectView(R.id.special_top_img)
	private ImageView img;
	@InjectView(R.id.special_top_img2)
	private ImageView img2;
	@InjectView(R.id.special_top_img3)
	private ImageView img3;
	@InjectView(R.id.special_top_img4)
	private ImageView img4;
	@InjectView(R.id.main_panel)
	private CustomScrollView sv;
	@InjectView(R.id.special_top_title)
	private TextView title;
	@InjectView(R.id.special_top_title2)
	private TextView title2;
	@InjectView(R.id.special_top_title3)
	private TextView title3;
	@InjectView(R.id.special_top_title4)
	private TextView title4;
	@InjectView(R.id.title_back)
	private ImageButton leftBtn;
	@InjectView(R.id.tv_title)
	private TextView titleTv;
	private ListViewForScrollView lv;
	private ListViewForScrollView goLv;
	private ImageCycleView mAdView;

	private SpecailAdapter sAdapter;
	private SpecailAdapter goAdapter;
	private String commId;
	private String commId2;
	private String commId3;
	private String commId4;
	private String spId;
	private String spId2;
	private String spId3;
	private String spId4;
	private String spName;
	private String spName2;
	private String spName3;
	private String spName4;
	private SpecialIndexEntity sie;
	private KjCountDownTimer kJCountDownTimer;
	/**
	 * Countdown length in milliseconds, used when no "snapUp" advert sets it: 120000000 ms is
	 * 120000 seconds, which is 33 hours 20 minutes.
	 */
	private long mSetTotalTime = 120000000;
	/**
	 * Tick interval in milliseconds, one second.
	 */
	private long mSetDownValue = 1000;
	private String showTimer;
	private LoadingDialog loading;
	private ImageLoader imageLoader;
	/**
	 * Created in onCreateView; setView appends to it, so the view must exist before the response
	 * is handled.
	 */
	private ArrayList<String> mImageUrl = null;

	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			loading.dismiss();
			switch (msg.what) {
			case 0:
				String str = (String) msg.obj;
				sie = NewMyJsonBiz.strToBean(str, SpecialIndexEntity.class);
				setView();
				// Posted rather than run at once, so the scroll to the top happens after this
				// message returns and after the adapters set in setView are in place.
				handler.post(new Runnable() {

					@Override
					public void run() {
						sv.fullScroll(View.FOCUS_UP);
					}
				});
				break;
			case UI_KAI_JIANG_DAO_JI_SHI_MSG:
				// msg.obj is read as text and parsed as a long; the what 4 case shows it as the
				// remaining time in TimerBiz's format.
				showTimer = TimerBiz.changeTimerFormat_SP(Long.parseLong(msg.obj.toString()));
				clock.setText(showTimer);
				break;
			case UI_KAI_JIANG_ZHONG_MSG:
				clock.setText("活动已结束");
				break;
			default:
				break;
			}
		}
	};

	// >>>>>>>>>>轮播跳转>>>>>>>>
	private ImageCycleView.ImageCycleViewListener mAdCycleViewListener = new ImageCycleView.ImageCycleViewListener() {
		// position indexes bannerDatas in the same order setView copied their picture paths into
		// mImageUrl. Request code 119 marks a banner tap.
		@Override
		public void onImageClick(int position, View imageView) {
			String bannerSpId = sie.getBannerDatas().get(position).getSpecialId();
			String bannerSpName = sie.getBannerDatas().get(position).getSpecialName();
			jump(bannerSpId, sie.getBannerDatas().get(position).getCommodityId(), bannerSpName, 119);
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The request starts here, before onCreateView injects the views the handler later writes
		// to.
		imageLoader = ImageLoader.getInstance();
		loading = new LoadingDialog(getActivity());
		loading.setCanceledOnTouchOutside(false);
		postData();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.juai_special_index, container, false);
		IOCView.injectView(this, view);
		leftBtn.setVisibility(View.GONE);
		titleTv.setText(R.string.bottom_special);

		// These three are looked up by id; sv is also injected above and is set again here to the
		// same view.
		lv = (ListViewForScrollView) view.findViewById(R.id.special_lv_ing);
		goLv = (ListViewForScrollView) view.findViewById(R.id.special_lv_going);
		sv = (CustomScrollView) view.findViewById(R.id.main_panel);
		mImageUrl = new ArrayList<String>();
		mAdView = (ImageCycleView) view.findViewById(R.id.ad_view);
		// Ongoing and upcoming lists get separate listeners because each reads its own list in
		// sie.
		lv.setOnItemClickListener(new LvItem());
		goLv.setOnItemClickListener(new GoLvItem());
		return view;
	}

	private void postData() {
		loading.show();
		RequestParams params = new RequestParams();
		BaseAsyn ba = new NewBaseAsynImpl(getActivity(), params, handler);
		// The index request carries no parameters.
		ba.getServer("http://203.0.113.10:8081/JuaiService/service/rest/sale/index");
	}

	private void setView() {
		// URLs are appended without clearing, so each handled response adds its banners after any
		// already in the list.
		if (sie.getBannerDatas() != null) {
			for (BannerEntity be : sie.getBannerDatas()) {
				mImageUrl.add(be.getPicPath());
			}
		}
		// Runs even with no banners, passing an empty list.
		mAdView.setImageResources(mImageUrl, mAdCycleViewListener, true);
		// Both adapters are built even for null lists, but each is attached only when its list is
		// non-null.
		sAdapter = new SpecailAdapter(sie.getOngoingSpecials(), getActivity(), imageLoader);
		goAdapter = new SpecailAdapter(sie.getUpcomingSpecials(), getActivity(), imageLoader);
		if (sie.getOngoingSpecials() != null) {
			lv.setAdapter(sAdapter);
		}
		if (sie.getUpcomingSpecials() != null) {
			goLv.setAdapter(goAdapter);
		}
		long sys = 0;
		long end = 0;
		if (sie != null) {
			if (sie.getAdvertisDatas() != null) {
				for (int i = 0; i < sie.getAdvertisDatas().size(); i++) {
					AdvertisEntity ae = sie.getAdvertisDatas().get(i);
					String type = ae.getType();
					String typeDes = ae.getTypeDesc();
					String url = ae.getImgPath();
					// sys and end change only when both strings are present; otherwise they keep
					// the previous entry's values, or 0. Example: sysTime "1000" and endDate
					// "61000" give 60000 ms, one minute.
					if (!StringUtils.isEmpty(ae.getSysTime()) && !StringUtils.isEmpty(ae.getEndDate())) {
						sys = Long.valueOf(ae.getSysTime());
						end = Long.valueOf(ae.getEndDate());
					}

					// type is compared by calling equals on it, so each entry needs a type.
					// "snapUp" fills tile 1, "sale" tile 2, "hot" tile 3, and any other type tile
					// 4; a later entry of the same kind overwrites the earlier one's fields.
					if (type.equals("snapUp")) {
						spId = ae.getSpecialId();
						// An empty commodity id keeps any id from an earlier entry, and jump then
						// decides detail or list from it.
						if (!StringUtils.isEmpty(ae.getCommodityId())) {
							commId = ae.getCommodityId();
						}
						spName = ae.getSpecialName();
						title.setText(typeDes);
						imageLoader.displayImage(url, img);
						// Only a "snapUp" entry sets the countdown length, from sys and end as
						// they stand at that entry.
						mSetTotalTime = end - sys;
					} else if (type.equals("sale")) {
						spId2 = ae.getSpecialId();
						if (!StringUtils.isEmpty(ae.getCommodityId())) {
							commId2 = ae.getCommodityId();
						}
						spName2 = ae.getSpecialName();
						title2.setText(typeDes);
						imageLoader.displayImage(url, img2);
					} else if (type.equals("hot")) {
						spId3 = ae.getSpecialId();
						if (!StringUtils.isEmpty(ae.getCommodityId())) {
							commId3 = ae.getCommodityId();
						}
						spName3 = ae.getSpecialName();
						title3.setText(typeDes);
						imageLoader.displayImage(url, img3);
					} else {
						spId4 = ae.getSpecialId();
						if (!StringUtils.isEmpty(ae.getCommodityId())) {
							commId4 = ae.getCommodityId();
						}
						spName4 = ae.getSpecialName();
						title4.setText(typeDes);
						imageLoader.displayImage(url, img4);
					}

				}
				// Started once per response, after the loop and only when advert data exists; the
				// field keeps the latest timer, which is the one onDestroy cancels.
				kJCountDownTimer = new KjCountDownTimer(mSetTotalTime, mSetDownValue, handler);
				kJCountDownTimer.start();
			}
		}

	}

	@Override
	public void onDestroy() {
		// Cancelling the timer and clearing queued messages and runnables stops any update
		// reaching the views after the fragment is destroyed.
		if (kJCountDownTimer != null) {
			kJCountDownTimer.cancel();
		}
		handler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}

	@OnClick(R.id.special_top_ll)
	public void jumpImg(View btn) {
		// Each tile passes its own request code, 110 to 113.
		jump(spId, commId, spName, 110);
	}

	@OnClick(R.id.special_top_ll2)
	public void jumpImg2(View btn) {
		jump(spId2, commId2, spName2, 111);
	}

	@OnClick(R.id.special_top_ll3)
	public void jumpImg3(View btn) {
		jump(spId3, commId3, spName3, 112);
	}

	@OnClick(R.id.special_top_ll4)
	public void jumpImg4(View btn) {
		jump(spId4, commId4, spName4, 113);
	}

	/**
	 * A non-empty comId opens goods detail with the special and commodity ids; otherwise it opens
	 * the goods list with the special's id and name. Both use handNum as the request code.
	 */
	private void jump(String sppId, String comId, String sppName, int handNum) {
		if (!StringUtils.isEmpty(comId)) {
			Intent intent = new Intent(getActivity(), GoodsActivity.class);
			intent.putExtra("specialId", sppId);
			intent.putExtra("commodityId", comId);
			startActivityForResult(intent, handNum);
		} else {
			Intent intent = new Intent(getActivity(), GoodsListActivity.class);
			intent.putExtra("specialId", sppId);
			intent.putExtra("specialName", sppName);
			startActivityForResult(intent, handNum);
		}
	}

	private class LvItem implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// position indexes getOngoingSpecials(), the same list given to sAdapter, so rows and
			// entries match. Opened with startActivity, so no result comes back.
			SpecailEntity se = sie.getOngoingSpecials().get(position);
			Intent intent = new Intent(getActivity(), GoodsListActivity.class);
			intent.putExtra("specialId", se.getSpecialId());
			intent.putExtra("specialName", se.getSpecialName());
			startActivity(intent);

		}

	}

	private class GoLvItem implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// Same as the ongoing list, but reads getUpcomingSpecials(), the list behind
			// goAdapter.
			SpecailEntity se = sie.getUpcomingSpecials().get(position);
			Intent intent = new Intent(getActivity(), GoodsListActivity.class);
			intent.putExtra("specialId", se.getSpecialId());
			intent.putExtra("specialName", se.getSpecialName());
			startActivity(intent);

		}

	}

}
