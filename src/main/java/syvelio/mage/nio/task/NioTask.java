package syvelio.mage.nio.task;

/** A task handed to a NIO socket service (connect, disconnect, destroy, or a message to send). */
public interface NioTask {
}
