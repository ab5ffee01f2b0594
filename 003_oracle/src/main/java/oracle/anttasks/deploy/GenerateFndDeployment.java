/*
 * Ant task that writes a SQL script with one DELETE and INSERT per EAR into FND_DEPLOYMENTS,
 * naming each EAR's deployed host and port. execute first points the shared Logger at this task
 * and installs the class loader registered under loaderRef as the thread context loader. It then
 * loads the environment definition named by the deployenvfile property and gathers EARs from the
 * nested filesets. Each EAR goes through processEar, which may append an entry to deployments.
 * buildSqlFile then writes all entries to fnd_deployments.sql in the project base directory. EARs
 * that cannot be read, or whose server information cannot be fetched, are logged and left out.
 */
package oracle.anttasks.deploy;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collection;

import oracle.ade.AntContextTask;
import oracle.anttasks.ear.EarReader;
import oracle.deploy.EnvironmentDefinition;
import oracle.deploy.J2EEAppFactory;
import oracle.deploy.Logger;
import oracle.deploy.mbeans.RuntimeMBean;
import oracle.deploy.modules.J2EEModule;

import org.apache.tools.ant.AntClassLoader;
import org.apache.tools.ant.BuildException;
import org.apache.tools.ant.types.FileSet;

public class GenerateFndDeployment extends AntContextTask {
	private Collection<FileSet> fileSets = new ArrayList<FileSet>();
	/**
	 * Name of the project property holding the environment definition file path.
	 */
	private String DEPLOYENVFILE = "deployenvfile";
	/**
	 * Written to every entry's PILLAR_NAME unless the task's pillar attribute overrides it.
	 */
	private String pillar = "FSCM_PILLAR";
	/**
	 * Filled by processEar and read by buildSqlFile; nothing in this class clears it.
	 */
	private ArrayList<FndDeployment> deployments = new ArrayList<FndDeployment>();
	/**
	 * Project reference id that must name an AntClassLoader. A missing or differently typed
	 * reference fails in execute and becomes a BuildException.
	 */
	public static String loaderRef = "oracle.custom.tasks.loader";
	/**
	 * The only application, compared ignoring case, whose UTIL_APP is written as "Y".
	 */
	private static String ATKHOME_APPNAME = "EarAtkHomePage";
	
	public Collection<FileSet> getFileSets() {
        return fileSets;
    }

    public void setFileSets(Collection<FileSet> fileSets) {
        this.fileSets = fileSets;
    }

    /**
     * Called by Ant for each nested fileset element.
     */
    public void addFileset(FileSet fileset) {
        fileSets.add(fileset);
    }
    
    public void setPillar(String pillar) {
    	this.pillar = pillar;
    }
    
    public void execute() throws BuildException {
        try {
        	//set logger
        	Logger.antContext = this;
        	
        	//Set thread context classloader for ant
            AntClassLoader loader = (AntClassLoader)getProject().getReference(loaderRef);
            // Installed before the environment definition is loaded so that loading and the
            // lookups resolve classes through this loader.
            loader.setThreadContextLoader();
            
            String file = getProject().getProperty(DEPLOYENVFILE);
        	// A missing or empty property fails the build before any EAR is read.
        	if(file==null || file.length() < 1)
        		throw new BuildException(DEPLOYENVFILE+" property in build.xml is not set.");
        	
        	try{
        		EnvironmentDefinition.setEnviromnetDefinition(new File(file));
        	}catch(Throwable t){
        		throw new BuildException(t);
        	}
        	
        	// Retrieve EAR names
        	ArrayList<File> ears = new ArrayList<File>();
            for(FileSet fileSet : fileSets) {
                // Included file paths are relative to the fileset's base directory, so each is
                // joined with that directory below.
                String[] files = fileSet.getDirectoryScanner(getProject()).getIncludedFiles();
                File root = fileSet.getDirectoryScanner().getBasedir();
                for(String ear : files) {
                	ears.add(new File(root,ear));
                }
            }
    
            log("Beginning Processing of "+ears.size()+" EARs....");

            
            // process the files
            for (File earFile : ears) {
            	processEar(earFile);
            }
            
            // clean-up ant classloader
            loader.resetThreadContextLoader();
            loader.cleanup();
            
            // Generate SQL File
            log(deployments.size()+" FND_DEPLOYMENT entries collected...");
            
            for(FndDeployment fd : deployments)
            	log("app: "+fd.appName+" | host: "+fd.host+" | port: "+fd.port+" | root: "+fd.contextRoot+" | util: "+fd.utilApp+" | pillar: "+fd.pillar);  
            
            buildSqlFile(deployments);
        	
        } catch(Exception ex) {
            ex.printStackTrace();
            // Every failure, including a BuildException raised above, is wrapped again in a new
            // BuildException after its stack trace is printed.
            throw new BuildException(ex);
        }
    }
    
    // Escapes a value for use inside a single-quoted SQL literal
    private static String sqlString(String value) {
    	// Doubles each single quote, so O'Brien becomes O''Brien. A null value becomes the text
    	// null, which inside the surrounding quotes is the string 'null', not SQL NULL.
    	return value == null ? "null" : value.replace("'", "''");
    }
    
