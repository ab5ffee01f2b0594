package com.oracle.cie.common.logging.xml;

import com.oracle.cie.common.util.logging.LogFactory;

import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Properties;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.LogRecord;

/**
 * Type that contains the root element.
 * 
 * <p>
 * 
 */
public class LoggingConfigurationType
{
    protected DefaultConfigurationType _defaultConfiguration;
    protected Set<LoggerType> _logger;
    protected Set<DestinationType> _destination;
    
    /**
     * Holds the key/value pairs that mergeConfig overwrites from a higher-priority config.
     */
    protected Properties _properties = new Properties();
    
    public LoggingConfigurationType()
    {
        // Insertion-ordered sets keep destinations and loggers in the order added, which also
        // governs name lookup and toString output.
        _destination = new LinkedHashSet<DestinationType>();
        _logger = new LinkedHashSet<LoggerType>();
    }
    
    
    /**
     * Gets the value of the properties property.
     * 
     * @return possible object is {@link Properties }
     * 
     */
    public Properties getProperties() 
    {
        return _properties;
    }
    
    /**
     * Gets the value of the defaultConfiguration property.
     * 
     * @return possible object is {@link DefaultConfigurationType }
     * 
     */
    public DefaultConfigurationType getDefaultConfiguration()
    {
        return _defaultConfiguration;
    }

    /**
     * Sets the value of the defaultConfiguration property.
     * 
     * @param value
     *            allowed object is {@link DefaultConfigurationType }
     * 
     */
    public void setDefaultConfiguration(DefaultConfigurationType value)
    {
        _defaultConfiguration = value;
    }

    /**
     * Gets the value of the logger property.
     * 
     * <p>
     * This accessor method returns a reference to the live collection, not a
     * snapshot, or an empty list if there is none.
     * 
     * <p>
     * Objects of the following type(s) are allowed in the collection
     * {@link LoggerType }
     * 
     */
    public Collection<LoggerType> getLogger()
    {
        // Returns the live set, so callers can mutate it; the empty-list branch is reached only if
        // the field was set to null.
        return (this._logger == null) ? 
            Collections.<LoggerType>emptyList() : this._logger; 
    }

    /**
     * Gets the value of the destination property.
     * 
     * <p>
     * This accessor method returns a reference to the live collection, not a
     * snapshot.
     * 
     * <p>
     * Objects of the following type(s) are allowed in the collection
     * {@link DestinationType }
     * 
     */
    public Collection<DestinationType> getDestination()
    {
        return _destination;
    }

    public boolean addLogger(LoggerType logger)
    {
        return _logger.add(logger);
    }

    public boolean addDestination(DestinationType dest)
    {
        return _destination.add(dest);
    }

    public void addProperty(String key, String value)
    {
        _properties.put(key, value);
    }

    /**
     * Validates the configuration
     * 
     * @throws IllegalArgumentException -
     *             Throws if the default configuration or a logger has a destination reference which is not present
     *             in the destination objects, a file based destination has no file path or a console based
     *             destination has no output type
     *  
     * @return true -
     *             returns true if validated
     */
    public boolean validate()
    {
        if (_defaultConfiguration != null)
        {
            // validate Default Configuration destination List
            List<DestinationRefType> destRefTypes = 
                _defaultConfiguration.getDestinationRef();
            for (DestinationRefType destinationRefType : destRefTypes)
            {
                // Every default destination ref must name a destination in this config, else
                // validation fails on the first missing name.
                if (getDestinationByName(destinationRefType.getName()) == null)
                {
                    throw new IllegalArgumentException(
                        "No destination found for the destination-ref-type:" + 
                        destinationRefType.getName());
                }
            }
        }
        for (LoggerType logger : _logger)
        {
            List<DestinationRefType> destRef = logger.getDestinationRef();
            if (destRef != null)
            {
                for (DestinationRefType destRefType : destRef)
                {
                    // Loggers with a null ref list are skipped; any ref naming an absent
                    // destination fails validation.
                    if (getDestinationByName(destRefType.getName()) == null)
                    {
                        throw new IllegalArgumentException(
                            "No logger found for the destination-ref-type:" + 
                            destRefType.getName());
                    }
                }
            }
        }        

        // validate destination List
        for (DestinationType destination : _destination) 
        {
            // A destination with both a file and a console part is checked only as file based; one
            // with neither passes.
            if (destination.getFileBased() != null)
            {
                FileDestinationType fileDest = destination.getFileBased();
                if (fileDest.getPath() == null)
                {
                    throw new IllegalArgumentException(
                        "No destination file path found for the destination-ref-type:" + 
                        fileDest.getPath());
                }
            }
            else if (destination.getConsoleBased() != null)
            {
                ConsoleDestinationType consoleDest = destination.getConsoleBased();
                if (consoleDest.getOutputType() == null)
                {
                    throw new IllegalArgumentException(
                        "No destination console output type found for the destination-ref-type:" + 
                        consoleDest.getOutputType());
                }
            }
        }
        return true;
    }
    
    
    public DestinationType getDestinationByName(String name)
    {
        for (DestinationType dType : _destination) 
        {
            // Assumes each stored destination has a non-null name; the first match in insertion
            // order is returned, or null if none matches.
            if (dType.getName().equals(name))
            {
                return dType;
            }
        }
        
        return null;
    }

