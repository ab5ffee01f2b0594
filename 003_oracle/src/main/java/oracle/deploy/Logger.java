package oracle.deploy;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.StreamHandler;
import java.util.logging.XMLFormatter;

import oracle.antcore.AntContext;

/**
 * Description: The Logger Class which will logs all the messages to the 
 * XMLLog and also intruppt the system out and error print lines and log them here as well. 
 */
public class Logger {
    
    /**
     * Building an instance swaps System.out and System.err for streams that feed the "stdout" and
     * "stderr" loggers. The original streams stay in the static fields for direct printing.
     */
    public Logger() throws Exception {
        try {
            //before we do anything else, we need to make sure that the stdout and stderr are captured properly:
                 
            // first thing:  need to call this function to initialize all the system properties:
            init();
            
             //redirect the stdout to the logger:
            java.util.logging.Logger logger = java.util.logging.Logger.getLogger("stdout");  
            // Relies on init() having set streamHandler. If the log file could not be opened it
            // stays null.
            if (streamHandler != null) logger.addHandler(streamHandler); 
            // Keeps redirected output away from the parent handlers. A console handler there would
            // write back to the redirected stream.
            logger.setUseParentHandlers(false);           
            LoggingOutputStream los = new LoggingOutputStream(logger, StdOutErrLevel.STDOUT);  
            System.setOut(new PrintStream(los, true));  
   
            //redirect the stderr to the logger:  
            logger = java.util.logging.Logger.getLogger("stderr");  
            if (streamHandler != null) logger.addHandler(streamHandler); 
            logger.setUseParentHandlers(false);   
            los = new LoggingOutputStream(logger, StdOutErrLevel.STDERR);   
            System.setErr(new PrintStream(los, true)); 
        } catch (Exception ex) {
            throw ex;
        }
    }
   
    
    /**
     * ste[1] is the caller of this method, so the log record carries the caller's class and
     * method, not Logger's.
     */
    public static void log(String msg) {
        StackTraceElement ste[] = new Throwable().getStackTrace();
        // When running under Ant, messages go only to the Ant context. The XML log and the console
        // are skipped.
        if (antContext != null) {
            antContext.info(Thread.currentThread().getName()+": " + msg);
        }
        else {
            theLogger.logp(Level.INFO, ste[1].getClassName(), ste[1].getMethodName(), Thread.currentThread().getName()+": " + msg);
            //also print it out to stdout:
            stdout.println(Thread.currentThread().getName()+": " + msg);
        }
    }
    
    /**
     * Debug output exists only under Ant; otherwise the message is dropped.
     */
    public static void debug(String msg) {
        if (antContext != null) {
            antContext.debug(Thread.currentThread().getName()+": " + msg);
        }
    }
    
    /**
     * Warnings are dropped too when no Ant context is set.
     */
    public static void warn(String msg) {
        if (antContext != null) {
            antContext.warn(Thread.currentThread().getName()+": " + msg);
        }       
    }
    
    /**
     * Writes to the original stdout, not the redirected one, so the text is not logged twice
     * through the "stdout" logger.
     */
    public static void stdOut(String msg) {
        StackTraceElement ste[] = new Throwable().getStackTrace();
        stdout.println(Thread.currentThread().getName()+": " + msg);
        theLogger.logp(Level.INFO, ste[1].getClassName(), ste[1].getMethodName(), Thread.currentThread().getName()+": " + msg);
    }
    
    public static PrintStream getStdErr() {
        return stderr;
    }
    
    /**
     * Logged at INFO like everything else; only the stream printed to differs.
     */
    public static void stdErr(String msg) {
        StackTraceElement ste[] = new Throwable().getStackTrace();
        stderr.println(Thread.currentThread().getName()+": " + msg);
        theLogger.logp(Level.INFO, ste[1].getClassName(), ste[1].getMethodName(), Thread.currentThread().getName()+": " + msg);
    }
    
    private static java.util.logging.Logger theLogger = java.util.logging.Logger.getLogger("FusionDeployer");
    private static Handler streamHandler;
    private static String logFileName="";
    private static String logDirName="";
    /**
     * Captured when the class loads, before the constructor redirects System.out, so this keeps
     * the real console stream.
     */
    private static PrintStream stdout = System.out;
    private static PrintStream stderr = System.err;
    public static AntContext antContext = null;
    
    /**
     * With -Dlog.deploy=true the file log starts at class load, before any instance exists.
     */
    static
    {
        String enableDeployLogging=System.getProperty("log.deploy");
        if ((enableDeployLogging!=null) && enableDeployLogging.equalsIgnoreCase("true")) {
            init();
        }
    }
    // no initializer here, so the flag set by the static block above is kept
    private static boolean initDone;

    /**
     * Runs at most once; later calls return without doing anything.
     */
    private static void init(){
        if(!initDone) {
            logDirName=System.getProperty("log.dir");
            //TODO: check if its a valid name?:
            
            if (logDirName==null || (logDirName.length()<1)) {
                // The default directory is created relative to the working directory. A directory
                // given in log.dir is not created here.
                logDirName="deployLogs";
                new File(logDirName).mkdir();
            }
            
            logFileName = System.getProperty("log.File");
            //generate a logFile name based on system time, at least...
            if (logFileName==null || (logFileName.length()<1)) {
                // A timestamp down to the second, e.g. log_03_07_2011_14_05_09.log.
                logFileName="log_"+new SimpleDateFormat("MM_dd_yyyy_HH_mm_ss").format(new Date(System.currentTimeMillis()))+".log";
                new File(logDirName+System.getProperty("file.separator")+logFileName);
            }

            // On failure the stack trace is printed and streamHandler stays null, so no handler
            // is added.
            try {
                //by default using the XMLFormatter to log, change it here if neccessary...                    
                streamHandler = new StreamHandler(new FileOutputStream(logDirName+System.getProperty("file.separator")+logFileName), new XMLFormatter());                                    
             } catch (Exception ex) {
                ex.printStackTrace();                       
            }       
            //finally, add the handler to the logger:         
            if (streamHandler != null) theLogger.addHandler(streamHandler);
            theLogger.setUseParentHandlers(false);
            initDone=true;
        }
    }

    /**
     * Returns the directory and file joined by the platform separator, e.g.
     * deployLogs/log_....log.
     */
    public static String getLogFileName() {
        return logDirName+System.getProperty("file.separator")+logFileName;
    }

}
