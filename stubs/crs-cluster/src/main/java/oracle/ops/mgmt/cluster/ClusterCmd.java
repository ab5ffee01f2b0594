// Stand-in for the clusterware management APIs, so that 066_opatch runs here.
package oracle.ops.mgmt.cluster;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Stream;

import oracle.cluster.common.ClusterRegistry;

/** Copies files to the nodes and runs commands there (a node's files live in its root folder). */
public class ClusterCmd {
    public boolean dirExists(String node, String dir) {
        return ClusterRegistry.onNode(node, dir).isDirectory();
    }

    public boolean createDirInNode(String node, String dir) {
        File d = ClusterRegistry.onNode(node, dir);
        return d.isDirectory() || d.mkdirs();
    }

    public boolean copyFileToNode(String src, String node, String dst) throws IOException {
        File to = ClusterRegistry.onNode(node, dst);
        to.getParentFile().mkdirs();
        Files.copy(new File(src).toPath(), to.toPath(), StandardCopyOption.REPLACE_EXISTING);
        return true;
    }

    /** Copies everything under the local folder to the same folder on each node. */
    public boolean copyDirContentsToNodes(String[] nodes, String dir) throws IOException {
        Path from = new File(dir).toPath();
        for (String node : nodes) {
            Path to = ClusterRegistry.onNode(node, dir).toPath();
            try (Stream<Path> files = Files.walk(from)) {
                for (Path p : (Iterable<Path>) files::iterator) {
                    Path t = to.resolve(from.relativize(p).toString());
                    if (Files.isDirectory(p)) {
                        Files.createDirectories(t);
                    } else {
                        Files.createDirectories(t.getParent());
                        Files.copy(p, t, StandardCopyOption.REPLACE_EXISTING);
                    }
                }
            }
        }
        return true;
    }

    /** Runs the command in each node's root folder; true when it exits with 0 everywhere. */
    public boolean runCmd(String cmd, String[] args, String[] env, String[] nodes) throws IOException, InterruptedException {
        for (String node : nodes) {
            List<String> command = new ArrayList<String>(Arrays.asList(cmd.trim().split("\\s+")));
            command.addAll(Arrays.asList(args));
            ProcessBuilder pb = new ProcessBuilder(command).directory(ClusterRegistry.onNode(node, File.separator)).inheritIO();
            for (String e : env) {
                int i = e.indexOf('=');
                if (i > 0) pb.environment().put(e.substring(0, i), e.substring(i + 1));
            }
            if (pb.start().waitFor() != 0) return false;
        }
        return true;
    }
}
