// Stand-in for the installer engine, so that 040_mft runs here.
package oracle.as.install.engine.modules.util;

import java.io.File;
import java.io.IOException;

import oracle.as.install.engine.standalone.jws.InputStreamCleaner;

/** Runs operating-system commands for the installer. */
public class CommandInvokationUtil {

    /**
     * Runs a command line (split at spaces) with the given environment and working directory (null:
     * this process's), drains its output and returns its exit code.
     */
    public int executeCommand(String command, String[] environment, File workingDir, boolean logOutput)
        throws IOException, InterruptedException {
        Process proc = Runtime.getRuntime().exec(command, environment, workingDir);
        Thread err = new Thread(new InputStreamCleaner(proc.getErrorStream(), logOutput));
        Thread out = new Thread(new InputStreamCleaner(proc.getInputStream(), logOutput));
        err.start();
        out.start();
        int exit = proc.waitFor();
        err.join();
        out.join();
        return exit;
    }
}
