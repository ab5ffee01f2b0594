/*
 * Keeps a process-wide registry of growable URL class loaders keyed by name, and finds module jars
 * and class locations for them. Callers reach the single instance through getInstance; overloads
 * without a key use DEFAULT_CLASSLOADER_KEY, and the three-argument getClassLoader creates or
 * extends the cached loader. A jar-protocol URL added to such a loader is first copied out of its
 * enclosing jar into a temporary directory by extractNestedJar, which records the copy in
 * _extractedPaths for reuse and for cleanup in finalize. getModuleJars gathers candidate jar URLs
 * from several locations, and getLatestJar picks the one whose file-name suffix holds the highest
 * version.
 */
package com.oracle.cie.gdr.nio;

import com.oracle.cie.common.Version;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.net.URLClassLoader;
import java.net.URLDecoder;
import java.net.URLStreamHandlerFactory;
import java.nio.file.DirectoryStream;
import java.nio.file.FileSystem;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

public class NioClassLoaderService
{
    /**
     * Cache key used by every overload that takes no key.
     */
    public static final String DEFAULT_CLASSLOADER_KEY = "DEFAULT";
    
    private static final Logger _log = Logger.getLogger(NioClassLoaderService.class.getName());
    private static NioClassLoaderService _instance;

    private Map<String, ClassLoader> _classLoaderCache = new HashMap<>();
    /**
     * Copies made by extractNestedJar in this instance; a copy listed here is reused on the next
     * request for the same nested jar instead of being extracted again.
     */
    private List<Path> _extractedPaths = new ArrayList<>();

    public static synchronized NioClassLoaderService getInstance()
    {
        if (_instance == null)
            _instance = new NioClassLoaderService();
        return _instance;
    }

    private NioClassLoaderService()
    {

    }

    public ClassLoader getClassLoader()
    {
    	return getClassLoader((URL[])null);
    }
    
    public ClassLoader getClassLoader(String key)
    {
    	return getClassLoader(key, (URL[])null);
    }
    
    /**
     * A null URL becomes a null array, so the call only fetches or creates the loader without
     * adding anything.
     */
    public ClassLoader getClassLoader(URL url)
    {
    	return getClassLoader(url != null ? new URL[]{url} : null);
    }
    
    public ClassLoader getClassLoader(String key, URL url)
    {
    	return getClassLoader(key, url != null ? new URL[]{url} : null);
    }
    
    public synchronized ClassLoader getClassLoader(URL[] urls)
    {
    	return getClassLoader(DEFAULT_CLASSLOADER_KEY, urls);
    }
    
    public synchronized ClassLoader getClassLoader(String key, URL[] urls)
    {
        return getClassLoader(key, urls, NioClassLoaderService.class.getClassLoader());
    }
    
    /**
     * On a cache miss a new empty loader with the given parent is cached under the key, then the
     * URLs are added through addURLs so each passes through the nested-jar handling in addURL. On
     * a hit the parent argument is ignored, and URLs are appended only when the cached loader is
     * an UpdateableURLClassLoader; a loader of another type stored through setCacheClassLoader is
     * returned without them. The map is used here under the instance lock, while the plain cache
     * accessors below take no lock.
     */
    public synchronized ClassLoader getClassLoader(String key, URL[] urls, ClassLoader parentClassLoader)
    { 
        ClassLoader classLoader = getCachedClassLoader(key);

        if(classLoader == null) 
        {
        	UpdateableURLClassLoader cl = new UpdateableURLClassLoader(new URL[0], parentClassLoader);
            setCacheClassLoader(key, cl);
            if(urls != null && urls.length > 0)
            {
            	cl.addURLs(urls);
            }
            
            classLoader = cl;
        }
        else if ((urls != null && urls.length > 0) && classLoader instanceof UpdateableURLClassLoader) {
        	((UpdateableURLClassLoader)classLoader).addURLs(urls);
        }
       
        return classLoader;
    }
    
