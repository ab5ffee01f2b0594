package oracle.antcore;

import org.apache.tools.ant.taskdefs.Copy;

/**
 * A Copy task that keeps its file-by-file messages out of the build log.
 */
public class NonLoggingCopyTask extends Copy {

    public void log(String msg) {
        // Messages without a level go to debug.
        super.log(msg, org.apache.tools.ant.Project.MSG_DEBUG);
    }

    public void log(String msg, int level) {
        // Ant levels grow toward less important (error 0, verbose 3, debug 4), so max demotes
        // errors, warnings and info to verbose; debug stays debug.
        super.log(msg, Math.max(level, org.apache.tools.ant.Project.MSG_VERBOSE));
    }
}
