/*
 * Updates the plus/minus button images and the purchase count for a quantity picker. plusSub
 * changes the count and calls changeNum to repaint both buttons.
 */
package com.zenvania.android.biz;

import android.widget.ImageView;

import com.zenvania.android.R;

public class GoodsBiz{
	
	/**
	 * 根据购买商品数量状况，动态改变加减按钮图片
	 */
	public static void changeNum(ImageView plus, ImageView sub, boolean isPlus, boolean isSub){
		
		// The four branches cover every flag pair, so both images are set on each call.
		if(isPlus&&!isSub){
			plus.setImageResource(R.drawable.minus_red);
			sub.setImageResource(R.drawable.minus_gray);	
		}
		else if(isSub&&!isPlus){
			plus.setImageResource(R.drawable.plus_gray);
			sub.setImageResource(R.drawable.plus_red);
		}else if(isPlus&&isSub){
			plus.setImageResource(R.drawable.minus_red);
			sub.setImageResource(R.drawable.plus_red);
		}else if(!isPlus&&!isSub){
			plus.setImageResource(R.drawable.plus_gray);
			sub.setImageResource(R.drawable.minus_gray);
		}
		
	}
	
	/**
	 * 根据加减按钮变化去判断最后购买商品数量
	 * @param plus			加号按钮
	 * @param sub			减号按钮
	 * @param buyNum		购买总量
	 * @param max_num		最大购买数量
	 * @param isPlus		判断是否点击加号按钮
	 */
	public static int plusSub(ImageView plus, ImageView sub, int buyNum, int max_num, boolean isPlus){
		
		// Example: isPlus with buyNum 2 and max_num 3 gives 3. Since that equals the maximum, the
		// buttons repaint with isPlus false. At 3 nothing changes and 3 is returned.
		if(isPlus){
			if(buyNum < max_num){
				GoodsBiz.changeNum(plus, sub, true, true);
				buyNum++;
				if(buyNum == max_num)
					GoodsBiz.changeNum(plus, sub, false, true);
			}	
		}else{
			if(buyNum > max_num){
				GoodsBiz.changeNum(plus, sub, true, true);
				buyNum--;
				if(buyNum == max_num)
					GoodsBiz.changeNum(plus, sub, true, false);
			}
		}
		return buyNum;
	}
	
}
