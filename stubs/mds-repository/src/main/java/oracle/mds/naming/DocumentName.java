// Stand-in for the metadata repository, so that 041_scheduler runs here.
package oracle.mds.naming;

import java.io.Serializable;

/**
 * The name of a document in the repository, as the persistence layer sees it: an absolute path
 * such as "/a/b/Jobs/x.xml", made of a package ("/a/b/Jobs"), a local name ("x.xml") and an
 * extension ("xml").
 */
public class DocumentName implements Serializable {
    private static final long serialVersionUID = 1L;

    private final String m_absoluteName;

    protected DocumentName(String absoluteName) throws InvalidReferenceException {
        if (absoluteName == null || !absoluteName.startsWith("/") || absoluteName.endsWith("/")
            || absoluteName.contains("//")) {
            throw new InvalidReferenceException("Not a document name: " + absoluteName);
        }
        m_absoluteName = absoluteName;
    }

    /** @throws InvalidReferenceTypeException when the name has no extension: it names a package, not a document */
    public static DocumentName create(String absoluteName) throws InvalidReferenceException, InvalidReferenceTypeException {
        DocumentName name = new DocumentName(absoluteName);
        if (name.getExtension() == null || name.getExtension().isEmpty()) {
            throw new InvalidReferenceTypeException("Not the name of a document (no extension): " + absoluteName);
        }
        return name;
    }

    // The name of a document from its package ("/" at the top) and its
    // local name. The local name is one path segment; it need not carry an extension.
    public static DocumentName create(String packageName, String localName)
        throws InvalidReferenceException, InvalidReferenceTypeException {
        if (packageName == null || localName == null || localName.isEmpty() || localName.contains("/")) {
            throw new InvalidReferenceException("Not a document name: " + packageName + " " + localName);
        }
        return new DocumentName(packageName.endsWith("/") ? packageName + localName : packageName + "/" + localName);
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

    @Override
    public String toString() {
        return m_absoluteName;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof DocumentName && ((DocumentName) other).m_absoluteName.equals(m_absoluteName);
    }

    @Override
    public int hashCode() {
        return m_absoluteName.hashCode();
    }

    // A name made by MOName.create names a metadata object; a DocumentName
    // names a stored document.
    public boolean isMetadataObjectName() {
        return false;
    }
}
