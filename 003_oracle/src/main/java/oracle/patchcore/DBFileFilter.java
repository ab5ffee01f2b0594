package oracle.patchcore;

import java.io.File;

/**
 * Filter for database files (SQL scripts, PL/SQL packages, loader and object definitions).
 */
public class DBFileFilter {

    /**
     * Compared against the lower-cased name, so every entry has to be lower case.
     */
    private static final String[] EXTENSIONS = { ".sql", ".pkb", ".pks", ".pkh", ".pls", ".plb", ".ldt", ".lct", ".odf", ".xdf" };

    /**
     * Returns false only for database files; everything else is filtered.
     */
    public boolean isFiltered(File file) {
        // Lower-cased so case does not matter, e.g. PKG.PKB counts as a database file.
        String name = file.getName().toLowerCase();
        for (String extension : EXTENSIONS) {
            if (name.endsWith(extension)) {
                return false;
            }
        }
        return true;
    }
}
