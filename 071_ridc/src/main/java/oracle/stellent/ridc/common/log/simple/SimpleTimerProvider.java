/*
 * Creates a new TimerImpl on each call, passing the three arguments through to its package-private
 * constructor.
 */
package oracle.stellent.ridc.common.log.simple;

import oracle.stellent.ridc.common.log.Timer;
import oracle.stellent.ridc.common.log.TimerProvider;

public final class SimpleTimerProvider implements TimerProvider {

    public Timer createTimer(final String tname, final String name, final String desc) {
        return new TimerImpl(tname, name, desc);
    }

}
