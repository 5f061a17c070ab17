/*
 * Drives an in-activity chooser with eight mutually exclusive choices: four option rows (values
 * 1–4) and four number cells (values 5–8). The constructor finds every view under rootView,
 * applies the starting styling and wires the click listeners, so it must run after a layout
 * holding all those ids has been inflated. Each tap stores its value in selectedIndex and then
 * calls highlightOption with the same value to restyle the whole panel. The confirm button hands
 * selectedIndex back to the launching activity as the "ticketType" int extra with result code 200
 * and finishes it; the close button only finishes.
 */
package com.sdk.ticket;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyvaza.vip.talk.R;

/**
 * Holds no state besides the bound views and selectedIndex, so a new instance always starts on
 * value 1, whatever the caller last received.
 */
public class TicketTypePopup {
    /**
     * Used only to deliver the result and to finish the screen from the confirm and close
     * handlers.
     */
    public Activity activity;
    /**
     * Every view id below is looked up in this view; a missing id makes findViewById return null
     * and the first styling call in bindViews throws a NullPointerException.
     */
    public View rootView;
    /**
     * Used only to resolve colour resources for setTextColor.
     */
    public Context context;
    public ImageView closeButton;
    public TextView confirmButton;
    /**
     * Rows one to four map to selectedIndex values 1 to 4 in bindListeners; each row has a left,
     * center and right text recoloured together.
     */
    public LinearLayout optionOneRow;
    public LinearLayout optionTwoRow;
    public LinearLayout optionThreeRow;
    public LinearLayout optionFourRow;
    /**
     * A row's left and right texts are black when unselected, while its center text uses a
     * separate unselected colour; all three share one colour when the row is selected.
     */
    public TextView optionOneLeftText;
    public TextView optionTwoLeftText;
    public TextView optionThreeLeftText;
    public TextView optionFourLeftText;
    public TextView optionOneCenterText;
    public TextView optionTwoCenterText;
    public TextView optionThreeCenterText;
    public TextView optionFourCenterText;
    public TextView optionOneRightText;
    public TextView optionTwoRightText;
    public TextView optionThreeRightText;
    public TextView optionFourRightText;
    /**
     * The four number cells map to selectedIndex values 5 to 8, in the order two, three, four,
     * five.
     */
    public TextView bottomTwoText;
    public TextView bottomThreeText;
    public TextView bottomFourText;
    public TextView bottomFiveText;
    /**
     * Starts at 1 to match the styling bindViews applies, so confirming without any tap returns 1.
     * Only the listeners write it, always with a value from 1 to 8.
     */
    public int selectedIndex = 1;

    /**
     * Binding happens inside the constructor, so after it returns the panel is fully styled and
     * interactive; the three references are stored first because bindViews and the listeners read
     * them.
     */
    public TicketTypePopup(Activity activity, View rootView, Context context) {
        this.activity = activity;
        this.rootView = rootView;
        this.context = context;
        bindViews();
    }

    /**
     * Puts all four rows into the unselected look. Used when a number cell (values 5–8) is chosen,
     * so no row still looks selected.
     */
    private void resetOptionRows() {
        optionOneRow.setBackgroundResource(R.drawable.fp_talk_topic_select_false_bg);
        optionOneLeftText.setTextColor(context.getResources().getColor(R.color.color_black));
        optionOneCenterText.setTextColor(context.getResources().getColor(R.color.color_dce0e8));
        optionOneRightText.setTextColor(context.getResources().getColor(R.color.color_black));
        optionTwoRow.setBackgroundResource(R.drawable.fp_talk_topic_select_false_bg);
        optionTwoLeftText.setTextColor(context.getResources().getColor(R.color.color_black));
        optionTwoCenterText.setTextColor(context.getResources().getColor(R.color.color_dce0e8));
        optionTwoRightText.setTextColor(context.getResources().getColor(R.color.color_black));
        optionThreeRow.setBackgroundResource(R.drawable.fp_talk_topic_select_false_bg);
        optionThreeLeftText.setTextColor(context.getResources().getColor(R.color.color_black));
        optionThreeCenterText.setTextColor(context.getResources().getColor(R.color.color_dce0e8));
        optionThreeRightText.setTextColor(context.getResources().getColor(R.color.color_black));
        optionFourRow.setBackgroundResource(R.drawable.fp_talk_topic_select_false_bg);
        optionFourLeftText.setTextColor(context.getResources().getColor(R.color.color_black));
        optionFourCenterText.setTextColor(context.getResources().getColor(R.color.color_dce0e8));
        optionFourRightText.setTextColor(context.getResources().getColor(R.color.color_black));
    }

