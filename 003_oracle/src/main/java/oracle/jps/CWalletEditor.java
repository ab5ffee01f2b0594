/*
 * Ant task that opens a wallet credential store and runs one operation on it: display all
 * credentials, or add, delete, reset or extract one. Each create method replaces the single
 * pending operation. When several nested elements are given only the last one created runs, and
 * with none the store is displayed. execute locates the wallet, from the jws path when no wallet
 * is set, and points the jps config system property at a jps-config.xml. It makes the wallet
 * writable through ade if needed, then builds the store and runs the operation under a swapped
 * context class loader.
 */
package oracle.jps;

import java.io.File;
import java.security.AccessControlException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Locale;

import oracle.security.jps.internal.credstore.GenericCredentialImpl;
import oracle.security.jps.internal.credstore.PasswordCredentialImpl;
import oracle.security.jps.internal.credstore.ssp.SspCredentialStore;
import oracle.security.jps.internal.credstore.ssp.SspCredentialStoreProvider;
import oracle.security.jps.service.credstore.CredStoreException;
import oracle.security.jps.service.credstore.CredentialExpiredException;
import oracle.security.jps.service.credstore.CredentialInvalidException;
import oracle.security.jps.service.credstore.CredentialNotFoundException;

import org.apache.tools.ant.BuildException;
import org.apache.tools.ant.Project;
import org.apache.tools.ant.Task;
import org.apache.tools.ant.taskdefs.ExecTask;

public class CWalletEditor extends Task {
  /**
   * Path of the application workspace file; when cwallet is unset, src/META-INF/cwallet.sso under
   * this file's directory is used.
   */
  private String jws;


  /**
   * Optional explicit wallet file; execute fills it from jws when null, and its parent directory
   * becomes the store location.
   */
  private File cwallet = null;
  /**
   * Assigned in execute just before the operation runs, and every inner operation reads it.
   */
  private SspCredentialStore credStore;
  /**
   * Display is the default; each createX call overwrites this field.
   */
  private CredentialStoreOperation operation = new DisplayCredentials();

  private interface CredentialStoreOperation {
    void execute();
  }

  @Override
  public void init() throws BuildException {
    super.init();
  }

  /**
   * Logs each credential with its kind. For a generic credential holding a Hashtable it logs the
   * first username attribute found with its value and names the password attribute without its
   * value. It then logs every remaining attribute.
   */
  public class DisplayCredentials implements CredentialStoreOperation {
    public void execute() {
      try {
        // Walks every map and writes each credential to the build log, with its password hidden.
        for (String mapName : credStore.getMapNames()) {
          log("MapName: " + mapName);
          Hashtable map = (Hashtable)credStore.readAllCredentials(mapName);
          Iterator i = map.keySet().iterator();
          while (i.hasNext()) {
            String key = (String)i.next();
            // The class comparison is exact, so a subclass of either implementation falls to the
            // unknown branch.
            if(map.get(key).getClass().equals(GenericCredentialImpl.class)){
              GenericCredentialImpl creden =
                (GenericCredentialImpl)map.get(key);
              log("GC key: " + key);
              if(creden.getCredential().getClass().equals(Hashtable.class)){
                Hashtable cred = (Hashtable) creden.getCredential();
                // Username keys are tried in the order UserName, un, user, and only the first
                // present is logged. A non-String un is cast to char[] for printing.
                if(cred.containsKey("UserName"))
                  log("username attr: UserName " + cred.get("UserName").getClass().getName() +
                      " value:  " + cred.get("UserName"));
                else if (cred.containsKey("un") && !(cred.get("un").getClass().equals(String.class)))
                  log("username attr: un char[] value:  " + new String((char[])cred.get("un")));
                else if (cred.containsKey("un"))
                  log("usename attr: un String value:  " + cred.get("un"));
                else if (cred.containsKey("user"))
                  log("usename attr: user String value:  " + cred.get("user"));
                // Password keys are tried in the order Password, pw, password; only the attribute
                // name and type are logged.
                if (cred.containsKey("Password"))
                  log("password attribute: Password " + cred.get("Password").getClass().getName() +
                      " Value: <Hidden>");
                else if (cred.containsKey("pw") && !(cred.get("pw").getClass().equals(String.class)))
                  log("password attribute: pw char[] Value: <Hidden>");
                else if (cred.containsKey("pw"))
                  log("password attribute: pw String Value: <Hidden>");
                else if (cred.containsKey("password") && !(cred.get("password").getClass().equals(String.class)))
                  log("password attribute: password char[] Value: <Hidden>");
                else if (cred.containsKey("password") &&
                         (cred.get("password").getClass().equals(String.class)))
                  log("password attribute: password String Value: <Hidden>");
                // Iterates over a copy of the key set. The regex excludes exactly the six username
                // and password keys, so an attribute "host" is logged but "pw" is not.
                Iterator attributeKeys = new ArrayList(cred.keySet()).iterator();
                while(attributeKeys.hasNext()){
                  String attributeKey = (String)attributeKeys.next();
                  if(!attributeKey.matches("^UserName$|^un$|^user$|^Password$|^pw$|^password$"))
                  log(" cred Map key: "+attributeKey+" value: "+cred.get(attributeKey));
                }
              }
            }
            else if(map.get(key).getClass().equals(PasswordCredentialImpl.class)){
              PasswordCredentialImpl creden =
                (PasswordCredentialImpl)map.get(key);
              log("PC key: " + key +
                " value: <Hidden>" +
                " name: " + creden.getName());
            }
            else log("Unknown CredentialImpl:" + map.get(key).getClass());
          }
        }
      } catch (CredStoreException e) {
        throw new BuildException("unable to display credentials");
      }
    }
  }

