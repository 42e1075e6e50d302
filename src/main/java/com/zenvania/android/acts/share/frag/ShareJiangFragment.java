/*
 * Inflates the juai_share_jiangli layout and binds its click handler through IOCView. A tap on
 * share_call opens a CallDialog that outside taps cannot close, then passes that dialog and the
 * phone number from R.string.phonenum to CallBiz.callService.
 */
package com.zenvania.android.acts.share.frag;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zenvania.android.R;
import com.zenvania.android.base.BaseFragment;
import com.zenvania.android.biz.CallBiz;
import com.zenvania.android.views.CallDialog;
import com.objsp.framework.ioc.IOCView;
import com.objsp.framework.ioc.view.annotation.event.OnClick;

public class ShareJiangFragment extends BaseFragment {
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view= inflater.inflate(R.layout.juai_share_jiangli,container,false);
        // Binds this fragment's @OnClick method below to the share_call view inside the freshly
        // inflated layout.
        IOCView.injectView(this,view);
        return view;
    }
    
	@OnClick({R.id.share_call})
    public void call(View btn) {
        String mobile = getString(R.string.phonenum);
        CallDialog dialog= new CallDialog(getActivity(), R.style.add_dialog);
        // Outside taps cannot close the dialog, and it is already showing when CallBiz.callService
        // receives it.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        CallBiz.callService(getActivity(),dialog,mobile);
    }

}