    /**
     * Restores the number cells to the starting look, in which bottomTwoText carries the selected
     * background and white text and the other three are unselected. highlightOption calls it for
     * row choices 1–4, so after picking a row the number cells look the same as when the panel
     * first opens.
     */
    private void resetBottomNumbers() {
        bottomTwoText.setBackgroundResource(R.drawable.fp_talk_topic_num_select_true_bg);
        bottomTwoText.setTextColor(context.getResources().getColor(R.color.color_fffffff));
        bottomThreeText.setBackgroundResource(R.drawable.fp_talk_topic_num_select_false_bg);
        bottomThreeText.setTextColor(context.getResources().getColor(R.color.color_black));
        bottomFourText.setBackgroundResource(R.drawable.fp_talk_topic_num_select_false_bg);
        bottomFourText.setTextColor(context.getResources().getColor(R.color.color_black));
        bottomFiveText.setBackgroundResource(R.drawable.fp_talk_topic_num_select_false_bg);
        bottomFiveText.setTextColor(context.getResources().getColor(R.color.color_black));
    }

    /**
     * Looks up every view by id and casts it; a view of a different widget type would throw
     * ClassCastException here. All views must be bound before the styling below and before
     * bindListeners, which reads these fields.
     */
    private void bindViews() {
        closeButton = (ImageView) rootView.findViewById(R.id.fp_talk_pop_close);
        confirmButton = (TextView) rootView.findViewById(R.id.fp_talk_choose_confrim);
        optionOneRow = (LinearLayout) rootView.findViewById(R.id.fp_talk_choose_one_lin);
        optionTwoRow = (LinearLayout) rootView.findViewById(R.id.fp_talk_choose_two_lin);
        optionThreeRow = (LinearLayout) rootView.findViewById(R.id.fp_talk_choose_three_lin);
        optionFourRow = (LinearLayout) rootView.findViewById(R.id.fp_talk_choose_four_lin);
        optionOneLeftText = (TextView) rootView.findViewById(R.id.fp_talk_choose_one_left_text);
        optionTwoLeftText = (TextView) rootView.findViewById(R.id.fp_talk_choose_two_left_text);
        optionThreeLeftText = (TextView) rootView.findViewById(R.id.fp_talk_choose_three_left_text);
        optionFourLeftText = (TextView) rootView.findViewById(R.id.fp_talk_choose_four_left_text);
        optionOneCenterText = (TextView) rootView.findViewById(R.id.fp_talk_choose_one_center_text);
        optionTwoCenterText = (TextView) rootView.findViewById(R.id.fp_talk_choose_two_center_text);
        optionThreeCenterText = (TextView) rootView.findViewById(R.id.fp_talk_choose_three_center_text);
        optionFourCenterText = (TextView) rootView.findViewById(R.id.fp_talk_choose_four_center_text);
        optionOneRightText = (TextView) rootView.findViewById(R.id.fp_talk_choose_one_right_text);
        optionTwoRightText = (TextView) rootView.findViewById(R.id.fp_talk_choose_two_right_text);
        optionThreeRightText = (TextView) rootView.findViewById(R.id.fp_talk_choose_three_right_text);
        optionFourRightText = (TextView) rootView.findViewById(R.id.fp_talk_choose_four_right_text);
        bottomTwoText = (TextView) rootView.findViewById(R.id.fp_talk_choose_bottom_two);
        bottomThreeText = (TextView) rootView.findViewById(R.id.fp_talk_choose_bottom_three);
        bottomFourText = (TextView) rootView.findViewById(R.id.fp_talk_choose_bottom_four);
        bottomFiveText = (TextView) rootView.findViewById(R.id.fp_talk_choose_bottom_five);
        // Only option one and bottomTwoText are restyled here; the other rows and number cells
        // keep whatever look the layout defines until the first tap calls highlightOption.
        optionOneRow.setBackgroundResource(R.drawable.fp_talk_topic_select_true_bg);
        optionOneLeftText.setTextColor(context.getResources().getColor(R.color.color_7c8aec));
        optionOneCenterText.setTextColor(context.getResources().getColor(R.color.color_7c8aec));
        optionOneRightText.setTextColor(context.getResources().getColor(R.color.color_7c8aec));
        bottomTwoText.setBackgroundResource(R.drawable.fp_talk_topic_num_select_true_bg);
        bottomTwoText.setTextColor(context.getResources().getColor(R.color.color_fffffff));
        // Listeners are attached last, so no click handler can run before every field it touches
        // is assigned.
        bindListeners();
    }

