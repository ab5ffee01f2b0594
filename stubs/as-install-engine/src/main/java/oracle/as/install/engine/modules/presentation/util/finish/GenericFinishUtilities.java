// Stand-in for the installer engine, so that 040_mft runs here.
package oracle.as.install.engine.modules.presentation.util.finish;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

/** File copies used at the end of an install. */
public final class GenericFinishUtilities {
    private GenericFinishUtilities() {
    }

    /** Copies a file over the target. */
    public static void copy(File source, File target) throws IOException {
        Files.copy(source.toPath(), target.toPath(), StandardCopyOption.REPLACE_EXISTING);
    }

    /** Copies a directory with its contents into the target directory. */
    public static void copyDirRecursively(File sourceDir, File targetParent) throws IOException {
        File target = new File(targetParent, sourceDir.getName());
        target.mkdirs();
        File[] children = sourceDir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            if (child.isDirectory()) {
                copyDirRecursively(child, target);
            } else {
                copy(child, new File(target, child.getName()));
            }
        }
    }
}
