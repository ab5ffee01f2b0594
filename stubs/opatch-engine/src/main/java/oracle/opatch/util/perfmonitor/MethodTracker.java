// Stand-in for the patch tool's engine, so that 066_opatch and 068_opatchsdk run here.
package oracle.opatch.util.perfmonitor;

import java.util.EnumMap;
import java.util.Map;

/** Keeps one timer per tag and prints their totals. */
public class MethodTracker {
    private static final Map<TrackerTags, MethodTrackerObj> trackers = new EnumMap<TrackerTags, MethodTrackerObj>(TrackerTags.class);

    public static synchronized MethodTrackerObj getTracker(TrackerTags tag) {
        return trackers.computeIfAbsent(tag, MethodTrackerObj::new);
    }

    public static synchronized String getStatistics(boolean detailed) {
        StringBuilder b = new StringBuilder("Method statistics:");
        for (MethodTrackerObj o : trackers.values()) {
            b.append(' ').append(o.tag).append('=').append(o.total).append("ms");
            if (detailed) b.append('/').append(o.calls).append(" calls");
        }
        return b.toString();
    }
}
