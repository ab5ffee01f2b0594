package com.oracle.cie.common.util.logging;

import com.oracle.cie.common.logging.xml.CommonLoggingParser;
import com.oracle.cie.common.logging.xml.ConsoleDestinationType;
import com.oracle.cie.common.logging.xml.DefaultConfigurationType;
import com.oracle.cie.common.logging.xml.DestinationRefType;
import com.oracle.cie.common.logging.xml.DestinationType;
import com.oracle.cie.common.logging.xml.FileDestinationType;
import com.oracle.cie.common.logging.xml.LevelType;
import com.oracle.cie.common.logging.xml.LoggerType;
import com.oracle.cie.common.logging.xml.LoggingConfigurationType;
import com.oracle.cie.common.logging.xml.OutputType;

import java.io.InputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.Properties;
import java.util.Stack;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogManager;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.w3c.dom.Document;

public class LogFactory
{
    public static final LevelType DEFAULT_LEVEL_TYPE         = LevelType.INFO;
    public static final String    LOG_PROPERTIES             = "log.properties";
    public static final String    DESTINATION_DISABLE        = "disable";
    public static final String    DESTINATION_STDOUT         = "stdout";                   //$NON-NLS-1$
    public static final String    DESTINATION_STDERR         = "stderr";                   //$NON-NLS-1$

    /**
     * Read once at class load, so the debug mode cannot be switched on for an already loaded
     * class.
     */
    private static final boolean  _debug                     = EnvironmentUtil.isDebugMode();
    /**
     * Static and shared by every caller of addLogRecord; records pile up before the loggers exist
     * and are never cleared, so a later flush prints them all again.
     */
    private static List<LogRecord>       _logRecords= new ArrayList<LogRecord>();

    private Map<String, Logger>   _loggers                   = new HashMap<String, Logger>();
    private Destination           _rootDest;
    private Level                 _rootLevel;

    /**
     * Created lazily under the class lock in getFactory.
     */
    private static LogFactory     s_factory;

    /**
     * Accessor for the singleton.
     * 
     * @return a LogFactory instance.
     */
    public static synchronized LogFactory getFactory()
    {
        // The check and the assignment are both under the class lock, so concurrent first calls
        // still get a single instance.
        if (s_factory == null)
        {
            s_factory = new LogFactory();
        }

        return s_factory;
    }

    /**
     * Setup logging using a post-order traversal of the classpath.
     * If there are errors in a configuration, the settings closer to the 'tree' root
     * will override those that come below.
     * 
     * @return true if the setup was successful, false otherwise.
     */
    public boolean setupLogging()
    {
        return setupLogging(null, null, null);
    }
    
    /**
     * Setup logging using a post-order traversal of the classpath.
     * If there are errors in a configuration, the settings closer to the 'tree' root
     * will override those that come below.
     * 
     * @param isExclusive whether to remove the handlers of all existing loggers first.
     * @return true if the setup was successful, false otherwise.
     */
    public boolean setupLogging(boolean isExclusive)
    {
        return setupLogging(null, null, isExclusive, null);
    }

    /**
     * Setup logging using a post-order traversal of the classpath.
     * If there are errors in a configuration, the settings closer to the 'tree' root
     * will override those that come below.
     * 
     * This method will OVERRIDE any default logging settings in the configuration file,
     * with the specified destination and default level. If the destination or the default
     * level is null or empty, the configured value is kept.
     * 
     * For example to configure a huge amount of logging to a file, use this configuration:
     * <code>
     *    LogFactory.getFactory().setupLogging("/tmp/FINE.log", "fine", "oracle.cie");
     * </code>
     * 
     * @param defaultDest the default destination, or null to keep the configured one.
     * @param defaultLevel the default logging level, or null to keep the configured one.
     * @param logs the Loggers' names or null.
     * @return true if the setup was successful, false otherwise.
     */
    public boolean setupLogging(final String defaultDest, final String defaultLevel, final String... logs)
    {
    	return setupLogging(defaultDest, defaultLevel, false, logs);
    }
    
