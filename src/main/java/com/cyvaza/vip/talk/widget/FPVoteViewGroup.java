/*
 * Stacks a fixed number of FPVoteItemView rows, one per poll option slot, and passes the listener
 * and the VoteInfo to each row. The rows are built in onFinishInflate, so
 * setOnVoteSelectedListener and setVote must be called after inflation, when items is no longer
 * null.
 */
package com.cyvaza.vip.talk.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.cyvaza.vip.talk.R;
import com.sdk.profile2.VoteInfo;

import java.util.ArrayList;

public class FPVoteViewGroup extends LinearLayout {
    public FPVoteViewGroup(Context context) {
        super(context);
    }

    public FPVoteViewGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FPVoteViewGroup(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Number of rows built once in onFinishInflate. Changing it later builds no rows, and a poll
     * with more options than this shows only the first ones.
     */
    public int itemCount = 5;

    public ArrayList<FPVoteItemView> items;
    public VoteInfo vote;

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();

        items = new ArrayList<>();
        for (int i = 0; i < itemCount; i++) {
            // Inflated with attachToRoot false so the row gets this LinearLayout's layout params,
            // then added explicitly. setIndex must come before setVote, which uses the index.
            FPVoteItemView voteItemView = (FPVoteItemView) LayoutInflater.from(getContext()).inflate(R.layout.fp_vote_item, this, false);
            voteItemView.setIndex(i);
            items.add(voteItemView);
            addView(voteItemView);
        }
    }

    /**
     * Every row shares one listener, and rows tell their clicks apart by the index they pass.
     */
    public void setOnVoteSelectedListener(VoteSelectedListener listener) {
        for (int i = 0; i < items.size(); i++) {
            items.get(i).setOnVoteSelectedListener(listener);
        }
    }

    /**
     * The whole VoteInfo goes to every row, and each row hides itself when its index has no
     * matching option.
     */
    public void setVote(VoteInfo vote) {
        this.vote = vote;
        for (int i = 0; i < items.size(); i++) {
            items.get(i).setVote(vote);
        }
    }

    public interface VoteSelectedListener {
        void onVoteSelected(int index);
    }
}
