/*
 * Wraps a single horizontally scrolling child so that, once the child is scrolled to its end, a
 * further leftward drag pulls the child left and reveals a footer in the strip it uncovers.
 * dispatchTouchEvent hands every event to the child first, then tracks the drag itself while
 * isAtEnd holds and moves the child with setContentBounds. onDraw paints the footer across the
 * uncovered strip. On release, settle animates the child back and calls the DragListener if the
 * pull passed the footer's threshold.
 */
package com.cyrivio.myhome.view.wrapview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;

import com.nineoldandroids.animation.ValueAnimator;
import com.cyrivio.myhome.R;

public class WrapMoreView extends ViewGroup {

	private View contentView;
	private float scrollOffset;
	private float downX, downY;
	private BaseFooter footer;
	private DragListener dragListener;
	private boolean noScroll = false;

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
	}

	public void setDragListener(DragListener dragListener) {
		this.dragListener = dragListener;
	}

	public WrapMoreView(Context context) {
		this(context, null);
	}

	public WrapMoreView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}


	private void initView() {
		setDefaultBackground();
		footer = createFooter();
		// backgroundColor is declared below, but Java runs field initializers after super() and
		// before this body, so createFooter already sees its value.
		setDragState(BaseFooter.STATE_IDLE);
	}

	private void setDragState(int state) {
		if (footer != null) footer.setState(state);
	}

	private void setDefaultBackground() {
		// A ViewGroup skips onDraw unless it has a background or drawing enabled, so this default
		// also lets the footer be painted.
		if (getBackground() == null)
			setBackgroundColor(Color.WHITE);
	}

	private BaseFooter createFooter() {
		return new TextArrowFooter.Builder(getContext(), backgroundColor)
				.setArrowDrawable(getContext().getResources().getDrawable(R.mipmap.arrow_viewall))
				.build();
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		checkSingleChild();
		contentView = getChildAt(0);
	}

	private void checkSingleChild() {
		if (getChildCount() != 1) throw new IllegalStateException("must have one child");
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		// The child is laid out to fill this view; drags later shift its left and right edges
		// directly.
		contentView.layout(0, 0, r - l, b - t);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);

		int widthSizeMode = MeasureSpec.getMode(widthMeasureSpec);
		int widthSize = MeasureSpec.getSize(widthMeasureSpec);
		int heightSizeMode = MeasureSpec.getMode(heightMeasureSpec);
		int heightSize = MeasureSpec.getSize(heightMeasureSpec);

		measureChildren(widthMeasureSpec, heightMeasureSpec);

		int width = widthSizeMode != MeasureSpec.EXACTLY ? contentView.getMeasuredWidth() : widthSize;
		int height = heightSizeMode != MeasureSpec.EXACTLY ? contentView.getMeasuredHeight() : heightSize;
		setMeasuredDimension(width, height);
	}


	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
	}


	private int backgroundColor = Color.parseColor("#F4F4F4");

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (footer != null) {
			// The region runs from the child's current right edge to this view's width, which is
			// the strip the drag has uncovered; with no drag it has zero width.
			footer.updateRegion(canvas, contentView.getRight(), 0, getWidth(), getHeight());
		}
	}

	private ValueAnimator animator;


	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		if(noScroll){
			return super.dispatchTouchEvent(event);
		}
		if(animator!=null&&animator.isRunning()){
			return super.dispatchTouchEvent(event);
		}
		// Children always get the event first, so the wrapped list scrolls normally until it
		// reaches its end.
		super.dispatchTouchEvent(event);

		// the content is only dragged once it has been scrolled to its end
		if (isAtEnd()) {
			switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					scrollOffset = 0;
					downX = event.getX();
					downY = event.getY();
					break;
				case MotionEvent.ACTION_UP:
				case MotionEvent.ACTION_CANCEL:
					settle();
					break;

				case MotionEvent.ACTION_MOVE:
					float xDistance = Math.abs(event.getX()-downX);
					float yDistance = Math.abs(event.getY()-downY);
					// A mostly horizontal move stops the parent from intercepting, so a vertical
					// scroller above does not take the drag.
					if(xDistance>=yDistance){
						getParent().requestDisallowInterceptTouchEvent(true);
					}else{
						getParent().requestDisallowInterceptTouchEvent(false);
					}

					// The child follows the finger only while the offset is zero or to the left of
					// the down point.
					if (scrollOffset <= 0 && isAtEnd()) {
						if (scrollOffset != 0) {
							// Once a drag is under way, the child is sent a cancel so it drops the
							// gesture it was tracking.
							sendCancelEvent(event);
						}
						scrollOffset = (event.getX() - downX);


						// The child moves at 70% of the finger's distance: a 100px leftward move
						// sets left to -70 and uncovers a 70px strip.
						int left = (int) (scrollOffset * 0.7f);
						int right = left + getWidth();
						setContentBounds(left, right, 0, getHeight());
					}
					break;
				default:
			}

			return true;
		} else {
			// Until the end is reached, the drag start follows the finger, so a drag that reaches
			// the end mid-gesture starts from there.
			scrollOffset = 0;
			downX = event.getX();
			downY = event.getY();
			return true;
		}
	}

	private void sendCancelEvent(MotionEvent event) {
		MotionEvent cancelEvent = MotionEvent.obtain(event.getDownTime(),
				event.getEventTime() + ViewConfiguration.getLongPressTimeout(),
				MotionEvent.ACTION_CANCEL,
				event.getX(),
				event.getY(),
				event.getMetaState()
		);
		super.dispatchTouchEvent(cancelEvent);
		cancelEvent.recycle();
	}

	private void settle() {

		setDragState(BaseFooter.STATE_IDLE);
		animator = ValueAnimator.ofFloat(new float[]{0.0f, 1.0f});
		animator.setDuration(200L);

	final	int left = contentView.getLeft();
		final int right = contentView.getRight();
		int top = contentView.getTop();
		final	int bottom = contentView.getBottom();

		// The child's width equals right minus left, so this is -left, the distance the child was
		// pulled. For example, left -210 gives 210.
		final float remaining = contentView.getWidth() - right;
		animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				float value = (float) animation.getAnimatedValue();
				int offset = (int) (remaining * value);
				setContentBounds(left + offset, right + offset, 0, bottom);
			}
		});
		animator.start();

		if (dragListener != null && footer != null) {
			// The release fires as the animation starts. With a 180px threshold, a 210px pull
			// calls onRelease and a 150px pull does not.
			if (footer.isPastThreshold(remaining)) {
				dragListener.onRelease();
			}
		}
	}

	private void setContentBounds(int l, int r, int t, int b) {
		contentView.setLeft(l);
		contentView.setRight(r);
	}
	private boolean isAtEnd() {
		if (contentView instanceof RecyclerView) {
			return isRecyclerViewAtEnd();
		} else if (contentView instanceof  HorizontalScrollView) {
			HorizontalScrollView contentView1 = (HorizontalScrollView) contentView;
		// A HorizontalScrollView counts as at its end once its content width minus scrollX fits
		// within its own width; any other kind of child always counts as at its end.
		return   (contentView1.getChildAt(0).getMeasuredWidth() - contentView1.getScrollX()) > contentView1.getMeasuredWidth() ? false: true ;

		}
		return true;
	}

	private boolean isRecyclerViewAtEnd() {
		RecyclerView.Adapter adapter = ((RecyclerView) contentView).getAdapter();
		// A list with no adapter or no items counts as not at its end, so it is never dragged.
		if (adapter != null && adapter.getItemCount() != 0) {
			RecyclerView.LayoutManager layoutManager = ((RecyclerView) contentView).getLayoutManager();
			int lastVisibleItemIndex = -1;
			if (layoutManager instanceof GridLayoutManager || layoutManager instanceof LinearLayoutManager) {
				lastVisibleItemIndex = ((LinearLayoutManager) layoutManager).findLastCompletelyVisibleItemPosition();
			} else if (layoutManager instanceof StaggeredGridLayoutManager) {
				int[] lastItems = new int[((StaggeredGridLayoutManager) layoutManager).getSpanCount()];
				((StaggeredGridLayoutManager) layoutManager).findLastCompletelyVisibleItemPositions(lastItems);

				// The end is the highest completely visible position across all spans.
				lastVisibleItemIndex = lastItems[0];
				for (int index : lastItems) {
					if (index > lastVisibleItemIndex) {
						lastVisibleItemIndex = index;
					}
				}
			} else {
				// This throws from touch dispatch for any other layout manager.
				throw new IllegalArgumentException(" not support other LayoutManager");
			}

			if (lastVisibleItemIndex == adapter.getItemCount() - 1) {
				return true;
			} else {
				return false;
			}
		} else {
			return false;
		}
	}


	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (noScroll) {
			return false;
		}
		return super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (noScroll) {
			return false;
		}
		return super.onTouchEvent(event);
	}

	public void setNoScroll(boolean noScroll) {
		this.noScroll = noScroll;
	}


	public interface DragListener {
		/**
		 * Called by settle when the drag is released past the footer's threshold.
		 */
		void onRelease();
	}


}
