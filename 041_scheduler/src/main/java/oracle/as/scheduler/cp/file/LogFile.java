package oracle.as.scheduler.cp.file;

import java.io.FileWriter;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingException;

import oracle.as.scheduler.NotFoundException;
import oracle.as.scheduler.RequestExecutionContext;
import oracle.as.scheduler.RequestNotFoundException;
import oracle.as.scheduler.RuntimeService;
import oracle.as.scheduler.RuntimeServiceException;
import oracle.as.scheduler.RuntimeServiceHandle;
import oracle.as.scheduler.ValidationException;
import oracle.as.scheduler.cp.exec.RequestInfoMap;
import oracle.as.scheduler.request.ContentFactory;
import oracle.as.scheduler.request.ContentHandle;
import oracle.as.scheduler.request.RequestLogger;
import oracle.as.scheduler.rp.RequestExecutionContextImpl;
import oracle.as.scheduler.runtime.Factory;

/**
 * A FileWriter for request log output, persisted to the database when the runtime service is available
 */
public class LogFile extends FileWriter
{
    /**
     * The File Name is made available for usage by the writing ends of the chain.
     */
    public String getFileName()
    {
        return logFileName;
    }

    /**
     * Current Log Level of the file as requested by the executable
     */
    public int getCurrentLogLevel()
    {
        return currentLogLevel;
    }

     public LogFile(String path, String fileName, int logLevel) throws IOException
    {
        this(path,fileName,logLevel,true);
    }

     public LogFile(String path, String fileName, int logLevel,boolean aflogLevel) throws IOException
    {
        // The second argument opens the file in append mode, so existing log content is kept.
        super(path + System.getProperty("file.separator").substring(0,1) + fileName,true);
        logFileName = fileName;
        currentLogLevel = logLevel;
        canWrite = true;
        // canLog only controls the extra copy to the java.util.logging logger in write(String).
        canLog = aflogLevel;
    }

    /*
     * This is for internal use by the LogFile to check if it should be logging its contents to database 
     */
    private boolean persistInDatabase = true;

    
    /*
     * This is to convert from the Int log levels used by the executables to the log levels used by the runtime system
     */ 
    private Level convertLogLevel(int logLevel)
    {
        Level selectedLogLevel = Level.INFO;
        
        switch(logLevel)
        {
            case STATEMENT: selectedLogLevel = Level.FINEST;
                break;
            case PROCEDURE: selectedLogLevel = Level.FINER;
                break;
            case EVENT: selectedLogLevel = Level.FINE;
                break;
            case CONFIG: selectedLogLevel = Level.CONFIG;
                break;
            case INFO:
            case USER_WARNING: selectedLogLevel = Level.INFO;
                break;
            case EXCEPTION:
            case USER_ERROR: selectedLogLevel = Level.WARNING;
                break;
            case UNEXPECTED:
            case ALERT: selectedLogLevel = Level.SEVERE;
                break;
            default: /*Unknown values fall back to INFO */      
        }

        return selectedLogLevel;
    }

    /*
     * This is ContentHandle to interface with the database
     */ 
    private ContentHandle contentHandle = null;
    
    /*
     * Method to retrieve the ContentHandle for this request ID 
     */ 
    private ContentHandle getContentHandle()
    {
        RuntimeService aRuntimeService = null;
        aRuntimeService = this.getRuntimeService();
                
        RuntimeServiceHandle aRuntimeServiceHandle = null;
        RequestExecutionContext aRequestExecutionContext = null;
        
        aRuntimeServiceHandle = getRuntimeServiceHandle();
        
        // The request id comes from the calling thread's RequestInfoMap, so this must run on the
        // thread that stored REQUEST_ID; a missing entry gives null.
        Long requestID = (Long) RequestInfoMap.get(RequestInfoMap.REQUEST_ID);
        aRequestExecutionContext = getRequestExecutionContext(requestID);
        
        // The content handle is opened once and cached; on a failure it stays null and the next
        // call tries again.
        if (null == contentHandle)
        {
            try
            {
                if (null != aRuntimeService && null != aRuntimeServiceHandle )
                {   
                    contentHandle = aRuntimeService.openLogContent(aRuntimeServiceHandle,requestID);  
                }
            }
            catch (NotFoundException e)
            {
                e.printStackTrace();
            }
            catch (RuntimeServiceException e)
            {
                e.printStackTrace();
            }
        }
        return contentHandle;
    }

    /*
     * This is runtime service to interface with the database
     */ 
    private RuntimeService runtimeService = null;
    
