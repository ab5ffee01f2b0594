// Stand-in for the cloud adapter SDK, so that 050_cloud runs here.
package oracle.cloud.adapter.common;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.NodeList;

/**
 * The white-list scan of an adapter archive: no class of the archive (or of a jar inside it) may
 * refer to a class the configuration denies. The configuration is
 * {@code <configuration><deny>java.lang.Runtime</deny>...</configuration>}.
 */
public final class CloudAdapterArchiveScan {
    public static final String OVERALL_STATUS = "OVERALL STATUS";

    private CloudAdapterArchiveScan() {
    }

    /**
     * @return the file's scan result under its name, and PASSED or FAILED under {@value #OVERALL_STATUS}
     */
    public static HashMap<String, Object> scanFiles(File archive, InputStream configuration) throws IOException {
        List<String> denied = readDenied(configuration);
        List<String> findings = new ArrayList<String>();
        try (ZipFile zip = new ZipFile(archive)) {
            Enumeration<? extends ZipEntry> entries = zip.entries();
            while (entries.hasMoreElements()) {
                ZipEntry entry = entries.nextElement();
                try (InputStream in = zip.getInputStream(entry)) {
                    scan(entry.getName(), in, denied, findings);
                }
            }
        }
        File report = File.createTempFile(archive.getName(), ".scan.txt");
        try (PrintWriter out = new PrintWriter(report, "UTF-8")) {
            for (String finding : findings) {
                out.println(finding);
            }
        }
        HashMap<String, Object> results = new HashMap<String, Object>();
        CloudAdapterScanResult result = new CloudAdapterScanResult(archive.getName(), findings.size(), 0, 0, report.getAbsolutePath());
        results.put(archive.getName(), result);
        results.put(OVERALL_STATUS, result.getStatus());
        return results;
    }

    private static void scan(String name, InputStream in, List<String> denied, List<String> findings) throws IOException {
        if (name.endsWith(".jar")) {
            ZipInputStream jar = new ZipInputStream(in);
            for (ZipEntry entry = jar.getNextEntry(); entry != null; entry = jar.getNextEntry()) {
                scan(name + "!/" + entry.getName(), jar, denied, findings);
            }
        } else if (name.endsWith(".class")) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            in.transferTo(bytes);
            // Class names stand in the constant pool in internal form, as UTF-8.
            String text = new String(bytes.toByteArray(), StandardCharsets.ISO_8859_1);
            for (String deny : denied) {
                if (text.contains(deny.replace('.', '/'))) {
                    findings.add(name + " uses " + deny);
                }
            }
        }
    }

    private static List<String> readDenied(InputStream configuration) throws IOException {
        List<String> denied = new ArrayList<String>();
        if (configuration == null) {
            return denied;
        }
        try {
            NodeList list = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(configuration).getElementsByTagName("deny");
            for (int i = 0; i < list.getLength(); i++) {
                denied.add(list.item(i).getTextContent().trim());
            }
        } catch (Exception e) {
            throw new IOException("Unreadable scan configuration: " + e.getMessage(), e);
        }
        return denied;
    }
}
