// Stand-in for the metadata repository, so that 041_scheduler runs here.
package oracle.mds.persistence.stores.file;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.stream.Stream;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import oracle.mds.persistence.MDSIOException;
import oracle.mds.persistence.MetadataStore;

import org.w3c.dom.Document;

/**
 * Keeps the documents as XML files in a folder: "/a/b/x.xml" is the file a/b/x.xml under the
 * folder (under its partition subfolder where a partition is named). A document's version is
 * its file's modification time.
 */
public class FileMetadataStore extends MetadataStore {
    private final File m_root;

    /** @throws MDSIOException when no folder is named */
    public FileMetadataStore(String path, String partition) throws MDSIOException {
        if (path == null) {
            throw new MDSIOException("A file metadata store needs a folder (metadata-path)");
        }
        File root = new File(path);
        m_root = partition == null || partition.isEmpty() ? root : new File(root, partition);
    }

    public File getRoot() {
        return m_root;
    }

    private File file(String absoluteName) {
        return new File(m_root, absoluteName.substring(1).replace('/', File.separatorChar));
    }

    @Override
    public synchronized Document read(String absoluteName) throws MDSIOException {
        File f = file(absoluteName);
        if (!f.isFile()) {
            return null;
        }
        try {
            DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
            dbf.setNamespaceAware(true);
            return dbf.newDocumentBuilder().parse(f);
        } catch (Exception e) {
            throw new MDSIOException("Cannot read " + f, e);
        }
    }

    @Override
    public synchronized long getVersion(String absoluteName) {
        File f = file(absoluteName);
        return f.isFile() ? f.lastModified() : -1;
    }

    @Override
    public synchronized void write(String absoluteName, Document document) throws MDSIOException {
        File f = file(absoluteName);
        try {
            Files.createDirectories(f.getParentFile().toPath());
            long before = f.isFile() ? f.lastModified() : -1;
            Transformer t = TransformerFactory.newInstance().newTransformer();
            t.setOutputProperty(OutputKeys.INDENT, "yes");
            t.transform(new DOMSource(document), new StreamResult(f));
            // A rewrite within the clock's resolution must still give a new version.
            if (f.lastModified() <= before) {
                f.setLastModified(before + 1000);
            }
        } catch (Exception e) {
            throw new MDSIOException("Cannot write " + f, e);
        }
    }

    @Override
    public synchronized void delete(String absoluteName) throws MDSIOException {
        File f = file(absoluteName);
        if (f.isFile() && !f.delete()) {
            throw new MDSIOException("Cannot delete " + f);
        }
    }

    @Override
    public synchronized List<String> list() throws MDSIOException {
        List<String> names = new ArrayList<>();
        if (!m_root.isDirectory()) {
            return names;
        }
        Path root = m_root.toPath();
        try (Stream<Path> files = Files.walk(root)) {
            files.filter(Files::isRegularFile)
                 .forEach(p -> names.add("/" + root.relativize(p).toString().replace(File.separatorChar, '/')));
        } catch (IOException e) {
            throw new MDSIOException("Cannot list " + m_root, e);
        }
        Collections.sort(names);
        return names;
    }
}
