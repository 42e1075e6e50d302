/*
 * Displays one antenatal check entry's title, description and content as a single page. The
 * constructor picks the entry by index and stores it as a Serializable in the arguments bundle.
 * onCreate reads it back from there, so a page rebuilt through the empty constructor still has its
 * entry. onCreateView inflates the item layout, injects the three text views, then fills them.
 */
package com.zenvania.android.acts.check;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenvania.android.R;
import com.zenvania.android.entity.AntenatalEntity;
import com.objsp.framework.ioc.IOCView;
import com.objsp.framework.ioc.view.annotation.InjectView;

import java.util.List;

public class AntenatalFragment extends Fragment {
	private AntenatalEntity acd;
	@InjectView(R.id.anten_title)
	private TextView title;
	@InjectView(R.id.anten_des)
	private TextView description;
	@InjectView(R.id.anten_content)
	private TextView content;
	
	/**
	 * Android recreates fragments through a no-argument constructor. In that case acd comes only
	 * from the arguments.
	 */
	public AntenatalFragment() {
	}
	
	public AntenatalFragment(List<AntenatalEntity> list, int index) {
		acd = list.get(index);
		Bundle args = new Bundle();
		args.putSerializable("acd", acd);
		setArguments(args);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Reading from the arguments instead of keeping the constructor's value makes the new and
		// the recreated paths behave the same.
		acd = (AntenatalEntity) getArguments().getSerializable("acd");
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = (View) inflater.inflate(
				R.layout.juai_antenatal_check_item, container, false);
		// Injection has to run before setData, or the three text views would still be null.
		IOCView.injectView(this, view);
		setData();
		return view;
	}
	
	private void setData() {
		title.setText(acd.getTitle());
		description.setText(acd.getDescription());
		content.setText(acd.getContent());
	}
}
