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
     * Unlike the tuple overloads, this builds a File in the base directory and names it by
     * profile, not by project.
     */
    public File getOutputLog(final AntContext antContext, final String profileName) {
        return new File(antContext.getBaseDir(), profileName + ".statusreport.out");
    }

    public File getErrorLog(final AntContext antContext, final String profileName) {
        return new File(antContext.getBaseDir(), profileName + ".statusreport.err");
    }
}
