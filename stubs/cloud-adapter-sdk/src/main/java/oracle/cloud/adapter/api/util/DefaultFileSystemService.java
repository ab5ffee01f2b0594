// Stand-in for the cloud adapter SDK, so that 050_cloud runs here.
package oracle.cloud.adapter.api.util;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import oracle.tip.tools.ide.adapters.cloud.api.plugin.AdapterPluginContext;
import oracle.tip.tools.ide.adapters.cloud.api.service.AdapterPluginServiceException;
import oracle.tip.tools.ide.adapters.cloud.api.service.FileSystemService;

/**
 * Keeps a connection's files in a folder: the context object "fileServiceDir", else
 * java.io.tmpdir/cloud-adapter-files/&lt;plugin id&gt;. A file of a property is stored as
 * &lt;property&gt;_&lt;file&gt;.
 */
public class DefaultFileSystemService implements FileSystemService {
    protected File outDir;

    public DefaultFileSystemService(AdapterPluginContext context) {
        Object dir = context.getContextObject("fileServiceDir");
        outDir = dir != null ? new File(dir.toString())
                : new File(new File(System.getProperty("java.io.tmpdir"), "cloud-adapter-files"), String.valueOf(context.getPluginID()));
    }

    public String calculateFileName(String fileName, String propertyName) {
        String name = new File(fileName).getName();
        return propertyName == null ? name : propertyName + "_" + name;
    }

    public byte[] readFile(File file) throws AdapterPluginServiceException {
        try {
            return Files.readAllBytes(file.toPath());
        } catch (IOException e) {
            throw new AdapterPluginServiceException(getId(), e.getMessage(), e);
        }
    }

    @Override
    public byte[] readFile(String fileName, String propertyName) throws AdapterPluginServiceException {
        return readFile(new File(outDir, calculateFileName(fileName, propertyName)));
    }

    @Override
    public void writeFile(byte[] data, String fileName, String propertyName) throws AdapterPluginServiceException {
        try {
            Files.createDirectories(outDir.toPath());
            Files.write(new File(outDir, calculateFileName(fileName, propertyName)).toPath(), data);
        } catch (IOException e) {
            throw new AdapterPluginServiceException(getId(), e.getMessage(), e);
        }
    }

    @Override
    public boolean deleteFile(String fileName, String propertyName) throws AdapterPluginServiceException {
        return new File(outDir, calculateFileName(fileName, propertyName)).delete();
    }

    @Override
    public String getId() {
        return "FileSystemService";
    }
}
