/*
 * Shows the commodities of one special as a two-column grid, with a countdown to the special's end
 * date and buttons to collect and share the special. The special comes from the launching Intent
 * either as separate extras keyed by "spId" or as a serialized "Special_sp" object, and the title,
 * the list requests, the add-collection request and sharing each use whichever form is present.
 * HttpUtils is given the handler together with a what code, and the handler routes code 11 (first
 * page) to handOne and 44 (later pages) to hand44. The same handler also takes countdown ticks,
 * collect results (120, 121) and back-to-top visibility changes.
 */
package com.zenvania.android.acts.pro;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenvania.android.R;
import com.zenvania.android.acts.user.LoginActivity;
import com.zenvania.android.adapter.ProductListAdapter;
import com.zenvania.android.base.BaseActivity;
import com.zenvania.android.biz.CheckRegBiz;
import com.zenvania.android.biz.HttpUtils;
import com.zenvania.android.biz.timer.KjCountDownTimer;
import com.zenvania.android.biz.timer.TimerBiz;
import com.zenvania.android.entity.CommodityCollectDto;
import com.zenvania.android.entity.Commodity_New;
import com.zenvania.android.entity.SpecialCollectDto;
import com.zenvania.android.entity.UpdateInfo;
import com.zenvania.android.utils.ShareBusiness;
import com.zenvania.android.view.CustomToast;
import com.zenvania.framework.view.annotation.ContentView;
import com.zenvania.framework.view.annotation.InjectView;
import com.zenvania.framework.view.annotation.event.OnClick;
import com.zenvania.refresh.AbPullGridView;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

import unnamed.ActivityUtils;
import unnamed.AbOnListViewListener;
import unnamed.AbTask;
import unnamed.AbTaskItem;
import unnamed.AbTaskQueue;
import unnamed.IntentUtils;
import unnamed.RequestParams;
import unnamed.StringUtils;

@ContentView(value = R.layout.juai_pro_list)
public class ProductListActivity extends BaseActivity {

	/**
	 * When non-empty, spId selects extras mode; otherwise the special's fields are read from sp.
	 */
	String spId;
	String spName;
	SpecialCollectDto sp;
	@InjectView(value = R.id.sp_ivTitleBtnLeft)
	private ImageButton spLeftBtn;
	@InjectView(value = R.id.sp_ivTitleName)
	private TextView spTitleName;

	private ShareBusiness sb;

	/**
	 * Items shown in the grid; handOne replaces it with the first page and hand44 appends later
	 * pages.
	 */
	private List<CommodityCollectDto> list;
	/**
	 * Holds the most recent page returned by a load-more request.
	 */
	List<CommodityCollectDto> listNew;

	private ProductListAdapter adapter;

	private AbPullGridView gv_2;

	// 在使用画出倒计时字符串的输出功能的 变量
	TextView mTimer;

	/**
	 * Given the handler and posts what codes 1 and 2 to it; cancelled in onDestroy.
	 */
	private KjCountDownTimer kJCountDownTimer;
	// 设置总剩余时长的变量，单位为毫秒
	private long mSetTotalTime = 120000000;
	// 设置递减间隔的变量，单位为毫秒
	private long mSetDownValue = 1000;

	private static final int UI_KAI_JIANG_DAO_JI_SHI_MSG = 1;
	private static final int UI_KAI_JIANG_ZHONG_MSG = 2;

	String endDate;
	String sysDate;
	String showTimer;

	@InjectView(R.id.sp_iv_up)
	ImageView ivUp;
	@InjectView(value = R.id.sp_unshare)
	private ImageView spShare;
	@InjectView(value = R.id.sp_unsave)
	private ImageView spSave;

	private Commodity_New cn;

	/**
	 * Non-empty while the special is collected, and decides whether postSave deletes or adds the
	 * collection.
	 */
	private String collectId;

	AbTaskQueue mAbTaskQueue = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ActivityUtils.initialize(this);
		sb = new ShareBusiness(this, uShare);
		Intent i = getIntent();
		if (i != null) {
			sp = (SpecialCollectDto) i.getSerializableExtra("Special_sp");
			spId = i.getStringExtra("spId");
			// In extras mode the dates and the name arrive as separate strings; otherwise sp must
			// be present, because its end date and system time are read directly.
			if (!StringUtils.isEmpty(spId)) {
				endDate = i.getStringExtra("endDate");
				spName = i.getStringExtra("spName");
				sysDate = i.getStringExtra("sysDate");
			} else {
				endDate = sp.getEndDate();
				sysDate = sp.getSystemTime();
			}
		}

		// Must run before initView, which builds the timer from mSetTotalTime; if parsing fails,
		// the 120000000 ms default stays in place.
		try {
			mSetTotalTime = TimerBiz.daysBetweenLong(sysDate, endDate);
		} catch (ParseException e) {
			e.printStackTrace();
		}

