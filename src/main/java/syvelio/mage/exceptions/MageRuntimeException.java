/*
 * An unchecked exception for Mage misuse, carrying only a message.
 */
package syvelio.mage.exceptions;

/**
 * Mage框架的使用错误（配置、调用方式不对）
 */
public class MageRuntimeException extends RuntimeException {

    public MageRuntimeException(String message) {
        super(message);
    }
}
