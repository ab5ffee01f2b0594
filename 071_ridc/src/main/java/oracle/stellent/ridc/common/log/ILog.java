/*
 * Logging contract for the back ends below: each call takes plain text or a LocaleMessage, an
 * optional Throwable and a Level, and isLogEnabled reports whether a level would be written.
 */
package oracle.stellent.ridc.common.log;

import oracle.stellent.ridc.i18n.locale.LocaleMessage;

public interface ILog {
    void log(final String message,
             final ILog.Level level);

    void log(final LocaleMessage message,
             final ILog.Level level);

    void log(final String message,
             final Throwable error,
             final ILog.Level level);

    void log(final LocaleMessage message,
             final Throwable error,
             final ILog.Level level);

    boolean isLogEnabled(final ILog.Level level);

    /**
     * Back ends translate these constants: JDKLog maps ERROR and FATAL both to SEVERE, while
     * Log4jLog looks each one up by its name.
     */
    enum Level {
        TRACE,
        DEBUG,
        INFO,
        WARN,
        ERROR,
        FATAL
    }
}
