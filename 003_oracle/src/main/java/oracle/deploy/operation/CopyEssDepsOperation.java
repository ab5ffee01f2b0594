/*
 * Copies each configured dependency from the local disk to a remote host through the domain's
 * shell session, under a root directory taken from the domain or built from its OS user. For each
 * entry whose local path exists, the remote target directory is created and opened up with chmod.
 * The files are then copied in one of two ways: a full tree walk that mirrors directories and
 * files, or a copy of only the files directly inside the local directory. Permissions are applied
 * again after copying. A failed file or directory is logged and skipped. After all entries the
 * single session is disconnected and the operation is marked successful.
 */
package oracle.deploy.operation;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;

import oracle.ade.ADEFileTraversal;
import oracle.anttypes.Deps;
import oracle.deploy.Logger;
import oracle.deploy.ShellSession;
import oracle.deploy.modules.GenericModule;

public class CopyEssDepsOperation extends Operation 
{
	/**
	 * Starts empty, so calling execute without setDeps copies nothing but still disconnects the
	 * session and reports success.
	 */
	private ArrayList<Deps> deps = new ArrayList<Deps>();
	
	public CopyEssDepsOperation(GenericModule app) 
	{
		super(app);
	}
	
	public void setDeps(ArrayList<Deps> deps)
	{
		this.deps = deps;
	}

	public void execute() throws Throwable 
	{
		final String host = module.getWlsDomain().getWeblogicHostname();
		final String user = module.getWlsDomain().getOsUser();
		// When the domain gives no location, a default is built from the OS user, with every "app"
		// replaced by "ems". For example, user "app1" gives
		// "/slot/ems1/appmgr/WLS/user_projects/domains/wls_app1".
		String location = getJ2EEModule().getWlsDomain().getAppltopLocation();
		
		//Default location for ESS directory.
		if(location == null || location.length() < 1) location = "/slot/" + getJ2EEModule().getWlsDomain().getOsUser().replace("app","ems") +"/appmgr/WLS/user_projects/domains/wls_" + getJ2EEModule().getWlsDomain().getOsUser();
		
		Logger.log("Host: " + host);
		Logger.log("User: " + user);
		Logger.log("Remote Location: " + location);
		
		// One session serves every dependency entry and is closed only once, after the loop.
		ShellSession session = module.getWlsDomain().getShellSession();
		
		Iterator depIterator = deps.iterator();
		
		while(depIterator.hasNext())
		{
			Deps curDeps = (Deps) depIterator.next();
			
			Logger.log("Processing Dependency - local: " + curDeps.getLocal() + " remote: " + curDeps.getRemote() + " recurse: " + curDeps.isRecurse());
			
			// The anonymous traversal class below can only capture final locals; location is
			// reassigned above, so it needs this final copy.
			final Deps finalDeps = curDeps;
			final String finalLocation = location;
			
			final File curLocal = new File(curDeps.getLocal());
			
			// A missing local root skips the whole entry, so no remote directory is created for
			// it.
			if(!curLocal.exists())
			{
				Logger.log(curLocal.getAbsolutePath() + " doesn't exist, can't copy it's children");
				continue;
			}
			
			final ShellSession finalSession = session;
			
			// mkdir -p creates missing parents and does not fail if the directory already exists.
			session.runCommand("mkdir -p " + location + File.separatorChar + curDeps.getRemote(), true);
			session.runCommand("chmod -R 777 " + location + File.separatorChar + curDeps.getRemote(), true);
			
			if(curDeps.isRecurse())
			{
				// The recursive case keeps nested layout: onDirectory recreates each subdirectory
				// remotely and onFile copies into the matching path.
				ADEFileTraversal traverser = new ADEFileTraversal()
				{
					public void onFile(File f)
					{
						try
						{
							// The absolute local root is stripped as a literal prefix. What remains
							// is the path below the root, starting with a separator.
							String targetDir = f.getAbsolutePath().substring(curLocal.getAbsolutePath().length());
							
		
							// Example: with local root /work/deps and file /work/deps/lib/a.jar,
							// targetDir is "/lib/a.jar", so the target is location + "/" + remote
							// + "/lib/a.jar".
							String remoteTarget = finalLocation + File.separatorChar + finalDeps.getRemote() +  targetDir;
		
							finalSession.copyTo(f.getAbsolutePath(), remoteTarget);
						}
						catch(Throwable t)
						{
							Logger.log("Problem copying file: " + f.getAbsolutePath() + " :" + t.getMessage());
						}
					}
					
					public void onDirectory(File f)
					{
						try
						{
							String targetDir = f.getAbsolutePath().substring(curLocal.getAbsolutePath().length());
							
		
							String remoteTarget = finalLocation + File.separatorChar + finalDeps.getRemote() +  targetDir;

							// mkdir -p makes it harmless if a directory is created more than once
							// or its parents do not exist yet.
							finalSession.runCommand("mkdir -p " + remoteTarget, true);
						}
						catch(Throwable t)
						{
							Logger.log("Problem creating directory: " + f.getAbsolutePath() + " :" + t.getMessage());
						}
					}
				};
				traverser.traverse(curLocal);			
			}
			else
			{
				// Non-recursive mode copies only regular files directly under the root;
				// subdirectories and their contents are ignored.
				for(File child : curLocal.listFiles())
				{
					if(child.isFile())
					{
						try
						{
							String targetDir = child.getAbsolutePath().substring(curLocal.getAbsolutePath().length());
	
							String remoteTarget = location + File.separatorChar + curDeps.getRemote() +  targetDir;
			
							session.copyTo(child.getAbsolutePath(), remoteTarget);
						}
						catch(Throwable t)
						{
							Logger.log("Problem copying file: " + child.getAbsolutePath() + " :" + t.getMessage());
						}
					}
				}
			}	
			// The permission change is repeated after copying so that the files and directories
			// just created are covered too.
			session.runCommand("chmod -R 777 " + location + File.separatorChar + curDeps.getRemote(), true);
		}
		
		session.disconnect();
		setSuccess(true);
	}
	
}
