/*
 * Writes a diagnostic dump of the applications reported by the scheduler runtime. It starts with
 * the common ESS header from the base class, then writes one diagnostic string per application
 * fetched through the runtime service MBean. Header or MBean failures are logged as warnings and
 * recorded in the dump text, so a dump result is still returned.
 */
package oracle.as.scheduler.core.internal.essdiagnostics;

import java.util.EnumSet;
import java.util.List;
import java.util.logging.Level;

import oracle.as.scheduler.management.AppRegistrationInfo;
import oracle.dfw.common.DiagnosticsCategory;
import oracle.dfw.dump.DumpContext;
import oracle.dfw.dump.DumpExecutionException;
import oracle.dfw.dump.DumpResult;
import oracle.dfw.dump.DumpWriter;
import oracle.dfw.dump.DumpWriterException;

public class ApplicationsDump extends BaseDiagnosticDump {

    private static final String APPLICATIONS_DUMP_NAME = "applications";
    private static final String ALL_ARG = "allinst";


    public ApplicationsDump() {
    }

    @Override
    public DumpResult executeDump(DumpContext context) throws DumpExecutionException, DumpWriterException {
        DumpWriter dw = new DumpWriter(context);

        try {

            dw.dumpln(getEssDumpHeader());

            // The includeEssApp flag is fixed to false, and nothing in this dump changes it.
            boolean includeEssApp = false;
            List<AppRegistrationInfo> appInfos = getRuntimeServiceMBean().getApplicationsInfo(includeEssApp);

            for (AppRegistrationInfo appInfo : appInfos) {
            // A blank line comes before each entry, separating it from the header or the previous
            // application.
            dw.dump("\n");
            dw.dumpln(appInfo.toDiagnosticString());
            }

        } catch (Exception ex) {
            // Output written before the failure stays in the dump, and the failure message and
            // exception text follow it.
            String errMsg = essMessages().exmDiagCreateDumpErr(getFullDumpName(), ex);
            essMessages().log(Level.WARNING, errMsg, ex);
            dw.dumpln(getMsg(BaseDiagnosticDump.MSG_DUMP_FAILED));
            dw.dumpln(ex.toString());
        }

        return dw.getDumpResult();
    }

    @Override
    public String getName() {
        return APPLICATIONS_DUMP_NAME;
    }

    @Override
    public EnumSet<DiagnosticsCategory> getDumpCategories() {
        return EnumSet.of(DiagnosticsCategory.OTHER);
    }

}
