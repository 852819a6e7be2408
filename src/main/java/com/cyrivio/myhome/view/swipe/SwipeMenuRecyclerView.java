/*
 * Wraps any adapter that is set in an inner adapter that forwards every call and data
 * notification. At holder creation it asks the creator for a left and a right menu by view type.
 * When either menu has items, the row's view is put inside a SwipeMenuLayout, and the holder's
 * itemView field is swapped for it by reflection, so the RecyclerView lays out and recycles the
 * swipe layout. On each bind the row's menu is closed at once and the current listener is
 * attached. A creator set later affects only holders created afterwards; a new listener reaches a
 * row at its next bind.
 */
package com.cyrivio.myhome.view.swipe;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.ViewGroup;

import java.lang.reflect.Field;
import java.util.List;

/**
 * A RecyclerView whose rows show menu buttons when swiped sideways (e.g. 收藏 and 删除 in the
 * cart). The menus of a row are asked from the {@link SwipeMenuCreator} by view type; a tap on a
 * button goes to the {@link SwipeMenuItemClickListener}.
 */
public class SwipeMenuRecyclerView extends RecyclerView {

    /** The menu on the left of a row. */
    public static final int LEFT_DIRECTION = 1;
    /** The menu on the right of a row. */
    public static final int RIGHT_DIRECTION = -1;

    /**
     * Read only in onCreateViewHolder.
     */
    private SwipeMenuCreator swipeMenuCreator;
    private SwipeMenuItemClickListener swipeMenuItemClickListener;

    public SwipeMenuRecyclerView(Context context) {
        this(context, null);
    }

    public SwipeMenuRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwipeMenuRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setSwipeMenuCreator(SwipeMenuCreator creator) {
        this.swipeMenuCreator = creator;
    }

    public void setSwipeMenuItemClickListener(SwipeMenuItemClickListener listener) {
        this.swipeMenuItemClickListener = listener;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void setAdapter(Adapter adapter) {
        // The RecyclerView holds the wrapper, so getAdapter returns a MenuAdapter rather than the
        // adapter passed here.
        super.setAdapter(adapter == null ? null : new MenuAdapter(adapter));
    }

    /** Passes everything to the given adapter and puts the rows it makes into swipe layouts. */
    private class MenuAdapter extends Adapter<ViewHolder> {
        private final Adapter<ViewHolder> inner;
        private final AdapterDataObserver innerObserver;

        MenuAdapter(Adapter<ViewHolder> inner) {
            this.inner = inner;
            // Set before any observer registers, since RecyclerView refuses a stable-id change on
            // an adapter that already has observers.
            setHasStableIds(inner.hasStableIds());
            // Re-sends the inner adapter's notifications as the wrapper's own, because the
            // RecyclerView observes only the wrapper.
            innerObserver = new AdapterDataObserver() {
                @Override
                public void onChanged() {
                    notifyDataSetChanged();
                }

                @Override
                public void onItemRangeChanged(int positionStart, int itemCount) {
                    notifyItemRangeChanged(positionStart, itemCount);
                }

                @Override
                public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
                    notifyItemRangeChanged(positionStart, itemCount, payload);
                }

                @Override
                public void onItemRangeInserted(int positionStart, int itemCount) {
                    notifyItemRangeInserted(positionStart, itemCount);
                }

                @Override
                public void onItemRangeRemoved(int positionStart, int itemCount) {
                    notifyItemRangeRemoved(positionStart, itemCount);
                }

                @Override
                public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                    notifyItemMoved(fromPosition, toPosition);
                }
            };
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            ViewHolder holder = inner.onCreateViewHolder(parent, viewType);
            // With no creator, or when both menus stay empty, the plain holder is returned and its
            // row cannot be swiped.
            if (swipeMenuCreator == null) {
                return holder;
            }
            SwipeMenu left = new SwipeMenu();
            SwipeMenu right = new SwipeMenu();
            swipeMenuCreator.onCreateMenu(left, right, viewType);
            if (!left.hasMenuItems() && !right.hasMenuItems()) {
                return holder;
            }
            SwipeMenuLayout layout = new SwipeMenuLayout(parent.getContext(), holder.itemView, left, right);
            try {
                // After the swap, holder.itemView returns the swipe layout, not the inner
                // adapter's view.
                Field itemView = ViewHolder.class.getDeclaredField("itemView");
                itemView.setAccessible(true);
                itemView.set(holder, layout);
            } catch (ReflectiveOperationException e) {
                // If the field cannot be set, the holder keeps its original itemView and no
                // listener is bound.
                return holder;
            }
            layout.bind(holder, swipeMenuItemClickListener);
            return holder;
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            // RecyclerView binds through the payload overload below, which calls the inner
            // adapter's payload overload directly.
            inner.onBindViewHolder(holder, position);
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position, @NonNull List<Object> payloads) {
            if (holder.itemView instanceof SwipeMenuLayout) {
                SwipeMenuLayout layout = (SwipeMenuLayout) holder.itemView;
                // A recycled row may still be open or animating from its previous item, so it is
                // closed before the new data is bound.
                layout.closeMenuNow();
                layout.bind(holder, swipeMenuItemClickListener);
            }
            inner.onBindViewHolder(holder, position, payloads);
        }

        @Override
        public int getItemCount() {
            return inner.getItemCount();
        }

        @Override
        public int getItemViewType(int position) {
            return inner.getItemViewType(position);
        }

        @Override
        public long getItemId(int position) {
            return inner.getItemId(position);
        }

        @Override
        public void onViewRecycled(@NonNull ViewHolder holder) {
            inner.onViewRecycled(holder);
        }

        @Override
        public boolean onFailedToRecycleView(@NonNull ViewHolder holder) {
            return inner.onFailedToRecycleView(holder);
        }

        @Override
        public void onViewAttachedToWindow(@NonNull ViewHolder holder) {
            inner.onViewAttachedToWindow(holder);
        }

        @Override
        public void onViewDetachedFromWindow(@NonNull ViewHolder holder) {
            inner.onViewDetachedFromWindow(holder);
        }

        @Override
        public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
            // The observer is registered only while the wrapper is attached, so notifications are
            // forwarded only during that time.
            inner.registerAdapterDataObserver(innerObserver);
            inner.onAttachedToRecyclerView(recyclerView);
        }

        @Override
        public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
            inner.onDetachedFromRecyclerView(recyclerView);
            inner.unregisterAdapterDataObserver(innerObserver);
        }
    }
}
