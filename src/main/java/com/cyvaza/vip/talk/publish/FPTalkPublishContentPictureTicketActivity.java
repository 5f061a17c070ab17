/*
 * Compose screen for a picture topic, backed by a PicturePublishPage presenter and by PictureStore
 * and TicketStore. bindViews opens a multi-select picker whose limit comes from PictureStore, and
 * onActivityResult converts the returned paths into PublishImageBean objects for the presenter.
 * Publish goes through validateAndPublish and back goes through confirmExit. Three index-based
 * callbacks route to opening an input dialog, removing a picture and removing a vote.
 */
package com.cyvaza.vip.talk.publish;

import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.cyvaza.vip.framework.base.activity.FPBaseActivityBackTitleRightContent;
import com.cyvaza.vip.talk.R;
import com.sdk.device.BitmapUtils;
import com.sdk.store.PictureStore;
import com.sdk.store.TicketStore;
import com.sdk.publish2.PicturePublishPage;
import com.sdk.imagepicker.ImageSelector;
import com.sdk.talk2.PublishImageBean;

import java.util.ArrayList;

/**
 * 描述：发表照片话题的内容界面
 */
public class FPTalkPublishContentPictureTicketActivity extends FPBaseActivityBackTitleRightContent {

    /**
     * This code only has to match the check in this activity's onActivityResult; the picker
     * returns it with the selection.
     */
    public static final int REQUEST_CODE_PICK_PICTURES = 0X11;

    public PicturePublishPage presenter;

    public static PicturePublishPage getPresenter(FPTalkPublishContentPictureTicketActivity activity) {
        return activity.presenter;
    }

    @Override
    public void onBackClicked() {
        presenter.confirmExit();
    }

    @Override
    public void initTitleText(TextView tvTitle) {
        tvTitle.setText("冒个泡");
    }

    @Override
    public void initLayout() {
        setLayoutMode(1);

        // Both shared singleton stores are cleared here, so the screen starts with no pictures or
        // tickets left from an earlier use.
        PictureStore.getInstance().clear();

        TicketStore.getInstance().clear();
    }

    @Override
    public void initContentFrame(FrameLayout content) {
        View view = View.inflate(this, R.layout.fp_talk_publish_picture_content_ticket_activiy, null);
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
        presenter = new PicturePublishPage(this, rootView, this);
    }

    public void bindViews() {
        // This is 10 minus PictureStore's count: a count of 3 leaves room for 7 images, and a
        // count of 1 allows 9.
        int maxCanSelect = 9 - (PictureStore.getInstance().getCount() - 1);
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

        // A null data intent is skipped, and the result code itself is not checked.
        if (requestCode == REQUEST_CODE_PICK_PICTURES && null != data) {
            setSelectedImages(data.getStringArrayListExtra("select_result"));
        }
    }

    /**
     * 设置选中的图片
     */
    private void setSelectedImages(ArrayList<String> selectImages) {

        // Each selected path becomes one bean in selection order, with its size read from the file
        // and type set to 2 (a picture).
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
        commit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The presenter is looked up when the button is tapped rather than captured when
                // the listener is set, so the button works once initPersenter has run.
                getPresenter(FPTalkPublishContentPictureTicketActivity.this).validateAndPublish();
            }
        });
    }

    /**
     * 监听点击，初始化编辑界面
     */
    public void updateFirstOption(int index) {
        // Each of these three callbacks passes the index unchanged to a single presenter call: the
        // input dialog, picture removal or vote removal.
        presenter.showContentInputDialog(index);
    }

    /**
     * 监听点击，删除当前图片选择
     */
    public void updateSecondOption(int index) {
        presenter.removePicture(index);
    }

    /**
     * 监听点击，删除当前投票选择
     */
    public void updateThirdOption(int index) {
        presenter.removeVote(index);
    }

}
