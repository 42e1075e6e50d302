/*
 * Shows the weekly items for the week number passed as the jizhou extra. onCreate fetches that
 * week's data with a GET request. fillView then sets the description and adds one clickable row
 * per content item, all from the first KonwsData entry. A row opens WeekKnowDetailActivity for a
 * result, and a RESULT_OK return fetches the same week again. The bottom button opens
 * DepartmentActivity, adding the first entry's department id when data has loaded.
 */
package com.zenvania.android.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.zenvania.android.App;
import com.zenvania.android.R;
import com.zenvania.android.network.FastJsonRequest;
import com.zenvania.android.ui.base.BaseActivity;
import com.zenvania.android.ui.entity.ErrorUtil;
import com.zenvania.android.ui.entity.WeekKnowEntity;

import java.io.File;

public class WeekKnowActivity extends BaseActivity {
    private TextView wk_title, wk_desc;
    private LinearLayout content_layout;
    private Button wk_btn;
    /**
     * Week number from the jizhou extra, defaulting to 1. It is used in the title, the request
     * path and the refetch after a detail screen returns.
     */
    private int jiZhou;
    /**
     * Request code for WeekKnowDetailActivity. onActivityResult checks only the result code, not
     * this value.
     */
    private final int DETAIL = 11;
    /**
     * The last response passed to fillView, null until the first successful fetch. The bottom
     * button reads its first entry's department id.
     */
    private WeekKnowEntity weekKnowEntity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        jiZhou = getIntent().getExtras().getInt("jizhou", 1);
        setContentView(R.layout.week_know_activity);
        getData(jiZhou);

    }

    @Override
    protected void initTitleBar() {
        headerBar.setLeftImageAndText(R.drawable.left_arrow, "返回", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        headerBar.setTitle("每周必知");
    }

    @Override
    protected void initView() {
        content_layout = (LinearLayout) findViewById(R.id.content_layout);
        wk_btn = (Button) findViewById(R.id.wk_btn);
        wk_title = (TextView) findViewById(R.id.wk_title);
        wk_desc = (TextView) findViewById(R.id.wk_desc);

        wk_title.setText("怀孕" + jiZhou + "周");

        wk_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                // Until data with at least one entry has loaded, the id extra is left out and
                // DepartmentActivity receives only the name.
                if (weekKnowEntity != null && weekKnowEntity.getKonwsData() != null
                        && weekKnowEntity.getKonwsData().size() != 0)
                    bundle.putInt("id", weekKnowEntity.getKonwsData().get(0).getDepId());
                bundle.putString("name", "妇产科");
                goActivity(DepartmentActivity.class, bundle);
            }
        });
    }

    /**
     * Each row's tag holds its ContentsEntity, set in fillView. The detail screen receives it as
     * the serializable data extra.
     */
    private View.OnClickListener itemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Bundle bundle = new Bundle();
            WeekKnowEntity.KonwsDataEntity.ContentsEntity data = (WeekKnowEntity.KonwsDataEntity.ContentsEntity) v.getTag();
            bundle.putSerializable("data", data);
            Intent intent = new Intent(WeekKnowActivity.this, WeekKnowDetailActivity.class);
            intent.putExtras(bundle);
            startActivityForResult(intent, DETAIL);
        }
    };

    /**
     * The response is stored even when it has no entries, so the button handler always sees the
     * latest data. With no entries the method returns early, and the previous rows and description
     * stay on screen.
     */
    private void fillView(WeekKnowEntity data) {
        this.weekKnowEntity = data;
        if (data.getKonwsData() == null || data.getKonwsData().isEmpty()) {
            return;
        }

        WeekKnowEntity.KonwsDataEntity weekKnowData = data.getKonwsData().get(0);
        wk_desc.setText(weekKnowData.getDescription());
        // Old rows are removed first so that a refetch does not add duplicates.
        content_layout.removeAllViews();
        for (int i = 0; i < weekKnowData.getContents().size(); i++) {
            View v = getLayoutInflater().inflate(R.layout.wk_item, null);
            TextView wk_item_content = (TextView) v.findViewById(R.id.wk_item_content);
            wk_item_content.setText(weekKnowData.getContents().get(i).getTitle());
            content_layout.addView(v);
            v.setTag(weekKnowData.getContents().get(i));
            v.setOnClickListener(itemClickListener);
        }
    }

    @Override
    protected void errorResponse(VolleyError error) {

    }

    private void getData(int week) {
        loadingDialog.show();
        StringBuilder sb = new StringBuilder();
        // The path is weekKnow followed by the week, the user id and a trailing 0. For example,
        // week 12 and user 5 give weekKnow/12/5/0 when File.separator is a slash.
        sb.append("http://203.0.113.10:8083/AppService/service/rest/encyclopedia/weekKnow").append(File.separator).append(week).append(File.separator)
                .append(App.user.getUserId()).append(File.separator).append(0);

        FastJsonRequest request = new FastJsonRequest<WeekKnowEntity>(Request.Method.GET, sb.toString(), WeekKnowEntity.class, null, null, new Response.Listener<WeekKnowEntity>() {
            @Override
            public void onResponse(WeekKnowEntity data) {
                loadingDialog.dismiss();
                if (data.result.isSuccess()) {
                    fillView(data);
                } else {
                    // A failed result is handed to ErrorUtil.systemError with its error code, and
                    // the screen keeps its previous content.
                    ErrorUtil.systemError(WeekKnowActivity.this,data.result.getErrorcode().toString());
                }
            }
        }, errorListener, 0);
        request.setTag(TAG);
        app.rq.add(request);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Fetches the same week again when the detail screen returns RESULT_OK.
        if (resultCode == RESULT_OK) {
            getData(jiZhou);
        }
    }
}
