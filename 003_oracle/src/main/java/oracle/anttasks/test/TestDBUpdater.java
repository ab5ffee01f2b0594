/*
 * An Ant task that works out database connection details (host, port, sid, user, pass) and writes
 * them into build properties, text files, and the connection and credential entries of each jws
 * file matched by nested filesets. execute() always runs checkConfig, setAntProps and decryptPass
 * in that order. It then either writes ctest_db.txt (cDbOnly), or checks the database with
 * checkDB, rewrites utfDbProp files, and runs ConnectionsEditor and CWalletEditor once per data
 * source name for each jws. The five connection fields are shared mutable state: attributes set
 * defaults, checkConfig may overwrite them from a matching series/platform DbConfig, and
 * decryptPass may replace pass.
 */
package oracle.anttasks.test;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.logging.Level;
import java.util.logging.LogManager;

import oracle.adf.ConnectionsEditor;
import oracle.anttypes.DbConfig;
import oracle.anttypes.DbConfigs;
import oracle.jdbc.pool.OracleDataSource;
import oracle.jps.CWalletEditor;

import org.apache.tools.ant.BuildException;
import org.apache.tools.ant.Project;
import org.apache.tools.ant.Task;
import org.apache.tools.ant.taskdefs.ExecTask;
import org.apache.tools.ant.types.FileSet;

public class TestDBUpdater extends Task {
    private String host = null;
    private String port = null;
    private String sid = null;
    private String user = null;
    private String pass = null;
    /**
     * When true, exceptions from the editor tasks end the build. When false, they are only logged.
     */
    private Boolean failOnError = false;
    /**
     * When false, checkDB returns at once without connecting.
     */
    private Boolean validateDb = true;
    /**
     * When true, execute stops right after checkDB, before any file is touched.
     */
    private Boolean justValidate = false;
    /**
     * Selects the short C-test path in execute, which writes ctest_db.txt and never connects to
     * the database.
     */
    private Boolean cDbOnly = false;

    /**
     * Each of these update flags adds one fixed data source name to the list that execute edits in
     * every jws.
     */
    private Boolean updateRowDb = false;
    private Boolean updateSearchAmDb = false;
    private Boolean updateWebCenterDb = false;
    private Boolean updateLOVAM = false;
    private Boolean updateSearchAmDbCore = false;
    private Boolean updateSearchDb = false;
    /**
     * When true, checkConfig skips the project reference test.dbs and looks only at the nested
     * DbConfig entries.
     */
    private Boolean ignoreCentralConfig = false;

    /**
     * Built once in the constructor and reconfigured on each checkDB attempt.
     */
    private OracleDataSource ods = null;

    /**
     * These collections are filled by Ant through the add and create methods below, in the order
     * the nested elements appear.
     */
    private Collection<FileSet> fileSets = new ArrayList<>();
    private Collection<ConnName> connNames = new ArrayList<>();
    private Collection<DbConfig> dbConfigs = new ArrayList<>();
    private Collection<UtfDbProp> utfProps = new ArrayList<>();

    public TestDBUpdater() {
        super();
        try {
            // The root logger is switched off only while OracleDataSource is built, then set to
            // INFO whatever its level was before.
            LogManager.getLogManager().getLogger("").setLevel(Level.OFF);
            ods = new OracleDataSource();
            LogManager.getLogManager().getLogger("").setLevel(Level.INFO);
        } catch (SQLException e) {
            // A failure here surfaces as a BuildException while Ant is creating the task, before
            // any attribute is applied.
            throw new BuildException("AppsDbUpdater: Could not load OracleDataSource");
        }
    }

    /**
     * Ant calls this for each nested utfDbProp element. The entry is stored first and gets its
     * file attribute afterwards.
     */
    public UtfDbProp createUtfDbProp() {
        UtfDbProp u = new UtfDbProp();
        utfProps.add(u);
        return u;
    }

    /**
     * Each nested connName adds its name to the data source list in execute. Its non-empty user or
     * pass overrides the task-level value for that name only.
     */
    public ConnName createConnName() {
        ConnName t = new ConnName();
        connNames.add(t);
        return t;
    }

    public void addFileset(FileSet fileset) {
        fileSets.add(fileset);
    }

    /**
     * These local configs are searched by checkConfig only when no central config matched.
     */
    public DbConfig createDbConfig() {
        DbConfig t = new DbConfig();
        dbConfigs.add(t);
        return t;
    }