    /*
     * Method to retrieve the runtime service for this session 
     */ 
    private RuntimeService getRuntimeService()
    {
        Context ctx = null;
        
        // The service is cached, so the JNDI fallback runs at most until one lookup succeeds.
        if (null == runtimeService)
        {
            try
            {
                runtimeService = Factory.getRuntimeService();
            }
            catch (RuntimeServiceException e1)
            {
                try
                {
                    ctx = new InitialContext();
                }
                catch (NamingException e)
                {
                    e.printStackTrace();
                    persistInDatabase = false; //Do not do any more database ops since context was not obtained
                }
                if (null != ctx)
                {
                    try
                    {
                        runtimeService = (RuntimeService) ctx.lookup("java:comp/env/ess/runtime");
                        ctx.close();                        
                    }
                    catch (NamingException e)
                    {
                        e.printStackTrace();
                        persistInDatabase = false; //Do not do any more database ops since the runtime service was not obtained
                    }
                }
            }
        }
        return runtimeService;
    }

    /*
     * This is runtime service handle to interface with the database
     */ 
    private RuntimeServiceHandle runtimeServiceHandle = null;
    
    /*
     * Method to retrieve the runtime service handle for this session 
     */ 
    private RuntimeServiceHandle getRuntimeServiceHandle()
    {
        RuntimeService aRuntimeService = null;
        aRuntimeService = this.getRuntimeService();
        
        if (null == runtimeServiceHandle)
        {
            try
            {
                if (null != aRuntimeService)
                {
                    runtimeServiceHandle = aRuntimeService.open();
                }   
            }   
            catch (RuntimeServiceException e1)
            {
                e1.printStackTrace();
            }
        }
        return runtimeServiceHandle;
    }
    
    /*
     * This is the execution context of the current request
     */ 
    private RequestExecutionContext requestExecutionContext = null;
     
     /**
      * The context is read from the request parameter and parsed once; while that parameter is
      * absent or an error occurs, the field stays null and every call repeats the lookup.
      */
     private RequestExecutionContext getRequestExecutionContext(Long requestId)
     {
         String aRequestExecutionContextString = null;
         RuntimeService aRuntimeService = getRuntimeService();
         RuntimeServiceHandle aRuneTimeServiceHandle = null;
         
         aRuneTimeServiceHandle = getRuntimeServiceHandle();
         
         if (null == requestExecutionContext && null != aRuntimeService)
         {
             try
             {
                 aRequestExecutionContextString = (String) aRuntimeService.getRequestParameter(aRuneTimeServiceHandle,requestId,"APPLCP_REQUESTEXECUTIONCONTEXT");
                 
                 if (null != aRequestExecutionContextString)
                 {
                    requestExecutionContext = RequestExecutionContextImpl.fromString(aRequestExecutionContextString);
                 }

            }
            catch (RequestNotFoundException e)
            {
                e.printStackTrace();
            }
            catch (ValidationException e)
            {
                e.printStackTrace();
            }
            catch (RuntimeServiceException e)
            {
                e.printStackTrace();
            }
        }
         return requestExecutionContext;
     }
    
    private String logFileName;
    private int currentLogLevel;
    private boolean canWrite;
    private boolean canLog;
    
    public static final int ALERT       = 1100;
    public static final int UNEXPECTED  = 1000;
    public static final int USER_ERROR  =  950;
    public static final int EXCEPTION   =  900;
    public static final int USER_WARNING=  850;
    public static final int INFO        =  800;
    public static final int CONFIG      =  700;
    public static final int EVENT       =  500;
    public static final int PROCEDURE   =  400;
    public static final int STATEMENT   =  300;

     /**
      * Only levels strictly above the current level are written: with the level at 800 (INFO), an
      * 850 message is written but an 800 one is not.
      */
     public void write(String message,int level) throws IOException
    {
        if(level > currentLogLevel)
            write(message);
    }

     public void writeln(String message,int level) throws IOException
    {
        if(level > currentLogLevel)
        {
            write(message);
            // The separator goes straight to the file through the superclass, not through
            // write(String), so it is not sent to the database or logger.
            super.write(System.getProperty("line.separator"));
        }
    }

