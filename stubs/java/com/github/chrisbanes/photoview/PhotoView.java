// Stand-in for com.github.chrisbanes.photoview.PhotoView (the PhotoView library, not served by
// a registry we use): an ImageView that fits the whole image in the view; no pinch zoom.
package com.github.chrisbanes.photoview;

import android.content.Context;

import androidx.appcompat.widget.AppCompatImageView;

public class PhotoView extends AppCompatImageView {

    public PhotoView(Context context) {
        super(context);
        setScaleType(ScaleType.FIT_CENTER);
    }
}
