/*
 * Binds a list of orders to rows of an order list, one row per entry, showing the order number,
 * state, goods, current and original price, size, quantity, date and total, plus a product image
 * loaded asynchronously with a progress bar. getView fills a holder of the row's widgets and then
 * picks the two button captions from the entry's button state. Both buttons call intentMethod with
 * the entry's order form id, which starts OrderActivity for a result from the hosting screen, so
 * the context given to the constructor has to be an Activity.
 */
package com.zenvania.android.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zenvania.android.R;
import com.zenvania.android.acts.order.OrderActivity;
import com.zenvania.android.entity.OrderListEntity;
import com.zenvania.android.utils.AnimateFirstDisplayListener;
import com.zenvania.android.utils.ImageLoaderConfig;
import com.objsp.framework.images.core.ImageLoader;
import com.objsp.framework.images.core.listener.ImageLoadingProgressListener;

import java.util.List;

/**
 * 订单列表适配器
 */
public class OrderListAdapter extends BaseAdapter {

    /**
     * Kept so intentMethod can build intents and cast it to Activity to start one for a result.
     */
    private Context                  context;
    private LayoutInflater           inflater;
    /**
     * Stored by reference as passed in; getCount and getView read it on every call.
     */
    private List<OrderListEntity>    list;
    private ImageLoader              imageLoader;
    /**
     * Scratch slot for the entry being bound; each getView call overwrites it, so afterwards it
     * only holds the last bound row.
     */
    private OrderListEntity          ole;


    /**
     * Creates the inflater once so every getView call can reuse it.
     */
    public OrderListAdapter(Context context, List<OrderListEntity> list, ImageLoader imageLoader) {
        super();
        this.context = context;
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
        // Returns the boxed position, not the order; a caller that needs the entity has to index
        // the list itself.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        Myholder holder = null;
        // A new holder is filled with every widget the row needs and stored as the view's tag, so
        // the else branch gets the same widgets back from getTag instead of searching the layout
        // again.
        if (convertView == null || convertView instanceof View) {
            holder = new Myholder();
            convertView = inflater.inflate(R.layout.juai_orderlist_item, null);
            holder.oNo = (TextView) convertView.findViewById(R.id.orderlist_no);
            holder.oState = (TextView) convertView.findViewById(R.id.orderlist_state);
            holder.oName = (TextView) convertView.findViewById(R.id.goodsgroup_name);
            holder.oPrice = (TextView) convertView.findViewById(R.id.goodsgroup_price);
            holder.oOld = (TextView) convertView.findViewById(R.id.goodsgroup_totalprice);
            holder.oSize = (TextView) convertView.findViewById(R.id.goodsgroup_size);
            holder.oNum = (TextView) convertView.findViewById(R.id.goodsgroup_sizenum);
            holder.oTime = (TextView) convertView.findViewById(R.id.orderlist_time);
            holder.oTotal = (TextView) convertView.findViewById(R.id.orderlist_total);
            holder.oPic = (ImageView) convertView.findViewById(R.id.goodsgroup_img);
            holder.pbLoading = (ProgressBar) convertView.findViewById(R.id.collect_goods_pd);
            holder.redBtn = (Button) convertView.findViewById(R.id.order_item_btn_red);
            holder.grayBtn = (Button) convertView.findViewById(R.id.order_item_btn_gray);
            convertView.setTag(holder);
        } else {
            holder = (Myholder) convertView.getTag();
        }
        ole = list.get(position);
        holder.oNo.setText(ole.getUseId());// 订单号
        holder.oState.setText(ole.getStateDesc());// 订单状态

        holder.oName.setText(ole.getCommodityName());// 商品名
        holder.oPrice.setText("￥" + ole.getCurrentPrice());// 现价
        holder.oOld.setText("￥" + ole.getPrice());// 原价
        // setFlags replaces the paint's existing flags with strike-through plus anti-alias, so the
        // original price is drawn crossed out and still smooth.
        holder.oOld.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        holder.oSize.setText(ole.getSizeName());// size
        holder.oNum.setText("x " + ole.getNumber());// count

        holder.oTime.setText(ole.getOrderDate());// 订单时间
        holder.oTotal.setText("￥" + ole.getPayPrice());// 订单金额
        // Starts the bar at zero before the new image load reports progress.
        holder.pbLoading.setProgress(0);
        // Final copy of the holder so the anonymous progress listener can reach this row's bar.
        final Myholder myholder = holder;
        imageLoader.displayImage(ole.getPicPath(), holder.oPic, ImageLoaderConfig.initDisplayOptions(true), new AnimateFirstDisplayListener(), new ImageLoadingProgressListener() {
            @Override
            public void onProgressUpdate(String imageUri, View view, int current, int total) {
                // Turns the loader's current and total counts into a percentage, e.g. 3000 of
                // 12000 gives 25; anything above 100 is clamped to 100.
                int mCurrent = current * 100 / total;
                if (mCurrent > 100) {
                    mCurrent = 100;
                }
                myholder.pbLoading.setProgress(mCurrent);
            }
        });
        holder.oPic.setVisibility(View.VISIBLE);
        // 根据按钮状态设置按钮文字
        if (ole.getButtonState().equals("finish")) {
            holder.redBtn.setText("查看订单");
            holder.grayBtn.setVisibility(View.GONE);
        } else if (ole.getButtonState().equals("pay")) {
            holder.redBtn.setText("立即付款");
            holder.grayBtn.setText("取消订单");
        } else if (ole.getButtonState().equals("sign")) {
            holder.redBtn.setText("确定收货");
            holder.grayBtn.setText("查看订单");
        } else {
            holder.redBtn.setText("查看订单");
            holder.grayBtn.setVisibility(View.GONE);
        }
        // The click looks the entry up again by the captured position instead of reading ole,
        // which later getView calls overwrite.
        holder.redBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OrderListEntity orderListEntity = (OrderListEntity) list.get(position);
                intentMethod(orderListEntity.getOrderFormId());
            }
        });
        // Same action as the red button: whatever caption is shown, a click only opens the order
        // screen for this entry's order form id.
        holder.grayBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                OrderListEntity orderListEntity = (OrderListEntity) list.get(position);
                intentMethod(orderListEntity.getOrderFormId());
            }
        });
        return convertView;
    }

    /**
     * Caches the row's widget lookups; getView attaches it as the row view's tag.
     */
    private static class Myholder {
        private TextView  oNo;
        private TextView  oState;

        private TextView  oName;
        private TextView  oPrice;
        private TextView  oOld;
        private TextView  oSize;
        private TextView  oNum;

        private TextView  oTime;
        private TextView  oTotal;

        private ImageView oPic;
        private ProgressBar pbLoading;
        private Button    grayBtn;
        private Button    redBtn;
    }

    /**
     * Passes the id under the key orderFormId; the result is delivered to the hosting activity's
     * onActivityResult with request code 921, and a context that is not an Activity makes the cast
     * throw ClassCastException.
     */
    private void intentMethod(String orderFormId) {
        Intent intent = new Intent(context, OrderActivity.class);
        intent.putExtra("orderFormId", orderFormId);
        ((Activity) context).startActivityForResult(intent, 921);// 传递请求码
    }
}
