package syvelio.app.effect.flow;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/** A FlowLayout whose children are the tag views of an adapter; a tap on a tag reports its index. */
public class TagFlowLayout extends FlowLayout {

    /** Tag click listener (callers use these short names): a(view, position, parent). */
    public interface c {
        boolean a(View view, int position, FlowLayout parent);
    }

    private c onTagClickListener;

    public TagFlowLayout(Context context) {
        super(context);
    }

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(TagAdapter adapter) {
        removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            final int position = i;
            final View tag = adapter.getView(this, i);
            tag.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onTagClickListener != null) {
                        onTagClickListener.a(tag, position, TagFlowLayout.this);
                    }
                }
            });
            addView(tag);
        }
    }

    public void setOnTagClickListener(c listener) {
        this.onTagClickListener = listener;
    }
}
