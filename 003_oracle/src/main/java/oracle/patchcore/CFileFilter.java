package oracle.patchcore;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import oracle.antcore.AntContext;
import oracle.antcore.FamilyFinder;

/**
 * Filter for C sources: they are kept aside (not filtered on to the MW build) and reported to
 * the listener in the C phase, unless the adapter disables the C build system.
 */
public class CFileFilter {

    /**
     * These are matched case-sensitively against the end of the name, so a file ending .C or .H is
     * not treated as a C source.
     */
    private static final String[] EXTENSIONS = { ".c", ".h", ".cpp", ".cc", ".pc", ".lc", ".mk" };

    private final AntContext antContext;
    private final List<File> cFiles = new ArrayList<File>();

    public CFileFilter(AntContext antContext) {
        this.antContext = antContext;
    }

    /**
     * Returns false for C sources, which are recorded; everything else is filtered on.
     */
    public boolean isFiltered(File file) {
        for (String extension : EXTENSIONS) {
            if (file.getName().endsWith(extension)) {
                // A file is recorded each time it is passed in, so passing it twice reports it
                // twice.
                cFiles.add(file);
                return false;
            }
        }
        return true;
    }

    public void process(ImpactEvents listener, String label, PatchCustomizationAdapter adapter,
                        ErrorSummary errorSummary) {
        // When disabled, the recorded files are dropped: nothing tells the listener about them.
        if (adapter.shouldDisableCBuildSystem()) {
            antContext.info("C build system disabled: " + cFiles.size() + " C files not processed");
            return;
        }
        for (File file : cFiles) {
            try {
                String family = new FamilyFinder(file).getFamily(antContext).name();
                listener.cfileChange(file, family, file.getParentFile().getName(), label);
            } catch (Exception e) {
                // A failing file does not stop the others, unless the error summary ends the
                // build.
                errorSummary.addAndCheckForEarlyStop(e);
            }
        }
    }
}
