/*
 * Shows a modal choice dialog with four option rows and four number buttons, and reports one
 * chosen value through OptionListener when confirm is tapped. show inflates a fresh layout, binds
 * every view into fields and attaches click handlers, and only then creates and shows the
 * AlertDialog. Each click stores a value from 1 to 8 in selectedIndex and calls highlightChoice to
 * repaint: rows take 1 to 4 and number buttons take 5 to 8. Because only one value is kept,
 * picking a row resets the number buttons to bottomTwo, and picking a number button dims every
 * row.
 */
package com.sdk.dialog2;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyvaza.vip.talk.R;

public class TicketChooseDialog {

    /**
     * Holds the single current choice: 1 to 4 for layoutOne to layoutFour and 5 to 8 for bottomTwo
     * to bottomFive, so a click on bottomFour, for example, makes it 7.
     */
    public int selectedIndex = 1;
    /**
     * Set by show and read by the confirm and close handlers only when they are clicked, which can
     * happen only after show has created it.
     */
    public AlertDialog dialog;
    /**
     * Used to build the dialog, inflate the layout and look up every color resource in the
     * highlight methods.
     */
    public Context context;

    //视图
    public TextView bottomTwo, bottomThree, bottomFour, bottomFive, confirmButton;
    /**
     * Each row layout has its own left, center and right texts in the field groups below, and
     * highlighting a row recolors all three together.
     */
    public LinearLayout layoutOne, layoutTwo, layoutThree, layoutFour;
    public TextView oneLeftText, oneCenterText, oneRightText;
    public TextView twoLeftText, twoCenterText, twoRightText;
    public TextView threeLeftText, threeCenterText, threeRightText;
    public TextView fourLeftText, fourCenterText, fourRightText;
    public ImageView closeButton;

    /**
     * Called only from the confirm handler, so closing with the close button produces no callback.
     */
    public OptionListener listener;

    public interface OptionListener {
        void onChoose(int type);
    }

