package com.oracle.cie.gdr.helpers;

import com.oracle.cie.common.dao.DataHandlerException;
import com.oracle.cie.common.dao.DataHandlerSpi;
import com.oracle.cie.common.dao.IDataHandler;
import com.oracle.cie.common.dao.IDataHandlerWrapper;
import com.oracle.cie.common.services.ClassLoaderService;
import com.oracle.cie.common.util.StringUtil;
import com.oracle.cie.gdr.nio.NioHelper;
import com.oracle.cie.gdr.services.FileLocatorService;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLConnection;
import java.nio.ByteBuffer;
import java.nio.channels.Channels;
import java.nio.channels.ReadableByteChannel;
import java.nio.channels.SeekableByteChannel;
import java.nio.channels.WritableByteChannel;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.AccessController;
import java.security.PrivilegedActionException;
import java.security.PrivilegedExceptionAction;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.MissingResourceException;
import java.util.PropertyResourceBundle;
import java.util.ResourceBundle;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * This abstract class can be used to help with all of the common functions involved in working with
 * metadata.  These functions relate to the parsing of metadata files, as well as the saving of metadata
 * files.
 */
public abstract class DaoHelper<T extends IDataHandlerWrapper> {
    private final static Logger _log = Logger.getLogger(DaoHelper.class.getName());
    
	private Class<T> _wrapperClass = null;
	/**
	 * The key under which the class loader used to load resource bundles is cached in the ClassLoaderService.
	 */
	public static final String RESOURCE_CLASSLOADER_KEY = "DaoHelper.resource.class.loader";

	private Map<ResourceBundleCacheKey, ResourceBundle> _resourceBundleCache = new HashMap<>();

	/**
	 * The "prod" directory for the metadata
	 */
	public static final String PROD_DIR = "prod";
	/**
	 * The "dev" directory for the metadata
	 */
	public static final String DEV_DIR = "dev";
	/**
	 * The "look-aside" directory for the metadata, which is an additional location where metadata may exist
	 */
	public static final String LOOKASIDE_DIR = "look-aside";
	/**
	 * The property used to specify the look-aside directory to search in for metadata files.  This will override
	 * the "look-aside" directory under the metadata root.
	 */
	public static final String LOOKASIDE_HOME_PROPERTY = "LOOKASIDE_HOME";
	/**
	 * The property used to specify the comma-separated subdirectories of the look-aside directory which should be
	 * searched for metadata files.  The look-aside directory is only used when this is set.
	 */
	public static final String LOOKASIDE_DIRS_PROPERTY = "LOOKASIDE_DIRS";

    protected ClassLoader _classLoader;
	/**
	 * The protected constructor used to establish a new DaoHelper
	 * @param wrapperClass The wrapper class which will be used to wrap the data handler
	 */
	protected DaoHelper(Class<T> wrapperClass)
	{
        this(wrapperClass, null);
	}

    protected DaoHelper(Class<T> wrapperClass, ClassLoader classLoader)
    {
        _wrapperClass = wrapperClass;
        // A null loader falls back to the loader that loaded DaoHelper, so _classLoader is
        // non-null after construction. getClassLoader repeats the fallback in case a subclass sets
        // the field to null later.
        _classLoader = classLoader != null ? classLoader : DaoHelper.class.getClassLoader();
    }

	public abstract String getNamespace();
	public abstract String getRootElement();
	public abstract String getPath();
	public DataHandlerSpi getDataHandlerProvider() {
		// The data handler provider is looked up through this helper's class loader on every call.
		return DataHandlerSpi.getDataHandlerProvider(getClassLoader());
	}

    public ClassLoader getClassLoader() {
        return _classLoader == null ? DaoHelper.class.getClassLoader() : _classLoader;
    }

    public IDataHandler parse(File file) throws IOException, DataHandlerException {

        if(_log.isLoggable(Level.FINER)) {
            _log.finer("Parsing file "+file);
        }

        // The log line above runs before this null check, so a null file is logged before it is
        // rejected.
        if(file == null) {
            throw new NullPointerException("The file specified was null.");
        }

        return parse(NioHelper.getInstance().getPath(file));

    }

