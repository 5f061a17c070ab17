/*
 * Uses the notice's show id as the event id.
 */
package syvelio.app.base.statistics.events;

/**
 * 应用内通知展示的上报事件
 */
public class NoticeShowReportEvent extends ABStatisticsEvent {

    public NoticeShowReportEvent(String showId) {
        super(showId);
    }
}
