/*
 * Lists the user's coupons and appends one extra row where a promo code can be typed and
 * activated. Coupon rows show the selection state, amount, spending threshold, validity range,
 * scope and code. The extra row's button sends the trimmed code and an openId token derived from
 * the stored user name to the activation endpoint through HttpUtils, which reports back through
 * the supplied Handler and shows the supplied dialog before the request.
 */
package com.zenvania.android.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.zenvania.android.R;
import com.zenvania.android.biz.CheckRegBiz;
import com.zenvania.android.biz.HttpUtils;
import com.zenvania.android.entity.CouponDto;
import com.zenvania.android.entity.UpdateInfo;
import com.zenvania.android.utils.ChangeString;
import com.zenvania.android.view.CustomDialog;
import com.zenvania.android.view.CustomToast;

import java.math.BigDecimal;
import java.util.List;

import com.objsp.framework.http.util.AsyncHttpClient;
import com.objsp.framework.http.util.RequestParams;
import com.objsp.framework.utils.PreferencesUtils;

/**
 * 
 * @typename CouponChooseAdapter.java
 * @class CouponChooseAdapter
 * 描    述：购物车优惠券 
 */
public class CouponChooseAdapter extends BaseAdapter {
	
	private LayoutInflater inflater = null;
	/**
	 * Scratch reference reassigned to the coupon being bound on each getView call.
	 */
	private CouponDto cd;
	Context context;
	Handler handler;
	CustomDialog customDialog;
	Gson gson;
	AsyncHttpClient asyncHttpClient;
	/**
	 * Public so callers can change it; each coupon's check flag is read at bind time to choose the
	 * icon.
	 */
	public List<CouponDto> list;
	public CouponChooseAdapter(List<CouponDto> list, Context context,Handler handler,CustomDialog customDialog,Gson gson,AsyncHttpClient asyncHttpClient) {
		this.context = context;
		this.list = list;
		this.handler = handler;
		this.customDialog = customDialog;
		this.gson = gson;
		this.asyncHttpClient = asyncHttpClient;
        inflater = LayoutInflater.from(context);

	}

	@Override
	public int getCount() {
		// One more than the coupon count; for example, 3 coupons give 4 rows, and position 3 is
		// the activation row.
		return list.size() + 1;
	}

	@Override
	public Object getItem(int p) {
		// Coupon positions return the coupon and the trailing row returns its boxed position.
		if (p <  list.size()) {
			return list.get(p);
		}else {
			return p;
		}
	}
	
	@Override
	public long getItemId(int p) {
		return p;
	}

	/**
	 * The holder is stored in a field shared across calls. The activation row copies it into
	 * partHolder so that its click listener keeps this row's holder.
	 */
	Myhold holder;
	@Override
	public View getView(final int p, View v, ViewGroup g) {
		if (p < list.size()) {
			// Any non-null v is a View, so this test is false and every call inflates a fresh
			// layout with a new holder. This also keeps coupon and activation layouts from being
			// mixed up.
			if (v != null && !(v instanceof View)) {
				holder = (Myhold) v.getTag();
			} else {
				holder = new Myhold();
				v = inflater.inflate(R.layout.juai_coupon_item, null);
				holder.cPrice = (TextView) v.findViewById(R.id.coupon_money);
				holder.cUser = (TextView) v.findViewById(R.id.coupon_usereq);
				holder.cSP = (TextView) v.findViewById(R.id.coupon_usesp);
				holder.cDate = (TextView) v.findViewById(R.id.coupon_usedate);
				holder.cFan = (TextView) v.findViewById(R.id.coupon_usefan);
				holder.cNo = (TextView) v.findViewById(R.id.coupon_no);
				holder.cImg = (ImageView) v.findViewById(R.id.coupon_img);
				holder.rl = (RelativeLayout) v.findViewById(R.id.hidden_rl);
				v.setTag(holder);
			}
			cd = (CouponDto) list.get(p);
			if (cd.isCheck()) {
				holder.cImg.setBackgroundResource(R.drawable.coupon_select);
			} else {
				holder.cImg.setBackgroundResource(R.drawable.coupon_normal);
			}
			// The hidden layout is shown when the coupon's isPricePic flag is false.
			if (!cd.isPricePic()) {
				holder.rl.setVisibility(View.VISIBLE);
			}
			BigDecimal bd = ChangeString.changeBig0(cd.getOnsale());
			holder.cPrice.setText("￥" + bd);
			holder.cUser.setText("(满" + cd.getOnsaleIndex() + "元可使用)");
			holder.cSP.setText(cd.getActivityName());
			String startTime = cd.getEffectiveStartTime();
			String endTime = cd.getEffectiveOverTime();
			int index1 = 0;
			int index2 = 0;
			// Both indexes stay 0 unless both times contain a space. Either way substring(0, i)
			// plus substring(i) rebuilds the whole string; for example, "x y" with i = 1 gives "x"
			// + " y". The text is therefore always "start 至 end".
			if (startTime.indexOf(" ") != -1 && endTime.indexOf(" ") != -1) {
				index1 = startTime.indexOf(" ");
				index2 = endTime.indexOf(" ");
			}
			holder.cDate.setText(startTime.substring(0, index1)
					+ startTime.substring(index1) + " 至 "
					+ endTime.substring(0, index2) + endTime.substring(index2));
			holder.cFan.setText(cd.getScope());
			holder.cNo.setText(cd.getPromoCode());
		} else {
			if (v != null && !(v instanceof View)) {
				holder = (Myhold) v.getTag();
			} else {
				v = inflater.inflate(R.layout.juai_coupon_part, null);
				holder = new Myhold();
				holder.cBtn = (Button) v.findViewById(R.id.favourable_button);
				holder.quan = (EditText) v.findViewById(R.id.favourable_code);
				v.setTag(holder);
			}
			final Myhold partHolder = holder;
			holder.cBtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {// 激活优惠劵
					// Trimmed so that a code of only spaces counts as empty.
					String quanStr = partHolder.quan.getText().toString().trim();
					if (quanStr.length() == 0 || quanStr.equals("")) {
						CustomToast.show(context, "激活码为空，无法激活", 2222L);
					} else {
						customDialog.show();
						// 优惠劵 接口
						RequestParams p = new RequestParams();
						// The openId comes from CheckRegBiz.toToken applied to the user name saved
						// in preferences.
						String userName = PreferencesUtils.getString(context, "userName", "");
						p.put("openId", CheckRegBiz.toToken(context, userName));
						p.put("promoCode", quanStr);
						// The response is parsed as UpdateInfo. HttpUtils receives the handler and
						// the value 12, so the result arrives through that handler.
						HttpUtils server = new HttpUtils(context,gson,handler, 12);
						server.postServerJson(asyncHttpClient,"https://www.shop.example/couponApi/activeCoupon.do",p,UpdateInfo.class);
					}

				}
			});
		}

		return v;
	}

	/**
	 * Coupon rows fill the text and image fields, and the activation row fills only cBtn and quan.
	 */
	public static class Myhold {
		private TextView cPrice;
		private TextView cUser;
		private TextView cSP;
		private TextView cDate;
		private TextView cFan;
		private TextView cNo;
		private Button cBtn;
		EditText quan;
		private ImageView cImg;
		private RelativeLayout rl;
	}
}
