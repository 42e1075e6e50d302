/*
 * Takes the parsed goods collection response for CollectionFragmentTwo and either shows the
 * empty-state panel or fills the list.
 */
package com.zenvania.android.acts.collection.other;

import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;

import com.zenvania.android.adapter.CollectProListAdapter;
import com.zenvania.android.entity.HomeEntity;

class CollectionFragmentTwoHandler extends Handler {
	final CollectionFragmentTwo fragment;

	CollectionFragmentTwoHandler(CollectionFragmentTwo fragment) {
		this.fragment = fragment;
	}

	@SuppressWarnings("unchecked")
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		// Only code 11, which the fragment's request uses, is handled; other codes do nothing.
		case 11:
			fragment.dialog.dismiss();

			HomeEntity am = (HomeEntity) msg.obj;
			fragment.comList =  am.getCommodityCollectNowList();
			fragment.comfList = am.getCommodityCollectWillList();
			Log.e("<<<<<<<<<收藏的商品<<<<<<<<<<\t", new StringBuilder(String.valueOf(fragment.comList.size())).append("/") .append(fragment.comfList.size()).toString());
			if (fragment.comList.size()==0 && fragment.comfList.size()==0){
				fragment.gv.setVisibility(View.GONE);
				fragment.coupon_empty.setVisibility(View.VISIBLE);
			}else{
				// The adapter takes the current and upcoming lists separately, as received, and
				// only the current list's size is added to it afterwards.
				fragment.adapter = new CollectProListAdapter(fragment.getActivity(), fragment.comList,fragment.comfList);
				if (fragment.comList != null) {
					fragment.adapter.addComSize(fragment.comList.size());
				}
				fragment.gv.setAdapter(fragment.adapter);
			}
			break;
		}

	}

}
