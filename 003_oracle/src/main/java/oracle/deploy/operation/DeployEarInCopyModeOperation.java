/*
 * Copies an exploded EAR into the target domain, but only while none of the target servers is
 * running, and can then clear each server's per-application temp folder through a shell session.
 * execute sends a notification first, checks server state with isServerUp, runs preDeploy, and
 * calls uploadApplication with flags chosen from a global option and the excludeDD Ant property.
 * It then runs the optional removeTempDir cleanup. isServerUp answers "up" whenever it cannot
 * build a non-empty server list, so the copy runs only when such a list exists and no server in it
 * reports RUNNING.
 */
package oracle.deploy.operation;

import java.util.ArrayList;

import oracle.deploy.GlobalOptions;
import oracle.deploy.Logger;
import oracle.deploy.ShellSession;
import oracle.deploy.mbeans.RuntimeMBean;
import oracle.deploy.modules.GenericModule;

/**
 * Task to copy an exploded EAR to the target domain while the target server
 * is down.
 */
public class DeployEarInCopyModeOperation extends DeployOperation {

    public DeployEarInCopyModeOperation ( GenericModule module )
            throws Throwable {
        super ( module );
    }

    @Override
    public void execute ( ) throws Throwable {

        // A failed notification is only logged as a warning, so it never blocks the copy.
        try {
            (new NotificationOperation ( getJ2EEModule ( ) )).execute ( );
        } catch ( Throwable e ) {
            Logger.warn ( "Error in sending notification: " + e.getMessage ( ) );
        }

        // When a server is up, the operation is marked failed and returns before preDeploy, so
        // nothing is uploaded.
        if ( isServerUp ( ) ) {
            Logger
                    .log ( "This operation can not be performed if server is up." );
            setSuccess ( false );
            return;
        }

        preDeploy ( );

        Logger
                .log ( "Starting to copy the exploded ear to:"
                        + getJ2EEModule ( ).getWlsDomain ( ).getDeployerUri ( ) );
        // The second flag passed to uploadApplication is true when online deployment is disabled
        // or excludeDD equals "true" in any case. An unset excludeDD counts as not "true".
        if ( !GlobalOptions.getInstance ( )
                .isDisableOnlineDeployment ( )
                && ( null == getAntContext ( ).getProject ( ).getProperty (
                        "excludeDD" ) || !getAntContext ( ).getProject ( )
                        .getProperty ( "excludeDD" ).equalsIgnoreCase ( "true" ) ) ) {
            uploadApplication ( false, false, false );
        } else {
            uploadApplication ( false, true, false );
        }

        // Cleanup runs only when removeTempDir is "true" in any case and the target is reported as
        // running on Windows. Otherwise execute goes straight to setting success.
        if ( ( null != getAntContext ( ).getProject ( ).getProperty (
                "removeTempDir" ) )
                && ( getAntContext ( ).getProject ( ).getProperty ( "removeTempDir" )
                        .equalsIgnoreCase ( "true" ) )
                && ( getJ2EEModule ( ).getWlsDomain ( ).isTargetRunningOnWindows ( ) ) ) {
            Logger.log ( "Starting to remove the temp folder." );

            RuntimeMBean rMbean = getJ2EEModule ( ).getWlsDomain ( )
                    .getRuntimeMBean ( );
            String domainRootDir = rMbean.getDomainRootDirectory ( );

            String wlsTempDir =
                    getJ2EEModule ( ).getWlsDomain ( ).getAppltopLocation ( );
            // Strips a trailing "fusionapps/applications" so the path ends at the applications top
            // folder, e.g. "/u01/top/fusionapps/applications" becomes "/u01/top/".
            wlsTempDir =
                    wlsTempDir.replaceAll ( "fusionapps/applications$", "" );

            // Collapses each run of backslashes to one forward slash, e.g.
            // "D:\work\instance\domains\h\Dom" becomes "D:/work/instance/domains/h/Dom".
            domainRootDir = domainRootDir.replaceAll ( "\\\\+", "/" );
            Logger.log ( "domainRoot:" + domainRootDir );

            // Appends the domain root from "instance/domains" onward, giving e.g.
            // "/u01/top/instance/domains/h/Dom". If the root lacks that text, indexOf gives -1 and
            // substring throws.
            wlsTempDir +=
                    domainRootDir
                            .substring ( domainRootDir
                                    .indexOf ( "instance/domains" ),
                                    domainRootDir.length ( ) );

            String[] managedServers = null;
            // A single target server is used as is. For a cluster target, every member listed by
            // the runtime MBean is cleaned.
            if ( getJ2EEModule ( ).isTargetServer ( ) ) {
                managedServers =
                        new String[] { getJ2EEModule ( ).getTargetServer ( ) };
            } else {
                managedServers =
                        rMbean.getServersInCluster (
                                getJ2EEModule ( ).getTargetCluster ( ) );
            }
            // The runtime MBean is handed back once the server list is read, because the shell
            // commands below do not need it.
            getJ2EEModule ( ).getWlsDomain ( ).returnRuntimeMBean ( rMbean );

            ShellSession session =
                    getJ2EEModule ( ).getWlsDomain ( ).getShellSession ( );

            for ( String managedServer : managedServers ) {
                // Builds e.g. "<domain>/servers/Srv1/tmp/_WL_user/MyApp_V2.0" for server Srv1 and
                // module MyApp.
                String serverTempDir =
                        wlsTempDir + "/servers/" + managedServer
                                + "/tmp/_WL_user/"
                                + getJ2EEModule ( ).getModuleName ( ) + "_V2.0";
                Logger.log ( "will remove: " + serverTempDir );
                session.runCommand ( "rm -rf " + serverTempDir, true );
            }

            // One shell session serves all servers and is disconnected after the loop.
            session.disconnect ( );
            Logger.log ( "Temp folder removed successfully." );
        }

        // Success is set whether or not the temp cleanup ran.
        setSuccess ( true );
    }

