/*
 * Drives a photo grid whose first cell is an add-photo button and whose other cells show photos
 * with rounded corners. getItemViewType picks the cell type from the position, onCreateViewHolder
 * inflates the matching layout, and onBindViewHolder wires taps to the PhotoActionListener. The
 * add cell and the photo cells both report onPhotoClick with the adapter position, so the listener
 * tells them apart by position 0. Only photo cells report long presses.
 */
package com.cyvaza.vip.center.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvaza.vip.center.R;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.sdk.glide.ImageLoader;
import com.sdk.imageoption.ImageOptions;
import com.sdk.profile2.PhotoInfo;

import java.util.List;

public class UserPhotoRecAdapter extends RecyclerView.Adapter {


    //第一个条目是添加图片显示条目
    public static final int TYPE_FIRST = 1;

    //显示照片数据
    public static final int TYPE_SECOND = 2;

    public Context context;
    public PhotoActionListener listener;
    /**
     * Entry 0 is never loaded as a photo because its cell is the add button. A list of four shows
     * the add cell plus photos 1 to 3, and an empty list shows no cells at all, not even the add
     * button.
     */
    public List<PhotoInfo> photos;

    public UserPhotoRecAdapter(Context context, List<PhotoInfo> photos, PhotoActionListener listener) {
        this.context = context;
        this.photos = photos;
        this.listener = listener;

    }

    @Override
    public int getItemCount() {
        return photos.size();
    }

    /**
     * @param holder
     * @param position 根据position的值决定当前条目要显示的内容
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {

        // Branching on holder class works because each holder was created from getItemViewType for
        // its position, so position 0 always gets a ViewHolderFirst.
        if (holder instanceof ViewHolderFirst) {

            ((ViewHolderFirst) holder).getAddView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //添加图片按钮点击事件
                    listener.onPhotoClick(position);

                }
            });
        } else {

     // Glide's RoundedCorners takes its radius in pixels, so the 13 is not scaled by screen
     // density.
     ImageLoader.with(context).load(photos.get(position).getUrl()).apply(ImageOptions.withTransform(new RoundedCorners(13))).into(((ViewHolderSecond) holder).getPhotoView());
            ((ViewHolderSecond) holder).getPhotoView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //照片点击事件
                    listener.onPhotoClick(position);

                }
            });
            ((ViewHolderSecond) holder).getPhotoView().setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    //照片长按点击事件
                    listener.onPhotoLongPress(position);
                    // Returning true consumes the long press, so the photo's click listener does
                    // not also fire.
                    return true;
                }
            });

        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        RecyclerView.ViewHolder holder = null;

        // getItemViewType only returns 1 or 2, so one of these branches always runs and the holder
        // is set.
        if (viewType == TYPE_FIRST) {
            View inflate = LayoutInflater.from(context).inflate(R.layout.fp_user_photo_first_item, null);
            holder = new ViewHolderFirst(inflate);
        } else if (viewType == TYPE_SECOND) {
            View inflate = LayoutInflater.from(context).inflate(R.layout.fp_user_photo_second_item, null);
            holder = new ViewHolderSecond(inflate);
        }


        return holder;
    }


    /**
     * @param position
     * @return 通过设置条目类型判定RecyclerView显示第几个条目是添加图片，后面是照片
     */
    @Override
    public int getItemViewType(int position) {
        // These literals equal TYPE_FIRST and TYPE_SECOND and must stay in step with them for
        // onCreateViewHolder's checks to match.
        if (position == 0) {
            return 1;
        }
        return 2;
    }

    public interface PhotoActionListener {
        void onPhotoLongPress(int adapterPos);

        void onPhotoClick(int adapterPos);
    }


    public class ViewHolderFirst extends RecyclerView.ViewHolder {

        public final RelativeLayout addView;

        public ViewHolderFirst(@NonNull View itemView) {
            super(itemView);
            addView = itemView.findViewById(R.id.user_photo_add);
        }

        public RelativeLayout getAddView() {
            return addView;
        }
    }

    public class ViewHolderSecond extends RecyclerView.ViewHolder {

        public final ImageView photoView;

        public ViewHolderSecond(@NonNull View itemView) {
            super(itemView);
            photoView = itemView.findViewById(R.id.user_photo_image);
        }

        public ImageView getPhotoView() {
            return photoView;
        }
    }
}
