// Stand-in for the cloud adapter SDK, so that 050_cloud runs here.
package oracle.tip.tools.ide.adapters.cloud.impl.generation;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import oracle.tip.tools.ide.adapters.cloud.api.generation.ResourceCreationStrategy;

/** Keeps artifacts as files of a folder. */
public class FileResourceCreationStrategy implements ResourceCreationStrategy {
    private final File dir;

    public FileResourceCreationStrategy(File dir) {
        this.dir = dir;
    }

    public File getDir() {
        return dir;
    }

    @Override
    public void createResource(String name, byte[] content) throws IOException {
        Files.createDirectories(dir.toPath());
        Files.write(new File(dir, name).toPath(), content);
    }

    @Override
    public byte[] readResource(String name) throws IOException {
        File file = new File(dir, name);
        return file.isFile() ? Files.readAllBytes(file.toPath()) : null;
    }
}
