package oracle.deploy;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

/**
 * Helpers of the deployer: local commands, file copies and the unpacking and packing of
 * archives.
 */
public class Utils {

    private Utils() {
    }

    /** Runs a command on this machine and returns what it printed (out and err), trimmed. */
    public static String runCommand(String command) throws Exception {
        // Split on whitespace with no shell and no quoting: an argument containing spaces becomes
        // several arguments, and pipes or redirections are passed on literally. Merging the error
        // stream lets one reader drain everything.
        Process process = new ProcessBuilder(command.trim().split("\\s+")).redirectErrorStream(true).start();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (InputStream in = process.getInputStream()) {
            // Output is read before waitFor. Waiting first can block forever once the process
            // fills its pipe.
            copy(in, out);
        }
        // The exit code is not checked; only the printed text is returned.
        process.waitFor();
        return out.toString().trim();
    }

    /**
     * The folder for the deployer's work files: one of its own for this run (deploy-<process id>) under
     * deploy.tmpdir if set, else java.io.tmpdir; made again after a clean-up deleted it.
     */
    public static String getTmpDir() {
        // The process id keeps concurrent runs apart: pid 4242 with java.io.tmpdir /tmp gives
        // /tmp/deploy-4242. If mkdirs fails, the path is returned all the same.
        File dir = new File(System.getProperty("deploy.tmpdir", System.getProperty("java.io.tmpdir")), "deploy-" + ProcessHandle.current().pid());
        dir.mkdirs();
        return dir.getPath();
    }

    public static void copyFile(File from, File to) throws IOException {
        // A bare file name has no parent to create.
        if (to.getParentFile() != null) {
            to.getParentFile().mkdirs();
        }
        Files.copy(from.toPath(), to.toPath(), StandardCopyOption.REPLACE_EXISTING);
    }

    /** Unpacks an archive into a folder. */
    public static void unzipEar(String archive, String dir) throws IOException {
        File target = new File(dir);
        target.mkdirs();
        try (ZipFile zip = new ZipFile(archive)) {
            Enumeration<? extends ZipEntry> entries = zip.entries();
            while (entries.hasMoreElements()) {
                ZipEntry entry = entries.nextElement();
                File file = new File(target, entry.getName());
                // An entry such as ../x resolves outside the folder and stops the unpack with an
                // IOException. Entries written before it stay.
                if (!file.getCanonicalPath().startsWith(target.getCanonicalPath())) {
                    throw new IOException("entry outside the folder: " + entry.getName());
                }
                if (entry.isDirectory()) {
                    file.mkdirs();
                } else {
                    // Also creates the parents of files whose folder entry comes later in the
                    // archive or is missing.
                    file.getParentFile().mkdirs();
                    try (InputStream in = zip.getInputStream(entry); OutputStream out = new FileOutputStream(file)) {
                        copy(in, out);
                    }
                }
            }
        }
    }

    /** Packs the contents of a folder into an archive, replacing it. */
    public static void zipEar(String archive, String dir) throws IOException {
        File root = new File(dir);
        // FileOutputStream truncates an existing archive, so nothing of its old content remains.
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(archive))) {
            zip(root, "", out);
        }
    }

    private static void zip(File dir, String prefix, ZipOutputStream out) throws IOException {
        File[] files = dir.listFiles();
        // Null when dir is not a readable folder; it then adds nothing.
        if (files == null) {
            return;
        }
        // listFiles has no defined order. Sorting makes the entry order the same on every run.
        java.util.Arrays.sort(files);
        for (File file : files) {
            if (file.isDirectory()) {
                // A trailing slash marks a folder entry, so empty folders survive the round trip.
                out.putNextEntry(new ZipEntry(prefix + file.getName() + "/"));
                out.closeEntry();
                zip(file, prefix + file.getName() + "/", out);
            } else {
                out.putNextEntry(new ZipEntry(prefix + file.getName()));
                try (InputStream in = new FileInputStream(file)) {
                    copy(in, out);
                }
                out.closeEntry();
            }
        }
    }

    /** Deletes a folder and all it holds. */
    public static boolean deleteDir(File dir) {
        File[] files = dir.listFiles();
        if (files != null) {
            for (File file : files) {
                deleteDir(file);
            }
        }
        // Only reports on dir itself. A child that could not be deleted leaves dir non-empty, so
        // this returns false.
        return dir.delete();
    }

    /**
     * Closes neither stream; the callers own them.
     */
    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) >= 0) {
            out.write(buf, 0, n);
        }
    }
}
