package com.oracle.cie.repository.common.config;

import com.oracle.cie.common.util.StringUtil;
import com.oracle.cie.repository.common.exceptions.RepositoryCommonException;
import com.oracle.cie.rest.Repository;
import com.oracle.cie.rest.RepositoryType;
import com.oracle.cie.rest.RestException;
import com.oracle.cie.rest.RestFactory;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

/**
 * Contains the common configuration options required by clients
 * of the Artifact Repository client libraries.
 */
public class RepoCommonConfig
{
    public static final String PROPERTIES_FILE_LOCATION = "PROPERTIES_FILE_LOCATION";

    protected Properties _properties;

    protected File _repoBaseDir = null;

    protected List<Repository> _remoteRepositories = null;
    protected Repository _cacheRepository = null;

    
    /**
     * Creates a new RepoCommonConfig object from the passed in settings.
     * 
     * @param repo A repository name.
     * @param repoURL A repository URL.
     * @param cacheRepo
     * @param properties
     * @param repoBaseDir
     * @param username
     * @param password
     * 
     * @return A new RepoCommonConfig object from the passed in settings.
     * 
     * @throws RestException
     * @throws RepositoryCommonException
     */
    public static RepoCommonConfig createRepoCommonConfig(String repo, String repoURL, String cacheRepo, Properties properties, File repoBaseDir, 
                                                            String username, String password)
        throws RestException, RepositoryCommonException
    {
        // A null map here leads to a null remote repository list.
        Map<String, String> repoMap = getRepoMap(repo, repoURL);

        return createRepoCommonConfig(repoMap, cacheRepo, properties, repoBaseDir, username, password);
    }


    /**
     * Returns null when both arguments are null or blank. A non-blank repo name takes priority and
     * maps to repoURL, with null turned into "". Otherwise each comma-separated URL is keyed by
     * its last path segment.
     */
    protected static Map<String, String> getRepoMap(String repo, String repoURL)
    {
        Map<String,String> repoMap = null;
        if( !StringUtil.isNullOrEmpty(repo, true) )
        {
            if( repoURL == null )
                repoURL = "";

            repoMap = new LinkedHashMap<String, String>();
            repoMap.put(repo, repoURL);
        }
        else if( !StringUtil.isNullOrEmpty(repoURL, true) )
        {
            repoMap = new LinkedHashMap<String, String>();
            for( String url : repoURL.split(",") )
            {
                // strip trailing /
                url = url.trim();
                while( url.endsWith("/") )
                {
                    url = url.substring(0, url.length() - 1);
                }

                String repoName = url.substring(url.lastIndexOf("/")+1);
                // When two different URLs end in the same segment, the later one is keyed by its
                // full URL, so the earlier entry is kept. The same URL given twice just overwrites
                // its own entry.
                if( repoMap.containsKey(repoName) && !repoMap.get(repoName).equals(url) )
                    repoName = url;
                repoMap.put(repoName, url);
            }
        }

        return repoMap;
    }


    /**
     * Creates a RepoCommonConfig object from the passed in settings.
     *
     * @param repoMap A mapping of repository names to URLs.
     * @param cacheRepo The location of the local cache repository.  (can be null)
     * @param properties User properties.
     * @param repoBaseDir The base directory to initialize the repository cache files in.
     * @param username The repository user name.
     * @param password The repository password.
     *
     * @return A RepoCommonConfig object from the passed in settings.
     *
     * @throws RestException
     * @throws RepositoryCommonException
     */
    public static RepoCommonConfig createRepoCommonConfig(Map<String, String> repoMap, String cacheRepo, Properties properties, File repoBaseDir, String username, String password)
        throws RestException, RepositoryCommonException
    {
        return createRepoCommonConfig(getRemoteRepositoriesFromRepoMap(repoMap, username, password), getCacheRepoFile(cacheRepo), properties, repoBaseDir);
    }


