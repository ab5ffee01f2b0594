// Stand-in for the managed-file-transfer application on its server, so that 047_mft runs here.
package devtools.stubs.mft;

import java.io.FileReader;
import java.io.IOException;
import java.io.Reader;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import javax.management.JMException;
import javax.management.ObjectName;
import javax.management.StandardMBean;

import devtools.stubs.t2p.StandInDomain;
import oracle.tip.mft.exception.MFTException;
import oracle.tip.mft.plugin.MFTMetadata;
import oracle.tip.mft.plugin.MFTMetadataUtil;

/**
 * The transfer application deployed in a stand-in domain, with the scripting commands the
 * cloning plug-in runs: exportMftMetadata(file), importMftMetadata(file) and createCred(map, key,
 * user, password). Its metadata lives in memory.
 */
public class MftServer implements MftApplicationMBean {

    public static final String APP_NAME = "mft-app";


    private MFTMetadata metadata;
    private Map<String, byte[]> artifacts = new LinkedHashMap<>();
    /**
     * Credentials are kept only in this in-memory map under map/key, and a second createCred for
     * the same pair replaces the first. The platform's createCred scripting command writes to the
     * domain's credential store instead.
     */
    private final Map<String, String[]> credentials = new LinkedHashMap<>();

    public MftServer(MFTMetadata metadata) {
        this.metadata = metadata;
    }

    /** Deploys the application to the server of the domain. */
    public void deployTo(StandInDomain domain, String serverName) throws JMException {
        domain.deploy(APP_NAME, serverName);
        domain.getMBeanServer().registerMBean(new StandardMBean(this, MftApplicationMBean.class),
                new ObjectName("mft:Type=Application,Name=" + APP_NAME));
    }

    public synchronized void exportMftMetadata(String file) throws IOException {
        MFTMetadataUtil.writeMetadata(metadata, artifacts, file);
    }

    public synchronized void importMftMetadata(String file) throws MFTException {
        Map<String, byte[]> entries = MFTMetadataUtil.readEntries(file);
        metadata = new MFTMetadataUtil().extractMetadata(file);
        entries.remove(MFTMetadataUtil.SYSTEM_ENTRY);
        artifacts = entries;
    }

    public synchronized void createCred(String map, String key, String user, String password) {
        credentials.put(map + "/" + key, new String[] {user, password});
    }

    public synchronized String getSystemProperties() throws IOException {
        String tmp = java.io.File.createTempFile("mft", ".zip").getPath();
        try {
            MFTMetadataUtil.writeMetadata(metadata, Map.of(), tmp);
            return new String(MFTMetadataUtil.readEntries(tmp).get(MFTMetadataUtil.SYSTEM_ENTRY), "ISO-8859-1");
        } catch (MFTException e) {
            throw new IOException(e);
        } finally {
            new java.io.File(tmp).delete();
        }
    }

    public synchronized String[] getCredentials() {
        List<String> list = new ArrayList<>();
        credentials.forEach((k, v) -> list.add(k + "=" + v[0]));
        return list.toArray(new String[0]);
    }

    /**
     * Serves a domain with the application: port user password adminServer mftServer
     * [system.properties]. The transfer server listens on localhost at the domain's port.
     */
    public static void main(String[] args) throws Exception {
        if (args.length < 5) {
            System.err.println("Usage: MftServer <port> <admin user> <admin password> <admin server> <transfer server> [<system.properties>]");
            System.exit(2);
        }
        int port = Integer.parseInt(args[0]);
        Properties p = new Properties();
        if (args.length > 5) {
            try (Reader in = new FileReader(args[5])) {
                p.load(in);
            }
        }
        StandInDomain domain = new StandInDomain(args[3]);
        domain.addServer(args[3], "localhost", port, 0, 0, true);
        if (!args[4].equals(args[3])) {
            domain.addServer(args[4], "localhost", port, 0, 0, false);
        }
        new MftServer(MFTMetadataUtil.fromProperties(p)).deployTo(domain, args[4]);
        domain.start(port, args[1], args[2]);
        System.out.println("Domain with " + APP_NAME + " on " + args[4] + " serving on port " + domain.getPort());
        Thread.currentThread().join();
    }
}
