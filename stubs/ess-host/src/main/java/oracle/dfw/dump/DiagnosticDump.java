// Stand-in for the diagnostics framework, so that 041_scheduler runs here.
package oracle.dfw.dump;

import java.util.EnumSet;
import java.util.Locale;

import oracle.dfw.common.DiagnosticsCategory;

/** A named dump of diagnostic information that the framework runs on request. */
public interface DiagnosticDump {
    String getName();

    String getOwner();

    /** The owner and the name: "owner.name". */
    default String getFullDumpName() {
        return getOwner() + "." + getName();
    }

    String getDumpDescription();

    String getDumpDescription(Locale locale);

    EnumSet<DiagnosticsCategory> getDumpCategories();

    DumpResult executeDump(DumpContext context) throws DumpExecutionException, DumpWriterException;
}
