/*
 * Takes the parsed brand collection response for CollectionFragmentOne and switches the fragment
 * between its list and its empty-state panel.
 */
package com.zenvania.android.acts.collection.other;

import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;

import com.zenvania.android.adapter.CollectListAdapter;
import com.zenvania.android.entity.HomeEntity;
import com.zenvania.android.entity.SpecialCollectDto;

import java.util.List;

class CollectionFragmentOneHandler extends Handler {
	final CollectionFragmentOne fragment;

	CollectionFragmentOneHandler(CollectionFragmentOne fragment) {
		this.fragment = fragment;
	}

	@SuppressWarnings("unchecked")
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		// Only code 11, which the fragment's postAllOrder request uses, is handled; any other code
		// does nothing.
		case 11:
			fragment.dialog.dismiss();
			HomeEntity am = (HomeEntity) msg.obj;
			fragment.spList = am.getSpecialCollectNowList();
			fragment.spfList = am.getSpecialCollectWillList();
			// adapterData reads the two fields assigned just above, so those assignments must come
			// before this call.
			List<SpecialCollectDto> listDto = fragment.adapterData();
			Log.e("<<<<<<<<<收藏的品牌<<<<<<<<<<\t", new StringBuilder(String.valueOf(fragment.spList.size())).append("/") .append(fragment.spfList.size()).toString());
			if (fragment.spList.size()==0 && fragment.spfList.size()==0){
				fragment.mv.setVisibility(View.GONE);
				fragment.coupon_empty.setVisibility(View.VISIBLE);
			}else{
				fragment.adapter = new CollectListAdapter(fragment.getActivity(), listDto,fragment.handler);
				// The adapter gets the size of each group along with the merged list, in which
				// current items come first.
				fragment.adapter.addSpSize(fragment.spList.size());
				fragment.adapter.addSpfSize(fragment.spfList.size());
				fragment.mv.setAdapter(fragment.adapter);
			}
			break;
		}

	}

}
