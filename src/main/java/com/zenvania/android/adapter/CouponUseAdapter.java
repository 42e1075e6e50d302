/*
 * Lists the coupons offered during order payment, showing each coupon's amount, its spend
 * threshold and a check image that reflects the entity's isCheck flag. The adapter only reads that
 * flag; whatever changes it has to refresh the list for the image to update.
 */
package com.zenvania.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenvania.android.R;
import com.zenvania.android.entity.CouponEntity;

import java.util.List;

public class CouponUseAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private List<CouponEntity> list;
    /**
     * Overwritten with the coupon being bound on each getView call.
     */
    private CouponEntity ce;

    public CouponUseAdapter(Context context, List<CouponEntity> list) {
        this.list = list;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public static class MyHolder {
        public ImageView img;
        private TextView price, man;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        MyHolder holder;

        View v = convertView;

        if (convertView == null || v instanceof View) {

            v = inflater.inflate(R.layout.juai_orderpay_usecoupon_item, null);
            holder = new MyHolder();
            holder.img = (ImageView) v.findViewById(R.id.orderpay_conpon_img);
            holder.price = (TextView) v.findViewById(R.id.orderpay_conpon_price);
            holder.man = (TextView) v.findViewById(R.id.orderpay_conpon_man);

            v.setTag(holder);

        } else {
            holder = (MyHolder) v.getTag();
        }

        ce = list.get(position);
        holder.price.setText(ce.getOnsale() + "元优惠券");
        // Builds the rule text from two getters, e.g. threshold 100 and amount 10 give 满100元立减10元.
        holder.man.setText("满" + ce.getOnsaleIndex() + "元立减" + ce.getOnsale() + "元");

        // Both branches set an image, so a row always shows either the picked or the unpicked
        // state.
        if (ce.isCheck()) {
            holder.img.setImageResource(R.drawable.order_coupon_use);
        } else {
            holder.img.setImageResource(R.drawable.order_coupon_default);
        }

        return v;
    }

}
