/*
 * Declares two overloads of one method, each taking a Context plus either an ABStatisticsEvent or
 * an ABCustomStatisticsEvent; the argument's static type decides which overload runs.
 */
package com.sdk.report;

import android.content.Context;

import syvelio.app.base.statistics.events.ABCustomStatisticsEvent;
import syvelio.app.base.statistics.events.ABStatisticsEvent;

/**
 * 统计事件的上报（由 Application 实现）
 */
public interface AppReporter {

    void a(Context context, ABStatisticsEvent event);

    void a(Context context, ABCustomStatisticsEvent event);
}
