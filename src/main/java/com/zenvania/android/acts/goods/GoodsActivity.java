/*
 * Shows a flash-sale product page: it fetches the commodity, fills price, parameters, image
 * carousel and size grid, and runs a countdown to the sale start or end. The user picks a size and
 * quantity, adds the item to the cart, and adds or removes it as a favorite. One Handler receives
 * the detail reply (0), countdown updates (4, 5), POST results (25, 65, 66) and the codes given to
 * LoginBiz.toLogin and DialogBiz.customDialog. goodsCategory gates submit, a non-empty sizeId
 * gates quantity changes and cart adds, and a null collectId means not collected.
 */
package com.zenvania.android.acts.goods;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zenvania.android.R;
import com.zenvania.android.acts.cart.CartActivity;
import com.zenvania.android.acts.user.LoginActivity;
import com.zenvania.android.acts.webview.WebViewActivity;
import com.zenvania.android.adapter.GoodsSizeAdapter;
import com.zenvania.android.base.BaseActivity;
import com.zenvania.android.biz.DialogBiz;
import com.zenvania.android.biz.GoodsBiz;
import com.zenvania.android.biz.LoginBiz;
import com.zenvania.android.biz.timer.KjCountDownTimer;
import com.zenvania.android.biz.timer.TimerBiz;
import com.zenvania.android.entity.AddCartResult;
import com.zenvania.android.entity.GoodsEntity;
import com.zenvania.android.entity.LoginRegEntity;
import com.zenvania.android.entity.ServerJson;
import com.zenvania.android.utils.http.MyJsonBiz;
import com.zenvania.android.utils.http.NewMyJsonBiz;
import com.zenvania.android.utils.http.impl.BaseAsynImpl;
import com.zenvania.android.utils.http.impl.NewBaseAsynImpl;
import com.zenvania.android.views.GridViewForScrollView;
import com.zenvania.android.views.ImageCycleView;
import com.objsp.framework.http.util.RequestParams;
import com.objsp.framework.ioc.IOCView;
import com.objsp.framework.ioc.view.annotation.ContentView;
import com.objsp.framework.ioc.view.annotation.InjectView;
import com.objsp.framework.ioc.view.annotation.event.OnClick;
import com.objsp.framework.utils.AndroidCheckUtils;
import com.objsp.framework.utils.IntentUtils;
import com.objsp.framework.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

@ContentView(R.layout.juai_goods)
public class GoodsActivity extends BaseActivity {

	/**
	 * Handler codes for a countdown update (4) and for the countdown reaching its end (5).
	 */
	private static final int UI_KAI_JIANG_DAO_JI_SHI_MSG = 4;
	private static final int UI_KAI_JIANG_ZHONG_MSG = 5;

	/**
	 * Timer
	 */
	@InjectView(R.id.goods_time)
	private TextView mTimer;
	/**
	 * Last formatted countdown text, rewritten on every code-4 message.
	 */
	private String showTimer;
	/**
	 * 商品详情
	 */
	@InjectView(R.id.goods_name)
	private TextView gName;
	@InjectView(R.id.goods_price)
	private TextView gPrice;
	@InjectView(R.id.goods_marketprice)
	private TextView gMarkPrice;
	@InjectView(R.id.goods_discound)
	private TextView gDiscound;
	@InjectView(R.id.goods_barcode)
	private TextView gCode;
	@InjectView(R.id.goods_packmode)
	private TextView gPack;
	@InjectView(R.id.goods_odate)
	private TextView gDate;
	@InjectView(R.id.goods_area)
	private TextView gArea;
	@InjectView(R.id.goods_cartimg)
	private ImageView cartAnim;
	@InjectView(R.id.goods_collect_img)
	private ImageView collectImg;
	/**
	 * 抢购状态：going 未开始，ing 进行中，ed 已结束
	 */
	private String goodsCategory = "ing";
	/**
	 * 商品ID
	 */
	private String commodityId;
	/**
	 * 专题Id
	 */
	private String specialId;
	/**
	 * 商品数量值
	 */
	@InjectView(R.id.cart_item_number) private TextView gNum;
	/**
	 * 商品数量处理
	 */
    @InjectView(R.id.cart_item_sub) private ImageView subImg;
    @InjectView(R.id.cart_item_plus) private ImageView plusImg;

