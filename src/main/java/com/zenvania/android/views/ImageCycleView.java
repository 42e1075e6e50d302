/*
 * Banner carousel in which a ViewPager shows one image per address, with a row of dots at the
 * bottom marking the current page. setImageResources fills the dots and the pager from the same
 * list. The pager's page-change listener keeps the highlighted dot in step with both swipes and
 * automatic turns. With autoplay on, a posted runnable moves ahead one page every three seconds
 * and wraps from the last page to the first. The loop stops once the list has one item or none,
 * and it is cancelled when the view leaves the window.
 */
package com.zenvania.android.views;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zenvania.android.R;
import com.zenvania.android.utils.ImageLoaderConfig;
import com.objsp.framework.images.core.ImageLoader;

import java.util.ArrayList;

/**
 * 轮播图：图片地址列表翻页显示，下方圆点指示当前页，autoPlay 时每 3 秒翻到下一页，点图片回调位置
 */
public class ImageCycleView extends FrameLayout {

	public interface ImageCycleViewListener {
		void onImageClick(int position, View imageView);
	}

	private static final long PLAY_DELAY = 3000;
	private final ViewPager pager;
	private final LinearLayout dots;
	/**
	 * Shared by the adapter and the autoplay runnable; setImageResources puts the caller's own
	 * list here without copying it.
	 */
	private ArrayList<String> urls = new ArrayList<String>();
	private ImageCycleViewListener listener;
	private boolean autoPlay;

	private final Runnable next = new Runnable() {
		@Override
		public void run() {
			// With one image or none there is nothing to turn to, so the loop ends and is not
			// rescheduled until setImageResources runs again.
			if (urls.size() > 1) {
				// Wraps around: on page 3 of 4, (3 + 1) % 4 = 0 returns to the first image. It
				// then reposts itself for the next turn.
				pager.setCurrentItem((pager.getCurrentItem() + 1) % urls.size());
				postDelayed(this, PLAY_DELAY);
			}
		}
	};

	public ImageCycleView(Context context, AttributeSet attrs) {
		super(context, attrs);
		pager = new ViewPager(context);
		addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		dots = new LinearLayout(context);
		addView(dots, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
				Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
		pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				showDot(position);
			}
		});
	}

	public void setImageResources(ArrayList<String> imageUrls, ImageCycleViewListener l, boolean play) {
		urls = imageUrls;
		listener = l;
		autoPlay = play;
		dots.removeAllViews();
		// 8 dp in pixels, e.g. 16 px at density 2; each dot gets half of that as left and right
		// margins and the full size above and below.
		int size = (int) (8 * getResources().getDisplayMetrics().density);
		for (int i = 0; i < urls.size(); i++) {
			View dot = new View(getContext());
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(size, size);
			lp.setMargins(size / 2, size, size / 2, size);
			dots.addView(dot, lp);
		}
		pager.setAdapter(new CycleAdapter());
		// Lights the first dot to match the new adapter starting on page 0.
		showDot(0);
		// Drops any turn still pending from an earlier call, so repeated calls never run two loops
		// at once.
		removeCallbacks(next);
		if (autoPlay)
			postDelayed(next, PLAY_DELAY);
	}

	private void showDot(int position) {
		// Highlights only the dot at position; a position past the last dot lights none.
		for (int i = 0; i < dots.getChildCount(); i++)
			dots.getChildAt(i).setBackgroundResource(i == position ? R.drawable.ic_focus_select : R.drawable.ic_focus);
	}

	@Override
	protected void onDetachedFromWindow() {
		// Stops the autoplay loop so it does not keep posting after the view is gone.
		removeCallbacks(next);
		super.onDetachedFromWindow();
	}

	private class CycleAdapter extends PagerAdapter {
		@Override
		public int getCount() {
			return urls.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public Object instantiateItem(ViewGroup container, final int position) {
			ImageView iv = new ImageView(getContext());
			iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
			iv.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// position is the page index, which is also the index into urls.
					if (listener != null)
						listener.onImageClick(position, v);
				}
			});
			// Loads this page's address into the new view, using the caching options from
			// ImageLoaderConfig.
			ImageLoader.getInstance().displayImage(urls.get(position), iv, ImageLoaderConfig.initDisplayOptions(true),
					null, null);
			container.addView(iv);
			return iv;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}
	}
}