    public void clearCachedClassLoader()
    {
    	clearCachedClassLoader(DEFAULT_CLASSLOADER_KEY);
    }
    
    /**
     * Only drops the map entry; the loader itself is not closed here.
     */
    public void clearCachedClassLoader(String key)
    {
    	_classLoaderCache.remove(key);
    }
    
    public boolean hasClassLoader(String key)
    {
    	return _classLoaderCache.containsKey(key);
    }
    
    public ClassLoader getCachedClassLoader(String key)
    {
        return _classLoaderCache.get(key);
    }
    
    public void setCacheClassLoader(String key, ClassLoader classLoader)
    {
    	_classLoaderCache.put(key, classLoader);
    }
    
    /**
     * Uses the default loader, creating it if absent. A found class is loaded as a side effect;
     * only ClassNotFoundException maps to false, other linkage errors propagate.
     */
    public boolean isClassLoaded(String className) 
    {
    	return isClassLoaded(className, getClassLoader());
    }
    
    /**
     * The key comes first here, whereas the overload taking a ClassLoader takes the class name
     * first.
     */
    public boolean isClassLoaded(String key, String className)
    {
    	return isClassLoaded(className, getClassLoader(key));
    }

    public boolean isClassLoaded(String className, ClassLoader classloader)
    {
        if (className == null || classloader == null)
            return false;

        try
        {
            classloader.loadClass(className);
            return true;
        }
        catch (ClassNotFoundException e)
        {
            return false;
        }
    }
    
    /**
     * Each URL's file part goes through getModuleVersion; URLs with no version suffix, or whose
     * suffix throws while being parsed into a Version, are skipped. A later URL replaces the pick
     * only when its version compares strictly greater, so the earliest of equal versions wins; a
     * null or empty list, or one with nothing parseable, gives null.
     */
    public URL getLatestJar (List<URL> modules)
    {
        URL latestJar = null;
        if (modules != null && modules.size() > 0)
        {
            Version latestVersion = null;
            for (URL url : modules)
            {
                String version = getModuleVersion(url.getFile());
                if (version != null && version.trim().length() > 0)
                {
                    try
                    {
                        Version v = new Version(version);
                        if (latestJar == null || v.compareTo(latestVersion) > 0)
                        {
                            latestJar = url;
                            latestVersion = v;
                        }
                    }
                    catch (Exception e)
                    {
                        _log.fine("Unable to parse version from gpr jar " + url);
                    }
                }
            }
        }
        return latestJar;
    }

    /**
     * Takes the text between the last underscore and the last dot. For "mod_1.2.jar" index1 is 4
     * and index2 is 7, giving "1.2"; "mod.jar" has no underscore and "mod_.jar" has nothing
     * between the two, so both give null.
     */
    public String getModuleVersion (String name)
    {
        if  (name!= null && name.length() > 0)
        {
            int index1 = name.lastIndexOf('_') + 1;
            int index2 = name.lastIndexOf('.');
            if (index1 > 0 && index2 > index1)
            {
                return name.substring(index1, index2);
            }
        }
        return null;
    }
    
    public List<URL> getModuleJars (Path dir, String modulePrefix) throws MalformedURLException
    {
        return getModuleJars(dir, modulePrefix, (Class)null);
    }
    
    public List<URL> getModuleJars (Path dir, String modulePrefix, Class locatorClazz) throws MalformedURLException
    {
        return getModuleJars(DEFAULT_CLASSLOADER_KEY, dir, modulePrefix, null, locatorClazz);
    }    

    public List<URL> getModuleJars (Path dir, String modulePrefix, String version) throws MalformedURLException
    {
        return getModuleJars(DEFAULT_CLASSLOADER_KEY, dir, modulePrefix, version);
    } 
    
    public List<URL> getModuleJars (String key, Path dir, String modulePrefix, String version) throws MalformedURLException
    {
        return getModuleJars(key, dir, modulePrefix, version, null);
    }

