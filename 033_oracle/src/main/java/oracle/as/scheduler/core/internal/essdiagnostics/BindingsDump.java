/*
 * Dumps the processor bindings fetched from the runtime service MBean in two sections. Active and
 * inactive bindings are each indexed by work assignment id. The first section lists only active
 * bindings with no inactive counterpart, and the second lists every inactive binding with the mode
 * of any active binding that shares its id. The body is built in a StringBuilder and written after
 * the header, even when an exception stops it partway.
 */
package oracle.as.scheduler.core.internal.essdiagnostics;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;
import java.util.logging.Level;

import oracle.as.scheduler.MetadataObjectId;
import oracle.as.scheduler.management.Binding;
import oracle.as.scheduler.management.InactiveBinding;
import oracle.dfw.common.DiagnosticsCategory;
import oracle.dfw.dump.DumpContext;
import oracle.dfw.dump.DumpExecutionException;
import oracle.dfw.dump.DumpResult;
import oracle.dfw.dump.DumpWriter;
import oracle.dfw.dump.DumpWriterException;

/**
 * Custom dump component responsible for dumping bindings diagnostic information. 
 */
public class BindingsDump extends BaseDiagnosticDump {

    private static final String BINDINGS_DUMP_NAME = "bindings";


    public BindingsDump() {

    }

    /**
     * Main dump method
     */
    @Override
    public DumpResult executeDump(DumpContext context)
        throws DumpExecutionException, DumpWriterException {

        final DumpWriter dw = new DumpWriter(context);
        final StringBuilder sb = new StringBuilder();
        // Each entry is wrapped in this newline-plus-indent delimiter, which leaves indented blank
        // lines between entries.
        final String delimiter = "\n" + INDENT  ;

        try {
            dw.dumpln(getEssDumpHeader());
            dw.dumpln();

            List<Binding> bindings = getRuntimeServiceMBean().getBindings();
            final List<InactiveBinding> inactiveBindings = getRuntimeServiceMBean().getInactiveBindings();

            // If two bindings share a work assignment id, the later one replaces the earlier in
            // the map.
            final HashMap<MetadataObjectId, Binding> activeMap = new HashMap<MetadataObjectId, Binding>();
            for (Binding binding : bindings) {
                activeMap.put(binding.getWorkAssignmentId(), binding);
            }

            final HashMap<MetadataObjectId, InactiveBinding> inactiveMap = new HashMap<oracle.as.scheduler.MetadataObjectId, InactiveBinding>();
            for (InactiveBinding binding : inactiveBindings) {
                inactiveMap.put(binding.getWorkAssignmentId(), binding);
            }
            // put the active, non-inactive entries at the top
            sb.append("Processor Bindings").append(delimiter);
            for (Binding binding : bindings) {
                // Example: an active binding for id A that also appears as inactive is skipped
                // here and shown only in the inactive section, with its mode.
                if (! inactiveMap.containsKey(binding.getWorkAssignmentId())) {
                    sb.append(delimiter);
                    sb.append(binding.toDiagnosticString());
                    sb.append(delimiter);
                }
            }
            sb.append("\n");
            // Now display all inactiveBindings, with the mode of any co-occurring active binding
            sb.append("Inactive Bindings").append(delimiter);
            for (InactiveBinding binding : inactiveBindings) {
                sb.append(delimiter);
                sb.append(binding.toDiagnosticString());
                sb.append(delimiter);
                // The mode comes from the matching active binding: exclusive when isExclusive is
                // true, otherwise standard.
                if (activeMap.containsKey(binding.getWorkAssignmentId())) {
                    final Binding activeB = activeMap.get(binding.getWorkAssignmentId());
                    final String mode = (activeB.isExclusive() ? "exclusive" : "standard");
                    sb.append("  mode: ").append(mode);
                    sb.append(delimiter);
                }
            }
            sb.append("\n");

        }catch (Exception ex) {
            // The header and body may be partial at this point; the failure text is written first,
            // and whatever the builder already holds is still appended below it.
            final String errMsg = essMessages().exmDiagCreateDumpErr(getFullDumpName(), ex);
            essMessages().log(Level.WARNING, errMsg, ex);
            dw.dumpln(getMsg(BaseDiagnosticDump.MSG_DUMP_FAILED));
            dw.dumpln(ex.toString());
        }

        // Writes the body after the header, or after the failure text if an exception occurred.
        dw.dump(sb.toString());
        return dw.getDumpResult();
    }

    @Override
    public String getName() {
        return BINDINGS_DUMP_NAME;
    }

    @Override
    public EnumSet<DiagnosticsCategory> getDumpCategories() {
        return EnumSet.of(DiagnosticsCategory.OTHER);
    }
}
