/*
 * Timing contract: start and stop bracket a span, and getElapsedTimeString reports it.
 */
package oracle.stellent.ridc.common.log;

public interface Timer {
    void start();

    void stop();

    void cleanup();

    String getElapsedTimeString();
}
