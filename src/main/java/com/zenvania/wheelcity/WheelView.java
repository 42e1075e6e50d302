/*
 * Picker list in single-choice mode, where tapping a row selects it through setCurrentItem. That
 * method marks the row checked and tells every registered listener when the index has changed.
 * setViewAdapter wraps a WheelViewAdapter in a BaseAdapter, so the rows come from the wheel
 * adapter, and it resets the selection to the first item.
 */
package com.zenvania.wheelcity;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.zenvania.wheelcity.adapter.WheelViewAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择器：竖排列出适配器的各项，点一项即选中它（选中项高亮），选中项变化时通知监听者
 */
public class WheelView extends ListView {

	private WheelViewAdapter viewAdapter;
	/**
	 * -1 until an adapter is set, after which it holds the selected index.
	 */
	private int currentItem = -1;
	private int visibleItems;
	private final List<OnWheelSelectedListener> listeners = new ArrayList<OnWheelSelectedListener>();

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setChoiceMode(CHOICE_MODE_SINGLE);
		setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				setCurrentItem(position);
			}
		});
	}

	/** 可见项数；0 表示不限 */
	public void setVisibleItems(int count) {
		visibleItems = count;
	}

	public void setViewAdapter(final WheelViewAdapter adapter) {
		viewAdapter = adapter;
		// Set directly, so swapping the adapter notifies no listener.
		currentItem = 0;
		setAdapter(new BaseAdapter() {
			@Override
			public int getCount() {
				return adapter.getItemsCount();
			}

			@Override
			public Object getItem(int position) {
				// Item and id are just the position; the wheel adapter supplies only the count and
				// the views.
				return position;
			}

			@Override
			public long getItemId(int position) {
				return position;
			}

			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				return adapter.getItem(position, convertView, parent);
			}
		});
		setItemChecked(0, true);
	}

	public void addSelectingListener(OnWheelSelectedListener listener) {
		listeners.add(listener);
	}

	public int getCurrentItem() {
		return currentItem;
	}

	/** 选中第 index 项；与当前项不同时通知监听者 */
	public void setCurrentItem(int index) {
		// Out-of-range indexes and calls made before any adapter is set are ignored, so the
		// current item stays as it was.
		if (viewAdapter == null || index < 0 || index >= viewAdapter.getItemsCount()) {
			return;
		}
		setItemChecked(index, true);
		// Re-selecting the current item checks it again but notifies nobody: right after
		// setViewAdapter, setCurrentItem(0) is silent while setCurrentItem(2) reports 2.
		if (index != currentItem) {
			currentItem = index;
			for (OnWheelSelectedListener l : listeners) {
				l.onSelected(this, index);
			}
		}
	}
}