    public IDataHandler parse(Path path) throws IOException, DataHandlerException {

        if(_log.isLoggable(Level.FINER)) {
            _log.finer("Parsing "+path);
        }

        if(path == null) {
            throw new NullPointerException("The path specified was null.");
        }

        // The existence check runs first so a missing path gives a FileNotFoundException that
        // names it. Other read errors are rewrapped with the path included.
        if(!Files.exists(path)) {
            throw new FileNotFoundException("The path specified did not exist "+path);
        }

        try(InputStream is = Files.newInputStream(path)) {
            return parse(is);
        } catch (IOException e) {
            throw new IOException("Failed to parse path "+path,e);
        }

    }

    public IDataHandler parse(InputStream is) throws IOException, DataHandlerException {
        return getDataHandlerProvider().create(getNamespace(), getRootElement(), is, this.getClassLoader());
    }

    public IDataHandler parse(ReadableByteChannel channel) throws IOException, DataHandlerException {
        // The channel is wrapped as a stream, not copied. It is read as it is and is never closed
        // here.
        return parse(Channels.newInputStream(channel));
    }

    public IDataHandler parse(String xml) throws DataHandlerException {
        return getDataHandlerProvider().create(getNamespace(), getRootElement(), xml, this.getClassLoader());
    }

    public IDataHandler parseJson(File file) throws IOException, DataHandlerException {

        if(_log.isLoggable(Level.FINER)) {
            _log.finer("Parsing file "+file);
        }

        if(file == null) {
            throw new NullPointerException("The file specified was null.");
        }

        // This method checks that the file exists here as well as in the Path overload, while
        // parse(File) leaves that check to the Path overload.
        if(!file.exists()) {
            throw new FileNotFoundException("The file specified did not exist "+file);
        }

        return parseJson(NioHelper.getInstance().getPath(file));

    }

    public IDataHandler parseJson(Path path) throws IOException, DataHandlerException {

        if(_log.isLoggable(Level.FINER)) {
            _log.finer("Parsing "+path);
        }

        if(path == null) {
            throw new NullPointerException("The path specified was null.");
        }

        if(!Files.exists(path)) {
            throw new FileNotFoundException("The path specified did not exist "+path);
        }

        try(InputStream is = Files.newInputStream(path)) {
            return parseJson(is);
        } catch (IOException e) {
            throw new IOException("Failed to parse path " + path, e);
        }

    }

    public IDataHandler parseJson(InputStream is) throws IOException, DataHandlerException {
        return getDataHandlerProvider().createFromJson(getNamespace(), getRootElement(), is, this.getClassLoader());
    }

    public IDataHandler parseJson(ReadableByteChannel channel) throws IOException, DataHandlerException {
        return parseJson(Channels.newInputStream(channel));
    }

	/**
	 * Saves the specified wrapper to the specified file
	 * @param wrapper The wrapper instance containing the loaded metadata to save
	 * @param file The file which will be saved
	 * @exception DataHandlerException Thrown if an error occurs saving the document.
	 */
	public void save(T wrapper, File file) throws DataHandlerException {
		save(wrapper.getDataHandler(), file);
	}

	/**
	 * Saves the specified wrapper to the specified file
	 * @param wrapper The wrapper instance containing the loaded metadata to save
	 * @param path The path which will be saved
	 * @exception DataHandlerException Thrown if an error occurs saving the document.
	 */
	public void save(T wrapper, Path path) throws DataHandlerException {
		save(wrapper.getDataHandler(), path);
	}

    /**
     * Saves the specified data handler to the specified file
     * @param dataHandler The data handler containing the loaded metadata to save
     * @param file The file which will be saved
     * @exception DataHandlerException Thrown if an error occurs saving the document.
     */
	public void save(IDataHandler dataHandler, File file) throws DataHandlerException {
        save(dataHandler, NioHelper.getInstance().getPath(file));
	}

