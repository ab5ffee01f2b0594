/*
 * Prints each foreign JNDI provider configured in the module's domain as XML-like log lines: a
 * Provider element, one Link element per link, then a closing tag. Providers are read over JMX
 * from the domain configuration of the edit MBean. For each provider, getServerDetails matches the
 * provider URL's host and port against the managed servers of every domain in the environment
 * definition. When a server is found, the Provider line names that target server and the domain
 * id. Otherwise it carries the URL, the user and the password passed through Crypt. The class also
 * implements PostDeployOperation.
 */
package oracle.deploy.operation;

import javax.management.MBeanServerConnection;
import javax.management.ObjectName;

import oracle.deploy.Crypt;
import oracle.deploy.Logger;
import oracle.deploy.WLSDomainFactory;
import oracle.deploy.mbeans.EditServerMBean;
import oracle.deploy.mbeans.RuntimeMBean;
import oracle.deploy.modules.GenericModule;
import oracle.deploy.wls.WLSDomain;

public class DisplayForeignJNDI extends Operation
        implements PostDeployOperation {

    public DisplayForeignJNDI ( GenericModule app ) {
        super ( app );
    }

    @Override
    public void execute ( ) throws Throwable {
        try {
            WLSDomain wlsDomain = module.getWlsDomain ( );

            EditServerMBean editServerMBean = wlsDomain.getEditMBean ( );
            MBeanServerConnection cfgConnection =
                    editServerMBean.getMBeanServerConnection ( );
            ObjectName domainConfiguration =
                    editServerMBean.getDomainConfiguration ( );

            ObjectName[] foreignJNDIProviders =
                    ( ObjectName[] ) cfgConnection.getAttribute (
                            domainConfiguration, "ForeignJNDIProviders" );

            // A null provider list prints nothing, and the operation still reports success.
            if ( null != foreignJNDIProviders ) {
                for ( ObjectName foreignJNDIProvider : foreignJNDIProviders ) {
                    String name =
                            ( String ) cfgConnection.getAttribute (
                                    foreignJNDIProvider, "Name" );
                    String initialContextFactory =
                            ( String ) cfgConnection.getAttribute (
                                    foreignJNDIProvider,
                                    "InitialContextFactory" );
                    String providerURL =
                            ( String ) cfgConnection.getAttribute (
                                    foreignJNDIProvider, "ProviderURL" );
                    String user =
                            ( String ) cfgConnection.getAttribute (
                                    foreignJNDIProvider, "User" );
                    String password =
                            ( String ) cfgConnection.getAttribute (
                                    foreignJNDIProvider, "Password" );

                    String managedServer = getServerDetails ( providerURL );
                    
                    ObjectName[] foreignJNDILinks =
                            ( ObjectName[] ) cfgConnection.getAttribute (
                                    foreignJNDIProvider, "ForeignJNDILinks" );
                    Logger.log("appName: " + module.getModuleName() + " domainrefid: " + wlsDomain.getId());
                    // Only a server name of two or more characters counts as a match. An empty
                    // result from getServerDetails selects the url form below.
                    if ( managedServer.length ( ) > 1 ) {
                        Logger
                                .log ( "<Provider name=\"" + name +"\"" 
                                        + " target=\"" + managedServer + "\""
                                        + " domainrefid=\"" + wlsDomain.getId() + "\"" 
                                        + " contextFactory=\"" + initialContextFactory + "\""
                                        + ">" );
                    } else {
                        // The raw password is never logged; the line shows what Crypt.encyrpt
                        // returns for it.
                        Logger
                                .log ( "<Provider name=\"" + name +"\"" 
                                        + " url=\"" + providerURL + "\"" 
                                        + " username=\"" + user + "\""
                                        + " password=\"" + new Crypt ( ).encyrpt ( password ) + "\""
                                        + " contextFactory=\"" + initialContextFactory + "\""
                                        + " domainrefid=\"" + wlsDomain.getId() + "\"" 
                                        + " >" );
                    }

                    // Each link is printed as a self-closing element nested inside the Provider
                    // element opened above.
                    for ( ObjectName foreignJNDILink : foreignJNDILinks ) {
                        String linkName =
                                ( String ) cfgConnection.getAttribute (
                                        foreignJNDILink, "Name" );
                        String localJNDIName =
                                ( String ) cfgConnection.getAttribute (
                                        foreignJNDILink, "LocalJNDIName" );
                        String remoteJNDIName =
                                ( String ) cfgConnection.getAttribute (
                                        foreignJNDILink, "RemoteJNDIName" );

                        Logger
                                .log ( "<Link name=\"" + linkName
                                        + "\" local=\"" + localJNDIName
                                        + "\" remote=\"" + remoteJNDIName
                                        + "\"/>" );
                    }
                    // Closes the Provider element in both branches, so every opening line gets a
                    // matching close.
                    Logger.log("</Provider>");
                }
            }
            // The edit MBean is handed back after all providers have been printed.
            wlsDomain.returnEditMBean ( editServerMBean );

            setSuccess ( true );
        } catch ( Throwable ex ) {
            throw ( ex );
        }

    }

    /**
     * Returns the managed server whose host and listen port match the URL. Only URLs starting with
     * "http" (including "https") or "t3" (including "t3s") are examined; anything else yields "".
     */
    private String getServerDetails ( String providerURL ) throws Throwable {
        try {
            String resultingServer = "";
            // Other schemes, URLs without a single parseable port, and URLs where no match is
            // found, return "".
            if ( providerURL.startsWith ( "http" )
                    || providerURL.startsWith ( "t3" ) ) {

                String[] urlParts = providerURL.split ( ":" );
                if ( urlParts.length < 3 ) {
                    return resultingServer;
                }
                String providerHostName =
                        urlParts[1].replace ( "/", "" );
                int providerPort;
                try {
                    providerPort =
                            Integer.parseInt ( urlParts[2]
                                    .split ( "/" )[0] );
                } catch ( NumberFormatException nfe ) {
                    return resultingServer;
                }

                // Every domain with a matching host name is searched. A match in a later domain
                // overwrites one found earlier, because the break below leaves only the inner
                // loop.
                for ( WLSDomain wlsDomain : WLSDomainFactory
                        .getAllWlsDomainsFromEnvironmentDefinition ( ) ) {
                    if ( wlsDomain.getWeblogicHostname ( ).equalsIgnoreCase (
                            providerHostName ) ) {
                        RuntimeMBean rMbean = wlsDomain.getRuntimeMBean ( );
                        for ( String managedServer : rMbean
                                .getManagedServers ( ) ) {
                            if ( providerPort == rMbean
                                    .getManagedServerPort ( managedServer ) ) {
                                resultingServer = managedServer;
                                break;
                            }
                        }
                        // Each matching domain's runtime MBean is handed back before the next
                        // domain is checked.
                        wlsDomain.returnRuntimeMBean ( rMbean );
                    }
                }

            }
            return resultingServer;
        } catch ( Throwable ex ) {
            throw ex;
        }
    }
}
