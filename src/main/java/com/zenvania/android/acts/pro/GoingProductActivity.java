/*
 * Shows one upcoming product: it reads product ids and two time strings from the launching Intent,
 * runs a countdown, and requests the product details from the server. Timer ticks and every
 * network result arrive as Messages on one Handler, keyed by their what code, which fills the
 * views or switches the favourite icon. onCreate must compute the countdown length before initView
 * builds the timer, and setUIValues relies on pic and size being set by the details message.
 * Add-to-cart only shows a toast, while the favourite button sends an add or a delete request
 * depending on collectId.
 */
package com.zenvania.android.acts.pro;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenvania.android.R;
import com.zenvania.android.acts.cart.CartActivity;
import com.zenvania.android.acts.user.LoginActivity;
import com.zenvania.android.acts.web.WebActivity;
import com.zenvania.android.adapter.ProPagerAdapter;
import com.zenvania.android.base.BaseActivity;
import com.zenvania.android.biz.CheckRegBiz;
import com.zenvania.android.biz.HttpUtils;
import com.zenvania.android.biz.PointBiz;
import com.zenvania.android.biz.timer.KjCountDownTimer;
import com.zenvania.android.biz.timer.TimerBiz;
import com.zenvania.android.entity.CommodityCollectDto;
import com.zenvania.android.entity.CommodityDetailsDto;
import com.zenvania.android.entity.CommodityPicDto;
import com.zenvania.android.entity.CommoditySizeDto;
import com.zenvania.android.entity.UpdateInfo;
import com.zenvania.android.utils.ShareBusiness;
import com.zenvania.android.view.CustomToast;
import com.zenvania.framework.view.annotation.ContentView;
import com.zenvania.framework.view.annotation.InjectView;
import com.zenvania.framework.view.annotation.event.OnClick;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

import unnamed.ImageLoader;
import unnamed.IntentUtils;
import unnamed.RequestParams;
import unnamed.StringUtils;
import unnamed.ViewInjector;

/**
 * 预告商品Activity
 */
@ContentView(R.layout.juai_going_pro)
public class GoingProductActivity extends BaseActivity {

