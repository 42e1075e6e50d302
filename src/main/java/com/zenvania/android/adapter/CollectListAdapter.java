/*
 * Displays a user's collected specials as one list with header rows. Position 0 is a header, and
 * positions 1 to spSize show the first spSize entries. When spfSize is non-zero, position spSize+1
 * is a second header, and the remaining entries follow it, shifted by two. getCount,
 * getItemViewType, getItem and isEnabled all derive this layout from the sizes set through
 * addSpSize and addSpfSize. getView also signals the owner's handler while binding: 22 from
 * position 5 on and 33 at position 1.
 */
package com.zenvania.android.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zenvania.android.R;
import com.zenvania.android.entity.SpecialCollectDto;
import com.zenvania.android.utils.AnimateFirstDisplayListener;
import com.zenvania.android.utils.ImageLoaderConfig;

import java.util.List;

import com.objsp.framework.images.core.ImageLoader;
import com.objsp.framework.images.core.listener.ImageLoadingProgressListener;
import com.objsp.framework.utils.StringUtils;

/**
 * @Description: 用户收藏列表数据展示
 */
public class CollectListAdapter extends BaseAdapter {
    private List<SpecialCollectDto> list;
    private Context context;
    private Handler handler;
    /**
     * Number of entries in the first section; list indexes below spSize belong to it.
     */
    private int spSize;
    /**
     * Only compared with zero, which decides whether the second header row exists.
     */
    private int spfSize;

    private static final int TYPE_ONE = 0;
    private static final int TYPE_TWO = 1;
    private static final int TYPE_THREE = 2;
    private static final int TYPE_FOUR = 3;
    /**
     * Four layouts: first-section item, second-section item, first header and second header.
     */
    private static final int TYPE_MAX_COUNT = TYPE_FOUR + 1;
    private ImageLoader imageLoader;

    public void addSpSize(int size) {
        spSize = size;
    }

    public void addSpfSize(int size) {
        spfSize = size;
    }

    public CollectListAdapter(Context context, List<SpecialCollectDto> list, Handler handler) {
        this.context = context;
        this.list = list;
        this.handler = handler;
        imageLoader = ImageLoader.getInstance();
    }

    @Override
    public int getItemViewType(int position) {
        // With spSize 3 and spfSize 2, position 0 is TYPE_THREE, positions 1 to 3 are TYPE_ONE,
        // position 4 is TYPE_FOUR, and positions 5 and 6 are TYPE_TWO.
        if (position == 0) {
            return TYPE_THREE;

        } else if (position <= spSize) {
            return TYPE_ONE;

        } else if (position == (spSize + 1) && spfSize != 0) {
            return TYPE_FOUR;

        } else {
            return TYPE_TWO;
        }
    }

    @Override
    public int getViewTypeCount() {
        // Without a second header TYPE_FOUR is never returned, and the types that are returned (0,
        // 1, 2) stay below the reduced count of 3.
        if (spfSize != 0) {
            return TYPE_MAX_COUNT;
        } else {
            return TYPE_MAX_COUNT - 1;
        }

    }

    @Override
    public int getCount() {
        if (spfSize != 0) {
            // One extra row for each header; in the example above, 5 entries give 7 rows.
            return list.size() + 2;
        } else {
            return list.size() + 1;
        }
    }