    /**
     * This method will log the message received to the appropriate sink,Database, or File or a combination depending on whether the runtime service interfaces are available
     */
     public void write(String message) throws IOException
    {
         if (message != (String)null)
        {   
            if (true == this.persistInDatabase)
            {
                //Do runtime service interface based call to persist the message in the database 
                Level selectedLevel;
                // The database level is taken from the file's current level, not from the level of
                // the message.
                selectedLevel = convertLogLevel(currentLogLevel);
                
                // First attempt to retrieve the Api.RequestLogger
                Long requestId = (Long) RequestInfoMap.get(RequestInfoMap.REQUEST_ID);
                RequestLogger aRequestLogger = null;
                try 
                {
                    // A RequestLogger is preferred; the reflective logContent call is used only
                    // when none is returned.
                    aRequestLogger = ContentFactory.getRequestLogger(requestId);
                } 
                catch (RequestNotFoundException e) 
                {
                    e.printStackTrace();
                } 
                catch (RuntimeServiceException e) 
                {
                    e.printStackTrace();
                }
                
                //If a RequestLogger was retrieved then use this to log the message
                if (null != aRequestLogger)
                {
                    aRequestLogger.log(selectedLevel, message);
                }
                else
                {
                    //else reflectively call the RuntimeService.logContent API to log the message 
                    
                    //Retrieve the RequestExecutionContext
                    RequestExecutionContext aRequestExecutionContext = null;
                    aRequestExecutionContext = getRequestExecutionContext(requestId);
                    
                    RuntimeService aRuntimeService= null; 
                    aRuntimeService = getRuntimeService();
                    
                    //If both were retrieved, then log the message through the runtime service
                    if (null != aRequestExecutionContext && null != aRuntimeService)
                    {                    
                        //These objects will be used for the reflective invocation of the api
                        Class<?> theParameterTypes[] = { RequestExecutionContext.class,Level.class,String.class };        
                        Object[] aParameterList = { aRequestExecutionContext, selectedLevel, message };
                        
                        //Retrieve the method first an then invoke it.If that throws an exception then turn off database writing
                        try
                        {
                            // logContent is looked up by reflection, so a RuntimeService lacking
                            // it turns off database logging instead of failing to link.
                            Method aMethodType = RuntimeService.class.getMethod("logContent",theParameterTypes);
                            aMethodType.invoke(aRuntimeService,aParameterList);        
                        } 
                        catch (SecurityException e) 
                        {
                            e.printStackTrace();
                            // Any failure of the reflective call turns database logging off for
                            // the rest of this file's life, and later messages go to the local
                            // file.
                            this.persistInDatabase = false;
                        } 
                        catch (NoSuchMethodException e) 
                        {
                            e.printStackTrace();
                            this.persistInDatabase = false;
                        } 
                        catch (IllegalAccessException e) 
                        {
                            e.printStackTrace();
                            this.persistInDatabase = false;
                        } 
                        catch (InvocationTargetException e) 
                        {
                           e.printStackTrace();
                            this.persistInDatabase = false;
                        }  
                     }
                    else
                    {
                        super.write(message);
                    }
                 }
            }
                
            //If there is no database connectivity then log it in the local log files directory
            if(false == persistInDatabase)
            {    
                super.write(message);
            }
         // The logger copy happens regardless of which sink was used, and only when FINER is
         // enabled.
         if(canLog)
         {
               Logger oLog = Logger.getLogger("oracle.apps.fnd.applcp"); //FND Logging
     
               if(oLog.isLoggable(Level.FINER )){
                   oLog.log(Level.FINER, message);  //FND Logging
               }   
         }
      }
    }

     public void writeln(String message) throws IOException
    {
        this.write(message);
        // The separator goes through write(String), so it is sent to the database and the logger
        // like any message.
        this.write(System.getProperty("line.separator"));
    }

     /**
      * This method will close the handles to the runtime service interface and close the content object
      */
     public void close() throws IOException
    {
      // When database logging was turned off, the cached service and handles are left unclosed and
      // only the file is closed.
      if(true == persistInDatabase)
      { 
          //Close the log content for this session in the database
          RuntimeService aRuntimeService = null;
          aRuntimeService = this.getRuntimeService();
          
          RuntimeServiceHandle aRuntimeServiceHandle = null;
          aRuntimeServiceHandle = this.getRuntimeServiceHandle();
          
          ContentHandle aContentHandle = null;
          // Opening the content here may create a handle only to close it at once when nothing was
          // written.
          aContentHandle = this.getContentHandle();
          
          try 
          {
			if (null != aRuntimeService && null != aRuntimeServiceHandle && null != aContentHandle)
			  {
				  aRuntimeService.closeContent(aRuntimeServiceHandle, aContentHandle);
			  }
		} 
          catch (RequestNotFoundException e) 
          {
              e.printStackTrace();
          } 
          catch (oracle.as.scheduler.IllegalArgumentException e) 
          {
              e.printStackTrace();
          } 
          catch (RuntimeServiceException e) 
          {
              e.printStackTrace();
          }
          
           //Close the runtime service for this session in the database
          boolean isAbort = false;
          try 
          {
              if (null != aRuntimeService && null != aRuntimeServiceHandle)
              {
                  // isAbort is false, so the handle is closed normally.
                  aRuntimeService.close(aRuntimeServiceHandle,isAbort);
              }   
          } 
          catch (RuntimeServiceException e1) 
          {
              e1.printStackTrace();
          }
   	 }
     
      // isWriteable() reports false from here on, even if super.close() then throws.
      canWrite = false;
      super.close();
        
    }

    /**
     * @return the canWrite
     */
    public boolean isWriteable()
    {
        return canWrite;
    }

}
