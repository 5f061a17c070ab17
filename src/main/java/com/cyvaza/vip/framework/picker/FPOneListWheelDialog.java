/*
 * Shows a bottom-sheet picker with one visible wheel: the layout's left and right wheels are
 * hidden, and only the center wheel is filled, from the array passed to setItems. Two listeners on
 * the center wheel keep selectedValue in step with the wheel's current item. One fires on each
 * change and one when a scroll ends, and each restyles the item views so the matching text gets
 * the selected size. The confirm button hands selectedValue to the ResultCallback, and the cancel
 * button forwards its click to the cancel listener.
 */
package com.cyvaza.vip.framework.picker;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.cyvaza.vip.framework.R;
import com.cyvaza.vip.framework.wheelwidget.FPTextViewForWheel;
import com.cyvaza.vip.framework.wheelwidget.FPWheelView;
import com.sdk.adapter.BaseWheelTextAdapter;
import com.sdk.wheellistener.WheelChangedListener;
import com.sdk.wheellistener.WheelScrollListener;

import java.util.ArrayList;

public class FPOneListWheelDialog extends BottomSheetDialog implements View.OnClickListener {

    /**
     * Tag for the log line written when confirm is tapped.
     */
    public static final String TAG = FPOneListWheelDialog.class.getSimpleName();
    public Context context;

    public TextView titleText, sureButton, cancelButton;
    public FPWheelView leftWheel, centerWheel, rightWheel;
    /**
     * wheelAdapter is rebuilt on each setItems call, and the center-wheel listeners read this
     * field when they fire.
     */
    public WheelAdapter wheelAdapter, secondaryAdapter;
    /**
     * Seeded from items[initIndex], overwritten by both wheel listeners and delivered on confirm;
     * it stays null until setItems runs with a non-empty array.
     */
    public String selectedValue;

    public ResultCallback resultCallback;                          //结果点击事件
    public View.OnClickListener cancelListener;                    //取消逻辑

    /**
     * When true, item views are compared by their real text and restyled through
     * setTextSizeAndText; when false, only setTextSize is used. The adapter reads this flag when
     * it is constructed, so set it before setItems.
     */
    public boolean textFormatEnabled = false;


    public FPOneListWheelDialog(Context context) {
        super(context, R.style.FPTransBottomSheetDialogStyle);
        this.context = context;
        // The content view is set in the constructor, so initViews can find the views at once and
        // the setters work before the dialog is shown.
        setContentView(R.layout.fp_dialog_wheel);
        initViews();
    }

    private void initViews() {
        titleText = findViewById(R.id.tv_dialog_wheel_title);
        leftWheel = findViewById(R.id.wv_dialog_wheel_left);
        centerWheel = findViewById(R.id.wv_dialog_wheel_center);
        rightWheel = findViewById(R.id.wv_dialog_wheel_right);

        sureButton = findViewById(R.id.btn_dialog_wheel_sure);
        cancelButton = findViewById(R.id.btn_dialog_wheel_cancel);

        //隐藏左右滚轮
        leftWheel.setVisibility(View.GONE);
        rightWheel.setVisibility(View.GONE);

        // Both buttons route to onClick, which tells them apart by view id.
        sureButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
    }

    public boolean isTextFormatEnabled() {
        return textFormatEnabled;
    }

    public void setTextFormatEnabled(boolean textFormatEnabled) {
        this.textFormatEnabled = textFormatEnabled;
    }

    /**
     * Only the text before the first '#' is shown, so "Height#cm" displays "Height". A null or
     * empty title leaves the current text unchanged.
     */
    public void setTitle(String title, String hightLightText) {
        if (!TextUtils.isEmpty(title) && title.contains("#")) {
            String[] split = title.split("#");
            titleText.setText(split[0]);
        } else if (!TextUtils.isEmpty(title)) {
            titleText.setText(title);
        }
    }

    /**
     * A null argument is ignored, so passing null cannot clear a callback that is already set.
     */
    public void setResultCallback(ResultCallback resultCallback) {
        if (null != resultCallback) {
            this.resultCallback = resultCallback;
        }
    }

    /**
     * Null is ignored here as well, so an existing cancel listener stays in place.
     */
    public void setCancelListener(View.OnClickListener cancelListener) {
        if (null != cancelListener) {
            this.cancelListener = cancelListener;
        }
    }

    /**
     * items must hold Strings and initIndex must be a valid index, because items[initIndex] is
     * read and cast directly. A null or empty array leaves the wheel untouched. Example: with
     * {"A","B","C"} and initIndex 1, selectedValue becomes "B" and the wheel starts on row 1.
     */
    public void setItems(Object[] items, int initIndex) {
        if (null != items && items.length > 0) {
            //初始化中间滚轮值
            this.selectedValue = (String) items[initIndex];
            //初始化中间滚轮配置
            wheelAdapter = new WheelAdapter(this.context, items, initIndex);
            centerWheel.setVisibleItems(2);
            centerWheel.setViewAdapter(wheelAdapter);
            centerWheel.setCurrentItem(initIndex);
            centerWheel.addChangingListener(new WheelChangedListener() {
                @Override
                public void onChanged(FPWheelView wheel, int oldValue, int newValue) {
                    // Reads the wheel's current item instead of newValue, so the text is whatever
                    // row the wheel reports at this moment.
                    String currentText = (String) wheelAdapter.getItemText(wheel.getCurrentItem());
                    selectedValue = currentText;
                    // Changes use the formatted variant, which also writes formatted text into the
                    // matching view when alignment is on.
                    applyFormattedTextSizes(currentText, wheelAdapter);
                }
            });
            //中间滚轮绑定滚动结束监听
            centerWheel.addScrollingListener(new WheelScrollListener() {
                @Override
                public void onScrollingStarted(FPWheelView wheel) {

                }

                @Override
                public void onScrollingFinished(FPWheelView wheel) {
                    String currentText = (String) wheelAdapter.getItemText(wheel.getCurrentItem());
                    selectedValue = currentText;
                    // When a scroll ends, the plain variant runs; with alignment on, it matches
                    // views by their real text.
                    applyTextSizes(currentText, wheelAdapter);
                }
            });
        }
    }

