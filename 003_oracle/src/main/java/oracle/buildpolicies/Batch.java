/*
 * Receives each build event with a report, then one finished call.
 */
package oracle.buildpolicies;

import oracle.deps.BuildEvent;

public interface Batch {
    public void process(BuildEvent event, BuildReport report);
    public void finished(BuildReport report);
}
