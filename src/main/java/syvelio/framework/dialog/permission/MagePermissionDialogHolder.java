/*
 * Binds one PermissionItem to a row of the permission dialog: findViews looks up the icon and name
 * views, and loadData fills them from the item's icon resource and name.
 */
package syvelio.framework.dialog.permission;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import syvelio.framework.viewholder.MageViewHolderForActivity;
import syvelio.mage.R;

import com.sdk.permissions.PermissionItem;

public class MagePermissionDialogHolder extends MageViewHolderForActivity<AppCompatActivity, PermissionItem> {

    /**
     * Layout resource for a row; findViews expects it to contain the item_name and item_icon
     * views.
     */
    public static final int LAYOUT_ID = R.layout.mage_permission_dialog_item;
    public ImageView ivIcon;
    public TextView tvName;

    public MagePermissionDialogHolder(@NonNull Activity activity, @NonNull View itemView) {
        super(activity, itemView);
    }

    @Override
    public void findViews() {
        tvName = (TextView) findViewById(R.id.item_name);
        ivIcon = (ImageView) findViewById(R.id.item_icon);
    }

    @Override
    public void loadData() {
        // Relies on findViews having run first, otherwise ivIcon and tvName are still null.
        ivIcon.setImageResource(getData().getIconRes());
        tvName.setText(getData().getName());
    }
}
