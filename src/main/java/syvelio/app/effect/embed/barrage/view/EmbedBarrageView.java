package syvelio.app.effect.embed.barrage.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.sdk.barrageitem.BarrageItem;
import com.sdk.barragelistener.BarrageStatusListener;

/**
 * Shows one barrage item over the page: a(item) puts the item's view in, g() adds this view to the
 * activity's window at the channel's top and runs it from the right edge out at the left, then
 * removes it and tells the listener onItemEnd. The embed level orders it above lower levels.
 */
public class EmbedBarrageView extends FrameLayout {
    private static final long RUN_MS = 6000L;

    private int channelTop;
    private BarrageItem item;
    private BarrageStatusListener listener;

    public EmbedBarrageView(Context context) {
        super(context);
    }

    public void setEmbedLevel(int embedLevel) {
        setTranslationZ(embedLevel);
    }

    public void setChannelTop(int channelTop) {
        this.channelTop = channelTop;
    }

    public void setBarrageStatusListener(BarrageStatusListener listener) {
        this.listener = listener;
    }

    public void a(BarrageItem item) {
        this.item = item;
        removeAllViews();
        addView(item.createView(getContext()));
        if (listener != null) {
            listener.onViewChanged(this, item);
        }
    }

    public void g() {
        final ViewGroup window = (ViewGroup) ((Activity) getContext()).getWindow().getDecorView();
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.topMargin = Math.max(channelTop, 0);
        window.addView(this, params);
        setTranslationX(window.getWidth());
        post(new Runnable() {
            @Override
            public void run() {
                animate().translationX(-getWidth()).setDuration(RUN_MS).setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        window.removeView(EmbedBarrageView.this);
                        if (listener != null) {
                            listener.onItemEnd(item);
                        }
                    }
                }).start();
            }
        });
    }
}