    /**
     * Searches, in order, the directory holding the located class file or jar, the working
     * directory from user.dir, the top-level entries of the located jar itself, and finally dir. A
     * name matches when it starts with modulePrefix immediately followed by version, if given, and
     * ends with ".jar"; with "mod_" and "1.2", both "mod_1.2.jar" and "mod_1.20.jar" match.
     * Directory scans skip URLs already collected, but entries found inside the jar are added
     * without that check.
     */
    public List<URL> getModuleJars (String key, Path dir, String modulePrefix, final String version, Class locatorClazz) throws MalformedURLException
    {
        final List<URL> modules = new ArrayList<>();
        
        final DirectoryStream.Filter<Path> filter = new DirectoryStream.Filter<Path>()
        {
            @Override
            public boolean accept(Path entry) throws IOException
            {
                String name = entry.getFileName().toString();
                if (version != null) {
                    return name.startsWith(modulePrefix + version) && name.endsWith(".jar");
                }
                else {
                    return name.startsWith(modulePrefix) && name.endsWith(".jar");
                }
            }
        };

        Path userDir = NioHelper.getInstance().getPath(System.getProperty("user.dir"));
        // With a locator class, the keyed loader is fetched or created with the locator's own
        // loader as parent, which only takes effect if none is cached yet.
        Path myself = locatorClazz == null ? determineMyself(getClassLoader(key)) : locateClass(locatorClazz, getClassLoader(key, null, locatorClazz.getClassLoader()));
        // The located path must be an existing non-directory, a jar or a loose .class file; its
        // directory is skipped when it equals the working directory, which has its own scan next.
        if(myself != null && !Files.isDirectory(myself) && Files.exists(myself) && !userDir.equals(myself.getParent()))
            addMatchingModulesToList(myself.getParent(), filter, modules);
        if(Files.isDirectory(userDir))
            addMatchingModulesToList(userDir, filter, modules);
        
        // Only a located jar, not a .class file, is opened as a zip filesystem, and only its root
        // is listed, so jars in subfolders of it are not found.
        if (myself != null && Files.isRegularFile(myself) && !myself.getFileName().toString().toLowerCase().endsWith(".class"))
        {
            try
            {
                FileSystem fs = FileSystems.newFileSystem(NioHelper.getInstance().getInternalPath(myself), (ClassLoader) null);
                Path path = fs.getPath("/");
                try (DirectoryStream<Path> stream = Files.newDirectoryStream(path, filter))
                {
                    for(Path p : stream)
                    {
                        // Entries listed from the root print with a leading slash, giving a URL
                        // like jar:file:/x/app.jar!//mod_1.2.jar; extractNestedJar strips those
                        // leading slashes when choosing the extraction target.
                        URL url = new URL("jar:" + myself.toUri().toURL() + "!/" + p);
                        modules.add(url);
                    }
                }
                catch (IOException e)
                {
                    if(_log.isLoggable(Level.FINE))
                        _log.log(Level.FINE, "Error accessing " + path, e);
                }
            }
            catch (IOException e)
            {
                if(_log.isLoggable(Level.FINE))
                    _log.log(Level.FINE, "Error accessing myself " + myself, e);
            }
        }
        
        if(dir != null && Files.isDirectory(dir))
            addMatchingModulesToList(dir, filter, modules);
        
        return modules;
    }

    /**
     * An unreadable directory is logged at FINE and contributes nothing; a URL conversion failure
     * propagates as MalformedURLException.
     */
    private void addMatchingModulesToList(Path path, DirectoryStream.Filter<Path> filter, List<URL> modules) throws MalformedURLException
    {
        try (DirectoryStream<Path> stream = Files.newDirectoryStream(path, filter))
        {
            for(Path p : stream)
            {
                URL url = p.toUri().toURL();
                if(!modules.contains(url))
                    modules.add(url);
            }
        }
        catch (IOException e)
        {
            if(_log.isLoggable(Level.FINE))
                _log.log(Level.FINE, "Error accessing " + path, e);
        }
    }

