/*
 * Before deployment, builds a manifest by reading the module's unzipped EAR in its temp directory
 * and writes it beside it as moduleName + ".MF" (module "myapp" gives "<temp>/myapp.MF"). It
 * answers true to requiresZipUnZip because the build reads that unzipped tree.
 */
package oracle.deploy.operation;

import java.io.File;

import oracle.deploy.ApplicationManifest;
import oracle.deploy.Logger;
import oracle.deploy.modules.GenericModule;

public class CreateManifestOperation extends Operation implements PreDeployOperation 
{
	
	protected CreateManifestOperation(GenericModule module)
	{
		super(module);
	}

	@Override
	public void execute() throws Throwable 
	{
		File manifestFile;
		ApplicationManifest manifest;
		
		Logger.log("Building the manifest.");
		manifest = ApplicationManifest.buildManifestFromUnzippedEar(new File(getJ2EEModule().getTempDirectory()));
		manifestFile = new File(getJ2EEModule().getTempDirectory() + File.separatorChar +  getJ2EEModule().getModuleName() + ".MF");
		manifest.writeToManifest(manifestFile);
		Logger.log(manifestFile.getName() + " created.");
	}

	@Override
	public boolean requiresZipUnZip() 
	{
		return true;
	}
	
}
