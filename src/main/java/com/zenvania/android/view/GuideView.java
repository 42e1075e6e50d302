/*
 * Pages through full-screen guide images followed by one empty page, and reports progress through
 * a static Handler. setPagerResources builds one ImageView per page, then attaches the adapter and
 * the page listener. The listener remembers the last selected page. On every scroll state change
 * it sends message 11 while on the final image page, and 12 otherwise. Settling on the empty page
 * hides the pager, stores isFirst as false in preferences and sends message 0. setHandler must be
 * called before the first swipe, because the listener sends to the handler unconditionally.
 */
package com.zenvania.android.view;

import android.content.Context;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.objsp.framework.utils.PreferencesUtils;

public class GuideView extends ViewPager {

    private Adapter adapter;
    private View views[];
    int count;
    Context context;
    static Handler handler;

    public static void setHandler(Handler h) {
        handler = h;
    }

    public GuideView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        adapter = new Adapter();
    }

    private class Adapter extends PagerAdapter {
        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public int getCount() {
            return count;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {

            // destroyItem leaves pages attached, so a revisited page may already be in the
            // container and must not be added twice.
            if (views[position].getParent() != container)
                container.addView(views[position]);
            return views[position];
        }
    }

    // 最后一页留空，滑到该页时隐藏引导
    public void setPagerResources(Integer resIds[]) {
        // One extra slot for the blank last page. Three images give count 4: pages 0 to 2 show
        // images and page 3 stays empty.
        count = resIds.length + 1;
        views = new View[count];
        for (int i = 0; i < count; i++) {
            ImageView iv = new ImageView(context);
            iv.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
            if (i != count - 1)
                iv.setImageResource(resIds[i]);
            views[i] = iv;
        }
        // The adapter is attached only after views and count are filled, since getCount and
        // instantiateItem read them.
        setAdapter(adapter);
        setOnPageChangeListener(listener);
    }

    private OnPageChangeListener listener = new OnPageChangeListener() {

        private int position;

        @Override
        public void onPageSelected(int selected) {
            position = selected;
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            if (position == (count - 2)) {
                handler.sendEmptyMessage(11);
            } else {
                handler.sendEmptyMessage(12);
            }

            if (position == count - 1 && state == SCROLL_STATE_IDLE) {
                setVisibility(View.GONE);
                PreferencesUtils.putBoolean(context, "isFirst", false);
                handler.sendEmptyMessage(0);
            }
        }
    };
}
