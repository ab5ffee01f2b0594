/*
 * Turns this Ant task's attributes and nested elements into a RepoCommonConfig and passes it to a
 * subclass through executeTask. execute sets up logging and loads the optional properties file. It
 * records that file's location and overlays the nested property elements. It then builds the
 * repository list from the comma-separated URL attribute, followed by the nested repo elements.
 * The outcome is written to an optional result property ("0" or "1"), and failOnError decides
 * whether a failure is rethrown as a BuildException or only logged. Ant fills the fields through
 * the setters and create methods before execute runs.
 */
package com.oracle.cie.repository.common.ant;

import com.oracle.cie.repository.common.RepositoryUtils;
import com.oracle.cie.repository.common.config.RepoCommonConfig;
import com.oracle.cie.rest.Repository;
import com.oracle.cie.rest.RestFactory;

import java.io.File;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Properties;
import java.util.Set;

import org.apache.tools.ant.BuildException;
import org.apache.tools.ant.Project;
import org.apache.tools.ant.Task;
import org.apache.tools.ant.taskdefs.Property;

/**
 * Base class for the common repository tasks.
 */
public abstract class CommonRepoTask extends Task
{
    protected String  _log;
    protected String  _logLevel;
    protected File    _props;
    protected String  _repoURL;
    protected File    _localRepo;
    protected String  _username;
    protected String  _password;
    protected File    _repoBaseDir;
    /**
     * Defaults to true, so any exception stops the build unless the build file sets failOnError to
     * false.
     */
    protected boolean _failOnError  = true;
    protected String  _resultProperty;
    /**
     * HashSet iteration order is unspecified, so if two nested properties share a name, which one
     * is applied last is not fixed.
     */
    protected Set<Property> _properties = new HashSet<Property>();
    protected boolean _logExecToConsole = false;
    /**
     * Nested repo elements are kept in declaration order and added after the repositories from the
     * URL attribute.
     */
    protected List<Repo>    _repos = new ArrayList<Repo>();


    /**
     * Builds the common repository configuration and runs the subclass task.
     */
    public void execute() throws BuildException
    {
        // The whole sequence sits in one try block, so any exception from these steps reaches the
        // same result-property and failOnError handling. That includes the FileNotFoundException
        // from loadProperties when the props file is missing.
        try
        {
            // setup logging
            RepositoryUtils.setupLogging(_log, _logLevel, "stdout");

            // load properties
            Properties properties = RepoCommonConfig.loadProperties(getProps());
            // set properties - PROPERTIES_FILE_LOCATION
            if( getProps() != null && !properties.containsKey(RepoCommonConfig.PROPERTIES_FILE_LOCATION) ) {
                // The location is added only when the file does not define this key itself, so a
                // value inside the file wins.
                properties.setProperty(RepoCommonConfig.PROPERTIES_FILE_LOCATION, getProps().getAbsolutePath());
            }
            // set properties - other/generic
            if( getProperties() != null && !getProperties().isEmpty() ) {
                // Nested property values overwrite keys of the same name loaded from the file.
                for( Property prop : getProperties() ) {
                    properties.setProperty(prop.getName(), prop.getValue());
                }
            }
            // Setup repo list
            List<Repository> repositories = new ArrayList<Repository>();
            if( getRepoURL() != null ) {
                for( String repoURL : getRepoURL().split(",") ) {
                    repoURL = repoURL.trim();
                    if( !repoURL.isEmpty() ) {
                        repositories.add(RestFactory.getRepository(null, repoURL, getUsername(), getPassword()));
                    }
                }
            }
            if( getRepos() != null && !getRepos().isEmpty() ) {
                for( Repo repo : getRepos() ) {
                    // Each nested repo uses its own credentials, not the task-level username and
                    // password.
                    Repository repository = RestFactory.getRepository(null, repo.getUrl(), 
                                                repo.getUsername(), repo.getPassword());
                    // The flags are only ever switched on here and are never cleared.
                    if( repo.isLocalRepository() ) {
                        repository.setLocalRepository(true);
                    }
                    if( repo.isReadOnly() ) {
                        repository.setReadOnly(true);
                    }
                    repositories.add(repository);
                }
            }

            // Set up the common config object
            RepoCommonConfig repoCommonConfig = RepoCommonConfig.createRepoCommonConfig(repositories,
                                                    getLocalRepo(), properties, getRepoBaseDir());
            // "0" is recorded only if executeTask returns without throwing; any exception skips to
            // the catch block.
            executeTask(repoCommonConfig);
            setProjectResultProperty("0");
        }
        catch( Exception e )
        {
            // The failure value is set before the rethrow, so it is recorded whether or not the
            // build stops.
            setProjectResultProperty("1");
            if( _failOnError )
            {
                // A BuildException is rethrown as is; any other exception is wrapped in a new
                // BuildException.
                if( e instanceof BuildException )
                    throw (BuildException) e;
                else
                    throw new BuildException(e);
            }
            else
            {
                // With failOnError false, the full stack trace is rendered into a string and
                // logged at error level, and the build continues.
                StringWriter sw = new StringWriter();
                PrintWriter pw = new PrintWriter(sw);
                e.printStackTrace(pw);
                pw.close();
                log(sw.toString(), Project.MSG_ERR);
            }
        }
    }


