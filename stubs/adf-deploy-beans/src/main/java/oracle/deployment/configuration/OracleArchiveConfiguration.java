// Stand-in for the deployment configuration of an archive (descriptors of an EAR file or unpacked EAR folder as beans, written back on save), so that 003_oracle runs here.
package oracle.deployment.configuration;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Enumeration;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import oracle.adf.share.deploy.config.AdfConfigType;
import oracle.adf.share.deploy.connection.AdfConnectionsType;

import org.w3c.dom.Document;

public class OracleArchiveConfiguration {

    private final File archive;
    private final Map<String, ConfigFile> files = new LinkedHashMap<>();

    /** archive: an EAR file or the folder of an unpacked one. */
    public OracleArchiveConfiguration(File archive) throws IOException {
        if (!archive.exists()) {
            throw new IOException(archive + " does not exist");
        }
        this.archive = archive;
    }

    /**
     * The bean of the descriptor at that path in the archive: connections.xml gives an AdfConnectionsType,
     * adf-config.xml an AdfConfigType; null where the archive has no such file.
     */
    public Object getConfigBean(String path) throws IOException {
        ConfigFile file = files.get(path);
        if (file == null) {
            Document doc = read(path);
            if (doc == null) {
                return null;
            }
            file = new ConfigFile(path, doc);
            files.put(path, file);
        }
        if (path.endsWith("connections.xml")) {
            return new AdfConnectionsType(file);
        }
        if (path.endsWith("adf-config.xml")) {
            return new AdfConfigType(file);
        }
        throw new IOException("no configuration bean for " + path);
    }

    /** Writes the changed descriptors back into the archive. */
    public void save() throws IOException {
        save(archive);
    }

    /** Writes the changed descriptors into the given archive (an EAR file or folder). */
    public void save(File target) throws IOException {
        Map<String, byte[]> changed = new LinkedHashMap<>();
        for (ConfigFile file : files.values()) {
            if (file.isChanged()) {
                changed.put(file.getPath(), bytes(file.getDocument()));
            }
        }
        if (changed.isEmpty()) {
            return;
        }
        if (target.isDirectory()) {
            for (Map.Entry<String, byte[]> e : changed.entrySet()) {
                File out = new File(target, e.getKey());
                out.getParentFile().mkdirs();
                Files.write(out.toPath(), e.getValue());
            }
        } else {
            File source = archive.isDirectory() ? null : archive;
            File tmp = File.createTempFile("ear", ".tmp", target.getAbsoluteFile().getParentFile());
            try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(tmp))) {
                if (source != null) {
                    try (ZipFile zip = new ZipFile(source)) {
                        for (Enumeration<? extends ZipEntry> en = zip.entries(); en.hasMoreElements();) {
                            ZipEntry entry = en.nextElement();
                            if (changed.containsKey(entry.getName())) {
                                continue;
                            }
                            out.putNextEntry(new ZipEntry(entry.getName()));
                            try (InputStream in = zip.getInputStream(entry)) {
                                in.transferTo(out);
                            }
                            out.closeEntry();
                        }
                    }
                }
                for (Map.Entry<String, byte[]> e : changed.entrySet()) {
                    out.putNextEntry(new ZipEntry(e.getKey()));
                    out.write(e.getValue());
                    out.closeEntry();
                }
            }
            Files.move(tmp.toPath(), target.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        for (ConfigFile file : files.values()) {
            file.saved();
        }
    }

    private Document read(String path) throws IOException {
        try {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newDefaultInstance();
            factory.setNamespaceAware(true);
            if (archive.isDirectory()) {
                File file = new File(archive, path);
                return file.isFile() ? factory.newDocumentBuilder().parse(file) : null;
            }
            try (ZipFile zip = new ZipFile(archive)) {
                ZipEntry entry = zip.getEntry(path);
                if (entry == null) {
                    return null;
                }
                try (InputStream in = zip.getInputStream(entry)) {
                    return factory.newDocumentBuilder().parse(in);
                }
            }
        } catch (IOException e) {
            throw e;
        } catch (Exception e) {
            throw new IOException(path + " in " + archive + ": " + e.getMessage(), e);
        }
    }

    private static byte[] bytes(Document doc) throws IOException {
        try {
            Transformer t = TransformerFactory.newDefaultInstance().newTransformer();
            t.setOutputProperty(OutputKeys.ENCODING, "UTF-8");
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            t.transform(new DOMSource(doc), new StreamResult((OutputStream) out));
            return out.toByteArray();
        } catch (Exception e) {
            throw new IOException(e.getMessage(), e);
        }
    }
}
