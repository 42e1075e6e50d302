/*
 * Binds the goods of one payment center group into rows showing name, current price,
 * struck-through original price, size, quantity and a picture loaded through the shared image
 * loader while a progress bar tracks the download. PayCenterAdapter creates one of these per group
 * for the group's nested list, using the same widget ids for the goods as an order list row.
 */
package com.zenvania.android.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zenvania.android.R;
import com.zenvania.android.entity.PayCenterGoods;
import com.zenvania.android.utils.AnimateFirstDisplayListener;
import com.zenvania.android.utils.ImageLoaderConfig;
import com.objsp.framework.images.core.ImageLoader;
import com.objsp.framework.images.core.listener.ImageLoadingProgressListener;

import java.util.List;

/**
 * 支付中心点Item订单适配器
 */
public class PayCenterGoodsAdapter extends BaseAdapter {

    /**
     * Scratch slot for the item being bound; each getView call overwrites it.
     */
    private PayCenterGoods  ce;
    private LayoutInflater  inflater;
    private ImageLoader     imageLoader;
    private List<PayCenterGoods> list;

    /**
     * The context is used only to obtain the inflater and is not kept.
     */
    public PayCenterGoodsAdapter(Context context, List<PayCenterGoods> list, ImageLoader imageLoader) {
        super();
        this.list = list;
        inflater = LayoutInflater.from(context);
        this.imageLoader = imageLoader;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the boxed position, not the goods entry.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Myholder holder = null;
        // A new holder is filled with the row's widgets and stored as the tag, so the else branch
        // can take them back from getTag without searching the layout.
        if (convertView == null || convertView instanceof View) {
            holder = new Myholder();
            convertView = inflater.inflate(R.layout.juai_goodsgroup_item, null);

            holder.oName = (TextView) convertView.findViewById(R.id.goodsgroup_name);
            holder.oPrice = (TextView) convertView.findViewById(R.id.goodsgroup_price);
            holder.oOld = (TextView) convertView.findViewById(R.id.goodsgroup_totalprice);
            holder.oSize = (TextView) convertView.findViewById(R.id.goodsgroup_size);
            holder.oNum = (TextView) convertView.findViewById(R.id.goodsgroup_sizenum);

            holder.oPic = (ImageView) convertView.findViewById(R.id.goodsgroup_img);
            holder.pbLoading = (ProgressBar) convertView.findViewById(R.id.collect_goods_pd);
            convertView.setTag(holder);
        } else {
            holder = (Myholder) convertView.getTag();
        }
        ce = list.get(position);

        holder.oName.setText(ce.getCommodityName());// 商品名
        holder.oPrice.setText("￥" + ce.getCurrentPrice());// 现价
        holder.oOld.setText("￥" + ce.getPrice());// 原价
        // Replaces the paint flags with strike-through plus anti-alias, so the original price
        // appears crossed out next to the current one.
        holder.oOld.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        holder.oSize.setText(ce.getSizeName());// size
        holder.oNum.setText("x " + ce.getNumber());// count
        // Starts the bar at zero before the new load reports progress.
        holder.pbLoading.setProgress(0);
        // Final copy so the anonymous listener can reach this row's progress bar.
        final Myholder myholder = holder;
        imageLoader.displayImage(ce.getPicPath(), holder.oPic, ImageLoaderConfig.initDisplayOptions(true), new AnimateFirstDisplayListener(), new ImageLoadingProgressListener() {
            @Override
            public void onProgressUpdate(String imageUri, View view, int current, int total) {
                // Percentage of the image received, e.g. current 512 of total 2048 gives 25;
                // results above 100 are clamped to 100.
                int mCurrent = current * 100 / total;
                if (mCurrent > 100) {
                    mCurrent = 100;
                }
                myholder.pbLoading.setProgress(mCurrent);
            }
        });
        // Makes sure the picture view is shown once its load has been requested.
        holder.oPic.setVisibility(View.VISIBLE);
        return convertView;
    }

    /**
     * Caches the widget lookups for one goods row; attached as the row view's tag.
     */
    private static class Myholder {
        private TextView  oName;
        private TextView  oPrice;
        private TextView  oOld;
        private TextView  oSize;
        private TextView  oNum;

        private ImageView oPic;
        private ProgressBar pbLoading;
    }
}