  public class DeleteCredential implements CredentialStoreOperation {
    /**
     * Empty by default, so without the attribute the store is asked to delete the empty key.
     */
    private String credential = "";

    public void setCredential(String credential) {
      this.credential = credential;
    }

    public void execute() {
      try {
        // Deletion always targets map ADF; no setter changes it.
        credStore.deleteCredential("ADF", credential);
        log(credential + " deleted");
      } catch (CredentialNotFoundException e) {
        throw new BuildException("credential not found:  " + credential);
      } catch (AccessControlException e) {
        throw new BuildException("AccessControlException", e);
      } catch (CredentialExpiredException e) {
        throw new BuildException("CredentialExpired:  " + credential, e);
      } catch (CredStoreException e) {
        throw new BuildException("unable to delete credential:  " + credential, e);
      }
    }
  }

  /**
   * Ant calls this for a nested deleteCredential element; the returned object receives that
   * element's attributes and becomes the pending operation.
   */
  public DeleteCredential createDeleteCredential() {
    operation = new DeleteCredential();
    return (DeleteCredential)operation;
  }

  /**
   * Stores one credential under map and key through resetCredential. Type GC stores a generic
   * credential holding only a password attribute. Type PC stores a password credential built from
   * user and password.
   */
  public class AddCredential implements CredentialStoreOperation {
    private String map;
    private String key;
    private String user;
    private String password;
    private String type;

    public void setMap(String map) {
      this.map = map;
    }

    public void setKey(String key) {
      this.key = key;
    }

    public void setUser(String user) {
      this.user = user;
    }

    public void setPassword(String password) {
      this.password = password;
    }

    public void setType(String type) {
      this.type = type;
    }

    public void setPasswordString(boolean isPasswordString) {

      this.passwordString = isPasswordString;
    }

    /**
     * When true, the GC password is stored as a String; when false, it is stored as a char[] from
     * toCharArray.
     */
    private boolean passwordString = true;

    /**
     * A null password throws NullPointerException wherever it has to become a char array: for PC,
     * or for GC when passwordString is false.
     */
    public void execute() {
      try {
        Hashtable<String, Object> credMap = new Hashtable<String, Object>();
        if (passwordString)
          credMap.put("password", password);
        else
          credMap.put("password", password.toCharArray());

        // The type is compared ignoring case. A null type throws NullPointerException; any value
        // other than GC or PC writes nothing and fails the build.
        if (type.equalsIgnoreCase("GC")) {
          GenericCredentialImpl newCredential =
            new GenericCredentialImpl(credMap);
          credStore.resetCredential(map, key, newCredential);
        } else if (type.equalsIgnoreCase("PC")) {
          PasswordCredentialImpl newCredential =
            new PasswordCredentialImpl(user, password.toCharArray());
          credStore.resetCredential(map, key, newCredential);
        } else {
          throw new BuildException("unknown credential type " + type + ", use GC or PC");
        }
        log("added " + type + " creds to map:" + map + " with key:" + key);
      } catch (CredStoreException e) {
        throw new BuildException("unable to add credential");
      } catch (CredentialInvalidException e) {
        throw new BuildException("unable to add credential");
      }
    }
  }

