/*
 * Builds one cross-application reference report from all collected service nodes. Before each node
 * adds its entries, the generator is told which application that node belongs to; the report is
 * then written once.
 */
package oracle.soaops;

import java.io.IOException;
import java.util.List;

import oracle.antcore.AntContext;
import oracle.deps.Node;
import oracle.soainfo.CrossAppReferenceReportGenerator;
import oracle.soainfo.ServiceNode;
import oracle.soainfo.ServiceRepository;

/**
 * This command scans every application and every composite, looking for component
 * references to components belonging to another application.
 */
public class GenerateCrossAppReferenceReport extends Driver
{
    public GenerateCrossAppReferenceReport(AntContext antContext, List<Node> nodes,
                                           ServiceRepository serviceRepository)
    {
        super(antContext, nodes, serviceRepository);
    }

    @Override
    protected boolean runCompositeCommand()
    {
        CrossAppReferenceReportGenerator report =
            new CrossAppReferenceReportGenerator(serviceRepository);

        for (ServiceNode info : this.serviceNodes)
        {
            // Must come before generateReport so that the node's references are credited to its
            // own application. getAppName returns null for a node that Driver did not collect.
            report.setAppName(getAppName(info));
            info.generateReport(report);
        }

        try
        {
            report.write();
            return false;
        }
        catch (IOException e)
        {
            // Only the IOException's message is kept in the RuntimeException.
            throw new RuntimeException("unable to write out crossAppReferenceReport:  " + e.getMessage());
        }

    }
}