	private List<ImageView> imageViews;// 滑动的图片集合
	private ViewPager viewPager;// 显示图片的控件
	private LinearLayout viewGroup;// 图片视图组
	GridView gv;
	TextView mTimer;
	@InjectView(R.id.pro_tv_number)
	private TextView proNumber;
	private CommodityCollectDto collectDto;
	@InjectView(R.id.product_tv_tt)
	private TextView proName;
	@InjectView(R.id.product_tv_price)
	private TextView proPrice;
	@InjectView(R.id.product_tv_marketprice)
	private TextView proMarkPrice;
	@InjectView(R.id.product_tv_dis)
	private TextView proDis;
	@InjectView(R.id.paramset_type)
	private TextView paramsType;
	@InjectView(R.id.paramset_area)
	private TextView paramsArea;
	@InjectView(R.id.paramset_num)
	private TextView paramsNum;
	@InjectView(R.id.cart_anim_icon)
	private ImageView cartAnim;
	@InjectView(R.id.unshare_img)
	private ImageView share;
	@InjectView(R.id.unsave_img)
	private ImageView save;
	private String spId;
	CommodityDetailsDto cdd;
	private ShareBusiness sb;
	private String collectId;
	private String commodityId;
	private String curTime;
	private String end;
	private KjCountDownTimer kJCountDownTimer;
	/**
	 * Fallback countdown length in milliseconds (120000000 ms is 33 h 20 min), kept only when
	 * parsing the Intent times fails.
	 */
	private long mSetTotalTime = 120000000;
	/**
	 * Tick interval of the countdown, one second.
	 */
	private long mSetDownValue = 1000;
	private static final int UI_KAI_JIANG_ZHONG_MSG = 2;
	private static final int UI_KAI_JIANG_DAO_JI_SHI_MSG = 1;
	String showTimer;
	List<CommodityPicDto> pic;
	List<CommoditySizeDto> size;
	/**
	 * Dispatches by code: 1 and 2 update the timer text, 11 carries the details result, 120 and
	 * 121 carry the favourite add and delete results, 19 refreshes the cart count; these codes
	 * match the ones passed to HttpUtils and sendEmptyMessage below.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			// update show time
			case UI_KAI_JIANG_DAO_JI_SHI_MSG:
				// msg.obj must print as a whole number of milliseconds, or parseLong throws.
				showTimer = TimerBiz.changeTimerFormat2(Long.parseLong(msg.obj
						.toString()));

				mTimer.setText(showTimer);
				break;
			case UI_KAI_JIANG_ZHONG_MSG:
				mTimer.setText("开抢咯~");
				break;
			case 11:
				// The loading dialog opened in postData is closed whatever the result; a null
				// result just leaves the views unfilled.
				GoingProductActivity.this.customDialog.dismiss();
				cdd = (CommodityDetailsDto) msg.obj;
				if (cdd != null) {
					pic = cdd.getComodityPicDtoList();
					size = cdd.getComoditySizeDtoList();
					setUIValues();
				}
				break;
			case 120:
				hand120(msg);
				break;
			case 121:
				hand121(msg);
				break;
			case 19:
				// A count of "0" shows the right title button and hides the count badge; any other
				// value is written into cartTv.
				String cartNum = GoingProductActivity.this.getCartNum();
				if (cartNum.equals("0")) {
					GoingProductActivity.this.rightBtn.setVisibility(View.VISIBLE);
					GoingProductActivity.this.cartNum.setVisibility(View.GONE);
				} else {
					cartTv.setText(cartNum);
				}
				break;
			default:
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Fills the @InjectView fields, so it must run before any of them is used.
		ViewInjector.inject(this);
		sb = new ShareBusiness(this, uShare);
		Intent in = getIntent();
		collectDto = (CommodityCollectDto) in.getSerializableExtra("Commodity");
		spId = in.getStringExtra("spId");
		String title = in.getStringExtra("spName");
		curTime = in.getStringExtra("sysDate");
		end = in.getStringExtra("endTime");
		commodityId = in.getStringExtra("commodityId");
		try {
			// The result becomes the countdown length given to the timer in initView, so it has to
			// be set first.
			mSetTotalTime = TimerBiz.daysBetweenLong(curTime, end);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		// Runs before initView, which uses the base-class title views.
		super.baseView();
		initView(title);
	}

	/**
	 * 控件的初始化
	 * 
	 * @Title: initView
	 * @return void
	 */
	private void initView(String title) {
		leftBtn.setBackgroundResource((R.drawable.title_left));
		titleName.setText(title);
		// Logged-in users see the cart count badge in place of the right title button.
		if(isLogin()){
			this.rightBtn.setVisibility(View.GONE);
			this.cartNum.setVisibility(View.VISIBLE);
		}else{
			this.rightBtn.setVisibility(View.VISIBLE);
			this.cartNum.setVisibility(View.GONE);
		}
		imageViews = new ArrayList<ImageView>();
		viewPager = (ViewPager) findViewById(R.id.p_viewpager);
		// 显示点的线性布局
		viewGroup = (LinearLayout) findViewById(R.id.p_viewGroup);
		gv = (GridView) findViewById(R.id.pro_gv);
		mTimer = (TextView) findViewById(R.id.product_tv_time);
		// Built from mSetTotalTime as computed in onCreate, and posting to the same handler that
		// fills the views.
		kJCountDownTimer = new KjCountDownTimer(mSetTotalTime, mSetDownValue,
				handler);
		kJCountDownTimer.start();
		postData();
	}

	@Override
	protected void onDestroy() {
		if (kJCountDownTimer != null) {
			kJCountDownTimer.cancel();
		}
		// Drops pending ticks and network results so none of them touches views after the activity
		// is gone.
		handler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}

