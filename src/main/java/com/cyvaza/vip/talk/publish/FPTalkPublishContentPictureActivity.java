/*
 * Compose screen for a picture topic, built from the base activity's hooks: it inflates the
 * content layout and a publish button and creates a TalkPicturePublisher presenter. bindViews
 * opens a multi-select image picker with camera and preview. onActivityResult turns the returned
 * paths into PublishImageBean objects for the presenter, and publish, back and picture removal are
 * forwarded to that presenter. The shared VoteStore is cleared during layout setup, and its count
 * caps how many images the picker allows.
 */
package com.cyvaza.vip.talk.publish;

import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.cyvaza.vip.framework.base.activity.FPBaseActivityBackTitleRightContent;
import com.cyvaza.vip.talk.R;
import com.sdk.device.BitmapUtils;
import com.sdk.store.VoteStore;
import com.sdk.publish2.TalkPicturePublisher;
import com.sdk.imagepicker.ImageSelector;
import com.sdk.talk2.PublishImageBean;

import java.util.ArrayList;

/**
 * 描述：发表照片话题的内容界面
 */
public class FPTalkPublishContentPictureActivity extends FPBaseActivityBackTitleRightContent {

    /**
     * This request code is passed to the picker and matched in onActivityResult; results that
     * carry any other code are ignored here.
     */
    public static final int REQUEST_CODE_PICK_PICTURES = 0X11;

    public TalkPicturePublisher presenter;

    public static TalkPicturePublisher getPresenter(FPTalkPublishContentPictureActivity activity) {
        return activity.presenter;
    }

    @Override
    public void onBackClicked() {
        presenter.handleExit(1);
    }

    @Override
    public void initTitleText(TextView tvTitle) {
        tvTitle.setText("冒个泡");
    }

    @Override
    public void initLayout() {
        setLayoutMode(1);

        // Clears the shared VoteStore singleton, so a count left from an earlier screen does not
        // lower the picker limit in bindViews.
        VoteStore.getInstance().clear();
    }

    @Override
    public void initContentFrame(FrameLayout content) {
        View view = View.inflate(this, R.layout.fp_talk_publish_picture_content_activiy, null);
        content.addView(view);
    }

    @Override
    public void initRightFrame(FrameLayout rightContent) {
        View rightContentView = View.inflate(this, R.layout.fp_talk_publish_activity_right_btn, null);
        rightContent.addView(rightContentView);

        bindCommitButton(rightContentView);
    }

    @Override
    public void initPersenter(View rootView) {
        presenter = new TalkPicturePublisher(this, rootView, this);
    }

    public void bindViews() {
        // This evaluates to 10 minus the store count: a count of 1 allows 9 images, and a count of
        // 4 allows 6.
        int maxCanSelect = 9 - (VoteStore.getInstance().getCount() - 1);
        ImageSelector
                .newBuilder()
                .setShowCamera(true)
                .setSingleMode(false)
                .setShowPreview(true)
                .setMaxSelectCount(maxCanSelect)
                .start(this, REQUEST_CODE_PICK_PICTURES);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only the picker's request code with non-null data is handled. resultCode is not checked,
        // and the path list is read from the "select_result" extra.
        if (requestCode == REQUEST_CODE_PICK_PICTURES && null != data) {
            setSelectedImages(data.getStringArrayListExtra("select_result"));
        }
    }

    /**
     * 设置选中的图片
     */
    private void setSelectedImages(ArrayList<String> selectImages) {

        // Each picked path becomes one bean, in pick order. Width and height are read from the
        // image file, and type is 2 (a picture) for all of them.
        ArrayList<PublishImageBean> selectResult = new ArrayList<>();

        for (int i = 0; i < selectImages.size(); i++) {

            PublishImageBean item = new PublishImageBean();

            int[] wh = BitmapUtils.getImageSize(selectImages.get(i));

            item.setImagePath(selectImages.get(i));
            item.setWeight(wh[0]);
            item.setHeight(wh[1]);
            item.setType(2);

            selectResult.add(item);
        }

        presenter.setPictures(selectResult);
    }

    /**
     * 增加发表按钮点击
     */
    private void bindCommitButton(View rightButtonContentView) {
        TextView commit = (TextView) rightButtonContentView.findViewById(R.id.fp_talk_publish_commit);
        // The listener fetches the presenter through getPresenter at click time. It therefore
        // works as long as initPersenter has run before the first tap, whichever of the two init
        // hooks came first.
        commit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getPresenter(FPTalkPublishContentPictureActivity.this).publish();
            }
        });
    }

    /**
     * 更新删除选择
     */
    public void updateSelection(int index) {
        presenter.removePicture(index);
    }

}
