/*
 * Adapts the ADF performance Timer to this package's Timer interface: start, stop and cleanup pass
 * straight to an ADF timer created at FINE level, whose name is tname prefixed with
 * oracle/stellent/ridc/.
 */
package oracle.stellent.ridc.common.log.adf;

import java.util.logging.Level;

import oracle.stellent.ridc.common.log.Timer;

public final class AdfTimerImpl implements Timer {

    private final oracle.adf.share.perf.Timer o_timer;

    public AdfTimerImpl(String tname, final String name, final String desc) {
        this.o_timer = oracle.adf.share.perf.Timer.createTimer(Level.FINE,
                                                               String.format("oracle/stellent/ridc/" + "%s", tname), name,
                                                               desc);
    }

    /**
     * Always returns fixed text, because no elapsed time is read back from the ADF timer.
     */
    public String getElapsedTimeString() {
        return "Elapsed time not available for ADF timer";
    }

    public void cleanup() {
        this.o_timer.cleanup();
    }

    public void start() {
        this.o_timer.start();
    }

    public void stop() {
        this.o_timer.stop();
    }
}
