/*
 * Builds credential deployment plans from ADF workspaces and feeds a CredPlan and a CredPlanV2 in
 * parallel. For each workspace file, adf-config.xml supplies the credential map name,
 * connections.xml supplies credential keys and their entries, and an optional cwallet.sso supplies
 * generic credentials, which go to CredPlan only. execute creates both plans and prepares
 * fusionapps/com/deploy/credPlan.xml under the view root as the V2 output, then processes each
 * workspace in turn. A PlanWritePolicy decides when files are written. By default both plans are
 * written once at the end. When writeWorkspaceCredPlans is true, CredPlan is written and replaced
 * after each workspace, while CredPlanV2 keeps accumulating and is written once. connectionPlan
 * and reference are rebuilt for each workspace and consulted by the connections handler.
 */
package oracle.anttasks.loop;

import java.io.File;
import java.security.AccessControlException;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import oracle.ade.AdeMakePrivate;
import oracle.ade.AntContextTask;
import oracle.configplan.ConnectionsPlan;
import oracle.configplan.ConnectionsPlanFactory;
import oracle.configplan.Reference;
import oracle.jps.CredPlan;
import oracle.jps.CredPlanV2;
import oracle.jps.CredentialStoreFactory;
import oracle.jps.CredentialStoreTemplate;
import oracle.parsers.AbstractAdfConfigHandler;
import oracle.parsers.AbstractConnectionsHandler;
import oracle.parsers.AdfConfigParser;
import oracle.parsers.ConnectionsParser;
import oracle.security.jps.internal.credstore.GenericCredentialImpl;
import oracle.security.jps.internal.credstore.ssp.SspCredentialStore;
import oracle.security.jps.service.credstore.CredStoreException;
import oracle.security.jps.service.credstore.Credential;
import oracle.security.jps.service.credstore.CredentialInvalidException;
import oracle.security.jps.service.credstore.CredentialStore;

import org.apache.tools.ant.BuildException;
import org.apache.tools.ant.taskdefs.Mkdir;

/**
 * Use GenerateCredPlanTask to create the credPlan.xml file for a deployment.
 *
 * <p>See also {@link oracle.jps.CredPlan}.
 */
public class GenerateCredPlanTask extends AntContextTask {
  /**
   * Default policy: nothing is written per workspace, and the plan attribute is checked only after
   * every workspace has been extracted, so a missing attribute fails at the very end of the run.
   */
  private PlanWritePolicy policy = new PlanWritePolicy() {
      public void afterAllJwsWrite() {
              if (plan == null) {
                  throw new BuildException("by default, users of the GenerateCredPlanTask must provide a plan attribute");
              } 
           credPlan.write(plan); 
           credPlanV2.write(v2Plan);
        }

      public void afterJwsWrite(File jws) {}
    };
    private CredPlan credPlan;
    private CredPlanV2 credPlanV2;
    private File v2Plan;
    private File plan;
    /**
     * Passed to every CredPlan constructor, so it must be set before execute runs.
     */
    private Boolean includeDefaultPasswords = true;
    /**
     * Rebuilt for each workspace in execute; CredExtractConnectionsHandler uses it to decide
     * whether a database connection counts as BiJDBC.
     */
    ConnectionsPlan connectionPlan;
    Reference reference;
    
    interface PlanWritePolicy {
      void afterJwsWrite(File file);
      void afterAllJwsWrite();
    }

    /**
     * Use this method on GenerateCredPlanTask to write the credential deployment
     * plan to one plan file per workspace.
     *
     * <p>
     * <code>setWriteWorkspaceCredPlans</code> affects when the {@code write} method
     * of {@link CredPlan CredPlan} is called and modifies the
     * {@link #policy} of {@code GenerateCredPlanTask}.
     * @param b true or false
     */
    public void setWriteWorkspaceCredPlans(Boolean b) {
      // Only true replaces the policy; false leaves the default single-file policy in place.
      if (b) {
            policy = new PlanWritePolicy() {
                public void afterAllJwsWrite() {
                   credPlanV2.write(v2Plan); 
                }
        
                public void afterJwsWrite(File jws) {
                    // Writes this workspace's CredPlan, then starts an empty one so that the next
                    // workspace's credentials are not mixed in; credPlanV2 is never reset and
                    // collects all workspaces.
                    credPlan.write(getWorkspaceCredPlanName(jws)); 
                    credPlan = new CredPlan(GenerateCredPlanTask.this,includeDefaultPasswords);
                }
            };
        }
    }
    