    protected void setProjectResultProperty(String result)
    {
        // Nothing is written when no result property name was configured.
        if( getResultProperty() != null && !getResultProperty().isEmpty() )
        {
            // Ant's setNewProperty leaves an already-defined property unchanged, so a value set
            // earlier in the build is not replaced.
            getProject().setNewProperty(getResultProperty(), result);
        }
    }


    /**
     * Subclasses override to perform their specific task.
     * 
     * @param repoCommonConfig
     * @throws BuildException
     */
    protected abstract void executeTask(RepoCommonConfig repoCommonConfig) throws BuildException;


    // getters and setters
    public String getLog()
    {
        return _log;
    }


    public void setLog(String log)
    {
        this._log = log;
    }


    public String getLogLevel()
    {
        return _logLevel;
    }


    public void setLogLevel(String logLevel)
    {
        this._logLevel = logLevel;
    }


    public File getProps()
    {
        return _props;
    }


    public void setProps(File props)
    {
        this._props = props;
    }


    public String getRepoURL()
    {
        return _repoURL;
    }


    public void setRepoURL(String repoURL)
    {
        this._repoURL = repoURL;
    }


    public File getLocalRepo()
    {
        return _localRepo;
    }


    public void setLocalRepo(File localRepo)
    {
        this._localRepo = localRepo;
    }


    public String getUsername()
    {
        return _username;
    }


    public void setUsername(String username)
    {
        this._username = username;
    }


    public String getPassword()
    {
        return _password;
    }


    public void setPassword(String password)
    {
        this._password = password;
    }


    public File getRepoBaseDir()
    {
        return _repoBaseDir;
    }


    public void setRepoBaseDir(File repoBaseDir)
    {
        this._repoBaseDir = repoBaseDir;
    }


    public void setFailOnError(boolean failOnError)
    {
        _failOnError = failOnError;
    }


    public String getResultProperty()
    {
        return _resultProperty;
    }


    public void setResultProperty(String resultProperty)
    {
        this._resultProperty = resultProperty;
    }


    public Set<Property> getProperties()
    {
        return _properties;
    }


    public Property createProperty()
    {
        // Ant configures the returned object after this call, so its name and value are read only
        // later, in execute.
        Property p = new Property();
        _properties.add(p);
        return p;
    }


    public List<Repo> getRepos()
    {
        return _repos;
    }


    public Repo createRepo()
    {
        // Like createProperty, the Repo is registered empty and filled in by Ant before execute
        // reads it.
        Repo repo = new Repo();
        _repos.add(repo);
        return repo;
    }

    public void setLogExecToConsole(boolean logExecToConsole)
    {
        this._logExecToConsole = logExecToConsole;
    }


    public boolean isLogExecToConsole()
    {
        return _logExecToConsole;
    }


    /**
     * Describes one nested repository with its own URL, credentials and flags. execute copies
     * these onto the Repository it creates.
     */
    public static class Repo
    {
        private String _url;
        private String _username;
        private String _password;
        private boolean _localRepository;
        private boolean _readOnly;


        public String getUrl()
        {
            return _url;
        }


        public void setUrl(String url)
        {
            this._url = url;
        }


        public String getUsername()
        {
            return _username;
        }


        public void setUsername(String username)
        {
            this._username = username;
        }


        public String getPassword()
        {
            return _password;
        }


        public void setPassword(String password)
        {
            this._password = password;
        }


        public boolean isLocalRepository()
        {
            return _localRepository;
        }


        public void setLocalRepository(boolean localRepository)
        {
            this._localRepository = localRepository;
        }


        public boolean isReadOnly()
        {
            return _readOnly;
        }


        public void setReadOnly(boolean readOnly)
        {
            this._readOnly = readOnly;
        }
    }
}
