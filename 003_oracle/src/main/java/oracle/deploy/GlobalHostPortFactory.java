/*
 * Implements HostPortFactory by looking a context id up in the shared environment definition, J2EE
 * applications first and SOA applications second, and returning that application's front-end host
 * or port. An id found in neither is logged and yields null. The two-argument variants ignore the
 * composite name and resolve by workspace name alone.
 */
package oracle.deploy;

import oracle.soainfo.HostPortFactory;

/**
 * Resolves the front-end host and port of an application from the
 * environment definition.
 */
public class GlobalHostPortFactory implements HostPortFactory {
    public GlobalHostPortFactory() {
        super();
    }

    /**
     * Because J2EE is checked first, an id present in both sets resolves to the J2EE entry.
     */
    @Override
    public String getHost(String contextId) throws Exception {
        if(EnvironmentDefinition.appExistsInEnvironmentDefinition(contextId)) {
            return J2EEAppFactory.getApp(contextId).getFrontEndHost();
        } else if(EnvironmentDefinition.soaAppExistsInEnvironmentDefinition(contextId)) {
            return SOAAppFactory.getApp(contextId).getFrontEndHost();
        }
        // Does not exist in environment definition
        Logger.log("GlobalHostPortFactory could not find host for: " + contextId);

        return null;
    }

    @Override
    public String getPort(String contextId) throws Exception {
        if(EnvironmentDefinition.appExistsInEnvironmentDefinition(contextId)) {
            return J2EEAppFactory.getApp(contextId).getFrontEndPort();
        } else if(EnvironmentDefinition.soaAppExistsInEnvironmentDefinition(contextId)) {
            return SOAAppFactory.getApp(contextId).getFrontEndPort();
        }
        // Does not exist in environment definition
        Logger.log("GlobalHostPortFactory could not find port for: " + contextId);
        return null;
    }

    @Override
    public String getHost(String workspaceName, String compositeName) throws Exception {
        return getHost(workspaceName);
    }

    @Override
    public String getPort(String workspaceName, String compositeName) throws Exception {
        return getPort(workspaceName);
    }
}