    /**
     * Saves the specified data handler to the specified file
     * @param dataHandler The data handler containing the loaded metadata to save
     * @param path The path which will be saved
     * @exception DataHandlerException Thrown if an error occurs saving the document.
     */
    public void save(IDataHandler dataHandler, Path path) throws DataHandlerException {
        // A null path is reported as a DataHandlerException, whereas the parse methods throw
        // NullPointerException.
        if(path == null) {
            throw new DataHandlerException("The path provided was null.");
        }

        Path parent = path.getParent();

        // Missing parent directories are created before the file is opened. A failure here is
        // wrapped in a DataHandlerException.
        if(parent != null && !Files.exists(parent)) {
            try {
                Files.createDirectories(parent);
            } catch (IOException e) {
                _log.log(Level.WARNING , "Failed to create directory " + parent, e);
                throw new DataHandlerException("Failed to create directory " + parent, e);
            }
        }

        // Opening the stream with the default options creates the file or truncates an existing
        // one. Both I/O and handler failures are logged and rewrapped with the path.
        try (OutputStream os = Files.newOutputStream(path)) {
            save(dataHandler, os);
        } catch (IOException | DataHandlerException e) {
            _log.log(Level.WARNING, "Failed to save to path " + path, e);
            throw new DataHandlerException("Failed to save to path " + path, e);
        }

    }

    public void save(T dao, OutputStream os) throws DataHandlerException {
        save(dao.getDataHandler(), os);
    }

    public void save(T dao, WritableByteChannel channel) throws DataHandlerException {
        save(dao.getDataHandler(), channel);
    }

    public void save(IDataHandler dataHandler, OutputStream os) throws DataHandlerException {
        dataHandler.save(os);
    }

    public void save(IDataHandler dataHandler, WritableByteChannel channel) throws DataHandlerException {
        // The channel is wrapped as a stream and left open. Closing it is up to the caller.
        save(dataHandler, Channels.newOutputStream(channel));
    }

    public void save(T dao, StringBuffer sb) throws DataHandlerException {
        save(dao.getDataHandler(), sb);
    }

    public void save(IDataHandler dataHandler, StringBuffer sb) throws DataHandlerException {
        dataHandler.save(sb);
    }

    public void save(T dao, RandomAccessFile randomAccessFile) throws DataHandlerException, IOException {
        save(dao.getDataHandler(), randomAccessFile);
    }

    public void save(T dao, SeekableByteChannel channel) throws DataHandlerException, IOException {
        save(dao.getDataHandler(), channel);
    }

    public void save(IDataHandler dataHandler, RandomAccessFile randomAccessFile) throws DataHandlerException, IOException {
        StringBuffer sb = new StringBuffer();
        dataHandler.save(sb);
        // The document is always written from the start of the file, whatever the current file
        // pointer was.
        randomAccessFile.seek(0);
        byte[] bytes = sb.toString().getBytes();
        randomAccessFile.write(bytes);
        // Setting the length after writing trims any leftover tail from a longer previous
        // document. Writing 300 bytes over a 500-byte file leaves a 300-byte file.
        randomAccessFile.setLength(bytes.length);
    }

    public void save(IDataHandler dataHandler, SeekableByteChannel channel) throws DataHandlerException, IOException {
        StringBuffer sb = new StringBuffer();
        dataHandler.save(sb);
        // Writing starts at position 0 so the new document replaces the old one, rather than being
        // appended after the current position.
        channel.position(0);
        ByteBuffer data = ByteBuffer.wrap(sb.toString().getBytes());
        int bytesWritten = channel.write(data);
        // The channel is truncated to the number of bytes this single write call reported, so any
        // longer earlier content beyond the new document is dropped and the channel ends exactly
        // where the write stopped.
        channel.truncate(bytesWritten);
    }

    public void saveJson(IDataHandler dataHandler, File file) throws DataHandlerException {
        saveJson(dataHandler, NioHelper.getInstance().getPath(file));
    }

    public void saveJson(IDataHandler dataHandler, Path path) throws DataHandlerException {
        if(path == null) {
            throw new DataHandlerException("The path provided was null.");
        }

        Path parent = path.getParent();

        if(parent != null && !Files.exists(parent)) {
            try {
                Files.createDirectories(parent);
            } catch (IOException e) {
                // Unlike save, this drops the underlying IOException and does not log the failure.
                throw new DataHandlerException("Failed to create directory " + parent);
            }
        }

        try (OutputStream os = Files.newOutputStream(path)) {
            saveJson(dataHandler, os);
        } catch (IOException | DataHandlerException e) {
            throw new DataHandlerException("Failed to save to path " + path, e);
        }
    }

