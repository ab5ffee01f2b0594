// Stand-in for the application server's deployment service, so that 012_wli runs here.
package weblogic.deploy.service;

import java.io.Externalizable;
import java.io.Serializable;

/** One change carried by a deployment. */
public interface ChangeDescriptor extends Externalizable {

    String getChangeOperation();

    Serializable getData();

    String getIdentity();

    String getChangeTarget();

    String getChangeSource();

    Serializable getVersion();
}
