// Stand-in for the patch tool's engine, so that 066_opatch and 068_opatchsdk run here.
package oracle.opatch;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Node list arithmetic (node names compare without case). */
public class RacProcessor {
    private static boolean contains(String[] set, String n) {
        for (String s : set) if (s.equalsIgnoreCase(n)) return true;
        return false;
    }

    /** True when every node of sub is in set. */
    public static boolean subset(String[] set, String[] sub) {
        for (String n : sub) if (!contains(set, n)) return false;
        return true;
    }

    public static String[] setSubtraction(String[] from, String[] minus) {
        List<String> l = new ArrayList<String>();
        for (String n : from) if (!contains(minus, n)) l.add(n);
        return l.toArray(new String[0]);
    }

    public static String getNodesString(String[] nodes) {
        return nodes == null ? "" : String.join(",", Arrays.asList(nodes));
    }
}