    /*
     * Setter Methods
     */
    public void setHost(String host) {this.host = host;}

    public void setPort(String port) {this.port = port;}

    public void setSid(String sid) {this.sid = sid;}

    public void setUser(String user) {this.user = user;}

    public void setPass(String pass) {this.pass = pass;}

    /**
     * Attribute form of the nested element: adds one entry with the given path to the same
     * utfProps list.
     */
    public void setUtfDbProp(String propFile) {
        UtfDbProp u = new UtfDbProp();
        u.setFile(propFile);
        utfProps.add(u);
    }

    public void setUpdateRowDb(Boolean flag) {
        this.updateRowDb = flag;
    }

    public void setIgnoreCentralConfig(Boolean flag) {
        this.ignoreCentralConfig = flag;
    }

    public void setUpdateSearchAmDb(Boolean flag) {
        this.updateSearchAmDb = flag;
    }

    public void setUpdateWebCenterDb(Boolean flag) {
        this.updateWebCenterDb = flag;
    }

    public void setUpdateLOVAM(Boolean flag) {
        this.updateLOVAM = flag;
    }

    public void setUpdateSearchAmDbCore(Boolean flag) {
        this.updateSearchAmDbCore = flag;
    }

    public void setUpdateSearchDb(Boolean flag) {
        this.updateSearchDb = flag;
    }

    public void setFailOnError(Boolean failOnError) {
        this.failOnError = failOnError;
    }

    public void setValidateDb(Boolean validate) {
        this.validateDb = validate;
    }

    public void setCDbOnly(Boolean flag) {
        this.cDbOnly = flag;
    }

    public void setjustValidate(Boolean flag) {
        this.justValidate = flag;
    }

    /*
     * Check to make sure we can connect to the DB
     * This also serves to cause the code to block (waits) while the DB starts up
     *
     */
    public void checkDB() throws BuildException {
        // Tries a trivial query against the configured database, retrying so the build can wait
        // for a database that is still starting.
        if (!validateDb) {return;}
        log("Attempting to validate the Database information...");
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement pss = null;
        boolean validDb = false;
        // With 3 tries and 10 seconds between them, a database that never answers costs two sleeps
        // (20 s) plus the connect time of each attempt. There is no sleep after the last try.
        int maxTries = 3; //How many times to try
        int waitSecs = 10; //How many seconds to wait in between tries

        // Thin URL in host:port:sid form. For example, host db1, port 1521 and sid orcl give
        // jdbc:oracle:thin:@db1:1521:orcl.
        String url = "jdbc:oracle:thin:@" + host + ":" + port + ":" + sid;
        log("Target DB: " + url + " with user: " + user + " and pass: <hidden>");

        int i = 0;
        while (i < maxTries && !validDb) {
            log("DB Validation Attempt: " + (i + 1));
            try {
                // URL and credentials are reapplied to the shared data source on every attempt.
                ods.setURL(url);
                ods.setUser(user);
                ods.setPassword(pass);
                connection = ods.getConnection();
                pss = connection.prepareStatement("SELECT * FROM DUAL");
                rs = pss.executeQuery();
                // Success needs at least one row back from DUAL. An empty result counts as a
                // failed attempt and is retried.
                if (rs.next()) {
                    log("Validated DB Connection.");
                    validDb = true;
                }
                rs.close();
                pss.close();
                connection.close();
            } catch (SQLException e) {
                // Only SQLException is caught here, so the loop moves on to the next try. Any
                // other exception leaves the method.
                log("SQLException was thrown when trying to connect to DB: " + e.getMessage());
            } finally {
                // Closes whatever was opened before an exception cut the try block short. Errors
                // while closing are ignored.
                try {
                    if (rs != null) {rs.close();}
                } catch (Exception ignore) {
                }
                try {
                    if (pss != null) {pss.close();}
                } catch (Exception ignore) {
                }
                try {
                    if (connection != null) {connection.close();}
                } catch (Exception ignore) {
                }
            }
            // Returning here skips the wait once a connection is validated.
            if (validDb) {return;}
            i++;
            if (i < maxTries) {
                try {
                    log("Waiting " + waitSecs + " secs before retrying...");
                    Thread.sleep(waitSecs * 1000);
                } catch (InterruptedException e) {
                    // An interrupt is only logged. The loop still goes on to the next attempt
                    // without the full wait.
                    log("Thread was interrupted");
                }
            }
        }

        if (!validDb) {
            if (validateDb) {
                log("********************************************************************");
                log(" Could not validate DB connection WILL NOT continue ant processing");
                log("********************************************************************");
                // After all tries fail, the build is stopped with this exception.
                throw new BuildException("AppsDbUpdater: Could not connect to the database after " + maxTries + " tries.");
            } else {
                log("********************************************************************");
                log(" Could not validate DB connection but WILL continue ant processing");
                log("********************************************************************");
            }
        }
    }

