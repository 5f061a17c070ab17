/*
 * A checked exception for general Mage errors, carrying only a message.
 */
package syvelio.mage.exceptions;

/**
 * Mage框架的一般性检查异常
 */
public class MageCommonException extends Exception {

    public MageCommonException(String message) {
        super(message);
    }
}
