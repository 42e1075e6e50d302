/*
 * Shows a narrow drop-down list of week labels from 1 through zhou and reports the tapped week as
 * a 1-based number before dismissing itself. The labels are built once into texts in the
 * constructor and shown through an ArrayAdapter.
 */
package com.zenvania.android.ui.dialog;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.zenvania.android.R;
import com.zenvania.android.ui.util.UtilTools;

import java.util.ArrayList;

public class WeeksPop extends PopupWindow{
	private ArrayList<String> texts;
	private ArrayAdapter<String> adapter;
	private SelectWeekListener selectWeekListener;
	private ListView listView;

	public WeeksPop(Context context,int zhou) {
		super(context);
		texts = new ArrayList<String>();
		
		setWidth(UtilTools.dip2Px(context, 60));
		setHeight(UtilTools.dip2Px(context, 240));
		setFocusable(true);
		setBackgroundDrawable(new BitmapDrawable());
		setTouchable(true);
		// Touching outside the list dismisses it without calling the listener.
		setOutsideTouchable(true);
		setAnimationStyle(0);
		
		listView = new ListView(context);
		listView.setFadingEdgeLength(0);
		listView.setDividerHeight(0);
		setContentView(listView);
		// texts must be filled before the adapter wraps it; a zhou of 0 or less leaves the list
		// empty.
		init(zhou);
		adapter = new ArrayAdapter<String>(context, R.layout.mchange_pop_item, R.id.mc_yun_zhou, texts);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Position 0 holds week 1, so position + 1 is the week number; the popup dismisses
				// even when no listener is set.
				if(selectWeekListener != null)
					selectWeekListener.selectWeek(position + 1);
				dismiss();
			}
		});
	}
	
	private void init(int zhou){
		for(int i = 1;i <= zhou;i++){
			texts.add("第" + i + "周");
		}
	}
	
	public void setSelectWeekListener(SelectWeekListener selectWeekListener){
		this.selectWeekListener = selectWeekListener;
	}
	
	public interface SelectWeekListener{
		public void selectWeek(int weekIndex);
	}
	
}