    /**
     * Only stores the arguments; the view fields and dialog stay null until show runs.
     */
    public TicketChooseDialog(Context context, OptionListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void show() {
        // The fresh view highlights layoutOne, so the choice starts again at 1.
        selectedIndex = 1;
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        //加载视图
        View view = LayoutInflater.from(context).inflate(R.layout.fp_talk_fp_choose_ticket, null);
        //绑定视图
        bindViews(view, context);
        //设置监听
        bindListeners();

        // bindViews ran before bindListeners because the listeners are set on the fields it fills,
        // and the reverse order would throw a NullPointerException on the first
        // setOnClickListener.
        builder.setView(view);

        // The handlers are already attached, but they read this field only when clicked, and that
        // can only happen once the dialog is showing.
        dialog = builder.create();
        //去掉白色背景角框
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        //设置点击框外不消失
        dialog.setCanceledOnTouchOutside(false);

        // Each show call inflates a new view and replaces every view field and the dialog field,
        // so the handlers act on the most recent views.
        dialog.show();
    }

    /**
     * Looks up all twenty-two views by id and paints the start state. The casts assume each id
     * names a view of that type in fp_talk_fp_choose_ticket; a missing id gives null, and the
     * first call on that field throws.
     */
    private void bindViews(View view, Context context) {
        closeButton = (ImageView) view.findViewById(R.id.fp_talk_pop_close);
        confirmButton = (TextView) view.findViewById(R.id.fp_talk_choose_confrim);
        layoutOne = (LinearLayout) view.findViewById(R.id.fp_talk_choose_one_lin);
        layoutTwo = (LinearLayout) view.findViewById(R.id.fp_talk_choose_two_lin);
        layoutThree = (LinearLayout) view.findViewById(R.id.fp_talk_choose_three_lin);
        layoutFour = (LinearLayout) view.findViewById(R.id.fp_talk_choose_four_lin);
        oneLeftText = (TextView) view.findViewById(R.id.fp_talk_choose_one_left_text);
        twoLeftText = (TextView) view.findViewById(R.id.fp_talk_choose_two_left_text);
        threeLeftText = (TextView) view.findViewById(R.id.fp_talk_choose_three_left_text);
        fourLeftText = (TextView) view.findViewById(R.id.fp_talk_choose_four_left_text);
        oneCenterText = (TextView) view.findViewById(R.id.fp_talk_choose_one_center_text);
        twoCenterText = (TextView) view.findViewById(R.id.fp_talk_choose_two_center_text);
        threeCenterText = (TextView) view.findViewById(R.id.fp_talk_choose_three_center_text);
        fourCenterText = (TextView) view.findViewById(R.id.fp_talk_choose_four_center_text);
        oneRightText = (TextView) view.findViewById(R.id.fp_talk_choose_one_right_text);
        twoRightText = (TextView) view.findViewById(R.id.fp_talk_choose_two_right_text);
        threeRightText = (TextView) view.findViewById(R.id.fp_talk_choose_three_right_text);
        fourRightText = (TextView) view.findViewById(R.id.fp_talk_choose_four_right_text);
        // These are the number buttons, and their clicks map to selectedIndex 5, 6, 7 and 8 in
        // this order.
        bottomTwo = (TextView) view.findViewById(R.id.fp_talk_choose_bottom_two);
        bottomThree = (TextView) view.findViewById(R.id.fp_talk_choose_bottom_three);
        bottomFour = (TextView) view.findViewById(R.id.fp_talk_choose_bottom_four);
        bottomFive = (TextView) view.findViewById(R.id.fp_talk_choose_bottom_five);

        //默认选中
        layoutOne.setBackgroundResource(R.drawable.fp_talk_topic_select_true_bg);
        // Together with the layoutOne background above, these lines draw what highlightChoice(1)
        // draws for row one and bottomTwo, which matches selectedIndex = 1. The other rows and
        // buttons keep whatever look the layout gives them.
        oneLeftText.setTextColor(context.getResources().getColor(R.color.color_7c8aec));
        oneCenterText.setTextColor(context.getResources().getColor(R.color.color_7c8aec));
        oneRightText.setTextColor(context.getResources().getColor(R.color.color_7c8aec));
        bottomTwo.setBackgroundResource(R.drawable.fp_talk_topic_num_select_true_bg);
        bottomTwo.setTextColor(context.getResources().getColor(R.color.color_fffffff));
    }

    /**
     * Attaches one handler per clickable view: confirm reports the choice, close dismisses, and
     * each of the eight choice views writes its fixed value and then repaints.
     */
    private void bindListeners() {
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Called before dismiss, with the last clicked value. If nothing was clicked since
                // show, the value is 1.
                listener.onChoose(selectedIndex);
                dialog.dismiss();
            }
        });

        // Dismisses without calling the listener, and selectedIndex keeps its value until the next
        // show resets it to 1.
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        // The rows write 1 to 4, and each handler stores the value before repainting, so the field
        // and the highlight agree.
        layoutOne.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectedIndex = 1;
                highlightChoice(selectedIndex);
            }
        });

        layoutTwo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectedIndex = 2;
                highlightChoice(selectedIndex);
            }
        });

        layoutThree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectedIndex = 3;
                highlightChoice(selectedIndex);
            }
        });

        layoutFour.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectedIndex = 4;
                highlightChoice(selectedIndex);
            }
        });

        // bottomTwo gives 5, not 2, because the number buttons continue the numbering after the
        // four rows, so the listener receives 5 to 8 for them.
        bottomTwo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectedIndex = 5;
                highlightChoice(selectedIndex);
            }
        });

        bottomThree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectedIndex = 6;
                highlightChoice(selectedIndex);
            }
        });

        bottomFour.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectedIndex = 7;
                highlightChoice(selectedIndex);
            }
        });

        bottomFive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectedIndex = 8;
                highlightChoice(selectedIndex);
            }
        });
    }

    /**
     * Repaints for the given value with one if block per value from 1 to 8, and any other value
     * matches no block and changes nothing. Values 1 to 4 set all four rows, one highlighted and
     * three dimmed, and then call resetNumberButtons; values 5 to 8 set all four number buttons
     * and then call resetChoiceRows.
     */
    private void highlightChoice(int index) {
        if (index == 1) {
            layoutOne.setBackgroundResource(R.drawable.fp_talk_topic_select_true_bg);
            oneLeftText.setTextColor(context.getResources().getColor(R.color.color_7c8aec));
            oneCenterText.setTextColor(context.getResources().getColor(R.color.color_7c8aec));
            oneRightText.setTextColor(context.getResources().getColor(R.color.color_7c8aec));

            layoutTwo.setBackgroundResource(R.drawable.fp_talk_topic_select_false_bg);
            twoLeftText.setTextColor(context.getResources().getColor(R.color.color_black));
            twoCenterText.setTextColor(context.getResources().getColor(R.color.color_dce0e8));
            twoRightText.setTextColor(context.getResources().getColor(R.color.color_black));

            layoutThree.setBackgroundResource(R.drawable.fp_talk_topic_select_false_bg);
            threeLeftText.setTextColor(context.getResources().getColor(R.color.color_black));
            threeCenterText.setTextColor(context.getResources().getColor(R.color.color_dce0e8));
            threeRightText.setTextColor(context.getResources().getColor(R.color.color_black));

            layoutFour.setBackgroundResource(R.drawable.fp_talk_topic_select_false_bg);
            fourLeftText.setTextColor(context.getResources().getColor(R.color.color_black));
            fourCenterText.setTextColor(context.getResources().getColor(R.color.color_dce0e8));
            fourRightText.setTextColor(context.getResources().getColor(R.color.color_black));

            // Returns the number buttons to the start look with bottomTwo highlighted, while
            // selectedIndex now holds the row value rather than 5.
            resetNumberButtons();
        }
        if (index == 2) {
            layoutOne.setBackgroundResource(R.drawable.fp_talk_topic_select_false_bg);
            oneLeftText.setTextColor(context.getResources().getColor(R.color.color_black));
            oneCenterText.setTextColor(context.getResources().getColor(R.color.color_dce0e8));
            oneRightText.setTextColor(context.getResources().getColor(R.color.color_black));

            layoutTwo.setBackgroundResource(R.drawable.fp_talk_topic_select_true_bg);
            twoLeftText.setTextColor(context.getResources().getColor(R.color.color_7c8aec));
            twoCenterText.setTextColor(context.getResources().getColor(R.color.color_7c8aec));
            twoRightText.setTextColor(context.getResources().getColor(R.color.color_7c8aec));

            layoutThree.setBackgroundResource(R.drawable.fp_talk_topic_select_false_bg);
            threeLeftText.setTextColor(context.getResources().getColor(R.color.color_black));
            threeCenterText.setTextColor(context.getResources().getColor(R.color.color_dce0e8));
            threeRightText.setTextColor(context.getResources().getColor(R.color.color_black));

            layoutFour.setBackgroundResource(R.drawable.fp_talk_topic_select_false_bg);
            fourLeftText.setTextColor(context.getResources().getColor(R.color.color_black));
            fourCenterText.setTextColor(context.getResources().getColor(R.color.color_dce0e8));
            fourRightText.setTextColor(context.getResources().getColor(R.color.color_black));

            resetNumberButtons();
        }

        // Example: a tap on layoutThree gives 3, so row three gets the select_true background and
        // color_7c8aec texts, while rows one, two and four get select_false with black side texts
        // and a color_dce0e8 center text.
        if (index == 3) {
            layoutOne.setBackgroundResource(R.drawable.fp_talk_topic_select_false_bg);
            oneLeftText.setTextColor(context.getResources().getColor(R.color.color_black));
            oneCenterText.setTextColor(context.getResources().getColor(R.color.color_dce0e8));
            oneRightText.setTextColor(context.getResources().getColor(R.color.color_black));

            layoutTwo.setBackgroundResource(R.drawable.fp_talk_topic_select_false_bg);
            twoLeftText.setTextColor(context.getResources().getColor(R.color.color_black));
            twoCenterText.setTextColor(context.getResources().getColor(R.color.color_dce0e8));
            twoRightText.setTextColor(context.getResources().getColor(R.color.color_black));

            layoutThree.setBackgroundResource(R.drawable.fp_talk_topic_select_true_bg);
            threeLeftText.setTextColor(context.getResources().getColor(R.color.color_7c8aec));
            threeCenterText.setTextColor(context.getResources().getColor(R.color.color_7c8aec));
            threeRightText.setTextColor(context.getResources().getColor(R.color.color_7c8aec));

            layoutFour.setBackgroundResource(R.drawable.fp_talk_topic_select_false_bg);
            fourLeftText.setTextColor(context.getResources().getColor(R.color.color_black));
            fourCenterText.setTextColor(context.getResources().getColor(R.color.color_dce0e8));
            fourRightText.setTextColor(context.getResources().getColor(R.color.color_black));

            resetNumberButtons();
        }
        if (index == 4) {
            layoutOne.setBackgroundResource(R.drawable.fp_talk_topic_select_false_bg);
            oneLeftText.setTextColor(context.getResources().getColor(R.color.color_black));
            oneCenterText.setTextColor(context.getResources().getColor(R.color.color_dce0e8));
            oneRightText.setTextColor(context.getResources().getColor(R.color.color_black));

            layoutTwo.setBackgroundResource(R.drawable.fp_talk_topic_select_false_bg);
            twoLeftText.setTextColor(context.getResources().getColor(R.color.color_black));
            twoCenterText.setTextColor(context.getResources().getColor(R.color.color_dce0e8));
            twoRightText.setTextColor(context.getResources().getColor(R.color.color_black));

            layoutThree.setBackgroundResource(R.drawable.fp_talk_topic_select_false_bg);
            threeLeftText.setTextColor(context.getResources().getColor(R.color.color_black));
            threeCenterText.setTextColor(context.getResources().getColor(R.color.color_dce0e8));
            threeRightText.setTextColor(context.getResources().getColor(R.color.color_black));

            layoutFour.setBackgroundResource(R.drawable.fp_talk_topic_select_true_bg);
            fourLeftText.setTextColor(context.getResources().getColor(R.color.color_7c8aec));
            fourCenterText.setTextColor(context.getResources().getColor(R.color.color_7c8aec));
            fourRightText.setTextColor(context.getResources().getColor(R.color.color_7c8aec));

            resetNumberButtons();
        }

        // Value 5 draws the same button states as resetNumberButtons, but unlike the row blocks it
        // then dims every row.
        if (index == 5) {
            bottomTwo.setBackgroundResource(R.drawable.fp_talk_topic_num_select_true_bg);
            bottomTwo.setTextColor(context.getResources().getColor(R.color.color_fffffff));

            bottomThree.setBackgroundResource(R.drawable.fp_talk_topic_num_select_false_bg);
            bottomThree.setTextColor(context.getResources().getColor(R.color.color_black));

            bottomFour.setBackgroundResource(R.drawable.fp_talk_topic_num_select_false_bg);
            bottomFour.setTextColor(context.getResources().getColor(R.color.color_black));

            bottomFive.setBackgroundResource(R.drawable.fp_talk_topic_num_select_false_bg);
            bottomFive.setTextColor(context.getResources().getColor(R.color.color_black));

            // No row stays highlighted while a number button is the choice, because selectedIndex
            // holds only one value.
            resetChoiceRows();
        }

        if (index == 6) {
            bottomTwo.setBackgroundResource(R.drawable.fp_talk_topic_num_select_false_bg);
            bottomTwo.setTextColor(context.getResources().getColor(R.color.color_black));

            bottomThree.setBackgroundResource(R.drawable.fp_talk_topic_num_select_true_bg);
            bottomThree.setTextColor(context.getResources().getColor(R.color.color_fffffff));

            bottomFour.setBackgroundResource(R.drawable.fp_talk_topic_num_select_false_bg);
            bottomFour.setTextColor(context.getResources().getColor(R.color.color_black));

            bottomFive.setBackgroundResource(R.drawable.fp_talk_topic_num_select_false_bg);
            bottomFive.setTextColor(context.getResources().getColor(R.color.color_black));

            resetChoiceRows();
        }

        // Example: a tap on bottomFour gives 7, so bottomFour gets select_true with color_fffffff
        // text, the other three buttons get select_false with black text, and resetChoiceRows dims
        // all four rows; confirm would then report 7.
        if (index == 7) {
            bottomTwo.setBackgroundResource(R.drawable.fp_talk_topic_num_select_false_bg);
            bottomTwo.setTextColor(context.getResources().getColor(R.color.color_black));

            bottomThree.setBackgroundResource(R.drawable.fp_talk_topic_num_select_false_bg);
            bottomThree.setTextColor(context.getResources().getColor(R.color.color_black));

            bottomFour.setBackgroundResource(R.drawable.fp_talk_topic_num_select_true_bg);
            bottomFour.setTextColor(context.getResources().getColor(R.color.color_fffffff));

            bottomFive.setBackgroundResource(R.drawable.fp_talk_topic_num_select_false_bg);
            bottomFive.setTextColor(context.getResources().getColor(R.color.color_black));

            resetChoiceRows();
        }

        if (index == 8) {
            bottomTwo.setBackgroundResource(R.drawable.fp_talk_topic_num_select_false_bg);
            bottomTwo.setTextColor(context.getResources().getColor(R.color.color_black));

            bottomThree.setBackgroundResource(R.drawable.fp_talk_topic_num_select_false_bg);
            bottomThree.setTextColor(context.getResources().getColor(R.color.color_black));

            bottomFour.setBackgroundResource(R.drawable.fp_talk_topic_num_select_false_bg);
            bottomFour.setTextColor(context.getResources().getColor(R.color.color_black));

            bottomFive.setBackgroundResource(R.drawable.fp_talk_topic_num_select_true_bg);
            bottomFive.setTextColor(context.getResources().getColor(R.color.color_fffffff));

            resetChoiceRows();
        }
    }

    /**
     * Draws all four rows in the unselected look, with a select_false background, black left and
     * right text and a color_dce0e8 center text; it is called only from the number-button blocks.
     */
    private void resetChoiceRows() {
        layoutOne.setBackgroundResource(R.drawable.fp_talk_topic_select_false_bg);
        oneLeftText.setTextColor(context.getResources().getColor(R.color.color_black));
        oneCenterText.setTextColor(context.getResources().getColor(R.color.color_dce0e8));
        oneRightText.setTextColor(context.getResources().getColor(R.color.color_black));

        layoutTwo.setBackgroundResource(R.drawable.fp_talk_topic_select_false_bg);
        twoLeftText.setTextColor(context.getResources().getColor(R.color.color_black));
        twoCenterText.setTextColor(context.getResources().getColor(R.color.color_dce0e8));
        twoRightText.setTextColor(context.getResources().getColor(R.color.color_black));

        layoutThree.setBackgroundResource(R.drawable.fp_talk_topic_select_false_bg);
        threeLeftText.setTextColor(context.getResources().getColor(R.color.color_black));
        threeCenterText.setTextColor(context.getResources().getColor(R.color.color_dce0e8));
        threeRightText.setTextColor(context.getResources().getColor(R.color.color_black));

        layoutFour.setBackgroundResource(R.drawable.fp_talk_topic_select_false_bg);
        fourLeftText.setTextColor(context.getResources().getColor(R.color.color_black));
        fourCenterText.setTextColor(context.getResources().getColor(R.color.color_dce0e8));
        fourRightText.setTextColor(context.getResources().getColor(R.color.color_black));
    }

    /**
     * Highlights bottomTwo and unhighlights the other three buttons, which is the same button
     * state bindViews draws at start; it is called after every row choice.
     */
    private void resetNumberButtons() {
        bottomTwo.setBackgroundResource(R.drawable.fp_talk_topic_num_select_true_bg);
        bottomTwo.setTextColor(context.getResources().getColor(R.color.color_fffffff));

        bottomThree.setBackgroundResource(R.drawable.fp_talk_topic_num_select_false_bg);
        bottomThree.setTextColor(context.getResources().getColor(R.color.color_black));

        bottomFour.setBackgroundResource(R.drawable.fp_talk_topic_num_select_false_bg);
        bottomFour.setTextColor(context.getResources().getColor(R.color.color_black));

        bottomFive.setBackgroundResource(R.drawable.fp_talk_topic_num_select_false_bg);
        bottomFive.setTextColor(context.getResources().getColor(R.color.color_black));
    }
}
