package oracle.antcore;

/**
 * A project that does not validate: its name and what was found (a path it is registered
 * under, or a count of profiles).
 */
public class JprValidationEvent extends FileLoggingEvent {

    /**
     * One lock for all instances, so every writer of JprValidationEvents.txt is serialized.
     */
    private static Object lock = new Object();

    /**
     * path is printed through its toString, so a count works as well as a path.
     */
    public JprValidationEvent(String jprName, Object path) {
        this.message = "project " + jprName + ": " + path;
    }

    protected String getFileName() {
        return "JprValidationEvents.txt";
    }

    protected Object getLock() {
        return lock;
    }
}