    public void saveJson(T dao, File file) throws DataHandlerException {
        saveJson(dao.getDataHandler(), file);
    }

    public void saveJson(T dao, Path path) throws DataHandlerException {
        saveJson(dao.getDataHandler(), path);
    }

    public void saveJson(T dao, WritableByteChannel channel) throws DataHandlerException {
        saveJson(dao.getDataHandler(), channel);
    }

    public void saveJson(IDataHandler dataHandler, OutputStream os) throws DataHandlerException {
        dataHandler.saveJson(os);
    }

    public void saveJson(IDataHandler dataHandler, WritableByteChannel channel) throws DataHandlerException {
        saveJson(dataHandler, Channels.newOutputStream(channel));
    }

    public void saveJson(T dao, OutputStream os) throws DataHandlerException {
        saveJson(dao.getDataHandler(), os);
    }

	/**
	 * This method will be used to create the wrapper necessary to work with a newly created document
	 * @return The wrapper instance which can be used to work with the data handler for the metadata
	 * configuration file handled by this helper.
	 */
	public T getRootWrapper()
	{
		IDataHandler dataHandler = getDataHandlerProvider().create(getNamespace(), getRootElement(), getClassLoader());
		return getRootWrapper(dataHandler);
	}
	
	/**
	 * Reads the metadata configuration file and creates the wrapper which can be used to work with
	 * it.
	 * @param configPath The configuration path of the metadata file to be loaded
	 * @return The wrapper instance which can be used to work with the data handler for the metadata
	 * configuration file handled by this helper
	 * @throws IOException Thrown if an error occurrs reading the configuration file
	 * @throws DataHandlerException Thrown if an error occurrs creating the data handler
	 */
    public T getRootWrapper(File configPath) throws IOException, DataHandlerException {

        if(_log.isLoggable(Level.FINER)) {
            _log.finer("Creating root wrapper from file "+configPath);
        }

        return getRootWrapper(parse(configPath));

    }

    public T getRootWrapper(Path configPath) throws IOException, DataHandlerException {

        if(_log.isLoggable(Level.FINER)) {
            _log.finer("Creating root wrapper from path "+configPath);
        }

        return getRootWrapper(parse(configPath));

    }

    public T getRootWrapper(InputStream configStream) throws IOException, DataHandlerException {
        return getRootWrapper(parse(configStream));
    }

    public T getRootWrapper(ReadableByteChannel channel) throws IOException, DataHandlerException {
        return getRootWrapper(parse(channel));
    }

    public T getRootWrapper(String configString) throws DataHandlerException {
        return getRootWrapper(parse(configString));
    }

	public T getRootWrapper(RandomAccessFile rAccessFile) throws IOException, DataHandlerException {
		// A null argument is reported as an IOException, logged with throwing, and not as a
		// NullPointerException.
		if (rAccessFile == null) {
			IOException e = new IOException("RandomAccessFile provided was null.");
			_log.throwing(getClass().getName(), "getRootWrapper", e);
			throw e;
		}

		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		// Reading always restarts from the beginning of the file, whatever the file pointer was,
		// so the whole document is parsed.
		rAccessFile.seek(0);
		byte[] buf = new byte[1024];
		int len;
		while ((len = rAccessFile.read(buf)) != -1) {
			// Chunks of up to 1024 bytes are collected and turned into text with the platform
			// default charset once all of them are read.
			bos.write(buf, 0, len);
		}
		return getRootWrapper(parse(bos.toString()));
	}

	public T getRootWrapper(SeekableByteChannel channel) throws IOException, DataHandlerException {
		if (channel == null) {
			IOException e = new IOException("SeekableByteChannel provided was null.");
			_log.throwing(getClass().getName(), "getRootWrapper", e);
			throw e;
		}

		Charset utf8 = Charset.forName("UTF-8");
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		ByteBuffer buf = ByteBuffer.allocate(1024);
		int len;
		// The loop stops on the first read returning 0 as well as on -1, so a channel that has no
		// bytes ready yet ends the read early. Each 1024-byte chunk is flipped so it can be
		// collected, then cleared so it can be refilled.
		while ((len = channel.read(buf)) > 0) {
			buf.flip();
			// The chunks are collected and decoded as UTF-8 together, so a multi-byte character
			// split across two 1024-byte reads is decoded whole.
			bos.write(buf.array(), 0, buf.limit());
			buf.clear();
		}
		return getRootWrapper(parse(new String(bos.toByteArray(), utf8)));
	}