    private void buildSqlFile(ArrayList<FndDeployment> deps) {
    	// Opened with append set to false, so each run replaces the previous script.
    	File sqlFile = new File(getProject().getBaseDir(),"fnd_deployments.sql");
    	try {
    		FileOutputStream outStream = new FileOutputStream(sqlFile,false);
    		PrintStream out = new PrintStream(outStream,true);
    		for(FndDeployment cur : deps) {
    			// Deleting by name before inserting lets the script be rerun without duplicating a
    			// deployment row.
    			out.println("DELETE FROM FND_DEPLOYMENTS WHERE DEPLOYMENT_NAME = '"+sqlString(cur.appName)+"';");
    			// Creation and update dates use the database's sysdate; the creator, updater and
    			// login columns are fixed at 0.
    			out.println("INSERT INTO FND_DEPLOYMENTS(DEPLOYMENT_NAME,PROTOCOL,HOST,PORT,DOCUMENT_ROOT,UTIL_APP,PILLAR_NAME,CREATION_DATE,CREATED_BY,LAST_UPDATE_DATE,LAST_UPDATED_BY,LAST_UPDATE_LOGIN)\n\tVALUES( "+
    					"'"+sqlString(cur.appName)+"', "+
    					"'"+cur.protocol+"', "+
    					"'"+sqlString(cur.host)+"', "+
    					"'"+sqlString(cur.port)+"', "+
    					"'"+sqlString(cur.contextRoot)+"', "+
    					"'"+cur.utilApp+"', "+
    					"'"+sqlString(cur.pillar)+"', "+
    					"sysdate, "+
    					"0, "+
    					"sysdate, "+
    					"0, "+
    					"0);");
    		}
    		out.close();
    		outStream.close();
    	}catch(FileNotFoundException e) {
    		throw new BuildException("Can't find file: " + sqlFile.getAbsolutePath());
    	} catch (IOException e) {
    		throw new BuildException("Can't write to file: " + sqlFile.getAbsolutePath());
		}
    }
    
    private void processEar(File ear) {
    	log("Parsing EAR: "+ear.getAbsolutePath());
    	
    	// Starts with protocol "http" and UTIL_APP "N"; these change only if the steps below set
    	// them.
    	FndDeployment cur = new FndDeployment();
    	try {
    		EarReader reader = new EarReader(ear);
    		
    		cur.appName = reader.getEarName();
    		cur.contextRoot = reader.getWebContextRoot();
    	} catch(BuildException e) {
    		log(e.getMessage());
    		log("*** Problem parsing info in ear: "+ear.getName()+"... skipping");
    		return;
    	}
    	
    	log("Retrieving Domain Info: "+ cur.appName);
    	try {
    		J2EEModule app = J2EEAppFactory.getApp(cur.appName);
    		// A null host counts as a failed lookup and is handled by the outer catch, which skips
    		// this EAR.
    		if(app.getManagedServerHost() == null) {
    			throw new Exception("Could not retrieve information from WLS");
    		}
    		cur.host = app.getManagedServerHost();
    		cur.port = Integer.toString(app.getManagedServerPort());
    		
    		// The front-end URL, when available, replaces the direct host and port; any failure
    		// here keeps the direct values. A URL with no explicit port gives the protocol's default port.
    		try {	
    		RuntimeMBean wlsmb = app.getWlsDomain().getRuntimeMBean();
    		String feurl = wlsmb.getServerFrontendURL(app.getTargetServer());
    		if(feurl == null) {
    			throw new BuildException("RuntimeMBean returned 'null' FrontendURL for '"+app.getTargetServer()+"'");
    		}
    		log("FrontendURL returned: "+feurl+" for '"+app.getTargetServer()+"'");
    		URL frontendUrl = new URL(feurl);
    		if(frontendUrl != null) {
    			cur.host = frontendUrl.getHost();
    			cur.port = Integer.toString(frontendUrl.getPort() == -1 ? frontendUrl.getDefaultPort() : frontendUrl.getPort());
    			// Replaces the default "http" with the front-end URL's scheme.
    			cur.protocol = frontendUrl.getProtocol();
    			
    		}
    		}catch(Throwable t) {
    			log("Exception Caught: "+t.getCause()+" -> "+t.getMessage());
    			log("*** Problem getting WebCache Host/Port from WLS Domain for: "+cur.appName+"... will use direct URL");
    		}
    	} catch(Throwable t) {
    		log("Exception Caught: "+t.getCause()+" -> "+t.getMessage());
    		log("*** Problem getting J2EE App Info from WLS Domain for: "+cur.appName+"... skipping");
    		return;
    	}
    	
    	if(cur.appName.equalsIgnoreCase(ATKHOME_APPNAME))
    		cur.utilApp = "Y";
    	
    	cur.pillar = pillar;
    	
    	deployments.add(cur);
    }
    
    /**
     * One row of the generated script. It is an inner class, so instances belong to this task;
     * unset fields are written through sqlString as 'null'.
     */
    class FndDeployment {
    	public String host;
    	public String port;
    	public String appName;
    	public String contextRoot;
    	public String pillar = "";
    	public String utilApp = "N";
    	public String protocol = "http";
    }
}
