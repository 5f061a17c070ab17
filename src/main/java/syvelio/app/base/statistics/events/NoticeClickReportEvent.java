/*
 * Uses the notice's click id as the event id.
 */
package syvelio.app.base.statistics.events;

/**
 * 应用内通知点击的上报事件
 */
public class NoticeClickReportEvent extends ABStatisticsEvent {

    public NoticeClickReportEvent(String clickId) {
        super(clickId);
    }
}