  public AddCredential createAddCredential() {
    operation = new AddCredential();
    return (AddCredential)operation;
  }

  /**
   * Stores the new password in up to two places. Each map that already contains the credential key
   * gets a generic credential holding the password as char[]. When defaultMapCredentialKey is set,
   * mapName gets a password credential named defaultMapCredentialName under that key.
   */
  public class ResetCredential implements CredentialStoreOperation {
    /**
     * This default is used when no password attribute is given.
     */
    private String password = "fusion";
    private String credential = "";
    private String defaultMapCredentialName = "fusion";
    private String defaultMapCredentialKey;

    public String getDefaultMapCredentialKey() {
      return defaultMapCredentialKey;
    }

    public void setDefaultMapCredentialKey(String defaultMapCredentialKey) {
      this.defaultMapCredentialKey = defaultMapCredentialKey;
    }

    public String getDefaultMapCredentialName() {
      return defaultMapCredentialName;
    }

    public void setDefaultMapCredentialName(String defaultMapCredentialName) {
      this.defaultMapCredentialName = defaultMapCredentialName;
    }

    public void setPassword(String password) {
      this.password = password;
    }

    public void setCredential(String credential) {
      this.credential = credential;
    }

    public void setMapName(String name) {
      this.mapName = name;
    }

    /**
     * Used only for the default-key credential, not for the scan across maps.
     */
    private String mapName = "default";

    public void execute() {
      try {
        Hashtable<String, Object> credMap = new Hashtable<String, Object>();
        credMap.put("password", password.toCharArray());
        GenericCredentialImpl newCredential =
          new GenericCredentialImpl(credMap);
        // A null or empty credential skips the scan. For example, credential "db" present in maps
        // A and C resets only those two maps.
        if (credential != null && credential.length() > 0)
          for (String mapName : credStore.getMapNames()) {
            Hashtable map = (Hashtable) credStore.readAllCredentials(mapName);
            if (map.containsKey(credential))
              credStore.resetCredential(mapName, credential, newCredential);
          }

        // Skipped when no key is set. With every default left in place, execute therefore changes
        // nothing.
        if (defaultMapCredentialKey != null &&
            defaultMapCredentialKey.length() > 0) {
          PasswordCredentialImpl passwordCredential =
            new PasswordCredentialImpl(defaultMapCredentialName,
                                       password.toCharArray());
          credStore.resetCredential(mapName, defaultMapCredentialKey,
                                    passwordCredential);
        }
      } catch (AccessControlException e) {
        throw new BuildException("AccessControlException", e);
      } catch (CredentialExpiredException e) {
        throw new BuildException("CredentialExpired:  " + credential, e);
      } catch (CredentialInvalidException e) {
        throw new BuildException("Invalid Credential:  " + e, e);
      } catch (CredStoreException e) {
        throw new BuildException("unable to reset credential:  " +
                                 credential, e);
      }
    }
  }

  public ResetCredential createResetCredential() {
    operation = new ResetCredential();
    return (ResetCredential)operation;
  }

  /**
   * Copies the credential stored under key in credentialMap, ADF by default, into an Ant property
   * as its toString text.
   */
  public class ExtractCredential implements CredentialStoreOperation {

    private String propertyName;
    private String key;
    private String credentialMap = "ADF";

    public void setPropertyName(String propertyName) {
      this.propertyName = propertyName;
    }

    public void setKey(String key) {
      this.key = key;
    }

    public void setMap(String map) {
      this.credentialMap = map;
    }

    public void execute() {
      try {
        Hashtable map = (Hashtable)credStore.readAllCredentials(credentialMap);
        Iterator i = map.keySet().iterator();
        while (i.hasNext()) {
          String key = (String)i.next();
          // Only an exact key match sets the property. With no match the property stays unset, and
          // a null key never matches. A credential under the key that is not generic throws
          // ClassCastException.
          if (key.equals(this.key)) {
            GenericCredentialImpl creden = (GenericCredentialImpl)map.get(key);
            getProject().setProperty(propertyName,
                                     creden.getCredential().toString());
          }
        }
      } catch (CredStoreException e) {
        throw new BuildException("unable to display credentials");
      }
    }
  }

