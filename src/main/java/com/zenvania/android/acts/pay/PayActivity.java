/*
 * Shows the outcome of a payment and lets the user retry a failed one. The "state" extra chooses
 * between a success layout and a failure layout. On the failure screen, the retry button posts
 * useId and payPrice to the sign endpoint; the reply (message 13) supplies a signed order string,
 * which PayTask pays on a worker thread. The result comes back as RQF_PAY, and RQF_Pay relaunches
 * this activity with a new state and the same identifiers, reporting the order as paid when it
 * succeeds.
 */
package com.zenvania.android.acts.pay;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import com.zenvania.android.R;
import com.zenvania.android.acts.MainActivity;
import com.zenvania.android.acts.order.OrderActivity;
import com.zenvania.android.base.BaseActivity;
import com.zenvania.android.biz.HttpUtils;
import com.zenvania.android.entity.OrderFormDto;
import com.zenvania.android.view.CustomToast;

import unnamed.ActivityUtils;
import unnamed.PayResult;
import unnamed.PayTask;
import unnamed.PrefUtils;
import unnamed.RequestParams;

/*
 * 支付完成后回调屏   sign post
 * 
 * */
public class PayActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Message code for the payment result, posted from the worker thread in getNewOrderInfo and
     * routed to RQF_Pay.
     */
    private static final int RQF_PAY = 19;
    /**
     * "success" selects the success layout and title; any other value selects the failure ones.
     */
    private String state;
    private String useId;
    private String payPrice;
    /**
     * Only the pair of buttons that belongs to the inflated layout is assigned; the other pair
     * stays null.
     */
    private Button sHome, sOrder;
    private Button fHome, fCon;
    private String orderFormId;
    private OrderFormDto ofd;
    /**
     * Written by handThree on the main thread just before getNewOrderInfo reads it from the worker
     * thread.
     */
    String sign;

    /**
     * Created with the no-argument constructor on the main thread, so it runs on the main looper
     * and the payment result can safely touch views and start activities.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 13:
                    handThree(msg);
                    break;
                case RQF_PAY:
                    RQF_Pay(msg);
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // These extras are filled back in by RQF_Pay when it relaunches this activity, so a retry
        // keeps the same user, price and order.
        Intent intent = getIntent();
        if (intent != null) {
            state = intent.getStringExtra("state");
            useId = intent.getStringExtra("useId");
            payPrice = intent.getStringExtra("payPrice");
            orderFormId = intent.getStringExtra("orderFormId");
        }
        if (state.equals("success")) {
            // 支付成功
            setContentView(R.layout.juai_pay_sucess);
            sHome = (Button) findViewById(R.id.pays_home);
            sHome.setOnClickListener(this);
            sOrder = (Button) findViewById(R.id.pays_order);
            sOrder.setOnClickListener(this);
        } else {
            setContentView(R.layout.juai_pay_faild);
            fHome = (Button) findViewById(R.id.payf_home);
            fCon = (Button) findViewById(R.id.payf_con);
            fHome.setOnClickListener(this);
            fCon.setOnClickListener(this);
        }

        super.baseView();
        initView();
    }

    /*
     * 隐藏部分btn
     */
    private void initView() {
        leftBtn.setVisibility(View.GONE);
        rightBtn.setVisibility(View.GONE);
        if (state.equals("success")) {
            titleName.setText(R.string.pay_s);
        } else {
            titleName.setText(R.string.pay_f);
        }
    }

    @Override
    public void onClick(View v) {

        // Both Home buttons do the same as onBackPressed: open MainActivity and set the
        // "toRefresh" preference, without finishing this activity.
        switch (v.getId()) {
            case R.id.pays_home:
                ActivityUtils.start(this, MainActivity.class);
                PrefUtils.putBoolean(this, "toRefresh", true);
                break;
            case R.id.pays_order:
                // Opens the paid order by its id and finishes, so returning from the order screen
                // does not land here.
                Intent intent = new Intent(this, OrderActivity.class);
                intent.putExtra("orderId", orderFormId);
                intent.putExtra("state", "payed");
                startActivity(intent);
                finish();
                break;
            case R.id.payf_home:
                ActivityUtils.start(this, MainActivity.class);
                PrefUtils.putBoolean(this, "toRefresh", true);
                break;
            case R.id.payf_con:
                postSign();
                break;
            default:
                break;
        }
    }

    /**
     * 首先获取服务端的数据--,然后支付
     */
    public void postSign() {
        // The reply is parsed into OrderFormDto and delivered to handler as message 13, which
        // reaches handThree.
        RequestParams params = new RequestParams();
        params.put("useId", useId);
        params.put("payPrice", payPrice);
        new HttpUtils(this, gson, handler, 13).postServerJson(asyncHttpClient,
                "http://www.shop.example/appSignatureApi/sign.do", params, OrderFormDto.class);
    }

    /**
     * 用服务端返回的签名订单信息发起支付
     * 
     */
    private void getNewOrderInfo() {
        try {

            Log.e("sign>>>>>>>>>>>>>>>>>>>>\t", sign);
            // pay is called off the main thread, and its result string is handed back through
            // handler as RQF_PAY instead of being used directly.
            new Thread() {
                public void run() {

                    // 构造PayTask 对象
                    PayTask alipay = new PayTask(PayActivity.this, handler);
                    // 调用支付接口
                    String result = alipay.pay(sign);
                    Log.e("result>>>>>>>>>>>>>>>>>>>>\t", "result = " + result);
                    Message msg = new Message();
                    msg.what = RQF_PAY;
                    msg.obj = result;
                    handler.sendMessage(msg);
                }
            }.start();

        } catch (Exception e) {
            e.printStackTrace();
            CustomToast.show(this, "失败！", 3333);
        }
    }

    /**
     * 支付成功后请求接口，改变数据库中订单状态
     */
    public void postState() {
        RequestParams params = new RequestParams();
        params.put("orderFormId", orderFormId);
        new HttpUtils(this, gson, handler, 33).postServerJsonResult(asyncHttpClient,
                "http://www.shop.example/orderFormApi/payed.do", params);
    }

    @Override
    public void onBackPressed() {
        // Does not call super, so the default back behaviour of finishing the activity does not
        // run here.
        ActivityUtils.start(this, MainActivity.class);
        PrefUtils.putBoolean(this, "toRefresh", true);
    }

    /********** handler相关处理函数 *********/

    /**
     * 13:取得签名后的订单信息并发起支付
     */
    final void handThree(Message msg) {
        // A null reply ends the flow silently, with no payment attempt.
        ofd = (OrderFormDto) msg.obj;
        if (ofd != null) {
            sign = ofd.getOrderInfo();
            getNewOrderInfo();
        }

    }

    /**
     * 调用支付成功或者失败界面，并save paying result
     */
    final void RQF_Pay(Message msg) {
        PayResult payResult = new PayResult((String) msg.obj);
        // Drops the first two characters of the result before comparing; for example, a result of
        // "ab9000" leaves "9000".
        String resultInfo = payResult.getResult().substring(2);
        Intent intent = new Intent(this, PayActivity.class);
        // Every code except 9000, including unknown ones, leads to the failure state.
        if (resultInfo.equals("4000")) {
            intent.putExtra("state", "faild");

        } else if (resultInfo.equals("6001")) {

            intent.putExtra("state", "faild");
        } else if (resultInfo.equals("6002")) {
            intent.putExtra("state", "faild");
        } else if (resultInfo.equals("8000")) {
            intent.putExtra("state", "faild");
        } else if (resultInfo.equals("9000")) {
            // 9000表示成功支付

            intent.putExtra("state", "success");
            // Runs before the relaunch, so the paid-state request is sent while the success screen
            // opens.
            postState();
        } else {

            intent.putExtra("state", "faild");
        }
        intent.putExtra("useId", useId);
        intent.putExtra("payPrice", payPrice);
        intent.putExtra("orderFormId", orderFormId);
        startActivity(intent);
        // Finishing leaves only the relaunched instance showing the new state.
        finish();
    }
}
