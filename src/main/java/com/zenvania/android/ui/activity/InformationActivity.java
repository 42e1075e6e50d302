/*
 * Shows a paged list of pregnancy articles for the day passed in as yunqiday. It loads the first
 * page on create, reloads from page 1 on pull-to-refresh, and appends the next page when the list
 * stops scrolling at its last row. getData builds the request path from day, page index and page
 * size, and on success hands the result to fillView. The type field tells fillView whether a
 * response replaces the list or extends it, and Page holds the next page index and the page total.
 * Tapping a row opens the detail screen with that article's id.
 */
package com.zenvania.android.ui.activity;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.zenvania.android.R;
import com.zenvania.android.network.FastJsonRequest;
import com.zenvania.android.ui.adapter.InformationAdapter;
import com.zenvania.android.ui.adapter.Page;
import com.zenvania.android.ui.base.BaseActivity;
import com.zenvania.android.ui.entity.ErrorUtil;
import com.zenvania.android.ui.entity.InformationEntity;

import java.io.File;

/**
 *资讯列表
 */
public class InformationActivity extends BaseActivity implements AbsListView.OnScrollListener{
    private ListView information_list;
    private InformationAdapter adapter;

    private Page page = new Page();
    private int day;
    private int visibleLastIndex;        //滑到的最后一个item
    private SwipeRefreshLayout swipe_container;
    private int type = 0;     //0--刷新/第一次；1---加载更多

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getExtras is read directly, so the starting intent must carry yunqiday.
        day = getIntent().getExtras().getInt("yunqiday");
        setContentView(R.layout.information_activity);
        // The first load runs with type 0, so its result is handled like a refresh.
        getData(day, page.getNextPageIndex(), page.getPageSize());
    }

    @Override
    protected void initTitleBar() {
        headerBar.setLeftImageAndText(R.drawable.left_arrow, "返回", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        headerBar.setTitle("孕期资讯");
    }

    @Override
    protected void initView() {
        swipe_container = (SwipeRefreshLayout) findViewById(R.id.swipe_container);
        swipe_container.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                type = 0;
                // A refresh always requests page 1; fillView then clears the old rows and the
                // paging state before adding it.
                getData(day, 1, page.getPageSize());
            }
        });

        information_list = (ListView) findViewById(R.id.information_list);
        adapter = new InformationAdapter(this);
        information_list.setAdapter(adapter);
        information_list.setOnScrollListener(this);
        information_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                Bundle bundle = new Bundle();
                bundle.putString("id", adapter.data.get(position).getId());
                goActivity(InformationDetailActivity.class, bundle);
            }
        });
    }

    private void fillView(InformationEntity informationEntity){
        // On a refresh, old rows and paging are cleared before the fetched page is counted and
        // added below.
        if (type == 0){
            adapter.data.clear();
            page.reset();
            swipe_container.setRefreshing(false);
        } else if (type == 1){
            showToast(page.nextPageIndex + "/" + page.pageTotals);
        }
        // The page total comes from the response as a string and is parsed again on every load.
        page.setPageTotals(Integer.parseInt(informationEntity.getTotalPage()));
        page.increasePage();
        adapter.addData(informationEntity.getArticleList());
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void errorResponse(VolleyError volleyError) {
        swipe_container.setRefreshing(false);
    }

    private void getData(int day, int page, int pageSize){
        loadingDialog.show();
        StringBuilder sb = new StringBuilder();
        // Builds the path as day/page/pageSize; File.separator is '/' on Android.
        sb.append("http://203.0.113.10:8083/JuaiService2/service/rest/encyclopedia/article").append(File.separator).append(day).append(File.separator).append(page).append(File.separator).append(pageSize);
        FastJsonRequest request = new FastJsonRequest<InformationEntity>(FastJsonRequest.Method.GET, sb.toString(),
                InformationEntity.class, null, null, new Response.Listener<InformationEntity>() {
            @Override
            public void onResponse(InformationEntity informationEntity) {
                loadingDialog.dismiss();
                if (informationEntity.result.isSuccess()){
                    fillView(informationEntity);
                } else{
                    swipe_container.setRefreshing(false);
                    ErrorUtil.systemError(InformationActivity.this, informationEntity.result.getErrorcode().toString());
                }
            }
        }, errorListener, 0);
        request.setTag(TAG);
        app.rq.add(request);
    }

    @Override
    public void onScrollStateChanged(AbsListView absListView, int scrollState) {
        // Loads more only when scrolling stops with the last adapter row visible and pages remain.
        // For example, with 20 rows the last index is 19, which must equal visibleLastIndex.
        int itemsLastIndex = adapter.getCount() - 1;
        if (scrollState == SCROLL_STATE_IDLE){
            if (visibleLastIndex == itemsLastIndex && page.haveMoreData()){
                type = 1;
                getData(day, page.nextPageIndex, page.getPageSize());
            }
        }
    }

    @Override
    public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // For example, a first visible item of 12 with 8 items visible gives a last visible index
        // of 19.
        visibleLastIndex = firstVisibleItem + visibleItemCount - 1;
    }
}
