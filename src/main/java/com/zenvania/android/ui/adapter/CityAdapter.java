/*
 * The constructor scans the list once to record where each letter first appears and which letter
 * each row has. getView uses the same sections array to decide whether a row shows its letter
 * header. The list must already be grouped by letter: a letter that shows up again later is
 * recorded again at the later position.
 */
package com.zenvania.android.ui.adapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zenvania.android.ui.bean.CityModel;

/**
 * 按首字母排好的城市列表;每个字母的第一行前显示字母。
 * alphaIndexer:字母 → 该字母第一行的位置;sections:每行的字母
 */
public class CityAdapter extends BaseAdapter {
	private final LayoutInflater inflater;
	private final ArrayList<CityModel> list;
	/**
	 * Public for callers that jump to a letter. For example, rows sorted A, A, B give the map
	 * {A=0, B=2} and sections [A, A, B].
	 */
	public Map<String, Integer> alphaIndexer = new HashMap<String, Integer>();
	public String[] sections;

	public CityAdapter(Context context, ArrayList<CityModel> list) {
		this.inflater = LayoutInflater.from(context);
		this.list = list;
		// The array is sized and filled from the list as it is now. A list that later grows no
		// longer matches it, so a changed list needs a new adapter.
		sections = new String[list.size()];
		for (int i = 0; i < list.size(); i++) {
			String letter = list.get(i).getNameSort();
			String prev = i > 0 ? list.get(i - 1).getNameSort() : null;
			// A null letter is left out of the map but still stored in sections.
			if (letter != null && !letter.equals(prev))
				alphaIndexer.put(letter, i);
			sections[i] = letter;
		}
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public CityModel getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Rows are recycled, so the header's visibility is set on every call below instead of only
		// when the row is inflated.
		if (convertView == null)
			convertView = inflater.inflate(android.R.layout.simple_list_item_2, parent, false);
		TextView alpha = (TextView) convertView.findViewById(android.R.id.text1);
		TextView name = (TextView) convertView.findViewById(android.R.id.text2);
		String letter = sections[position];
		// The first row always shows its letter, and a null letter after it never does. For
		// example, sections [A, A, B] show headers on rows 0 and 2.
		boolean first = position == 0 || letter != null && !letter.equals(sections[position - 1]);
		alpha.setVisibility(first ? View.VISIBLE : View.GONE);
		alpha.setText(letter);
		name.setText(list.get(position).getCityName());
		return convertView;
	}
}
