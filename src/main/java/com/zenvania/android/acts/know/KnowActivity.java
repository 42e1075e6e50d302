/*
 * Shows week-by-week knowledge for one week from 1 to 40. The week can be picked from a day count,
 * from a popup list or by a horizontal swipe on the list. Each way sets mWeek and requests that
 * week; handler takes the first knowledge entry of the reply, fills the heading and description,
 * and lists its contents. Swipes clear isFirst, so later replies refill the existing adapter
 * instead of building a new one. Tapping a row passes that content item to KnowItemActivity.
 */
package com.zenvania.android.acts.know;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zenvania.android.R;
import com.zenvania.android.adapter.KnowAdapter;
import com.zenvania.android.adapter.KnowPopAdapter;
import com.zenvania.android.base.BaseActivity;
import com.zenvania.android.entity.KnowEntity;
import com.zenvania.android.utils.http.NewMyJsonBiz;
import com.zenvania.android.utils.http.impl.NewBaseAsynImpl;
import com.objsp.framework.http.util.RequestParams;
import com.objsp.framework.ioc.IOCView;
import com.objsp.framework.ioc.view.annotation.ContentView;
import com.objsp.framework.ioc.view.annotation.InjectView;
import com.objsp.framework.ioc.view.annotation.event.OnClick;
import com.objsp.framework.ioc.view.annotation.event.OnItemClick;
import com.objsp.framework.utils.IntentUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 育儿知识
 *
 */
@ContentView(R.layout.juai_know)
public class KnowActivity extends BaseActivity implements View.OnTouchListener{
	private KnowAdapter adapter;
	@InjectView(R.id.know_list_lv)
	private ListView lv;
	@InjectView(R.id.tv_title)
	private TextView title;
	@InjectView(R.id.know_title)
	private TextView kTitle;
	@InjectView(R.id.know_des)
	private TextView description;
	private PopupWindow popupwindow;
	/**
	 * Touch-down and touch-up points that onTouch compares to tell a swipe from a tap.
	 */
	private float x1 =0;
	private float x2 =0;
	private float y1 = 0;
	private float y2 = 0;
	/**
	 * Content items of the week now shown. The row click reads from it, so it is replaced together
	 * with the adapter's data.
	 */
	private List<KnowEntity> contents;
	/**
	 * Week numbers 1 to 40 for the popup. titleChange fills it before the popup is built, and the
	 * popup reads it.
	 */
	private List<Integer> list;
	private KnowEntity ke;
	/**
	 * Current week, kept between 1 and 40 by changeWeek, the popup list and the swipe guards.
	 */
	private int mWeek = 0;

