/*
 * Holds a logging configuration as plain beans: a log file location, a default level, a list of
 * loggers with their level and destination pairs, and a list of properties describing log files.
 * Each getNew method creates an inner bean, appends it to the owning list and returns it to be
 * filled in, so callers build the tree from the top down. validate only checks that at least one
 * logger exists. printToSystemOut queues summary lines as LogFactory records but prints properties
 * and loggers straight to standard output.
 */
package com.oracle.cie.common.util.logging;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.LogRecord;

//logging xml bean
public class LoggingConfig
{

    String              log_file_location;
    String              default_level;
    List<Logger>        root_logger   = new ArrayList<Logger>();
    /**
     * Backs getProperties and holds Property beans, not plain file names.
     */
    List<Property>      log_file_name = new ArrayList<Property>();
    private static final boolean _debug               = EnvironmentUtil.isDebugMode();

    public String getLogFileLocation()
    {
        return log_file_location;
    }

    public void setLogFileLocation(String in)
    {
        log_file_location = in;
    }

    public String getDefaultLevel()
    {
        return default_level;
    }

    public void setDefaultLevel(String in)
    {
        default_level = in;
    }

    public List<Logger> getRootLoggers()
    {
        return root_logger;
    }

    public Logger getNewLogger()
    {
        Logger logger = new Logger();
        // Recreates the list if it is null, so the new logger is still recorded.
        if (root_logger == null)
        {
            root_logger = new ArrayList<Logger>();
        }
        root_logger.add(logger);
        return logger;
    }

    public List<Property> getProperties()
    {
        return log_file_name;
    }

    public Property getNewProperty()
    {
        Property prop = new Property();
        if (log_file_name == null)
        {
            log_file_name = new ArrayList<Property>();
        }
        log_file_name.add(prop);
        return prop;
    }

    /**
     * The header, level, location and closing line are queued through LogFactory.addLogRecord
     * rather than printed, while each Property and Logger goes to System.out at once.
     */
    public void printToSystemOut()
    {
        LogFactory.addLogRecord(new LogRecord(Level.INFO, "LoggingConfig "));
        LogFactory.addLogRecord(new LogRecord(Level.INFO, " default-level = " + this.getDefaultLevel()));
        LogFactory.addLogRecord(new LogRecord(Level.INFO, " log-file-location = " + this.getLogFileLocation()));

        if (this.getProperties() != null)
        {
            for (Property p : this.getProperties())
            {
                System.out.println(p);
            }
        }
        if (this.getRootLoggers() != null)
        {
            for (Logger l : this.getRootLoggers())
            {
                System.out.println(l);
            }
        }
        LogFactory.addLogRecord(new LogRecord(Level.INFO, "end of LoggingConfig "));
    }

    public boolean validate()
    {
        // A null or empty logger list makes the config invalid; the explanatory record is queued
        // only in debug mode.
        if (this.getRootLoggers() == null || this.getRootLoggers().isEmpty())
        {
            if (_debug)
            {
                LogFactory.addLogRecord(new LogRecord(Level.INFO,
                        "LOG_DEBUG Invalid config: none of loggers are configured! "));
            }
            return false;
        }
        return true;
    }

    /**
     * Inner, non-static class, so every instance belongs to an enclosing LoggingConfig and is
     * normally made through getNewLogger.
     */
    public class Logger // logging xml bean
    {

        String              name            = null;
        List<Destination>   level_destination = null;

        public String getName()
        {
            return name;
        }

        public void setName(String in)
        {
            name = in;
        }

        public List<Destination> getDestinations()
        {
            return this.level_destination;
        }

        /**
         * The destination list starts as null and is created on the first call here, so
         * getDestinations returns null until then.
         */
        public Destination getNewDestination()
        {
            Destination dest = new Destination();
            if (level_destination == null)
            {
                level_destination = new ArrayList<Destination>();
            }
            level_destination.add(dest);
            return dest;
        }

        /**
         * Puts each destination and its level on its own indented line; with no destinations only
         * the name is shown.
         */
        public String toString()
        {
            StringBuilder out = new StringBuilder(" LoggingConfig.Logger: name= ").append(name)
                    .append("  destination-levels: ");
            if (this.level_destination != null)
            {
                for (Destination d : this.level_destination)
                {
                    out.append("\n    destination= ").append(d.destination).append(" level= ").append(d.level);
                }
            }
            return out.toString();
        }

    }

    /**
     * Holds one level string and one destination string for a Logger entry; neither value is
     * checked.
     */
    public class Destination
    {

        String level       = null;
        String destination = null;

        public String getLevel()
        {
            return level;
        }

        public void setLevel(String in)
        {
            level = in;
        }

        public String getDestination()
        {
            return destination;
        }

        public void setDestination(String in)
        {
            destination = in;
        }
    }

    /**
     * Describes a log file by the class and method that invoke it; the checks below sort it into
     * main, caller, default or none of these.
     */
    public class Property
    {

        String invoked_by_method;
        String invoked_by_class;
        String file_name;

        public String getInvokedByMethod()
        {
            return invoked_by_method;
        }

        public void setInvokedByMethod(String in)
        {
            invoked_by_method = in;
        }

        public String getInvokedByClass()
        {
            return invoked_by_class;
        }

        public void setInvokedByClass(String in)
        {
            invoked_by_class = in;
        }

        public String getFileName()
        {
            return file_name;
        }

        public void setFileName(String in)
        {
            file_name = in;
        }

        public boolean isAnythingMissing()
        {
            // Null and whitespace-only values count alike as missing.
            if (invoked_by_method == null || invoked_by_class == null || file_name == null)
            {
                return true;
            }
            if ((invoked_by_method.trim().length() == 0 || invoked_by_class.trim().length() == 0 || file_name
                    .trim().length() == 0))
            {
                return true;
            }
            return false;
        }

        public boolean isMain()
        {
            if (this.isAnythingMissing())
            {
                return false;
            }
            // Compares the untrimmed method name, so " main " passes the blank check but is not
            // main and counts as a caller.
            return "main".equals(this.invoked_by_method);
        }

        public boolean isCaller()
        {
            if (this.isAnythingMissing())
            {
                return false;
            }
            return !isMain();
        }

        public boolean isDefault()
        {
            // if the invoking method and class are empty,
            // but the file name has one, then this could be the default log file
            if ((invoked_by_method == null || invoked_by_method.trim().length() == 0)
                    && (invoked_by_class == null || invoked_by_class.trim().length() == 0) && file_name != null
                    && file_name.trim().length() != 0)
            {
                return true;
            }
            return false;
        }

        public String toString()
        {
            // Stays invalid unless one of the three checks holds; no two of them can hold at once,
            // so at most one overwrite takes effect.
            String type = "invalid";
            if (this.isMain())
            {
                type = "main";
            }
            if (this.isCaller())
            {
                type = "caller";
            }
            if (this.isDefault())
            {
                type = "default";
            }
            return " property:" + type + " invoked_by_class= " + invoked_by_class
                    + " invoked_by_method= " + invoked_by_method + " file_name=" + file_name;
        }

    }

}
