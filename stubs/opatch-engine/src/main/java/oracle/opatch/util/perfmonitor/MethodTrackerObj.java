// Stand-in for the patch tool's engine, so that 066_opatch and 068_opatchsdk run here.
package oracle.opatch.util.perfmonitor;

/** Times one tracked method. */
public class MethodTrackerObj {
    final TrackerTags tag;
    long started, total;
    int calls;

    MethodTrackerObj(TrackerTags tag) {
        this.tag = tag;
    }

    public void start() {
        started = System.currentTimeMillis();
    }

    public void end() {
        total += System.currentTimeMillis() - started;
        calls++;
    }
}
