// Stand-in for the JMX configuration framework, so that 041_scheduler runs here.
package oracle.as.jmx.framework;

/** The state operations of a managed resource; getState() gives a JSR-77 state code. */
public interface InternalStateManagementFull {
    void start() throws IllegalStateException;

    void startRecursive() throws IllegalStateException;

    void stop() throws IllegalStateException;

    long getStartTime();

    int getState();
}
