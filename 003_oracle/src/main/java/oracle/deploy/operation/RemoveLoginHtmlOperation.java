/*
 * Walks the module's temp directory and asks the ear manifest report about each .war entry,
 * passing the ear file name and the entry name. For each entry it confirms, it deletes login.html
 * from that entry's root.
 */
package oracle.deploy.operation;

import java.io.File;

import oracle.deploy.modules.GenericModule;
import oracle.deps.EarManifestReport;
import oracle.deps.EarManifestReportFactory;

/*
 * Removes login.html from every super web war in the unpacked ear before deployment.
 */
public class RemoveLoginHtmlOperation extends Operation implements PreDeployOperation
{
    /**
     * Created during construction through getAntContext, so Logger.antContext must already be set.
     */
    protected EarManifestReport earManifest = EarManifestReportFactory.instance().create(getAntContext());

    protected RemoveLoginHtmlOperation(GenericModule j2eeapp)
    {
        super(j2eeapp);
    }
    
    @Override
    public void execute() throws Throwable 
    {
        getAntContext().info("Running RemoveLogiHtml filter.");
        
        // list() returns null when the temp directory is missing or not a directory, and the loop
        // then throws NullPointerException.
        for(String warFileStr : new File(getJ2EEModule().getTempDirectory()).list()) {
            
            if(warFileStr.endsWith(".war")) {    
            
                boolean superWeb = earManifest.checkIfWarIsSuperWeb(
                                        new File(getJ2EEModule().getEarLocation()).getName(), 
                                        warFileStr);
                
                if(superWeb) {
                    getAntContext().info("Removing login.html from : " + warFileStr);
                    
                    // Treats the .war entry as an unpacked directory and targets login.html at its
                    // root.
                    File loginFile =  new File(
                                        getJ2EEModule().getTempDirectory()+ 
                                        File.separatorChar + 
                                        warFileStr,
                                        "login.html");
                    
                    // A false result, including when the file does not exist, only logs a warning.
                    if(!loginFile.delete()) {
                        getAntContext().warn("unable to delete " + loginFile);
                    }
                }
            }
            
        }
    }   
    
    /**
     * Always true, since execute works on war entries unpacked in the temp directory.
     */
    @Override
    public boolean requiresZipUnZip() {
        return true;
    }
}
