/*
 * Static helpers for a screen with twelve indicator dots and a title bar. inView collects the dot
 * views in order, and leftBtn/rightBtn wire up the title buttons.
 */
package com.zenvania.android.biz;

import android.app.Activity;
import android.view.View;
import android.widget.ImageButton;

import com.zenvania.android.R;
import com.zenvania.android.views.ToastShower;
import com.objsp.framework.utils.IntentUtils;

import java.util.ArrayList;

public class AnteBiz {
	
	public static ArrayList<View> inView(Activity act){
		// List order follows dot_1 to dot_12, so index i maps to dot i+1. Any id missing from the
		// layout adds a null entry.
		ArrayList<View> dots = new ArrayList<View>();
      	dots.add(act.findViewById(R.id.dot_1));
      	dots.add(act.findViewById(R.id.dot_2));
		dots.add(act.findViewById(R.id.dot_3));
		dots.add(act.findViewById(R.id.dot_4));
		dots.add(act.findViewById(R.id.dot_5));
		dots.add(act.findViewById(R.id.dot_6));
		dots.add(act.findViewById(R.id.dot_7));
		dots.add(act.findViewById(R.id.dot_8));
		dots.add(act.findViewById(R.id.dot_9));
		dots.add(act.findViewById(R.id.dot_10));
		dots.add(act.findViewById(R.id.dot_11));
		dots.add(act.findViewById(R.id.dot_12));
		return dots;
	}

	public static void leftBtn(final Activity act, ImageButton leftBtn){
		// The view is looked up in act, so the activity's layout must already be set.
		leftBtn = (ImageButton) act.findViewById(R.id.title_back);
		leftBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				IntentUtils.jumpActivity_Result(act, 235);
			}
		});
	}
	
	public static void rightBtn(final Activity act, ImageButton rightImg){
		rightImg = (ImageButton) act.findViewById(R.id.img_right);
		// Makes the image button visible; a tap only shows a short toast.
		rightImg.setVisibility(View.VISIBLE);
		rightImg.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				ToastShower.showToastShort(act, "click right");
			}
		});
	}
	
}
