package com.oracle.cie.common.util.reporting;

import com.oracle.cie.common.util.reporting.messages.Completion;
import com.oracle.cie.common.util.reporting.messages.Initiation;
import com.oracle.cie.common.util.reporting.messages.Message;
import com.oracle.cie.common.util.reporting.messages.MessagesFactory;
import com.oracle.cie.common.util.reporting.messages.Progress;
import com.oracle.cie.common.util.reporting.messages.Report;

import java.io.OutputStream;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Provides access to the collection reporting mechanisms.
 */
public class Reporting 
{
    /**
     * Logs only configuration and lifecycle problems of the reporting mechanism itself; reported
     * messages never pass through this logger.
     */
    private static final Logger _log = Logger.getLogger(Reporting.class.getName());
    
    public static final char MESSAGE_INDICATOR_CHAR = '~';
    
    /**
     * Single-character string form of the indicator, for callers that need a String rather than a
     * char.
     */
    public static final String MESSAGE_INDICATOR_STRING = new String(new char[]{MESSAGE_INDICATOR_CHAR});
    
    /**
     * Text that stands in for the indicator character where a literal '~' would be taken as the
     * start of a message.
     */
    public static final String MESSAGE_INDICATOR_ESCAPE = "&tild;";
    
    /**
     * Shared by every caller; copy-on-write so that adding or stopping reporters while messages are
     * being routed does not disturb iteration.
     */
    private static List<Reporter> _reporters = new CopyOnWriteArrayList<Reporter>();
    
    
    /**
     * Returns the current reporters.
     * Provides access to the current reporters. If no reporter is registered, the default
     * reporter will be instantiated and included.
     * 
     * @return current reporters.
     */
    public static List<Reporter> getReporters()
    {
        // Routing never sees an empty list unless the default reporter fails to configure, in
        // which case this stays empty and the check repeats on every call.
        if (_reporters.isEmpty())
        {
            //  Make sure there is at least one reporter instantiated.
            getDefaultReporter();
        }
        return _reporters;
    }
    
    
    
    private static Reporter _defaultReporter;
    
    /**
     * Read once at class load from the system property; an unknown name makes valueOf throw, which
     * fails class initialization.
     */
    private static ReporterType _defaultReporterType = 
            ReporterTypes.valueOf(System.getProperty("Reporting.default.reporter.type", 
                                                     ReporterTypes.console.name()));
    
    /**
     * Provides access to the default reporter.
     * Instantiates and configures a reporter of the default type writing to standard output if not already
     * done. Adds the new reporter to those available via the {@link #getReporters()} method. If the
     * configuration fails, continue since this should not prevent operation.
     * 
     * @return default reporter, or null if it could not be configured.
     */
    public static synchronized Reporter getDefaultReporter() 
    {
        // Only a successful creation is remembered, so a failed attempt is retried on the next
        // call.
        if (!hasDefaultReporter())
        {
            try
            {
                // Always writes to System.out, whatever the configured default type is.
                _defaultReporter = addReporter(_defaultReporterType, System.out);
            }
            catch (Exception e) 
            {
                // Swallowed so that reporting problems never stop the caller; the method then
                // returns null.
                _log.log(Level.WARNING, "Failed to configure default console reporter.", e);
            }
        }
        return _defaultReporter;
    }
    
    /**
     * Whether the default reporter has been instantiated.
     * 
     * @return whether the default reporter has been instantiated.
     */
    public static boolean hasDefaultReporter() 
    {
        // Stays true after stopAll or stop, since those only remove the reporter from the list and
        // never clear this field.
        return _defaultReporter != null;
    }
    
    
    
    /**
     * Provides a new reporter of the specified type writing to the given output stream.
     * Instantiates a new reporter by invoking the constructor taking an output stream defined by the
     * reporter type's reporter class.
     * 
     * @param type type of reporter to instantiate.
     * @param source output stream to be assigned to the reporter.
     * @return new reporter instance.
     * @throws ReportingException if an error occurred instantiating the reporter 
     */
    public static Reporter addReporter(ReporterType type, OutputStream source) throws ReportingException 
    {
        // Any failure, including a null type or a reporter class lacking a public OutputStream
        // constructor, surfaces as ReportingException.
        try 
        {
            //  Look up the reporter class associated with the reporter type. 
            Class<? extends Reporter> reporterClass = type.getReporterClass();
            
            //  Find the constructor matching the given parameter and instantiate the reporter. 
            Reporter reporter = reporterClass.getConstructor(OutputStream.class).newInstance(source);

            //  Add the reporter so that report messages will be routed.
            addReporter(reporter);
            
            return reporter;
        }
        catch (Exception e) 
        {
            // The message uses the type's string form, so a null type reads as "Failed to load
            // null reporter."
            throw new ReportingException("Failed to load " + type + " reporter.", e);
        }
    }
    
    /**
     * Adds the given reporter so that messages will be routed.
     * 
     * @param reporter reporter to add.
     */
    public static void addReporter(Reporter reporter)
    {
        if (_log.isLoggable(Level.FINEST))
            _log.finest("Adding reporter " + reporter);

        // Null is ignored so that routing loops never meet a null reporter; the finest log above
        // still records the attempt.
        if (reporter != null)
            _reporters.add(reporter);
    }
    
    
    /**
     * Constructs and routes a {@link ReportLevel#INFO info} message with the given text.
     * 
     * @param message message text.
     * @return constructed message.
     */
    public static Message report(String message)
    {
        return report(ReportLevel.INFO, message);
    }