    /**
     * 根据选中文字设置各项字号,开启对齐时按真实文字比较
     */
    public void applyTextSizes(String currentText, WheelAdapter adapter) {
        // Walks every item view the adapter has created, not only the visible rows, and each view
        // must be an FPTextViewForWheel or the cast fails. Matching uses string equality, so
        // duplicate item texts all get the selected size.
        ArrayList<View> itemsViewList = adapter.getItemViews();
        int itemsCount = itemsViewList.size();
        FPTextViewForWheel itemTextView;

        for (int i = 0; i < itemsCount; i++) {
            itemTextView = (FPTextViewForWheel) itemsViewList.get(i);

            if (textFormatEnabled) {
                //如果需要对齐,根据需求设置字体
                String realText = itemTextView.getRealText();
                if (currentText.equals(realText)) {
                    itemTextView.setTextSizeAndText(FPTextViewForWheel.selectedTextSize);
                } else {
                    itemTextView.setTextSizeAndText(FPTextViewForWheel.normalTextSize);
                }
            } else {
                //未开启对齐,直接设置字体,拿的控件显示文字内容
                String itemText = itemTextView.getText().toString();
                if (currentText.equals(itemText)) {
                    itemTextView.setTextSize(FPTextViewForWheel.selectedTextSize);
                } else {
                    itemTextView.setTextSize(FPTextViewForWheel.normalTextSize);
                }
            }
        }
    }

    /**
     * 根据选中文字设置各项字号,开启对齐时为选中项设置格式化文字
     */
    public void applyFormattedTextSizes(String currentText, WheelAdapter adapter) {
        // Unlike applyTextSizes, this compares the displayed text in both modes. For the match it
        // calls setFormatText first and then setTextSizeAndText.
        ArrayList<View> itemsViewList = adapter.getItemViews();
        int itemsCount = itemsViewList.size();
        FPTextViewForWheel itemTextView;

        for (int i = 0; i < itemsCount; i++) {
            itemTextView = (FPTextViewForWheel) itemsViewList.get(i);

            //拿控件显示的文字内容
            String itemText = itemTextView.getText().toString();
            if (textFormatEnabled) {
                if (currentText.equals(itemText)) {
                    //开启对齐时,对选中项文字进行格式化
                    itemTextView.setFormatText(currentText);
                    itemTextView.setTextSizeAndText(FPTextViewForWheel.selectedTextSize);
                } else {
                    itemTextView.setTextSizeAndText(FPTextViewForWheel.normalTextSize);
                }
            } else {
                if (currentText.equals(itemText)) {
                    itemTextView.setTextSize(FPTextViewForWheel.selectedTextSize);
                } else {
                    itemTextView.setTextSize(FPTextViewForWheel.normalTextSize);
                }
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onClick(View v) {
        // Confirm never dismisses the dialog here, and without a callback it does nothing.
        if (v.getId() == R.id.btn_dialog_wheel_sure) {
            if (null != resultCallback) {
                Log.d(TAG, "onclick positive centerWheelResult-->" + selectedValue);
                resultCallback.onResult(selectedValue);
            }
        } else if (v.getId() == R.id.btn_dialog_wheel_cancel) {
            if (null != cancelListener) {
                cancelListener.onClick(v);
            }
        }
    }

    //====================================================数据定义
    public interface ResultCallback {
        void onResult(String result);
    }

    public class WheelAdapter extends BaseWheelTextAdapter {
        public Object[] items;

        public WheelAdapter(Context context, Object[] items, int currentPos) {
            // Reads isTextFormatEnabled() once, so changing the flag later does not reach this
            // adapter.
            super(context, R.layout.fp_dialog_wheel_item, 0, currentPos
                    , FPTextViewForWheel.selectedTextSize, FPTextViewForWheel.normalTextSize,
                    FPOneListWheelDialog.this.isTextFormatEnabled());
            this.items = items;
            // Names tempValue as the view inside each inflated item layout that receives the item
            // text.
            setItemTextResource(R.id.tempValue);
        }

        @Override
        public View getItemView(int index, View cachedView, ViewGroup parent) {
            return super.getItemView(index, cachedView, parent);
        }

        @Override
        public int getItemsCount() {
            return items.length;
        }

        @Override
        public CharSequence getItemText(int index) {
            // Casts each item to String, so non-String items fail here as they do in setItems.
            return (String) items[index];
        }
    }

    public enum OneListWheelDialogType {
        SEX, HEIGHT, WEIGHT, WORK, INCOME, GOAL,
        EXPECTATION, BLOODTYPE, INCOMENEW, ISCAR, ISHOUSE, PERSONALS,
        NATION, RELIGION, EDUCATION, ISSOMKE, ISDRINK, PROPERTYS, JOBS, PAITWAY
    }
}
