/*
 * Represents one deployment version of a configuration service as a service id paired with a
 * snapshot of resource digests. Two versions are equal when `Snapshots.diff` reports no
 * differences between their snapshots. The hash code comes from a lazily built map from each `Ref`
 * to its digest's version. Serialization writes the id and then the snapshot. Reading restores
 * both and then makes sure a deployment handler exists for that id.
 */
package com.bea.wli.config.deployment.server;

import com.bea.wli.config.Ref;
import com.bea.wli.config.resource.DiffEntry;
import com.bea.wli.config.resource.Digest;
import com.bea.wli.config.resource.Snapshot;
import com.bea.wli.config.resource.Snapshots;
import com.bea.wli.config.weblogic.WebLogicConfigService;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import weblogic.deploy.service.Version;

final class ServerVersion implements Version
{
    /**
     * Written with `writeUTF` and read back the same way; equals and hashCode do not look at it.
     */
    private String configId;
    private Snapshot<Digest> digestSnapshot;
    /**
     * A lazy cache derived from `digestSnapshot` and not serialized, so after `readExternal` it is
     * null until `getVersionComponents` rebuilds it.
     */
    private transient Map<Ref, Long> versionComponents;

    /**
     * Leaves both fields null until `readExternal` fills them, so `getVersionComponents` or
     * `equals` on a bare instance would dereference a null snapshot.
     */
    public ServerVersion() {
    }

    public ServerVersion(String configId, Snapshot<Digest> digestSnapshot) {
        this.configId = configId;
        this.digestSnapshot = digestSnapshot;
    }

    public Snapshot<Digest> getDigestSnapshot()
    {
        return digestSnapshot;
    }

    public String getIdentity() {
        return "ConfigFwk";
    }

    /**
     * Synchronized so concurrent callers build the cache once; for example, snapshot entries
     * {A→digest v3, B→digest v7} yield {A=3, B=7}.
     */
    public synchronized Map getVersionComponents() {
        if (versionComponents == null) {
            versionComponents = new HashMap<Ref, Long>(digestSnapshot.getValues().size());
            for (Map.Entry<Ref,Digest> e : digestSnapshot.getValues().entrySet()) {
                versionComponents.put(e.getKey(), e.getValue().getVersion());
            }
        }
        return versionComponents;
    }

    @Override
    public boolean equals(Object o) {
        // The comparison ignores `configId`: only the digest snapshots decide equality.
        if (!(o instanceof ServerVersion )) {
            return false;
        }
        Snapshot<Digest> otherDigest = ((ServerVersion )o).digestSnapshot;
        Collection<DiffEntry> diffs = Snapshots.diff(digestSnapshot, otherDigest, true);
        return diffs.size() == 0;
    }

    @Override
    public int hashCode()
    {
        // Forces the cache to be built, so calling hashCode also makes later toString output show
        // the vector.
        return getVersionComponents().hashCode();
    }

    public void writeExternal(ObjectOutput out) throws IOException {
        out.writeUTF(configId);
        out.writeObject(digestSnapshot);
    }

    public void readExternal(ObjectInput in)
        throws IOException, ClassNotFoundException {
        configId = in.readUTF();
        digestSnapshot = (Snapshot) in.readObject();
        // Runs after both fields are restored; any exception from the check or the creation is
        // swallowed, so deserialization still succeeds.
        initMissingConfigService(configId);
    }

    private void initMissingConfigService(String name) {
        try {
            if (!WebLogicConfigService.isConfigServiceDeployed(name)) {
                WebLogicConfigService.createDeploymentHandlerOnly(name);
            }
        } catch (Exception ignore) {}
    }

    @Override
    public String toString()
    {
        StringBuilder b = new StringBuilder(getClass().getName());
        b.append("(configservice:").append(configId);
        b.append(", id:").append(getIdentity());
        b.append(", version vector:");
        // Reads the cache without building it, so output shows `<null>` until
        // `getVersionComponents` or `hashCode` has run.
        if (versionComponents != null) {
            for (Map.Entry<Ref, Long> component : versionComponents.entrySet())
            {
                b.append("[").append(component.getKey());
                b.append(", v:").append(component.getValue()).append("]");
            }
        }
        else {
            b.append("<null>");
        }
        b.append(")");
        return b.toString();
    }
}