    /**
     * Builds the wrapper reflectively, so the wrapper class must have a public constructor that
     * takes a single IDataHandler. Any failure is logged and null is returned rather than thrown,
     * so every getRootWrapper overload can return null.
     */
    public T getRootWrapper(IDataHandler dataHandler) {
        try {
            Constructor<T> constructorT = _wrapperClass.getConstructor(new Class[]{IDataHandler.class});
            return constructorT.newInstance(dataHandler);
        } catch (Exception e) {
            _log.log(Level.WARNING, "Error creating wrapper class: "+_wrapperClass.getName(), e);
            return null;
        }
    }

    public T getRootWrapperFromJson(File configPath) throws IOException, DataHandlerException {

        if(_log.isLoggable(Level.FINER)) {
            _log.finer("Creating root wrapper from file "+configPath);
        }

        return getRootWrapper(parseJson(configPath));

    }

    public T getRootWrapperFromJson(Path configPath) throws IOException, DataHandlerException {

        if(_log.isLoggable(Level.FINER)) {
            _log.finer("Creating root wrapper from path "+configPath);
        }

        return getRootWrapper(parseJson(configPath));

    }

    public T getRootWrapperFromJson(InputStream configStream) throws IOException, DataHandlerException {
        return getRootWrapper(parseJson(configStream));
    }

    public T getRootWrapperFromJson(ReadableByteChannel channel) throws IOException, DataHandlerException {
        return getRootWrapper(parseJson(channel));
    }

    public Class<T> getRootWrapperClass() {
        return _wrapperClass;
    }

	/**
	 * Validates the root wrapper using the data handler
	 * @param rootWrapper The root wrapper for the metadata configuration file
	 * @throws DataHandlerException Thrown if an error occurrs validating the wrapper.
	 */
	public void validate(T rootWrapper) throws DataHandlerException {
		// A null wrapper, a null data handler and a failed validation all end in a logged
		// DataHandlerException. This method never returns normally unless validation passes.
		if(rootWrapper != null) {
            IDataHandler handler = rootWrapper.getDataHandler();
			if(handler != null) {
                if(!handler.validate()) {
                    DataHandlerException e = new DataHandlerException("Validation failed for " + rootWrapper);
                    _log.throwing(getClass().getName(), "validate", e);
                    throw e;
                }
            } else {
				DataHandlerException e = new DataHandlerException("The wrapper specified for validation contained a null data handler.");
                _log.throwing(getClass().getName(), "validate", e);
                throw e;
			}
		} else {
            DataHandlerException e = new DataHandlerException("The wrapper specified for validation was null.");
            _log.throwing(getClass().getName(), "validate", e);
            throw e;
		}
	}
	
	/**
	 * This helper method can be used to create a new data handler of a specific type using the default
	 * namespace of the helper.
	 * @param type The type of the node to be created
	 * @return A new data handler for the specified type and default namespace
	 */
	public IDataHandler create(String type) {
		return create(getNamespace(), type);
	}

	/**
	 * This helper method can be used to create a new data handler of a specific type
	 * @param namespace The namespace of the type to be created
	 * @param type The type of node to be created
	 * @return A new data handler for the specified type in the specified namespace
	 */
	public IDataHandler create(String namespace, String type) {
		return getDataHandlerProvider().create(namespace, type, getClassLoader());
	}
	
	public ResourceBundle loadResourceBundle(String bundleName) {
		return loadResourceBundle(bundleName, (Path)null, null);
	}
	
	public ResourceBundle loadResourceBundle(String bundleName, Locale locale) {
		return loadResourceBundle(bundleName, (Path)null, locale);
	}
	
	public ResourceBundle loadResourceBundle(String bundleName, File loc) {
		return loadResourceBundle(bundleName, loc, null);
	}

	public ResourceBundle loadResourceBundle(String bundleName, Path loc) {
		return loadResourceBundle(bundleName, loc, null);
	}