	private void postData() {
		customDialog.show();
		RequestParams rp = new RequestParams();
		// Only a logged-in user gets the cart refresh and sends the openId token.
		if (isLogin()) {
			handler.sendEmptyMessage(19);
			rp.put("openId", CheckRegBiz.toToken(GoingProductActivity.this, getUserName()));
		}
		// The Intent's commodityId wins; otherwise the id comes from the passed collectDto, so one
		// of the two must be present.
		if (!StringUtils.isEmpty(commodityId)) {
			rp.put("commodityId", (commodityId));
		} else {
			rp.put("commodityId", (collectDto.getCommodityId()));
		}
		// Code 11 routes the parsed CommodityDetailsDto to the handler case that calls
		// setUIValues.
		HttpUtils h = new HttpUtils(this, gson, handler, 11);
		h.postServerJson(asyncHttpClient,
				"http://www.shop.example/commodityApi/comodity.do", rp,
				CommodityDetailsDto.class);
	}

	final void setUIValues() {
		setProPic();
		proName.setText(cdd.getCommodityName());
		proPrice.setText(String.valueOf("￥" + cdd.getCurrentPrice()));
		proMarkPrice.setText(String.valueOf("￥" + cdd.getPrice()));
		// Setting the flags replaces the paint's existing flags with strike-through plus
		// anti-aliasing.
		proMarkPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
		proDis.setText(cdd.getDiscount() + "折");
		paramsArea.setText(cdd.getCommodityParameterDto().getProducingArea());
		paramsNum.setText(cdd.getCommodityParameterDto().getBarCode());
		paramsType.setText(cdd.getCommodityParameterDto().getPackingMode());
		collectId = cdd.getCollectId();
		if (!StringUtils.isEmpty(collectId)) {// 如果有则已收藏
			save.setImageResource(R.drawable.save_img);
		} else {
			save.setImageResource(R.drawable.unsave_img);
		}
		// Created only here, after size has been set from the details result.
		adapter = new ProSizeAdapter();
		gv.setAdapter(adapter);
		gv.setOnItemClickListener(onItemClickListener);
	}

	private ProSizeAdapter adapter;

	/**
	 * Serves the size list field; getItemId returns the position, which setBackground compares
	 * against.
	 */
	final class ProSizeAdapter extends BaseAdapter {

		@Override
		public int getCount() {

			return size.size();
		}

		@Override
		public Object getItem(int position) {
			return size.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Inflated rows keep their holder in the tag, so reused rows skip findViewById.
			Myhold myhold;
			if (convertView == null) {
				convertView = LayoutInflater.from(GoingProductActivity.this)
						.inflate(R.layout.juai_pro_size, null);
				myhold = new Myhold();
				myhold.tvName = (TextView) convertView.findViewById(R.id.pro_size_name);
				convertView.setTag(myhold);
			} else {
				myhold = (Myhold) convertView.getTag();
			}
			CommoditySizeDto csd = size.get(position);
			myhold.tvName.setText(csd.getSizeName());
			return convertView;
		}

	}

	static class Myhold {
		TextView tvName;
	}

	/**
	 * Adds one center-cropped ImageView per picture to imageViews, then sets up the dot indicator
	 * and the pager over the same list.
	 */
	private void setProPic() {
		// 轮播图片信息
		for (int i = 0; i < pic.size(); i++) {
			ImageView imageView = new ImageView(this);
			ImageLoader loader = ImageLoader.getInstance();
			loader.display(pic.get(i).getPicPath(), imageView);
			imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
			imageViews.add(imageView);
		}
		PointBiz.initDot(this, pic, viewGroup);
		viewPager.setAdapter(new ProPagerAdapter(pic, imageViews));
		viewPager.setOnPageChangeListener(PointBiz.myOnPageChangeListener);
	}

