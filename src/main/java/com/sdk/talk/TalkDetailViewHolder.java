/*
 * Builds the talk detail screen inside rootView by inflating four sections into their frames and
 * keeping references to the content widgets. It then starts two separate requests: /say/sayInfo
 * for the talk itself and /say/discuss for the first page of comments. The order inside initViews
 * matters because bindTalkInfo writes into widgets that addContentView looks up, and loadDiscuss
 * fills the DiscussListCache singleton that the discuss adapter reads. talkInfo stays null until
 * the detail response is parsed, and until then the reply button does nothing.
 */
package com.sdk.talk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import syvelio.framework.view.image.CircleImageView;

import com.cyvaza.vip.framework.view.FPUserTagGroup;
import com.cyvaza.vip.talk.R;
import com.cyvaza.vip.talk.activity.FPTalkDetailActivity;
import com.cyvaza.vip.talk.dailog.FPTalkEditCommentDialogActivity;
import com.cyvaza.vip.talk.holder.FPTalkDiscussHolder;
import com.cyvaza.vip.talk.widget.FPVoteViewGroup;
import com.sdk.adapter.AdapterBuilder;
import com.sdk.api.ActionDispatchHandler;
import com.sdk.cache.DiscussListCache;
import com.sdk.discuss.DiscussJsonParser;
import com.sdk.glide.ImageLoader;
import com.sdk.itemtype.ItemTypeResolver;
import com.sdk.parser.TalkParser;
import com.sdk.profile2.ProfileDetail;
import com.sdk.request.EncodedText;
import com.sdk.request.RequestFactory;
import com.sdk.talk2.DiscussBean;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TalkDetailViewHolder {
    public View rootView;
    public Activity activity;
    public Context context ;
    /**
     * Sent with both requests. The reply button uses talkInfo.getTalkId() instead, taken from the
     * loaded detail.
     */
    public String talkId ;

    public TalkParser parser ;

    public FrameLayout titleFrame ;
    public FrameLayout contentFrame ;
    public FrameLayout discussFrame ;
    public FrameLayout toDiscussFrame ;

    public CircleImageView headImage ;
    public TextView nicknameText ;
    public TextView publishTimeText ;
    public FPUserTagGroup userTagGroup ;
    public ImageView hotImage ;
    public TextView titleText ;
    public LinearLayout voteParent ;
    public FPVoteViewGroup voteGroup ;
    public LinearLayout visibleView ;
    public TextView matterText ;
    public TextView participationText ;
    public TextView lookText ;
    public RecyclerView discussList ;
    /**
     * Reads its rows from DiscussListCache, so every change to that cache must be followed by a
     * notify call on this adapter.
     */
    public RecyclerView.Adapter discussAdapter ;

    /**
     * Null until the detail request succeeds and parses.
     */
    public ProfileDetail talkInfo ;

    public int pageNo ;

    public TalkDetailViewHolder(View rootView , Activity activity , Context context ,String talkId) {
        this.rootView = rootView ;
        this.activity = activity ;
        this.context = context ;
        this.talkId = talkId ;
        // Both network requests start from the constructor, so creating a holder triggers loading.
        initViews();
    }
    private void initViews() {
        titleFrame = (FrameLayout)rootView.findViewById(R.id.fp_talk_detail_title_frame) ;
        contentFrame = (FrameLayout)rootView.findViewById(R.id.fp_talk_detail_contenr_frame) ;
        discussFrame = (FrameLayout)rootView.findViewById(R.id.fp_talk_detail_discuss_frame) ;
        toDiscussFrame = (FrameLayout)rootView.findViewById(R.id.fp_talk_detail_to_discuss_frame) ;

        // The content widgets must be found before loadTalkDetail runs, because its callback binds
        // into them. addDiscussView sets up the adapter before it calls loadDiscuss.
        addTitleView(titleFrame);
        addContentView(contentFrame);
        addDiscussView(discussFrame);
        addToDiscussView(toDiscussFrame);

        loadTalkDetail(talkId);
    }


    private void addTitleView(FrameLayout titleFrame){
        // With a null parent, the inflated root's layout_* attributes are not applied; the
        // FrameLayout's default layout params are used instead.
        titleFrame.addView(LayoutInflater.from(context).inflate(R.layout.fp_talk_detail_title,null));
    }

    private void addToDiscussView(FrameLayout toDiscussFrame){
        View view = LayoutInflater.from(context).inflate(R.layout.fp_talk_detail_to_discuss,null) ;
        LinearLayout llContinue = (LinearLayout)view.findViewById(R.id.fp_talk_to_discuss_btn) ;

        toDiscussFrame.addView(view);

        llContinue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the comment editor as a top-level comment ("discussType" is "first") on
                // this talk.
                Intent intent = new Intent(activity, FPTalkEditCommentDialogActivity.class) ;
                intent.putExtra("discussType","first") ;
                // Before the detail has loaded, the click is ignored rather than starting the
                // editor without a talk id.
                if (talkInfo == null) {
                    return;
                }
                intent.putExtra("talkId",talkInfo.getTalkId()) ;

                activity.startActivity(intent) ;
            }
        });
    }

    public TalkParser getParser() {
        if (null == parser) {
            parser = new TalkParser();
        }
        return parser;
    }



    public void onLoadStateChanged(boolean isRefresh, int pageNo, int pageSize) {
    }

    private void addContentView(FrameLayout contentFrame){
        View view = LayoutInflater.from(context).inflate(R.layout.fp_talk_detail_content,null) ;
        contentFrame.addView(view);

        headImage = (CircleImageView)view.findViewById(R.id.fp_talk_detail_content_headimg) ;
        nicknameText = (TextView)view.findViewById(R.id.fp_talk_detail_content_nickname) ;
        publishTimeText = (TextView)view.findViewById(R.id.fp_talk_detail_content_publishtime) ;
        userTagGroup = (FPUserTagGroup)view.findViewById(R.id.fp_talk_detail_content_usertag) ;
        hotImage = (ImageView)view.findViewById(R.id.fp_talk_detail_content_hotimg) ;
        titleText = (TextView)view.findViewById(R.id.fp_talk_detail_content_title) ;
        visibleView = (LinearLayout)view.findViewById(R.id.fp_talk_detail_content_visible_view);
        matterText = (TextView)view.findViewById(R.id.fp_talk_detail_content_matter) ;
        lookText = (TextView)view.findViewById(R.id.fp_talk_detail_content_look) ;
        participationText = (TextView)view.findViewById(R.id.fp_talk_detail_content_participation) ;
        voteGroup = (FPVoteViewGroup)view.findViewById(R.id.fp_talk_detail_content_vote) ;
        voteParent = (LinearLayout)view.findViewById(R.id.fp_talk_detail_content_vote_parent) ;

    }

    private void addDiscussView(FrameLayout discussFrame){
        View view = LayoutInflater.from(context).inflate(R.layout.fp_talk_detail_discuss,null) ;
        discussFrame.addView(view);

        discussList = (RecyclerView)view.findViewById(R.id.fp_talk_detail_discuss_rec) ;
        LinearLayoutManager manager = new LinearLayoutManager(context) ;
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        discussList.setLayoutManager(manager);

        // The cast requires the hosting activity to be an FPTalkDetailActivity; any other activity
        // throws ClassCastException here.
        discussAdapter = AdapterBuilder.create((FPTalkDetailActivity) activity, new ItemTypeResolver() {
            @Override
            public int getItemType(int position) {
                // Every row uses type 0, so all rows are rendered by FPTalkDiscussHolder.
                return 0;
            }
        }).setDataSource(DiscussListCache.getInstance())
                .registerHolder(0, FPTalkDiscussHolder.class);

        discussList.setAdapter(discussAdapter);

        // 加载评论
        loadDiscuss(talkId);
    }

    /**
     * The response is parsed straight from extra, and bindTalkInfo runs only if parseTalk does not
     * throw.
     */
    private void loadTalkDetail(String talkId){
        RequestFactory.getRequest()
                .setRequestDesc("说说详情-非评论")
                .bind(activity)
                .setUrl(EncodedText.getText() + "/say/sayInfo")
                .addCommonParams()
                .addParam("id", talkId)
                .send(new ActionDispatchHandler() {
                    @Override
                    public void onBusinessSuccess(int nRequestCode, JSONObject extra, JSONObject dataObject) {
                        TalkParser parser = new TalkParser();
                        try {
                            // Assigned before binding, so the reply button works as soon as
                            // parsing succeeds. If parsing throws, talkInfo keeps its previous
                            // value.
                            talkInfo = parser.parseTalk(extra);
                            bindTalkInfo(talkInfo) ;
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onBusinessError(int nRequestCode, String sResult, JSONObject extra) {

                    }

                    @Override
                    public void onCustomAction(JSONObject dataObject) {

                    }
                });
    }

    private void loadDiscuss(String talkId){
        // Asks for a fixed first page of 10 comments. Nothing in this class requests later pages.
        RequestFactory.getRequest()
                .setRequestDesc("说说详情—评论")
                .bind(activity)
                .setUrl(EncodedText.getText() + "/say/discuss")
                .addParam("pageNo", "1")
                .addParam("pageSize", "10")
                .addParam("secondDiscussSize", "2")
                .addParam("talkInfoId", talkId)
                .addCommonParams()
                .send(new ActionDispatchHandler() {
                    @Override
                    public void onBusinessSuccess(int nRequestCode, JSONObject extra, JSONObject dataObject) {
                        try {
                            // A reply without "discussList" throws and is caught, leaving the
                            // cache and adapter as they were.
                            bindDiscussList(extra.getJSONArray("discussList"));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onBusinessError(int nRequestCode, String sResult, JSONObject extra) {

                    }

                    @Override
                    public void onCustomAction(JSONObject dataObject) {

                    }
                });
    }


    /**
     * A section is hidden when its data is null: visibleView when getTitle() is null, and
     * voteParent when getVote() is null. This method never sets either one visible again.
     */
    private void bindTalkInfo(ProfileDetail profileDetail){
        // Assumes the parsed talk has a non-null owner; the first four lines all read from it.
        ImageLoader.with(context).load(profileDetail.getOwner().getAvatar()).into(headImage);
        nicknameText.setText(profileDetail.getOwner().getNickName());
        publishTimeText.setText(profileDetail.getPublishTime());
        userTagGroup.setUser(profileDetail.getOwner());

        if(profileDetail.getTitle() == null){
            visibleView.setVisibility(View.GONE);
        } else{
            titleText.setText(profileDetail.getTitle());
        }

        // matterText shows the getCoverUrl() string as plain text.
        matterText.setText(profileDetail.getCoverUrl());
        // The "" + turns the value into a String, so a number is shown as text and is not passed
        // to setText(int), which expects a resource id.
        participationText.setText("" + profileDetail.getStatus());
        lookText.setText("" + profileDetail.getCommentCount());

        if(profileDetail.getVote() == null){
            voteParent.setVisibility(View.GONE);
        }else{
            voteGroup.setVote(profileDetail.getVote());
        }



    }

    private void bindDiscussList(JSONArray discuss){
        try {
            // The shared cache is cleared only after parsing, so a JSONException leaves it as it
            // was and still in step with the adapter.
            ArrayList<DiscussBean> list = DiscussJsonParser.parseDiscussList(discuss) ;
            DiscussListCache.getInstance().clear() ;
            DiscussListCache.getInstance().addAll(list);
            // The whole list was replaced, so the adapter must be told the full data set changed,
            // not just a range.
            discussAdapter.notifyDataSetChanged();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

}
