/*
 * Renders coupon rows for one tab of a coupon list, where pageNum selects the tab. The value "1"
 * marks rows as used and "2" as expired; "0" or any other value keeps the layout's normal look.
 * Each getView reads the entity at the position and writes the amount, threshold, code, source and
 * scope. It then lays the validity window over several lines by splitting each time string at its
 * first space. The tab is fixed for the adapter's life because pageNum is set only in the
 * constructor.
 */
package com.zenvania.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenvania.android.R;
import com.zenvania.android.entity.CouponListEntity;

import java.util.List;

public class CouponListAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private List<CouponListEntity> list;
    /**
     * Scratch field overwritten with the coupon being bound on each getView call.
     */
    private CouponListEntity cd;
    /**
     * Tab selector compared as a string; it must not be null because getView calls equals on it.
     */
    private String pageNum;

    public CouponListAdapter(Context context, List<CouponListEntity> list, String pageNum) {
        this.list = list;
        inflater = LayoutInflater.from(context);
        this.pageNum = pageNum;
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

    private static class Myholder {
        private TextView mPrice, totalPrice, useScope, cNo, cFrom, cTime, usedTime;
        private ImageView usedPic, timedPic;
        private LinearLayout leftBg, rightBg;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        Myholder holder;

        View v = convertView;

        if (convertView == null || v instanceof View) {

            holder = new Myholder();
            v = inflater.inflate(R.layout.juai_coupon_style, null);
            holder.mPrice = (TextView) v.findViewById(R.id.coupon_item_money);
            holder.totalPrice = (TextView) v.findViewById(R.id.coupon_item_totalprice);
            holder.useScope = (TextView) v.findViewById(R.id.coupon_item_usescope);
            holder.cFrom = (TextView) v.findViewById(R.id.coupon_item_from);
            holder.cNo = (TextView) v.findViewById(R.id.coupon_item_no);
            holder.cTime = (TextView) v.findViewById(R.id.coupon_item_time);
            holder.usedPic = (ImageView) v.findViewById(R.id.coupon_item_usedimg);
            holder.timedPic = (ImageView) v.findViewById(R.id.coupon_item_timedimg);
            holder.usedTime = (TextView) v.findViewById(R.id.coupon_item_timetv);
            holder.leftBg = (LinearLayout) v.findViewById(R.id.coupon_item_leftbg);
            holder.rightBg = (LinearLayout) v.findViewById(R.id.coupon_item_rightbg);

            v.setTag(holder);

        } else {
            holder = (Myholder) v.getTag();
        }

        cd = list.get(position);

        holder.mPrice.setText(cd.getOnsale() + "元");
        holder.totalPrice.setText("(满" + cd.getOnsaleIndex() + "元可使用)");

        holder.cNo.setText("编号： " + cd.getPromoCode());
        holder.cFrom.setText(cd.getActivityName());
        holder.useScope.setText("使用范围：" + cd.getScope());

        String start = cd.getEffectiveStartTime();
        String end = cd.getEffectiveOverTime();

        // Both indexes stay 0 unless both times contain a space. With 0, substring(0, 0) is empty
        // and the whole time string lands on the following line.
        int sIndex = 0, eIndex = 0;

        if (start.indexOf(" ") != -1 && end.indexOf(" ") != -1) {
            sIndex = start.indexOf(" ");
            eIndex = end.indexOf(" ");
        }

        // Example: for a start of "d t" the index is 1, giving "d", then " t" on the next line
        // (the space is kept), then a " ~ " line, then the end split the same way.
        holder.cTime.setText(start.substring(0, sIndex) + "\n" + start.substring(sIndex) + "\n" + " ~ " + "\n"
                        + end.substring(0, eIndex) + "\n" + end.substring(eIndex));

        // Only the used and expired tabs change the look; each swaps in its own status icon and
        // both halves of the background.
        if (pageNum.equals("0") == false) {
            if (pageNum.equals("1")) {// 已使用状态的显示
                holder.usedPic.setVisibility(View.VISIBLE);
                holder.leftBg.setBackgroundResource(R.drawable.quan_used_left);
                holder.rightBg.setBackgroundResource(R.drawable.quan_used_right);
            } else if (pageNum.equals("2")) {// 已过期状态的显示
                holder.timedPic.setVisibility(View.VISIBLE);
                holder.leftBg.setBackgroundResource(R.drawable.quan_timed_left);
                holder.rightBg.setBackgroundResource(R.drawable.quan_timed_right);
            }
        }

        return v;
    }
}
