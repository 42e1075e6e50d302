/*
 * Backs a shopping-cart list view: each row shows one ShoppingCartSubNewDto with its name, size,
 * quantity, current price, a struck-through original price, and a thumbnail whose download
 * progress drives a progress bar. The minus, plus and delete buttons all build the same modifyCart
 * request from the stored user name's token and the row's cart-sub id, and differ only in the
 * operation code 0, 1 or 2. Quantity changes are posted through HttpUtils with the owner's handler
 * and code 12. Deletion first opens a confirm dialog and records the row in dPosition; deletePro
 * runs when the dialog answers 94 on the inner handler.
 */
package com.zenvania.android.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.gson.Gson;
import com.zenvania.android.R;
import com.zenvania.android.biz.CallService;
import com.zenvania.android.biz.CheckRegBiz;
import com.zenvania.android.biz.HttpUtils;
import com.zenvania.android.entity.CartModifyDto;
import com.zenvania.android.entity.ShoppingCartSubNewDto;
import com.zenvania.android.utils.AnimateFirstDisplayListener;
import com.zenvania.android.utils.ChangeString;
import com.zenvania.android.utils.ImageLoaderConfig;
import com.zenvania.android.view.NewDialog;

import java.math.BigDecimal;
import java.util.List;

import com.objsp.framework.http.util.AsyncHttpClient;
import com.objsp.framework.http.util.RequestParams;
import com.objsp.framework.images.core.ImageLoader;
import com.objsp.framework.images.core.listener.ImageLoadingProgressListener;
import com.objsp.framework.utils.PreferencesUtils;

/**
 * @Description:购物车中的商品列表
 */
public class CartItemAdapter extends BaseAdapter {
    /**
     * Row bound by the latest getView call; each call overwrites it, so the click listeners read
     * the list by their captured position instead.
     */
    private ShoppingCartSubNewDto scsn;
    List<ShoppingCartSubNewDto> list;
    Context context;
    Gson gson;
    AsyncHttpClient asyncHttpClient;
    /**
     * Owner's handler, passed to HttpUtils with code 12 or 14; deletePro also sends it 14 directly
     * after a row is removed.
     */
    Handler handler;
    private LayoutInflater inflater;
    private ImageLoader imageLoader;