    @Override
    public Object getItem(int position) {
        if (position == 0) {
            // Header rows return their own position rather than a DTO.
            return position;
        } else if (position <= spSize) {
            return list.get(position - 1);

        } else if (position == (spSize + 1) && spfSize != 0) {
            return position;
        } else {
            // Second-section rows skip both headers, so position 5 in the example maps to list
            // index 3.
            return list.get(position - 2);
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    private static class Myhold {
        private TextView spName;
        private TextView spDate;
        private TextView futrueTv;
        private ImageView spPic;
        private TextView spPrice;
        ProgressBar pbLoading;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Runs on every bind, so the owner may receive 22 or 33 many times while scrolling.
        if (position >= 5) {
            handler.sendEmptyMessage(22);
        } else if (position == 1) {
            handler.sendEmptyMessage(33);
        }

        int curType = getItemViewType(position);

        Myhold hold;
        if (convertView == null) {
            // Header types also get a Myhold, but with no views set; only TYPE_ONE and TYPE_TWO
            // rows read from it.
            hold = new Myhold();
            switch (curType) {
                case TYPE_ONE:
                    convertView = LayoutInflater.from(context).inflate(R.layout.juai_main_item, null);
                    hold.spName = (TextView) convertView.findViewById(R.id.tv_sp_name);
                    hold.spPic = (ImageView) convertView.findViewById(R.id.iv_sp_cover);
                    hold.spDate = (TextView) convertView.findViewById(R.id.sp_remaining_time);
                    hold.spPrice = (TextView) convertView.findViewById(R.id.tv_sp_price);
                    hold.pbLoading = (ProgressBar) convertView.findViewById(R.id.item_pb_loading);
                    break;
                case TYPE_THREE:
                    convertView = LayoutInflater.from(context).inflate(R.layout.juai_collect_item_sp, null);
                    break;

                case TYPE_TWO:
                    convertView = LayoutInflater.from(context).inflate(R.layout.juai_main_spfitem, null);
                    hold.spName = (TextView) convertView.findViewById(R.id.tv_sp_name);
                    hold.spPic = (ImageView) convertView.findViewById(R.id.iv_sp_cover);
                    hold.spDate = (TextView) convertView.findViewById(R.id.sp_remaining_time);
                    hold.spPrice = (TextView) convertView.findViewById(R.id.tv_sp_price);
                    hold.pbLoading = (ProgressBar) convertView.findViewById(R.id.item_pb_loading);
                    hold.futrueTv = (TextView) convertView.findViewById(R.id.futrue_tv);
                    break;

                case TYPE_FOUR:
                    convertView = LayoutInflater.from(context).inflate(R.layout.juai_collect_item_spfuture, null);
                    break;
            }

            convertView.setTag(hold);
        } else {
            hold = (Myhold) convertView.getTag();
        }

        if (curType == TYPE_ONE) {
            // First-section rows skip only the leading header.
            SpecialCollectDto scD = list.get(position - 1);
            hold.spDate.setText(scD.getrTime());
            listData(hold, scD);
        } else if (curType == TYPE_TWO) {
            // Position spSize+1 is TYPE_TWO only when spfSize is zero; that row is not filled.
            if (position != (spSize + 1)) {
                SpecialCollectDto scD = list.get(position - 2);
                hold.spDate.setText(scD.getrTime());
                hold.futrueTv.setText(scD.getcTime());
                listData(hold, scD);
            }
        }

        return convertView;
    }

    /**
     * Shared binding for both item layouts: it resets the progress bar, sets the name and the
     * discount, then loads the cover image while reporting progress.
     */
    private void listData(final Myhold hold, SpecialCollectDto scD) {
        hold.pbLoading.setProgress(0);
        hold.spName.setText(scD.getSpecialName());
        // The discount text is only set when it is non-empty.
        if (!StringUtils.isEmpty(scD.getSpecialDiscount())) {
            hold.spPrice.setText(scD.getSpecialDiscount());
        }

        imageLoader.displayImage(scD.getPicPath(), hold.spPic, ImageLoaderConfig.initDisplayOptions(true), new AnimateFirstDisplayListener(), new ImageLoadingProgressListener() {
            @Override
            public void onProgressUpdate(String imageUri, View view, int current, int total) {
                // Same capped percentage as the cart rows: 300 of 600 gives 50.
                int prog = (current * 100 / total) > 100 ? 100 : current * 100 / total;
                hold.pbLoading.setProgress(prog);
            }
        });
        hold.spPic.setVisibility(View.VISIBLE);
    }

    @Override
    public boolean isEnabled(int position) {
        // Header positions are not clickable.
        if (position == 0 || position == spSize + 1) {
            return false;
        } else {
            return super.isEnabled(position);
        }
    }
}
