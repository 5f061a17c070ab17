package syvelio.mage.jump.beans;

import java.io.Serializable;

/**
 * A key/value pair given to a page for one event (&lt;EventValue/&gt; in the module XML).
 */
public class EventValue implements Serializable {

    public String key;

    public String value;

    public EventValue(String key, String value) {
        this.key = key;
        this.value = value;
    }
}
