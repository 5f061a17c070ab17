/*
 * Bottom-sheet picker with a left wheel and an optional right wheel; the right wheel stays hidden
 * until setRightItems supplies values. Each wheel has a WheelAdapter that holds its items. Change
 * and scroll listeners keep leftResult and rightResult equal to the current items and enlarge the
 * matching text. When an ItemProvider is set, each left change asks it for new right items and
 * rebuilds the right adapter, keeping the earlier right value if it is still present. The sure
 * button passes both results to OnConfirmListener and cancel forwards to the cancel listener;
 * onClick itself dismisses nothing.
 */
package com.cyvaza.vip.framework.picker;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyvaza.vip.framework.R;
import com.cyvaza.vip.framework.dialog.FPBottomSheetDialog;
import com.cyvaza.vip.framework.wheelwidget.FPTextViewForWheel;
import com.cyvaza.vip.framework.wheelwidget.FPWheelView;
import com.sdk.adapter.BaseWheelTextAdapter;
import com.sdk.wheellistener.WheelChangedListener;
import com.sdk.wheellistener.WheelScrollListener;

import java.util.ArrayList;

/**
 * 功能描述 : 滚轮选择框
 */
public class FPDoubleLinkageWheelDialog extends FPBottomSheetDialog implements View.OnClickListener {
    /**
     * Tag for the Log.d calls on confirm and when the right wheel stops scrolling.
     */
    public static final String LOG_TAG = FPDoubleLinkageWheelDialog.class.getSimpleName();
    public TextView titleView;
    public FPWheelView leftWheel;
    public FPWheelView rightWheel;
    public TextView sureView;
    public TextView cancelView;

    /**
     * Replaced on every setLeftItems or setRightItems call; the right one is also replaced on each
     * linked left change.
     */
    public WheelAdapter leftAdapter;
    public WheelAdapter rightAdapter;

    /**
     * Text of each wheel's current item, updated by the listeners. rightResult stays null if
     * setRightItems never ran, so onConfirm then receives null for it.
     */
    public String leftResult;
    public String rightResult;

    public OnConfirmListener confirmListener;
    /**
     * Set only through setRightItems; without it, left changes never touch the right wheel.
     */
    public ItemProvider linkageProvider;
    public View.OnClickListener cancelListener;
    /**
     * Kept so the listeners can build new WheelAdapters later.
     */
    public Context context;

    //通过真实值显示
    public boolean realTextMode = false;  //默认显示用户设置的值，false

    public boolean isRealTextMode() {
        return realTextMode;
    }

