/*
 * Describes one resource change for the deployment service: an operation string, the affected ref
 * and a version number. Identity comes from the ref's full name, and data, target and source are
 * always null. writeExternal and readExternal move the three fields in the same order, so the two
 * must be changed together.
 */
package com.bea.wli.config.deployment.server;

import com.bea.wli.config.Ref;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.io.Serializable;

import weblogic.deploy.service.ChangeDescriptor;

class ServerChangeDescriptor implements ChangeDescriptor {
    private String changeOperation;
    private Ref ref;
    private long version;

    /**
     * Leaves every field unset until readExternal fills them.
     */
    public ServerChangeDescriptor() {
    }

    public ServerChangeDescriptor(Ref ref, String changeOperation, long version) {
        this.changeOperation = changeOperation;
        this.ref = ref;
        this.version = version;
    }

    public String getChangeOperation() {
        return changeOperation;
    }

    public Serializable getData() {
        return null;
    }

    public String getIdentity() {
        return ref.getFullName();
    }

    public String getChangeTarget() {
        return null;
    }

    public String getChangeSource() {
        return null;
    }

    /**
     * The long is boxed on each call. ServerDeployment builds delete descriptors with version 0.
     */
    public Serializable getVersion() {
        return new Long(version);
    }

    /**
     * This order must match readExternal exactly, or a peer would read the fields shifted.
     */
    public void writeExternal(ObjectOutput out) throws IOException {
        out.writeObject(changeOperation);
        out.writeObject(ref);
        out.writeLong(version);
    }

    public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException {
        changeOperation = (String) in.readObject();
        ref = (Ref) in.readObject();
        version = in.readLong();
    }
}