	public ResourceBundle loadResourceBundle(String bundleName, File loc, Locale locale) {
		return loadResourceBundle(bundleName, NioHelper.getInstance().getPath(loc), locale);
	}

	public ResourceBundle loadResourceBundle(String bundleName, Path loc, Locale locale) {
        
		ResourceBundle bundle = null;
        // A null or empty bundle name returns null without any lookup.
        if(!StringUtil.isNullOrEmpty(bundleName)) {
            if(locale == null) {
                locale = Locale.getDefault();
            }

            // Bundles are cached per helper instance by name and locale only. The location is not
            // part of the key, so a later call with another location for the same name and locale
            // gets the cached bundle.
            ResourceBundleCacheKey key = new ResourceBundleCacheKey(bundleName, locale);

            bundle = _resourceBundleCache.get(key);

            if(bundle == null) {

                URL cacheDirUrl = null;
                try {
                    cacheDirUrl = loc != null ? loc.toUri().toURL() : null;
                } catch (Exception e) {
                    _log.log(Level.FINEST, e.getMessage(), e);
                }

                // The class loader is shared under RESOURCE_CLASSLOADER_KEY together with the
                // location URL. When the location is null or cannot be turned into a URL, null is
                // passed instead.
                ClassLoader classLoader = ClassLoaderService.getInstance().getClassLoader(RESOURCE_CLASSLOADER_KEY,cacheDirUrl);
                ResourceBundle.Control control = new ResourceBundle.Control() {
                    @Override
                    public ResourceBundle newBundle(String baseName, Locale locale, String format, ClassLoader loader, boolean reload) throws IllegalAccessException, InstantiationException, IOException {

                        // The standard lookup is tried first. The fallback below only runs when it
                        // finds nothing, and it handles only the properties format.
                        ResourceBundle bundle = super.newBundle(baseName, locale, format, loader, reload);

                        if(bundle == null) {

                            String bundleName = toBundleName(baseName, locale);

                            if (!format.equals("java.properties")) {
                                throw new IllegalArgumentException("unknown format: " + format);
                            }

                            InputStream stream = null;

                            final String resourceName = bundleName + ".properties";

                            try {
                                // The resource is opened under a privileged action. An IOException
                                // from the action comes back wrapped, and it is unwrapped again
                                // below.
                                stream = AccessController.doPrivileged(
                                        new PrivilegedExceptionAction<InputStream>() {
                                            @Override
                                            public InputStream run() throws IOException {
                                                InputStream is = null;

                                                // On reload the URL connection is opened with
                                                // caching disabled, so an edited properties file is
                                                // read fresh instead of coming from a cached stream.
                                                if (reload) {
                                                    URL url = loader.getResource(resourceName);
                                                    if (url != null) {
                                                        URLConnection connection = url.openConnection();
                                                        if (connection != null) {
                                                            // Disable caches to get fresh data for
                                                            // reloading.
                                                            connection.setUseCaches(false);
                                                            is = connection.getInputStream();
                                                        }
                                                    }
                                                } else {
                                                    is = loader.getResourceAsStream(resourceName);
                                                }

                                                return is;
                                            }
                                        });
                            } catch (PrivilegedActionException e) {
                                throw (IOException) e.getException();
                            }
                            if (stream != null) {

                                try {
                                    // The stream is closed in the finally block even when building
                                    // the bundle fails, and the caller never sees the stream.
                                    bundle = new PropertyResourceBundle(stream);
                                } finally {
                                    stream.close();
                                }
                            }

                        }

                        return bundle;
                    }
                };

                try {
                    bundle = ResourceBundle.getBundle(bundleName, locale, classLoader, control);
                } catch (MissingResourceException e) {
                    _log.warning(e.getMessage());
                }

                if (bundle != null) {
                    _resourceBundleCache.put(key, bundle);
                }
            }
        }
		return bundle;
	}
	
