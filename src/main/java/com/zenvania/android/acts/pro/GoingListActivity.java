/*
 * Shows the products of one special as a two-column paged grid, with a countdown to the sale
 * start, a favourite toggle and sharing. The special's identity comes either from the spId,
 * spName, sysDate and endDate extras, or from a serialized SpecialCollectDto. Throughout the
 * class, a non-empty spId chooses the first source. methodPost loads pages: code 11 builds the
 * adapter from page one, and load-more through the TaskQueue raises pageNum and uses code 44 to
 * append. One Handler receives the network replies (11, 44, 120, 121), the countdown codes 1 and
 * 2, and codes 82/83 for the back-to-top button.
 */
package com.zenvania.android.acts.pro;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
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
import unnamed.ItemTask;
import unnamed.OnListViewListener;
import unnamed.RequestParams;
import unnamed.StringUtils;
import unnamed.TaskItem;
import unnamed.TaskQueue;
import unnamed.ViewInjector;

/* goinglist
 *  显示抢购中的商品列表 (专场列表)
 */
@ContentView(R.layout.juai_pro_list)
public class GoingListActivity extends BaseActivity {

	@InjectView(R.id.sp_ivTitleBtnLeft)
	private ImageButton spLeftBtn;
	@InjectView(R.id.sp_ivTitleName)
	private TextView spTitleName;

	@InjectView(R.id.sp_iv_up)
	ImageView ivUp;
	@InjectView(R.id.sp_unsave)
	ImageView spSave;
	@InjectView(R.id.sp_unshare)
	private ImageView spShare;
	private ShareBusiness sb;// 微信

	/**
	 * Read only when spId is empty; in that case it must be present.
	 */
	SpecialCollectDto sp;
	/**
	 * Latest page response; toShare does nothing while it is null because the share picture comes
	 * from it.
	 */
	Commodity_New cn;
	/**
	 * The grid adapter's backing list, created from page one; hand44 appends to it in place.
	 */
	List<CommodityCollectDto> list;
	List<CommodityCollectDto> listNew;
	ProductListAdapter adapter;
	AbPullGridView gv_2;
	/**
	 * One-based page number; each page asks for 10 items.
	 */
	int pageNum = 1;
    /**
     * A non-empty value means the special is already a favourite, which makes postSave delete
     * instead of add.
     */
    String collectId;
    String spName;
    String sysDate, endDate;
    String showTimer;
    String spId;

	TaskQueue mAbTaskQueue = null; // 公共的添加列队

	private final static int UI_KAI_JIANG_DAO_JI_SHI_MSG = 1;
	private final static int UI_KAI_JIANG_ZHONG_MSG = 2;
	private KjCountDownTimer kJCountDownTimer;
	// 显示距离开抢的时间
	TextView mTimer;
	// 开抢倒计时的总时长
	private long mSetTotalTime = 120000000;
	// 开抢倒计时间隔时长
	private long mSetDownValue = 1000;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ViewInjector.inject(this);
		sb = new ShareBusiness(GoingListActivity.this, uShare);

		Intent intent = getIntent();
		if (intent != null) {
			sp = (SpecialCollectDto) intent.getSerializableExtra("Special_spf");
			spId=intent.getStringExtra("spId");
			// With spId present, everything comes from plain extras; otherwise endDate takes the
			// special's begin date and sysDate its system time.
			if(!StringUtils.isEmpty(spId)){
				endDate=intent.getStringExtra("endDate");
				spName=intent.getStringExtra("spName");
				sysDate=intent.getStringExtra("sysDate");
			}else{
			endDate = sp.getBeginDate();
			sysDate = sp.getSystemTime();
			}
		}
		// 开抢距离开始时长(时间差) 转换离当前系统时间的毫秒数
		try {
			// The millisecond gap between sysDate and endDate becomes the countdown length; a
			// ParseException keeps the fallback.
			mSetTotalTime = TimerBiz.daysBetweenLong(sysDate, endDate);
		} catch (ParseException e) {
			e.printStackTrace();
		}

