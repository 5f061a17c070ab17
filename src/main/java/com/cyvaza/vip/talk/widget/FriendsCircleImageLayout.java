/*
 * Lays out the thumbnails of a post in a grid and opens a preview screen when one is tapped.
 * setImageUrls replaces the children with one ImageView per entry and sets the cell aspect ratio.
 * onMeasure then chooses the column count and cell size from the child count and the available
 * width. onLayout places each child by row and column using the values stored during measuring.
 * One image gets a single column scaled to about 77% of the width, two to four images use two
 * columns, and five or more use three.
 */
package com.cyvaza.vip.talk.widget;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.cyvaza.vip.framework.perview.FPPerViewActivity;
import com.sdk.glide.ImageLoader;
import com.sdk.profile2.ProfileExtra;

import java.util.ArrayList;

public class FriendsCircleImageLayout extends ViewGroup {
    /**
     * Converted to pixels in the constructor. At a density of 2, 2.5 dp becomes 5 px.
     */
    public final float defaultSpacing = 2.5f;  // default spacing in dp
    /**
     * Sets the longer side of a single image as a fraction of the measured width. With a width of
     * 1080 px, that side is 833 px.
     */
    public final float singleImageScale = 0.7714286f;  // single image ratio, base on the width

    public float spacing;
    /**
     * Cell width divided by cell height, set by setImageUrls and divided into during onMeasure.
     */
    public float itemAspectRatio;  // image item ratio
    public int itemWidth;
    public int itemHeight;
    public int columnCount;

    public FriendsCircleImageLayout(Context context) {
        this(context, null);
    }

