// Stand-in for the metadata repository, so that 041_scheduler runs here.
package oracle.mds.naming;

/** A folder of the repository, such as "/a/b". */
public class Namespace {
    private final String m_path;

    private Namespace(String path) {
        m_path = path;
    }

    /** The namespace of a folder path, or of the folder of a document name. */
    public static Namespace create(String path) {
        String p = path;
        if (p.endsWith(".xml") || p.endsWith(".xlf")) {
            p = p.substring(0, Math.max(1, p.lastIndexOf('/')));
        }
        return new Namespace(p);
    }

    public String getAbsoluteName() {
        return m_path;
    }

    @Override
    public String toString() {
        return m_path;
    }
}