		super.baseView();
		initView();
	}

	private void initView() {
		spLeftBtn.setBackgroundResource(R.drawable.title_left);
		if (!StringUtils.isEmpty(spId)) {
			spTitleName.setText(spName);
		} else {
			spTitleName.setText(sp.getSpecialName());
		}

		gv_2 = (AbPullGridView) findViewById(R.id.gv_main);
		mAbTaskQueue = AbTaskQueue.getInstance();
		list = new ArrayList<CommodityCollectDto>();
		listNew = new ArrayList<CommodityCollectDto>();
		// 两列网格布局
		gv_2.getGridView().setNumColumns(2);
		// 取消拖拽背景颜色
		gv_2.getGridView().setSelector(new ColorDrawable(Color.TRANSPARENT));

		// 取消下拉刷新
		gv_2.setPullRefreshEnable(false);

		gv_2.getGridView().setOnItemClickListener(onItemClickListener);

		// Loads the next page: pageNum is raised before the request, so after the first page (1)
		// it asks for page 2.
		final AbTaskItem listTask = new AbTaskItem();
		listTask.task = new AbTask() {

			@Override
			public void update() {

			}

			@Override
			public void get() {
				try {
					pageNum++;
					Thread.sleep(1000);
					methodPost(44);
				} catch (Exception e) {
					pageNum--;
					listNew.clear();
				}
			}
		};
		// Pull-to-refresh is disabled above, so only onLoadMore fetches data.
		gv_2.setAbOnListViewListener(new AbOnListViewListener() {
			@Override
			public void onRefresh() {
				CustomToast.show(getApplicationContext(), "...", 2222);
			}
			@Override
			public void onLoadMore() {
				mAbTaskQueue.execute(listTask);
			}
		});

		// 活动倒计时
		mTimer = (TextView) findViewById(R.id.timer);
		kJCountDownTimer = new KjCountDownTimer(mSetTotalTime, mSetDownValue, handler);
		kJCountDownTimer.start();

		postData();
	}

	private void postData() {
		// Dismissed in handOne when the first page arrives.
		customDialog.show();
		// 请求服务器操作
		methodPost(11);
	}

	int pageNum = 1;

	/**
	 * what becomes the handler's message code for the response, so 11 lands in handOne and 44 in
	 * hand44.
	 */
	final void methodPost(int what) {
		RequestParams params = new RequestParams();
		// openId is sent only for a logged-in user; the special id is sent either way.
		if (isLogin()) {
			params.put("openId", CheckRegBiz.toToken(this, this.getUserName()));
		}
		if (!StringUtils.isEmpty(spId)) {
			params.put("specialId", spId);
		} else {
			params.put("specialId", sp.getSpecialId());
		}
		params.put("currentPage", String.valueOf(pageNum));
		// Page size 10 is also the threshold hand44 uses to detect the last page.
		params.put("pageSize", "10");

		HttpUtils httpUtils = new HttpUtils(this, gson, handler, what);
		String url = "http://www.mall.example/commodityApi/comodityListNew.do";
		httpUtils.postServerJson(asyncHttpClient, url, params, Commodity_New.class);

	}

	/**
	 * Handles only the first page and creates the adapter that hand44 later calls, so this must
	 * run before any load-more response.
	 */
	final void handOne(Message msg) {
		this.customDialog.dismiss();
		cn = (Commodity_New) msg.obj;
		list = cn.getCommdityDtoList();

		collectId = cn.getCollectId();
		// A collectId in the response means the special is already collected, so the icon starts
		// in the collected state.
		if (!StringUtils.isEmpty(collectId))
			spSave.setImageResource(R.drawable.sp_save);

		adapter = new ProductListAdapter(this, list, handler);
		gv_2.setAdapter(adapter);
	}

	final void hand44(Message msg) {
		cn = (Commodity_New) msg.obj;
		listNew = cn.getCommdityDtoList();

		collectId = cn.getCollectId();
		if (!StringUtils.isEmpty(collectId))
			spSave.setImageResource(R.drawable.sp_save);

		// A short page means the server has no more items: with 7 items returned, load-more is
		// switched off while those 7 are still appended.
		if (listNew == null || listNew.size() < 10) {
			gv_2.setPullLoadEnable(false);
		}

		if (listNew != null && listNew.size() > 0) {
			list.addAll(listNew);
			adapter.notifyDataSetChanged();
			listNew.clear();
		}
		// Runs on every response, so the footer leaves its loading state even when nothing was
		// added.
		gv_2.stopLoadMore();
	}

	private android.os.Handler handler = new android.os.Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
				case UI_KAI_JIANG_DAO_JI_SHI_MSG:

					// msg.obj carries the remaining time as text; it is parsed to a long and
					// formatted by TimerBiz.
					showTimer = TimerBiz.changeTimerFormat(Long.parseLong(msg.obj.toString()));
					mTimer.setText(showTimer);

					break;

				// Sent when the countdown finishes.
				case UI_KAI_JIANG_ZHONG_MSG:
					mTimer.setText("活动结束");

					break;
				case 11:
					handOne(msg);
					break;
				case 44:
					hand44(msg);
					break;
				// Codes 82 and 83 show and hide the back-to-top button.
				case 82:
					ivUp.setVisibility(View.VISIBLE);
					break;
				case 83:
					ivUp.setVisibility(View.GONE);
					break;
				case 120:
					hand120(msg);
					break;
				case 121:
					hand121(msg);
					break;
				default:
					break;
			}
		};
	};

	@OnClick(value = { R.id.sp_ivTitleBtnLeft })
	public void back(View v) {
		IntentUtils.open(this, 26);
	}

	@OnClick(value = R.id.sp_iv_up)
	public void toUp(View v) {
		gv_2.getGridView().setSelection(0);
	}

	/**
	 * Guests are sent to LoginActivity with request code 67 instead of posting.
	 */
	@OnClick(value = R.id.sp_unsave)
	public void toSave(View v) {
		if (!super.isLogin()) {
			IntentUtils.open(this, LoginActivity.class, 67);
		} else {
			postSave();
		}

	}

	private void postSave() {
		RequestParams params = new RequestParams();
		// Toggles the collection: an existing collectId is deleted (code 121); otherwise the
		// special is added (code 120) under the current user's openId.
		if (!StringUtils.isEmpty(collectId)) {
			params.put("collectId", collectId);
			HttpUtils httpUtils = new HttpUtils(this, gson, handler, 121);
			String url = "http://www.mall.example/collectApi/deleteCollect.do";
			httpUtils.postServerJson(asyncHttpClient, url, params, UpdateInfo.class);
		} else {
			params.put("openId", CheckRegBiz.toToken(this, this.getUserName()));
			if (!StringUtils.isEmpty(spId)) {
				params.put("specialId", spId);
			} else {
				params.put("specialId", sp.getSpecialId());
			}
			HttpUtils httpUtils = new HttpUtils(this, gson, handler, 120);
			String url = "http://www.mall.example/collectApi/addSpecialCollect.do";
			httpUtils.postServerJson(asyncHttpClient, url, params, UpdateInfo.class);
		}
	}

	final void hand120(Message msg) {
		UpdateInfo ui = (UpdateInfo) msg.obj;
		// Only result "1" counts as success; storing the returned collectId makes the next tap
		// delete it.
		if (ui.getResult().equals("1")) {
			spSave.setImageResource(R.drawable.sp_save);
			collectId = ui.getCollectId();
			CustomToast.show(getApplicationContext(), "收藏成功", 2222);
		}
	}

	final void hand121(Message msg) {
		UpdateInfo su = (UpdateInfo) msg.obj;
		// Clearing collectId makes the next tap add the collection again.
		if (su.getResult().equals("1")) {
			spSave.setImageResource(R.drawable.sp_unsave);
			collectId = null;
		}
	}

	@OnClick(value = R.id.sp_unshare)
	public void toShare(View v) {
		// Sharing needs cn because the picture path comes from the loaded page, so taps before the
		// first response do nothing.
		if (cn == null) {
			return;
		}
		if (!StringUtils.isEmpty(spId)) {
			sb.setWeiXinContent(spName, spName, "http://m.mall.example/home/product/index/specialId/" + spId, cn.getSpecialPicPath());
		} else {
			sb.setWeiXinContent(sp.getSpecialName(), sp.getSpecialName(), "http://m.mall.example/home/product/index/specialId/" + sp.getSpecialId(), cn.getSpecialPicPath());
		}
		uShare.openShare(this, false);

	}

	@Override
	protected void onDestroy() {
		// Stops the countdown so it no longer posts ticks once the activity is gone.
		if (kJCountDownTimer != null) {
			kJCountDownTimer.cancel();
		}
		super.onDestroy();
	}

	private android.widget.AdapterView.OnItemClickListener onItemClickListener = new android.widget.AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			ProductListAdapter adapter = (ProductListAdapter) parent.getAdapter();
			// The row id, cast to int, is used as the index into the adapter's data.
			CommodityCollectDto cd = adapter.data.get((int) id);

			Intent intent = new Intent(ProductListActivity.this, ProductActivity.class);

			// The date and id extras are passed only in extras mode, and endDate goes under the
			// key "endTime"; the item and sp are always attached.
			if (!StringUtils.isEmpty(spId)) {
				intent.putExtra("spId", spId);
				intent.putExtra("spName", spName);
				intent.putExtra("sysDate", sysDate);
				intent.putExtra("endTime", endDate);
				intent.putExtra("commodityId", cd.getCommodityId());
			}

			intent.putExtra("Commodity", cd);
			intent.putExtra("sp", sp);

			startActivityForResult(intent, 33);
		}
	};
}
