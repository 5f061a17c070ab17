/*
 * Shows a coupon-choosing popup window. After the base class applies the window style and layout,
 * it inflates the ticket layout and hands that view to a TicketTypePopup, which carries the
 * popup's behaviour.
 */
package com.cyvaza.vip.talk.dailog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.Nullable;

import com.cyvaza.vip.framework.base.activity.FPBaseActivityTemplate;
import com.cyvaza.vip.talk.R;
import com.sdk.ticket.TicketTypePopup;

import org.json.JSONObject;

/**
 * 描述：选择券弹窗
 */

public class FPTalkChooseTicketActivity extends FPBaseActivityTemplate {


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initWindowStyle();
        initWindowLayout();
        View inflateView = LayoutInflater.from(this).inflate(R.layout.fp_talk_fp_choose_ticket, null);
        setContentView(inflateView);
        // The popup is not kept in a field, so everything it does must be wired up by its
        // constructor from the activity and view passed in.
        new TicketTypePopup(this, inflateView, this);
    }

    /**
     * Required by the base class; this screen takes no pushed data.
     */
    @Override
    public void onReceiveData(JSONObject json) {
    }


}
