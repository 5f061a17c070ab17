/*
 * Stand-in for q.rorbin.badgeview.QBadgeView (the BadgeView library, not served by any registry): a red badge
 * (dot, number or text) drawn over a corner of the view it is bound to. Only the members the app calls.
 */
package q.rorbin.badgeview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

public class QBadgeView extends View {

    private View target;
    private int gravity = Gravity.END | Gravity.TOP;
    private float offsetX, offsetY;
    private float textSize;
    private boolean showShadow;
    // null: hidden; "": a plain dot
    private String badgeText;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public QBadgeView(Context context) {
        super(context);
        textSize = sp(11);
    }

    /** Lays the badge over the target, as a sibling filling the target's parent (a FrameLayout). */
    public QBadgeView bindTarget(View target) {
        this.target = target;
        if (getParent() != null) {
            ((ViewGroup) getParent()).removeView(this);
        }
        ((ViewGroup) target.getParent()).addView(this,
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return this;
    }

    /** 0 hides the badge, a negative number shows a dot, above 99 shows "99+". */
    public QBadgeView setBadgeNumber(int number) {
        return show(number == 0 ? null : number < 0 ? "" : number > 99 ? "99+" : String.valueOf(number));
    }

    public QBadgeView setBadgeText(String text) {
        return show(text);
    }

    /**
     * The animate flag is ignored, so the badge is hidden at once. The library plays its dismiss
     * animation when the flag is true.
     */
    public void hide(boolean animate) {
        show(null);
    }

    public QBadgeView setBadgeGravity(int gravity) {
        this.gravity = gravity;
        invalidate();
        return this;
    }

    public QBadgeView setGravityOffset(float offsetX, float offsetY, boolean isDpValue) {
        this.offsetX = isDpValue ? dp(offsetX) : offsetX;
        this.offsetY = isDpValue ? dp(offsetY) : offsetY;
        invalidate();
        return this;
    }

    public QBadgeView setBadgeTextSize(float size, boolean isSpValue) {
        textSize = isSpValue ? sp(size) : size;
        invalidate();
        return this;
    }

    public QBadgeView setShowShadow(boolean showShadow) {
        this.showShadow = showShadow;
        invalidate();
        return this;
    }

    private QBadgeView show(String text) {
        badgeText = text;
        setVisibility(text == null ? GONE : VISIBLE);
        invalidate();
        return this;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (badgeText == null || target == null) {
            return;
        }
        paint.setTextSize(textSize);
        float h = badgeText.isEmpty() ? dp(8) : textSize + dp(4);
        float w = Math.max(h, badgeText.isEmpty() ? h : paint.measureText(badgeText) + dp(8));
        // Only left or right and bottom or top are told apart here. Any other horizontal gravity
        // lands on the right edge and any other vertical gravity on the top. The library also
        // centres the badge for its CENTER gravities and throws on gravities it does not support.
        int horizontal = Gravity.getAbsoluteGravity(gravity, getLayoutDirection()) & Gravity.HORIZONTAL_GRAVITY_MASK;
        float left = horizontal == Gravity.LEFT ? target.getLeft() + offsetX : target.getRight() - offsetX - w;
        float top = (gravity & Gravity.VERTICAL_GRAVITY_MASK) == Gravity.BOTTOM
                ? target.getBottom() - offsetY - h : target.getTop() + offsetY;
        RectF rect = new RectF(left, top, left + w, top + h);
        if (showShadow) {
            paint.setColor(0x33000000);
            canvas.drawRoundRect(new RectF(rect.left, rect.top + dp(1), rect.right, rect.bottom + dp(1)), h / 2, h / 2, paint);
        }
        paint.setColor(Color.RED);
        canvas.drawRoundRect(rect, h / 2, h / 2, paint);
        paint.setColor(Color.WHITE);
        paint.setTextAlign(Paint.Align.CENTER);
        canvas.drawText(badgeText, rect.centerX(), rect.centerY() - (paint.ascent() + paint.descent()) / 2, paint);
    }

    private float dp(float value) {
        return value * getResources().getDisplayMetrics().density;
    }

    private float sp(float value) {
        return value * getResources().getDisplayMetrics().scaledDensity;
    }
}