	/**
	 * Quantity currently chosen, reread from gNum's text before each change, reset to 1 when a
	 * size is picked, and sent as "num".
	 */
	private int goodsNum = 1;
	/**
	 * Stock of the whole commodity; it is the plus limit only when the size list has exactly one
	 * entry.
	 */
	private int maxNum = 1;
	/**
	 * Stock of the size picked in the grid; it is the plus limit when there are several sizes.
	 */
	private int sizeMaxNum = 1;
	/**
	 * Chosen size id, set by a grid click or automatically for a single-size item; chooseSize
	 * blocks quantity changes and cart adds while it is empty.
	 */
	private String sizeId;
	/**
	 * 提示购物车已有商品
	 */
	@InjectView(R.id.img_wz)
	private ImageView weiz;
	/**
	 * Loaded once in initView and replayed by startAnim after each successful cart add.
	 */
	private Animation mAnimation;
	/**
	 * Null means the item is not a favorite; it decides between delete and add, and comes from the
	 * detail reply or from equalsResult.
	 */
	private String collectId;
	/**
	 * Built anew after each add-to-cart animation; dispatchTouchEvent dismisses it and sets it to
	 * null.
	 */
	private PopupWindow mPopupWindow;
	private Button collect_success_btn;

	/**
	 * 数据处理
	 */
	private GoodsEntity ge;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		IOCView.injectView(this);
		if (getIntent() != null) {
			// A missing extra leaves the id null, and it is still put into the request params.
			specialId = getIntent().getStringExtra("specialId");
			commodityId = getIntent().getStringExtra("commodityId");
		}
		initView();
	}

	private void initView() {
		super.setRight(R.drawable.cart_empty);
		mAdView = (ImageCycleView) findViewById(R.id.ad_view);
		gv = (GridViewForScrollView) findViewById(R.id.goods_gv);
		mAnimation = AnimationUtils.loadAnimation(GoodsActivity.this,
				R.anim.juai_addcart);
		// Must exist before the first reply, because setView clears it.
		mImageUrl = new ArrayList<String>();
		postData();
	}

	/**
	 * 请求商品详情
	 */
	private void postData() {
		RequestParams params = new RequestParams();
		loading.show();
		// openId is sent only when logged in, so guests can still view the page and the reply can
		// carry a collectId for a logged-in user.
		if (isLogin()) {
			params.put("openId",
					AndroidCheckUtils.toToken(GoodsActivity.this, getUserName()));
		}
		params.put("commodityId", commodityId);
		params.put("specialId", specialId);
		NewBaseAsynImpl ba = new NewBaseAsynImpl(GoodsActivity.this, params,
				handler);
		String url = "http://203.0.113.10:8081/ShopService/service/rest/sale/commodity";
		// GET request whose reply reaches the handler as message 0.
		ba.getServer(url);
	}

	/**
	 * 退出返回
	 */
    @OnClick( { R.id.juaititlebackdefault_img1 })
    public void titleBack(View btn) {
        IntentUtils.jumpActivity_Result(GoodsActivity.this,
                515);
    }

	/**
	 * 购物Cart
	 */
    @OnClick( { R.id.juaititleright_img })
    public void toCart(View btn) {
        // A guest gets a login prompt with code 33; case 33 opens LoginActivity with request 299,
        // which onActivityResult does not handle.
        if (!isLogin()) {
            LoginBiz.toLogin(GoodsActivity.this,
                    handler,
                    33);
        } else {
            IntentUtils
                    .jumpActivity_ForResult(GoodsActivity.this,
                            CartActivity.class,
                            100,
                            false);
        }
    }

    @OnClick( { R.id.collect_default_btn })
    public void addDelCollect(View btn) {
        // Code 64 leads to LoginActivity with request 234, and onActivityResult then reloads the
        // details rather than repeating the favorite action.
        if (!isLogin()) {
            LoginBiz.toLogin(GoodsActivity.this,
                    handler,
                    64);
        } else {
            // Dialog code 22 (delete) or 23 (add) both lead to collectPost, which checks collectId
            // again to pick the request.
            if (collectId != null) {
                DialogBiz.customDialog(GoodsActivity.this,
                        false,
                        "确定删除该商品收藏",
                        handler,
                        22);
            } else {
                DialogBiz.customDialog(GoodsActivity.this,
                        false,
                        "确定收藏该商品",
                        handler,
                        23);
            }
        }
    }

    @OnClick( { R.id.goods_juaititleleft2_tv })
    public void goodsContent(View btn) {
        // Reads ge, so this click relies on the detail reply having arrived.
        Intent intent = new Intent(GoodsActivity.this, WebViewActivity.class);
        intent.putExtra("goodsTitle", ge.getCommodityName());
        intent.putExtra("goodsContent", ge.getContent());
        startActivity(intent);
    }

	/**
	 * num+
	 */
    @OnClick( { R.id.cart_item_plus })
    public void goodsNumPlus(View btn) {
        boolean bool = chooseSize();
        if (bool) {
            // The number is taken from the displayed text instead of the goodsNum field.
            goodsNum = Integer.valueOf(gNum.getText().toString().trim());
            // With one size no grid pick sets sizeMaxNum, so the whole-item stock is the limit;
            // for example, three sizes with a chosen size stock of 5 pass 5 instead.
            if (ge.getComoditySizeDtoList().size() == 1) {
                goodsNum = GoodsBiz.plusSub(plusImg, subImg, goodsNum, maxNum, true);
            } else {
                goodsNum = GoodsBiz.plusSub(plusImg, subImg, goodsNum, sizeMaxNum, true);
            }
            gNum.setText(String.valueOf(goodsNum));
        }
    }

	/**
	 * num-
	 */
    @OnClick( { R.id.cart_item_sub })
    public void goodsNumSub(View btn) {
        boolean bool = chooseSize();
        if (bool) {
            goodsNum = Integer.valueOf(gNum.getText().toString().trim());
            // Decrement passes 1 as its bound, while increment passes the stock.
            goodsNum = GoodsBiz.plusSub(plusImg, subImg, goodsNum, 1, false);
            gNum.setText(String.valueOf(goodsNum));
        }
    }

	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			loading.dismiss();
			String str;
			switch (msg.what) {
			case 0:
				str = (String) msg.obj;
				// ge is replaced on every refetch: after a login with request 234 and when a
				// pending sale opens.
				ge = NewMyJsonBiz.strToBean(str, GoodsEntity.class);
				setView();
				break;
			case UI_KAI_JIANG_DAO_JI_SHI_MSG:
				// Both states format the remaining value the same way; only the end handling below
				// differs.
				if (goodsCategory.equals("ing")) {// Ing
					showTimer = TimerBiz.changeTimerFormat_Goods(Long
							.parseLong(msg.obj.toString()));
					mTimer.setText(showTimer);
				} else {// going
					showTimer = TimerBiz.changeTimerFormat_Goods(Long
							.parseLong(msg.obj.toString()));
					mTimer.setText(showTimer);
				}

				break;
			case UI_KAI_JIANG_ZHONG_MSG:
				// At the end of a running sale the page switches to ended; at the end of a wait it
				// refetches, so setView sees the sale as started and counts down to its end.
				if (goodsCategory.equals("ing")) {
					mTimer.setText("活动已结束");
					btn.setText("已下架");
					btn.setBackgroundResource(R.drawable.order_gray_default);
					goodsCategory = "ed";
				} else {
					mTimer.setText("开抢咯~");
					postData();
				}

				break;
			// Login prompt from submit; request 202 makes onActivityResult retry the cart add.
			case 24:
				jumpLogin(202);
				break;

			case 33:
				IntentUtils.jumpActivity_ForResult(GoodsActivity.this,
						LoginActivity.class, 299,
						false);
				break;
			case 25:
				ServerJson sj = (ServerJson) msg.obj;
				String datas = sj.datas;
				AddCartResult acr = MyJsonBiz.strToBean(datas,
						AddCartResult.class);
				// Result "0" means added, which shows the marker and animation; any other result
				// shows a stock-shortage dialog.
				if (acr.getResult().equals("0")) {
					weiz.setVisibility(View.VISIBLE);
					startAnim();
				} else {
                    DialogBiz.customDialog(GoodsActivity.this,
                            true,
                            "您所选商品库存不足哦",
                            null,
                            0);
				}
				break;
			case 64:
				IntentUtils.jumpActivity_ForResult(GoodsActivity.this,
						LoginActivity.class, 234,
						false);
				break;
			case 22:
				collectPost();
				break;
			case 23:
				collectPost();
				break;
			// Codes 65 and 66 are the delete and add replies; equalsResult updates collectId and
			// the star icon.
			case 65:
				equalsResult(msg, "删除收藏成功", true);
				break;
			case 66:
				equalsResult(msg, "收藏商品成功", false);
				break;

			}
		}
	};

	/**
	 * 图片轮播
	 */
	private ImageCycleView mAdView;
	private ArrayList<String> mImageUrl;

	/**
	 * Carousel taps do nothing.
	 */
	private ImageCycleView.ImageCycleViewListener mAdCycleViewListener = new ImageCycleView.ImageCycleViewListener() {
		@Override
		public void onImageClick(int position, View imageView) {
		}
	};

	/**
	 * GridView 选择颜色和大小
	 */
	private GridViewForScrollView gv;
	private GoodsSizeAdapter adapter;
	/**
	 * Repaints every size cell on each click, reading child i of the grid as the view for size i.
	 */
	private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			List<GoodsEntity> sizeList = ge.getComoditySizeDtoList();
			for (int i = 0; i < sizeList.size(); i++) {
				GoodsSizeAdapter.MyHolder holder = (GoodsSizeAdapter.MyHolder) parent.getChildAt(i).getTag();// 获取列表项中保存的holder
				// Only a size with non-zero stock can become selected, and it is drawn red.
				if (i == position
						&& sizeList.get(i).getsCurrentNumber() != 0) {// 当前项点击事件
					gv.getChildAt(i).setBackgroundResource(R.drawable.size_bg_red);
					holder.mName.setTextColor(getResources().getColor(
							R.color.login_title));
					sizeId = sizeList.get(i).getSizeId();
					// Picking a size resets the quantity to 1 and makes that size's stock the plus
					// limit.
					sizeMaxNum = sizeList.get(i).getsCurrentNumber();
                    gNum.setText("1");
                    goodsNum = 1;
                    GoodsBiz.changeNum(plusImg,
                            subImg,
                            true,
                            false);
				} else {
					holder.mName.setTextColor(getResources().getColor(
							R.color.gray));
					// Unselected sizes are grey when in stock and drawn with the empty background
					// and white text when sold out.
					if (sizeList.get(i).getsCurrentNumber() != 0) {
						gv.getChildAt(i).setBackgroundResource(R.drawable.size_bg_gray);
					} else {
						gv.getChildAt(i).setBackgroundResource(R.drawable.size_bg_none);
						holder.mName.setTextColor(getResources().getColor(
								R.color.white));
					}

				}
			}
		}
	};

	/**
	 * 设置UI
	 */
	@InjectView(R.id.bottom_btn)
	private Button btn;
	private KjCountDownTimer kJCountDownTimer;
	/**
	 * The starting value is replaced in setView before any timer starts.
	 */
	private long mSetTotalTime = 120000000;
	/**
	 * Countdown step of 1000 ms.
	 */
	private long mSetDownValue = 1000;

	private void setView() {
		super.setTitle(ge.getCommodityName());
		collectId = ge.getCollectId();
		if (collectId != null) {
            collectImg.setImageResource(R.drawable.collent_select);
        }
		gName.setText(ge.getCommodityName());
		gPrice.setText("￥" + ge.getCurrentPrice());
		gMarkPrice.setText("￥" + ge.getPrice());
		// The market price is drawn struck through next to the current price.
		gMarkPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG
				| Paint.ANTI_ALIAS_FLAG);
		gDiscound.setText(ge.getDiscount() + "折");
		maxNum = ge.getCurrentNumber();
		// Begin, end and server time are compared with each other, so the device clock plays no
		// part in the sale state.
		long begin = Long.valueOf(ge.getBeginDate());
		long sys = Long.valueOf(ge.getSysTime());
		long end = Long.valueOf(ge.getEndDate());

		// Zero stock only changes the button; goodsCategory is left at its earlier value.
		if (ge.getCurrentNumber() == 0) {
			btn.setText("已抢光");
			btn.setBackgroundResource(R.drawable.order_gray_default);
		} else {
            GoodsBiz.changeNum(plusImg,
                    subImg,
                    true,
                    false);
			// A sale whose begin lies after server time is "going" and cannot be bought yet.
			if (begin > sys) {
				goodsCategory = "going";
                btn.setText("敬请期待");
                btn.setBackgroundResource(R.drawable.order_gray_default);
			} else {
				goodsCategory = "ing";
				btn.setText("加入购物车");
			}
		}
		// A single size is selected automatically, so chooseSize passes without a grid click.
		if (ge.getComoditySizeDtoList().size() == 1) {
			sizeId = ge.getComoditySizeDtoList().get(0).getSizeId();
		}
		// The countdown runs to the start if the sale is pending, else to the end: with sys 1000,
		// begin 5000 and end 9000 it is 4000; with begin 500 it is 8000.
		mSetTotalTime = (begin > sys ? begin : end) - sys;
		// The old timer is cancelled so that a refetch does not leave two timers posting to the
		// handler.
		if (kJCountDownTimer != null) {
			kJCountDownTimer.cancel();
		}
		kJCountDownTimer = new KjCountDownTimer(mSetTotalTime, mSetDownValue,
				handler);
		kJCountDownTimer.start();

		// Cleared first so that a refetch does not duplicate the carousel images.
		mImageUrl.clear();
		for (GoodsEntity gee : ge.getComodityPicDtoList()) {
			mImageUrl.add(gee.getPicPath());
		}
		mAdView.setImageResources(mImageUrl, mAdCycleViewListener, false);
		gArea.setText(ge.getCommodityParameterDto().getProducingArea());
		gCode.setText(ge.getCommodityParameterDto().getBarCode());
		gPack.setText(ge.getCommodityParameterDto().getPackingMode());
		gDate.setText(ge.getCommodityParameterDto().getExpirationDate());
		// A new adapter redraws the grid without highlights, while sizeId keeps its earlier value.
		adapter = new GoodsSizeAdapter(GoodsActivity.this,
				ge.getComoditySizeDtoList());
		gv.setAdapter(adapter);
		gv.setOnItemClickListener(onItemClickListener);
	}

	/**
	 * 提交购物车
	 */
    @OnClick( { R.id.bottom_btn })
    public void submit(View btn) {
        // Checks run in order: sale state, then size choice, then login, then the POST.
        if (goodsCategory.equals("going")) {
            DialogBiz.customDialog(GoodsActivity.this,
                    true,
                    "还有一段时间才能购买哦",
                    null,
                    0);
        } else if (goodsCategory.equals("ed")) {
            DialogBiz.customDialog(GoodsActivity.this,
                    true,
                    "此商品已下线，请下次关注哦",
                    null,
                    0);
        } else {
            boolean bool = chooseSize();
            if (bool) {
                if (!isLogin()) {
                    LoginBiz.toLogin(GoodsActivity.this,
                            handler,
                            24);
                } else {
                    addCartPost();
                }
            }
        }

	}

	/**
	 * 提交服务器请求CART
	 */
	private void addCartPost() {
		// Called only when logged in, because openId is built from the stored user name.
		RequestParams params = new RequestParams();
		params.put("openId",
				AndroidCheckUtils.toToken(GoodsActivity.this, getUserName()));
		params.put("commodityId", commodityId);
		params.put("specialId", specialId);
		params.put("num", goodsNum + "");
		params.put("commoditySizeId", sizeId);
		BaseAsynImpl ba = new BaseAsynImpl(GoodsActivity.this, params, handler);
		loading.show();
		String url = "http://shop.example/cartApi/addToCart.do";
		// POST whose reply reaches the handler as message 25, wrapped in a ServerJson.
		ba.postServer(url, 25);
	}

	/**
	 * 添加或删除收藏
	 */
	private void collectPost() {
		RequestParams params = new RequestParams();
		loading.show();
		BaseAsynImpl ba;
		String url;
		// With a collectId the favorite is deleted by id (reply 65); without one it is added by
		// openId and commodityId (reply 66).
		if (collectId != null) {
			params.put("collectId", collectId);
			ba = new BaseAsynImpl(GoodsActivity.this, params, handler);
			url = "http://shop.example/collectApi/deleteCollect.do";
			ba.postServer(url, 65);
		} else {
			params.put("openId",
					AndroidCheckUtils.toToken(GoodsActivity.this, getUserName()));
			params.put("commodityId", commodityId);
			ba = new BaseAsynImpl(GoodsActivity.this, params, handler);
			url = "http://shop.example/collectApi/addCommodityCollect.do";
			ba.postServer(url, 66);
		}

	}

	/**
	 * 成功之后弹出pop窗口
	 */
	private void createPopbWindow() {
		// Only builds the popup; onAnimationEnd shows it under the marker.
		LayoutInflater inflater = (LayoutInflater) getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
		View contentview = inflater.inflate(R.layout.juai_goods_popwindow, null);
		collect_success_btn = (Button) contentview
				.findViewById(R.id.collect_success_btn);
		contentview.setFocusable(true);
		contentview.setFocusableInTouchMode(true);
		mPopupWindow = new PopupWindow(GoodsActivity.this);
		mPopupWindow.setContentView(contentview);
		// A transparent background drawable, set together with outside-touchable, so a touch
		// outside the popup can close it.
		mPopupWindow.setBackgroundDrawable(new ColorDrawable(0));
		mPopupWindow.setWidth(LayoutParams.WRAP_CONTENT);
		mPopupWindow.setHeight(LayoutParams.WRAP_CONTENT);
		mPopupWindow.setTouchable(true); // 设置popupwindow可点击
		mPopupWindow.setFocusable(true); // 获取焦点
		mPopupWindow.setOutsideTouchable(true);
		mPopupWindow.setAnimationStyle(R.style.anim_menu_bottombar);
		collect_success_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mPopupWindow.dismiss();
                IntentUtils.jumpActivity_ForResult(GoodsActivity.this,
                        CartActivity.class,
                        100,
                        false);
			}
		});
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// While the popup shows, the next touch only dismisses it and goes no further than this
		// method.
		if (mPopupWindow != null && mPopupWindow.isShowing()) {
			mPopupWindow.dismiss();
			mPopupWindow = null;
			return false;
		} else {
			return super.dispatchTouchEvent(ev);
		}
	}

	/**
	 * 加入购物车成功后的动画
	 */
	private void startAnim() {
		// The animation ends by hiding the flying image, showing the popup and switching the cart
		// icon to its filled state.
		cartAnim.startAnimation(mAnimation);
		cartAnim.setVisibility(View.VISIBLE);
		mAnimation.setAnimationListener(new Animation.AnimationListener() {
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
				mPopupWindow.showAsDropDown(weiz, 0, 0);
				setRight(R.drawable.cart_some);
			}
		});
	}

	/**
	 * 判断是否已经选择Size
	 */
	private boolean chooseSize() {
		boolean isChoose = false;
		// An empty id shows a "choose a size" dialog and returns false, so callers do nothing
		// more.
		if (StringUtils.isEmpty(sizeId)) {
            DialogBiz.customDialog(GoodsActivity.this,
                    true,
                    "请选择商品规格/颜色",
                    null,
                    0);
		} else {
			isChoose = true;
		}
		return isChoose;
	}

	/**
	 * 处理收藏结果
	 */
	private void equalsResult(Message msg, String content, boolean isDel) {
		ServerJson baseObj = (ServerJson) msg.obj;
		String datas = baseObj.datas;
		LoginRegEntity lr = MyJsonBiz.strToBean(datas, LoginRegEntity.class);
		// Only result "1" counts as success; any other result changes nothing and shows nothing.
		if (lr.getResult().equals("1")) {
            DialogBiz.customDialog(GoodsActivity.this,
                    true,
                    content,
                    null,
                    0);
			if (isDel) {
				collectImg.setImageResource(R.drawable.collent_default);
				collectId = null;
			} else {
				// The new id from the reply lets a later delete request name this favorite.
				collectId = lr.getCollectId();
				collectImg.setImageResource(R.drawable.collent_select);
			}
		}
	}

	/**
	 * 跳转登陆界面
	 */
	private void jumpLogin(int jumpNum) {
        IntentUtils.jumpActivity_ForResult(GoodsActivity.this,
                LoginActivity.class,
                jumpNum,
                false);
	}

	/**
	 * 活动结果处理
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		// Back from the login started by submit: the cart add is retried only if the login took
		// place.
		case 202:
			if (isLogin()) {
				addCartPost();
			}
			break;
		// Back from the login started by the favorite button: the details reload, so collectId and
		// the icon match the account.
		case 234:
			postData();
			break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancelled so that no more countdown messages reach the handler after the screen is gone.
		if (kJCountDownTimer != null) {
			kJCountDownTimer.cancel();
		}
	}
}
