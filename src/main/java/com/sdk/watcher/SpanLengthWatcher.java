/*
 * Filters an Editable after each change: it removes disallowed English letters and symbols and any
 * excess run of consecutive line breaks. It then truncates the text to maxLength and reports the
 * resulting length.
 */
package com.sdk.watcher;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 输入限制：最大长度、连续回车数、是否允许符号和英文字母；每次输入后报告当前长度
 */
public abstract class SpanLengthWatcher implements TextWatcher {

    public int maxLength = Integer.MAX_VALUE;
    public boolean limitLineBreaks = false;
    public int maxContinueBr = 2;
    public boolean allowSymbols = true;
    public boolean allowEnglish = true;
    public boolean editing = false;

    public abstract void onLengthChanged(int currentInput, int totalInput);

    public void onMaxEnterReached(int maxContinueBr) {
    }

    public void setMaxLength(int maxLength) {
        this.maxLength = maxLength;
    }

    public void setLimitLineBreaks(boolean limitLineBreaks) {
        this.limitLineBreaks = limitLineBreaks;
    }

    public void setAllowSymbols(boolean allowSymbols) {
        this.allowSymbols = allowSymbols;
    }

    public void setAllowEnglish(boolean allowEnglish) {
        this.allowEnglish = allowEnglish;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // The deletions below fire afterTextChanged again; the editing flag turns those nested
        // calls into no-ops.
        if (editing)
            return;
        editing = true;
        int brRun = 0;
        for (int i = 0; i < s.length(); ) {
            char c = s.charAt(i);
            brRun = c == '\n' ? brRun + 1 : 0;
            boolean english = (c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z');
            // Chinese characters and other letters count as letters, not symbols, and whitespace,
            // line breaks included, is never a symbol.
            boolean symbol = !Character.isLetterOrDigit(c) && !Character.isWhitespace(c);
            if ((!allowEnglish && english) || (!allowSymbols && symbol) || (limitLineBreaks && brRun > maxContinueBr)) {
                s.delete(i, i + 1);
                // brRun is undone for the removed break, so the next break is tested at the same
                // count. With maxContinueBr 2, "a\n\n\n\nb" loses its third and fourth breaks,
                // fires onMaxEnterReached twice and leaves "a\n\nb".
                if (brRun > maxContinueBr) {
                    brRun--;
                    onMaxEnterReached(maxContinueBr);
                }
            } else {
                i++;
            }
        }
        if (s.length() > maxLength)
            s.delete(maxLength, s.length());
        editing = false;
        // The second argument passed is maxLength, not a count taken from the text.
        onLengthChanged(s.length(), maxLength);
    }
}
