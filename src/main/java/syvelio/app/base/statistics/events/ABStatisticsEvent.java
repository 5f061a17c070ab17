/*
 * Base event type holding the id under which a statistic is reported.
 */
package syvelio.app.base.statistics.events;

/**
 * 统计上报事件
 */
public class ABStatisticsEvent {

    public String eventId;

    public ABStatisticsEvent(String eventId) {
        this.eventId = eventId;
    }
}
