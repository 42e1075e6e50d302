/*
 * Binds special-sale entries into rows showing a cover image, name, price and date text, with the
 * cover loaded through the shared image loader while a progress bar tracks the download. getView
 * fills a holder of the row's widgets, sets the texts from the entry, then starts the image load
 * whose progress listener writes into that same holder's bar.
 */
package com.zenvania.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zenvania.android.R;
import com.zenvania.android.entity.SpecailEntity;
import com.zenvania.android.utils.AnimateFirstDisplayListener;
import com.zenvania.android.utils.ImageLoaderConfig;
import com.objsp.framework.images.core.ImageLoader;
import com.objsp.framework.images.core.listener.ImageLoadingProgressListener;

import java.util.List;

/**
 * 特卖列表适配器
 */

public class SpecailAdapter extends BaseAdapter {

    private List<SpecailEntity> list;
    private LayoutInflater      inflater;
    private ImageLoader         imageLoader;
    /**
     * Scratch slot for the entry being bound; each getView call overwrites it.
     */
    private SpecailEntity       se;

    /**
     * Takes the list first and the context second; the context is used only to create the
     * inflater.
     */
    public SpecailAdapter(List<SpecailEntity> list, Context context, ImageLoader imageLoader) {
        super();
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
        // Returns the boxed position, not the entity.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MyHolder holder = null;
        // A new holder is filled with the row's widgets and stored as the tag so the else branch
        // can fetch them with getTag.
        if (convertView == null || convertView instanceof View) {
            convertView = inflater.inflate(R.layout.juai_special_item, null);
            holder = new MyHolder();
            holder.spPic = (ImageView) convertView.findViewById(R.id.iv_sp_cover);
            holder.spName = (TextView) convertView.findViewById(R.id.special_name);
            holder.spPrice = (TextView) convertView.findViewById(R.id.special_price);
            holder.spDate = (TextView) convertView.findViewById(R.id.special_date);
            holder.pbLoading = (ProgressBar) convertView.findViewById(R.id.item_pb_loading);
            convertView.setTag(holder);
        } else {
            holder = (MyHolder) convertView.getTag();
        }

        se = list.get(position);
        holder.spName.setText(se.getSpecialName());
        // The price is passed to setText as supplied by the entity, with no currency prefix added.
        holder.spPrice.setText(se.getSpecialPrice());
        holder.spDate.setText(se.getTimeStr());
        // Starts the bar at zero before the new cover load reports progress.
        holder.pbLoading.setProgress(0);
        // Final copy of the holder so the anonymous listener can update this row's bar.
        final MyHolder holder1 = holder;
        imageLoader.displayImage(se.getPicPath(), holder.spPic, ImageLoaderConfig.initDisplayOptions(true), new AnimateFirstDisplayListener(), new ImageLoadingProgressListener() {
            @Override
            public void onProgressUpdate(String imageUri, View view, int current, int total) {
                // Percentage of the cover received, e.g. current 750 of total 1000 gives 75;
                // values above 100 are clamped to 100.
                int mCurrent = current * 100 / total;
                if (mCurrent > 100) {
                    mCurrent = 100;
                }
                holder1.pbLoading.setProgress(mCurrent);
            }
        });
        holder.spPic.setVisibility(View.VISIBLE);
        return convertView;
    }

    /**
     * Caches the widget lookups for one special row; attached as the row view's tag.
     */
    private static class MyHolder {
        private TextView  spName, spDate;
        private TextView  spPrice;
        private ImageView spPic;
        private ProgressBar pbLoading;
    }
}
