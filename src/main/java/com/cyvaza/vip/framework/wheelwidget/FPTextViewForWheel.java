/*
 * Shows a wheel item's text in two forms: the full text kept in realText and, when the view is
 * already larger than the normal size and the text has more than five characters, a shortened
 * displayText. setFormatText fills both, and setTextSizeAndText then picks which one to show as
 * the size switches.
 */
package com.cyvaza.vip.framework.wheelwidget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

public class FPTextViewForWheel extends TextView {
    /**
     * Sizes in sp, shared by every instance and also handed to the dialog's wheel adapters.
     */
    public static int selectedTextSize = 20;
    public static int normalTextSize = 16;

    public String realText;

    public String displayText;

    public FPTextViewForWheel(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public String getRealText() {
        return realText;
    }

    /**
     * 设置要展示给用户的文本
     * @param displayText 完整文本，字号较大且超过5个字符时截断为前4个字符加"..."
     */
    public void setFormatText(CharSequence displayText) {
        realText = displayText.toString();
        // getTextSize is in pixels, so 16sp is converted before comparing, and the size in effect
        // before this call decides truncation; for example, "abcdefg" at 20sp becomes "abcd...".
        if(getTextSize()>TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, normalTextSize, getResources().getDisplayMetrics()) && displayText.length()>5){
            this.displayText = displayText.toString().substring(0,4)+"...";
            super.setText(this.displayText);
        }else{
            this.displayText = null;
            super.setText(displayText, BufferType.NORMAL);
        }
    }

    /**
     * 根据字体的字号来设置要在滚轮上展示的文本
     * @param textSize 字号
     */
    public void setTextSizeAndText(float textSize){
        if(textSize <= normalTextSize){
            super.setText(realText);
        }else{
            if(!TextUtils.isEmpty(displayText)) {
                super.setText(displayText);
            }
        }
        super.setTextSize(textSize);
    }
}