    /**
     * Setup logging using a post-order traversal of the classpath.
     * If there are errors in a configuration, the settings closer to the 'tree' root
     * will override those that come below.
     * 
     * This method will OVERRIDE any default logging settings in the configuration file,
     * with the specified destination and default level. If the destination or the default
     * level is null or empty, the configured value is kept.
     * 
     * For example to configure a huge amount of logging to a file, use this configuration:
     * <code>
     *    LogFactory.getFactory().setupLogging("/tmp/FINE.log", "fine", "oracle.cie");
     * </code>
     * 
     * @param defaultDest the default destination, or null to keep the configured one.
     * @param defaultLevel the default logging level, or null to keep the configured one.
     * @param isExclusive whether to remove the handlers of all existing loggers first.
     * @param logs the Loggers' names or null.
     * @return true if the setup was successful, false otherwise.
     */
    public boolean setupLogging(String defaultDest, final String defaultLevel, boolean isExclusive, final String... logs)
    {
        // Setup runs once per factory: once any logger has been registered, every later call
        // returns false without touching the configuration.
        if(!_loggers.isEmpty())
        {
            return false;
        }
        
        if (_debug)
        {
            _logRecords.add(new LogRecord(Level.FINE, "LOG_DEBUG: Is mode exclusive = " + isExclusive));
        }
        try
        {
            // Exclusive mode strips handlers from every logger the LogManager already knows,
            // including the root logger, so only the handlers added below stay active.
            if (isExclusive){
	            //Remove the handlers from all the loggers until NoSuchElementException is thrown
	            LogManager manager = LogManager.getLogManager();
	            // Loggers created while this loop runs are not guaranteed to show up in this
	            // enumeration.
	            Enumeration<String> defaultLoggers = manager.getLoggerNames();
	            try
	            {
	                // With no loggers at all, nextElement throws at once and the catch below ends
	                // the loop.
	                Logger logger = manager.getLogger(defaultLoggers.nextElement());
	                // A name can map to a logger that has since been collected; getLogger then
	                // returns null and the loop stops early, leaving later loggers untouched.
	                while (logger != null){
	                	// getHandlers returns an array copy, so removing handlers while iterating
	                	// over it is allowed.
	                	for(Handler h: logger.getHandlers()){
	                		_logRecords.add(new LogRecord(Level.FINE, "LOG_DEBUG: removing handler " + h.toString()));
	                		logger.removeHandler(h);
	                	}
	                	logger = manager.getLogger(defaultLoggers.nextElement());
	                }
	            }
	            catch (NoSuchElementException e)
	            {
	                //since its last element ignore this exception
	            }
            }
            if (_debug)
            {
                String strLoggers = "";
                if (logs != null)
                {
                    strLoggers = " loggers: " + Arrays.asList(logs);
                }
                _logRecords.add(new LogRecord(Level.FINE, "LOG_DEBUG: Setting up logging with " + CommonFormatter.ECID + "="
                        + CommonFormatter.getECID() + " destination: " + defaultDest + " level: "
                        + defaultLevel + strLoggers));
            }
            LoggingConfigurationType mainConfig = new LoggingConfigurationType();
            LogConfigConverter converter = new LogConfigConverter();
            List<Document> newDocuments = new ArrayList<Document>();
            CommonLoggingParser parser = new CommonLoggingParser();

            try
            {
                // Every matching resource on the context class loader's path is found, not only
                // the first, so each jar can add its own configuration.
                Enumeration<URL> enumeration = Thread.currentThread().getContextClassLoader()
                        .getResources(parser.getLoggingXmlFilePath());
                //stacked of URL, to reverse the order given by the enumeration
                Stack<URL> stack = new Stack<URL>();
                //Push elements onto the stack.
                while (enumeration.hasMoreElements())
                {
                    // Pushing and then popping reverses the class loader's order, so resources
                    // found first by the loader are merged last.
                    stack.push(enumeration.nextElement());
                }
                while (stack.isEmpty() == false)
                {
                    URL url = stack.pop();

                    CommonLoggingParser.XMLDescriptor descriptor = parser.getXMLDetail(url.openStream());
                    if (descriptor.isNewXmlFormat())
                    {
                        newDocuments.add(descriptor.getDocument());
                    }
                    else
                    {
                        // Documents in the old format are converted and merged at once; documents
                        // in the new format wait until after log.properties.
                        mainConfig.mergeConfig(converter.convert(parser.parseOldXMLFormat(descriptor.getDocument())));
                    }
                }
            }
            catch (Exception mle)
            {
                addLogRecord(new LogRecord(Level.WARNING, "Exception: " + mle.getMessage()));
            }
            Properties props = new Properties();
            InputStream is = null;
            try
            {
                is = this.getClass().getResourceAsStream(LOG_PROPERTIES);
                if (is != null)
                {
                    props.load(is);
                    mainConfig.mergeConfig(converter.convert(props));
                }
            }
            catch (Exception e)
            {
                _logRecords.add(new LogRecord(Level.WARNING, "Exception while loading log properties: "
                        + e.getMessage()));
            }
            finally
            {
                if (is != null)
                {
                    try
                    {
                        is.close();
                    }
                    catch (Exception e)
                    {
                        // ignore
                    }
                }
            }
            // The documents in the new logging.xml format are merged last.
            for (Document doc : newDocuments)
            {
                mainConfig.mergeConfig(parser.parseNewXMLFormat(doc));
            }
            // Any override below edits this object, which is stored back into mainConfig before
            // the loggers are built.
            DefaultConfigurationType defaultConfig = (mainConfig.getDefaultConfiguration() != null) ? mainConfig
                    .getDefaultConfiguration() : new DefaultConfigurationType();

            //Begin override the configurations with the supplied values
            if (defaultLevel != null && defaultLevel.length() > 0)
            {
                // Set the default level
                try
                {
                    // Matching ignores case because the value is upper-cased first: "fine" becomes
                    // FINE.
                    defaultConfig.setLevel(LevelType.fromValue(defaultLevel.toUpperCase()));
                }
                catch (Exception e)
                {
                    // Not a valid level, fall back to DEFAULT_LEVEL_TYPE
                    defaultConfig.setLevel(DEFAULT_LEVEL_TYPE);
                }
            }

            // An override replaces every destination the default configuration referred to with a
            // single new destination named after the value itself.
            if (defaultDest != null && defaultDest.length() > 0)
            {          	
                // Clear out the old destination references from this default configuration,
                // and create a new destination
            	_logRecords.add(new LogRecord(Level.INFO, "Overridding the default configuration reference by clearing the old destinations: " + 
            			defaultConfig.getDestinationRef() + " New default destination Ref is: " + defaultDest));
                // The word "disable" is mapped to the NULL output value and is then handled as a
                // console destination.
                if (DESTINATION_DISABLE.equals(defaultDest))
            	{
            		defaultDest = OutputType.NULL.value();
            	}
                defaultConfig.clearDestinationRef();
            	defaultConfig.addDestinationRef(new DestinationRefType(defaultDest));
            	
            	
                DestinationType dest = new DestinationType(defaultDest);
                // Values that are not console names are treated as a file path; the path also
                // serves as the destination's name.
                if (Destination.isConsoleBased(defaultDest))
                {
                    ConsoleDestinationType cdt = new ConsoleDestinationType(OutputType.fromValue(defaultDest.toLowerCase()));
                    dest.setConsoleBased(cdt);
                }
                else
                {
                    dest.setFileBased(new FileDestinationType(defaultDest));
                }
                mainConfig.addDestination(dest);
            }
            // Each named logger is added as a new entry with no level and no destinations, so it
            // falls back to the default level and the root destination.
            if (logs != null && logs.length > 0)
            {
                for (String log : logs)
                {
                    mainConfig.addLogger(new LoggerType(log));
                }
            }
            mainConfig.setDefaultConfiguration(defaultConfig);
            setupLogging(mainConfig);
        }
        catch (Exception e)
        {
            // Outside debug mode a failure only shows as the false return value; the collected
            // records are not printed.
            if (_debug)
            {
                // flush any logging records
                for (LogRecord theRec : _logRecords)
                {
                    System.out.println(theRec.getMessage());
                }
                System.out.println("Error in setup logging:" + e.getMessage());
                StringWriter sw = new StringWriter();
                e.printStackTrace(new PrintWriter(sw));
                System.out.println(sw.toString());
            }
            return false;
        }
        // Records are flushed only in debug mode, through the first of these two loggers that
        // exists.
        if (_debug)
        {
            //print the collected log records through the configured logger, if there is one
            Logger logger = LogManager.getLogManager().getLogger("com.oracle.cie");
            if (logger == null) 
            {
               logger = LogManager.getLogManager().getLogger("com.oracle");

            }
            if (logger != null)
            {
                for (LogRecord theRec : _logRecords)
                {
                    logger.log(theRec);
                }
            }
            else
            {
             //No such logger, fall back to the console
                for (LogRecord theRec : _logRecords)
                {
                    System.out.println(theRec.getMessage());
                }
            }
        }
        return true;
    }

