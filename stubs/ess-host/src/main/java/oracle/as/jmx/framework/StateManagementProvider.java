// Stand-in for the JMX configuration framework, so that 041_scheduler runs here.
package oracle.as.jmx.framework;

/** An MBean whose resource can be started and stopped (JSR-77 state management). */
public interface StateManagementProvider {
    void start() throws IllegalStateException;

    void startRecursive() throws IllegalStateException;

    void stop() throws IllegalStateException;
}