    private Path determineMyself(ClassLoader classloader)
    {
        return locateClass(NioClassLoaderService.class, classloader);
    }
    
    public Path locateClass(Class clazz)
    {
    	return locateClass(clazz, getClassLoader());
    }
    
    public Path locateClass(String key, Class clazz)
    {
    	return locateClass(clazz, getClassLoader(key));
    }
    
    public Path locateClass(Class clazz, ClassLoader classloader)
    {
        if (clazz != null)
        {
            return locateClass(clazz.getName(), classloader);
        }

        return null;
    }
    
    public Path locateClass(String className)
    {
    	return locateClass(className, getClassLoader());
    }
    
    public Path locateClass(String key, String className)
    {
    	return locateClass(className, getClassLoader(key));
    }

    /**
     * A dotted name such as a.b.C becomes the resource a/b/C.class, while a name already ending in
     * .class is looked up as given. A file URL yields the path of the .class file itself, a jar
     * URL the path of the enclosing jar; any other protocol, a missing resource or a parse failure
     * yields null.
     */
    public Path locateClass(String className, ClassLoader classloader)
    {
        if (className != null && classloader != null)
        {
            try
            {
                URL classResource = classloader.getResource(className.endsWith(".class") ? className : className.replace('.', '/') + ".class");
                if (classResource == null)
                {
                    if (_log.isLoggable(Level.FINE))
                        _log.fine("Unable to locate class " + className);
                    return null;
                }
                String fileComponent = classResource.getFile();
                if (classResource.getProtocol().equals("file"))
                {
                    return NioHelper.getInstance().getPath(classResource.toURI());
                }
                else if (classResource.getProtocol().equals("jar"))
                {
                    // For jar:file:/opt/app.jar!/a/b/C.class the file part is
                    // file:/opt/app.jar!/a/b/C.class, and cutting at the last "!" leaves
                    // file:/opt/app.jar.
                    int classSeparatorIndex = fileComponent.lastIndexOf("!");
                    if (classSeparatorIndex != -1)
                    {
                        fileComponent = fileComponent.substring(0, classSeparatorIndex);
                    }
                    // URLDecoder turns '+' into a space, so literal plus signs are escaped first
                    // to survive decoding; a directory named c++ stays c++.
                    fileComponent = fileComponent.replaceAll("\\+", "%2B");
                    if (!fileComponent.startsWith("file:"))
                    {
                        fileComponent = "file:" + fileComponent;
                    }
                    return NioHelper.getInstance().getPath(new URI(URLDecoder.decode(fileComponent, "UTF-8")));
                }
            }
            catch (UnsupportedEncodingException | URISyntaxException e)
            {
                if (_log.isLoggable(Level.FINE))
                    _log.fine(e.getMessage());
            }
        }

        return null;
    }

