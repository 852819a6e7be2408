/*
 * Arranges RecyclerView items left to right, wrapping to a new row when the next item would pass
 * the content width, and scrolls the result vertically. onLayoutChildren measures every item and
 * stores its rect in content coordinates in itemRects. It groups items into Row objects, closing
 * each row with finishRow, which centers shorter items vertically, and it sums row heights into
 * totalHeight. layoutRowsInView then attaches only the rows that overlap the visible window,
 * shifted up by scrollOffset. scrollVerticallyBy clamps and updates scrollOffset before calling
 * layoutRowsInView again.
 */
package com.cyrivio.myhome.view;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class FlowLayoutManager extends RecyclerView.LayoutManager
{
  private static final String TAG = FlowLayoutManager.class.getSimpleName();
  /**
   * Same object as this; getVerticalSpace reads the view size through it.
   */
  final FlowLayoutManager self = this;
  // 布局宽度
  protected int width;
  // 布局高度
  protected int height;
  // 整个布局的总高度
  protected int totalHeight = 0;
  // 记录所有的行
  private List<FlowLayoutManager.Row> rows;
  // 当前行对象
  private FlowLayoutManager.Row currentRow;
  // 记录所有的view的坐标位置
  private SparseArray<Rect> itemRects;
  // 当前滑动的偏移量
  private int scrollOffset = 0;
  /**
   * Paddings cached during layout; contentWidth is the width minus horizontal padding, the limit
   * that a row's summed item widths must not exceed.
   */
  private int paddingLeft;
  private int paddingTop;
  private int paddingRight;
  private int contentWidth;

  public FlowLayoutManager()
  {
    this.rows = new ArrayList();
    this.currentRow = new FlowLayoutManager.Row();
    this.itemRects = new SparseArray();
    // Lets RecyclerView measure itself through layout passes, so wrap_content sizes can follow the
    // laid-out children.
    this.setAutoMeasureEnabled(true);
  }

  @Override
  public RecyclerView.LayoutParams generateDefaultLayoutParams()
  {
    return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT, RecyclerView.LayoutParams.WRAP_CONTENT);
  }

  @Override
  public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state)
  {
    // Every pass rebuilds rows, rects and totalHeight from scratch; scrollOffset is kept unless
    // the adapter is empty.
    this.totalHeight = 0;
    int widthLine = 0;
    int heightLine = 0;
    int offsetY = this.paddingTop;
    this.currentRow = new FlowLayoutManager.Row();
    this.rows.clear();
    this.itemRects.clear();
    this.removeAllViews();
    if(this.getItemCount() == 0) {
      this.detachAndScrapAttachedViews(recycler);
      this.scrollOffset = 0;
      return;
    }
    if(this.getChildCount() == 0 && state.isPreLayout()) {
      return;
    }
    this.detachAndScrapAttachedViews(recycler);

     if(this.getChildCount() == 0) {
      this.width = this.getWidth();
      this.height = this.getHeight();
      this.paddingLeft = this.getPaddingLeft();
      this.paddingRight = this.getPaddingRight();
      this.paddingTop = this.getPaddingTop();
      this.contentWidth = this.width - this.paddingLeft - this.paddingRight;
    }

    int count = this.getItemCount();

    for(int layoutLeft = 0; layoutLeft < count; ++layoutLeft) {
      View rect = recycler.getViewForPosition(layoutLeft);
      // 8 is View.GONE; gone items get no rect and join no row.
      if(8 != rect.getVisibility()) {
        this.measureChildWithMargins(rect, 0, 0);
        // Here `top` holds the decorated width and `bottom` the decorated height.
        int top = this.getDecoratedMeasuredWidth(rect);
        int bottom = this.getDecoratedMeasuredHeight(rect);
        // Example with contentWidth 300 and widths 120, 150, 80: the first item goes at
        // paddingLeft, and the second fits at paddingLeft+120 (270 ≤ 300). The third needs 350 >
        // 300, so it wraps to a new row.
        if(widthLine + top <= this.contentWidth) {
          int left = this.paddingLeft + widthLine;
          Rect top2 = this.itemRects.get(layoutLeft);
          if(top2 == null) {
            top2 = new Rect();
          }

          top2.set(left, offsetY, left + top, offsetY + bottom);
          this.itemRects.put(layoutLeft, top2);
          heightLine = Math.max(heightLine, bottom);
          // The item's height is kept so that finishRow can center it in the row's final height.
          this.currentRow.addItem(new FlowLayoutManager.Item(bottom, rect, top2));
          this.currentRow.setTop(offsetY);
          this.currentRow.setHeight(heightLine);
          widthLine += top;
        } else {
          // The row is closed before offsetY moves down, so centering uses that row's own top and
          // height. An item wider than contentWidth on an empty row also lands here, leaving an
          // empty row before it.
          this.finishRow();
          offsetY += heightLine;
          this.totalHeight += heightLine;
          int offsetX = this.paddingLeft;
          Rect itemRect = this.itemRects.get(layoutLeft);
          if(itemRect == null) {
            itemRect = new Rect();
          }

          itemRect.set(offsetX, offsetY, offsetX + top, offsetY + bottom);
          this.itemRects.put(layoutLeft, itemRect);
          this.currentRow.addItem(new FlowLayoutManager.Item(bottom, rect, itemRect));
          this.currentRow.setTop(offsetY);
          this.currentRow.setHeight(bottom);
          widthLine = top;
          heightLine = bottom;
        }
      }

      // This check sits outside the visibility test, so the last row is closed even when the last
      // item is gone.
      if(layoutLeft == this.getItemCount() - 1) {
        this.finishRow();
        this.totalHeight += heightLine;
      }
    }

    // Keeping totalHeight at least the visible height keeps the scroll limit in scrollVerticallyBy
    // from going negative.
    this.totalHeight = Math.max(this.totalHeight, this.getVerticalSpace());
    this.layoutRowsInView(recycler, state);
  }

  private void layoutRowsInView(RecyclerView.Recycler recycler, RecyclerView.State state)
  {
    if(!state.isPreLayout()) {
      // Visible window in content coordinates. For example, with scrollOffset 200, height 800 and
      // no padding, it spans 200 to 1000. A row from 150 to 210 overlaps it and is drawn at -50.
      Rect displayFrame = new Rect(this.getPaddingLeft(), this.getPaddingTop() + this.scrollOffset, this.getWidth() - this.getPaddingRight(), this.scrollOffset + (this.getHeight() - this.getPaddingBottom()));

      for(int index = 0; index < this.rows.size(); ++index) {
        FlowLayoutManager.Row row = (FlowLayoutManager.Row)this.rows.get(index);
        float top = row.top;
        float bottom = row.top + row.height;
        // Rows that overlap the window are added and laid out shifted up by scrollOffset. Rows
        // outside it are removed; they keep their views, which are added again when they return.
        if(top < (float)displayFrame.bottom && (float)displayFrame.top < bottom) {
          List rowItems = row.items;

          for(int j = 0; j < rowItems.size(); ++j) {
            View view = ((FlowLayoutManager.Item)rowItems.get(j)).view;
            this.measureChildWithMargins(view, 0, 0);
            this.addView(view);
            Rect rect = ((FlowLayoutManager.Item)rowItems.get(j)).rect;
            this.layoutDecorated(view, rect.left, rect.top - this.scrollOffset, rect.right, rect.bottom - this.scrollOffset);
          }
        } else {
          List rowItem = row.items;

          for(int i = 0; i < rowItem.size(); ++i) {
            this.removeView(((FlowLayoutManager.Item)rowItem.get(i)).view);
          }
        }
      }
    }

  }

  private void finishRow()
  {
    List<FlowLayoutManager.Item> itemList = this.currentRow.items;

    for(int i = 0; i < itemList.size(); ++i) {
      FlowLayoutManager.Item item = (FlowLayoutManager.Item)itemList.get(i);
      View view = item.view;
      int position = this.getPosition(view);
      // Centers the item in its row. For a row with top 100 and height 60, a 40-high item gets
      // target top 100+(60-40)/2 = 110, so its rect moves to 110–150. The tallest item has target
      // 100 and is left as it is.
      if((float)((Rect)this.itemRects.get(position)).top < this.currentRow.top + (this.currentRow.height - ((FlowLayoutManager.Item)itemList.get(i)).height) / 2.0F) {
        Rect rect = (Rect)this.itemRects.get(position);
        if(rect == null) {
          rect = new Rect();
        }

        rect.set(((Rect)this.itemRects.get(position)).left, (int)(this.currentRow.top + (this.currentRow.height - ((FlowLayoutManager.Item)itemList.get(i)).height) / 2.0F), ((Rect)this.itemRects.get(position)).right, (int)(this.currentRow.top + (this.currentRow.height - ((FlowLayoutManager.Item)itemList.get(i)).height) / 2.0F + (float)this.getDecoratedMeasuredHeight(view)));
        this.itemRects.put(position, rect);
        item.setRect(rect);
        itemList.set(i, item);
      }
    }

    this.currentRow.items = itemList;
    this.rows.add(this.currentRow);
    this.currentRow = new FlowLayoutManager.Row();
  }

  @Override
  public boolean canScrollVertically()
  {
    return true;
  }

  @Override
  public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state)
  {
    // Clamps the offset to [0, totalHeight - verticalSpace]. For example, at offset 100 a dy of
    // -150 becomes -100. The returned value is the distance actually consumed, which tells
    // RecyclerView that an edge was reached.
    if(this.scrollOffset + dy < 0) {
      dy = -this.scrollOffset;
    } else if(this.scrollOffset + dy > this.totalHeight - this.getVerticalSpace()) {
      dy = this.totalHeight - this.getVerticalSpace() - this.scrollOffset;
    }

    this.scrollOffset += dy;
    // Attached children are moved first; layoutRowsInView then adds rows scrolled into view and
    // removes those scrolled out.
    this.offsetChildrenVertical(-dy);
    this.layoutRowsInView(recycler, state);
    return dy;
  }

  private int getVerticalSpace()
  {
    return this.self.getHeight() - this.self.getPaddingBottom() - this.self.getPaddingTop();
  }

  /**
   * One laid-out child. It holds its view, its rect in unscrolled content coordinates and its
   * decorated measured height.
   */
  public class Item
  {
    View view;
    Rect rect;
    int height;

    public void setRect(Rect rect)
    {
      this.rect = rect;
    }

    public Item(int height, View view, Rect rect)
    {
      this.height = height;
      this.view = view;
      this.rect = rect;
    }
  }

  /**
   * One line of items. top and height are in content coordinates, and height is the tallest item's
   * height.
   */
  public class Row
  {
    float top;
    float height;
    List<FlowLayoutManager.Item> items = new ArrayList();

    public void setTop(float top)
    {
      this.top = top;
    }

    public void setHeight(float height)
    {
      this.height = height;
    }

    public void addItem(FlowLayoutManager.Item item)
    {
      this.items.add(item);
    }
  }
}
