// Stand-in for the installer platform's remote connection layer, so that 027_auto runs here.
package com.oracle.cie.remote;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Stream;

/**
 * A connection to a host whose file system is a folder of this machine: a remote path P is the
 * file root/P. Files marked deleteOnClose go when the connection closes.
 */
public class RemoteConnectionHandler implements AutoCloseable {
    private final RemoteHost host;
    private final File root;
    private final List<String> toDelete = new ArrayList<String>();

    public RemoteConnectionHandler(String host, File root) {
        this.host = new RemoteHost(host);
        this.root = root;
    }

    public RemoteHost getHost() {
        return host;
    }

    private File remote(String path) {
        return new File(root, path);
    }

    public boolean exists(String remotePath) {
        return remote(remotePath).exists();
    }

    public void mkdirs(String remotePath) throws RemoteConnectionException {
        File d = remote(remotePath);
        if (!d.isDirectory() && !d.mkdirs()) throw new RemoteConnectionException("Cannot create " + remotePath + " on " + host, null);
    }

    /** Copies a local file or folder to the remote path. */
    public void put(String remotePath, File local) throws RemoteConnectionException {
        Path to = remote(remotePath).toPath();
        try (Stream<Path> files = Files.walk(local.toPath())) {
            for (Path p : (Iterable<Path>) files::iterator) {
                Path t = to.resolve(local.toPath().relativize(p).toString());
                if (Files.isDirectory(p)) {
                    Files.createDirectories(t);
                } else {
                    Files.createDirectories(t.getParent());
                    Files.copy(p, t, StandardCopyOption.REPLACE_EXISTING);
                }
            }
        } catch (IOException e) {
            throw new RemoteConnectionException("Cannot copy " + local + " to " + host + ":" + remotePath, e);
        }
    }

    public long length(String remotePath) {
        return remote(remotePath).length();
    }

    public void deleteOnClose(String remotePath) {
        toDelete.add(remotePath);
    }

    public void close() {
        for (String p : toDelete) delete(remote(p));
        toDelete.clear();
    }

    private static void delete(File f) {
        File[] kids = f.listFiles();
        if (kids != null) for (File k : kids) delete(k);
        f.delete();
    }
}