    public FriendsCircleImageLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FriendsCircleImageLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Spacing is kept in pixels, so setSpacing also expects pixels.
        spacing = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, defaultSpacing, context.getResources().getDisplayMetrics());
    }

    /**
     * Rows are the child count divided by columns, rounded up. For 5 children in 3 columns,
     * (5-1)/3 = 1 gives 2 rows and 1 gap, so the height is padding + 2*itemHeight + spacing.
     */
    private int measureHeight(int itemHeight) {
        int expectHeight = getPaddingTop() + getPaddingBottom();
        int childCount = getChildCount();
        if (childCount > 0) {
            int rowCount = (childCount - 1) / columnCount;
            expectHeight += (rowCount + 1) * itemHeight + rowCount * spacing;
        }
        return (int) expectHeight;
    }

    /**
     * Counts as many columns as there are children, capped at columnCount. For 2 children in 3
     * columns the width is padding + 2*itemWidth + 1 spacing.
     */
    private int measureWidth(int itemWidth) {
        int expectHeight = getPaddingLeft() + getPaddingRight();
        int childCount = getChildCount();
        if (childCount > 0) {
            if (childCount < columnCount) {
                expectHeight += itemWidth * childCount + (childCount - 1) * spacing;
            } else {
                expectHeight += itemWidth * columnCount + (columnCount - 1) * spacing;
            }
        }
        return (int) expectHeight;
    }

    public void measureChild(View child, int parentWidthMeasureSpec, int parentHeightMeasureSpec) {
        final LayoutParams layoutParams = child.getLayoutParams();
        int childWidthMeasureSpec = getChildMeasureSpec(parentWidthMeasureSpec, getPaddingLeft() + getPaddingRight(), layoutParams.width);
        int childHeightMeasureSpec = getChildMeasureSpec(parentHeightMeasureSpec, getPaddingLeft() + getPaddingRight(), layoutParams.height);
        child.measure(childWidthMeasureSpec, childHeightMeasureSpec);
    }

    /**
     * Places children in row-major order from the cell size and columnCount of the last onMeasure,
     * not from the l, t, r, b bounds. In 3 columns child 4 lands at column 1, row 1, with left =
     * paddingLeft + itemWidth + spacing.
     */
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int columnIndex = i % columnCount;
            int rowIndex = i / columnCount;
            int childLeft = (int) (getPaddingLeft() + columnIndex * (itemWidth + spacing));
            int childTop = (int) (getPaddingTop() + rowIndex * (itemHeight + spacing));
            child.layout(childLeft, childTop, childLeft + itemWidth, childTop + itemHeight);
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int childCount = getChildCount();
        int measuredWidth = MeasureSpec.getSize(widthMeasureSpec);
        if (childCount == 1) {
            columnCount = 1;
            itemWidth = (int) (measuredWidth * singleImageScale);
            // For portrait images the scaled size becomes the height and the width shrinks. An 833
            // px height with ratio 0.7267442 gives a width of 605 px.
            if (itemAspectRatio < 1) {
                itemHeight = itemWidth;
                itemWidth = (int) (itemHeight * itemAspectRatio);
            } else {
                // For landscape or square images the width stays and the height shrinks. For
                // example, 833 / 1.376 gives 605 px.
                itemHeight = (int) (itemWidth / itemAspectRatio);
            }
        } else {
            if (childCount <= 4) {
                columnCount = 2;
            } else {
                columnCount = 3;
            }
            // Cells are always one third of the content width less two gaps, even with two
            // columns. A 1080 px width, no padding and 5 px spacing gives (1080-10)/3 = 356 px.
            itemWidth = (int) ((measuredWidth - getPaddingLeft() - getPaddingRight() - 2 * spacing) / 3);
            itemHeight = (int) (itemWidth / itemAspectRatio);
        }
        // The cell size is written into each child's LayoutParams, so getChildMeasureSpec turns it
        // into an EXACTLY spec and the child is measured at that size.
        for (int i = 0; i < getChildCount(); i++) {
            View childView = getChildAt(i);
            LayoutParams layoutParams = childView.getLayoutParams();
            layoutParams.width = itemWidth;
            layoutParams.height = itemHeight;
            measureChild(childView, widthMeasureSpec, heightMeasureSpec);
        }

        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        // When the parent does not fix the height, the grid asks for exactly the height its rows
        // need.
        if (heightMode == MeasureSpec.AT_MOST || heightMode == MeasureSpec.UNSPECIFIED) {
            int expectHeight = measureHeight(itemHeight);
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(expectHeight, MeasureSpec.EXACTLY);

        }
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        // Likewise, an unconstrained width shrinks to the columns in use, for example two cells
        // and one gap when there are two images.
        if (widthMode == MeasureSpec.AT_MOST || widthMode == MeasureSpec.UNSPECIFIED) {
            int expectWidth = measureWidth(itemWidth);
            widthMeasureSpec = MeasureSpec.makeMeasureSpec(expectWidth, MeasureSpec.EXACTLY);
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    public int getColumnCount() {
        return columnCount;
    }

    /**
     * onMeasure sets columnCount again from the child count, so a value set here lasts only until
     * the next measure pass.
     */
    public void setColumnCount(int columnCount) {
        this.columnCount = columnCount;
        invalidate();
    }

    public float getItemAspectRatio() {
        return itemAspectRatio;
    }

    /**
     * Needs a new measure pass to take effect, because cell sizes are computed only in onMeasure.
     */
    public void setItemAspectRatio(float itemAspectRatio) {
        this.itemAspectRatio = itemAspectRatio;
    }

    public int getItemHeight() {
        return itemHeight;
    }

    public int getItemWidth() {
        return itemWidth;
    }

    public float getSpacing() {
        return spacing;
    }

    public void setSpacing(float space) {
        this.spacing = space;
        invalidate();
    }

    public void setImageUrls(final ArrayList<ProfileExtra> imageUrls) {
        //清除所有图片，更换一组新的图片数据
        removeAllViews();
        // A null or empty list stops after the children are cleared, leaving the grid empty.
        if (imageUrls == null || imageUrls.size() == 0) {
            return;
        }
        // Built once and shared by every click handler, so the preview always gets all of the
        // post's images in their original order.
        ArrayList<String> imageUrlList = new ArrayList<>();
        for (int i = 0; i < imageUrls.size(); i++) {
            imageUrlList.add(imageUrls.get(i).getUrl());
        }
        if (imageUrls.size() == 1) {
            // With one image, a width above the height selects ratio 1.376, otherwise 0.7267442.
            // Several images always use square cells.
            if (imageUrls.get(0).getWidth() > imageUrls.get(0).getHeight()) {
                itemAspectRatio = 1.376f;
            } else {
                itemAspectRatio = 0.7267442f;
            }
        } else {
            itemAspectRatio = 1;
        }


        for (int i = 0; i < imageUrls.size(); i++) {
            // One view per entry, in list order, which is also the order onLayout places them.
            final ImageView imageView = new ImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.FIT_START);//此时完全显示图片，如图片的宽高比例小于你设定宽度的比例，那么Y轴操作，防止图片出现自动填充
            // The loaded bitmap does not change the cell size, which comes only from
            // itemAspectRatio and the child count.
            ImageLoader.with(getContext()).load(imageUrls.get(i).getUrl()).into(imageView);
            addView(imageView);

            // Copied into a final local so each handler keeps its own position instead of the
            // loop's last value.
            final int index = i;
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Starts FPPerViewActivity with the tapped position under "index" and every
                    // URL under "list".
                    Intent cacheIntent = new Intent(getContext(),FPPerViewActivity.class);
                    cacheIntent.putExtra("index",index);
                    cacheIntent.putStringArrayListExtra("list", imageUrlList);
                    getContext().startActivity(cacheIntent);
                }
            });

        }
    }
}
