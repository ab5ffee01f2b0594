package oracle.ess.csm.model.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.HashSet;
import java.util.Set;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

/**
 * Paths of the files a customization set's ESS part is made of, under the set's folder: the
 * archive "CS_ESS_<id>.jar" and the read-me "temp/ESS_ReadMe.csv", and adding files to an archive.
 */
public final class CSMFileUtil {
    private static final String TEMP_DIR = "temp";
    private static final String README_CSV = "ESS_ReadMe.csv";

    private CSMFileUtil() {
    }

    /** The archive of the set: for "/cs" and 42, "/cs/CS_ESS_42.jar". */
    public static String createArchiveFilePath(String pCustomizationSetLoc, Number customizationSetId) {
        return pCustomizationSetLoc + File.separator + "CS_ESS_" + customizationSetId + ".jar";
    }

    /** The read-me CSV written while exporting, in the set's temporary folder. */
    public static String createTempCSVReadMeFilePath(String pCustomizationSetLoc) {
        return pCustomizationSetLoc + File.separator + TEMP_DIR + File.separator + README_CSV;
    }

    /** Creates the set's folder and its temporary folder where missing. */
    public static void createTempDir(String pCustomizationSetLoc) throws IOException {
        Files.createDirectories(new File(pCustomizationSetLoc, TEMP_DIR).toPath());
    }

    /**
     * Adds the files to the zip archive under their own names, replacing entries of those names;
     * the archive is created when it is not there.
     */
    public static void updateZipFile(File zipFile, File[] files) throws IOException {
        // Names the new entries. Old entries with these names are skipped, so each name is written
        // once. Two files with the same name make ZipOutputStream throw ZipException.
        Set<String> added = new HashSet<String>();
        for (File f : files) {
            added.add(f.getName());
        }
        // The temporary archive sits in the archive's own folder, so the final move stays on one
        // file system. The old archive stays untouched until the new one is complete.
        File tmp = File.createTempFile(zipFile.getName(), ".tmp", zipFile.getAbsoluteFile().getParentFile());
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(tmp))) {
            if (zipFile.isFile()) {
                try (ZipInputStream in = new ZipInputStream(new FileInputStream(zipFile))) {
                    for (ZipEntry e = in.getNextEntry(); e != null; e = in.getNextEntry()) {
                        if (!added.contains(e.getName())) {
                            // A fresh entry carries only the name, so size and checksum are
                            // recomputed for the rewritten data.
                            out.putNextEntry(new ZipEntry(e.getName()));
                            // Copies only the current entry, up to its end.
                            in.transferTo(out);
                            out.closeEntry();
                        }
                    }
                }
            }
            for (File f : files) {
                out.putNextEntry(new ZipEntry(f.getName()));
                Files.copy(f.toPath(), out);
                out.closeEntry();
            }
        }
        // REPLACE_EXISTING is needed because the archive usually already exists.
        Files.move(tmp.toPath(), zipFile.toPath(), StandardCopyOption.REPLACE_EXISTING);
    }
}