	/**
	 * True until the first swipe. While it is true, each reply builds a new adapter; after that,
	 * replies refill the existing one.
	 */
	private boolean isFirst=true;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		IOCView.injectView(this);
		title.setText(R.string.yuer_know);
		title.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.know_down, 0);
		title.setCompoundDrawablePadding(10);
		lv.setOnTouchListener(this);
		if (getIntent()!=null) {
			// The default 1 is used when the extra is missing, and changeWeek turns the day count
			// into a week.
			mWeek = getIntent().getIntExtra("intDays", 1);
			mWeek = changeWeek(mWeek);
		}
		postData();
	}
	/**
	 * 周选择事件
	 * @param btn
	 */
	@OnClick(R.id.know_title)
	public void titleChange(View btn) { 
		// Rebuilt on every tap, so it holds 1 to 40 before the popup reads it.
		list = new ArrayList<Integer>();
		for (int i = 1; i <=40; i++) {
			list.add(i);
		}
		// A tap while the popup is open closes it; otherwise a new popup is built each time.
		if(popupwindow != null && popupwindow.isShowing()){   
			popupwindow.dismiss();   
        } else {   
        	initmPopupWindowView();   
            popupwindow.showAsDropDown(title, 0, 0);   
        }
	}
	/**
	 * 标题返回事件
	 * @param btn
	 */
	@OnClick(R.id.title_back)
	public void titleBack(View btn) { 
		IntentUtils.jumpActivity_Result(this, 235);
	}
	/**
	 * 根据天数回去周数
	 * @param days
	 * @return
	 */
	private int changeWeek(int days){
		// Whole weeks passed plus one, held at 40 when 40 or more weeks have passed: 6 days gives
		// 1, 7 gives 2, 20 gives 3, 280 gives 40.
		if (days/7>0) {
			if (days/7<40) {
				return (days/7)+1;
			} else {
				return 40;
			}
		}else{
			return 1;
		}
	}
	
	/**
	 * 初次加载数据
	 */
	private void postData(){
		// Used for the first load and for popup picks; the reply is handled by handler.
		RequestParams params = new RequestParams();
		params.put("currWeek", mWeek+"");
		params.put("scale", "0");
		loading.show();
		NewBaseAsynImpl base = new NewBaseAsynImpl(this, params, handler);
		base.getServer("http://203.0.113.10:8081/ShopService/service/rest/encyclopedia/weekKnow");
	}
	
	/**
	 * 主线程Handler切换UI
	 */
	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			loading.dismiss();
			switch (msg.what) {
			case 0:
				String json = (String) msg.obj;
				ke = NewMyJsonBiz.strToBean(json, KnowEntity.class);
				// A missing or empty entry list leaves the screen as it was, although loading has
				// already been dismissed.
				if (ke.getKonwsData()!=null && !ke.getKonwsData().isEmpty()) {
					// Only the first entry of the reply is shown.
					contents = ke.getKonwsData().get(0).getContents();
					setView();
					if (!isFirst && adapter != null) {
						adapter.setList(contents);
						adapter.notifyDataSetChanged();
					}else{
						adapter = new KnowAdapter(getApplicationContext(), contents);
						lv.setAdapter(adapter);
					}
				}
				break;

			default:
				break;
			}
		}
		
	};
	/**
	 * Called only after handler has checked that the entry list is non-empty, since it reads entry
	 * 0.
	 */
	private void setView(){
		kTitle.setText("孕"+ke.getKonwsData().get(0).getWeek()+"周");
		description.setText(ke.getKonwsData().get(0).getDescription());
	}
	
	/**
	 * 点击列表项 进入育儿知识详情
	 * @param parent
	 * @param view
	 * @param position
	 * @param id
	 */
	@OnItemClick(R.id.know_list_lv)
	public void onImageItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent(KnowActivity.this, KnowItemActivity.class);
		Bundle bundle=new Bundle();  
		// Passed under "contents", the key KnowItemActivity reads back.
		bundle.putSerializable("contents", contents.get(position));  
		intent.putExtras(bundle); 
		startActivity(intent);
	}
	
	/**
	 * 监听左右滑动切换周
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Example: down at (300, 400) and up at (200, 420). The vertical move of 20 is under 50,
		// and x drops by 100, so the next week loads.
		if(event.getAction() == MotionEvent.ACTION_DOWN){  
		    x1 = event.getX();
		    y1 = event.getY();
		}  
		if(event.getAction() == MotionEvent.ACTION_UP){  
		    x2 = event.getX();  
		    y2 = event.getY();  
		    // Vertical moves over 50 are checked first, so a drag that goes far up or down changes
		    // nothing even if it also moves sideways.
		    if(y1 - y2 > 50) {  
		        // 向上滑，不处理
		    } else if(y2 - y1 > 50) {  
		        // 向下滑，不处理
		    } else if(x1 - x2 > 50) {
		    	postRightData();
		    } else if(x2 - x1 > 50) {
		    	postLeftData();
		    }   
		}  
		// The touch result comes from the activity's onTouchEvent, not from whether a week change
		// started.
		return super.onTouchEvent(event);
	}
	/**
	 * 切换到上一周
	 */
	private void postLeftData() {
		// Stops at week 1. The week is lowered before the request so that currWeek carries the new
		// value.
		if (mWeek!=0&&mWeek!=1) {
			loading.show();
			mWeek-=1;
			isFirst=false;
			RequestParams params = new RequestParams();
			params.put("currWeek", ""+mWeek);
			params.put("scale", "0");
			NewBaseAsynImpl base = new NewBaseAsynImpl(this, params, handler);
			base.getServer("http://203.0.113.10:8081/ShopService/service/rest/encyclopedia/weekKnow");
		}
	}
	/**
	 * 切换到下一周
	 */
	private void postRightData() {
		// Stops at week 40. The week is raised before the request, as in postLeftData.
		if(mWeek!=40){
			loading.show();
			mWeek+=1;
			isFirst=false;
			RequestParams params = new RequestParams();
			params.put("currWeek", ""+mWeek);
			params.put("scale", "0");
			NewBaseAsynImpl base = new NewBaseAsynImpl(this, params, handler);
			base.getServer("http://203.0.113.10:8081/ShopService/service/rest/encyclopedia/weekKnow");
		}
		}
	@Override
	public void onBackPressed() {
		// Same call as the title back button, so both ways out behave alike.
		IntentUtils.jumpActivity_Result(this, 235);
	}
	/**
	 * 创建周选择popupwindow
	 */
	public void initmPopupWindowView() {    
		 // # 获取自定义布局文件juai_know_popwindow的视图     
        View customView = getLayoutInflater().inflate(R.layout.juai_know_popwindow,null, false);   
        // # 声明PopuWindow型对象     
        popupwindow=new PopupWindow(customView, android.view.ViewGroup.LayoutParams.WRAP_CONTENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT,true);   
        // The popup is focusable (last constructor argument) and also reacts to touches outside
        // it.
        popupwindow.setOutsideTouchable(true);
        popupwindow.setBackgroundDrawable(getResources().getDrawable(R.drawable.juai_logo));  
        // 自定义view添加触摸事件  
        customView.setOnTouchListener(new View.OnTouchListener() {  
            @Override  
            public boolean onTouch(View v, MotionEvent event) {  
                // A touch on the popup's own view closes it and drops the reference, so the next
                // title tap builds a new one.
                if (popupwindow != null && popupwindow.isShowing()) {   
                	popupwindow.dismiss();   
                	popupwindow=null;   
                }  
                return false;  
            }  
        });   
        
        ListView listview = (ListView) customView.findViewById(R.id.listView_select);  
        KnowPopAdapter adapter = new KnowPopAdapter(this, list);
        listview.setAdapter(adapter);  
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {  
            @Override  
            public void onItemClick(AdapterView<?> parent, final View view,  
                    int position, long id) {  
                // list runs from 1 to 40 in order, so position 0 gives week 1.
                mWeek = list.get(position);
                popupwindow.dismiss();
                // isFirst is not changed here, so before any swipe this reply builds a new
                // adapter.
                postData();
            }  
        });  
    } 
}
