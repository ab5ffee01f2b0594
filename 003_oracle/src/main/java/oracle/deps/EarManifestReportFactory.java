/*
 * Lazily creates one process-wide factory and, through it, a single EarManifestReport; later
 * create calls return that first report and ignore their AntContext argument.
 */
package oracle.deps;

import oracle.antcore.AntContext;

public class EarManifestReportFactory 
{
    private static EarManifestReportFactory instance;
    private EarManifestReport report;
    
    public static EarManifestReportFactory instance() {
        if(instance == null) instance = new EarManifestReportFactory();
        return instance;
    }

    public EarManifestReport create(AntContext ac) 
    {
        if(report == null) report = new EarManifestReport(ac);
        return report;
    }
}
