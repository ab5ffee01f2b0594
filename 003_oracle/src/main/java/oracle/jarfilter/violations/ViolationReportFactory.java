/*
 * Lazily creates and hands out one shared ViolationReport. Later calls to create return the first
 * report and ignore the context passed in.
 */
package oracle.jarfilter.violations;

import oracle.antcore.AntContext;

public class ViolationReportFactory
{
    private static ViolationReportFactory instance;

    private ViolationReport report;

    public static ViolationReportFactory instance()
    {
        if (instance == null)
            instance = new ViolationReportFactory();
        return instance;
    }

    public ViolationReport create(AntContext ac)
    {
        if (report == null)
            report = new ViolationReport(ac);
        return report;
    }
}
