/*
 * Shows one special sale's goods in a paged grid, with a countdown and a collect toggle.
 * refreshPost sends a page request, and the reply comes back to handler. Code 0 builds the grid
 * and the timer in setView, and REFRESH appends a later page through refreshData. Load-more runs
 * on AbTaskQueue, raising pageNum before it asks. The collect button goes either to a login step
 * or to a dialog given codes 22 or 23; those codes lead to collectPost and then to equalsResult,
 * which keep collectId and the title icon in step.
 */
package com.zenvania.android.acts.goods;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.zenvania.android.R;
import com.zenvania.android.acts.user.LoginActivity;
import com.zenvania.android.adapter.GoodsListAdapter;
import com.zenvania.android.base.BaseActivity;
import com.zenvania.android.biz.DialogBiz;
import com.zenvania.android.biz.LoginBiz;
import com.zenvania.android.biz.timer.KjCountDownTimer;
import com.zenvania.android.biz.timer.TimerBiz;
import com.zenvania.android.entity.GoodsEntity;
import com.zenvania.android.entity.GoodsListEntity;
import com.zenvania.android.entity.LoginRegEntity;
import com.zenvania.android.entity.ServerJson;
import com.zenvania.android.utils.http.MyJsonBiz;
import com.zenvania.android.utils.http.NewMyJsonBiz;
import com.zenvania.android.utils.http.impl.BaseAsynImpl;
import com.zenvania.android.utils.http.impl.NewBaseAsynImpl;
import com.zenvania.refresh.AbOnListViewListener;
import com.zenvania.refresh.AbPullGridView;
import com.zenvania.refresh.task.AbTaskItem;
import com.zenvania.refresh.task.AbTaskListener;
import com.zenvania.refresh.task.AbTaskQueue;
import com.objsp.framework.http.util.RequestParams;
import com.objsp.framework.ioc.IOCView;
import com.objsp.framework.ioc.view.annotation.ContentView;
import com.objsp.framework.ioc.view.annotation.InjectView;
import com.objsp.framework.ioc.view.annotation.event.OnClick;
import com.objsp.framework.utils.AndroidCheckUtils;
import com.objsp.framework.utils.IntentUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 专场商品列表
 */
@ContentView(R.layout.juai_goods_list)
public class GoodsListActivity extends BaseActivity{
	
	/**
	 * Parsed first-page reply; setView reads the collect id, the three times and the goods from
	 * it.
	 */
	private GoodsListEntity gle;
	private GoodsListAdapter adapter;
	private AbPullGridView gv;
	/**
	 * Goods shown in the grid. setView replaces this with the first page, and refreshData appends
	 * later pages to the same object, so item clicks index it by grid position.
	 */
	private List<GoodsEntity> list;
	/**
	 * Holds one later page between the handler's REFRESH case and refreshData, which empties it
	 * after copying.
	 */
	private List<GoodsEntity> listNew;
	private KjCountDownTimer kJCountDownTimer;
	/**顶部数据*/
	@InjectView(R.id.special_timer)
	private TextView mTimer;
	private String specialId;
	private String specialName;
	/**
	 * Non-null means the special is collected. It picks delete over add in toCollect and
	 * collectPost, and equalsResult sets or clears it.
	 */
	private String collectId;
	private String showTimer;
	private static final int UI_KAI_JIANG_DAO_JI_SHI_MSG = 4;
	private static final int UI_KAI_JIANG_ZHONG_MSG = 5;
	/**
	 * setView replaces this with the time left before the timer is built, so this starting value
	 * is not what the countdown uses.
	 */
	private long mSetTotalTime = 120000000;
	private long mSetDownValue = 1000;
	/**
	 * "ing" once the start time has passed, so the timer counts to the end; "going" before that,
	 * so it counts to the start. The handler's timer cases pick their text by it.
	 */
	private String specialCategory="ing";
	
