/*
 * Binds one ChatInfo to a row of the action list. findViews stores the row's views, and loadData
 * then fills in the text, loads the images through ImageLoader and sets the row's click handler.
 * loadData reads the fields that findViews assigned, so it depends on findViews having run first.
 * Three avatar slots follow the first three entries of getImageUrls, and a fourth always shows a
 * fixed pink drawable. Tapping the row opens FPBrowser on a URL built from the item.
 */
package com.cyvaza.vip.framework.action.holder;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import syvelio.app.effect.image.round.RoundedImageView;
import syvelio.framework.viewholder.MageViewHolderForActivity;

import com.cyvaza.vip.framework.R;
import com.cyvaza.vip.framework.action.FPFrameworkActionActicity;
import com.cyvaza.vip.framework.browser.FPBrowser;
import com.sdk.bean.ChatInfo;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.sdk.glide.ImageLoader;
import com.bumptech.glide.request.RequestOptions;
import com.sdk.session.UserSession;
import com.sdk.imageoption.ImageOptions;

import org.jetbrains.annotations.NotNull;

public class FPFrameworkActionHolder extends MageViewHolderForActivity<FPFrameworkActionActicity, ChatInfo> {

    /**
     * This is the layout the findViewById calls in findViews search, so every id used there must
     * exist in it.
     */
    public final static int LAYOUT_ID = R.layout.fp_framework_action_list;

    public TextView title;
    public TextView time;
    public TextView address;
    public ImageView imageView;
    public RoundedImageView imageView1;
    public RoundedImageView imageView2;
    public RoundedImageView imageView3;
    public RoundedImageView imageView4;

    public FPFrameworkActionHolder(@NonNull @NotNull Activity activity, @NonNull @NotNull View itemView) {
        super(activity, itemView);
    }

    @Override
    public void findViews() {
        title = findViewById(R.id.fp_framework_action_list_title);
        time = findViewById(R.id.fp_framework_action_list_time);
        address = findViewById(R.id.fp_framework_action_list_address);
        imageView = findViewById(R.id.fp_framework_action_list_image);
        imageView1 = findViewById(R.id.fp_framework_action_list_image1);
        imageView2 = findViewById(R.id.fp_framework_action_list_image2);
        imageView3 = findViewById(R.id.fp_framework_action_list_image3);
        imageView4 = findViewById(R.id.fp_framework_action_list_image4);
    }

    @Override
    public void loadData() {
        // The fields map crosswise: the title view gets getContent(), and the address view gets
        // getTitle().
        title.setText(getData().getContent());
        address.setText(getData().getTitle());
        time.setText(getData().getTime());

        // The main image loads from getName(), centre-cropped and rounded by 20 px.
        ImageLoader.with(getActivity())
                .load(getData().getName())
                .apply(new RequestOptions().transform(
                        new CenterCrop(),
                        new RoundedCorners(20)
                ))
                .into(imageView);

        // getImageUrls() must hold at least three entries, or get throws
        // IndexOutOfBoundsException. A null entry clears that slot instead of loading.
        if (getData().getImageUrls().get(0) != null) {
            // Each avatar slot is circle-cropped through ImageOptions.withTransform.
            ImageLoader.with(getActivity())
                    .load(getData().getImageUrls().get(0))
                    .apply(ImageOptions.withTransform(new CircleCrop()))
                    .into(imageView1);
        } else {
            // Clearing both the pending load and the drawable keeps a reused row from showing an
            // image bound to earlier data.
            clearImage(imageView1);
        }

        if (getData().getImageUrls().get(1) != null) {
            ImageLoader.with(getActivity())
                    .load(getData().getImageUrls().get(1))
                    .apply(ImageOptions.withTransform(new CircleCrop()))
                    .into(imageView2);
        } else {
            clearImage(imageView2);
        }

        if (getData().getImageUrls().get(2) != null) {
            ImageLoader.with(getActivity())
                    .load(getData().getImageUrls().get(2))
                    .apply(ImageOptions.withTransform(new CircleCrop()))
                    .into(imageView3);
        } else {
            clearImage(imageView3);
        }

        // This slot ignores the data and always shows the same local drawable, circle-cropped.
        ImageLoader.with(getActivity())
                .load(getActivity().getDrawable(R.drawable.fp_framework_action_pink))
                .apply(ImageOptions.withTransform(new CircleCrop()))
                .into(imageView4);

        // Each loadData call sets a new listener that replaces the old one. The listener reads
        // getData() at tap time, so it uses whatever item the holder holds at that moment.
        getItemView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Example: getExtra() "page", uid 42 and getCount() 7 give "page?uid=42&hd_id=7".
                // The values are concatenated as they are, with no URL encoding.
                FPBrowser.launch(getActivity(), getData().getExtra() + "?uid=" + UserSession.getInstance().getUid() + "&hd_id=" + getData().getCount());
            }
        });
    }

    /**
     * Calls ImageLoader.clear to cancel any request targeting the view, then sets a null drawable
     * so the slot is empty at once.
     */
    private void clearImage(ImageView view) {
        ImageLoader.with(getActivity()).clear(view);
        view.setImageDrawable(null);
    }
}