    /**
     * Merge the given LoggingConfigurationType to itself.
     * 
     * @param config - the given configuration, supposedly it has higher priority 
     * than this config object
     */
    public void mergeConfig(LoggingConfigurationType config)
    {
        // A null config leaves this one unchanged.
        if (config == null)
        {
            return;
        }
        
        String logMessage = "";
        
        // merge Destinations
        Collection<DestinationType> destinations = config.getDestination();
        if (destinations != null) 
        {
            for (DestinationType dType : destinations) 
            {
                // A destination equal to an existing one is removed first so the incoming object,
                // not the old one, ends up stored; LinkedHashSet.add alone would keep the old
                // element and ignore the new one.
                if (_destination.contains(dType))
                {
                    logMessage = "Logging Config Destination: "+ dType.getName() + " is getting overridden to " + dType;
                    LogFactory.addLogRecord(new LogRecord(Level.INFO, logMessage));
                    _destination.remove(dType);
                }
                // Removal and re-add move an overridden destination to the end of the iteration
                // order.
                addDestination(dType);
            }
        }

        // merge Loggers
        Collection<LoggerType> loggers = config.getLogger();
        if (loggers != null)
        {
            for (LoggerType lType : loggers) 
            {
                // Same replace-by-remove rule as destinations, so the given config's logger object
                // wins when the two are equal.
                if (_logger.contains(lType))
                {
                    logMessage = "Logging Config Logger: "+ lType.getLoggerName() + " is getting overridden to " + lType;
                    LogFactory.addLogRecord(new LogRecord(Level.INFO, logMessage));
                    _logger.remove(lType);
                }

                addLogger(lType);
            }
        }

        // merge Default Configuration
        DefaultConfigurationType defaultConfigType = config.getDefaultConfiguration();
        if (defaultConfigType != null)
        {
            if (_defaultConfiguration == null)
            {
                // Created so level and refs from the given config have somewhere to land when this
                // config had no default section.
                _defaultConfiguration = new DefaultConfigurationType();
            }
                
            LevelType level = defaultConfigType.getLevel();
            if (level != null)
            {
                logMessage = "Overridding default configuration level, new level=" + level + ", old level=" + _defaultConfiguration.getLevel();
                LogFactory.addLogRecord(new LogRecord(Level.INFO, logMessage)); 
                _defaultConfiguration.setLevel(level);
            }

            List<DestinationRefType> destinationRefs = defaultConfigType.getDestinationRef();
            if (destinationRefs != null)
            {
                logMessage = "Overridding default configuration destinations ref, new destination ref=" + destinationRefs + ", old destination ref =" + _defaultConfiguration.getDestinationRef();
                LogFactory.addLogRecord(new LogRecord(Level.INFO, logMessage)); 
                // A non-null ref list from the given config replaces all existing refs rather than
                // adding to them; an empty list therefore clears them.
                _defaultConfiguration.clearDestinationRef();
                for (DestinationRefType dRef : destinationRefs)
                {
                    _defaultConfiguration.addDestinationRef(dRef);
                }
                    
            }
        }
        
        // properties
        Properties properties = config.getProperties();
        if (properties != null) 
        {
            Set<Object> keys = properties.keySet();
            for (Object key : keys) 
            {
                // Properties from the given config always win; an existing key is only logged
                // before being overwritten.
                if (_properties.containsKey(key))
                {
                    LogFactory.addLogRecord(new LogRecord(Level.INFO, "Overridding Configuration property: " + key + ", old value:" + _properties.getProperty(key.toString()) + ", new value:" + properties.getProperty(key.toString())));
                }
                addProperty(key.toString(), properties.getProperty(key.toString()));
            }
        }
    }
    
    @Override
    public String toString()
    {
        StringBuilder builder = new StringBuilder();
        builder.append("Default Configuration: ");
        // String.valueOf prints "null" when there is no default configuration.
        builder.append(String.valueOf(getDefaultConfiguration()));
        for (LoggerType logger: getLogger())
        {
            builder.append(" Logger Name: ");
            builder.append(logger.getLoggerName());
        }
        for (DestinationType dest : getDestination())
        {
            builder.append(" Destination Name: ");
            builder.append(dest.getName());
            if (dest.getLevel() != null)
            {
                builder.append(" Destination Level: ");    
                builder.append(dest.getLevel().name());
            }
        }
        if (getProperties() != null)
        {
            Set<Object> keys = getProperties().keySet();
            for (Object key : keys)
            {
                builder.append(" Property Name: ");
                builder.append(key.toString());
            }
        }
        return builder.toString();
    }
}