    /**
     * Returns null for a null or empty map. The LinkedHashMap from getRepoMap keeps the list in
     * the order the names were given. An entry with a blank URL is looked up by name only.
     */
    protected static List<Repository> getRemoteRepositoriesFromRepoMap(Map<String, String> repoMap, String username, String password)
    {
        List<Repository> remoteRepositories = null;
        if( repoMap != null && !repoMap.isEmpty() )
        {
            remoteRepositories = new ArrayList<Repository>();
            for( String repo : repoMap.keySet() )
            {
                String repoURL = repoMap.get(repo);
                if( !StringUtil.isNullOrEmpty(repoURL, true) )
                    remoteRepositories.add(RestFactory.getRepository(repo, RepositoryType.LOCAL, repoURL, repo, username, password));
                else
                    remoteRepositories.add(RestFactory.getRepository(repo, username, password));
            }
        }

        return remoteRepositories;
    }


    /**
     * Null or blank input gives null, which leaves the default cache repository unchanged.
     */
    protected static File getCacheRepoFile(String cacheRepo)
    {
        File cacheRepoFile = null;
        if( !StringUtil.isNullOrEmpty(cacheRepo, true) )
            cacheRepoFile = new File(cacheRepo);
        
        return cacheRepoFile;
    }


    /**
     * Creates a new RepoCommonConfig object from the passed in settings.
     * 
     * @param remoteRepositories List of remote repositories
     * @param cacheRepo Location of the local cache repository.
     * @param propertiesFile A properties file to load.
     * @param repoBaseDir The base directory to initialize the repository cache files in.
     * 
     * @return A new RepoCommonConfig object from the passed in settings.
     * 
     * @throws RestException
     * @throws RepositoryCommonException
     */
    public static RepoCommonConfig createRepoCommonConfig(List<Repository> remoteRepositories, String cacheRepo, File propertiesFile, File repoBaseDir)
        throws RestException, RepositoryCommonException
    {
        File cacheRepoFile = null;
        if( !StringUtil.isNullOrEmpty(cacheRepo, true) )
            cacheRepoFile = new File(cacheRepo);

        return createRepoCommonConfig(remoteRepositories, cacheRepoFile, propertiesFile, repoBaseDir);
    }


    /**
     * Creates a new RepoCommonConfig object from the passed in settings.
     * 
     * @param remoteRepositories List of remote repositories
     * @param cacheRepo Local cache repository.
     * @param propertiesFile A properties file to load.
     * @param repoBaseDir The base directory to initialize the repository cache files in.
     * @return A new RepoCommonConfig object from the passed in settings.
     * 
     * @throws RestException
     * @throws RepositoryCommonException
     */
    public static RepoCommonConfig createRepoCommonConfig(List<Repository> remoteRepositories, File cacheRepo, File propertiesFile, File repoBaseDir)
        throws RestException, RepositoryCommonException
    {
        try
        {
            return createRepoCommonConfig(remoteRepositories, cacheRepo, loadProperties(propertiesFile), repoBaseDir);
        }
        catch( IOException e )
        {
            throw new RepositoryCommonException(e);
        }
    }


    /**
     * Creates a new RepoCommonConfig object from the passed in settings.
     * 
     * @param remoteRepositories List of remote repositories.
     * @param cacheRepo The cache repository.
     * @param properties User properties.
     * @param repoBaseDir The base directory to initialize the repository cache files in.
     * 
     * @return A new RepoCommonConfig object from the passed in settings.
     * 
     * @throws RestException
     * @throws RepositoryCommonException
     */
    public static RepoCommonConfig createRepoCommonConfig(List<Repository> remoteRepositories, File cacheRepo, Properties properties, File repoBaseDir) 
        throws RestException, RepositoryCommonException
    {
        // The cache location is stored in the shared RestFactory handler config, so it affects
        // every config built afterwards, not just this one.
        if( cacheRepo != null )
            RestFactory.getRestHandlerConfig().setDefaultCacheRepository(cacheRepo);

        // The cache repository is always read back from the handler config, so a null cacheRepo
        // falls back to whatever default is already set there.
        return new RepoCommonConfig(remoteRepositories, RestFactory.getRestHandlerConfig().getDefaultCacheRepository(), properties, repoBaseDir);
    }


