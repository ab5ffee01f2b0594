/*
 * Runs the JarReport audit only on ears that the shared ViolationReport has not yet recorded.
 * appName is taken from the ear file name, e.g. "Payroll.ear" gives "Payroll". A name without
 * ".ear" makes indexOf return -1, and substring then throws.
 */
package oracle.jarfilter;

import java.io.File;
import java.util.List;

import oracle.antcore.AntContext;
import oracle.jarfilter.rules.AuditRule;

public class FilterTheUnfiltered extends JarReport {
    public FilterTheUnfiltered(AntContext antContext,
                               Iterable<File> files, List<AuditRule> ld,
                               Boolean b) {
        super(antContext, files, ld, b);
    }


    @Override
    public void execute() {
        if (earFile != null) {
            // For a single ear, a preset app stripe keeps its appName. For a list of ears, appName
            // is always overwritten.
            if (!appStripeSet) {
                appName =
                        earFile.getName().substring(0, earFile.getName().indexOf(".ear"));
            }
            if (!isAlreadyFiltered())
                executeSingleEar();
        } else if (earFiles != null) {
            for (File f : earFiles) {
                // executeSingleEar and isAlreadyFiltered read the earFile field, so it must be
                // reassigned before each call.
                earFile = f;
                appName =
                        earFile.getName().substring(0, earFile.getName().indexOf(".ear"));
                if (!isAlreadyFiltered())
                    executeSingleEar();
            }
        }
    }

    protected Boolean isAlreadyFiltered() {
        // report comes from JarReport's constructor. The Boolean is unboxed in the if, and the
        // result both picks the log message and decides skipping.
        Boolean b = report.hasEarFile(earFile);
        if (b) {
            antContext.info(earFile + " has already been filtered");
        } else {
            antContext.info(earFile +
                            " has not been filtered yet.  Filtering now!");
        }
        return b;
    }
}