    /**
     * Returns true as soon as one server reports RUNNING, when the server list is empty, or when
     * building the list throws. It returns false only for a non-empty list in which no server
     * reports RUNNING.
     */
    private boolean isServerUp ( ) {
        try {
            String serverState = null;

            Logger.log ( "Checking to see if server: "
                    + getJ2EEModule ( ).getTarget ( ) + " is up." );

            ArrayList<String> managedServers = new ArrayList<String> ( );
            if ( getJ2EEModule ( ).isTargetServer ( ) ) {
                managedServers.add ( getJ2EEModule ( ).getTargetServer ( ) );
            } else {
                for ( String managedServer : getJ2EEModule ( )
                        .getWlsDomain ( )
                        .getRuntimeMBean ( )
                        .getServersInCluster (
                                getJ2EEModule ( ).getTargetCluster ( ) ) ) {
                    managedServers.add ( managedServer );
                }
            }

            RuntimeMBean rMBean =
                    getJ2EEModule ( ).getWlsDomain ( ).getRuntimeMBean ( );
            // Any server found running decides the result
            for ( String managedServer : managedServers ) {
                // A failure to read one server's state is logged and that server counts as down,
                // so the loop moves on to the next one.
                try {
                    serverState =
                            ( String ) rMBean
                                    .getMBeanServerConnection ( )
                                    .getAttribute (
                                            rMBean
                                                    .getServerRuntimeObject ( managedServer ),
                                            "State" );
                } catch ( Throwable e ) {
                    Logger
                            .log ( "Error in getting server state (assuming it is down): "
                                    + e.getMessage ( ) );
                    continue;
                }
                // Any state other than RUNNING, compared in any case, including a null state,
                // counts as not up.
                if ( null != serverState
                        && serverState.equalsIgnoreCase ( "RUNNING" ) ) {
                    Logger.log ( "Server " + managedServer
                            + " is  up, it is in " + serverState + " state." );
                    return true;
                } else {
                    Logger
                            .log ( "Server " + managedServer
                                    + " does not seem to be up." );
                }
            }
            // With an empty list, control falls through to the final return true, so execute
            // refuses the copy.
            if ( !managedServers.isEmpty ( ) ) {
                return false;
            }
        } catch ( Throwable e ) {
            Logger.log ( "Error in getting server state: " + e.getMessage ( ) );
            // Errors while listing servers are treated as "up", so the copy is refused rather than
            // risked.
            return true;
        }
        return true;
    }
}
