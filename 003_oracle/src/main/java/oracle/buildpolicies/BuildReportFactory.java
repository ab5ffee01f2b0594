/*
 * Shares one factory and, through it, one BuildReport. The first create builds the report and
 * loads an existing status file from the project base directory. If that fails, it falls back to
 * fusionapps under the ADE_VIEW_ROOT property. Later calls return the same report.
 */
package oracle.buildpolicies;

import java.io.File;

import oracle.antcore.AntContext;

public class BuildReportFactory {
    
    BuildReport report;
    private static BuildReportFactory factory;
    
    static public synchronized BuildReportFactory instance() {
        if (factory == null) {
            factory = new BuildReportFactory();
        }
        return factory;
    }
    
    public synchronized BuildReport create(final AntContext ac) {
        
        if (report == null) {
            configureLocal(ac);
        }
        
        return report;
    }
    
    void configureLocal(final AntContext ac) {
        
        try {
            report = new BuildReport(ac, ac.getProject().getBaseDir());
            report.read();
        } catch (Throwable t) {
            
            try {
                
                // A null property makes File use fusionapps alone as a relative path; new File
                // never yields null, so only the exists and directory checks reject it.
                File fusionapps = new File(ac.getProject().getProperty("OS_ENV.ADE_VIEW_ROOT"), "fusionapps");
                
                if (fusionapps == null || !fusionapps.exists() || !fusionapps.isDirectory()) {
                    throw new Exception("no exisiting BuildReport in fusionapps either");
                }
                
                report = new BuildReport(ac, fusionapps);
                report.read();
                
            } catch (Throwable t2) {
                ac.warn("no existing BuildReport.  Beginning a new one for this call to ojdeploy:  " + t.getMessage());
            }
        }
    }
}