    /**
     * Splits a jar URL at its first "!/" into the outer jar and the entry name, opens the outer
     * jar as a zip filesystem and copies the entry to the same relative path under the directory
     * named by the SelfExtractionTask.temp.directory property, or java.io.tmpdir when that is
     * unset or empty. Returns the copy's file URL, the input unchanged when it is not a jar URL or
     * has no "!/", and null when opening or copying fails.
     */
    private URL extractNestedJar(URL jarUrl)
    {
        String url = jarUrl.toString();
        if (url.startsWith("jar:"))
        {
            url = url.substring(4);
            int index = url.indexOf("!/");
            if (index > -1)
            {
                String nestedJar = url.substring(index + 2);
                Path path;
                url = url.substring(0, index);
                try
                {
                    path = NioHelper.getInstance().getPath(new URI(url));
                }
                catch (URISyntaxException e)
                {
                    if (_log.isLoggable(Level.WARNING))
                        _log.log(Level.WARNING, "Error creating URI.", e);
                    // When the outer part is not a valid URI, a "file:" prefix is dropped and the
                    // rest is used as a plain path.
                    if (url.startsWith("file:"))
                    {
                        url = url.substring(5);
                    }
                    path = NioHelper.getInstance().getPath(url);
                }
                URL newUrl = null;
                try (FileSystem fs = FileSystems.newFileSystem(NioHelper.getInstance().getInternalPath(path), (ClassLoader) null))
                {
                    Path nestedJarPath = fs.getPath(nestedJar);
                    String extractDir = System.getProperty("SelfExtractionTask.temp.directory");
                    if (extractDir == null || extractDir.length() < 1)
                    {
                        extractDir = System.getProperty("java.io.tmpdir");
                    }
                    Path dir = NioHelper.getInstance().getPath(extractDir);
                    Path dest = dir.resolve(nestedJar.replaceFirst("^/+", ""));
                    // A file already at the target that this instance did not extract is deleted
                    // and replaced, since Files.copy without options refuses to overwrite; one it
                    // did extract is reused as is.
                    if (Files.exists(dest) && !_extractedPaths.contains(dest))
                    {
                        Files.delete(dest);
                    }
                    if (!Files.exists(dest))
                    {
                        Files.createDirectories(dest.getParent());
                        //extract the jar
                        Files.copy(nestedJarPath, dest);
                        //delete at exit
                        NioDeleteOnExitHook.add(dest);
                        _extractedPaths.add(dest);
                    }
                    newUrl = dest.toUri().toURL();
                }
                catch (IOException e)
                {
                    if (_log.isLoggable(Level.WARNING))
                        _log.log(Level.WARNING, "Error extracting nexted jar!", e);
                }
                return newUrl;
            }
            else
            {
                return jarUrl;
            }
        }
        else
        {
            return jarUrl;
        }
    }

    /**
     * Clears the cache and deletes each extracted copy still on disk, handing any copy that cannot
     * be deleted to NioDeleteOnExitHook.add instead.
     */
    @Override
    protected void finalize() throws Throwable
    {
        super.finalize();

        if (_classLoaderCache != null && !_classLoaderCache.isEmpty())
            _classLoaderCache.clear();

        if (_extractedPaths != null)
        {
            for (Path f : _extractedPaths)
            {
                if (f != null && Files.exists(f))
                {
                    try
                    {
                        Files.delete(f);
                    }
                    catch (IOException e)
                    {
                        NioDeleteOnExitHook.add(f);
                    }
                }
            }
        }
    }


    /**
     * Inner rather than static so addURL can call the enclosing instance's extractNestedJar, which
     * records copies in that instance's _extractedPaths; addURL is widened to public here.
     */
    private class UpdateableURLClassLoader extends URLClassLoader
    {
    	public UpdateableURLClassLoader(URL[] urls)
    	{
    		super(urls);
    	}
    	
    	public UpdateableURLClassLoader(URL[] urls, ClassLoader parent)
    	{
    		super(urls, parent);
    	}
    	
    	public UpdateableURLClassLoader(URL[] urls, ClassLoader parent, URLStreamHandlerFactory factory)
    	{
    		super(urls, parent, factory);
    	}
    	
		/**
		 * Null URLs are ignored; jar URLs are replaced by the file URL of their extracted copy and
		 * dropped when extraction returns null; other URLs go straight onto the class path.
		 */
		@Override
		public void addURL(URL url) 
		{
			if(_log.isLoggable(Level.FINE))
	            _log.fine("Adding url to classpath " + url);
			if(url != null) 	
			{
				if("jar".equals(url.getProtocol()))
				{
					URL newUrl = extractNestedJar(url);
					if(newUrl != null)
		            {
		            	super.addURL(newUrl);
		            }
				}
				else
				{
					super.addURL(url);
				}
			}

		}
		
	    /**
	     * Adds in array order, skipping a null array and null entries.
	     */
	    public void addURLs(URL[] urls)
	    {
	    	if(urls != null)
	    	{
	    		for(URL url : urls)
	    		{
	    			if(url != null)
	    			{
	    				addURL(url);
	    			}
	    		}
	    	}
	    }
    }


}
