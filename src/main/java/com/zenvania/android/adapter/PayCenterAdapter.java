/*
 * Binds cart groups for the payment center, one row per group: a heading line that either names a
 * special or describes a spend-threshold discount, and a nested list of that group's goods. The
 * nested list is given a new PayCenterGoodsAdapter on each bind, with this adapter's context and
 * image loader passed down so its rows can inflate views and load pictures.
 */
package com.zenvania.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zenvania.android.R;
import com.zenvania.android.entity.PayCenterGoods;
import com.zenvania.android.views.ListViewForScrollView;
import com.objsp.framework.images.core.ImageLoader;

import java.util.List;

/**
 * 支付中心集合适配器
 */
public class PayCenterAdapter extends BaseAdapter {

    private LayoutInflater       inflater;
    private Context              context;
    private List<PayCenterGoods> list;
    private ImageLoader          imageLoader;
    /**
     * Scratch slot for the group being bound, overwritten on every getView call.
     */
    private PayCenterGoods       cse;

    public PayCenterAdapter(Context context, List<PayCenterGoods> list, ImageLoader imageLoader) {
        super();
        this.context = context;
        this.list = list;
        this.imageLoader = imageLoader;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the boxed position, not the group.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MyHolder holder = null;
        // A new holder is filled and stored as the view's tag so the else branch can read the
        // widgets back with getTag.
        if (convertView == null || convertView instanceof View) {
            convertView = inflater.inflate(R.layout.juai_cart_special_list, null);
            holder = new MyHolder();
            holder.spTv = (TextView) convertView.findViewById(R.id.cart_sp_tv);
            holder.comLv = (ListViewForScrollView) convertView.findViewById(R.id.cart_special_lv);
            convertView.setTag(holder);
        } else {
            holder = (MyHolder) convertView.getTag();
        }
        cse = list.get(position);

        // 用于辨别是活动还是特价
        if (cse.getOnsaleIndex().equals("")) {
            holder.spTv.setText(cse.getSpecialName());
        } else if (cse.getSaleIndex() > cse.getSubTotal()) {
            holder.spTv.setText("再购" + String.format("%.2f", cse.getSaleIndex() - cse.getSubTotal()) + "元，即可参与满" + cse.getOnsaleIndex() + "元减" + cse.getOnsale() + "元，上不封顶活动");
        } else if (cse.getSaleIndex() <= cse.getSubTotal()) {
            holder.spTv.setText("已享受满" + cse.getOnsaleIndex() + "减" + cse.getOnsale() + "，上不封顶");
        }
        // A fresh nested adapter holding only this group's cart subs.
        holder.comLv.setAdapter(new PayCenterGoodsAdapter(context, cse.getCartSubs(), imageLoader));
        return convertView;
    }

    private static class MyHolder {
        private TextView           spTv;
        private ListViewForScrollView comLv;
    }
}
