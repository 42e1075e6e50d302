/*
 * Shows a letter-indexed list of provinces, cities or areas and returns the one the user picks to
 * the calling activity. onCreate reads the "num" extra. initViews then builds SortModel entries
 * from one of the static lists, sorts them with PinyinComparator and binds them to a SortAdapter.
 * A side letter bar jumps through the list and a text box filters it through filterData. Picking a
 * row finishes with result 41, carrying the name and id. Back finishes with result 42 and empty
 * strings.
 */
package com.zenvania.android.acts.addr;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.zenvania.android.R;
import com.zenvania.android.adapter.SortAdapter;
import com.zenvania.android.biz.AddrBiz;
import com.zenvania.android.biz.PinyinComparator;
import com.zenvania.android.entity.CityAreaDto;
import com.zenvania.android.entity.CityDto;
import com.zenvania.android.entity.ProvinceDto;
import com.zenvania.android.entity.SortModel;
import com.zenvania.android.utils.CharacterParser;
import com.zenvania.android.view.ClearEditText;
import com.zenvania.android.view.SideBar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AddrSortActivity extends Activity {

	private SideBar sideBar;
	private TextView dialog;
	SortAdapter adapter;
	private ClearEditText mClearEditText;
	/**
	 * Selects the source list: "1" for provinces, "2" for cities, and any other value for areas.
	 * onCreate replaces this default with the "num" intent extra.
	 */
	private String num = "1";
	/**
	 * Static inputs the caller has to fill before starting this activity, because initViews reads
	 * whichever one num selects when the screen is created.
	 */
	public static List<ProvinceDto> listPro;
	public static List<CityDto> listCity;
	public static List<CityAreaDto> listArea;
	private CharacterParser characterParser;
	/**
	 * Full sorted list. filterData always filters from it, so clearing the search box brings every
	 * entry back.
	 */
	private List<SortModel> SourceDateList;
	private PinyinComparator pinyinComparator;
	ListView sortListView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.juai_addr_sortcheck);
		// 进入时隐藏软键盘
		this.getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		num = getIntent().getStringExtra("num");
		initViews();
	}

	private void initViews() {
		// 实例化汉字转拼音类
		characterParser = CharacterParser.getInstance();
		pinyinComparator = new PinyinComparator();

		sideBar = (SideBar) findViewById(R.id.sidrbar);
		dialog = (TextView) findViewById(R.id.dialog);
		sideBar.setTextView(dialog);

		// 设置右侧触摸监听
		sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {

			@Override
			public void onTouchingLetterChanged(String s) {
				// 该字母首次出现的位置
				int position = adapter.getPositionForSection(s.charAt(0));
				// The adapter gives -1 when no entry falls under the touched letter, so the list
				// keeps its scroll position.
				if (position != -1) {
					sortListView.setSelection(position);
				}

			}
		});

		sortListView = (ListView) findViewById(R.id.country_lvcountry);
		sortListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent data = new Intent();
				data.putExtra("name", ((SortModel) adapter.getItem(position))
						.getName());
				data.putExtra("id", ((SortModel) adapter.getItem(position))
						.getId());
				// Result code 41 marks a real choice, while onBackPressed uses 42 with empty
				// fields, so the caller can tell the two cases apart by code.
				setResult(41, data);
				finish();
			}
		});

		// 根据a-z进行排序源数据
		if (num.equals("1")) {//地址 
			// Each branch turns one DTO list into SortModel entries, passing characterParser for
			// the character-to-spelling conversion.
			SourceDateList = AddrBiz.filledProData(listPro, characterParser);
		} else if (num.equals("2")) {//市区
			SourceDateList = AddrBiz.filledCityData(listCity, characterParser);
		} else {//县级
			SourceDateList = AddrBiz.filledAreaData(listArea, characterParser);
		}
		Collections.sort(SourceDateList, pinyinComparator);
		adapter = new SortAdapter(this, SourceDateList);
		sortListView.setAdapter(adapter);
		mClearEditText = (ClearEditText) findViewById(R.id.filter_edit);
		mClearEditText.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// 当输入框里面的值为空，更新为原来的列表，否则为过滤数据列表
				filterData(s.toString());
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});

	}
	@Override
	public void onBackPressed() {
		Intent data = new Intent();
			data.putExtra("name", "");
			data.putExtra("id", "");
		setResult(42, data);
		super.onBackPressed();
	}

	/**
	 * 根据输入框中的值来过滤数据并更新ListView
	 * 
	 * @param filterStr
	 */
	final void filterData(String filterStr) {
		List<SortModel> filterDateList = new ArrayList<SortModel>();

		// An empty box reuses SourceDateList itself instead of a copy, so the full list is shown
		// again.
		if (TextUtils.isEmpty(filterStr)) {
			filterDateList = SourceDateList;
		} else {
			filterDateList.clear();
			for (SortModel sortModel : SourceDateList) {
				String name = sortModel.getName();
				// An entry matches when the typed text occurs anywhere in its name, or when the
				// spelling returned by getSelling starts with it. For example, typing "bei" keeps
				// every name whose spelling begins with "bei". Both checks are case-sensitive
				// String comparisons.
				if (name.indexOf(filterStr.toString()) != -1
						|| characterParser.getSelling(name).startsWith(
								filterStr.toString())) {
					filterDateList.add(sortModel);
				}
			}
		}

		// 根据a-z进行排序
		Collections.sort(filterDateList, pinyinComparator);
		// The re-sorted result is handed to adapter.updateListView, replacing what the list shows.
		adapter.updateListView(filterDateList);
	}

}
