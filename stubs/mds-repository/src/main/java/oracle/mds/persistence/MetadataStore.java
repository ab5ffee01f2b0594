// Stand-in for the metadata repository, so that 041_scheduler runs here.
package oracle.mds.persistence;

import java.util.List;

import org.w3c.dom.Document;

/**
 * Where the documents of a repository are kept, by absolute name ("/a/b/x.xml"). Each write
 * gives the document a new version, so that sessions can see whether it changed under them.
 */
public abstract class MetadataStore {

    /** The document, or null if there is none of that name. */
    public abstract Document read(String absoluteName) throws MDSIOException;

    /** The version of the document, or -1 if there is none. */
    public abstract long getVersion(String absoluteName) throws MDSIOException;

    public abstract void write(String absoluteName, Document document) throws MDSIOException;

    public abstract void delete(String absoluteName) throws MDSIOException;

    /** The names of all documents, sorted. */
    public abstract List<String> list() throws MDSIOException;
}
