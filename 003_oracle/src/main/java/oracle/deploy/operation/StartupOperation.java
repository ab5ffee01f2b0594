/*
 * Starts WebLogic servers by running shell scripts over an SSH session to the administration
 * server host. With the start-admin flag, it launches the admin server script and then polls about
 * once a second, for roughly ten minutes, until a deployment manager can be obtained. Otherwise it
 * first checks that the admin server answers. It then picks the managed servers, runs a start
 * script for each one not already RUNNING, and polls each server's JMX State once a minute for up
 * to ten rounds. The finally block disconnects the SSH session and returns any runtime MBean it
 * borrowed.
 */
package oracle.deploy.operation;

import java.util.ArrayList;

import oracle.deploy.Logger;
import oracle.deploy.SSHSession;
import oracle.deploy.mbeans.RuntimeMBean;
import oracle.deploy.modules.GenericModule;

import weblogic.deploy.api.spi.WebLogicDeploymentManager;

public class StartupOperation extends Operation {
	public StartupOperation(GenericModule j2eeApp) {
		super(j2eeApp);
	}

	public void execute() throws Throwable {
		SSHSession adminServerSession=null;
		RuntimeMBean rMBean=null;
		try {
			adminServerSession=module.getWlsDomain().getSSHSession();
			if (isStartAdminServer()) {
				Logger.log("Starting AdminServer.");
				startAdminServer(adminServerSession);
			} else {
				// The admin server counts as up only if a deployment manager can be obtained and
				// released; any throwable leads to the log-and-return branch below, and success is
				// never set.
				boolean adminServerUp=false;
				try {
					module.getWlsDomain().getDeploymentManager().release();
					adminServerUp=true;
				} catch (Throwable t) {}
				if (adminServerUp) {
					ArrayList<String> managedServers=new ArrayList<String>();
					rMBean=module.getWlsDomain().getRuntimeMBean();
					if (isStartAllManagedSerers()) {
						Logger.log("Starting all managed servers.");
						for (String managedServer : rMBean.getManagedServers()) {
							// Only a server named "AdminServer", ignoring case, is excluded; the
							// domain's administration server name is not looked up here.
							if (!managedServer.equalsIgnoreCase("AdminServer")) {
								managedServers.add(managedServer);
							}
						}						
					} else if (!module.isTargetServer() && module.getTargetCluster()!=null) {
						for (String managedServer : rMBean.getServersInCluster(module.getTargetCluster())) {
							managedServers.add(managedServer);
						}
					} else {
						managedServers.add(module.getTargetServer());
					}
					
					for (String managedServer:managedServers) {
						String serverState=null;
						String managedServerHost=rMBean.getManagedServerMachine(managedServer);
						if (managedServerHost==null || managedServerHost.length()<1) {
							Logger.log("Managed Server Host's machine: " + managedServerHost +" is not set. Using AdminServer host instead.");
							managedServerHost=module.getWlsDomain().getWeblogicHostname();
						}
						try {
							// If the State cannot be read, serverState stays null and the server
							// is started anyway.
							serverState = (String) rMBean.getMBeanServerConnection().getAttribute(rMBean.getServerRuntimeObject(managedServer), "State");
						}catch (Throwable t) {}
						if (serverState!=null && (serverState.equalsIgnoreCase("RUNNING"))) {
							Logger.log("Server " +managedServer+ " is already in " + serverState + " state.");
							continue;
						}
						// The remote home directory is read with its newlines removed. By default
						// the command is <home>/tmp/start_<server>.sh, so server "s1" gives
						// "<home>/tmp/start_s1.sh &". When an appltop location is set, the command
						// is start_managed_server with the upper-cased product family and the
						// server name. The trailing "&" backgrounds it.
						String home=adminServerSession.runCommand("echo $HOME", true).replaceAll("\n", "");
						String managedServerStart=home+"/tmp/start_"+managedServer+".sh &";
						if (module.getWlsDomain().getAppltopLocation()!=null) {
							managedServerStart=home+"/WLS/scripts/start_managed_server " + module.getProductFamily().toUpperCase() +" " +managedServer + " &";							
						}		
						adminServerSession.runCommand(managedServerStart, true);
						Logger.log(managedServer+" start request submitted.");						
					}
					// checking to see if server is started without errors					
					int maxMinutes=10,elapsedTime=0;
					// The copy includes servers that were skipped as already RUNNING; they drop
					// out on the first poll.
					ArrayList<String> managedServersToTest=new ArrayList<String>(managedServers);
					if (managedServersToTest==null || managedServers.size()<1) {
						Logger.log("No managed server found to be started.");
					}
					// Each round removes the servers that report RUNNING and sleeps a minute if
					// any remain. elapsedTime counts those sleeps, so the loop stops after ten.
					// Servers still down then cause no error, and success is still set.
					while (managedServersToTest!=null && managedServersToTest.size()>0 && elapsedTime<maxMinutes) {
						ArrayList<String> serversStarted=new ArrayList<String>();
						for (String managedServer:managedServersToTest) {
							String serverState=null;
							Logger.log("Checking to see if server: " + managedServer+ " is up.");							
							try {
								serverState = (String) rMBean.getMBeanServerConnection().getAttribute(rMBean.getServerRuntimeObject(managedServer), "State");
							} catch (Throwable t) {}
							if (serverState!=null && (serverState.equalsIgnoreCase("RUNNING"))) {
								Logger.log("Server " +managedServer+ " is  up, it is in " + serverState + " state.");	
								serversStarted.add(managedServer);
								continue;
							} else {
								Logger.log("Server " +managedServer+ " does not seem to be up.");									
							}
						}
						for (String servers:serversStarted) {
							managedServersToTest.remove(servers);
						}
						if (managedServersToTest.size()>0) {
							try {
								// The pre-increment means the first wait logs 9 remaining minutes.
								Logger.log("waiting for 1 min, remaining wait time : " + String.valueOf(maxMinutes - (++elapsedTime))+ " minutes.");    						
								Thread.sleep(60000);
							} catch(Exception ex) {
								ex.printStackTrace();
							};
						}
					}					
				} else {
					Logger.log("AdimnServer is not up at: " + module.getWlsDomain());
					return;
				}
			}
			setSuccess(true);
		} catch (Throwable t) {
			throw t;
		}finally {
			// Errors from disconnecting are ignored; no runtime MBean is borrowed on the
			// admin-start path or the admin-down path, so none is returned there.
			if (adminServerSession!=null) {
				try {
					adminServerSession.disconnect();
				} catch (Throwable t){}
			}
			if (rMBean !=null) {
				module.getWlsDomain().returnRuntimeMBean(rMBean);
			}			
		}
	}
	
	
	/**
	 * By default the script is <home>/../ems/conf/.start_admin_server; when an appltop location is
	 * set it is <home>/WLS/scripts/start_admin_server followed by the upper-cased product family.
	 * Each failed attempt sleeps one second and increments sleepingTime, and the loop gives up
	 * once sleepingTime passes 600, after about 601 attempts. A timeout is only logged, so execute
	 * still sets success.
	 */
	private void startAdminServer(SSHSession session) throws Throwable {
		String startAdminScript=session.runCommand("echo $HOME",true).replaceAll("\n", "") + "/../ems/conf/.start_admin_server &";
		if (module.getWlsDomain().getAppltopLocation()!=null) {
			startAdminScript=session.runCommand("echo $HOME",true).replaceAll("\n", "") + "/WLS/scripts/start_admin_server " + module.getProductFamily().toUpperCase() +" &";
		}
		session.runCommand(startAdminScript, true);
		Logger.log("Start AdminServer request submitted, will wait till 10 mins to see if server comes up.");
		boolean serverUp=false;
		int sleepingTime=0;
		while (!serverUp) {
			try {				
				WebLogicDeploymentManager deploymentManager =module.getWlsDomain().getDeploymentManager();
				Logger.log("Domain from deploymentManager: "+deploymentManager.getDomain());
				deploymentManager.release();
				Logger.log("AdminServer is up.");
				try {
					// Errors from closing the MBean pools are discarded so they cannot turn a
					// detected start into a failure.
					module.getWlsDomain().closeAllMBeanPools();
				} catch (Throwable t) {}
				serverUp=true;
				break;
			} catch (Throwable t) {}
			if (sleepingTime <= 600) {
				try {
					Thread.sleep(1000);
					sleepingTime++;
				} catch (Exception ex) {};
			} else {
				Logger.log("Max wait time reached: 10 mins");
				break;
			}
		}
		
	}
	

	@Override
	public boolean isSecured() {
		return true;
	}
	

	public boolean isStartAdminServer() {
		return startAdminServer;
	}

	public void setStartAdminServer(boolean startAdminServer) {
		this.startAdminServer = startAdminServer;
	}

	public boolean isStartAllManagedSerers() {
		return startAllManagedSerers;
	}

	public void setStartAllManagedSerers(boolean startAllManagedSerers) {
		this.startAllManagedSerers = startAllManagedSerers;
	}

	private boolean startAdminServer=false;
	private boolean startAllManagedSerers=false;
	

	
}
