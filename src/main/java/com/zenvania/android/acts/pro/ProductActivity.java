/*
 * Shows one product of a sale session and lets the user pick a size, add it to the cart, favorite
 * it and share it. onCreate reads the product and session from the launching intent, and postData
 * posts a detail request with the shared handler and code 11. The handler's case 11 calls handOne,
 * which stores the pictures, sizes and stock and then calls setUIValues to fill the views and
 * start the countdown. Cart, favorite and unfavorite requests carry their own codes, and the
 * handler routes each of them to a hand method. Actions that need a login open the login screen
 * with request code 66 or 67 and resume in onActivityResult.
 */
package com.zenvania.android.acts.pro;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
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
import com.zenvania.android.entity.CartAddDto;
import com.zenvania.android.entity.CommodityCollectDto;
import com.zenvania.android.entity.CommodityDetailsDto;
import com.zenvania.android.entity.CommodityPicDto;
import com.zenvania.android.entity.CommoditySizeDto;
import com.zenvania.android.entity.SpecialCollectDto;
import com.zenvania.android.entity.UpdateInfo;
import com.zenvania.android.utils.ChangeString;
import com.zenvania.android.utils.ShareBusiness;
import com.zenvania.android.view.CustomToast;
import com.zenvania.framework.view.annotation.ContentView;
import com.zenvania.framework.view.annotation.InjectView;
import com.zenvania.framework.view.annotation.event.OnClick;

import java.math.BigDecimal;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

import unnamed.ImageLoader;
import unnamed.IntentUtils;
import unnamed.RequestParams;
import unnamed.SpUtils;
import unnamed.StringUtils;
import unnamed.ViewInjector;

/**
 * 商品详细
 * 
 */
@ContentView(R.layout.juai_product)
public class ProductActivity extends BaseActivity {

	@InjectView(R.id.product_tv_tt)
	private TextView proName;// 商品名称
	@InjectView(R.id.product_tv_price)
	private TextView proPrice;// 商品价格
	@InjectView(R.id.product_tv_marketprice)
	private TextView proMarkPrice;// 商品市场价
	@InjectView(R.id.product_tv_dis)
	private TextView proDis;// 折扣
	@InjectView(R.id.pro_tv_number)
	private TextView proNumber;// 商品开抢数量
	@InjectView(R.id.unsave_img)
	private ImageView save;//是否收藏
	@InjectView(R.id.unshare_img)
	private ImageView share;//分享
	@InjectView(R.id.paramset_area)
	private TextView paramsArea;// 商品产地
	@InjectView(R.id.paramset_num)
	private TextView paramsNum;// 商品条形码
	@InjectView(R.id.paramset_type)
	private TextView paramsType;// 商品包装方式

	@InjectView(R.id.home_txt_total)
	private TextView cartTv;
	@InjectView(R.id.cart_anim_icon)
	ImageView cartAnim;// 商品加入购物车动画
	@InjectView(R.id.main_weiz)
	ImageView weiz;// 商品顶部加入成功提示框
	PopupWindow mPopupWindow;

	@InjectView(R.id.add_cart_btn)
	Button add_cart_btn;//加购物车

	private Animation mAnimation;
	private ViewPager viewPager;
	private LinearLayout viewGroup;
	private List<ImageView> imageViews;

	private List<CommodityPicDto> pic;// 商品图片
	List<CommoditySizeDto> size;
	private CommodityDetailsDto cdd;

	private ProSizeAdapter adapter;// 商品尺寸gridadapter
	GridView gv;
	/**
	 * A non-empty commodityId selects the direct-launch mode; otherwise the product id comes from
	 * com_2 and the session from sp. A non-empty collectId means the product is currently
	 * favorited.
	 */
	private String commodityId, spId, spName, endTime, collectId;
	/**
	 * The chosen size id. It is cleared when a sold-out size is tapped, and the adapter also sets
	 * it when there is only one size.
	 */
	String sizeId;
	/**
	 * Total stock from the details reply. Zero marks the product as sold out and makes addCart do
	 * nothing.
	 */
	private int proSumNum;

	private ShareBusiness sb;
	
	// 启动时传入的商品与专场信息
	private CommodityCollectDto com_2;
	private SpecialCollectDto sp;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ViewInjector.inject(this);

