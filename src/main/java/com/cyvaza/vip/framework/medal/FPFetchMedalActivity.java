/*
 * Shows a medal the user has earned, taken from the Serializable "medal" extra of the launching
 * Intent. onCreate ends the activity at once if no medal arrived. Otherwise it inflates the
 * layout, binds the name, requirement text and optional image, and registers the wall and close
 * views with onClick.
 */
package com.cyvaza.vip.framework.medal;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.cyvaza.vip.framework.R;
import com.cyvaza.vip.framework.base.activity.FPBaseActivityTemplate;
import com.cyvaza.vip.framework.bean.FPMedal;
import com.sdk.imagepicker.StringUtils;
import com.sdk.glide.ImageLoader;
import com.sdk.router.PageRouter;

import org.json.JSONObject;

/**
 * 功能描述：获得勋章
 */
public class FPFetchMedalActivity extends FPBaseActivityTemplate implements View.OnClickListener {
    @Override
    public void onJsonData(JSONObject jsonObject) {

    }

    public TextView nameView;
    public TextView requireView;
    public TextView wallView;
    public ImageView imageView;
    public ImageView closeView;

    public FPMedal medal;

    @Override
    public void onClick(View view) {

        // The wall button opens the medal wall before closing; the close button only closes.
        if (view.getId() == R.id.fp_medal_wall) {
            PageRouter.build("FP007_0010").go(this);
            finish();
        } else if (view.getId() == R.id.fp_medal_close) {
            finish();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getIntent().hasExtra("medal")) {
            medal = (FPMedal) getIntent().getSerializableExtra("medal");
        }

        // This covers both a missing extra and one that deserialises to null. The activity
        // finishes before setContentView, so no view lookup or medal getter below can run without
        // a medal.
        if (medal == null) {
            finish();
            return;
        }
        setContentView(R.layout.fp_fetch_medal_activity);

        initWindow();
        initPage();

        nameView = findViewById(R.id.fp_medal_name);
        requireView = findViewById(R.id.fp_medal_require);
        wallView = findViewById(R.id.fp_medal_wall);
        imageView = findViewById(R.id.fp_medal_image);
        closeView = findViewById(R.id.fp_medal_close);

        wallView.setOnClickListener(this);
        closeView.setOnClickListener(this);

        // 同步数据
        nameView.setText(medal.getName());
        // The requirement value is shown after a fixed label prefix rather than on its own.
        requireView.setText("任务达成: " + medal.getReachCon());
        // The image loads only for a non-empty URL; otherwise imageView keeps whatever the layout
        // gives it.
        if (!StringUtils.isEmpty(medal.getImageUrl())) {
            ImageLoader.with(this).load(medal.getImageUrl()).into(imageView);
        }
    }

}