    private void mkFilePrivateInView(File f) {
        // Runs the external command "ade mkprivate <absolute path>" through an ExecTask bound to
        // this task, only when the file is not writable. failonerror is false, so a failing
        // command does not stop the build, and the write that follows may still fail.
        if (!f.canWrite()) {
            ExecTask exec = new ExecTask();
            exec.bindToOwner(this);
            exec.setExecutable("ade");
            exec.setFailonerror(false);
            exec.createArg().setValue("mkprivate");
            exec.createArg().setValue(f.getAbsolutePath());
            exec.execute();
        } else {
            log(f.getAbsolutePath() + " is already writeable.");
        }
    }

    private void updateUtDbProp() {
        // For every listed path that exists, the file is replaced (append false) with five
        // KEY=value lines built from the current fields. This runs after decryptPass, so
        // DB_PASSWORD holds the decrypted value. Missing files are only logged.
        if (utfProps != null && utfProps.size() > 0) {
            log("utfDbProp(s) have been set, will try to update UT/PLSQL Db Props");
            for (UtfDbProp cur : utfProps) {
                File utfDbPropFile = new File(cur.getFile());
                if (utfDbPropFile.exists()) {
                    log("utfDbProp file exists. will update it: " + utfDbPropFile.getAbsolutePath());
                    mkFilePrivateInView(utfDbPropFile);
                    try {
                        OutputStream out = new FileOutputStream(utfDbPropFile, false);
                        PrintWriter pw = new PrintWriter(out);
                        pw.println("DB_NAME=" + sid);
                        pw.println("DB_PORT=" + port);
                        pw.println("DB_HOST=" + host);
                        pw.println("DB_USERNAME=" + user);
                        pw.println("DB_PASSWORD=" + pass);
                        pw.close();
                        out.close();
                    } catch (FileNotFoundException e) {
                        log("Problem writing to utfDbProp File: " + utfDbPropFile.getAbsolutePath());
                        e.printStackTrace();
                    } catch (IOException e) {
                        log("Problem writing to utfDbProp File: " + utfDbPropFile.getAbsolutePath());
                        e.printStackTrace();
                    }
                    log("utfDbProp file updated sucessfully: " + utfDbPropFile.getAbsolutePath());
                } else {
                    log("utfDbProp was set, but file does not exist: " + utfDbPropFile.getAbsolutePath());
                }
            }
        } else {log("utfDbProp(s) have not been set, won't try to update UT/PLSQL Db Props");}
    }

