// Stand-in for the patch system's synchronous message dispatch (the patch service's answer is read from the file the setting aru.response.file names: lines "db|file|version[|derived object]" or "file|file|version[|derived object]", and "patch|number"), so that 003_oracle runs here.
package oracle.aru;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

public class ARUSynchronousMessageDispatch {

    public static final String RESPONSE_PROPERTY = "aru.response.file";

    private final Object context;
    private final Object sender;

    /** context: the build's context; sender: the listener sending the message. */
    public ARUSynchronousMessageDispatch(Object context, Object sender) {
        this.context = context;
        this.sender = sender;
    }

    /**
     * Sends a test execute message and hands each object of the answer to the callback's callback(ObjectAndVersion),
     * each patch to its patch(String).
     */
    public void testExecute(Object callback) throws ARUMessageDeliveryFailure {
        String path = System.getProperty(RESPONSE_PROPERTY);
        if (path == null) {
            throw new ARUMessageDeliveryFailure("no patch service: set " + RESPONSE_PROPERTY + " (message from " + sender + ")");
        }
        List<String> lines;
        try {
            lines = Files.readAllLines(new File(path).toPath(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new ARUMessageDeliveryFailure("cannot read the answer " + path + ": " + e, e);
        }
        for (String line : lines) {
            if (line.trim().isEmpty() || line.startsWith("#")) {
                continue;
            }
            String[] f = line.split("\\|");
            try {
                if (f[0].equals("patch")) {
                    callback.getClass().getMethod("patch", String.class).invoke(callback, f[1]);
                } else {
                    File file = new File(f[1]);
                    ObjectAndVersion o = new ObjectAndVersion(f[0].equals("db"), file, f.length > 2 ? f[2] : null,
                                                              f.length > 3 ? f[3] : file.getName());
                    callback.getClass().getMethod("callback", ObjectAndVersion.class).invoke(callback, o);
                }
            } catch (ArrayIndexOutOfBoundsException | NoSuchMethodException | IllegalAccessException e) {
                throw new ARUMessageDeliveryFailure("bad answer line \"" + line + "\" in " + path + ": " + e, e);
            } catch (InvocationTargetException e) {
                throw new ARUMessageDeliveryFailure("callback failed: " + e.getCause(), e.getCause());
            }
        }
    }

    /** An object of the patch service's answer. */
    public static class ObjectAndVersion {
        private final boolean dbObject;
        private final File file;
        private final String version;
        private final String baseDerivedObjectName;

        public ObjectAndVersion(boolean dbObject, File file, String version, String baseDerivedObjectName) {
            this.dbObject = dbObject;
            this.file = file;
            this.version = version;
            this.baseDerivedObjectName = baseDerivedObjectName;
        }

        public boolean isDBObject() {
            return dbObject;
        }

        public File getFile() {
            return file;
        }

        public String getVersion() {
            return version;
        }

        public String getBaseDerivedObjectName() {
            return baseDerivedObjectName;
        }

        @Override
        public String toString() {
            return file + "@" + version;
        }
    }
}
