/*
 * Requests runtime permissions for either a host screen or a requesting fragment, depending on
 * which constructor was used. Each request first drops the permissions that are already granted.
 * If none remain, the result is delivered at once; otherwise the system dialog starts with
 * REQUEST_CODE, and onRequestPermissionsResult works out the denied list. deliver sends the
 * outcome to the pending PermissionRequest set by handleRequest if there is one, else to the host,
 * else to the requester, and it clears the pending request so that it is answered only once.
 */
package com.sdk.permissionimpl;

import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.sdk.permission.PermissionHelper;
import com.sdk.permission.PermissionHost;
import com.sdk.permissionhelper.PermissionRequester;
import com.sdk.permissionlistener.PermissionListener;
import com.sdk.permissionrequest.PermissionRequest;

import java.util.ArrayList;

import syvelio.framework.dialog.permission.MagePermissionDialog;

/**
 * 默认的权限管理器，基于 Android 自带的运行时权限
 */
public class DefaultPermissionHelper implements PermissionHelper {

    /**
     * Results that arrive with any other request code are ignored.
     */
    public static final int REQUEST_CODE = 0x3E8;

    public PermissionHost host;
    public PermissionRequester requester;
    public PermissionRequest pendingRequest;
    /**
     * The missing permissions of the latest request, kept so that a result arriving with an empty
     * permissions array (an interrupted request) can report all of them as denied.
     */
    private String[] requestedPermissions;

    public DefaultPermissionHelper(PermissionHost host) {
        this.host = host;
    }

    public DefaultPermissionHelper(PermissionRequester requester) {
        this.requester = requester;
    }

    /**
     * The host takes priority; a requester that is not a Fragment yields null.
     */
    public Activity getActivity() {
        if (host != null)
            return host.getActivity();
        return requester instanceof Fragment ? ((Fragment) requester).getActivity() : null;
    }

    /**
     * Keeps the input order: for example, [CAMERA, RECORD_AUDIO] with only CAMERA granted gives
     * [RECORD_AUDIO].
     */
    public String[] findMissing(String[] permissions) {
        ArrayList<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(getActivity(), permission) != PackageManager.PERMISSION_GRANTED)
                missing.add(permission);
        }
        return missing.toArray(new String[0]);
    }

    @Override
    public void checkPermissions(String[] permissions) {
        // Clearing the pending request sends the result to the host or requester instead of to an
        // earlier PermissionRequest.
        pendingRequest = null;
        request(permissions);
    }

    @Override
    public void requestPermissions(String[] permissions) {
        pendingRequest = null;
        request(permissions);
    }

    @Override
    public void handleRequest(PermissionRequest request) {
        // Set before request() runs, because request may deliver synchronously when every
        // permission is already granted.
        pendingRequest = request;
        request(request.getPermissions());
    }

    private void request(String[] permissions) {
        String[] missing = findMissing(permissions);
        requestedPermissions = missing;
        // When nothing is missing, the answer goes out at once with an empty denied list, which
        // each receiver in deliver treats as granted.
        if (missing.length == 0) {
            deliver(missing);
        } else if (host == null && requester instanceof Fragment) {
            ((Fragment) requester).requestPermissions(missing, REQUEST_CODE);
        } else {
            // Used for a host and for a requester that is not a Fragment; the fragment branch
            // above sends the result to the fragment's own callback instead.
            ActivityCompat.requestPermissions(getActivity(), missing, REQUEST_CODE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != REQUEST_CODE)
            return;
        // An empty result for a non-empty request counts as every requested permission being
        // denied.
        if (permissions.length == 0 && requestedPermissions != null && requestedPermissions.length > 0) {
            deliver(requestedPermissions);
            return;
        }
        ArrayList<String> denied = new ArrayList<>();
        for (int i = 0; i < permissions.length; i++) {
            // A permission with no matching grant entry counts as denied: for example, permissions
            // [A, B] with grants [GRANTED] gives denied [B].
            if (i >= grantResults.length || grantResults[i] != PackageManager.PERMISSION_GRANTED)
                denied.add(permissions[i]);
        }
        deliver(denied.toArray(new String[0]));
    }

    private void deliver(String[] denied) {
        // Read and cleared before calling out, so a callback that starts a new request through
        // handleRequest does not have that request wiped afterwards.
        PermissionRequest request = pendingRequest;
        pendingRequest = null;
        if (request != null) {
            if (denied.length == 0) request.onGranted();
            else request.onDenied(denied);
        } else if (host != null) {
            if (denied.length == 0) host.onPermissionsGranted();
            else host.onPermissionsDenied(denied);
        } else if (requester != null) {
            if (denied.length == 0) requester.onPermissionsGranted();
            else requester.onPermissionsDenied(denied);
        }
    }

    @Override
    public void showPermissionDialog(PermissionListener permissionListener) {
        Activity activity = getActivity();
        // The dialog is shown only for an AppCompatActivity; for anything else, including null,
        // nothing happens.
        if (!(activity instanceof AppCompatActivity))
            return;
        MagePermissionDialog dialog = new MagePermissionDialog((AppCompatActivity) activity);
        dialog.setPermission(permissionListener);
        dialog.show();
    }
}
