package syvelio.app.effect.embed.panel;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * A panel added over a parent view, its content at the bottom. On first attach it inflates h() and calls m();
 * a tap outside the panel calls j(), the back key calls k(); b() closes it and then e() releases it.
 */
public abstract class EmbedBottomPanel extends FrameLayout {

    private boolean inflated;

    public EmbedBottomPanel(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setFocusableInTouchMode(true);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                j();
            }
        });
    }

    /** Closes the panel: removes it from its parent and releases it. */
    public void b() {
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
        e();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (!inflated) {
            inflated = true;
            View content = LayoutInflater.from(getContext()).inflate(h(), this, false);
            content.setClickable(true);
            addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
            m();
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            k();
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    /** Releases what the panel holds. */
    public abstract void e();

    /** Called on a tap outside the panel content. */
    public abstract void j();

    /** Called on the back key. */
    public abstract void k();

    /** The layout of the panel content. */
    public abstract int h();

    /** Called once the content is inflated. */
    public abstract void m();
}
