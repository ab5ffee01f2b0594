// Stand-in for the metadata repository, so that 041_scheduler runs here.
package oracle.mds.query;

import org.w3c.dom.Element;

/**
 * Documents by name: those in a folder (and, if recursive, its subfolders) whose file name is
 * like a pattern, or those whose absolute name is like one of several patterns. The folder may
 * hold % and _ as in LIKE.
 */
public class NameCondition extends Condition {
    private final String m_path;
    private final String m_namePattern;
    private final boolean m_recursive;
    private final String[] m_patterns;

    NameCondition(String path, String namePattern, boolean recursive) {
        String p = path.length() > 1 && path.endsWith("/") ? path.substring(0, path.length() - 1) : path;
        m_path = p;
        m_namePattern = namePattern == null || namePattern.isEmpty() ? "%" : namePattern;
        m_recursive = recursive;
        m_patterns = null;
    }

    NameCondition(String[] patterns) {
        m_path = null;
        m_namePattern = null;
        m_recursive = false;
        m_patterns = patterns.clone();
    }

    /** The folder of a folder condition. */
    String getPath() {
        return m_path;
    }

    @Override
    boolean matches(String absoluteName, Element element) {
        if (m_patterns != null) {
            for (String p : m_patterns) {
                if (like(absoluteName, p)) {
                    return true;
                }
            }
            return false;
        }
        int slash = absoluteName.lastIndexOf('/');
        String folder = slash == 0 ? "/" : absoluteName.substring(0, slash);
        String file = absoluteName.substring(slash + 1);
        boolean inFolder = like(folder, m_path)
            || (m_recursive && ("/".equals(m_path) || like(folder, m_path + "/%")));
        return inFolder && like(file, m_namePattern);
    }

    @Override
    public String toString() {
        return m_patterns != null ? "name like " + String.join("|", m_patterns)
                                  : "name in " + m_path + (m_recursive ? "/**" : "") + " like " + m_namePattern;
    }
}