	/**
	 * Clears the bundle cache and drops the shared resource class loader. The loader has its
	 * "close" method called reflectively when it has one. If that fails, it is only logged at
	 * FINE, so this method never throws from the close.
	 */
	public void clearResourceBundleCache() {
		_resourceBundleCache.clear();
		
		ClassLoader cl = ClassLoaderService.getInstance().getCachedClassLoader(RESOURCE_CLASSLOADER_KEY);
		ClassLoaderService.getInstance().clearCachedClassLoader(RESOURCE_CLASSLOADER_KEY);
		if (cl != null) {
			try {
				Method m = cl.getClass().getMethod("close");
				m.invoke(cl);
			}
			catch (Exception e) {
				if (_log.isLoggable(Level.FINE))
					_log.log(Level.FINE, "Failed to close closing resource class loader : " + e.getMessage());
			}
		}
	}

    public FileLocatorService getFileLocatorService(File metadataRoot) {
        return getFileLocatorService(NioHelper.getInstance().getPath(metadataRoot));
    }

    /**
     * The locator service is shared per absolute root path and only filled the first time, while
     * it is empty. Later calls get the same locations, even if the system properties have changed
     * since.
     */
    public FileLocatorService getFileLocatorService(Path metadataRoot) {
        FileLocatorService locatorService = FileLocatorService.getFileLocatorService(metadataRoot.toAbsolutePath().toString());

        if(locatorService.isEmpty()) {
            
            Path prod = metadataRoot.resolve(PROD_DIR);
            Path dev = metadataRoot.resolve(DEV_DIR);

            // Search order is prod, then the look-aside subdirectories, then dev. The look-aside
            // step is used only when LOOKASIDE_DIRS is set and not blank.
            if(Files.exists(prod) || Files.exists(dev)) {
                locatorService.addLocation(prod);

                String lookasideList = System.getProperty(LOOKASIDE_DIRS_PROPERTY);
                boolean bUseLookaside = (lookasideList != null) && lookasideList.trim().length() > 0;

                if(bUseLookaside) {
                    Path lookasideDir = null;

                    //the look-aside directory under the metadata root can be overridden with this system property
                    String customLookaside = System.getProperty(LOOKASIDE_HOME_PROPERTY);

                    // An unset LOOKASIDE_HOME means the look-aside directory under the root is
                    // used. A blank value turns look-aside off.
                    if(customLookaside == null) {
                        lookasideDir = metadataRoot.resolve(LOOKASIDE_DIR);
                    } else if(customLookaside.trim().length() > 0) {
                        lookasideDir = NioHelper.getInstance().getPath(customLookaside);
                    } else { //Some invalid value was set for lookaside home!
                        _log.warning("Invalid "+LOOKASIDE_HOME_PROPERTY+" \""+customLookaside+"\" specified, look-aside will not be used.");
                    }

                    if(lookasideDir != null) {
                        // The subdirectory names are split on commas with no trimming. For
                        // example, "a, b" gives "a" and " b".
                        String [] subdirNames = lookasideList.split(",");
                        locatorService.addLocations(lookasideDir, subdirNames);
                    }

                }

                locatorService.addLocation(dev);

            } else {
                // When neither prod nor dev exists, the root itself becomes the only location.
                _log.fine("Unable to locate \"prod\" or \"dev\" in root dir " + metadataRoot + ", assuming root is inventory structure.");
                locatorService.addLocation(metadataRoot);
            }

        }

        return locatorService;
    }

	/**
	 * The cache key compares the name and locale null-safely. The hash code combines them with the
	 * usual 31 multiplier, so equal keys always hash the same.
	 */
	class ResourceBundleCacheKey {
		String _baseName;
		Locale _locale;
		
		public ResourceBundleCacheKey(String baseName, Locale locale) {
			_baseName = baseName;
			_locale = locale;
		}

		@Override
		public boolean equals(Object o) {
			if (this == o) return true;
			if (o == null || getClass() != o.getClass()) return false;

			ResourceBundleCacheKey that = (ResourceBundleCacheKey) o;

			if (_baseName != null ? !_baseName.equals(that._baseName) : that._baseName != null) return false;
			if (_locale != null ? !_locale.equals(that._locale) : that._locale != null) return false;

			return true;
		}

		@Override
		public int hashCode() {
			int result = _baseName != null ? _baseName.hashCode() : 0;
			result = 31 * result + (_locale != null ? _locale.hashCode() : 0);
			return result;
		}
	}
}