    /**
     * Use this method to fully qualify what to name the produced credential deployment
     * plan file.
     *
     * <p>It is possible for the deployment plan file to not yet exist.
     * @param file who to name it
     */
    public void setPlan(File file) {
        plan = file;
    }
    
    /**
     * Use this method to specify whether default passwords should be included or not
     * @param b true or false
     */
      public void setIncludeDefaultPasswords(Boolean b){
          includeDefaultPasswords = b;
     }

    /**
     * This is the mandatory entry point for the task.
     * @throws BuildException
     */
    public void execute() throws BuildException {        
        // Both plans are created here, so every run of execute starts from empty plans.
        credPlan = new CredPlan(this, includeDefaultPasswords);
        credPlanV2 = new CredPlanV2(this);
        // For example, a view root /v gives the V2 plan path
        // /v/fusionapps/com/deploy/credPlan.xml.
        File comDeploy = new File(getAdeViewRoot(), 
                                  "fusionapps" + File.separatorChar + "com" + File.separatorChar +
                                  "deploy");
        v2Plan = new File(comDeploy, "credPlan.xml");
        Mkdir mkdir = new Mkdir();
        mkdir.bindToOwner(this);
        mkdir.setDir(comDeploy);
        AdeMakePrivate to = new AdeMakePrivate();
        to.bindToOwner(this);
        to.setFile(v2Plan.getPath());
        // A failure to create the directory or make the file private is only printed, and the
        // workspaces are still processed.
        try{
            mkdir.execute();
            to.execute();
        }catch (BuildException be){
            be.printStackTrace();
        }
        for (File jws : getFiles()) {
             // A fresh ConnectionsPlan and Reference are created for each workspace before
             // extraction, because the connections handler consults them for that workspace's
             // database connections.
             connectionPlan = ConnectionsPlanFactory.instance().create(jws.getPath(), "random", this);
             reference = new Reference();
             // Extract and add passwords to plan
             extractFromJws(jws);
             // Called even when extractFromJws returned early, so in per-workspace mode a plan
             // file is still written for a workspace without ADF config files.
             policy.afterJwsWrite(jws);
        }
        
        policy.afterAllJwsWrite();
    }

    /**
     * Order matters: setEar first selects the EAR in both plans, then adf-config sets the map
     * name, then connections.xml adds credentials and their entries, and last the wallet
     * contributes generic credentials. Both XML files are required; the wallet is optional.
     */
    private void extractFromJws(File jws) {
      info("extract Credential Deployment plan from " + jws);
        
        File connections = new File(jws.getParent(), ".adf/META-INF/connections.xml");
        File adfConfig = new File(jws.getParent(), ".adf/META-INF/adf-config.xml");
        if (! (connections.exists() && adfConfig.exists())) {
      warn(jws + " does not contain an adf-config.xml and connections.xml file");
            return;
        }
        setEar(jws);
        new AdfConfigParser().parse(adfConfig, new CredExtractAdfConfigHandler());
        new ConnectionsParser().parse(connections, new CredExtractConnectionsHandler());
        File cwallet = new File(jws.getParent(), "src/META-INF/cwallet.sso");
        if (!cwallet.exists()) {
            warn("no cwallet.sso at " + cwallet.getPath());
        } else {
            CredentialStoreFactory factory = new CredentialStoreFactory(this);
            factory.setCWallet(cwallet);
            factory.getCredStoreTemplate().execute(new CredExtractCredentialStoreOperation());
        }
    }
    
    private void setEar(File jws) {
        credPlan.setEar(jws);
        credPlanV2.setEar(jws);
    }
    
    /**
     * connectionName is passed only to CredPlanV2; CredPlan receives just the key name and class.
     */
    private void setCred(String connectionName,String name, String type) {
        credPlan.setCred(name, type);
        credPlanV2.setCred(connectionName,name, type);
    }
    
    private void addEntry(String name) {
        credPlan.addEntry(name);
        credPlanV2.addEntry(name);
    }
    
    private void setCredMapName(String name) {
        credPlan.setCredMapName(name);
        credPlanV2.setCredMapName(name);
    }
    
    /**
     * Derives the per-workspace plan file. For /v/fusionapps/fin/components/ledger/Ledger.jws, the
     * family is fin and the result is <productTop>/fin/deploy/LedgerCredDeployPlan.xml. A path
     * that doesn't match uses the family folder "family". The greedy group reaches the last
     * "/components/" in the path.
     */
    private File getWorkspaceCredPlanName(File jws) {
      String family = "family";
      Pattern pattern = Pattern.compile(".*fusionapps/(.*)/components/.*");
      Matcher matcher = pattern.matcher(jws.getPath());
      if (matcher.matches()) {
        family = matcher.group(1);
      }
      
      String filename = jws.getName().replace(".jws","");
      filename += "CredDeployPlan.xml";
      File dir = new File(getProductTop(), family + File.separatorChar + "deploy"
);
      return new File(dir,filename);
    }
    
