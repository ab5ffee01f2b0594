// Stand-in for the application server's deployment service, so that 012_wli runs here.
package weblogic.deploy.service.internal;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.util.ArrayList;
import java.util.List;

import weblogic.deploy.service.ChangeDescriptor;
import weblogic.deploy.service.Deployment;
import weblogic.deploy.service.Version;

/** The part of a deployment that the service itself reads and sends. */
public abstract class BaseDeploymentImpl implements Deployment, Externalizable {

    private String identity;
    private String callbackHandlerIdentity;
    private Version proposedVersion;
    private List<String> targets;
    private Version currentVersion;
    private String partitionName;
    private List<ChangeDescriptor> changeDescriptors;

    protected BaseDeploymentImpl() {
    }

    protected BaseDeploymentImpl(String identity, String callbackHandlerIdentity, Version proposedVersion,
            List<String> targets, Version currentVersion, String partitionName,
            List<? extends ChangeDescriptor> changeDescriptors) {
        this.identity = identity;
        this.callbackHandlerIdentity = callbackHandlerIdentity;
        this.proposedVersion = proposedVersion;
        this.targets = new ArrayList<String>(targets);
        this.currentVersion = currentVersion;
        this.partitionName = partitionName;
        this.changeDescriptors = new ArrayList<ChangeDescriptor>(changeDescriptors);
    }

    public String getIdentity() {
        return identity;
    }

    public String getCallbackHandlerIdentity() {
        return callbackHandlerIdentity;
    }

    public Version getProposedVersion() {
        return proposedVersion;
    }

    public String[] getTargets() {
        return targets.toArray(new String[targets.size()]);
    }

    public List<ChangeDescriptor> getChangeDescriptors() {
        return changeDescriptors;
    }

    public void writeExternal(ObjectOutput out) throws IOException {
        out.writeObject(identity);
        out.writeObject(callbackHandlerIdentity);
        out.writeObject(proposedVersion);
        out.writeObject(new ArrayList<String>(targets));
        out.writeObject(currentVersion);
        out.writeObject(partitionName);
        out.writeObject(new ArrayList<ChangeDescriptor>(changeDescriptors));
    }

    @SuppressWarnings("unchecked")
    public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException {
        identity = (String) in.readObject();
        callbackHandlerIdentity = (String) in.readObject();
        proposedVersion = (Version) in.readObject();
        targets = (List<String>) in.readObject();
        currentVersion = (Version) in.readObject();
        partitionName = (String) in.readObject();
        changeDescriptors = (List<ChangeDescriptor>) in.readObject();
    }
}
