/*
 * Bottom-sheet date picker with three wheels for year, month and day, whose confirm button reports
 * the chosen date plus a zodiac sign computed from month and day. The constructor parses the
 * initial "yyyy-MM-dd" string into the selected fields and the maxMonth/maxDay limits, and
 * initViews then builds the year, month and day lists and wheels from them. Wheel listeners keep
 * the selected fields and texts in sync: a year change rebuilds the month wheel, and a month
 * change rebuilds the day wheel, all through the shared years, months and days lists. Item sizing
 * is delegated to FPTextViewForWheel.
 */
package com.cyvaza.vip.framework.wheelwidget;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.cyvaza.vip.framework.R;
import com.sdk.adapter.BaseWheelTextAdapter;
import com.sdk.wheellistener.WheelChangedListener;
import com.sdk.wheellistener.WheelScrollListener;
import com.sdk.zodiac.ZodiacUtils;
import com.sdk.imagepicker.StringUtils;

import java.util.ArrayList;
import java.util.Calendar;

public class FPThreeWheelDialog extends BottomSheetDialog implements View.OnClickListener {
    // 是否使用真实文本(即{@link FPTextViewForWheel#realText})
    public boolean useRealText = false;

    public Context context;
    // 滚轮的布局
    public LinearLayout wheelLayout;

    public TextView titleView;

    public FPWheelView leftWheel;

    public FPWheelView rightWheel;

    public FPWheelView centerWheel;

    public TextView sureButton;

    public TextView cancelButton;

    // 月的最大值
    public int maxMonth;
    // 天的最大值
    public int maxDay;
    // 展示的年的集合
    public ArrayList<String> years = new ArrayList<>();
    // 展示的月的集合
    public ArrayList<String> months = new ArrayList<>();
    // 展示的日的集合
    public ArrayList<String> days = new ArrayList<>();
    // 选中的年份
    public int selectedYear = getMaxYear();
    // 选中的月份
    public int selectedMonth = 1;
    // 选中的日期
    public int selectedDay = 1;

    // 当前展示的年份文本
    public String yearText;
    // 当前展示的月份文本
    public String monthText;
    // 当前展示的日期文本
    public String dayText;

    /**
     * Sign name from ZodiacUtils for the current month and day; it is recomputed by setDate and by
     * the day and month wheel listeners, and it is passed to OnDateSelectedListener.
     */
    public String zodiac;

    /**
     * One adapter per wheel; the month and day adapters are replaced each time their wheel is
     * rebuilt, and the listeners read these fields at call time, so they use the newest adapter.
     */
    public WheelTextAdapter yearAdapter;
    public WheelTextAdapter monthAdapter;
    public WheelTextAdapter dayAdapter;

    public OnDateSelectedListener dateListener;
    public View.OnClickListener cancelListener;

    /**
     * Flags so that listeners are attached to the day and month wheels only once, even though
     * initMonthWheel and initDayWheel run again on year and month changes.
     */
    private boolean dayListenersAdded;
    private boolean monthListenersAdded;

    public FPThreeWheelDialog(Context context, String date) {
        super(context, R.style.FPTransBottomSheetDialogStyle);
        this.context = context;
        // Order matters: setupWindow needs the bottom sheet container that setContentView creates,
        // and parseDate must fill the selected fields and limits before initViews builds the
        // wheels from them.
        setContentView(R.layout.fp_dialog_wheel);
        parseDate(date);
        setupWindow();
        // 初始化控件
        initViews();
    }

    public boolean isUseRealText() {
        return useRealText;
    }

    public void setUseRealText(boolean useRealText) {
        this.useRealText = useRealText;
    }

    /**
     * 初始化控件
     */
    private void initViews(){
        wheelLayout = findViewById(R.id.linear_wheel);
        // The entry animation plays on the wheel layout itself, separately from the window
        // animation set in setupWindow.
        Animation anim  = AnimationUtils.loadAnimation(context, R.anim.fp_bottom_layout_in);
        wheelLayout.setAnimation(anim);
        anim.start();
        titleView = findViewById(R.id.tv_dialog_wheel_title);
        leftWheel = findViewById(R.id.wv_dialog_wheel_left);
        rightWheel = findViewById(R.id.wv_dialog_wheel_right);
        centerWheel = findViewById(R.id.wv_dialog_wheel_center);
        sureButton = findViewById(R.id.btn_dialog_wheel_sure);
        cancelButton = findViewById(R.id.btn_dialog_wheel_cancel);

        sureButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);

