// Stand-in for the metadata repository, so that 041_scheduler runs here.
package oracle.mds.naming;

import java.io.Serializable;

import oracle.mds.core.MDSReference;
import oracle.mds.core.MOReference;

/**
 * The name of a document in the repository: an absolute path such as "/a/b/Jobs/x.xml", made
 * of a package ("/a/b/Jobs"), a local name ("x") and an extension ("xml").
 */
public class MOName implements Serializable {
    private static final long serialVersionUID = 1L;

    private final String m_absoluteName;

    protected MOName(String absoluteName) throws InvalidReferenceException {
        if (absoluteName == null || !absoluteName.startsWith("/") || absoluteName.endsWith("/")
            || absoluteName.contains("//")) {
            throw new InvalidReferenceException("Not a document name: " + absoluteName);
        }
        m_absoluteName = absoluteName;
    }

    public static MOName create(String absoluteName) throws InvalidReferenceException, InvalidReferenceTypeException {
        return new MOName(absoluteName);
    }

    public String getAbsoluteName() {
        return m_absoluteName;
    }

    /** The folder of the document, "/" at the top. */
    public String getPackageName() {
        int slash = m_absoluteName.lastIndexOf('/');
        return slash == 0 ? "/" : m_absoluteName.substring(0, slash);
    }

    /** The file name, with its extension ("x.xml" for "/a/b/x.xml"). */
    public String getLocalName() {
        return m_absoluteName.substring(m_absoluteName.lastIndexOf('/') + 1);
    }

    public String getExtension() {
        String file = m_absoluteName.substring(m_absoluteName.lastIndexOf('/') + 1);
        int dot = file.lastIndexOf('.');
        return dot < 0 ? "" : file.substring(dot + 1);
    }

    public MDSReference getMDSReference() {
        return new MOReference(this);
    }

    @Override
    public String toString() {
        return m_absoluteName;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof MOName && ((MOName) other).m_absoluteName.equals(m_absoluteName);
    }

    @Override
    public int hashCode() {
        return m_absoluteName.hashCode();
    }
}
