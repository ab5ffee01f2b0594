// Stand-in for the domain cloning tool's SDK, so that 047_mft runs here.
package oracle.as.t2p.sdk.util;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.Enumeration;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.jar.JarOutputStream;

/** Adds to and extracts from the cloning archive; entry names use "/" whatever the platform. */
public class JarUtil {

    /** Adds the folder (and what it holds, when it exists here) under the parent entry. */
    public void addDirToJar(JarOutputStream jar, String dir, String parentEntry) throws IOException {
        File folder = new File(dir);
        String entry = entryName(parentEntry) + "/" + folder.getName() + "/";
        jar.putNextEntry(new JarEntry(entry));
        jar.closeEntry();
        File[] files = folder.listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.isDirectory()) {
                    addDirToJar(jar, file.getPath(), entry);
                } else {
                    addFileToJar(jar, file.getPath(), entry);
                }
            }
        }
    }

    /** Adds the file as entryPoint/name. */
    public void addFileToJar(JarOutputStream jar, String filePath, String entryPoint) throws IOException {
        File file = new File(filePath);
        jar.putNextEntry(new JarEntry(entryName(entryPoint) + "/" + file.getName()));
        Files.copy(file.toPath(), jar);
        jar.closeEntry();
    }

    /** Extracts sourceId/searchString/fileName of the archive into the target folder. */
    public void extractExactFileNameToTargetLoc(String jarFilePath, String sourceId, String searchString, String fileName,
            String targetLoc) throws IOException {
        String wanted = entryName(sourceId) + "/" + entryName(searchString) + "/" + fileName;
        try (JarFile jar = new JarFile(jarFilePath)) {
            for (Enumeration<JarEntry> entries = jar.entries(); entries.hasMoreElements();) {
                JarEntry entry = entries.nextElement();
                if (entry.getName().equals(wanted)) {
                    Files.createDirectories(Path.of(targetLoc));
                    try (InputStream in = jar.getInputStream(entry)) {
                        Files.copy(in, Path.of(targetLoc, fileName), StandardCopyOption.REPLACE_EXISTING);
                    }
                    return;
                }
            }
        }
        throw new FileNotFoundException(wanted + " is not in " + jarFilePath);
    }

    private static String entryName(String path) {
        String name = path.replace('\\', '/');
        while (name.endsWith("/")) {
            name = name.substring(0, name.length() - 1);
        }
        return name;
    }
}