        // Clamps an initial year later than the newest offered year; getYearIndex then also resets
        // maxMonth for that year before initMonths reads it.
        if (selectedYear > getMaxYear()) selectedYear = getMaxYear();
        populateYears();
        initYearWheel(years, getYearIndex(selectedYear));
        initMonths(maxMonth);
        initMonthWheel(months, getMonthIndex(selectedMonth));
        // getMonthIndex has already called updateDayCount, so maxDay matches the selected year and
        // month here; selectedDay is then clamped, for example 31 in a 30-day month becomes 30,
        // and passed as a 1-based day number.
        initDays(maxDay);
        if (selectedDay > maxDay) selectedDay = maxDay;
        initDayWheel(days, selectedDay);
    }

    /**
     * 配置弹窗
     */
    private void setupWindow(){
        // 为弹窗设置透明的背景
        FrameLayout bottomSheet = findViewById(R.id.design_bottom_sheet);
        // The Material bottom sheet frame is made transparent and not hideable, so dragging it
        // down does not hide it.
        bottomSheet.setBackgroundColor(Color.TRANSPARENT);
        // 设置弹窗不可隐藏
        BottomSheetBehavior bottomSheetBehavior = BottomSheetBehavior.from(bottomSheet);
        bottomSheetBehavior.setHideable(false);
        // 为容器设置背景
        getWindow().findViewById(R.id.container).setBackgroundColor(ContextCompat.getColor(context,R.color.color_80000000));
        // 配置dialog窗口的动画
        Window window = getWindow();
        window.setWindowAnimations(R.style.FPTransBottomSheetDialogStyle2a);
    }

    @Override
    public void dismiss() {
        // Plays the exit animation first and calls the real dismiss only when it ends, so the
        // layout stays visible while it slides out.
        Animation animation = AnimationUtils
                .loadAnimation(context, R.anim.fp_bottom_layout_out);
        wheelLayout.startAnimation(animation);
        animation.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                FPThreeWheelDialog.super.dismiss();
            }
        });
    }

    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.btn_dialog_wheel_sure){
            // Without a date listener the confirm button does nothing, not even dismiss.
            if(dateListener != null) {
                // Month and day are zero-padded to two digits, for example 3 becomes "03" and 12
                // stays "12"; the year is sent unpadded.
                String month = selectedMonth<10 ? "0"+ selectedMonth : ""+selectedMonth;
                String day = selectedDay<10 ? "0"+ selectedDay : ""+selectedDay;
                dateListener.onDateSelected(zodiac,""+selectedYear,month,day);
                // 关掉日历弹窗
                dismiss();
            }
        }else if(v.getId() == R.id.btn_dialog_wheel_cancel){
            // Cancel closes the dialog whether or not a cancel listener was set.
            if(cancelListener != null) {
                cancelListener.onClick(v);
            }
            // 关掉日历弹窗
            dismiss();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public void setOnDateSelectedListener(OnDateSelectedListener listener){
        // A null listener is ignored, so a listener already set cannot be cleared this way.
        if(listener != null){
            this.dateListener = listener;
        }
    }

    public void setOnCancelListener(View.OnClickListener listener){
        if(listener != null){
            this.cancelListener = listener;
        }
    }

    @Override
    public void setTitle(CharSequence title) {
        // Routes the standard dialog title through setTitleText, so the "#" rule applies here too.
        setTitleText(title.toString(), "");
    }

    /**
     * 供外部来设置标题
     * @param title 标题，含#号时只显示#号前面的文字
     * @param leftTitle 未使用
     */
    public void setTitleText(String title, String leftTitle) {
        // 标题含#号时只取#号前面的文字
        if (!TextUtils.isEmpty(title) && title.contains("#")) {
            // Only the text before the first "#" is shown, for example "生日#x" shows "生日"; a null
            // or empty title leaves the current title unchanged.
            String[] split = title.split("#");
            // 设置标题
            titleView.setText(split[0]);
        } else if(!TextUtils.isEmpty(title)) {
            // 设置标题
            titleView.setText(title);
        }
    }

    /**
     * 解析外部给入的日期字符串
     * @param date 日期格式只支持  "yyyy-MM-dd"
     */
    private void parseDate(String date) {
        // Defaults to 1995-1-1 when the string is empty or has no "-"; "2000-3" gives 2000-3-1,
        // since a missing or empty day falls back to 1. Non-numeric parts make Integer.parseInt
        // throw NumberFormatException.
        int year = 1995, month = 1, day = 1;
        // 解析传进来的日期数据
        if (!TextUtils.isEmpty(date) && date.contains("-")) {
            String[] split = date.split("-");
            if (split.length >= 2) {
                year = StringUtils.isEmpty(split[0]) ? year : Integer
                        .parseInt(split[0]);
                month = StringUtils.isEmpty(split[1]) ? 1 : Integer
                        .parseInt(split[1]);
                day = split.length < 3 || StringUtils.isEmpty(split[2]) ? 1 : Integer.parseInt(split[2]);
            }
        } else {
            try {
                Calendar.getInstance();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        setDate(year, month, day);
    }

    /**
     * 更新年份相关数据
     * @param year 选中的年
     * @param month 选中的月
     * @param day 选中的日
     */
    public void setDate(int year, int month, int day) {
        // Stores the display strings and selected values, then derives maxMonth, which is 12 in
        // both branches because getMonthCount returns 12, then maxDay, then the zodiac.
        yearText = year + "年";
        monthText = month + "月";
        dayText = day + "日";
        selectedYear = year;
        selectedMonth = month;
        selectedDay = day;
        if (year == getMaxYear()) {
            maxMonth = getMonthCount();
        } else {
            maxMonth = 12;
        }
        updateDayCount(year, month);
        computeZodiac(selectedMonth, selectedDay);
    }

    public void updateDayCount(int year, int month) {
        // Gregorian leap rule: 2000 is a leap year (divisible by 400), 1900 is not (divisible by
        // 100 only), and 2024 is.
        boolean isLeapYear = ((year % 4 == 0) && !(year % 100 == 0)) || year % 400 == 0;
        for (int m = 1; m <= 12; m++) {
            // The result depends only on month, for example February in a leap year gives 29; a
            // month outside 1-12 leaves maxDay as it was.
            switch (month) {
                case 4:
                case 6:
                case 9:
                case 11:
                    maxDay = 30;
                    break;
                case 2:
                    maxDay = isLeapYear ? 29 : 28;
                    break;
                case 1:
                case 3:
                case 5:
                case 7:
                case 8:
                case 10:
                case 12:
                    maxDay = 31;
                    break;
                default:
                    break;
            }
        }
        // With getMonthCount returning 12, this applies to December of the newest year, where
        // getDefaultDayCount's 31 equals December's length.
        if (year == getMaxYear() && month == getMonthCount()) {
            // 最大年份的最大月份使用默认的天数上限
            maxDay = getDefaultDayCount();
        }
    }

    /**
     * 根据月、日计算星座
     *
     * @param month 月
     * @param day 天
     */
    private void computeZodiac(int month, int day) {
        // 星座
        zodiac = ZodiacUtils.getZodiac(month, day);
    }

    /**
     * 设置年滚轮
     * @param years 年滚轮的数据集合
     * @param yearIndex 年滚轮的所显示项的index
     */
    public void initYearWheel(ArrayList<String> years, int yearIndex) {
        // Builds nothing for a null or empty list; yearIndex is 0-based, with 0 the newest year.
        if (years != null && years.size() > 0) {
            yearText = years.get(yearIndex);
            yearAdapter = new WheelTextAdapter(context, years, yearIndex);
            leftWheel.setVisibleItems(2);
            leftWheel.setViewAdapter(yearAdapter);
            leftWheel.setCurrentItem(yearIndex);

            // Unlike the month and day wheels, no flag guards these registrations, so each call to
            // initYearWheel adds another pair of listeners.
            leftWheel.addChangingListener(new WheelChangedListener() {

                @Override
                public void onChanged(FPWheelView wheel, int oldValue, int newValue) {
                    String currentText = (String) yearAdapter.getItemText(wheel
                            .getCurrentItem());
                    yearText = currentText;
                    formatWheelItems(currentText, yearAdapter);
                    //获取当前选中的年份
                    selectedYear = Integer.parseInt(substringBefore(currentText, "年"));

                    // Called for its side effect: it sets maxMonth for the new year, which
                    // initMonths reads next.
                    getYearIndex(selectedYear);
                    // 更新月份的最大值
                    initMonths(maxMonth);
                    // The rebuilt month wheel starts on index 5, that is "6月", whatever month was
                    // shown before; selectedMonth is not changed here.
                    initMonthWheel(months, 5);
                    // 月份滚轮当前项为"6"时重置日期滚轮
                    if("6月".equals(monthAdapter.getItemText(centerWheel.getCurrentItem()).toString())){
                        initDayWheel(days, 14);
                    }
                }
            });

            leftWheel.addScrollingListener(new WheelScrollListener() {

                @Override
                public void onScrollingFinished(FPWheelView wheel) {
                    String currentText = (String) yearAdapter.getItemText(wheel
                            .getCurrentItem());
                    yearText = currentText;
                    // After scrolling stops, sizes are refreshed by highlightWheelItems, which
                    // with useRealText matches on real text, while onChanged used formatWheelItems
                    // on the displayed text.
                    highlightWheelItems(currentText, yearAdapter);
                }

                @Override
                public void onScrollingStarted(FPWheelView wheel) {
                }
            });
        }
    }

    /**
     * 设置日期滚轮
     * @param days 日期滚轮的数据集合
     * @param dayIndex 日期滚轮的所选中索引项的index
     */
    public void initDayWheel(ArrayList<String> days, int dayIndex) {
        if (days != null && days.size() > 0) {
            // dayIndex arrives as a 1-based day number and becomes a 0-based position, for example
            // 15 selects index 14, "15日"; 0 or a number above the list size makes days.get throw.
            dayIndex = dayIndex - 1;
            dayText = days.get(dayIndex);
            dayAdapter = new WheelTextAdapter(context, days, dayIndex);
            rightWheel.setVisibility(View.VISIBLE);
            rightWheel.setVisibleItems(2);
            rightWheel.setViewAdapter(dayAdapter);
            rightWheel.setCurrentItem(dayIndex);

            // Registered once, but the listeners read dayAdapter at call time, so they follow the
            // adapter created by each later call.
            if (!dayListenersAdded) {
            dayListenersAdded = true;
            rightWheel.addChangingListener(new WheelChangedListener() {

                @Override
                public void onChanged(FPWheelView wheel, int oldValue, int newValue) {
                    String currentText = (String) dayAdapter
                            .getItemText(wheel.getCurrentItem());
                    dayText = currentText;
                    formatWheelItems(currentText, dayAdapter);
                    //获取当前选中的天
                    selectedDay = Integer.parseInt(substringBefore(currentText, "日"));
                    computeZodiac(selectedMonth, selectedDay);
                }
            });

            rightWheel.addScrollingListener(new WheelScrollListener() {

                @Override
                public void onScrollingFinished(FPWheelView wheel) {
                    String currentText = (String) dayAdapter
                            .getItemText(wheel.getCurrentItem());
                    dayText = currentText;
                    highlightWheelItems(currentText, dayAdapter);
                }

                @Override
                public void onScrollingStarted(FPWheelView wheel) {
                }
            });
            }
        }
    }

    /**
     * 设置月份滚轮
     * @param months 月份滚轮的数据集合
     * @param monthIndex 月份滚轮所选中索引项的index
     */
    public void initMonthWheel(ArrayList<String> months, int monthIndex) {
        if (months != null && months.size() > 0) {
            // monthIndex is 0-based, unlike initDayWheel's argument; for example, 5 shows "6月".
            monthText = months.get(monthIndex);
            monthAdapter = new WheelTextAdapter(context, months, monthIndex);
            centerWheel.setVisibleItems(2);
            centerWheel.setViewAdapter(monthAdapter);
            centerWheel.setCurrentItem(monthIndex);

            if (!monthListenersAdded) {
            monthListenersAdded = true;
            centerWheel.addChangingListener(new WheelChangedListener() {

                @Override
                public void onChanged(FPWheelView wheel, int oldValue, int newValue) {
                    String currentText = (String) monthAdapter.getItemText(wheel
                            .getCurrentItem());
                    monthText = currentText;
                    formatWheelItems(currentText, monthAdapter);
                    // For example, "6月" gives 6; getMonthIndex is called for its side effect of
                    // setting maxDay for selectedYear and this month through updateDayCount.
                    selectedMonth = Integer.parseInt(substringBefore(currentText, "月"));
                    getMonthIndex(selectedMonth);
                    // 更新日期的最大值
                    initDays(maxDay);
                    initDayWheel(days, 14);
                    computeZodiac(selectedMonth, selectedDay);
                }
            });

            centerWheel.addScrollingListener(new WheelScrollListener() {

                @Override
                public void onScrollingFinished(FPWheelView wheel) {
                    String currentText = (String) monthAdapter
                            .getItemText(wheel.getCurrentItem());
                    monthText = currentText;
                    highlightWheelItems(currentText, monthAdapter);
                }

                @Override
                public void onScrollingStarted(FPWheelView wheel) {

                }
            });
            }
        }
    }

    /**
     * 格式化当前的滚轮项
     * 文字大小设置为选中或者未选中的尺寸
     *
     * @param current 滚轮滚落后的选中项
     * @param adapter 相关滚轮的适配器
     */
    public void formatWheelItems(String current, WheelTextAdapter adapter) {
        // 获取当前可见的子视图列表
        ArrayList<View> wheelItemViews = adapter.getItemViews();
        // Walks the item views the adapter currently holds; each must be an FPTextViewForWheel or
        // the cast throws ClassCastException. Matching is on the displayed text, and with
        // useRealText the matched view first gets setFormatText, so its realText and displayText
        // are refreshed before setTextSizeAndText picks one.
        for (int i = 0, size = wheelItemViews.size(); i < size; i++) {
            FPTextViewForWheel itemView = (FPTextViewForWheel) wheelItemViews.get(i);
            String itemViewText = itemView.getText().toString();
            if(useRealText) {
                if (current.equals(itemViewText)) {
                    // 设置文字显示格式化
                    itemView.setFormatText(current);
                    itemView.setTextSizeAndText(FPTextViewForWheel.selectedTextSize);
                } else {
                    itemView.setTextSizeAndText(FPTextViewForWheel.normalTextSize);
                }
            }else{
                if (current.equals(itemViewText)) {
                    // Without useRealText only the size changes; the text stays as the adapter set
                    // it.
                    itemView.setTextSize(FPTextViewForWheel.selectedTextSize);
                } else {
                    itemView.setTextSize(FPTextViewForWheel.normalTextSize);
                }
            }
        }
    }


    /**
     * 高亮显示当前的滚轮项
     * 文字大小设置为选中或者未选中的尺寸
     *
     * @param current 滚轮滚落后的选中项
     * @param adapter 相关滚轮的适配器
     */
    public void highlightWheelItems(String current, WheelTextAdapter adapter) {
        // 获取当前可见的子视图列表
        ArrayList<View> wheelItemViews = adapter.getItemViews();
        // Same sizing as formatWheelItems, but with useRealText it compares each view's realText,
        // because a shortened label such as "abcd..." no longer equals the full item text.
        for (int i = 0, size = wheelItemViews.size(); i < size; i++) {
            FPTextViewForWheel itemView = (FPTextViewForWheel) wheelItemViews.get(i);
            if(useRealText){
                if(current.equals(itemView.getRealText())) {
                    itemView.setTextSizeAndText(FPTextViewForWheel.selectedTextSize);
                }else{
                    itemView.setTextSizeAndText(FPTextViewForWheel.normalTextSize);
                }
            }else{
                if(current.equals(itemView.getText().toString())) {
                    itemView.setTextSize(FPTextViewForWheel.selectedTextSize);
                }else{
                    itemView.setTextSize(FPTextViewForWheel.normalTextSize);
                }
            }
        }
    }

    public void initDays(int maxDay){
        // Clears and refills the list object that initDayWheel passes to its adapter, for example
        // maxDay 30 gives "1日" to "30日".
        days.clear();
        for (int i = 1; i <= maxDay; i++) {
            days.add(i+"日");
        }
    }

    public void initMonths(int maxMonth){
        // Refills the month list in place, for example maxMonth 12 gives "1月" to "12月".
        months.clear();
        for (int i = 1; i <= maxMonth; i++) {
            months.add(i+"月");
        }
    }

    public void populateYears(){
        // 初始化年的数据集合
        for (int i = getMaxYear(); i > 1918; i--) {
            years.add(i + "年");
        }
    }

    public int getYearIndex(int year){
        // Clamps a later year, sets maxMonth for it, and returns its 0-based position; for
        // example, with getMaxYear() 2005, year 2000 gives 5.
        if(year>getMaxYear()) year = getMaxYear();
        int yearIndex = 0;
        if(year != getMaxYear()){
            maxMonth = 12;
        }else{
            maxMonth = getMonthCount();
        }
        for (int i = getMaxYear(); i > 1918; i--) {
            if(i == year) {
                return yearIndex;
            }
            yearIndex ++;
        }
        return yearIndex;
    }

    public int getMonthIndex(int month){
        // Refreshes maxDay for selectedYear and this month, then returns month - 1, for example
        // month 6 gives 5; with maxMonth 12, month 12 runs through the loop and still returns 11.
        updateDayCount(selectedYear, month);
        int monthCursor = 1;
        int monthIndex = 0;
        for (int i = 1; i < maxMonth; i++) {
            if(monthCursor == month) {
                return monthIndex;
            }
            monthCursor ++;
            monthIndex ++;
        }
        return monthIndex;
    }

    /**
     * 选定年份
     * @return 默认返回截止到当前的十九年以前的年份
     */
    public int getMaxYear() {
        // Recomputed from the clock on each call, so the field initializer, the year list and
        // getYearIndex all use the current year minus 19.
        return Calendar.getInstance().get(Calendar.YEAR) - 19;
    }

    /**
     * 选定月份
     * @return 月份的默认值，如：12，表示12个月份
     */
    public int getMonthCount(){
        return 12;
    }

    /**
     * 最大年份最大月份的默认天数
     * @return 固定返回31
     */
    public int getDefaultDayCount(){
        return 31;
    }

    /**
     * 获取指定字符串中的某个子串标识符之前的字串
     * 比如字符串：我的年龄是18岁，表示年龄的子串标识为"岁"，所以最终返回的字串为：我的年龄是18
     *
     * @param target 指定的目标字符串
     * @param subStringMark 子串标识符
     * @return 子串
     */
    private String substringBefore(String target,String subStringMark){
        // Returns the text before the first occurrence of the mark, or "" when the mark is absent,
        // and callers then get a NumberFormatException from Integer.parseInt; split treats the
        // mark as a regex, which matches plain characters such as "年" literally.
        String result = "";
        if(target.contains(subStringMark)) {
            String[] split = target.split(subStringMark);
            result = split[0];
        }
        return result;
    }

    /**
     * 日期选择监听器
     */
    public interface OnDateSelectedListener{
        /**
         * 选择完日期后的回调
         * @param zodiac 星座标识
         * @param year 年份
         * @param month 月份
         * @param day 天数
         */
        void onDateSelected(String zodiac, String year, String month, String day);
    }

    /**
     * Inner class, so its constructor can read the dialog's useRealText; that boolean is passed
     * once, so a later setUseRealText call does not reach adapters already built.
     */
    public class WheelTextAdapter extends BaseWheelTextAdapter {
        public ArrayList<String> items;

        public WheelTextAdapter(Context context, ArrayList<String> items, int current) {
            super(context, R.layout.fp_dialog_wheel_item, 0, current, FPTextViewForWheel.selectedTextSize,
                    FPTextViewForWheel.normalTextSize, FPThreeWheelDialog.this.useRealText);
            this.items = items;
            // Item text is bound to the view with id tempValue inside fp_dialog_wheel_item.
            setItemTextResource(R.id.tempValue);
        }

        @Override
        public View getItemView(int index, View cachedView, ViewGroup parent) {
            return super.getItemView(index, cachedView, parent);
        }

        @Override
        public int getItemsCount() {
            // Count and text read the list live, so refilling it in initDays or initMonths changes
            // what this adapter reports.
            return items.size();
        }

        @Override
        public CharSequence getItemText(int index) {
            return items.get(index);
        }
    }
}
