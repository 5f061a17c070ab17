package syvelio.framework.adapter.template;

import androidx.fragment.app.Fragment;

import com.sdk.itemtype.ItemTypeResolver;

import syvelio.framework.adapter.MageAdapter;

/**
 * The list adapter of a Fragment: its holders are built from (fragment, view).
 */
public class AdapterForFragment extends MageAdapter<AdapterForFragment> {

    public AdapterForFragment(Fragment fragment, ItemTypeResolver resolver) {
        super(fragment, resolver);
    }
}
