// Stand-in for the patch tool's engine, so that 066_opatch and 068_opatchsdk run here.
package oracle.opatch;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;

/** System calls of the engine. */
public class SystemCall {
    public static boolean createNewFile(String path) throws IOException {
        File f = new File(path);
        f.delete();
        return f.createNewFile();
    }

    /** Result of a command: exit code and what it printed. */
    public static class ExecReturn {
        private final int exitCode;
        private final String normal, error;

        ExecReturn(int exitCode, String normal, String error) {
            this.exitCode = exitCode;
            this.normal = normal;
            this.error = error;
        }

        public boolean isOK() { return exitCode == 0; }
        public int getExitCode() { return exitCode; }
        public String getNormalMessage() { return normal; }
        public String getErrorMessage() { return error; }
    }

    /** Runs a command line (words split at blanks); a command that cannot start gives exit code -1. */
    public static ExecReturn runtimeExec(String cmdLine) {
        try {
            Process p = new ProcessBuilder(cmdLine.trim().split("\\s+")).start();
            String out = read(p.getInputStream());
            String err = read(p.getErrorStream());
            return new ExecReturn(p.waitFor(), out, err);
        } catch (IOException e) {
            return new ExecReturn(-1, "", e.getMessage());
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            return new ExecReturn(-1, "", e.getMessage());
        }
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        in.transferTo(b);
        return b.toString().trim();
    }

    /** Asks the grid home's crsctl whether the clusterware runs on the node. */
    public static boolean isClusterwareUp(String gridHome, String node) {
        return runtimeExec(gridHome + File.separator + StringResource.CRSCTL_COMMAND + " check cluster -n " + node).isOK();
    }
}