  public ExtractCredential createExtractCredential() {
    operation = new ExtractCredential();
    return (ExtractCredential)operation;
  }


  @Override
  public void execute() throws BuildException {
    if (cwallet == null) {
      // A null jws throws NullPointerException from the File constructor.
      File jwsFile = new File(jws);
      log("locate cwallet.sso from application:  " + jwsFile.toString());
      if (!jwsFile.exists()) {
        throw new BuildException(jws + " does not exist");
      }
      // For example, /w/app.jws gives /w/src/META-INF/cwallet.sso.
      cwallet = new File(jwsFile.getParent(), "src/META-INF/cwallet.sso");
    }

    // A missing wallet ends the task with a log line, not a build failure.
    if (!new File(cwallet.toString()).exists()) {
      log(cwallet.toString() + " does not exist, not updating.");
      return;
    } else {
      log("use cwallet.sso file at " + cwallet.toString());
    }

    // A jps-config.xml beside the wallet is used first. Otherwise the one under
    // fabuildtools.home/lib is used, and an unset property makes that path begin with "null".
    File jpsConfigFile = new File(cwallet.getParent()+"/jps-config.xml");
    if(jpsConfigFile.exists()) {
      // System properties are JVM-wide, so this value stays set after the task ends.
      System.setProperty("oracle.security.jps.config",
                         cwallet.getParent()+"/jps-config.xml");
      log("Using jps-config.xml from the workspace: "+
          jpsConfigFile.getAbsolutePath());
    }
    else {
      System.setProperty("oracle.security.jps.config",
                         getProject().getProperty("fabuildtools.home")+
                         "/lib/jps-config.xml");
      log("Using jps-config.xml from FABUILDTOOLS");
    }
    // Saved so the finally block restores it whether the operation succeeds or fails.
    ClassLoader cl = Thread.currentThread().getContextClassLoader();
    try {
      // This changes the default locale for the whole JVM, and it is never restored.
      Locale.setDefault(Locale.ENGLISH);
      ClassLoader myClassloader = CWalletEditor.class.getClassLoader();
      log("reset context Classloader from " + cl + " to " + myClassloader +
          " while jps executes", Project.MSG_DEBUG);
      // The swap covers store creation and the operation, which both run inside this try.
      Thread.currentThread().setContextClassLoader(myClassloader);
      HashMap<String, String> properties = new HashMap<String, String>();
      // The store location is the wallet's directory, not the wallet file itself.
      properties.put("location", cwallet.getParent());
      log("Making cwallet.sso private");
      mkCwalletPrivateInView();
      
        log("Initializing SspCredentialStore with location: " +
            cwallet.getParent());
        credStore =
            new SspCredentialStore(new SspCredentialStoreProvider(), "credstore",
                    properties);
        log("Executing operation");
        operation.execute();
    } catch (BuildException e) {
      e.printStackTrace();
      throw e;
    } catch (Throwable e) {
      e.printStackTrace();
      throw new BuildException(e.getMessage());
    } finally {
      log("reset context ClassLoader", Project.MSG_DEBUG);
      Thread.currentThread().setContextClassLoader(cl);
    }

  }

  private void mkCwalletPrivateInView() {
    // ade mkprivate runs only when the wallet is not writable. With failonerror false, a non-zero
    // exit status does not stop the task.
    if (!cwallet.canWrite()) {
      ExecTask execTask = new ExecTask();
      // Shares this task's project, target and name, so the command's output goes to the same
      // build log.
      execTask.bindToOwner(this);
      execTask.setExecutable("ade");
      execTask.setFailonerror(false);
      execTask.createArg().setValue("mkprivate");
      execTask.createArg().setValue(cwallet.getAbsolutePath());
      execTask.execute();

    } else {
      log(cwallet.getAbsolutePath() + " is already writeable.");
    }
  }


  public void setJws(String jws) {
    this.jws = jws;
  }

  public File getCwallet() {
    return cwallet;
  }

  public void setCwallet(File cwallet) {
    this.cwallet = cwallet;
  }
}
