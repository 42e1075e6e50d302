/*
 * Builds one indicator dot per picture inside a LinearLayout and highlights the dot that matches
 * the selected ViewPager page. initDot fills the static dots array and adds each view to the
 * layout. The shared listener passes each newly selected page index to setCurDot, which repaints
 * every dot. dots is static and set only by initDot, so initDot has to run before setCurDot or the
 * listener is used.
 */
package com.zenvania.android.biz;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zenvania.android.R;
import com.zenvania.android.entity.CommodityPicDto;

import java.util.List;

public class PointBiz {
    /**
     * After initDot returns, this points at the last dot created.
     */
    public static ImageView dot;
    public static ImageView[] dots;

    public static ViewPager.OnPageChangeListener myOnPageChangeListener = new ViewPager.OnPageChangeListener() {

        @Override
        public void onPageSelected(int arg0) {
            setCurDot(arg0);
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {

        }

        @Override
        public void onPageScrollStateChanged(int arg0) {

        }
    };

    /**
     * 设置当前默认显示的点
     *
     * @param arg0
     */
        public static void setCurDot(int arg0) {
        // Example: with three dots and arg0 = 1, dot 1 gets the selected drawable and dots 0 and 2
        // get the plain one. An index outside the array selects none.
        for (int i = 0; i < dots.length; i++) {
            if (arg0 == i) {
                dots[i].setBackgroundResource(R.drawable.ic_focus_select);
            } else {
                dots[i].setBackgroundResource(R.drawable.ic_focus);
            }
        }
    }

    public static void initDot(Context context, List<CommodityPicDto> setPictures, LinearLayout dot_layout) {
        // Every dot shares this one params object: 20 by 20 pixels, with 15 px side margins and 3
        // px top and bottom margins.
        @SuppressWarnings({ "deprecation", "deprecation" })
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                20, 20);
        params.setMargins(15, 3, 15, 3);
        // An empty picture list gives an empty array, so no dots are added.
        dots = new ImageView[setPictures.size()];
        for (int i = 0; i < setPictures.size(); i++) {
            // 创建一个dot图片实例
            dot = new ImageView(context);
            // 设置layout属性
            dot.setLayoutParams(params);
            // 将图片实例网到dots中以方便管理
            dots[i] = dot;
            // 并且为其Tag赋值，以区分不同的dot
            dots[i].setTag(i);
            // 并且对于第一张图片让其默认为选中状态
            if (i == 0) {
                dots[i].setBackgroundResource(R.drawable.ic_focus_select);
            } else {
                dots[i].setBackgroundResource(R.drawable.ic_focus);
            }
            // Dots are appended in picture order, so dot i lines up with page i.
            dot_layout.addView(dots[i]);
        }
    }
}
