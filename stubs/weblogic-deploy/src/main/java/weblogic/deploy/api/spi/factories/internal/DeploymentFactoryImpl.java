// Stand-in for the application server's deployment factory (managers over domain folders of this machine: the folder host_port under the setting weblogic.deploy.domains), so that 003_oracle runs here.
package weblogic.deploy.api.spi.factories.internal;

import java.io.File;

import javax.enterprise.deploy.spi.DeploymentManager;
import javax.enterprise.deploy.spi.exceptions.DeploymentManagerCreationException;

import weblogic.deploy.api.spi.factories.WebLogicDeploymentFactory;

public class DeploymentFactoryImpl implements WebLogicDeploymentFactory {

    public static final String PREFIX = "deployer:WebLogic";
    /** The folder that holds one domain folder per admin address. */
    public static final String DOMAINS_PROPERTY = "weblogic.deploy.domains";

    public DeploymentFactoryImpl() {
    }

    public boolean handlesURI(String uri) {
        return uri != null && uri.startsWith(PREFIX);
    }

    /** uri: deployer:WebLogic:protocol://host:port */
    public DeploymentManager getDeploymentManager(String uri, String user, String password)
        throws DeploymentManagerCreationException {
        File domain = domainFolder(uri);
        if (!domain.isDirectory()) {
            throw new DeploymentManagerCreationException("cannot connect to " + uri + ": no domain at " + domain);
        }
        DeploymentManagerImpl manager = new DeploymentManagerImpl(domain);
        manager.authenticate(user, password);
        return manager;
    }

    public DeploymentManager getDisconnectedDeploymentManager(String uri) throws DeploymentManagerCreationException {
        // Always throws, whereas the JSR-88 factory contract returns a manager that works on
        // configuration without a server.
        throw new DeploymentManagerCreationException("disconnected mode is not supported here");
    }

    public String getDisplayName() {
        return "WebLogic deployment (domain folders)";
    }

    public String getProductVersion() {
        // A fixed value, not the version of any installed server.
        return "1.0";
    }

    static File domainFolder(String uri) throws DeploymentManagerCreationException {
        if (!uri.startsWith(PREFIX + ":")) {
            throw new DeploymentManagerCreationException("not a deployer URI: " + uri);
        }
        String address = uri.substring(PREFIX.length() + 1);
        int scheme = address.indexOf("://");
        String hostPort = scheme < 0 ? address : address.substring(scheme + 3);
        String root = System.getProperty(DOMAINS_PROPERTY,
                                         new File(System.getProperty("java.io.tmpdir"), "weblogic-deploy").getPath());
        return new File(root, hostPort.replace(':', '_').replace('/', '_'));
    }
}
