package syvelio.framework.adapter.template;

import android.app.Activity;

import com.sdk.itemtype.ItemTypeResolver;

import syvelio.framework.adapter.MageAdapter;

/**
 * The list adapter of an Activity: its holders are built from (activity, view).
 */
public class AdapterForActivity extends MageAdapter<AdapterForActivity> {

    public AdapterForActivity(Activity activity, ItemTypeResolver resolver) {
        super(activity, resolver);
    }
}