    /**
     * Changes the logging level for each of the configured root Loggers.
     * 
     * @param newLevel the level to change to
     */
    public void changeGlobalLogLevel(final Level newLevel)
    {
        // Compared by identity; a null level is ignored and leaves everything unchanged.
        if (newLevel != null && newLevel != _rootLevel)
        {
            for (Logger log : _loggers.values())
            {
                log.setLevel(newLevel);
            }
            _rootLevel = newLevel;
        }
    }

    /**
     * Returns a copy of the root Loggers.
     * 
     * @return a list of Loggers.
     */
    public List<Logger> getRootLogs()
    {
        // The returned list is a copy of the registered loggers; changing it does not change the
        // factory.
        return new ArrayList<Logger>(Collections.unmodifiableCollection(_loggers.values()));
    }

    /**
     * Accessor for the root destination.
     * 
     * @return the Destination or null.
     */
    public Destination getRootDestination()
    {
        return _rootDest;
    }

    /**
     * Accessor for the current logging level.
     * 
     * @return the Level or null.
     */
    public Level getRootLevel()
    {
        return _rootLevel;
    }

    /**
     * Adds a new destination to the given logger and configures it.
     * 
     * @param logger the Logger to be modified.
     * @param dest the Destination to be added.
     * @throws LogConfigurationException if there is an error during configuration.
     */
    public void addDestination(final Logger logger, Destination dest) throws LogConfigurationException
    {
        Destination.addDestination(logger, dest);
    }
    