    /**
     * If adf-config.xml has no adfAppUID, done sets the credential map name to ADF.
     */
    private class CredExtractAdfConfigHandler extends AbstractAdfConfigHandler {
        private boolean hasAdfAppUID = false;
      
        public void adfAppUID(String attributeValue) {
            setCredMapName(attributeValue);
            hasAdfAppUID = true;
        }
        
        public void done(File file) {
            if (!hasAdfAppUID) {
                setCredMapName("ADF");
            }
        }
    }
        
    /**
     * Keeps state across parser callbacks: each reference call sets the current connection, its
     * credential key and isReady. Later secureRefAddr and extAppConnection calls then add entries
     * to that credential.
     */
    private class CredExtractConnectionsHandler extends AbstractConnectionsHandler {
        private String credKeyName;
        private Boolean isReady = true;
        private String currentRefName;
        private String currentClassName;
        
        public void extAppConnection(String userFieldName, String pwdFieldName, 
                                     Boolean sharedCred, Boolean publicCred) {
            if (sharedCred) {
                setCred(currentRefName, credKeyName + "_SHARED", currentClassName);
                addEntry("UserName");
                addEntry("Password");
            }
            if (publicCred) {                
                setCred(currentRefName, credKeyName + "_PUBLIC", currentClassName);
                addEntry("UserName");
                addEntry("Password");
            }
        }
                

        /**
         * DatabaseProvider connections are kept only when they are BiJDBC or runtime connections;
         * for others, isReady becomes false and no credential is set. Other classes are always
         * kept. The key here is built from credentialStoreKey, so key hrKey gives anonymous#hrKey.
         */
        public void reference(String name, String className, String credentialStoreKey) {
            currentRefName = name;
            currentClassName = className;
            /*
             * Only add DBConnections of BIJDBC and RT types.
             */
            if(!"oracle.jdeveloper.db.adapter.DatabaseProvider".equals(className)){
                isReady = true;
            }else {
                if ( connectionPlan.isBiJDBCConnection(name) || reference.isRuntimeDBConnection(name)){
                    isReady = true;
                }else {
                    isReady = false;  
                    return;
                }
            }
            System.out.println("---->  found " + className);
            credKeyName = "anonymous#"+credentialStoreKey;
            setCred(name, credKeyName, className);
        }
        
        /**
         * Same filtering as the three-argument form, but the key comes from the reference name: HR
         * gives anonymous#HR.
         */
        public void reference(String name, String className) {
            currentRefName = name;
            currentClassName = className;
            /*
             * Only add DBConnections of BIJDBC and RT types.
             */
            if(!"oracle.jdeveloper.db.adapter.DatabaseProvider".equals(className)){
                isReady = true;
            }else {
                if ( connectionPlan.isBiJDBCConnection(name) || reference.isRuntimeDBConnection(name)){
                    isReady = true;
                }else {
                    isReady = false;  
                    return;
                }
            }
            System.out.println("---->  found " + className);
            credKeyName = "anonymous#"+name;
            setCred(name, credKeyName, className);
        }
        
        /**
         * Entries are added only while the latest reference was kept, so a skipped database
         * connection contributes no address entries.
         */
        public void secureRefAddr(String addrType) {
            if(isReady)
                addEntry(addrType);
        }
        
    }
    
    /**
     * canContinueAfterCredStoreException returns true. execute reads every map of the wallet as an
     * SspCredentialStore and passes only GenericCredentialImpl entries, keyed by their alias, to
     * CredPlan.
     */
    private class CredExtractCredentialStoreOperation implements CredentialStoreTemplate.CredentialStoreOperation {
        public boolean canContinueAfterCredStoreException() { return true; }
        
        public void execute(CredentialStore store) 
                                throws AccessControlException, CredStoreException, CredentialInvalidException {
            for (String mapName : store.getMapNames()) {
                Hashtable map = (Hashtable)((SspCredentialStore)store).readAllCredentials(mapName);
                for (Iterator iterator = map.keySet().iterator(); iterator.hasNext();) {
                    String key = (String)iterator.next();
                    Credential cred = (Credential)map.get(key);
                    if (cred instanceof GenericCredentialImpl) {
                        credPlan.foundLocalGenericCred(key, (GenericCredentialImpl)cred);
                    }
                }
            }
        }
    }
}
