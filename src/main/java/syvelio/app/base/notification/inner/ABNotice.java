/*
 * Notice data that is Serializable so it can travel as an intent extra, with public fields and
 * matching getters.
 */
package syvelio.app.base.notification.inner;

import java.io.Serializable;

/**
 * 应用内通知（本地广播 syvelio.app.notification.inner，extra ab_inner_note）
 */
public class ABNotice implements Serializable {

    /**
     * All fields stay false or null until assigned.
     */
    public boolean foreground;
    public String showId;
    public String clickId;
    public String content;
    public String json;

    public boolean isForeground() {
        return foreground;
    }

    public String getShowId() {
        return showId;
    }

    public String getClickId() {
        return clickId;
    }

    public String getContent() {
        return content;
    }

    public String getJson() {
        return json;
    }
}