		super.baseView();
		initView();
	}

	private void initView() {
		spLeftBtn.setBackgroundResource(R.drawable.title_left);
		if(!StringUtils.isEmpty(spId)){
			spTitleName.setText(spName);
		}else{
		spTitleName.setText(sp.getSpecialName());}
		// 初始化Gridview相关
		gv_2 = (AbPullGridView) findViewById(R.id.gv_main);
		// 初始化任务队列
		mAbTaskQueue = TaskQueue.getInstance();
		list = new ArrayList<CommodityCollectDto>();
		listNew = new ArrayList<CommodityCollectDto>();
		gv_2.getGridView().setNumColumns(2);
		gv_2.getGridView().setSelector(new ColorDrawable(Color.TRANSPARENT));
		// With pull-to-refresh disabled, only load-more reaches the listener.
		gv_2.setPullRefreshEnable(false);
		gv_2.getGridView().setOnItemClickListener(onItemClickListener);
		// get raises pageNum before requesting; if anything throws, it rolls pageNum back and
		// empties listNew, so the same page is requested next time.
		final TaskItem item = new TaskItem();
		item.task = new ItemTask() {
			@Override
			public void update() {

			}

			@Override
			public void get() {
				try {
					pageNum++;
					// Waits one second before the request for the next page.
					Thread.sleep(1000);
					methodPost(44);
				} catch (Exception e) {
					pageNum--;
					listNew.clear();
				}
			}
		};
		gv_2.setAbOnListViewListener(new OnListViewListener() {
			@Override
			public void onRefresh() {
				CustomToast.show(getApplicationContext(), "...", 2222);
			}

			@Override
			public void onLoadMore() {
				mAbTaskQueue.execute(item);
			}
		});

		mTimer = (TextView) findViewById(R.id.timer);
		// The timer receives this activity's handler, whose codes 1 and 2 write the remaining time
		// or the start text into mTimer.
		kJCountDownTimer = new KjCountDownTimer(mSetTotalTime, mSetDownValue, handler);
		kJCountDownTimer.start();

		postData();
	}

	private void postData() {
		// Dismissed in the code 11 branch of handler.
		customDialog.show();
		methodPost(11);
	}

	@Override
	protected void onDestroy() {
		if (kJCountDownTimer != null) {
			kJCountDownTimer.cancel();
		}
		super.onDestroy();
	}

	final void methodPost(int what) {
		RequestParams params = new RequestParams();// 参数设置
		// openId is sent only for a logged-in user, as a token built from the user name.
		if (super.isLogin())
			params.put("openId", CheckRegBiz.toToken(this, super.getUserName()));// openToken
		if(!StringUtils.isEmpty(spId))
			params.put("specialId", spId);
		else
		    params.put("specialId", sp.getSpecialId());
		params.put("currentPage", String.valueOf(pageNum));// 当前页
		// Matches the check in hand44: a page shorter than 10 items turns load-more off.
		params.put("pageSize", "10");
		new HttpUtils(this, gson, handler, what).postServerJson(asyncHttpClient,
				"http://www.shop.example/commodityApi/comodityListNew.do", params, Commodity_New.class);
	}

	@OnClick(R.id.sp_ivTitleBtnLeft)
	// 往前推
	public void back(View v) {
		// Passes 27 to ActivityUtils.start.
		ActivityUtils.start(this, 27);
	}

	@OnClick(R.id.sp_iv_up)
	// 回到顶部
	public void toUp(View v) {
		gv_2.getGridView().setSelection(0);
	}

	@OnClick(R.id.sp_unsave)
	public void toSave(View v) {
		// Guests are sent to LoginActivity with 67 instead of saving.
		if (!super.isLogin())
			ActivityUtils.start(this, LoginActivity.class,67);
		else
			postSave();
	}

    private void postSave() {
        	RequestParams params = new RequestParams();// 参数设置
        	// Acts as a toggle: an existing collectId is deleted (reply 121); otherwise the
        	// special is added (reply 120).
        	if(!StringUtils.isEmpty(collectId)){	
        		params.put("collectId", collectId);
        		new HttpUtils(this, gson, handler, 121).postServerJson(asyncHttpClient,
        				"http://www.shop.example/collectApi/deleteCollect.do", params, UpdateInfo.class);
        	}else{
        	   params.put("openId", CheckRegBiz.toToken(this, super.getUserName()));
        	   if(!StringUtils.isEmpty(spId))
        	       params.put("specialId", spId);
        	   else
        	       params.put("specialId", sp.getSpecialId());
        	   new HttpUtils(this, gson, handler, 120).postServerJson(asyncHttpClient,
        			   "http://www.shop.example/collectApi/addSpecialCollect.do", params, UpdateInfo.class);
        	}
        
    }
    @OnClick(R.id.sp_unshare)
    public void toShare(View v) {
        if (cn == null)
            return;
        if(!StringUtils.isEmpty(spId))
            sb.setWeiXinContent(spName,spName,  "http://m.shop.example/home/product/index/specialId/"+ spId,
                    cn.getSpecialPicPath());
            else    
        sb.setWeiXinContent(sp.getSpecialName(),sp.getSpecialName(),  "http://m.shop.example/home/product/index/specialId/"+ sp.getSpecialId(), cn.getSpecialPicPath());
        uShare.openShare(this, false);
        
    }
	/**
	 * GridView 中条目的点击事件
	 */
	private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

		    // The item id, cast to int, indexes the adapter's data list.
		    CommodityCollectDto c=((ProductListAdapter) parent.getAdapter()).data.get((int) id);
			Intent intent = new Intent(GoingListActivity.this, GoingProductActivity.class);
			if(!StringUtils.isEmpty(spId)){
				intent.putExtra("spId", spId);
				intent.putExtra("spName", spName);
			}
			else{
				intent.putExtra("spName", sp.getSpecialName());
				intent.putExtra("spId", sp.getSpecialId());
			}
			intent.putExtra("Commodity", c);
			intent.putExtra("sysDate", sysDate);
			intent.putExtra("endTime", endDate);
			// Starts the product screen for a result with request code 33, passing the special,
			// the product and both dates.
			startActivityForResult(intent, 33);
		}
	};

	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 120:
	            hand120(msg);
	            break;
			case 121:
	            hand121(msg);
	            break;
			case 11:
				customDialog.dismiss();
				// Assumes a non-null reply; the response list replaces list and becomes the new
				// adapter's data.
				cn = (Commodity_New) msg.obj;
				list = cn.getCommdityDtoList();
				collectId=cn.getCollectId();
				if(!StringUtils.isEmpty(collectId))
					spSave.setImageResource(R.drawable.sp_save);
				adapter = new ProductListAdapter(GoingListActivity.this, list, handler);
				gv_2.setAdapter(adapter);
				break;
			case 44:
				hand44(msg);
				break;
			case UI_KAI_JIANG_DAO_JI_SHI_MSG: {
				// msg.obj holds the remaining milliseconds as text, which is parsed to a long and
				// formatted.
				showTimer = TimerBiz.changeTimerFormat2(Long.parseLong(msg.obj.toString()));
				mTimer.setText(showTimer);

				break;
			}
			case UI_KAI_JIANG_ZHONG_MSG: {
				mTimer.setText("开抢咯~");
				break;
			}
			case 82:
				ivUp.setVisibility(View.VISIBLE);
				break;
			case 83:
				ivUp.setVisibility(View.GONE);
				break;
			default:
				break;
			}
		}
	};

    /********************** handler相关处理函数 ***********************/

    final void hand121(Message msg) {
        UpdateInfo ui=(UpdateInfo) msg.obj;
        // A result of "1" means the favourite was removed; clearing collectId makes the next tap
        // add it again.
        if(ui.getResult().equals("1")){
            spSave.setImageResource(R.drawable.sp_unsave);
            collectId=null;
        }
    }
	/**
	 * 44:listview,具体显示时，需要注意可空性
	 * 
	 */
	final void hand44(Message msg) {
		cn = (Commodity_New) msg.obj;
		listNew = cn.getCommdityDtoList();
		collectId=cn.getCollectId();
		if(!StringUtils.isEmpty(collectId))
			spSave.setImageResource(R.drawable.sp_save);
		// For example, a page of 7 items disables load-more, while a page of 10 keeps it on; a
		// null list changes nothing.
		if (listNew != null && listNew.size() < 10)
			gv_2.setPullLoadEnable(false);
		if (listNew != null && listNew.size() > 0) {
			list.addAll(listNew);
			adapter.notifyDataSetChanged();
			// listNew is cleared after its items are copied into list.
			listNew.clear();
		}
		// Runs in every case, ending the loading state even when nothing was added.
		gv_2.stopLoadMore();
	}

	/**
	 * 120::改变收藏状态
	 * 
	 */
	final void hand120(Message msg) {
        UpdateInfo ui=(UpdateInfo) msg.obj;
        // The returned collectId is stored so the next tap on the save button deletes this
        // favourite.
        if(ui.getResult().equals("1")){
            spSave.setImageResource(R.drawable.sp_save);
            collectId=ui.getCollectId();
            CustomToast.show(getApplicationContext(), "收藏成功", 2222);
        }
	}

}
