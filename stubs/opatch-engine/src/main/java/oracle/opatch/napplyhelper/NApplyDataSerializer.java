// Stand-in for the patch tool's engine, so that 066_opatch and 068_opatchsdk run here.
package oracle.opatch.napplyhelper;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/** Reads and writes the cached results of a two-phase run in the prerequisite folder. */
public class NApplyDataSerializer {
    public Map<String, String> deserializeFileVersion(String path) throws IOException {
        Map<String, String> m = new LinkedHashMap<String, String>();
        for (String line : Files.readAllLines(new File(path).toPath())) {
            int i = line.indexOf('=');
            if (i > 0) m.put(line.substring(0, i).trim(), line.substring(i + 1).trim());
        }
        return m;
    }

    /** No-operation patch ids, one per line; none when the file is missing. */
    public String[] deserializeNoOpCheckResult(String path) throws IOException {
        File f = new File(path);
        if (!f.isFile()) return new String[0];
        return Files.readAllLines(f.toPath()).toArray(new String[0]);
    }

    public void serializeBackUpStatus(String path, String status) throws IOException {
        Files.write(new File(path).toPath(), status.getBytes("UTF-8"));
    }

    /** Stores the results by Java serialization; results that cannot be serialized fail with an IOException. */
    public void serializePrereqResult(String path, HashMap results) throws IOException {
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(path))) {
            out.writeObject(results);
        }
    }

    /** Null when no results are stored. */
    public HashMap deserializePrereqResult(String path) throws IOException, ClassNotFoundException {
        File f = new File(path);
        if (!f.isFile()) return null;
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(f))) {
            return (HashMap) in.readObject();
        }
    }
}