    /**
     * Each selection listener sets selectedIndex before calling highlightOption with the same
     * literal, so the stored value and the visible highlight stay in step. The numbering is fixed
     * here: rows give 1–4, number cells give 5–8.
     */
    private void bindListeners() {
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The chosen value travels as an int extra under "ticketType"; for example,
                // tapping the third number cell and then confirming delivers 7.
                Intent resultIntent = new Intent().putExtra("ticketType", selectedIndex);
                // The caller receives 200 as the resultCode in its result callback, not RESULT_OK,
                // so it must compare against 200 to read this result.
                activity.setResult(200, resultIntent);
                activity.finish();
            }
        });
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No result is set here, so the caller gets the platform default of
                // RESULT_CANCELED with no data.
                activity.finish();
            }
        });
        optionOneRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedIndex = 1;
                highlightOption(1);
            }
        });
        optionTwoRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedIndex = 2;
                highlightOption(2);
            }
        });
        optionThreeRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedIndex = 3;
                highlightOption(3);
            }
        });
        optionFourRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedIndex = 4;
                highlightOption(4);
            }
        });
        // Number cells continue the numbering after the four rows: bottomTwoText is 5,
        // bottomThreeText 6, bottomFourText 7, bottomFiveText 8.
        bottomTwoText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedIndex = 5;
                highlightOption(5);
            }
        });
        bottomThreeText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedIndex = 6;
                highlightOption(6);
            }
        });
        bottomFourText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedIndex = 7;
                highlightOption(7);
            }
        });
        bottomFiveText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedIndex = 8;
                highlightOption(8);
            }
        });
    }

    /**
     * Makes one choice look selected and every other choice in the same group look unselected,
     * then resets the other group. Values 1–4 style the rows and call resetBottomNumbers first;
     * values 5–8 style the number cells and call resetOptionRows last. Any other value matches no
     * branch and leaves the views unchanged. Each branch sets every view in its group explicitly,
     * so the result does not depend on the previous selection.
     */
    private void highlightOption(int index) {
        if (index == 1) {
            // Called before the row styling; it touches only the number cells, so the order does
            // not affect the row colours.
            resetBottomNumbers();
            optionOneRow.setBackgroundResource(R.drawable.fp_talk_topic_select_true_bg);
            optionOneLeftText.setTextColor(context.getResources().getColor(R.color.color_7c8aec));
            optionOneCenterText.setTextColor(context.getResources().getColor(R.color.color_7c8aec));
            optionOneRightText.setTextColor(context.getResources().getColor(R.color.color_7c8aec));
            optionTwoRow.setBackgroundResource(R.drawable.fp_talk_topic_select_false_bg);
            optionTwoLeftText.setTextColor(context.getResources().getColor(R.color.color_black));
            optionTwoCenterText.setTextColor(context.getResources().getColor(R.color.color_dce0e8));
            optionTwoRightText.setTextColor(context.getResources().getColor(R.color.color_black));
            optionThreeRow.setBackgroundResource(R.drawable.fp_talk_topic_select_false_bg);
            optionThreeLeftText.setTextColor(context.getResources().getColor(R.color.color_black));
            optionThreeCenterText.setTextColor(context.getResources().getColor(R.color.color_dce0e8));
            optionThreeRightText.setTextColor(context.getResources().getColor(R.color.color_black));
            optionFourRow.setBackgroundResource(R.drawable.fp_talk_topic_select_false_bg);
            optionFourLeftText.setTextColor(context.getResources().getColor(R.color.color_black));
            optionFourCenterText.setTextColor(context.getResources().getColor(R.color.color_dce0e8));
            optionFourRightText.setTextColor(context.getResources().getColor(R.color.color_black));
        }
        // Same pattern as value 1, with the selected styling moved to row two; the branches are
        // independent ifs, and only one can match.
        if (index == 2) {
            resetBottomNumbers();
            optionOneRow.setBackgroundResource(R.drawable.fp_talk_topic_select_false_bg);
            optionOneLeftText.setTextColor(context.getResources().getColor(R.color.color_black));
            optionOneCenterText.setTextColor(context.getResources().getColor(R.color.color_dce0e8));
            optionOneRightText.setTextColor(context.getResources().getColor(R.color.color_black));
            optionTwoRow.setBackgroundResource(R.drawable.fp_talk_topic_select_true_bg);
            optionTwoLeftText.setTextColor(context.getResources().getColor(R.color.color_7c8aec));
            optionTwoCenterText.setTextColor(context.getResources().getColor(R.color.color_7c8aec));
            optionTwoRightText.setTextColor(context.getResources().getColor(R.color.color_7c8aec));
            optionThreeRow.setBackgroundResource(R.drawable.fp_talk_topic_select_false_bg);
            optionThreeLeftText.setTextColor(context.getResources().getColor(R.color.color_black));
            optionThreeCenterText.setTextColor(context.getResources().getColor(R.color.color_dce0e8));
            optionThreeRightText.setTextColor(context.getResources().getColor(R.color.color_black));
            optionFourRow.setBackgroundResource(R.drawable.fp_talk_topic_select_false_bg);
            optionFourLeftText.setTextColor(context.getResources().getColor(R.color.color_black));
            optionFourCenterText.setTextColor(context.getResources().getColor(R.color.color_dce0e8));
            optionFourRightText.setTextColor(context.getResources().getColor(R.color.color_black));
        }
        if (index == 3) {
            resetBottomNumbers();
            optionOneRow.setBackgroundResource(R.drawable.fp_talk_topic_select_false_bg);
            optionOneLeftText.setTextColor(context.getResources().getColor(R.color.color_black));
            optionOneCenterText.setTextColor(context.getResources().getColor(R.color.color_dce0e8));
            optionOneRightText.setTextColor(context.getResources().getColor(R.color.color_black));
            optionTwoRow.setBackgroundResource(R.drawable.fp_talk_topic_select_false_bg);
            optionTwoLeftText.setTextColor(context.getResources().getColor(R.color.color_black));
            optionTwoCenterText.setTextColor(context.getResources().getColor(R.color.color_dce0e8));
            optionTwoRightText.setTextColor(context.getResources().getColor(R.color.color_black));
            optionThreeRow.setBackgroundResource(R.drawable.fp_talk_topic_select_true_bg);
            optionThreeLeftText.setTextColor(context.getResources().getColor(R.color.color_7c8aec));
            optionThreeCenterText.setTextColor(context.getResources().getColor(R.color.color_7c8aec));
            optionThreeRightText.setTextColor(context.getResources().getColor(R.color.color_7c8aec));
            optionFourRow.setBackgroundResource(R.drawable.fp_talk_topic_select_false_bg);
            optionFourLeftText.setTextColor(context.getResources().getColor(R.color.color_black));
            optionFourCenterText.setTextColor(context.getResources().getColor(R.color.color_dce0e8));
            optionFourRightText.setTextColor(context.getResources().getColor(R.color.color_black));
        }
        if (index == 4) {
            resetBottomNumbers();
            optionOneRow.setBackgroundResource(R.drawable.fp_talk_topic_select_false_bg);
            optionOneLeftText.setTextColor(context.getResources().getColor(R.color.color_black));
            optionOneCenterText.setTextColor(context.getResources().getColor(R.color.color_dce0e8));
            optionOneRightText.setTextColor(context.getResources().getColor(R.color.color_black));
            optionTwoRow.setBackgroundResource(R.drawable.fp_talk_topic_select_false_bg);
            optionTwoLeftText.setTextColor(context.getResources().getColor(R.color.color_black));
            optionTwoCenterText.setTextColor(context.getResources().getColor(R.color.color_dce0e8));
            optionTwoRightText.setTextColor(context.getResources().getColor(R.color.color_black));
            optionThreeRow.setBackgroundResource(R.drawable.fp_talk_topic_select_false_bg);
            optionThreeLeftText.setTextColor(context.getResources().getColor(R.color.color_black));
            optionThreeCenterText.setTextColor(context.getResources().getColor(R.color.color_dce0e8));
            optionThreeRightText.setTextColor(context.getResources().getColor(R.color.color_black));
            optionFourRow.setBackgroundResource(R.drawable.fp_talk_topic_select_true_bg);
            optionFourLeftText.setTextColor(context.getResources().getColor(R.color.color_7c8aec));
            optionFourCenterText.setTextColor(context.getResources().getColor(R.color.color_7c8aec));
            optionFourRightText.setTextColor(context.getResources().getColor(R.color.color_7c8aec));
        }
        // Gives the number cells the same styling as resetBottomNumbers, with bottomTwoText
        // selected, so choosing value 5 looks like the panel's default number-cell state while the
        // rows are all cleared.
        if (index == 5) {
            bottomTwoText.setBackgroundResource(R.drawable.fp_talk_topic_num_select_true_bg);
            bottomTwoText.setTextColor(context.getResources().getColor(R.color.color_fffffff));
            bottomThreeText.setBackgroundResource(R.drawable.fp_talk_topic_num_select_false_bg);
            bottomThreeText.setTextColor(context.getResources().getColor(R.color.color_black));
            bottomFourText.setBackgroundResource(R.drawable.fp_talk_topic_num_select_false_bg);
            bottomFourText.setTextColor(context.getResources().getColor(R.color.color_black));
            bottomFiveText.setBackgroundResource(R.drawable.fp_talk_topic_num_select_false_bg);
            bottomFiveText.setTextColor(context.getResources().getColor(R.color.color_black));
            // Clears every row so no row still looks selected while a number cell is the chosen
            // value.
            resetOptionRows();
        }
        // Same as value 5, but with the selected background and white text on bottomThreeText; the
        // other three cells return to the unselected look.
        if (index == 6) {
            bottomTwoText.setBackgroundResource(R.drawable.fp_talk_topic_num_select_false_bg);
            bottomTwoText.setTextColor(context.getResources().getColor(R.color.color_black));
            bottomThreeText.setBackgroundResource(R.drawable.fp_talk_topic_num_select_true_bg);
            bottomThreeText.setTextColor(context.getResources().getColor(R.color.color_fffffff));
            bottomFourText.setBackgroundResource(R.drawable.fp_talk_topic_num_select_false_bg);
            bottomFourText.setTextColor(context.getResources().getColor(R.color.color_black));
            bottomFiveText.setBackgroundResource(R.drawable.fp_talk_topic_num_select_false_bg);
            bottomFiveText.setTextColor(context.getResources().getColor(R.color.color_black));
            resetOptionRows();
        }
        // Selected styling on bottomFourText; cells two, three and five are unselected, then all
        // rows are cleared.
        if (index == 7) {
            bottomTwoText.setBackgroundResource(R.drawable.fp_talk_topic_num_select_false_bg);
            bottomTwoText.setTextColor(context.getResources().getColor(R.color.color_black));
            bottomThreeText.setBackgroundResource(R.drawable.fp_talk_topic_num_select_false_bg);
            bottomThreeText.setTextColor(context.getResources().getColor(R.color.color_black));
            bottomFourText.setBackgroundResource(R.drawable.fp_talk_topic_num_select_true_bg);
            bottomFourText.setTextColor(context.getResources().getColor(R.color.color_fffffff));
            bottomFiveText.setBackgroundResource(R.drawable.fp_talk_topic_num_select_false_bg);
            bottomFiveText.setTextColor(context.getResources().getColor(R.color.color_black));
            resetOptionRows();
        }
        // Last valid value; selected styling on bottomFiveText, then all rows are cleared. Nothing
        // handles values above 8.
        if (index == 8) {
            bottomTwoText.setBackgroundResource(R.drawable.fp_talk_topic_num_select_false_bg);
            bottomTwoText.setTextColor(context.getResources().getColor(R.color.color_black));
            bottomThreeText.setBackgroundResource(R.drawable.fp_talk_topic_num_select_false_bg);
            bottomThreeText.setTextColor(context.getResources().getColor(R.color.color_black));
            bottomFourText.setBackgroundResource(R.drawable.fp_talk_topic_num_select_false_bg);
            bottomFourText.setTextColor(context.getResources().getColor(R.color.color_black));
            bottomFiveText.setBackgroundResource(R.drawable.fp_talk_topic_num_select_true_bg);
            bottomFiveText.setTextColor(context.getResources().getColor(R.color.color_fffffff));
            resetOptionRows();
        }
    }
}
