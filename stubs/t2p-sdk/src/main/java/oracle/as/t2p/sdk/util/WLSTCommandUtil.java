// Stand-in for the domain cloning tool's SDK, so that 047_mft runs here.
package oracle.as.t2p.sdk.util;

import java.io.File;
import java.io.IOException;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.management.MBeanOperationInfo;
import javax.management.MBeanServerConnection;
import javax.management.ObjectName;
import javax.management.remote.JMXConnector;
import javax.management.remote.JMXConnectorFactory;
import javax.management.remote.JMXServiceURL;

/**
 * Runs a script of the domain scripting tool. The stand-in runs the scripts the plug-ins build:
 * top-level calls one a line, with string arguments (or readPassword('file')). connect(user,
 * password, 't3://host:port') opens the domain's JMX server at that port; any other call invokes the
 * operation of that name (and number of arguments) on the MBean of the domain that offers it.
 * Function definitions and imports are skipped.
 */
public class WLSTCommandUtil {

    /** Runs the script and returns its exit code: 0 when every call succeeded, else 1. */
    public int executePyScript(String oracleCommonHome, File script) throws IOException {
        MBeanServerConnection connection = null;
        JMXConnector connector = null;
        try {
            for (String line : Files.readAllLines(script.toPath(), StandardCharsets.UTF_8)) {
                if (line.isBlank() || Character.isWhitespace(line.charAt(0)) || line.startsWith("#")
                        || line.startsWith("import ") || line.startsWith("def ")) {
                    continue;
                }
                String call = line.trim();
                int open = call.indexOf('(');
                if (open < 0 || !call.endsWith(")")) {
                    System.err.println("Cannot run: " + call);
                    return 1;
                }
                String name = call.substring(0, open).trim();
                List<String> args = arguments(call.substring(open + 1, call.length() - 1));
                if (name.equals("connect")) {
                    URI url = URI.create(args.get(2));
                    Map<String, Object> env = new HashMap<>();
                    env.put(JMXConnector.CREDENTIALS, new String[] {args.get(0), args.get(1)});
                    connector = JMXConnectorFactory.connect(new JMXServiceURL(
                            "service:jmx:rmi:///jndi/rmi://" + url.getHost() + ":" + url.getPort() + "/jmxrmi"), env);
                    connection = connector.getMBeanServerConnection();
                } else if (connection == null) {
                    System.err.println("Not connected: " + call);
                    return 1;
                } else {
                    invoke(connection, name, args);
                }
            }
            return 0;
        } catch (Exception e) {
            System.err.println("Script " + script + " failed: " + e);
            return 1;
        } finally {
            if (connector != null) {
                connector.close();
            }
        }
    }

    private static void invoke(MBeanServerConnection connection, String name, List<String> args) throws Exception {
        for (ObjectName mbean : connection.queryNames(null, null)) {
            for (MBeanOperationInfo op : connection.getMBeanInfo(mbean).getOperations()) {
                if (op.getName().equals(name) && op.getSignature().length == args.size()) {
                    String[] signature = new String[args.size()];
                    java.util.Arrays.fill(signature, String.class.getName());
                    connection.invoke(mbean, name, args.toArray(), signature);
                    return;
                }
            }
        }
        throw new IllegalArgumentException("No command " + name + " with " + args.size() + " arguments in the domain");
    }

    /** The comma-separated arguments: 'text', name='text' or readPassword('file'). */
    private static List<String> arguments(String text) throws IOException {
        List<String> args = new ArrayList<>();
        int i = 0;
        while (i < text.length()) {
            int quote = text.indexOf('\'', i);
            if (quote < 0) {
                break;
            }
            String before = text.substring(i, quote).replace(",", "").trim();
            StringBuilder value = new StringBuilder();
            int j = quote + 1;
            while (j < text.length() && text.charAt(j) != '\'') {
                char c = text.charAt(j);
                if (c == '\\' && j + 1 < text.length()) {
                    c = text.charAt(++j);
                }
                value.append(c);
                j++;
            }
            i = j + 1;
            if (before.startsWith("readPassword(")) {
                args.add(Files.readAllLines(new File(value.toString()).toPath(), StandardCharsets.UTF_8).get(0).trim());
                i = text.indexOf(')', i) + 1;
            } else {
                args.add(value.toString());
            }
        }
        return args;
    }
}
