package syvelio.app.effect.flow;

import android.view.View;

/** Supplies the tag views of a TagFlowLayout. */
public abstract class TagAdapter {

    public abstract int getCount();

    public abstract View getView(FlowLayout parent, int position);
}