    /**
     * Loads a Properties object from the passed in file.
     * 
     * @param propertiesFile
     * 
     * @return A Properties object from the passed in file.
     * 
     * @throws IOException
     */
    public static Properties loadProperties(File propertiesFile)
        throws IOException
    {
        // A null file gives an empty Properties. A path that is missing or is a directory throws
        // FileNotFoundException rather than silently giving an empty result.
        Properties properties = new Properties();
        if( propertiesFile != null )
        {
            if(!propertiesFile.exists() || !propertiesFile.isFile())
                throw new FileNotFoundException("File not found: " + propertiesFile.getAbsolutePath());
            
            FileInputStream fin = null;
            try
            {
                fin = new FileInputStream(propertiesFile);
                properties.load(fin);
            }
            finally
            {
                // A failure while closing is swallowed so that it cannot hide an exception thrown
                // by load.
                if( fin != null )
                {
                    try
                    {
                        fin.close();
                    }
                    catch( IOException e )
                    {
                        // Ignore
                    }
                }
            }
        }

        return properties;
    }


    /**
     * The given properties are copied, so later changes to the caller's object are not seen.
     * Without a cache repository the constructor throws.
     */
    public RepoCommonConfig(List<Repository> remoteRepositories, Repository cacheRepository, Properties properties, File repoBaseDir)
        throws RepositoryCommonException
    {
        _remoteRepositories = remoteRepositories;

        if( cacheRepository == null )
            throw new RepositoryCommonException("The cache repo must be specified.");
        
        _cacheRepository = cacheRepository;
        _properties = new Properties();
        if( properties != null )
        {
            _properties.putAll(properties);
        }
        // Set after the copy, so this key always reflects the cache repository and overrides any
        // user value.
        _properties.setProperty("LOCAL_CACHE_REPOSITORY", _cacheRepository.getCacheLocation().getAbsolutePath());

        // The relative default resolves against the process working directory.
        _repoBaseDir = (repoBaseDir != null ? repoBaseDir : new File("target/repo-base-dir"));
    }


    public List<Repository> getRemoteRepositories()
    {
        return _remoteRepositories;
    }


    /**
     * When first is true the repository is put at index 0, ahead of all existing remotes. A null
     * repository is ignored.
     */
    public void addRemoteRepository(Repository repository, boolean first)
    {
        if( repository != null )
        {
            if( _remoteRepositories == null )
                _remoteRepositories = new ArrayList<Repository>();
            if( first )
                _remoteRepositories.add(0, repository);
            else    
                _remoteRepositories.add(repository);
        }
    }

    public Repository getCacheRepository()
    {
        return _cacheRepository;
    }

    /**
     * The cache repository always comes first, followed by the remote repositories in list order.
     */
    public Repository[] getRepositories()
    {
        Collection<Repository> repositories = new ArrayList<Repository>();
        if( _cacheRepository != null )
            repositories.add(_cacheRepository);
        if( _remoteRepositories != null )
            repositories.addAll(_remoteRepositories);

        return repositories.toArray(new Repository[repositories.size()]);
    }


    public File getRepoBaseDir()
    {
        return getRepoBaseDir(true);
    }


    public File getRepoBaseDir(boolean mkdirs)
    {
        // Directories are created on every call with mkdirs true. A failure to create them is not
        // reported.
        if( mkdirs )
            _repoBaseDir.mkdirs();
        return _repoBaseDir;
    }


    public void setRepoBaseDir(File repoBaseDir)
    {
        this._repoBaseDir = repoBaseDir;
    }


    public void setProperty(String key, String value)
    {
        // A null or empty key is ignored. A null value removes the key.
        if( StringUtil.isNullOrEmpty(key) )
            return;
        
        if( value == null ) 
            _properties.remove(key);
        else
            _properties.setProperty(key, value);
    }
    
    
    public String getProperty(String key)
    {
        return getProperty(key, null);
    }


