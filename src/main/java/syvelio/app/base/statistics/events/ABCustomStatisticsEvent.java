/*
 * A statistics event that carries only an event id chosen by the caller.
 */
package syvelio.app.base.statistics.events;

/**
 * 自定义的统计上报事件
 */
public class ABCustomStatisticsEvent extends ABStatisticsEvent {

    public ABCustomStatisticsEvent(String eventId) {
        super(eventId);
    }
}