    /**
     * Finds the connection settings for the current build. The Ant property label gives the
     * series: text before the last underscore, so R13_MAIN_7 gives R13_MAIN. A label with no
     * underscore makes substring throw StringIndexOutOfBoundsException. If nothing matches, the
     * attribute values stay in place.
     */
    public void checkConfig() {
        String series;
        String platform;
        boolean dbSet = false;
        if (getProject().getProperty("label") != null) {
            String label = getProject().getProperty("label");
            series = label.substring(0, label.lastIndexOf('_'));
            // Platform defaults to LINUX unless the platform property is set and non-empty.
            platform = "LINUX";
            if (getProject().getProperty("platform") != null) {
                if (getProject().getProperty("platform").length() > 0) {
                    platform = getProject().getProperty("platform");
                }
            }
            if (getProject().getReference("test.dbs") != null && !dbSet) {
                if (!ignoreCentralConfig) {
                    try {
                        DbConfigs dbs = (DbConfigs) getProject().getReference("test.dbs");
                        if (dbs != null) {
                            log("Found Central Series DB Configs, will attempt to match current series/platform");
                            // The first central entry whose series and platform both match,
                            // ignoring case, wins. Later entries are not examined.
                            Iterator it = dbs.getConfigs().iterator();
                            while (it.hasNext() && !dbSet) {
                                DbConfig cfg = (DbConfig) it.next();
                                if (cfg.getSeries().equalsIgnoreCase(series) &&
                                    cfg.getPlatform().equalsIgnoreCase(platform)) {
                                    log("Central DB Config found for this series: " + series + " and platform: " + platform);
                                    this.host = cfg.getHost();
                                    this.port = cfg.getPort();
                                    this.sid = cfg.getSid();
                                    this.user = cfg.getUser();
                                    this.pass = cfg.getPass();
                                    dbSet = true;
                                }
                            }
                            if (!dbSet) {
                                log("Cental DB Config not found for this series: " + series +
                                    " on platform: " + platform + " will attempt to check Local DB Configs");
                            }
                        }
                    } catch (Throwable t) {
                        log("Problem retrieving centralized DB configs" + t.getMessage());
                    }
                } else {
                    log("ignoreCentralConfig set to true, will not use Central Series DB Configs");
                }
            }
            if (!dbSet) {
                if (dbConfigs.size() > 0) {
                    log("Found Local Series DB Configs, will attempt to match current series/platform");
                    // Local entries are searched in declaration order. The first series/platform
                    // match wins.
                    for (DbConfig cfg : dbConfigs) {
                        if (cfg.getSeries().equalsIgnoreCase(series) &&
                            cfg.getPlatform().equalsIgnoreCase(platform)) {
                            log("Local DB Config found for this series: " + series + " and platform: " + platform);
                            this.host = cfg.getHost();
                            this.port = cfg.getPort();
                            this.sid = cfg.getSid();
                            this.user = cfg.getUser();
                            this.pass = cfg.getPass();
                            dbSet = true;
                            break;
                        }
                    }
                    if (!dbSet) {
                        log("Local DB Config not found for this series: " + series +
                            " and platform: " + platform + " will use default if set");
                    }
                } else {
                    log("No Local Series DB Configs Found, will use default if set");
                }
            }
        } else {log("Couldn't determine current label, will use default if set");}
    }

    /**
     * Case-insensitive test for whether any nested connName has this name.
     */
    private boolean checkConnName(String name) {
        boolean found = false;
        for (ConnName cur : connNames) {
            if (cur.getName().equalsIgnoreCase(name)) {found = true;}
        }
        return found;
    }

    /**
     * Returns the last connName whose name matches, ignoring case, since the loop never breaks.
     * With no match it returns a new ConnName with empty user and pass and a null name. execute
     * calls checkConnName first, so it only uses real matches.
     */
    private ConnName getConnName(String name) {
        ConnName ret = new ConnName();
        for (ConnName cur : connNames) {
            if (cur.getName().equalsIgnoreCase(name)) {ret = cur;}
        }
        return ret;
    }

    /*
     * If ant property is set with an obscured password, try to decrypt it
     */
    private void decryptPass() {
        //Try to Decrypt the password if it starts with ->
        if (this.pass != null && this.pass.startsWith("->")) {
            log("Attempting to decrypt obscured password...");
            try {
                String scrambled = this.pass.substring(2);
                ObscuredPassword op = new ObscuredPassword();
                this.pass = op.decrypt(scrambled);
            } catch (Exception e) {
                log("Problem Decrypting Password for AppDbUpdater: " + e.getMessage());
                throw new BuildException("Problem Decrypting Password for AppDbUpdater: " + e.getMessage());
            }
        }
    }

    private void dumpWallet(File jws) {
        // Runs only when the property test.dump.wallet equals true, ignoring case. It runs
        // CWalletEditor with only the jws path set, between banner lines. execute calls it before
        // and after the credential resets.
        if (getProject().getProperty("test.dump.wallet") != null) {
            if (getProject().getProperty("test.dump.wallet").equalsIgnoreCase("true")) {
                log("**************************************************************************************************");
                CWalletEditor cwTask = new CWalletEditor();
                cwTask.bindToOwner(this);
                cwTask.setJws(jws.getAbsolutePath());
                cwTask.execute();
                log("**************************************************************************************************");
            }
        }
    }

