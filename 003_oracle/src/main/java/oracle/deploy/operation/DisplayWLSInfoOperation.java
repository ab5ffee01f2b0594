/*
 * Logs one summary line for each domain in the environment definition, with a section of managed
 * servers, a section of clusters, the domain name and the domain root directory. The two boolean
 * flags switch the server and cluster sections on or off. Both start as true in an instance
 * initializer, so a caller must use the setters before execute to hide either section. A domain
 * whose runtime MBean cannot be read still gets a line, marked INFO_NOT_AVAILABLE.
 */
package oracle.deploy.operation;

import oracle.deploy.Logger;
import oracle.deploy.WLSDomainFactory;
import oracle.deploy.mbeans.RuntimeMBean;
import oracle.deploy.modules.GenericModule;
import oracle.deploy.wls.WLSDomain;

public class DisplayWLSInfoOperation extends Operation {
 

    public boolean isShowClusterInfo ( ) {
        return showClusterInfo;
    }

    public void setShowClusterInfo ( boolean showClusterInfo ) {
        this.showClusterInfo = showClusterInfo;
    }

    public boolean isShowServerInfo ( ) {
        return showServerInfo;
    }

    public void setShowServerInfo ( boolean showServerInfo ) {
        this.showServerInfo = showServerInfo;
    }

    private boolean showClusterInfo;
    private boolean showServerInfo;
    
    {
            // The instance initializer runs before the constructor body, so every new instance
            // shows both sections.
            showClusterInfo = true;
	    showServerInfo = true;
    }

    public DisplayWLSInfoOperation ( GenericModule j2eeApp ) {
        super ( j2eeApp );
    }

    @Override
    public void execute ( ) throws Throwable {
       try {
            for ( WLSDomain wlsDomain : WLSDomainFactory
                    .getAllWlsDomainsFromEnvironmentDefinition ( ) ) {
                StringBuilder sb = new StringBuilder ( );
                // A failure for one domain is caught per domain, so the remaining domains are
                // still reported.
                try {
                    RuntimeMBean rMbean = wlsDomain.getRuntimeMBean ( );
                    sb.append ( "Domain:=[" + wlsDomain );
                    if ( isShowServerInfo ( ) ) {
                        sb.append ( "[ServerInfo:=" );
                        for ( String server : rMbean.getManagedServers ( ) ) {
                            // Each name is followed by a comma, giving e.g.
                            // "[ServerInfo:=ms1,ms2,]".
                            sb.append ( server + "," );
                        }
                        sb.append ( "]" );
                    }
                    if ( isShowClusterInfo ( ) ) {
                        sb.append ( "[ClusterInfo:=" );
                        for ( String cluster : rMbean.getManagedClusters ( ) ) {
                            sb.append ( cluster + "," );
                        }
                        sb.append ( "]" );
                    }
                    sb.append ( "[DomainName="
                            + rMbean.getDefaultDomain ( ) + "]" );
                    sb.append ( "[DomainRootDirectory="
                            + rMbean.getDomainRootDirectory ( ) + "]" );
                    sb.append ( "]\n" );

                    wlsDomain.returnRuntimeMBean ( rMbean );
                } catch ( Throwable ex ) {
                    // Any text already added for this domain stays in the builder, so a failure
                    // midway logs the partial line followed by the INFO_NOT_AVAILABLE marker.
                    sb.append ( "Domain:=[" + wlsDomain + " INFO_NOT_AVAILABLE]\n" );
                }
                Logger.log ( sb.toString ( ) );
            }
            setSuccess ( true );
        } catch ( Throwable ex ) {
            throw ( ex );
        }
    }
}
