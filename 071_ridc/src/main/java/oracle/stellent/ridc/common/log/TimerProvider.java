/*
 * Factory for Timer instances, given a timer name, a name and a description.
 */
package oracle.stellent.ridc.common.log;

public interface TimerProvider {
    Timer createTimer(String tname, String name, String desc);
}
