package oracle.stellent.ridc.common.log.impl;

import oracle.stellent.ridc.common.log.ILog;
import oracle.stellent.ridc.i18n.locale.LocaleMessage;

/**
 * Provide basic implementation for the ILog interface. All of the log
 * implementations subclass this.
 */
public abstract class BaseLogSupport implements ILog {

    /**
     * The message is rendered with toString and passed to the string overload that subclasses
     * supply.
     */
    public void log(LocaleMessage message, Level level) {
        log(message.toString(), level);
    }

    public void log(LocaleMessage message, Throwable error, Level level) {
        log(message.toString(), error, level);
    }
    
}