    /**
     * A helper method to hold the logging record objects until the config has loaded
     *
     */
    public static void addLogRecord(LogRecord logRecord){
    	_logRecords.add(logRecord);
    }

    /**
     * Configures the loggers described by the given configuration.
     * 
     * @param config the merged LoggingConfiguration object.
     */
    protected void setupLogging(final LoggingConfigurationType config)
    {
        final Collection<LoggerType> loggers = config.getLogger();

        Map<String, Destination> destinationMap = new HashMap<String, Destination>();
        DefaultConfigurationType defaultConfig = config.getDefaultConfiguration();
        LevelType defaultLevelType = (defaultConfig != null && defaultConfig.getLevel() != null) ? defaultConfig
                .getLevel() : DEFAULT_LEVEL_TYPE;

        // Set even when no logger is configured; without a configured default level it comes from
        // DEFAULT_LEVEL_TYPE.
        this._rootLevel = Jdk14LogLevelMapper.mapToJdkLevel(defaultLevelType.name());
        AppIDAnalyzer appIdAnalyzer = new AppIDAnalyzer(config.getProperties());
        String appId = appIdAnalyzer.getAppId();
        // Placed in the properties before the substitutor is built, so destinations can use
        // $oracle.cie.log.appid$ in their names and paths.
        config.getProperties().setProperty("oracle.cie.log.appid", appId);
        LogPropertySubstitutor substitutor = new LogPropertySubstitutor(config.getProperties());

        if (defaultConfig != null && defaultConfig.getDestinationRef() != null)
        {
            // Every referenced destination is created, but only the last one remains the root
            // destination.
            for (DestinationRefType destRef : defaultConfig.getDestinationRef())
            {
                String destName = destRef.getName();
                DestinationType dType = config.getDestinationByName(destName);
                this._rootDest = Destination.createDestination(dType, substitutor, config.getProperties()
                        .getProperty("oracle.cie.log.default.name"));
                destinationMap.put(destName, this._rootDest);
            }
        }
        if (_debug && EnvironmentUtil.isODLPresent())
        {
            addLogRecord(new LogRecord(Level.INFO, "ODL enabled"));
         }
        for (LoggerType logger : loggers)
        {
            LevelType levelType = logger.getLevel();
            String logName = logger.getLoggerName();

            // Loggers come from the global java.util.logging registry, so other code asking for
            // the same name gets the same instance.
            Logger log = Logger.getLogger(logName);
            // Handle scenario where 2 different producers point to the same logger (log file).
            if (this._loggers.containsKey(log.getName()))
            {
                _logRecords.add(new LogRecord(Level.INFO, "Logging setup is already completed."));
                continue;
            }

            levelType = (levelType == null) ? defaultLevelType : levelType;
            Level level = Jdk14LogLevelMapper.mapToJdkLevel(levelType.name());
            log.setLevel(level);
            List<DestinationRefType> destRefList = logger.getDestinationRef();
            if (destRefList != null)
            {
                for (DestinationRefType destRef : logger.getDestinationRef())
                {
                    String destName = destRef.getName();
                    Destination dest = null;
                    // A destination is created at most once per setup, and loggers that refer to
                    // the same name share it.
                    if (destinationMap.containsKey(destName))
                    {
                        dest = destinationMap.get(destName);
                    }
                    else
                    {
                        DestinationType dType = config.getDestinationByName(destName);
                        dest = Destination.createDestination(dType, substitutor, logger.getLoggerName());
                        destinationMap.put(destName, dest);
                    }
                    // When no default destination is configured, the first destination met in any
                    // logger becomes the root.
                    if (this._rootDest == null)
                    {
                        this._rootDest = dest;
                    }
                    Destination.addDestination(log, dest);
                }
            }
            else if (_rootDest != null)
            {
                Destination.addDestination(log, _rootDest);
            }
            this._loggers.put(logName, log);
        }

        if (_debug)
        {
            _logRecords.add(new LogRecord(Level.FINE, "LOG_DEBUG: Finished setup up logging with "
                    + CommonFormatter.ECID + "=" + CommonFormatter.getECID() + ", root-destination: "
                    + this._rootDest + ", root-level: " + this._rootLevel + ", loggers: "
                    + Arrays.asList(this._loggers)));
        }

    }
}
