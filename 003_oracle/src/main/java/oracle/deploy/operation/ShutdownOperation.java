/*
 * Shuts down servers in a WebLogic domain over a JMX connection. It picks the servers from flags:
 * only the administration server, all managed servers except it, or else the module's target
 * server or the members of its target cluster. For each chosen server it looks up the server
 * runtime MBean, reads its State, invokes forceShutdown and waits five seconds. It can also kill
 * the server's OS processes over a shell session. One runtime MBean is borrowed from the domain
 * for the whole run and handed back in the finally block.
 */
package oracle.deploy.operation;

import java.util.ArrayList;

import javax.management.ObjectName;

import oracle.deploy.Logger;
import oracle.deploy.SSHSession;
import oracle.deploy.ShellSession;
import oracle.deploy.mbeans.RuntimeMBean;
import oracle.deploy.modules.GenericModule;

public class ShutdownOperation extends Operation {
	/**
	 * killServerProcesses becomes true only when the Ant project property "killProcess" equals
	 * "true", ignoring case; any other value, or no value, leaves it false, and this class has no
	 * setter for it.
	 */
	public ShutdownOperation(GenericModule j2eeApp) {
		super(j2eeApp);
		if (getAntContext().getProject().getProperty("killProcess")!=null && getAntContext().getProject().getProperty("killProcess").equalsIgnoreCase("true")) {
			killServerProcesses=true;
		}
	}

	public void execute() throws Throwable {
		RuntimeMBean rMBean=null;
		try {
			rMBean=module.getWlsDomain().getRuntimeMBean();
			
			ArrayList<String> managedServers=new ArrayList<String>();
			// If both flags are set, shutdownAdminServer wins over shutdownAllManagedServers; if
			// neither is set, the module's target server is used, or else every server in the
			// target cluster.
			if (isShutdownAdminServer()) {
				Logger.log("Shutingdown AdminServer only.");
				String adminServer=rMBean.getAdministrationServerName();
				Logger.log("Adminserver name:" + adminServer);
				managedServers.add(adminServer);
			}
			else if (isShutdownAllManagedServers()) {
				Logger.log("Shutingdown all managed servers except AdminServer.");
				for (String managedServer : rMBean.getManagedServers()) {
					// The domain's administration server, whatever its name, is skipped.
					if (!managedServer.equalsIgnoreCase(rMBean.getAdministrationServerName())) {
						managedServers.add(managedServer);
					}
				}
			} else {				
				if (module.isTargetServer()) {
					Logger.log("This is a target serer");
					managedServers.add(module.getTargetServer());
				} else {
					for (String server : rMBean.getServersInCluster(module.getTargetCluster())) {
						managedServers.add(server);
					}
				}
			}
			
			for (String managedServer : managedServers) {
				Logger.log("trying to get the runtime object for managedserver: "+managedServer);
				ObjectName serverRuntime=null;
				String serverState=null;
				// If the lookup fails, serverRuntime stays null. The State read below still runs
				// and any exception it throws is only logged, and the forceShutdown branch is
				// skipped.
				try {
					serverRuntime=rMBean.getServerRuntimeObject(managedServer);
				} catch (Exception ex) {
					Logger.log("Could not get the runtime bean. Server may already be shutdown.");
				}
				try {
					serverState = (String) rMBean.getMBeanServerConnection().getAttribute(serverRuntime, "State");
					Logger.log("Current Server State: "+serverState);
				} catch (Exception ex) {
					Logger.log("Could not get the server runtime state: "+ ex);
				}
				if (serverRuntime!=null) {
					Logger.log("Force shutting down: "+managedServer);
					try {
						// forceShutdown takes no parameters, so both the params and signature are
						// null. Any exception from the invoke, the sleep or the State re-read is
						// logged as the server being shut down, and the loop moves on to the next
						// server.
						rMBean.getMBeanServerConnection().invoke(serverRuntime,"forceShutdown", null, null );
						Logger.log("Waiting 5 secs.");
						Thread.sleep(5000);
						serverState = (String) rMBean.getMBeanServerConnection().getAttribute(serverRuntime, "State");
					} catch (Exception ex) {
						Logger.log("Server is shutdown.");
					}
				} else {
					Logger.log("ServerRuntime MBean is null. Need to kill the server manually from the console");
				}
				if (killServerProcesses) {
					Logger.log("trying to kill processes.");
					// With no machine recorded for the server, the domain's own shell session is
					// used instead of a new SSH login with the domain's OS user and password;
					// either session is disconnected after the single kill command.
					String managedServerHost=rMBean.getManagedServerMachine(managedServer);
					ShellSession sshSession=null;
					if (managedServerHost!=null) {
						sshSession = new SSHSession(getJ2EEModule().getWlsDomain().getOsUser(),managedServerHost, getJ2EEModule().getWlsDomain().getOsPassword());
					} else {
						Logger.log("managedservermachine is not set, using AdminServer host");
						sshSession=module.getWlsDomain().getShellSession();
					}
					// Kills with SIGKILL every process whose ps line matches both the OS user and
					// the server name as a whole token, delimited by whitespace, '=' or '/'.
					sshSession.runCommand("ps -ef | grep "+getJ2EEModule().getWlsDomain().getOsUser() +" | grep -E '(^|[[:space:]=/])" + managedServer +"([[:space:]/]|$)' | awk -F' ' '{print $2}' | xargs kill -9", true);
					sshSession.disconnect();
				}
			}
			// Failures in the runtime lookup, the State reads and forceShutdown were only logged,
			// so they do not stop success being set; exceptions from the machine lookup or the
			// kill command propagate instead.
			setSuccess(true);
			
			if (isShutdownAdminServer()) {
				try {
					// Runs only when the administration server was the one shut down; any error
					// from closing the pools is discarded so the operation stays successful.
					module.getWlsDomain().closeAllMBeanPools();
				} catch (Throwable t) {}
			}
		} catch (Throwable t) {
			throw t;
		}finally {
			// The borrowed runtime MBean is returned even when an exception propagates, and errors
			// while returning it are ignored so they do not replace the original throwable.
			try {
				if (rMBean !=null) {
					module.getWlsDomain().returnRuntimeMBean(rMBean);
				}
			} catch (Throwable t) {}
		}

	}
	
	/**
	 * 
	 * Private Members
	 */
	
	private boolean shutdownAdminServer=false;
	private boolean shutdownAllManagedServers=false;
	private boolean killServerProcesses=false;
	

	public boolean isShutdownAllManagedServers() {
		return shutdownAllManagedServers;
	}

	public void setShutdownAllManagedServers(boolean shutdownAllManagedServers) {
		this.shutdownAllManagedServers = shutdownAllManagedServers;
	}

	public boolean isShutdownAdminServer() {
		return shutdownAdminServer;
	}

	public void setShutdownAdminServer(boolean shutdownAdminServer) {
		this.shutdownAdminServer = shutdownAdminServer;
	}

	@Override
	public boolean isSecured() {
		return true;
	}
		

}