    private void writeCTestDb() {
        // Writes nothing unless all five fields are non-null. If faroot.dir is unset, string
        // concatenation makes the path start with "null".
        if (host != null && port != null && sid != null && user != null && pass != null) {
            File dumpFile = new File(getProject().getProperty("faroot.dir") + File.separator + "ctest_db.txt");
            log("Writing connection details to: " + dumpFile.getAbsolutePath());
            try {
                OutputStream out = new FileOutputStream(dumpFile, false);
                PrintWriter pw = new PrintWriter(out);
                // One value per line in the fixed order host, port, sid, user, pass. Readers of
                // the file depend on this order.
                pw.println(this.host);
                pw.println(this.port);
                pw.println(this.sid);
                pw.println(this.user);
                pw.println(this.pass);

                pw.close();
                out.close();
            } catch (FileNotFoundException e) {
                // Every failure while writing, including runtime exceptions, becomes a
                // BuildException that stops the build.
                throw new BuildException("Problem writing to: " + dumpFile.getAbsolutePath(), e);
            } catch (IOException e) {
                throw new BuildException("Problem writing to: " + dumpFile.getAbsolutePath(), e);
            } catch (RuntimeException e) {
                throw new BuildException("Problem writing to: " + dumpFile.getAbsolutePath(), e);
            }
            // Logged only when the write succeeded.
            log("Sucessfully wrote: " + dumpFile.getAbsolutePath());
        } else {log("Missing one or more db conn props, not writing file");}
    }

    private void setAntProps() {
        // Publishes the settings as test.dbinfo.* properties only when all five are set. execute
        // calls this before decryptPass, so test.dbinfo.pass keeps any "->" prefixed form.
        if (host != null && port != null && sid != null && user != null && pass != null) {
            getProject().setProperty("test.dbinfo.host", host);
            getProject().setProperty("test.dbinfo.port", port);
            getProject().setProperty("test.dbinfo.sid", sid);
            getProject().setProperty("test.dbinfo.user", user);
            getProject().setProperty("test.dbinfo.pass", pass);
        }
    }