    // 确认删除对话框的回调
    Handler hand = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 94) {
                deletePro(dPosition);
            }
        }
    };

    /**
     * The list is held by reference, so deletePro's removal changes the caller's list as well.
     */
    public CartItemAdapter(Context context, List<ShoppingCartSubNewDto> list, AsyncHttpClient asyncHttpClient, Gson gson, Handler handler) {
        this.context = context;
        this.list = list;
        this.asyncHttpClient = asyncHttpClient;
        this.gson = gson;
        this.handler = handler;
        imageLoader = ImageLoader.getInstance();
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Ids are plain positions, so they shift once a row is deleted.
        return i;
    }

    // 缓存控件
    static class Myholder {
        private ImageView cart_ico;
        private TextView cart_name;
        private TextView cart_size;
        private TextView cart_quantity;
        TextView pro_number;
        private TextView cart_price;
        private TextView cart_market;
        private ImageView cart_del;
        private ImageView sub;
        private ImageView plus;
        ProgressBar pbLoading;
    }

    /**
     * Position of the row whose delete button was last tapped; written before the dialog opens and
     * read by hand when the user confirms.
     */
    int dPosition;

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        final Myholder myholder;
        // Views are inflated and looked up only when no recycled row is given; a recycled row
        // carries its Myholder in its tag, so the lookups run once per row view.
        if (view == null) {
            view = inflater.inflate(R.layout.juai_cart_item, null);
            myholder = new Myholder();
            myholder.cart_ico = (ImageView) view.findViewById(R.id.cart_list_item_iv_ico);
            myholder.cart_name = (TextView) view.findViewById(R.id.cart_list_item_txt_name);
            myholder.cart_size = (TextView) view.findViewById(R.id.cart_list_item_txt_size);
            myholder.cart_quantity = (TextView) view.findViewById(R.id.cart_list_item_txt_quantity);
            myholder.pro_number = (TextView) view.findViewById(R.id.pro_tv_number);
            myholder.cart_price = (TextView) view.findViewById(R.id.cart_list_item_txt_price);
            myholder.cart_market = (TextView) view.findViewById(R.id.cart_list_item_txt_market);
            myholder.cart_del = (ImageView) view.findViewById(R.id.cart_list_item_iv_del);
            myholder.pbLoading = (ProgressBar) view.findViewById(R.id.cart_pb_loading);
            myholder.sub = (ImageView) view.findViewById(R.id.pro_iv_subtract);
            myholder.plus = (ImageView) view.findViewById(R.id.pro_iv_plus2);
            view.setTag(myholder);
        } else {
            myholder = (Myholder) view.getTag();
        }

        // 购物车中的商品列表
        scsn = list.get(i);
        // Reset because a recycled row may still show the previous image's progress.
        myholder.pbLoading.setProgress(0);

        myholder.cart_name.setText(scsn.getCommodityName());
        myholder.cart_size.setText("规格/颜色：" + scsn.getSizeName());
        myholder.cart_quantity.setText("数量：");
        myholder.pro_number.setText(String.valueOf(scsn.getNumber()));
        // ChangeString.changeBig converts the DTO's price fields to BigDecimal, and these values
        // are shown after the ￥ sign.
        BigDecimal currentPrice = ChangeString.changeBig(scsn.getCurrentPrice());
        BigDecimal cardPrice = ChangeString.changeBig(scsn.getPrice());
        myholder.cart_price.setText("￥" + currentPrice);
        myholder.cart_market.setText("￥" + cardPrice);
        // setFlags replaces every paint flag, so anti-aliasing is set again alongside the
        // strike-through.
        myholder.cart_market.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG); // 中划线

        imageLoader.displayImage(scsn.getPicPath(), myholder.cart_ico, ImageLoaderConfig.initDisplayOptions(true), new AnimateFirstDisplayListener(), new ImageLoadingProgressListener() {
            @Override
            public void onProgressUpdate(String imageUri, View view, int current, int total) {
                // Percent of the image loaded, capped at 100; for example, 512 of 2048 gives 25.
                int prog = (current * 100 / total) > 100 ? 100 : current * 100 / total;
                myholder.pbLoading.setProgress(prog);
            }
        });
        myholder.cart_ico.setVisibility(View.VISIBLE);

        // -
        myholder.sub.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The minus button does nothing when the displayed quantity is 1, so the last unit
                // can only be removed through delete.
                if (Integer.parseInt(myholder.pro_number.getText().toString().trim()) != 1) {
                    // Fetched at click time by the captured position i, not from scsn, which by
                    // then holds whichever row was bound last.
                    ShoppingCartSubNewDto scsZero = list.get(i);
                    RequestParams params = new RequestParams();
                    String userName = PreferencesUtils.getString(context, "userName");
                    String token = CheckRegBiz.toToken(context, userName);
                    params.put("openId", token);
                    params.put("shoppingCartSubId", scsZero.getShoppingCartSubId());
                    // Operation 0 comes from the minus button, 1 from plus and 2 from delete.
                    params.put("operation", "0");

                    // HttpUtils receives the owner's handler and code 12 and parses the reply as
                    // CartModifyDto; the displayed count is not changed locally.
                    new HttpUtils(context, gson, handler, 12).postServerJson(asyncHttpClient, "https://www.shop.example/cartApi/modifyCart.do",
                            params, CartModifyDto.class);
                }
            }
        });
        // +
        myholder.plus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same request as the minus button, but with no lower bound on the quantity and
                // operation 1.
                ShoppingCartSubNewDto scsSub = list.get(i);
                RequestParams params = new RequestParams();
                String userName = PreferencesUtils.getString(context, "userName");
                String token = CheckRegBiz.toToken(context, userName);
                params.put("openId", token);
                params.put("shoppingCartSubId", scsSub.getShoppingCartSubId());
                params.put("operation", "1");

                new HttpUtils(context, gson, handler, 12).postServerJson(asyncHttpClient, "https://www.shop.example/cartApi/modifyCart.do",
                        params, CartModifyDto.class);
            }
        });

        // 删除商品
        myholder.cart_del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Recorded before the dialog opens, because the dialog callback carries only the
                // code 94 and not the position.
                dPosition = i;
                NewDialog dialog = new NewDialog(context, R.style.add_dialog);
                dialog.setCanceledOnTouchOutside(true);
                dialog.show();
                // The dialog is shown first; CallService.callDialog then wires its message and the
                // hand handler with code 94.
                CallService.callDialog(dialog, "确定删除商品", hand, 94);
            }
        });

        return view;
    }

    // 删除
    final void deletePro(int index) {
        ShoppingCartSubNewDto scsD = list.get(index);
        RequestParams params = new RequestParams();
        String userName = PreferencesUtils.getString(context, "userName");
        String token = CheckRegBiz.toToken(context, userName);
        params.put("openId", token);
        params.put("shoppingCartSubId", scsD.getShoppingCartSubId());
        params.put("operation", "2");

        new HttpUtils(context, gson, handler, 14).postServerJsonResult(asyncHttpClient, "https://www.shop.example/cartApi/modifyCart.do",
                params);
        // Removes the first element equal to scsD, the same DTO fetched above.
        list.remove(scsD);
        // Tells the owner to refresh; the row is already gone from the list at this point.
        handler.sendEmptyMessage(14);
    }

}