	/**
	 * One-based page sent as pageNo. Load-more raises it before the request and lowers it again on
	 * failure.
	 */
	private int pageNum = 1;
	private static final int REFRESH = 6;
	private AbTaskQueue mAbTaskQueue = null;
	/**
	 * 初始化数据
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		IOCView.injectView(this);
		if (getIntent()!=null) {
			specialId = getIntent().getStringExtra("specialId");
			specialName = getIntent().getStringExtra("specialName");
			super.setTitle(specialName);
		}
		initView();
	}
	
	/**
	 * 初始化方法
	 */
	private void initView(){
		super.setRight(R.drawable.collent_default);
		gv=(AbPullGridView) findViewById(R.id.goods_list_gv);
		mAbTaskQueue = AbTaskQueue.getInstance();
		list=new ArrayList<GoodsEntity>();
		listNew = new ArrayList<GoodsEntity>();
		gv.getGridView().setOverScrollMode(View.OVER_SCROLL_NEVER);
		gv.getGridView().setVerticalScrollBarEnabled(false);
		gv.setPullRefreshEnable(false);
		gv.getGridView().setOnItemClickListener(onItemClickListener);
		loading.show();
		// The first page goes out under code 0, so its reply is handled by setView rather than
		// appended.
		refreshPost(0);
		addRefresh();
	}
	/**
	 * 标题返回事件
	 * @param btn
	 */
	@OnClick(R.id.title_back)
	public void titleBack(View btn) { 
		IntentUtils.jumpActivity_Result(this, 589);
	}
	/**
	 * 标题收藏事件
	 * @param btn
	 */
	@OnClick(R.id.title_right)
	public void toCollect(View btn) {
		if (!super.isLogin()) {
			LoginBiz.toLogin(this, handler, 64);
		}else{
			if(collectId!=null){
				DialogBiz.customDialog(this, false, "确定删除该专场收藏", handler, 22);
			}else{
				DialogBiz.customDialog(this, false, "确定收藏该专场", handler, 23);	
			}
		}
		
	}
	/**
	 * 上拉加载更多
	 */
	private void addRefresh(){
		final AbTaskItem item = new AbTaskItem();
		item.listener = new AbTaskListener() {  
            @Override  
            public void update() {
            	
            }

			// Runs from the task queue. The page number is raised first so the request asks for
			// the next page.
			@Override
			public void get() {
				try {
					pageNum++;
					Thread.sleep(1000);
					refreshPost(REFRESH);
				} catch (Exception e) {
					// Undoes the increment so a retry asks for the same page again.
					pageNum--;
					listNew.clear();
				}
			}
        };
        gv.setAbOnListViewListener(new AbOnListViewListener() {
			@Override
			public void onRefresh() {}
			@Override
			public void onLoadMore() {
				// The same task item is reused for every load-more.
				mAbTaskQueue.execute(item);
			}
		});
	}
	/**
	 * 网络请求获取商品列表
	 * @param handNum
	 */
	private void refreshPost(int handNum) {
		RequestParams params = new RequestParams();
		// openId is sent only when logged in; after login, onActivityResult reloads page one so
		// the request goes out with it.
		if (super.isLogin()) {
			params.put("openId", AndroidCheckUtils.toToken(this,super.getUserName()));
		}
		params.put("specialId", specialId);
		params.put("pageNo", String.valueOf(pageNum));
		params.put("pageSize", "10");
		NewBaseAsynImpl base = new NewBaseAsynImpl(this, params, handler);
		// handNum is passed with the request; the handler's 0 and REFRESH cases match the two
		// values the callers use.
		base.getServer("http://203.0.113.10:8081/ShopService/service/rest/sale/special", handNum);
	}
	/**
	 * 使用Handler主线程处理修改ui界面
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Runs for every message, timer ticks included, so any reply or tick hides the loading
			// view.
			loading.dismiss();
			switch (msg.what) {
			case 0:
				String json = (String) msg.obj;
				gle = NewMyJsonBiz.strToBean(json,GoodsListEntity.class);
				setView();
				break;
			case REFRESH:
				String json1 = (String) msg.obj;
				listNew = NewMyJsonBiz.strToBean(json1, GoodsListEntity.class).getCommoditys();
				refreshData();
				break;
			// Codes 23 and 22 both go to collectPost, which chooses add or delete from collectId,
			// not from the code.
			case 23:
				collectPost();
				break;
			case 22:
				collectPost();
				break;
			// Not logged in: open login for result 234, which onActivityResult answers by
			// reloading page one.
			case 64:
				IntentUtils.jumpActivity_ForResult(GoodsListActivity.this, LoginActivity.class, 234, false);
			    break;
			// Collect replies come from BaseAsynImpl with codes 65 and 66, and equalsResult reads
			// them.
			case 65:
				equalsResult(msg,"删除收藏成功", true);
				break;
			case 66:
				equalsResult(msg,"收藏专场成功", false);
				break;
			// The text of msg.obj is parsed as a long, and the formatter is chosen by
			// specialCategory.
			case UI_KAI_JIANG_DAO_JI_SHI_MSG:
				if (specialCategory.equals("ing")) {
					showTimer = TimerBiz.changeTimerFormat(Long.parseLong(msg.obj.toString()));
					mTimer.setText(showTimer);
				}else{
					showTimer = TimerBiz.changeTimerFormat2(Long.parseLong(msg.obj.toString()));
					mTimer.setText(showTimer);
				}
				break;
			// Countdown done: a running special has ended, or an upcoming one has just begun.
			case UI_KAI_JIANG_ZHONG_MSG:
				if (specialCategory.equals("ing")) {
					mTimer.setText("活动已结束");
				}else{
					mTimer.setText("开抢咯~");
				}
				break;
			default:
				break;
			}
		}
	};
	
	/**
	 * 网络请求收藏或删除收藏专场
	 */
	private void collectPost() {
		RequestParams params = new RequestParams();
		loading.show();
		// With a collect id, the request deletes it and comes back as 65. Without one, it adds the
		// special for the user's openId and comes back as 66.
		if(collectId!=null){
			params.put("collectId", collectId);
			BaseAsynImpl base = new BaseAsynImpl(this,params,handler);
			base.postServer("http://www.shop.example/collectApi/deleteCollect.do",65);
		}else{
			params.put("openId", AndroidCheckUtils.toToken(this,getUserName()));
			params.put("specialId", specialId);
			BaseAsynImpl base = new BaseAsynImpl(this,params,handler);
			base.postServer("http://www.shop.example/collectApi/addSpecialCollect.do",66);
		}
	}
	/**
	 * 商品点击事件，跳转商品详情
	 */
	private AdapterView.OnItemClickListener onItemClickListener=new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,	long id) {   
			// list holds the entries the adapter was given and grows in place, so position maps
			// straight to a goods entry.
			GoodsEntity ge = (GoodsEntity) list.get(position);
			Intent intent=new Intent(GoodsListActivity.this, GoodsActivity.class);//点击项跳转
			intent.putExtra("specialId", specialId);
			intent.putExtra("commodityId", ge.getCommodityId());
			GoodsListActivity.this.startActivityForResult(intent,33);
		}
	};
	
	/**
	 * 第一次页面返回的view
	 */
	private void setView(){
		// Read again on each first-page load, so the icon switches to collected when the reply
		// carries an id.
		collectId=gle.getCollectId();
		if(collectId!=null){
			super.setRight(R.drawable.collent_select);
		}
		// The three values are parsed with Long.valueOf, so non-numeric text throws
		// NumberFormatException here.
		long begin = Long.valueOf(gle.getBeginDate());
		long sys = Long.valueOf(gle.getSysTime());
		long end = Long.valueOf(gle.getEndDate());
		if (begin > sys) {
			specialCategory = "going";
		}else{
			specialCategory = "ing";	
		}
		// Example: begin 5000, sys 2000, end 9000 gives "going" and 3000 until the start. begin
		// 1000 with the same sys and end gives "ing" and 7000 until the end.
		mSetTotalTime = (begin > sys ? begin : end) - sys;
		// A reload after login runs setView again, so the old timer is cancelled before a new one
		// is given the same handler.
		if (kJCountDownTimer != null) {
			kJCountDownTimer.cancel();
		}
		kJCountDownTimer = new KjCountDownTimer(mSetTotalTime, mSetDownValue, handler);
		kJCountDownTimer.start();
		// A new adapter is built on each first-page load, so the grid shows exactly this page.
		list = gle.getCommoditys();
		adapter=new GoodsListAdapter(this, list, imageLoader);
		gv.setAdapter(adapter);
	}
	
	/**
	 * 刷新数据
	 */
	private void refreshData(){
		//数据不足设置空闲不刷新，数据刷完为空闲不刷新
		if (listNew == null || listNew.size()<10) {
			// Page size is 10, so a missing or short page means there are no more pages, and
			// load-more is switched off. For example, 7 items are still appended, but pulling
			// stops.
			gv.setPullLoadEnable(false);
		}
		if (listNew!=null&&listNew.size()>0) {
			// Appended in place, so list stays the object that item clicks index.
			list.addAll(listNew);
			adapter.notifyDataSetChanged();
			listNew.clear();
		}
		// Ends the load-more state even when nothing was added.
		gv.stopLoadMore();
	}
	
	/**
	 * 根据返回结果设置按钮
	 * @param msg
	 * @param content
	 */
	private void equalsResult(Message msg,String content,boolean isDel){
		// Unlike the code 0 and REFRESH replies, which arrive as strings, these arrive as
		// ServerJson whose datas text holds the result.
		ServerJson baseObj = (ServerJson) msg.obj;
		String datas = baseObj.datas;
		LoginRegEntity lr = MyJsonBiz.strToBean(datas, LoginRegEntity.class);
		// The dialog, the button icon and collectId all change only on result "1".
		if (!lr.getResult().equals("1")) {
			return;
		}
		DialogBiz.customDialog(this, true, content, null, 0);
		if (isDel) {
			super.setRight(R.drawable.collent_default);
			collectId = null;
		}else{
			collectId = lr.getCollectId();
			super.setRight(R.drawable.collent_select);
		}
	}
	
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case 234:
			// Back from login: paging starts over, and page one loads under code 0 so that setView
			// reruns and picks up the collect state.
			pageNum = 1;
			refreshPost(0);
			break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancelled so the countdown is stopped once the activity is gone.
		if (kJCountDownTimer != null) {
			kJCountDownTimer.cancel();
		}
	}
}
