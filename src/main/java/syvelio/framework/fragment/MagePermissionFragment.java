/*
 * Lets a fragment request permissions through a PermissionHelper that is created lazily on first
 * use. The helper comes from MageApplication when the application is one and supplies a helper;
 * otherwise a DefaultPermissionHelper bound to this fragment is used. System results are passed on
 * to that helper, and the granted and denied callbacks are empty hooks for subclasses.
 */
package syvelio.framework.fragment;

import androidx.annotation.NonNull;

import syvelio.framework.MageApplication;

import com.sdk.permission.PermissionHelper;
import com.sdk.permissionimpl.DefaultPermissionHelper;
import com.sdk.permissionhelper.PermissionRequester;
import com.sdk.permissionlistener.PermissionListener;

/**
 * 权限Fragment
 */
public class MagePermissionFragment extends MageBaseFragment implements PermissionRequester {

    public PermissionHelper permissionHelper;

    @Override
    public void requestPermissions(String[] permissions) {
        if (permissionHelper == null) {
            permissionHelper = createPermissionHelper();
        }

        permissionHelper.requestPermissions(permissions);
    }

    public PermissionHelper createPermissionHelper() {
        PermissionHelper helper = null;
        // Needs an attached activity, since getActivity is dereferenced here.
        if (getActivity().getApplication() instanceof MageApplication) {
            helper = ((MageApplication) getActivity().getApplication()).getPermissionHelper(this);
        }

        return helper == null ? new DefaultPermissionHelper(this) : helper;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // If no request or dialog has created the helper yet, the results are ignored.
        if (permissionHelper != null) {
            permissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void onPermissionsGranted() {

    }

    @Override
    public void onPermissionsDenied(String[] permissions) {

    }

    @Override
    public void showPermissionDialog(@NonNull PermissionListener permissionListener) {
        // An unavailable listener returns before any helper is created.
        if (!permissionListener.isAvailable()) {
            return;
        }
        if (permissionHelper == null) {
            permissionHelper = createPermissionHelper();
        }

        permissionHelper.showPermissionDialog(permissionListener);
    }
}
