/*
 * Shows a full-screen dialog with a transparent background that lists permission items in a
 * horizontal RecyclerView, with a close button and a settings button. Items arrive through
 * loadList into a shared AdapterConfig, which is given to the adapter built in onCreate.
 * setPermission supplies the listener that the buttons consult. The settings button works in two
 * steps: the first tap opens the app settings page and switches the dialog into re-request mode,
 * and a later tap asks the host MagePermissionActivity to check the listener's permissions again.
 */
package syvelio.framework.dialog.permission;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import syvelio.framework.activity.MageActivity;
import syvelio.framework.activity.MagePermissionActivity;
import syvelio.framework.adapter.template.AdapterForActivity;
import syvelio.mage.R;

import com.sdk.adapter.AdapterBuilder;
import com.sdk.adapterconfig.AdapterConfig;
import com.sdk.itemtype.ItemTypeResolver;
import com.sdk.permissionlistener.PermissionListener;
import com.sdk.permissions.PermissionItem;
import com.sdk.permissions.PermissionUtils;

import java.util.ArrayList;

/**
 * 权限dialog
 */

public class MagePermissionDialog extends AppCompatDialog implements View.OnClickListener {

    public TextView titleView;
    public TextView closeButton;
    public TextView settingButton;
    public RecyclerView recyclerView;
    public LinearLayoutManager layoutManager;
    public AppCompatActivity activity;
    public PermissionListener permission;
    /**
     * Becomes true after the settings page is opened with a listener set and a
     * MagePermissionActivity host; the next settings tap then re-requests instead of reopening
     * settings.
     */
    public boolean needRerequest = false;
    public AdapterConfig adapterConfig;

    public MagePermissionDialog(AppCompatActivity activity) {
        super(activity);
        // Only this constructor keeps the activity. The others leave it null, so the close button
        // only dismisses and the settings button does nothing.
        this.activity = activity;
        initConfig();
    }

    public MagePermissionDialog(Context context, int theme) {
        super(context, theme);
        initConfig();
    }

    public MagePermissionDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        initConfig();
    }

    private void initConfig() {
        adapterConfig = new AdapterConfig();
    }

    public PermissionListener getPermission() {
        return permission;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_close) {
            this.dismiss();
            // Dismissal always happens first. Finishing the host needs both a listener and an
            // activity, and is then left to the listener's shouldFinishActivity.
            if (permission == null || activity == null) {
                return;
            }
            if (permission.shouldFinishActivity()) {
                activity.finish();
            }
        } else if (v.getId() == R.id.btn_setting) {
            if (activity == null) {
                return;
            }
            if (needRerequest) {
                //重新申请，如果之前没有设置PermissionListener则不会跳转申请步骤
                if (permission == null) {
                    return;
                }
                if (activity instanceof MagePermissionActivity) {
                    ((MagePermissionActivity) activity).checkPermissions(permission.getPermissions());
                    dismiss();
                }
            } else {
                PermissionUtils.openAppSettings(activity);
                // Without a listener or a MagePermissionActivity host there is nothing to
                // re-request later, so the host is finished right after the settings page is
                // opened.
                if (permission != null && activity instanceof MagePermissionActivity) {
                    settingButton.setText("重新申请");
                    needRerequest = true;
                } else {
                    activity.finish();
                }
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mage_permission_dialog);
        // -1 is MATCH_PARENT for both width and height, so the dialog covers the whole window.
        getWindow().setLayout(-1, -1);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        titleView = findViewById(R.id.title);
        closeButton = findViewById(R.id.btn_close);
        settingButton = findViewById(R.id.btn_setting);
        recyclerView = findViewById(R.id.recycler_view);
        layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);

        // The resolver returns 0 for every position, so every row is bound by
        // MagePermissionDialogHolder.
        AdapterForActivity adapter = AdapterBuilder.create(activity, new ItemTypeResolver() {
            @Override
            public int getItemType(int position) {
                return 0;
            }
        }).setConfig(adapterConfig)
                .addItemType(0, MagePermissionDialogHolder.class)
                .build();

        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(layoutManager);

        closeButton.setOnClickListener(this);
        settingButton.setOnClickListener(this);
    }

    public void setPermission(PermissionListener permission) {
        this.permission = permission;
    }

    public void loadList(ArrayList<PermissionItem> items) {
        adapterConfig.setItems(items);
    }
}
