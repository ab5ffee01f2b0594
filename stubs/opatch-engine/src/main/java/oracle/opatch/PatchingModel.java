// Stand-in for the patch tool's engine, so that 066_opatch and 068_opatchsdk run here.
package oracle.opatch;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/** The patching model of a home (inventory/home.properties, key patching_model; 1 when not set). */
public class PatchingModel {
    public static int returnModelCode(String oh) {
        Properties p = new Properties();
        try (InputStream in = new FileInputStream(new File(oh, "inventory" + File.separator + "home.properties"))) {
            p.load(in);
        } catch (IOException e) {
            return 1;
        }
        return Integer.parseInt(p.getProperty("patching_model", "1").trim());
    }
}