    public String getProperty(String key, String defaultValue)
    {
        // A blank key gives the default, or "" when there is none. Otherwise a found value is
        // trimmed and a missing one gives the default, which may be null.
        if( StringUtil.isNullOrEmpty(key, true) )
            return (defaultValue != null ? defaultValue : "");
        
        String value = _properties.getProperty(key);
        if( value != null )
            value = value.trim();
        else
            value = defaultValue;
        return value;
    }


    public String getRepoUsername()
    {
        // The credentials come only from the first remote repository, which may be one inserted at
        // index 0 by addRemoteRepository.
        List<Repository> remoteRepos = getRemoteRepositories();
        if( remoteRepos != null && !remoteRepos.isEmpty() ) {
            Repository repo = remoteRepos.get(0);
            return repo.getUsername();
        }
        return null;
    }
    
    public String getRepoPassword() {
        List<Repository> remoteRepos = getRemoteRepositories();
        if( remoteRepos != null && !remoteRepos.isEmpty() ) {
            Repository repo = remoteRepos.get(0);
            return repo.getPassword();
        }
        return null;
    }
    

    public String getProperty(String key, boolean required)
        throws RepositoryCommonException
    {
        String value = getProperty(key);
        if( required && StringUtil.isNullOrEmpty(value) )
            throw new RepositoryCommonException("The required property value was null or empty:" + key);
        return value;
    }

    
    public boolean hasProperty(String key)
    {
        String value = getProperty(key);
        return !StringUtil.isNullOrEmpty(value, true);
    }


    public void store(OutputStream out, String comments)
        throws IOException, RepositoryCommonException
    {
        if( _properties != null )
            _properties.store(out, comments);
    }


    public Properties getProperties()
    {
        return _properties;
    }
    
    /**
     * Returns null, not an empty map, when regex is null or nothing matches. The regex must match
     * the whole name, as String.matches requires.
     */
    public Map<String,String> getProperties(String regex)
    {
        Map<String,String> propMap = null;
        if( regex != null )
        {
            Properties properties = getProperties();
            for( String name : properties.stringPropertyNames() )
            {
                if( name.matches(regex) )
                {
                    if( propMap == null )
                        propMap = new HashMap<String, String>();
                    String value = properties.getProperty(name);
                    if( value != null )
                        value = value.trim();
                    propMap.put(name, value);
                }
            }
        }
        
        return propMap;
    }


    public void configureAuxLocalRepos(String auxLocalRepos, String readOnlyLocalRepos) {
        List<String> auxLocalReposList = new ArrayList<String>();
        if( !StringUtil.isNullOrEmpty(auxLocalRepos, true) ) {
            // Each entry is trimmed but not checked for blanks, so "a,,b" yields an empty entry.
            for( String auxRepo : auxLocalRepos.split(",") ) {
                auxLocalReposList.add(auxRepo.trim());
            }
        }
        List<String> readOnlyLocalReposList = new ArrayList<String>();
        if( !StringUtil.isNullOrEmpty(readOnlyLocalRepos, true) ) {
            for( String readOnlyLocalRepo : readOnlyLocalRepos.split(",") ) {
                // Read-only repositories are also added to the list of local repositories. A
                // repository named in both arguments is therefore created twice.
                auxLocalReposList.add(readOnlyLocalRepo.trim());
                readOnlyLocalReposList.add(readOnlyLocalRepo.trim());
            }
        }
        // Each repository is inserted at index 0, so the last one processed ends up first in the
        // list. With aux "a,b" and read-only "c", the order becomes c, b, a, followed by the
        // earlier remotes.
        for( String auxRepo : auxLocalReposList ) {
            Repository repository = RestFactory.getRepository(null, auxRepo, null, null);
            repository.setLocalRepository(true);
            if( readOnlyLocalReposList.contains(auxRepo) ) {
                repository.setReadOnly(true);
            }
            addRemoteRepository(repository, true);
        }
    }
}
