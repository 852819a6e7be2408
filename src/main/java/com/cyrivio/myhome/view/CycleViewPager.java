/*
 * Makes a ViewPager loop endlessly by wrapping the caller's adapter in one that adds a padding
 * page at each end: the first padding page shows the last real page and the last padding page
 * shows the first. Once a swipe settles on a padding page, an internal page-change listener jumps
 * without animation to the real page it mirrors, so swiping can go on in one direction. Both
 * constructors register that listener with no delegate, so the jump works even when the caller
 * adds none. Every listener the caller adds is wrapped the same way.
 */
package com.cyrivio.myhome.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

public class CycleViewPager extends ViewPager {
	private WrapperPagerAdapter loopAdapter;

	public CycleViewPager(Context context) {
		super(context);
		this.addOnPageChangeListener(null);
	}

	public CycleViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.addOnPageChangeListener(null);
	}

	@Override
	public void setAdapter(PagerAdapter adapter) {
		// The adapter must not be null, since the wrapper registers a data-set observer on it at
		// once.
		loopAdapter = new WrapperPagerAdapter(adapter);
		super.setAdapter(loopAdapter);
		// Wrapper position 1 is real page 0, so the pager opens on the first real page rather than
		// on the leading padding page.
		setCurrentItem(1);
	}

	@Override
	public void addOnPageChangeListener(OnPageChangeListener listener) {
		super.addOnPageChangeListener(new InnerPageChangeListener(listener));
	}

	@NBSInstrumented
	private class InnerPageChangeListener implements OnPageChangeListener {

		private OnPageChangeListener listener;
		private int position;

		public InnerPageChangeListener(OnPageChangeListener listener) {
			this.listener = listener;
		}

		@Override
		public void onPageScrollStateChanged(int state) {
			if (listener != null)
				listener.onPageScrollStateChanged(state);

			// Once scrolling stops on a padding page, jump silently to the matching real page
			if (state == ViewPager.SCROLL_STATE_IDLE) {
				// Example with 3 real pages and a wrapper count of 5: settling on 4 (a copy of
				// real 0) jumps to 1, and settling on 0 (a copy of real 2) jumps to 3.
				if (position == loopAdapter.getCount() - 1) {
					setCurrentItem(1, false);
				} else if (position == 0) {
					setCurrentItem(loopAdapter.getCount() - 2, false);
				}
			}
		}

		@Override
		public void onPageScrolled(int position, float positionOffset,
								   int positionOffsetPixels) {
			if (listener != null)
				listener.onPageScrolled(position, positionOffset,
						positionOffsetPixels);
		}

		@Override
		public void onPageSelected(int position) {
			NBSEventTraceEngine.onPageSelectedEnter(position, this);
			this.position = position;
			if (listener != null)
				listener.onPageSelected(position);
			NBSEventTraceEngine.onPageSelectedExit();
		}

	}

	private class WrapperPagerAdapter extends PagerAdapter {
		private PagerAdapter adapter;

		public WrapperPagerAdapter(PagerAdapter adapter) {
			this.adapter = adapter;

			adapter.registerDataSetObserver(new DataSetObserver() {

				@Override
				public void onChanged() {
					// Any change in the wrapped adapter is passed on, so the pager recounts its
					// pages.
					notifyDataSetChanged();
				}

				@Override
				public void onInvalidated() {
					notifyDataSetChanged();
				}

			});
		}

		@Override
		public int getCount() {
			return adapter.getCount() + 2;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return adapter.isViewFromObject(view, object);
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			int pos = position;
			if (position == 0) {
				pos = adapter.getCount() - 1;
			} else if (position == adapter.getCount() + 1) {
				pos = 0;
			} else {
				pos = position - 1;
			}

			return adapter.instantiateItem(container, pos);
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			adapter.destroyItem(container, position == 0 ? adapter.getCount() - 1
					: position == adapter.getCount() + 1 ? 0 : position - 1, object);
		}

	}
}
