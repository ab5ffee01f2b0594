/*
 * Receives build events and a finish signal, and supplies the Ears used for EAR lookups.
 */
package oracle.deps;

import oracle.anttypes.Ears;

public interface BuildCallback {

    public void executeBuild(BuildEvent event);

    public void finished();

    public boolean isBuildingServiceProfiles();

    public Ears getEars();
}
