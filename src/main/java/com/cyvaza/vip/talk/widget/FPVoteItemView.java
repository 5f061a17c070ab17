/*
 * Shows one option of a poll in one of two states. Before voting it shows a clickable title. After
 * voting it shows the title, the option's share of all votes as a percentage and a progress bar,
 * and a mark on the option the user picked. FPVoteViewGroup gives each view a fixed index and then
 * a VoteInfo. setVote picks the option at that index, stores the total and the voted flag, and
 * refreshState applies the state. A click on the pre-vote layout reports the index to the
 * listener.
 */
package com.cyvaza.vip.talk.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import syvelio.app.effect.progress.MagicProgressBar;

import com.cyvaza.vip.talk.R;
import com.sdk.profile2.VoteInfo;
import com.sdk.profile2.VoteItem;

/**
 * 投票单元控件
 */

public class FPVoteItemView extends RelativeLayout implements View.OnClickListener {
    public FPVoteItemView(Context context) {
        super(context);
    }

    public FPVoteItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FPVoteItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public MagicProgressBar progressBar;
    public LinearLayout resultLayout;
    public RelativeLayout beforeLayout;
    public TextView resultText;
    public TextView resultPercent;
    public ImageView resultIcon;
    public TextView voteText;

    /**
     * Position of this view among its siblings, fixed by FPVoteViewGroup, and used both to pick
     * the option and to report clicks.
     */
    public int index;
    public VoteItem voteOption;
    /**
     * Kept as a float so the share in refreshState uses float division rather than integer
     * division.
     */
    public float totalVotes;
    public boolean voted;
    public FPVoteViewGroup.VoteSelectedListener listener;

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();

        progressBar = (MagicProgressBar) findViewById(R.id.vote_progress);
        resultLayout = (LinearLayout) findViewById(R.id.vote_result_layout);
        resultText = (TextView) findViewById(R.id.vote_result_text);
        resultPercent = (TextView) findViewById(R.id.vote_result_percent);
        resultIcon = (ImageView) findViewById(R.id.vote_result_icon);
        beforeLayout = (RelativeLayout) findViewById(R.id.vote_before_layout);
        voteText = (TextView) findViewById(R.id.vote_text);
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setVote(VoteInfo vote) {
        // Indices past the poll's option count hide the view, so a fixed set of rows can show
        // shorter polls. With 2 options, the views at index 2 and above become GONE.
        if (index < vote.getOptions().size()) {
            setVisibility(VISIBLE);
            this.voteOption = (VoteItem) vote.getOptions().get(index);
            this.totalVotes = vote.getVoteCount();
            this.voted = vote.isVoteStatus();
            refreshState();
        } else {
            setVisibility(GONE);
        }
    }

    public void setOnVoteSelectedListener(FPVoteViewGroup.VoteSelectedListener listener) {
        this.listener = listener;
    }

    /**
     * Reads voteOption, totalVotes and voted as set by setVote, so it must run after that call. It
     * only switches which layout is visible.
     */
    private void refreshState() {
        if (voted) {
            resultLayout.setVisibility(View.VISIBLE);
            beforeLayout.setVisibility(View.INVISIBLE);

            resultText.setText(voteOption.getTitle());
            // Example: 3 of 12 votes gives 0.25, shown as "25%". The int cast truncates, so 0.999
            // shows "99%".
            float progress = (float) voteOption.getVoteCount() / totalVotes;
            resultPercent.setText((int)(progress * 100) + "%");
            progressBar.setPercent(progress);

            // Only the option the user chose gets the icon and the color_d2d7f8 fill. Every other
            // option gets the fixed colour parsed below.
            if (voteOption.isVoted()) {
                resultIcon.setVisibility(View.VISIBLE);
                progressBar.setFillColor(getResources().getColor(R.color.color_d2d7f8));
            } else {
                resultIcon.setVisibility(View.INVISIBLE);
                progressBar.setFillColor(Color.parseColor("#f0f2fd"));
            }

        } else {
            resultLayout.setVisibility(View.INVISIBLE);
            beforeLayout.setVisibility(View.VISIBLE);

            voteText.setText(voteOption.getTitle());
            // The bar is reset to 0 so a view reused from a voted poll shows no leftover progress.
            progressBar.setPercent(0);
            // The listener is attached only in this state. After a switch to the voted state
            // beforeLayout is INVISIBLE, and ViewGroup dispatch skips children that are not
            // VISIBLE.
            beforeLayout.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        if (listener != null) {
            // Only the index is reported, so the listener must map it back to the option in its
            // own VoteInfo.
            listener.onVoteSelected(index);
        }
    }
}
