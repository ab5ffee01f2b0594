// Stand-in for the application server, so that 041_scheduler runs here.
package weblogic.management;

/** A folder the server runs in; Current gives that of this server (the working directory here). */
public class RuntimeDir {
    private final String m_rootDir;

    protected RuntimeDir(String rootDir) {
        m_rootDir = rootDir;
    }

    public String getRootDir() {
        return m_rootDir;
    }

    /** The runtime folder of this server. */
    public static final class Current {
        private Current() {
        }

        public static RuntimeDir get() {
            return new RuntimeDir(System.getProperty("user.dir"));
        }
    }
}
