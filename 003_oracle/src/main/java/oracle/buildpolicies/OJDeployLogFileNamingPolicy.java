package oracle.buildpolicies;

import java.io.File;

import oracle.antcore.AntContext;
import oracle.deps.DeployTuple;

/**
 * These names must match the files the deploy step writes, because the log purge excludes files by
 * exactly these patterns.
 */
public class OJDeployLogFileNamingPolicy {

    /* Assumes the status logs are named with the suffixes
     * "statusreport.out" and "statusreport.err"
    */
    public String getOutputLog(final DeployTuple dt) {
        return dt.getProject() + ".statusreport.out";
    }

    public String getErrorLog(final DeployTuple dt) {
        return dt.getProject() + ".statusreport.err";
    }

    /**
     * Unlike the tuple overloads, this builds a File in the base directory; like them it names
     * the log by project, as BuildAgent and WorkManager pass it.
     */
    public File getOutputLog(final AntContext antContext, final String projectName) {
        return new File(antContext.getBaseDir(), projectName + ".statusreport.out");
    }

    public File getErrorLog(final AntContext antContext, final String projectName) {
        return new File(antContext.getBaseDir(), projectName + ".statusreport.err");
    }
}
