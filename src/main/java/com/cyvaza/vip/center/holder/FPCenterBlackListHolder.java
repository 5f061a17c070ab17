/*
 * Binds one row of the blacklist screen from a LikeMeBean. The row shows avatar, nickname,
 * monologue, a tag group built from a UserProfile made on each bind, and a heart icon shown unless
 * likeStatus is 1. Clicking the avatar opens the user's profile. Clicking the toChat view posts a
 * form request to /relation/updateUserRelation for that user. On business success it shows a toast
 * and reports the user's index in ProfileDao's shared list to the host FPCenterBlackListActivity
 * through onCountChanged.
 */
package com.cyvaza.vip.center.holder;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import syvelio.framework.view.image.CircleImageView;
import syvelio.framework.viewholder.MageViewHolderForActivity;

import com.cyvaza.vip.center.R;
import com.cyvaza.vip.center.activity.FPCenterBlackListActivity;
import com.cyvaza.vip.framework.view.FPUserTagGroup;
import com.sdk.api.ActionDispatchHandler;
import com.sdk.fpcenter.LikeMeBean;
import com.sdk.glide.ImageLoader;
import com.sdk.navigation.ProfileNavigator;
import com.sdk.http.HttpRequest;
import com.sdk.manager.ProfileDao;
import com.sdk.profile2.UserProfile;
import com.sdk.request.EncodedText;
import com.sdk.request.RequestFactory;

import org.json.JSONObject;

public class FPCenterBlackListHolder extends MageViewHolderForActivity<FPCenterBlackListActivity, LikeMeBean> {
    public static final int LAYOUT_ID = R.layout.fp_center_activity_black_list_rec;

    //RecyclerViewItem里的各个控件变量
    public CircleImageView civAvatar;
    public TextView tvNickname;
    public ImageView ivIdentity;
    public ImageView likeImage;
    public FPUserTagGroup tagGroupView;
    public TextView tvDeclaration;
    public TextView toChat;

    public FPCenterBlackListHolder(@NonNull Activity activity, @NonNull View itemView) {
        super(activity, itemView);
    }

    @Override
    public void findViews() {
        civAvatar = (CircleImageView) findViewById(R.id.fp_center_likeme_avatar);
        tvNickname = (TextView) findViewById(R.id.fp_center_likeme_nickname);
        ivIdentity = (ImageView) findViewById(R.id.fp_center_likeme_identity);
        likeImage = (ImageView) findViewById(R.id.fp_center_likeme_like);
        tagGroupView = (FPUserTagGroup) findViewById(R.id.fp_center_likeme_user_tags);
        tvDeclaration = (TextView) findViewById(R.id.fp_center_likeme_declaration);
        toChat = (TextView) findViewById(R.id.fp_center_likeme_chat);

        // Listeners are set once in findViews and call getData() at click time, so after the
        // holder is rebound they act on the new row.
        civAvatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ProfileNavigator.openProfile(getActivity(), getData().getUid());
            }
        });

        /**
         * 解除拉黑
         */
        toChat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The bean is captured at click time because the holder may be rebound to another
                // row before the reply arrives. Calling getData() inside the callback could then
                // return a different user.
                final LikeMeBean user = getData();
                /**
                 * 拉黑相关
                 */
                ((HttpRequest) ((HttpRequest)
                        RequestFactory.createRequest().setDescription("拉黑此人")
                                .addParam("toUserId", getData().getUid())
                                .setUrl(EncodedText.getText() + "/relation/updateUserRelation")
                                .bind(getActivity())
                                .asFormRequest()
                                .addParam("relationType", "4"))
                        .addParam("relationStatus", "1"))
                        .send(new ActionDispatchHandler() {
                            @Override
                            public void onCustomAction(JSONObject extra) {

                            }

                            @Override
                            public void onBusinessError(int responseCode, String msg, JSONObject extra) {

                            }

                            @Override
                            public void onBusinessSuccess(int responseCode, JSONObject userData, JSONObject extra) {


                                // The row is looked up by its user when the answer arrives, so
                                // scrolling or an earlier removal cannot shift it.
                                getActivity().showToast("取消成功", Toast.LENGTH_LONG);
                                int position = ProfileDao.getInstance().getData().indexOf(user);
                                // indexOf matches by the bean's equals. A result of -1 means the
                                // user is no longer in the shared list, and onCountChanged is then
                                // skipped.
                                if (position != -1) {
                                    getActivity().onCountChanged(position);
                                }

                            }
                        });
            }
        });
    }

    @Override
    public void loadData() {
        ImageLoader.with(civAvatar).load(getData().getPhoto()).into(civAvatar);
        tvNickname.setText(getData().getNickName());
        tvDeclaration.setText(getData().getMonologue());
        UserProfile mCurrentLabelUser = new UserProfile();
        mCurrentLabelUser.setAge(getData().getAge());
        mCurrentLabelUser.setGender(getData().getSex());
        mCurrentLabelUser.setIdentity(getData().getLevel());
        // A null city name falls back to the province, so a user with no city and province P gets
        // P as the tag's city.
        if (getData().getCityName() == null) {
            mCurrentLabelUser.setSiteCityName(getData().getProvinceName());
        } else {
            mCurrentLabelUser.setSiteCityName(getData().getCityName());
        }
        tagGroupView.setUser(mCurrentLabelUser);
        // likeStatus 1 hides the heart; any other value, including 0, shows it.
        if (getData().getLikeStatus() == 1) {
            likeImage.setVisibility(View.GONE);
        } else {
            likeImage.setVisibility(View.VISIBLE);
        }
    }
}