		sb = new ShareBusiness(this, uShare);
		
		mAnimation = AnimationUtils.loadAnimation(this, R.anim.juai_addcart);
		Intent intent = getIntent();
		if (intent != null) {
			com_2 = (CommodityCollectDto) intent.getSerializableExtra("Commodity");
			sp=(SpecialCollectDto) intent.getSerializableExtra("sp");
			spName=intent.getStringExtra("spName");
			commodityId = intent.getStringExtra("commodityId");
			// When commodityId is empty, the else branch reads sp, so such a launch must supply
			// the sp extra.
			if (!StringUtils.isEmpty(commodityId)) {
				spId = intent.getStringExtra("spId");
				endTime=intent.getStringExtra("endTime");
			} else {
				spId = sp.getSpecialId();
				endTime=sp.getEndDate();
			}
		}

		super.baseView();

		initView();
	}

	private void initView() {
		// 处理标题栏
		leftBtn.setBackgroundResource(R.drawable.title_left);
		if(!StringUtils.isEmpty(commodityId))
			titleName.setText(spName);
		else
			titleName.setText(sp.getSpecialName());

		// 处理购物车
		if (isLogin()) {
			rightBtn.setVisibility(View.GONE);
			cartNum.setVisibility(View.VISIBLE);
		} else {
			rightBtn.setVisibility(View.VISIBLE);
			cartNum.setVisibility(View.GONE);
		}

		// 处理顶部viewpager
		imageViews = new ArrayList<ImageView>();
		viewPager = (ViewPager) findViewById(R.id.p_viewpager);
		viewGroup = (LinearLayout) findViewById(R.id.p_viewGroup);
		gv = (GridView) findViewById(R.id.pro_gv);

		// 请求数据
		postData(11);
	}

	/**
	 * The which argument is also the reply code. Code 11 is the first load and shows the loading
	 * dialog, which handOne dismisses. Code 111 reloads after a login without the dialog, and its
	 * reply goes to hand111.
	 */
	private void postData(int which) {
		if (which == 11)
			customDialog.show();
		RequestParams params1 = new RequestParams();
		// A logged-in user also gets the cart badge refreshed, and their openId token is sent with
		// the request.
		if (isLogin()) {
			handler.sendEmptyMessage(19);
			params1.put("openId", CheckRegBiz.toToken(this, getUserName()));
		}
		if (!StringUtils.isEmpty(commodityId))
			params1.put("commodityId", commodityId);
		else
			params1.put("commodityId",com_2.getCommodityId());
		new HttpUtils(this, gson, handler, which).postServerJson(
				asyncHttpClient, "http://www.mall.example/commodityApi/comodity.do", params1,
				CommodityDetailsDto.class);
	}

	/**
	 * Requires cdd, pic and size to be set, as handOne does just before calling this method. It
	 * builds the picture pager, prices, countdown, parameters, favorite icon and size grid.
	 */
	private void setUIValues() {

		setProPic();
		
		proName.setText(cdd.getCommodityName());

		// Both prices go through ChangeString.changeBig, and the BigDecimal text is shown after
		// the currency sign.
		BigDecimal currentPrice = ChangeString.changeBig(cdd.getCurrentPrice());
		BigDecimal price = ChangeString.changeBig(cdd.getPrice());
		proPrice.setText("￥" + currentPrice);
		proMarkPrice.setText("￥" + price);
		// setFlags replaces all paint flags, so the market price is drawn with anti-aliasing and
		// struck through.
		proMarkPrice.getPaint().setFlags(
				Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
		proDis.setText(cdd.getDiscount() + "折");

		// 设置显示倒计时时间
		try {
			// The remaining time runs from the server's time to the session's endTime. If parsing
			// fails, the default of 120000000 ms (33 h 20 min) stays in place.
			mSetTotalTime = TimerBiz.daysBetweenLong(cdd.getSystemTime(),endTime); 
		} catch (ParseException e) {
			e.printStackTrace();
		}
		mTimer = (TextView) findViewById(R.id.product_tv_time);
		// The timer reports to the handler. Case 1 parses msg.obj as a long and shows it
		// formatted, and case 2 shows the ended text.
		kJCountDownTimer = new KjCountDownTimer(mSetTotalTime, // 总时长
				mSetDownValue, // 每次减少的值
				handler); // 接收倒计时消息

		kJCountDownTimer.start();

		// getCommodityParameterDto() is dereferenced three times, so the details reply must
		// contain it.
		paramsArea.setText(cdd.getCommodityParameterDto().getProducingArea());
		paramsNum.setText(cdd.getCommodityParameterDto().getBarCode());
		paramsType.setText(cdd.getCommodityParameterDto().getPackingMode());
		
		collectId=cdd.getCollectId();
		if(!StringUtils.isEmpty(collectId))
			save.setImageResource(R.drawable.save_img);
		else
			save.setImageResource(R.drawable.unsave_img);
		
		// The adapter reads the size field directly, so size must already be assigned.
		adapter = new ProSizeAdapter();
		gv.setAdapter(adapter);
		gv.setOnItemClickListener(onItemClickListener);
	}

	// 商品图片
	private void setProPic() {
		// One ImageView per picture is added to imageViews, and that list is shared with the pager
		// adapter.
		for (int i = 0; i < pic.size(); i++) {
			ImageView imageView = new ImageView(this);
			ImageLoader.getInstance().display(pic.get(i).getPicPath(), imageView);
			imageView.setScaleType(ScaleType.CENTER_CROP);
			imageViews.add(imageView);
		}
		PointBiz.initDot(this, pic, viewGroup);
		viewPager.setAdapter(new ProPagerAdapter(pic, imageViews));
		viewPager.setOnPageChangeListener(PointBiz.myOnPageChangeListener);// 设置当滑动监听
	}

	/**
	 * A view holder kept in each size cell's tag, so recycled cells skip findViewById.
	 */
	static class Myhold {
		TextView tvName;
		RelativeLayout pro_size_ll;
	}

	@OnClick(R.id.title_left)
	public void back(View v) {
		// In direct-launch mode, leaving goes through IntentUtils.start with 323. In session mode,
		// the session is handed back to ProductListActivity with result code 12 before finishing.
		if(!StringUtils.isEmpty(commodityId)){
			IntentUtils.start(this, 323);
		}
		else{
			Intent intent = new Intent(this, ProductListActivity.class);
			intent.putExtra("Special_sp",sp);
			setResult(12, intent);
			finish();
		}
	}

	@OnClick(R.id.product_rl_cart)
	public void cart(View v) {
		// Both cart entries use their own request codes (101, 102). onActivityResult here only
		// reacts to 66 and 67.
		IntentUtils.start(this, CartActivity.class, 101);
	}

	@OnClick(R.id.cart_ll)
	public void cart2(View v) {
		IntentUtils.start(this, CartActivity.class, 102);
	}

	@OnClick(R.id.product_rl_detail)
	public void toDetail(View view) {
		// Needs cdd loaded. The product name and its content string are passed to the web screen.
		Intent intent = new Intent(this, WebActivity.class);
		intent.putExtra("title", cdd.getCommodityName());
		intent.putExtra("web_content", cdd.getContent());
		startActivityForResult(intent, 37);
	}

	/**
	 * 选择商品尺寸或颜色
	 * 
	 */
	private OnItemClickListener onItemClickListener = new OnItemClickListener() {
		// Tapping a size with zero stock clears sizeId and leaves the highlights unchanged.
		// Otherwise every cell is repainted: the tapped one as selected, the others by whether
		// they still have stock.
		public void onItemClick(AdapterView<?> parent, View view,
				int position, long id) {
			if((size.get(position).getCurrentNumber()).intValue()==0){
				sizeId=null;
				return;
			}		
			else{
			for (int i = 0; i < size.size(); i++) {
				if (i == position && ( size.get(i).getCurrentNumber()).intValue() != 0) {
					gv.getChildAt(i).setBackgroundResource(R.drawable.size_select);
					CommoditySizeDto cod = (CommoditySizeDto) size.get(i);
					sizeId = cod.getSizeId();
				} else {					
					if(( size.get(i).getCurrentNumber()).intValue() != 0)
						gv.getChildAt(i).setBackgroundResource(R.drawable.size_bg);
					else
						gv.getChildAt(i).setBackgroundResource(R.drawable.size_none);
				}
			}
			}
		}
	};

	/**
	 * 添加购物车
	 * 
	 */
	@OnClick(R.id.add_cart_btn)
	public void addCart(View v) {
		
		// There are three cases. If sizes exist and stock is nonzero, a selection is required. If
		// stock is zero, nothing happens. If there are no sizes, the request goes ahead with a
		// null sizeId.
		if(size.size()!=0 && proSumNum!=0){
			if (sizeId == null || sizeId.equals("")) {
				CustomToast.show(this, "请选择商品的规格/颜色", 3000);				
				return;
			}
		}
		else if(proSumNum==0)
			return;

		// After a login started with 66, onActivityResult calls postAdd, so the user does not tap
		// again.
		if (!super.isLogin()) {
			IntentUtils.start(this, LoginActivity.class,66);
		} else {
			postAdd();
		}
	}

	/**
	 * 加入购物车提交
	 * 
	 */
	public void postAdd() {
		// The isLogin field is only set in onActivityResult. The weiz view is the anchor the
		// success popup later drops from. The request always asks for quantity 1, and its reply
		// code 12 goes to handTwo.
		if(isLogin)
			weiz.setVisibility(View.VISIBLE);
		RequestParams params = new RequestParams();
		params.put("openId", CheckRegBiz.toToken(this, getUserName()));
		if (!StringUtils.isEmpty(commodityId))
			params.put("commodityId", commodityId);
		else
			params.put("commodityId", com_2.getCommodityId());
		params.put("specialId", spId);
		params.put("num", "1");
		params.put("commoditySizeId", sizeId);
		new HttpUtils(this, gson, handler, 12).postServerJson(
				asyncHttpClient, "http://www.mall.example/cartApi/addToCart.do", params,
				CartAddDto.class);
	}
	
	/**
	 * After a login started with 67, the details are reloaded with code 111 so that hand111 can
	 * see whether the product is already favorited.
	 */
	@OnClick(R.id.unsave_img)
	public void save(View v){
		if (!super.isLogin()) {
			IntentUtils.start(this, LoginActivity.class,67);
		} else {
			postCollect();
		}
	}
	
	/**
	 * Acts as a toggle. A known collectId sends a delete with reply code 121; otherwise an add is
	 * sent with code 120.
	 */
	private void postCollect(){
		RequestParams params1 = new RequestParams();
		if(!StringUtils.isEmpty(collectId)){
			params1.put("collectId", collectId);
			new HttpUtils(this, gson, handler,121).postServerJson(
					asyncHttpClient, "http://www.mall.example/collectApi/deleteCollect.do", params1,
					UpdateInfo.class);
		}
		else{
			params1.put("openId", CheckRegBiz.toToken(this, getUserName()));
			if(!StringUtils.isEmpty(commodityId))
				params1.put("commodityId",commodityId);
			else
				params1.put("commodityId",com_2.getCommodityId());
			new HttpUtils(this, gson, handler,120).postServerJson(
					asyncHttpClient, "http://www.mall.example/collectApi/addCommodityCollect.do", params1,
					UpdateInfo.class);
		}
	}

	@SuppressWarnings("deprecation")
	@OnClick(R.id.unshare_img)
	public void share(View v) {
		// Sharing does nothing until the details and at least one picture are loaded. The first
		// picture is the thumbnail, and the link is built from the product id and spId.
		if (cdd == null || pic == null || pic.isEmpty())
			return;
		if(!StringUtils.isEmpty(commodityId))
			sb.setWeiXinContent(cdd.getCommodityName(), cdd.getCommodityName(),"http://m.mall.example/home/product/show/commodityId/"+commodityId+"/specialId/"+spId,pic.get(0).getPicPath());
		else
			sb.setWeiXinContent(cdd.getCommodityName(), cdd.getCommodityName(),"http://m.mall.example/home/product/show/commodityId/"+com_2.getCommodityId()+"/specialId/"+spId,pic.get(0).getPicPath());
		
		uShare.a(this, false);
	}

	/**
	 * 购物车图标的动画
	 * 
	 */
	public void startAnim() {
		cartAnim.startAnimation(mAnimation);
		cartAnim.setVisibility(View.VISIBLE);
		mAnimation.setAnimationListener(new AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				cartAnim.setVisibility(View.GONE);
				createPopbWindow();
				mPopupWindow.showAsDropDown(weiz, 0, 25);
				handler.sendEmptyMessage(19);
			}
		});
	}

	private Button collect_success_btn;

	// 加入成功提示PopWindow
	final void createPopbWindow() {
		LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(R.layout.juai_popup, null);
		collect_success_btn = (Button) view
				.findViewById(R.id.collect_success_btn);
		view.setFocusable(true);
		view.setFocusableInTouchMode(true);

		mPopupWindow = new PopupWindow(this);
		mPopupWindow.setContentView(view);
		mPopupWindow.setBackgroundDrawable(new ColorDrawable(0));
		mPopupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
		mPopupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		mPopupWindow.setTouchable(true);
		mPopupWindow.setFocusable(true);
		mPopupWindow.setOutsideTouchable(true);
		mPopupWindow.setAnimationStyle(R.style.anim_menu_bottombar);

		collect_success_btn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				mPopupWindow.dismiss();
				IntentUtils.start(ProductActivity.this, CartActivity.class, 100);
			}
		});
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		boolean b=false;
		if (mPopupWindow!=null&&mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
            mPopupWindow = null;
        } else {
            b = super.dispatchTouchEvent(ev);
        }

        return b;
	}

	// 尺寸适配器
	final class ProSizeAdapter extends BaseAdapter {

		private ProSizeAdapter() {
		}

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
			Myhold holder;
			if (convertView == null) {
				convertView = LayoutInflater.from(ProductActivity.this)
						.inflate(R.layout.juai_pro_size, null);
				holder = new Myhold();
				holder.tvName = (TextView) convertView
						.findViewById(R.id.pro_size_name);
				holder.pro_size_ll = (RelativeLayout) convertView
						.findViewById(R.id.pro_size_ll);
				convertView.setTag(holder);
			} else
				holder = (Myhold) convertView.getTag();
			CommoditySizeDto cod = size.get(position);
			if (size.size() == 1) {
				sizeId = cod.getSizeId();
				holder.pro_size_ll.setBackgroundResource(R.drawable.size_select);
			}
			if(( cod.getCurrentNumber() ).intValue()==0)
				holder.pro_size_ll.setBackgroundResource(R.drawable.size_none);
			if (proSumNum == 0) {
				holder.pro_size_ll.setBackgroundResource(R.drawable.size_none);
				handler.sendEmptyMessage(44);
			}
				
			holder.tvName.setText(cod.getSizeName());
			return convertView;
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Setting the isLogin field makes postAdd show weiz. Each branch resumes the action that
		// needed the login.
		if(requestCode==66 && isLogin()){
			isLogin=true;
			postAdd();
		}
		else if (requestCode==67 && isLogin()) {
			isLogin=true;
			postData(111);
		}
	}
	
	@Override
	protected void onDestroy() {
		// Cancelling stops the timer from posting ticks to the handler after the activity is
		// destroyed.
		if (kJCountDownTimer != null) {
			kJCountDownTimer.cancel();
		}
		super.onDestroy();
	}
	
	/**
	 * Only the exact string "0" hides the badge. Any other value is shown as text.
	 */
	final void cartNum(){
		String cartNum=getCartNum();
		if(cartNum.equals("0")){
			this.rightBtn.setVisibility(View.VISIBLE);
			this.cartNum.setVisibility(View.GONE);
		}
		else{
			this.rightBtn.setVisibility(View.GONE);
			this.cartNum.setVisibility(View.VISIBLE);
			cartTv.setText(cartNum);
		}
	}
	
	/**
	 * Takes the current count from proNumber's text, which must parse as an integer. Result "0"
	 * raises it by one, while "1" and "2" leave it unchanged and show a toast.
	 */
	final void handThree(Message msg){
		customDialog.dismiss();
		String org = (String) msg.obj;
		
		int cartNum=Integer.valueOf(proNumber.getText().toString().trim());
		
		if(org.equals("0"))
			cartNum++;
		else if(org.equals("1"))
			CustomToast.show(this, "商品库存不足", 3000);
		else if(org.equals("2"))
			CustomToast.show(this, "超过购买上限", 3000);
		
		proNumber.setText(String.valueOf(cartNum));
	}

	/**
	 * The local cdd shadows the details field. Result "0" adds one to the "cartNum" value in
	 * SharedPreferences (for example "3" becomes "4") and animates only while stock is nonzero.
	 * Result "1" means out of stock, and any other result means over the purchase limit.
	 */
	final void handTwo(Message msg){
		CartAddDto cdd = (CartAddDto)msg.obj;
		if(cdd.getResult().equals("0")){
			// 存进SharedPreferences
			int num = Integer.valueOf(SpUtils.get(this, "cartNum", "0"));
			num=num+1;
			SpUtils.put(this, "cartNum", String.valueOf(num));
			if(proSumNum!=0)
			startAnim();
		}
		else if(cdd.getResult().equals("1")){
			CustomToast.show(this, "商品库存不足", 3000);
		}
		else{
			CustomToast.show(this, "超过购买上限", 3000);
		}
	}
	
	/**
	 *加载详细详细相关信息
	 */
	final void handOne(Message msg){
		customDialog.dismiss();
		cdd = (CommodityDetailsDto)msg.obj;	
		if(cdd!=null){
			pic=cdd.getComodityPicDtoList();
			size=cdd.getComoditySizeDtoList();
			proSumNum=cdd.getCurrentNumber();
			setUIValues();
		}
	}
	
	/**
	 * On result "1", stores the new collectId so that the next tap on the icon sends a delete.
	 */
	final void hand120(Message msg){
		UpdateInfo uui = (UpdateInfo)msg.obj;
		if (uui.getResult().equals("1")) {
			save.setImageResource(R.drawable.save_img);
			collectId=uui.getCollectId();
			CustomToast.show(getApplicationContext(), "收藏成功", 2222);
		}
	}
	
	/**
	 * Clearing collectId makes the next tap send an add.
	 */
	final void hand121(Message msg){
		UpdateInfo uui = (UpdateInfo)msg.obj;
		if (uui.getResult().equals("1")) {
			save.setImageResource(R.drawable.unsave_img);
			collectId=null;
		}
	}
	
	/**
	 * Runs after a login started from the favorite icon. It replaces cdd without redrawing, and if
	 * the product is not yet favorited it calls postCollect, which completes the add the user
	 * tapped before logging in.
	 */
	final void hand111(Message msg){
		// 刷新商品信息以及是否已被收藏
		cdd = (CommodityDetailsDto)msg.obj;	
		if(cdd!=null){
			collectId=cdd.getCollectId();
			if(!StringUtils.isEmpty(collectId))
				save.setImageResource(R.drawable.save_img);
			else {
				save.setImageResource(R.drawable.unsave_img);
				postCollect();
			}
		}
	}
	
	private static final int UI_KAI_JIANG_ZHONG_MSG = 0x02;
	private static final int UI_KAI_JIANG_DAO_JI_SHI_MSG = 0x01;

	TextView mTimer;
	String showTimer;// 倒计时显示内容
	/**
	 * Used when endTime cannot be parsed; with ticks of mSetDownValue (1000 ms), this is 120000
	 * steps.
	 */
	private long mSetTotalTime = 120000000L;// 默认倒计时总时长
	private long mSetDownValue = 1000L;
	private KjCountDownTimer kJCountDownTimer;
	/**
	 * Separate from the isLogin() method. It only turns true after a login returns through
	 * onActivityResult.
	 */
	private boolean isLogin = false;

	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case UI_KAI_JIANG_DAO_JI_SHI_MSG:
				showTimer = TimerBiz.changeTimerFormat(Long.parseLong(msg.obj.toString()));
				mTimer.setText(showTimer);
				break;
			case UI_KAI_JIANG_ZHONG_MSG:
				mTimer.setText("活动结束");
				break;
			case 19:
				cartNum();
				break;
			case 120:
				hand120(msg);
				break;
			case 121:
				hand121(msg);
				break;
			case 111:
				hand111(msg);
				break;
			case 11:
				handOne(msg);
				break;
			case 12:
				handTwo(msg);
				break;
			case 13:
				handThree(msg);
				break;
			// Sent by the size adapter when total stock is zero.
			case 44:
				add_cart_btn.setText("已抢光");
				add_cart_btn.setBackgroundResource(R.drawable.juai_submit_btn_white);
				break;
			default:
				break;
			}
		}
	};
}