	private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view,
				int position, long id) {
			setBackground(gv, id);
		}
	};

	// 添加背景色
	final void setBackground(GridView gv, long id) {
		// Only visible rows exist as children, so child i is adapter position i plus the first
		// visible position; with first visible 4, child 2 is position 6 and is highlighted when id
		// is 6.
		int cCount = gv.getChildCount();
		for (int i = 0; i < cCount; i++) {
			if (i + gv.getFirstVisiblePosition() == id) {
				gv.getChildAt(i).setBackgroundResource(R.drawable.size_select);
			} else {
				gv.getChildAt(i).setBackgroundResource(R.drawable.size_bg);
			}
		}
	}

	/* 收藏成功时 */
	final void hand120(Message msg) {
		// A result of "1" means success; any other result leaves the icon and collectId as they
		// were.
		UpdateInfo ui = (UpdateInfo) msg.obj;
		if (ui.getResult().equals("1")) {
			save.setImageResource(R.drawable.save_img);
			// Keeping the new id makes the next tap send a delete request.
			collectId = ui.getCollectId();
			CustomToast.show(getApplicationContext(), "收藏成功", 2222);
		}
	}

	/* 取消收藏成功时 */
	final void hand121(Message msg) {
		UpdateInfo ui = (UpdateInfo) msg.obj;
		if (ui.getResult().equals("1")) {
			save.setImageResource(R.drawable.unsave_img);
			// Clearing the id makes the next tap send an add request again.
			collectId = null;

		}
	}

	@OnClick(R.id.title_btn_left)
	public void back(View v) {
		IntentUtils.start(this, 327);
	}

	@OnClick(R.id.title_btn_right)
	public void cart(View v) {
		IntentUtils.start(this, CartActivity.class);
	}

	@OnClick(R.id.cart_icon)
	public void cart2(View v) {
		IntentUtils.start(this, CartActivity.class);
	}

	@OnClick(R.id.product_btn_toDetail)
	public void toDetail(View v) {
		Intent intent = new Intent(this, WebActivity.class);
		intent.putExtra("title", cdd.getCommodityName());
		intent.putExtra("web_content", cdd.getContent());
		// Opens the web view with the product name and HTML content, so it needs the details
		// already loaded.
		startActivityForResult(intent, 37);
	}

	@OnClick(R.id.add_to_cart)
	public void addCart(View v) {
		CustomToast.show(this, "敬请期待", 2000);
	}

	@OnClick(R.id.save_rl)
	public void save(View v) {
		if (!super.isLogin()) {
			// Users who are not logged in are sent to login with request code 67 instead of
			// posting.
			IntentUtils.start(this, LoginActivity.class, 67);
		} else {
			postCollect();
		}
	}

	/* 收藏 */
	private void postCollect() {
		RequestParams rp = new RequestParams();
		// An existing collectId means the item is already a favourite, so the tap deletes it
		// (result code 121); otherwise it adds it (result code 120).
		if (!StringUtils.isEmpty(collectId)) {
			rp.put("collectId", (collectId));
			HttpUtils h = new HttpUtils(this, gson, handler, 121);
			h.postServerJson(asyncHttpClient,
					"http://www.shop.example/collectApi/deleteCollect.do", rp,
					UpdateInfo.class);
		} else {
			rp.put("openId", CheckRegBiz.toToken(GoingProductActivity.this, getUserName()));
			if (!StringUtils.isEmpty(commodityId)) {
				rp.put("commodityId", (commodityId));
			} else {
				rp.put("commodityId", (collectDto.getCommodityId()));
			}
			HttpUtils h = new HttpUtils(this, gson, handler, 120);
			h.postServerJson(asyncHttpClient,
					"http://www.shop.example/collectApi/addCommodityCollect.do", rp,
					UpdateInfo.class);
		}
	}

	@OnClick(R.id.share_rl)
	public void share(View v) {
		// Sharing needs the loaded details and at least one picture, since the first picture is
		// the share image.
		if (cdd == null || pic == null || pic.isEmpty()) {
			return;
		}
		// The product link uses the Intent's commodityId when present, otherwise the id from
		// collectDto, with spId appended in both cases.
		if (!StringUtils.isEmpty(commodityId)) {
			sb.setWeiXinContent(cdd.getCommodityName(),
					cdd.getCommodityName(),
					"http://m.shop.example/home/product/show" + "/commodityId/"
							+ commodityId + "/specialId" + "/" + spId, pic
							.get(0).getPicPath());
		} else {
			sb.setWeiXinContent(cdd.getCommodityName(),
					cdd.getCommodityName(),
					"http://m.shop.example/home/product/show" + "/commodityId/"
							+ collectDto.getCommodityId() + "/specialId" + "/"
							+ spId, pic.get(0).getPicPath());
		}
		// The share content has been set on sb above, so the panel opens with it.
		uShare.show(GoingProductActivity.this, false);
	}

}
