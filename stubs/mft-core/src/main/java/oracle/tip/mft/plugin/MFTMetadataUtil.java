// Stand-in for the managed-file-transfer core, so that 047_mft runs here.
package oracle.tip.mft.plugin;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Properties;
import java.util.logging.Logger;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

import oracle.tip.mft.exception.MFTException;

/**
 * Reads and rewrites the metadata export archive: a zip whose entry {@value #SYSTEM_ENTRY} holds
 * the system properties (storageDirectory, calloutDirectory, externalAddress, internalAddress,
 * esRootDirectory, domain.N.name/connectionUrl/user/password/type); the other entries (the
 * transfers, sources and targets) pass through unchanged.
 */
public class MFTMetadataUtil {

    public static final String SYSTEM_ENTRY = "mft-metadata/system.properties";

    private Logger logger = Logger.getLogger(MFTMetadataUtil.class.getName());

    public void setLogger(Logger logger) {
        this.logger = logger;
    }

    public MFTMetadata extractMetadata(String archive) throws MFTException {
        return toMetadata(readEntries(archive).get(SYSTEM_ENTRY), archive);
    }

    /**
     * Writes the archive again with the values of the metadata in place of the exported ones: each
     * value set replaces the archive's, and a domain replaces the archive's domain of that name
     * (value by value) or is added.
     */
    public void updateMetadata(String archive, String updatedArchive, MFTMetadata metadata) throws MFTException {
        Map<String, byte[]> entries = readEntries(archive);
        MFTSystemProperties exported = toMetadata(entries.get(SYSTEM_ENTRY), archive).getSystemProperties();
        MFTSystemProperties changes = metadata.getSystemProperties();
        exported.setStorageDirectory(pick(changes.getStorageDirectory(), exported.getStorageDirectory()));
        exported.setCalloutDirectory(pick(changes.getCalloutDirectory(), exported.getCalloutDirectory()));
        exported.setExternalAddress(pick(changes.getExternalAddress(), exported.getExternalAddress()));
        exported.setInternalAddress(pick(changes.getInternalAddress(), exported.getInternalAddress()));
        exported.setEsRootDirectory(pick(changes.getEsRootDirectory(), exported.getEsRootDirectory()));
        for (B2BHealthcareDomainInfo change : changes.getB2bHealthcareDomains()) {
            B2BHealthcareDomainInfo domain = null;
            for (B2BHealthcareDomainInfo d : exported.getB2bHealthcareDomains()) {
                if (d.getName() != null && d.getName().equals(change.getName())) {
                    domain = d;
                }
            }
            if (domain == null) {
                exported.addDomainInfo(change);
                continue;
            }
            domain.setConnectionUrl(pick(change.getConnectionUrl(), domain.getConnectionUrl()));
            domain.setUser(pick(change.getUser(), domain.getUser()));
            domain.setPassword(pick(change.getPassword(), domain.getPassword()));
            domain.setType(pick(change.getType(), domain.getType()));
        }
        MFTMetadata updated = new MFTMetadata();
        updated.setSystemProperties(exported);
        entries.remove(SYSTEM_ENTRY);
        try {
            writeMetadata(updated, entries, updatedArchive);
        } catch (IOException e) {
            throw new MFTException("Cannot write " + updatedArchive, e);
        }
        logger.fine("Updated metadata written to " + updatedArchive);
    }

    private static String pick(String change, String old) {
        return change != null && !change.isEmpty() ? change : old;
    }

    /** Writes an export archive of the metadata with the other entries given. */
    public static void writeMetadata(MFTMetadata metadata, Map<String, byte[]> otherEntries, String archive) throws IOException {
        MFTSystemProperties sp = metadata.getSystemProperties();
        Properties p = new Properties();
        put(p, "storageDirectory", sp.getStorageDirectory());
        put(p, "calloutDirectory", sp.getCalloutDirectory());
        put(p, "externalAddress", sp.getExternalAddress());
        put(p, "internalAddress", sp.getInternalAddress());
        put(p, "esRootDirectory", sp.getEsRootDirectory());
        int i = 1;
        for (B2BHealthcareDomainInfo d : sp.getB2bHealthcareDomains()) {
            put(p, "domain." + i + ".name", d.getName());
            put(p, "domain." + i + ".connectionUrl", d.getConnectionUrl());
            put(p, "domain." + i + ".user", d.getUser());
            put(p, "domain." + i + ".password", d.getPassword());
            put(p, "domain." + i + ".type", d.getType());
            i++;
        }
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(archive))) {
            zip.putNextEntry(new ZipEntry(SYSTEM_ENTRY));
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            p.store(bytes, "system properties");
            zip.write(bytes.toByteArray());
            zip.closeEntry();
            for (Map.Entry<String, byte[]> e : otherEntries.entrySet()) {
                zip.putNextEntry(new ZipEntry(e.getKey()));
                zip.write(e.getValue());
                zip.closeEntry();
            }
        }
    }

    private static void put(Properties p, String key, String value) {
        if (value != null) {
            p.setProperty(key, value);
        }
    }

    /** The entries of an export archive by name. */
    public static Map<String, byte[]> readEntries(String archive) throws MFTException {
        Map<String, byte[]> entries = new LinkedHashMap<>();
        try (ZipInputStream zip = new ZipInputStream(new FileInputStream(archive))) {
            for (ZipEntry e; (e = zip.getNextEntry()) != null;) {
                entries.put(e.getName(), zip.readAllBytes());
            }
        } catch (IOException e) {
            throw new MFTException("Cannot read metadata archive " + archive, e);
        }
        return entries;
    }

    private static MFTMetadata toMetadata(byte[] system, String archive) throws MFTException {
        if (system == null) {
            throw new MFTException("No " + SYSTEM_ENTRY + " in " + archive, null);
        }
        Properties p = new Properties();
        try (InputStream in = new java.io.ByteArrayInputStream(system)) {
            p.load(new java.io.InputStreamReader(in, StandardCharsets.ISO_8859_1));
        } catch (IOException e) {
            throw new MFTException("Cannot read " + SYSTEM_ENTRY, e);
        }
        return fromProperties(p);
    }

    /** The metadata of system properties in the form of the archive's entry. */
    public static MFTMetadata fromProperties(Properties p) {
        MFTSystemProperties sp = new MFTSystemProperties();
        sp.setStorageDirectory(p.getProperty("storageDirectory"));
        sp.setCalloutDirectory(p.getProperty("calloutDirectory"));
        sp.setExternalAddress(p.getProperty("externalAddress"));
        sp.setInternalAddress(p.getProperty("internalAddress"));
        sp.setEsRootDirectory(p.getProperty("esRootDirectory"));
        for (int i = 1; p.getProperty("domain." + i + ".name") != null; i++) {
            B2BHealthcareDomainInfo d = new B2BHealthcareDomainInfo();
            d.setName(p.getProperty("domain." + i + ".name"));
            d.setConnectionUrl(p.getProperty("domain." + i + ".connectionUrl"));
            d.setUser(p.getProperty("domain." + i + ".user"));
            d.setPassword(p.getProperty("domain." + i + ".password"));
            d.setType(p.getProperty("domain." + i + ".type"));
            sp.addDomainInfo(d);
        }
        MFTMetadata metadata = new MFTMetadata();
        metadata.setSystemProperties(sp);
        return metadata;
    }
}
