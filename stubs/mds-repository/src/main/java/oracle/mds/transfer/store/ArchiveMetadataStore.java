// Stand-in for the metadata repository's transfer API, so that 056_csm runs here.
package oracle.mds.transfer.store;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import oracle.mds.persistence.MDSIOException;
import oracle.mds.persistence.MetadataStore;

import org.w3c.dom.Document;

/**
 * Keeps the documents in a zip (jar) archive: "/a/b/x.xml" is the entry a/b/x.xml. The archive
 * is created on the first write; each write or delete rewrites it. A document's version is its
 * entry's time.
 */
public class ArchiveMetadataStore extends MetadataStore {
    private final File m_archive;

    private ArchiveMetadataStore(File archive) {
        m_archive = archive;
    }

    public static ArchiveMetadataStore createStore(String archivePath) {
        return new ArchiveMetadataStore(new File(archivePath));
    }

    public File getArchive() {
        return m_archive;
    }

    /** The entries of the archive by name, with their times; empty when there is no archive. */
    private Map<String, byte[]> entries(Map<String, Long> times) throws MDSIOException {
        Map<String, byte[]> entries = new LinkedHashMap<>();
        if (!m_archive.isFile()) {
            return entries;
        }
        try (ZipInputStream in = new ZipInputStream(new FileInputStream(m_archive))) {
            for (ZipEntry e = in.getNextEntry(); e != null; e = in.getNextEntry()) {
                if (!e.isDirectory()) {
                    entries.put(e.getName(), in.readAllBytes());
                    if (times != null) {
                        times.put(e.getName(), e.getTime());
                    }
                }
            }
        } catch (IOException e) {
            throw new MDSIOException("Cannot read the archive " + m_archive, e);
        }
        return entries;
    }

    private void save(Map<String, byte[]> entries) throws MDSIOException {
        try {
            File dir = m_archive.getAbsoluteFile().getParentFile();
            Files.createDirectories(dir.toPath());
            File tmp = File.createTempFile(m_archive.getName(), ".tmp", dir);
            try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(tmp))) {
                for (Map.Entry<String, byte[]> e : entries.entrySet()) {
                    out.putNextEntry(new ZipEntry(e.getKey()));
                    out.write(e.getValue());
                    out.closeEntry();
                }
            }
            Files.move(tmp.toPath(), m_archive.toPath(), StandardCopyOption.REPLACE_EXISTING);
        } catch (IOException e) {
            throw new MDSIOException("Cannot write the archive " + m_archive, e);
        }
    }

    private static String entry(String absoluteName) {
        return absoluteName.substring(1);
    }

    @Override
    public synchronized Document read(String absoluteName) throws MDSIOException {
        byte[] bytes = entries(null).get(entry(absoluteName));
        if (bytes == null) {
            return null;
        }
        try (InputStream in = new ByteArrayInputStream(bytes)) {
            DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
            dbf.setNamespaceAware(true);
            return dbf.newDocumentBuilder().parse(in);
        } catch (Exception e) {
            throw new MDSIOException("Cannot read " + absoluteName + " from " + m_archive, e);
        }
    }

    @Override
    public synchronized long getVersion(String absoluteName) throws MDSIOException {
        Map<String, Long> times = new LinkedHashMap<>();
        entries(times);
        Long time = times.get(entry(absoluteName));
        return time == null ? -1 : time;
    }

    @Override
    public synchronized void write(String absoluteName, Document document) throws MDSIOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            TransformerFactory.newInstance().newTransformer().transform(new DOMSource(document), new StreamResult(out));
        } catch (Exception e) {
            throw new MDSIOException("Cannot write " + absoluteName, e);
        }
        Map<String, byte[]> entries = entries(null);
        entries.put(entry(absoluteName), out.toByteArray());
        save(entries);
    }

    @Override
    public synchronized void delete(String absoluteName) throws MDSIOException {
        Map<String, byte[]> entries = entries(null);
        if (entries.remove(entry(absoluteName)) != null) {
            save(entries);
        }
    }

    @Override
    public synchronized List<String> list() throws MDSIOException {
        List<String> names = new ArrayList<>();
        for (String name : entries(null).keySet()) {
            names.add("/" + name);
        }
        Collections.sort(names);
        return names;
    }

    @Override
    public String toString() {
        return "ArchiveMetadataStore[" + m_archive + "]";
    }
}
