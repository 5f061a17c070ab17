/*
 * Holds the outcome of sending one message, keyed by a wrapper id that is fixed at construction.
 * The success flag, code and message start as false, 0 and null until their setters run. Only the
 * id and the success flag can be read back.
 */
package syvelio.mage.nio.result;

import java.io.Serializable;

/** The result of sending one message, sent to NioResultService in the intent extra "result". */
public class NioMessageResult implements Serializable {
    private final String wrapperId;
    private boolean success;
    private int code;
    private String message;

    public NioMessageResult(String wrapperId) {
        this.wrapperId = wrapperId;
    }

    public String getWrapperId() {
        return wrapperId;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
