// Stand-in for the application server's deployment service, so that 012_wli runs here.
package weblogic.deploy.service;

import java.io.Externalizable;
import java.util.Map;

/** The version of what a deployment handler holds. */
public interface Version extends Externalizable {

    String getIdentity();

    Map getVersionComponents();
}