    /**
     * WheelAdapter passes this flag to its base class only at construction, so set it before
     * setLeftItems and setRightItems for the adapters to use it. The two highlight methods read it
     * again on every call.
     */
    public void setRealTextMode(boolean realTextMode) {
        this.realTextMode = realTextMode;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Content and views are set up here in the constructor, so callers can set items and listeners
     * before the dialog is shown.
     */
    public FPDoubleLinkageWheelDialog(Context context) {
        super(context, R.style.FPTransBottomSheetDialogStyle);
        this.context = context;
        setContentView(R.layout.fp_dialog_wheel);
        initViews();
    }

    private void initViews() {
        this.titleView = findViewById(R.id.tv_dialog_wheel_title);
        this.leftWheel = findViewById(R.id.wv_dialog_wheel_left);
        this.rightWheel = findViewById(R.id.wv_dialog_wheel_right);
        this.sureView = findViewById(R.id.btn_dialog_wheel_sure);
        this.cancelView = findViewById(R.id.btn_dialog_wheel_cancel);

        // Single-wheel use is the default; setRightItems makes this wheel visible.
        this.rightWheel.setVisibility(View.GONE);//初始化滚轮B不显示

        sureView.setOnClickListener(this);
        cancelView.setOnClickListener(this);
    }

    /**
     * 设置标题名
     *
     * @param titleName
     */
    public void setTitle(String titleName, String ext) {
        if (!TextUtils.isEmpty(titleName) && titleName.contains("#")) {
            String[] s = titleName.split("#");
            this.titleView.setText(s[0]);
        } else if (!TextUtils.isEmpty(titleName)) {
            this.titleView.setText(titleName);
        }

    }

    /**
     * 设置回调
     *
     * @param listener
     */
    public void setConfirmListener(OnConfirmListener listener) {
        // Null is ignored, so a listener once set cannot be cleared this way; the same holds for
        // setCancelListener.
        if (listener != null) {
            this.confirmListener = listener;
        }
    }

    /**
     * 设置关闭回调
     *
     * @param listener
     */
    public void setCancelListener(View.OnClickListener listener) {
        if (listener != null) {
            this.cancelListener = listener;
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_dialog_wheel_sure) {
            if (confirmListener != null) {
                Log.d(LOG_TAG, "onclick positive  " + "rightWheelResult-->" + rightResult);
                confirmListener.onConfirm(leftResult, rightResult);
            }
        } else if (v.getId() == R.id.btn_dialog_wheel_cancel) {
            if (cancelListener != null) cancelListener.onClick(v);
        }
    }

    public interface OnConfirmListener {
        void onConfirm(String leftResult, String rightResult);
    }

    /**
     * Supplies the right wheel's items for a given left value. The linkage code reads element 0 of
     * the returned array, so it must not be empty.
     */
    public interface ItemProvider {
        Object[] getItems(String leftValue);
    }

    /**
     * 获取Left当前选中值
     *
     * @return
     */
    public String getSelectedLeftValue() {
        // Needs a prior setLeftItems with non-empty items, since leftAdapter is null until then.
        return (String) leftAdapter.getItemText(leftWheel.getCurrentItem());
    }

    /**
     * 设置Left滚轮显示的内容
     *
     * @param items         显示列表
     * @param defaultResult 默认选中值
     */
    public void setLeftItems(final Object[] items, int defaultResult) {
        // Null or empty input returns early and leaves any earlier adapter, result and listeners
        // as they were.
        if (items == null || items.length <= 0) {
            return;
        }

        // defaultResult must be a valid index into items, and the items must be Strings for this
        // cast and for getItemText.
        leftResult = (String) items[defaultResult];

        leftAdapter = new WheelAdapter(context, items, defaultResult);
        leftWheel.setVisibleItems(2);
        leftWheel.setViewAdapter(leftAdapter);
        // set current item
        leftWheel.setCurrentItem(defaultResult);
        // Listeners are added, not replaced, so calling setLeftItems again stacks another changing
        // and scrolling listener on the wheel.
        leftWheel.addChangingListener(new WheelChangedListener() {
            @Override
            public void onChanged(FPWheelView wheel, int oldValue, int newValue) {
                String result = (String) leftAdapter.getItemText(wheel.getCurrentItem());
                leftResult = result;
                FPDoubleLinkageWheelDialog.this.highlightItems(result, leftAdapter);
                // Linkage runs only once the right wheel has items and a provider exists.
                if (rightAdapter != null && linkageProvider != null) {
                    Object[] datas = linkageProvider.getItems(result);
                    int index = 0;
                    // In both branches index stays 0 when the old right value is absent, so the
                    // right wheel falls back to the first entry. With old value "B", new items
                    // {"A","B","C"} give index 1; {"X","Y"} give index 0, "X". The first branch
                    // does not match against a leading "不限".
                    if ("不限".equals(datas[0]) && datas.length > 1) {
                        for (int i = 1; i < datas.length; i++) {
                            if (rightResult.equals(datas[i])) {
                                index = i;
                                break;
                            }
                        }

                        rightResult = (String) datas[index];
                        // A fresh adapter rebuilds the item views, so the earlier highlight state
                        // is dropped.
                        rightAdapter = new WheelAdapter(context, datas, index);
                    } else {
                        for (int i = 0; i < datas.length; i++) {
                            if (rightResult.equals(datas[i])) {
                                index = i;
                                break;
                            }
                        }

                        rightResult = (String) datas[index];
                        rightAdapter = new WheelAdapter(context, datas, index);
                    }

                    rightWheel.setVisibleItems(2);
                    rightWheel.setViewAdapter(rightAdapter);
                    rightWheel.setCurrentItem(index);
                }
            }
        });

        // When scrolling stops, the current item is read again and highlighted by comparing
        // against the real text rather than the displayed text.
        leftWheel.addScrollingListener(new WheelScrollListener() {
            @Override
            public void onScrollingStarted(FPWheelView wheel) {
            }

            @Override
            public void onScrollingFinished(FPWheelView wheel) {
                String result = (String) leftAdapter.getItemText(wheel.getCurrentItem());
                leftResult = result;
                highlightRealTextItems(result, leftAdapter);
            }

        });
    }

    /**
     * 设置Right滚轮显示内容
     *
     * @param items          显示列表
     * @param defaultResult  Right滚轮的默认值
     * @param linkageItemsFn Right的显示内容的子项提供
     */
    public void setRightItems(final Object[] items, int defaultResult, final ItemProvider linkageItemsFn) {
        if (items == null || items.length <= 0) {
            return;
        }
        // A null provider keeps any earlier one, so linkage set by a previous call stays active.
        if (linkageItemsFn != null)
            this.linkageProvider = linkageItemsFn;
        rightResult = (String) items[defaultResult];

        rightAdapter = new WheelAdapter(context, items, defaultResult);
        rightWheel.setVisibility(View.VISIBLE);
        rightWheel.setVisibleItems(2);
        rightWheel.setViewAdapter(rightAdapter);
        // set current item
        rightWheel.setCurrentItem(defaultResult);
        // Right changes only update rightResult and highlight; nothing flows back to the left
        // wheel.
        rightWheel.addChangingListener(new WheelChangedListener() {

            @Override
            public void onChanged(FPWheelView wheel, int oldValue, int newValue) {
                String result = (String) rightAdapter.getItemText(wheel.getCurrentItem());
                rightResult = result;
                FPDoubleLinkageWheelDialog.this.highlightItems(result, rightAdapter);
            }
        });
        rightWheel.addScrollingListener(new WheelScrollListener() {
            @Override
            public void onScrollingStarted(FPWheelView wheel) {
            }

            @Override
            public void onScrollingFinished(FPWheelView wheel) {

                String result = (String) rightAdapter.getItemText(wheel.getCurrentItem());
                rightResult = result;

                Log.d(LOG_TAG, "right  " + "onScrollingFinished-->" + rightResult);
                highlightRealTextItems(result, rightAdapter);

            }

        });
    }

    /**
     * 高亮选中项
     *
     * @param result      选中结果
     * @param wheelAdapter 滚轮Adapter
     */
    public void highlightItems(String result, WheelAdapter wheelAdapter) {

        // Touches only the item views the adapter currently holds. An item matches when its
        // displayed text equals result. In realTextMode the match is re-formatted and both its
        // size and text are set; otherwise only the size changes.
        ArrayList<View> views = wheelAdapter.getItemViews();
        for (int i = 0, len = views.size(); i < len; i++) {
            FPTextViewForWheel tv = (FPTextViewForWheel) views.get(i);
            String v = tv.getText().toString();
            if (realTextMode) {
                if (result.equals(v)) {
                    tv.setFormatText(result);
                    tv.setTextSizeAndText(FPTextViewForWheel.selectedTextSize);
                } else {
                    tv.setTextSizeAndText(FPTextViewForWheel.normalTextSize);
                }
            } else {
                if (result.equals(v)) {
                    tv.setTextSize(FPTextViewForWheel.selectedTextSize);
                } else {
                    tv.setTextSize(FPTextViewForWheel.normalTextSize);
                }
            }
        }

    }

    /**
     * 高亮真实值选中项
     *
     * @param result       选中结果
     * @param wheelAdapter 滚轮Adapter
     */
    public void highlightRealTextItems(String result, WheelAdapter wheelAdapter) {
        // Unlike highlightItems, realTextMode compares against getRealText(), so an item whose
        // displayed text differs from its raw value can still match.
        ArrayList<View> views = wheelAdapter.getItemViews();
        for (int i = 0, len = views.size(); i < len; i++) {
            FPTextViewForWheel tv = (FPTextViewForWheel) views.get(i);
            if (realTextMode) {
                if (result.equals(tv.getRealText())) {
                    tv.setTextSizeAndText(FPTextViewForWheel.selectedTextSize);
                } else {
                    tv.setTextSizeAndText(FPTextViewForWheel.normalTextSize);
                }
            } else {
                if (result.equals(tv.getText().toString())) {
                    tv.setTextSize(FPTextViewForWheel.selectedTextSize);
                } else {
                    tv.setTextSize(FPTextViewForWheel.normalTextSize);
                }
            }
        }
    }

    /**
     * Inner class so its constructor can read the dialog's realTextMode at the moment each adapter
     * is built.
     */
    public class WheelAdapter extends BaseWheelTextAdapter {
        public Object[] items;

        public WheelAdapter(Context ctx, Object[] items, int current) {
            // Builds each item from fp_dialog_wheel_item, uses the tempValue view for the text and
            // passes the starting index with the selected and normal text sizes.
            super(ctx, R.layout.fp_dialog_wheel_item, 0, current, FPTextViewForWheel.selectedTextSize, FPTextViewForWheel.normalTextSize, realTextMode);
            this.items = items;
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
            // Items must be Strings; any other type throws ClassCastException here.
            return (String) items[index];
        }
    }

}