    public void execute() throws BuildException {
        // The C-test path resolves and writes the settings only. It skips checkDB, the utfDbProp
        // files and all jws editing.
        if (cDbOnly) {
            //Attempt to locate DB Info for CTests
            log("Looking up and configuring DB Info for C Tests....");
            checkConfig();
            setAntProps();
            decryptPass();
            writeCTestDb();
            log("Finished configuring DB infor for C Tests.");
            return;
        }
        // The order matters: checkConfig must pick the settings before they are published,
        // decrypted and tested.
        checkConfig();
        setAntProps();
        decryptPass();
        checkDB();

        if (justValidate) {return;}

        updateUtDbProp();

        ArrayList<String> dsTypes = new ArrayList<>();
        // ApplicationDB is always edited first. The flags add their names in this fixed order, and
        // connName names come last. A connName reusing a name already listed, such as
        // ApplicationDB, makes that name edited twice.
        dsTypes.add("ApplicationDB");
        if (updateRowDb) {
            dsTypes.add("ROWIDAM_DB");
        }
        if (updateSearchAmDb) {
            dsTypes.add("SEARCHAM_DB");
        }
        if (updateWebCenterDb) {
            dsTypes.add("WebCenter");
        }
        if (updateLOVAM) {
            dsTypes.add("LOVAM_DB");
        }
        if (updateSearchAmDbCore) {
            dsTypes.add("SEARCHAM_DBCoreDS");
        }
        if (updateSearchDb) {
            dsTypes.add("SearchDB");
        }
        for (ConnName name : connNames) {
            dsTypes.add(name.getName());
        }

        try {
            log("Started Processing");
            for (FileSet fileSet : fileSets) {
                // Included paths are relative to the fileset base directory, which is resolved
                // next to build each jws path.
                String[] files = fileSet.getDirectoryScanner(getProject()).getIncludedFiles();

                if (files.length > 0) {
                    log("Going to process " + files.length + " jws files");
                    File root = fileSet.getDirectoryScanner().getBasedir();
                    for (String file : files) {
                        File jws = new File(root, file);
                        if (jws.exists()) {
                            log("Processing: " + jws.getAbsolutePath() + " for updates.");
                            /*
                             * Setup connections update task
                             */
                            ConnectionsEditor ceTask = new ConnectionsEditor();
                            // One editor task is built per jws with a single edit and four
                            // properties. The loop below changes the edit's name and user and runs
                            // the same task once per data source name.
                            ceTask.bindToOwner(this);
                            ceTask.setJws(jws.getAbsolutePath());
                            ConnectionsEditor.ConnectionEdit ceEdit = ceTask.createEdit();
                            ConnectionsEditor.PropertyEdit ceProp1 = ceEdit.createProperty();
                            ConnectionsEditor.PropertyEdit ceProp2 = ceEdit.createProperty();
                            ConnectionsEditor.PropertyEdit ceProp3 = ceEdit.createProperty();
                            ConnectionsEditor.PropertyEdit ceProp4 = ceEdit.createProperty();
                            ceProp1.setName("user");
                            ceProp1.setValue(this.user);
                            ceProp2.setName("sid");
                            ceProp2.setValue(this.sid);
                            ceProp3.setName("port");
                            ceProp3.setValue(this.port);
                            ceProp4.setName("hostname");
                            ceProp4.setValue(this.host);
                            for (String dsName : dsTypes) {
                                ceEdit.setName(dsName);
                                // A connName user overrides the default only when non-empty. For
                                // example, a connName named SearchDB with user app_user sets user
                                // to app_user for SearchDB alone, while other names keep
                                // this.user.
                                if (checkConnName(dsName) && getConnName(dsName).getUser().length() > 0) {
                                    ceProp1.setValue(getConnName(dsName).getUser());
                                } else {
                                    ceProp1.setValue(this.user);
                                }
                                try {
                                    ceTask.execute();
                                } catch (Exception ex) {
                                    if (failOnError) {
                                        // With failOnError the exception is rethrown to the outer
                                        // catch, which wraps it in a BuildException. Otherwise the
                                        // next data source name is still processed.
                                        throw ex;
                                    } else {
                                        log("Exception caught from ConnectionsEditor.execute(): ", ex.getCause(), Project.MSG_ERR);
                                        log(ex.getMessage(), Project.MSG_ERR);
                                    }
                                }
                            }

                            /*
                            * Setup wallet credential update task
                            */
                            CWalletEditor cwTask = new CWalletEditor();
                            cwTask.bindToOwner(this);
                            cwTask.setJws(jws.getAbsolutePath());
                            CWalletEditor.ResetCredential resetCred = cwTask.createResetCredential();
                            // Dumping before and after the resets shows the wallet contents on
                            // both sides when test.dump.wallet is true.
                            dumpWallet(jws);
                            for (String dsName : dsTypes) {
                                // Each credential key is "anonymous#" plus the data source name,
                                // for example anonymous#ApplicationDB. The password comes from a
                                // matching connName when non-empty, else this.pass.
                                resetCred.setCredential("anonymous#" + dsName);
                                if (checkConnName(dsName) && getConnName(dsName).getPass().length() > 0) {
                                    resetCred.setPassword(getConnName(dsName).getPass());
                                } else {
                                    resetCred.setPassword(this.pass);
                                }
                                try {
                                    cwTask.execute();
                                } catch (Exception ex) {
                                    if (failOnError) {
                                        throw ex;
                                    } else {
                                        log("Exception caught from CWalletEditor.execute(): ", ex.getCause(), Project.MSG_ERR);
                                        log(ex.getMessage(), Project.MSG_ERR);
                                    }
                                }
                            }
                            dumpWallet(jws);
                        } else {
                            log("Could not locate: " + jws.getAbsolutePath());
                        }
                    }
                } else {
                    log("No JWS files found in FileSet");
                }
            }
        } catch (Exception ex) {
            // Any exception reaching here ends processing of the remaining filesets and jws files.
            // Only with failOnError does it also fail the build. Otherwise it is logged and
            // execute returns normally.
            if (failOnError) {
                log("Exception caught in execute(): ", ex.getCause(), Project.MSG_ERR);
                log(ex.getMessage(), Project.MSG_ERR);
                throw new BuildException(ex);
            }
            log("Exception caught in execute(): ", ex.getCause(), Project.MSG_ERR);
            log(ex.getMessage(), Project.MSG_ERR);
        }
    }

    /**
     * Nested element holding one file path that updateUtDbProp rewrites.
     */
    public class UtfDbProp {
        String file;

        public String getFile() {
            return file;
        }

        public void setFile(String file) {
            this.file = file;
        }
    }

    public class ConnName {
        /**
         * user and pass default to empty strings, so execute's length checks fall back to the
         * task-level values. name has no default.
         */
        String name, user = "", pass = "";

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getUser() {
            return user;
        }

        public String getPass() {
            return pass;
        }

        public void setUser(String user) {
            this.user = user;
        }

        public void setPass(String pass) {
            this.pass = pass;
        }
    }
}
