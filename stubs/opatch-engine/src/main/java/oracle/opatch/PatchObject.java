// Stand-in for the patch tool's engine, so that 066_opatch and 068_opatchsdk run here.
package oracle.opatch;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import oracle.opatch.opatchactions.DeleteAction;

/**
 * A patch as described by its patch.properties: in a patch location (payload under files/) or,
 * once applied, in the home's inventory (inventory/oneoffs/&lt;id&gt;/patch.properties).
 * Keys: id, type (oneoff or snowball), description, copy (comma list of home-relative files), delete (comma list),
 * version.&lt;file&gt;; the inventory adds applied, active, storage and checksum.&lt;file&gt;.
 */
public class PatchObject {
    public static final String DESCRIPTOR = "patch.properties";

    private final File location;
    private final Properties props;

    public PatchObject(File location, Properties props) {
        this.location = location;
        this.props = props;
    }

    /** Reads the patch in a patch location or inventory record folder. */
    public static PatchObject load(String location) throws IOException {
        File dir = new File(location);
        File f = new File(dir, DESCRIPTOR);
        if (!f.isFile()) {
            throw new IOException("No patch descriptor " + f);
        }
        Properties p = new Properties();
        try (InputStream in = new FileInputStream(f)) {
            p.load(in);
        }
        if (p.getProperty("id", "").trim().isEmpty()) {
            throw new IOException("Patch descriptor " + f + " has no id");
        }
        return new PatchObject(dir.getAbsoluteFile(), p);
    }

    public void store(File dir) throws IOException {
        dir.mkdirs();
        try (OutputStream out = new FileOutputStream(new File(dir, DESCRIPTOR))) {
            props.store(out, "patch " + getPatchID());
        }
    }

    public Properties getProperties() {
        return props;
    }

    public String getPatchID() {
        return props.getProperty("id").trim();
    }

    public String getPatchUniqID() {
        return props.getProperty("uniq_id", getPatchID()).trim();
    }

    public String getDescription() {
        return props.getProperty("description", "");
    }

    public String getLocation() {
        return location.getPath();
    }

    public long getAppliedTime() {
        return Long.parseLong(props.getProperty("applied", "0"));
    }

    public boolean isActive() {
        return Boolean.parseBoolean(props.getProperty("active", "true"));
    }

    private List<String> list(String key) {
        List<String> l = new ArrayList<String>();
        for (String s : props.getProperty(key, "").split(",")) {
            if (!s.trim().isEmpty()) l.add(s.trim());
        }
        return l;
    }

    public List<String> getCopyFiles() {
        return list("copy");
    }

    public List<String> getDeleteFiles() {
        return list("delete");
    }

    public PatchAction[] getPatchActions() {
        List<PatchAction> l = new ArrayList<PatchAction>();
        boolean snowball = props.getProperty("type", "").trim().equalsIgnoreCase("snowball");
        for (String f : getCopyFiles()) l.add(new CopyAction(f, props.getProperty("version." + f), snowball));
        for (String f : getDeleteFiles()) l.add(new DeleteAction(f, props.getProperty("version." + f), snowball));
        return l.toArray(new PatchAction[0]);
    }

    public ChecksumEntity[] getChecksumList() {
        List<ChecksumEntity> l = new ArrayList<ChecksumEntity>();
        for (String f : getCopyFiles()) {
            String c = props.getProperty("checksum." + f);
            if (c != null) l.add(new ChecksumEntity(f, c));
        }
        return l.toArray(new ChecksumEntity[0]);
    }

    /** Total bytes of the payload, for the space check. */
    public long getPayloadSize() {
        long n = 0;
        for (String f : getCopyFiles()) n += new File(location, "files" + File.separator + f).length();
        return n;
    }

    /** Saves the home files this patch touches under the patch storage, for a later rollback. */
    public void backupForRollback(String oh, String session) throws IOException {
        File backup = new File(OPatchEnv.getPatchStorageDirectoryPath(oh),
                getPatchID() + "_" + session + File.separator + "backup");
        List<String> files = new ArrayList<String>(getCopyFiles());
        files.addAll(getDeleteFiles());
        StringBuilder existed = new StringBuilder();
        for (String f : files) {
            File src = new File(oh, f);
            if (src.isFile()) {
                File dst = new File(backup, f);
                dst.getParentFile().mkdirs();
                Files.copy(src.toPath(), dst.toPath(), StandardCopyOption.REPLACE_EXISTING,
                        StandardCopyOption.COPY_ATTRIBUTES);
                existed.append(existed.length() == 0 ? "" : ",").append(f);
            }
        }
        props.setProperty("storage", backup.getParentFile().getPath());
        props.setProperty("existed", existed.toString());
    }

    public String toString() {
        return "Patch " + getPatchID();
    }
}
