/*
 * An EditText that takes a SpanLengthWatcher as its text-change listener.
 */
package syvelio.app.effect.expressions.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

import com.sdk.watcher.SpanLengthWatcher;

/** An EditText whose input is checked and reported by a SpanLengthWatcher. */
public class AEExpressionSpanEditText extends AppCompatEditText {

    public AEExpressionSpanEditText(Context context) {
        super(context);
    }

    public AEExpressionSpanEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSpanLengthWatcher(SpanLengthWatcher watcher) {
        // This adds a listener rather than replacing one. Calling it twice leaves both watchers
        // active.
        addTextChangedListener(watcher);
    }
}
