package oracle.cloudstorage.api.put;

import java.io.File;

/**
 * The archive formats an extract-archive upload accepts; the text is the query parameter value.
 */
public enum ArchiveFormat {
    tar("tar"), tarGz("tar.gz"), tarBz2("tar.bz2");

    private final String value;

    private ArchiveFormat(final String value) {
        this.value = value;
    }

    /**
     * The format named by the file's extension.
     */
    public static ArchiveFormat from(final File file) {
        // Lower-casing lets "A.TAR.GZ" match. Both "x.tgz" and "x.tar.gz" give tarGz.
        final String name = file.getName().toLowerCase();
        if (name.endsWith(".tar.gz") || name.endsWith(".tgz")) {
            return tarGz;
        }
        if (name.endsWith(".tar.bz2") || name.endsWith(".tbz2")) {
            return tarBz2;
        }
        if (name.endsWith(".tar")) {
            return tar;
        }
        // Any other name, such as "x.zip", throws.
        throw new IllegalArgumentException("Not a tar, tar.gz or tar.bz2 archive: " + file);
    }

    @Override
    public String toString() {
        // This text is sent as the query value, so changing it changes the request.
        return value;
    }
}