    /**
     * Constructs and routes a message with the given text.
     * 
     * @param level level of the message.
     * @param message message text.
     * @return constructed message.
     */
    public static Message report(ReportLevel level, String message)
    {
        // A null identifier is passed through to the factory, which decides how messages without
        // an id are built.
        return report(level, null, message);
    }
    
    /**
     * Constructs and routes a message with the given identifier and text.
     * 
     * @param level level of the message.
     * @param id identifier of the message.
     * @param message message text.
     * @return constructed message.
     */
    public static Message report(ReportLevel level, String id, String message)
    {
        // The message is built even when no reporter will accept it, so the caller always receives
        // a non-null result from this overload if the factory returns one.
        Message msg = MessagesFactory.getMessage(id, message);
        
        report(level, msg);
        
        return msg;
    }
    
    
    /**
     * Routes the given message.
     * 
     * @param message message to route.
     */
    public static void report(Message message)
    {
        report(ReportLevel.INFO, message);
    }
    
    /**
     * Routes the given message. Only reports the message to reporters who 
     * have indicated that the message level is reportable, and who have 
     * indicated that such messages are of acceptable type.
     * 
     * @param level level of the message.
     * @param message message to route.
     */
    public static void report(ReportLevel level, Message message)
    {
        // A null message fails here with NullPointerException only if some reporter is reportable
        // for the level, since getType is called after isReportable.
        for (Reporter r: getReporters())
        {
            // Locking each reporter keeps its level check, type check and write together, so
            // concurrent reports to one reporter do not interleave.
            synchronized(r)
            {
                // Both filters must pass; level is checked first.
                if (r.isReportable(level) && r.acceptMessageType(message.getType()))
                    r.report(level, message);
            }
        }
    }
    
    
    /**
     * Routes the given initiation message.
     * 
     * @param initiation message to route.
     */
    public static void report(Initiation initiation)
    {
        report(ReportLevel.INFO, initiation);
    }

    /**
     * Routes the given initiation message. Only reports the message to reporters who 
     * have indicated that the message level is reportable, and who have 
     * indicated that such messages are of acceptable type.
     * 
     * @param level level of the message.
     * @param initiation initiation message to route.
     */
    public static void report(ReportLevel level, Initiation initiation)
    {
        for (Reporter r: getReporters())
        {
            synchronized(r)
            {
                if (r.isReportable(level) && r.acceptMessageType(initiation.getType()))
                    r.report(level, initiation);
            }
        }
    }

    
    /**
     * Routes the given progress message.
     * 
     * @param progress message to route.
     */
    public static void report(Progress progress)
    {
        report(ReportLevel.INFO, progress);
    }
    
    /**
     * Routes the given progress message.  Only reports the message to reporters who 
     * have indicated that the message level is reportable, and who have 
     * indicated that such messages are of acceptable type.
     * 
     * @param level level of the message.
     * @param progress progress message to route.
     */
    public static void report(ReportLevel level, Progress progress)
    {
        for (Reporter r: getReporters())
        {
            synchronized(r)
            {
                if (r.isReportable(level) && r.acceptMessageType(progress.getType()))
                    r.report(level, progress);
            }
        }
    }

    
    /**
     * Routes the given completion message.
     * 
     * @param completion message to route.
     */
    public static void report(Completion completion)
    {
        report(ReportLevel.INFO, completion);
    }
    
    /**
     * Routes the given completion message. Only reports the message to reporters who 
     * have indicated that the message level is reportable, and who have 
     * indicated that such messages are of acceptable type.
     * 
     * @param level level of the message.
     * @param completion completion message to route.
     */
    public static void report(ReportLevel level, Completion completion)
    {
        for (Reporter r: getReporters())
        {
            synchronized(r)
            {
                if (r.isReportable(level) && r.acceptMessageType(completion.getType()))
                    r.report(level, completion);
            }
        }
    }

    
    /**
     * Routes the given report.
     * 
     * @param report message to route.
     */
    public static void report(Report report)
    {
        report(ReportLevel.INFO, report);
    }
    
    /**
     * Routes the given report. Note that results obviously depend on the 
     * particular implementation of {@link Reporter} in place.  Some implementations
     * might only be interested in a certain message types.
     * <p>
     * Only reports the message to reporters who 
     * have indicated that the message level is reportable, and who have 
     * indicated that such messages are of the acceptable type.
     * 
     * @param level level of the message.
     * @param report report to route.
     */
    public static void report(ReportLevel level, Report report)
    {
        for (Reporter r: getReporters())
        {
            synchronized(r)
            {
                if (r.isReportable(level) && r.acceptMessageType(report.getType()))
                    r.report(level, report);
            }
        }
    }
    
    
    /**
     * Whether messages at the given level are actively being reported.
     * 
     * @param level reporting level of interest.
     * @return whether messages of the given level are being actively reported.
     */
    public static boolean isReportable(ReportLevel level)
    {
        // Asking also triggers creation of the default reporter when none is registered.
        for (Reporter r: getReporters())
        {
            if (r.isReportable(level))
                return true;
        }
        
        return false;
    }
    
    /**
     * Stops all active reporters.
     */
    public static void stopAll()
    {
        // Reporters are only removed, not closed; the default reporter field is kept, so
        // getReporters stays empty afterwards rather than recreating it.
        _reporters.clear();
    }
    
    /**
     * Stops reporting for the specified reporter.
     * 
     * @param reporter reporter to stop.
     */
    public static void stop(Reporter reporter)
    {
        if (reporter != null)
        {
            if (_log.isLoggable(Level.FINEST))
                _log.finest("Stopping reporter " + reporter);
            
            // Removes the first equal entry only; a reporter added twice keeps receiving messages
            // until stopped again.
            _reporters.remove(reporter);
        }
    }
    
}
