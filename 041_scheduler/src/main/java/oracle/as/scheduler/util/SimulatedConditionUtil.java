/*
 * Injects simulated failures and delays into scheduler code paths for testing. A caller names a
 * location at a point in its code. The methods compare that name with locations set in JVM system
 * properties or in a request's parameters, and on a match with a positive remaining count they
 * throw the requested ExceptionType and lower the count. Counts persist between hits in small
 * files under the domain.home directory, one per request or per location, so a location reached
 * repeatedly fails only a set number of times. A cached system-property switch and a per-thread
 * flag can suppress throwing, and separate sleep methods pause the thread at a configured
 * location.
 */
package oracle.as.scheduler.util;

import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.sql.SQLRecoverableException;
import java.util.Arrays;
import java.util.List;

import oracle.as.scheduler.RequestNotFoundException;
import oracle.as.scheduler.RequestParameters;
import oracle.as.scheduler.RuntimeServiceException;
import oracle.as.scheduler.RuntimeServiceHandle;
import oracle.as.scheduler.RuntimeStoreAccessRecoverableException;
import oracle.as.scheduler.RuntimeStoreLockException;
import oracle.as.scheduler.ValidationException;
import oracle.as.scheduler.core.EssCoreException;
import oracle.as.scheduler.core.EssStoreAccessRecoverableException;
import oracle.as.scheduler.runtime.RuntimeCore;
import oracle.as.scheduler.runtime.RuntimeStore;
import oracle.as.scheduler.runtime.helper.RuntimeServiceContext;
import oracle.as.scheduler.runtime.helper.RuntimeServiceContextFactory;

/**
 * Every member is static; the shared state is the lazily cached system-property values and the
 * per-thread enable flag declared further down.
 */
public class SimulatedConditionUtil 
{
    private static final String TRC_CLASS_NAME = SimulatedConditionUtil.class.getName();
    /**
     * Splits multi-location values, so "a,b" becomes ["a","b"]; String.split does not trim, so "a,
     * b" yields " b", which will not match a location named "b".
     */
    private static final   String PROP_SEP = ",";
    
    /**
     * Holds the same string as PROP_TEST_LOCATION, so one key names the locations whether it is
     * read from request parameters or from system properties.
     */
    public static final String PARAM_TEST_LOCATION = 
        "oracle.as.scheduler.test.exceptionLocation";
    public static final String PARAM_TEST_COUNT = 
        "oracle.as.scheduler.test.exceptionCount";
    /**
     * Read as a request parameter by getSleepParam, while PROP_TEST_SLEEP_LOCATION, the same
     * string, is read as a system property by getSleepLocation.
     */
    public static final String PARAM_TEST_SLEEP_LOCATION =
        "oracle.as.scheduler.test.sleepLocation";
    public static final String PARAM_DISABLE_USER_CODE_EXCEPTIONS =
        "oracle.as.scheduler.test.disableUserCodeExceptions";
    
    
    public static final String PROP_TEST_LOCATION = 
        "oracle.as.scheduler.test.exceptionLocation";
    /**
     * Only the presence of this system property is checked by testExceptionsEnabled, so any value,
     * even "false", turns request-based exceptions on.
     */
    public static final String PROP_TEST_EXCEPTIONS_ENABLED = 
        "oracle.as.scheduler.test.exception.enabled";
    public static final String PROP_TEST_SLEEP_LOCATION =
        "oracle.as.scheduler.test.sleepLocation";
    public static final String PROP_TEST_SLEEP_TIME =
        "oracle.as.scheduler.test.sleepTime";
    
    /**
     * Prints the stored count for the request id in the first argument; a missing or non-numeric
     * argument, or a missing count file, ends in a printed stack trace.
     */
    public static void main (String[] args) 
    {
        try {
            String reqStr = args[0];
            long requestId = Long.valueOf(reqStr);
            System.out.println(readRequestExceptionCount(requestId));
        }
        catch (Throwable e) {
            e.printStackTrace();
        }
    }
    
    
    /**
     * Selects which exception the six-argument testLocationThrowException constructs; each
     * constant has exactly one case in its switch.
     */
    public static enum ExceptionType { 
        EssCore, 
        RuntimeService, 
        Validation,
        RequestNotFound, 
        IllegalState, 
        RuntimeStoreAccessRecoverable,
        RuntimeStoreLock, 
        EssStoreAccessRecoverable, 
        SQLRecoverable 
    };
    
    /*
     * Location-based exception
     * There are two configuration properties:
     *   - oracle.as.scheduler.test.exceptionLocation: specified location
     *                                   (values, if more than one = "a,b,c")
     *   - oracle.as.scheduler.test.exceptionCount: specified number of 
     *      times to throw the specified exception
     *
     * This method is for locations that are hit repeatedly, and have relevant 
     * request or jobSet info
     * The count files are kept in the directory given by the 
     * domain.home system property
     */
    public static void testLocationThrowEssCoreException (String location, 
                                                          long requestId,
                                                          RuntimeStore rtStore) 
        throws EssCoreException
    {
        // Only the requested exception type is passed on to the caller; any other exception, such
        // as a RuntimeException from a null rtStore, is printed and swallowed so the check cannot
        // fail the caller in an unplanned way.
        try {
            testLocationThrowException (location, ExceptionType.EssCore,
                                        requestId, rtStore);
        }
        catch (EssCoreException e) {
            throw e;
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    public static void testLocationThrowRuntimeServiceException (String location, 
                                                          long requestId,
                                                          RuntimeStore rtStore)
        throws RuntimeServiceException
    {
        try {
            // Same pattern as the EssCore wrapper: the requested type propagates, anything else is
            // printed.
            testLocationThrowException (location, ExceptionType.RuntimeService,
                                        requestId, rtStore);
        }
        catch (RuntimeServiceException e) {
            throw e;
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    public static void testLocationThrowRuntimeStoreAccessRecoverableException (String location, 
                                                                 long requestId,
                                                                 RuntimeStore rtStore)
        throws RuntimeStoreAccessRecoverableException
    {
        try {
            testLocationThrowException (location, 
                                        ExceptionType.RuntimeStoreAccessRecoverable,
                                        requestId, rtStore);
        }
        catch (RuntimeStoreAccessRecoverableException e) {
            throw e;
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    /*
     * Location-based exception
     * This method does not have request or jobSet info
     */
    public static void testLocationThrowRuntimeStoreAccessRecoverableException (String location)
        throws RuntimeStoreAccessRecoverableException
    {
        try {
            // Unlike the request-based paths, this location-only path does not consult
            // testExceptionsEnabled; it fires whenever the system property lists the location.
            testLocationThrowException (location, 
                                        ExceptionType.RuntimeStoreAccessRecoverable);
        }
        catch (RuntimeStoreAccessRecoverableException e) {
            throw e;
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    public static void testLocationThrowEssStoreAccessRecoverableException (String location, 
                                                                             long requestId,
                                                                             RuntimeStore rtStore)
        throws EssStoreAccessRecoverableException
    {
        try {
            testLocationThrowException (location, 
                                        ExceptionType.EssStoreAccessRecoverable,
                                        requestId, rtStore);
        }
        catch (EssStoreAccessRecoverableException e) {
            throw e;
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    /*
     * Location-based exception
     * This method does not have request or jobSet info
     */
    public static void testLocationThrowEssStoreAccessRecoverableException (String location)
        throws EssStoreAccessRecoverableException
    {
        try {
            testLocationThrowException (location, 
                                        ExceptionType.EssStoreAccessRecoverable);
        }
        catch (EssStoreAccessRecoverableException e) {
            throw e;
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    public static void testLocationThrowRuntimeStoreLockException (String location, 
                                                          long requestId,
                                                          RuntimeStore rtStore) 
        throws RuntimeStoreLockException
    {
        try {
            testLocationThrowException (location, ExceptionType.RuntimeStoreLock,
                                        requestId, rtStore);
        }
        catch (RuntimeStoreLockException e) {
            throw e;
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    /*
     * Location-based exception
     * This method does not have request or jobSet info
     */
    public static void testLocationThrowRuntimeStoreLockException (String location) 
        throws RuntimeStoreLockException
    {
        try {
            // Count comes from the per-location file, not from any request, so all requests
            // reaching this location share one counter.
            testLocationThrowException (location, ExceptionType.RuntimeStoreLock);
        }
        catch (RuntimeStoreLockException e) {
            throw e;
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    public static void testLocationThrowSQLRecoverableException (String location, 
                                                          long requestId,
                                                          RuntimeStore rtStore) 
        throws SQLRecoverableException 
    {
        try {
            testLocationThrowException (location, ExceptionType.SQLRecoverable,
                                        requestId, rtStore);
        }
        catch (SQLRecoverableException e) {
            throw e;
        }
        catch (Exception e) {
            e.printStackTrace();
        }

    }
    
    public static void testLocationThrowRequestNotFoundException (String location, 
                                                          long requestId,
                                                          RuntimeStore rtStore)
        throws RequestNotFoundException
    {
        try {
            testLocationThrowException (location, ExceptionType.RequestNotFound,
                                        requestId, rtStore);
        }
        catch (RequestNotFoundException e) {
            throw e;
        }
        catch (Exception e) {
            e.printStackTrace();
        }

    }
    
    public static void testLocationThrowValidationException (String location, 
                                                          long requestId,
                                                          RuntimeStore rtStore)
        throws ValidationException
    {
        try {
            testLocationThrowException (location, ExceptionType.Validation,
                                        requestId, rtStore);
        }
        catch (ValidationException e) {
            throw e;
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    public static void testLocationThrowIllegalStateException (String location, 
                                                               long requestId,
                                                               RuntimeStore rtStore)
        throws oracle.as.scheduler.IllegalStateException
    {
        try {
            testLocationThrowException (location, ExceptionType.IllegalState,
                                        requestId, rtStore);
        }
        catch (oracle.as.scheduler.IllegalStateException e) {
            throw e;
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }
    

    
    /**
     * Reads the location list and count from the request's stored parameters through a short-lived
     * internal handle, then hands off to the Long/Integer overload only when this location is
     * listed.
     */
    public static void testLocationThrowException (String location, 
                                                   ExceptionType type,
                                                   long requestId,
                                                   RuntimeStore rtStore)
        throws EssCoreException, RuntimeServiceException, RequestNotFoundException, 
                   ValidationException, oracle.as.scheduler.IllegalStateException, 
                                      SQLRecoverableException
    {
        // Returns before touching rtStore, so with the switch off the store is never opened.
        if (!testExceptionsEnabled())
            return;
        
        List<String> exceptionLocations = null;
        Integer count = null;
        RuntimeServiceHandle rsh = null;
        // Outside the try, so a null rtStore fails here and reaches the wrapper's generic catch
        // rather than the empty one below.
        RuntimeCore rtCore = rtStore.getRuntimeCore();
    
        try {
            // The handle is always closed in the finally block, including when reading a parameter
            // fails.
            rsh = rtStore.openInternal(getContext());
            
            // now check for the properties
            String paramLocation = (String)rtCore.getRequestParameter
                    (rsh, requestId, PROP_TEST_LOCATION);
            if (paramLocation != null)
                exceptionLocations = Arrays.asList(paramLocation.split(PROP_SEP));

            // The parameter count is only a seed; if the parameter is not an Integer the cast
            // fails, the empty catch swallows it, and the location list read just before is still
            // used.
            count = (Integer)rtCore.getRequestParameter
                             (rsh, requestId, PARAM_TEST_COUNT);
        }
        catch (Exception ex) {
        }
        finally {
            if (rsh != null)
                rtStore.close(rsh, false);
        }
        
        // Matching is exact and case-sensitive on each listed name.
        if (exceptionLocations != null && exceptionLocations.contains(location)) {
            
            try {
                // A readable request file overrides the parameter; when the file is missing the
                // IOException is ignored and the parameter value stays. Example: parameter 3 and
                // no file gives 3, a throw, and a file holding 2; the next hits read 2, then 1,
                // then 0, when throwing stops.
                count = readRequestExceptionCount(requestId);
            } catch (IOException ieo) {}
             
            // Passing the request id selects the per-request count file and message in the next
            // overload.
            testLocationThrowException (location, type, Long.valueOf(requestId), count);
        }
    }
    
    /*
     * This method is for locations that are hit repeatedly, and have 
     * request or jobSet info, but no store for checking properties
     * The request params must have been pre-read
     */
    public static void testLocationThrowException (String location, 
                                                   ExceptionType type,
                                                   long requestId,
                                                   RequestParameters params)
        throws EssCoreException, RuntimeServiceException, RequestNotFoundException, 
                   ValidationException, oracle.as.scheduler.IllegalStateException, 
                                      SQLRecoverableException
    {
        // Same flow as the store-based overload but with parameters already read, so no handle is
        // opened.
        if (!testExceptionsEnabled())
            return;
        
        // location of the exception comes from the request parameters
        // The request file is used to track the number of times 
        // to throw the exception
        
        List<String> exceptionLocations = null;
        Integer count = null;
        
        // With null params no locations are set and nothing is thrown.
        if (params != null) {
            
            // now check for the properties
            String paramLocation = (String)params.getValue(PROP_TEST_LOCATION);
            if (paramLocation != null)
                exceptionLocations = Arrays.asList(paramLocation.split(PROP_SEP));

            count = (Integer)params.getValue(PARAM_TEST_COUNT);
            
            try {
                // As in the store-based overload, a readable request file replaces the parameter
                // count, which only seeds the first hit.
                count = readRequestExceptionCount(requestId);
            } catch (IOException ieo) {}
        }
        if (exceptionLocations != null && exceptionLocations.contains(location)) {
            testLocationThrowException(location, type, Long.valueOf(requestId), count);
        }
    }
    
    /**
     * Takes locations from the system property rather than from a request, and keeps its count in
     * a per-location file.
     */
    public static void testLocationThrowException (String location, 
                                                   ExceptionType type)
        throws EssCoreException, RuntimeServiceException, RequestNotFoundException, 
                   ValidationException, oracle.as.scheduler.IllegalStateException, 
                                      SQLRecoverableException
    {
        // first see if this is a location that we are testing
        
        List<String> validLocations = getValidLocations();
        if (validLocations != null && validLocations.contains(location)) {
            // Defaults to 1 when the file cannot be read, so a location with no file throws once
            // and then writes 0.
            Integer count = Integer.valueOf(1);
            
            try {
                count = readLocationExceptionCount(location);
            } catch (IOException ieo) {}
             
            // A null request id makes the next overload use the location file name and a message
            // without a request.
            testLocationThrowException (location, type, null, count);
        }
    }
    
    public static void testLocationThrowException (String location, 
                                                   ExceptionType type,
                                                   Long requestId,
                                                   Integer count)
        throws EssCoreException, RuntimeServiceException, RequestNotFoundException, 
                   ValidationException, oracle.as.scheduler.IllegalStateException, 
                                       SQLRecoverableException
    {
        String fileName = null;
        String exm = null;
        
        // Chooses the count file that the later decrement writes back to, so reads and writes for
        // one request or location always hit the same path.
        if (requestId == null) {
            fileName = getFileName(location);
            exm = "Test exception thrown from " + location;
        } else {
            fileName = getRequestFileName(requestId.longValue());
            exm = "Test exception for request " + requestId + " thrown from " + location;
        }
        
        // Passing location as both location and specifiedLocation means the equalsIgnoreCase check
        // in the next overload always holds on this path.
        testLocationThrowException (location, type, location, count, fileName, exm);
    }

    public static void testLocationThrowException (String location,
                                                   ExceptionType type,
                                                   String specifiedLocation,
                                                   Integer count,
                                                   String fileName,
                                                   String exMsg)
        throws EssCoreException, RuntimeServiceException,
                   RequestNotFoundException, ValidationException,
                       oracle.as.scheduler.IllegalStateException, SQLRecoverableException
    {
        // Traced on every call, including calls that throw nothing.
        System.out.println(TRC_CLASS_NAME + ".testLocationThrowException: location = " +
                           location + ", type = " + type + ", count = " + count +
                           ", specifiedLocation = " + specifiedLocation + ", exceptionsEnabled = " +
                           exceptionsEnabledOnThread());
        // Throws only when the thread flag is on, the names match ignoring case and the count is
        // positive; a count of 0, -1 from an empty file, or null ends the call quietly.
        if (exceptionsEnabledOnThread() &&
            location.equalsIgnoreCase (specifiedLocation) &&
                count != null && count.intValue() > 0) {
            
            // The decremented count is written before the throw, since the throw leaves this
            // method and the next hit must see the lower value.
            decrementExceptionCount(fileName, count);
            
            switch (type)
            {
                case EssCore : 
                    throw new EssCoreException (exMsg);
                case RuntimeService : 
                    throw new RuntimeServiceException (exMsg);
                case Validation : 
                    throw new ValidationException (exMsg);
                case RequestNotFound : 
                    throw new RequestNotFoundException (exMsg);
                case IllegalState : 
                    throw new oracle.as.scheduler.IllegalStateException (exMsg);
                case RuntimeStoreAccessRecoverable : 
                    throw new RuntimeStoreAccessRecoverableException (exMsg);
                case RuntimeStoreLock : 
                    throw new RuntimeStoreLockException(exMsg);
                case SQLRecoverable : 
                    throw new SQLRecoverableException (exMsg);
                case EssStoreAccessRecoverable :
                    throw new EssStoreAccessRecoverableException(exMsg);
            }
        }
    }

    /**
     * Writes currentCount minus one back to the file, e.g. 3 becomes 2; nothing is written for
     * null or non-positive input.
     */
    private static int decrementExceptionCount (String fileName, Integer currentCount)
    {
        Integer newCount = null;
        
        if (currentCount != null && currentCount > 0) {
            newCount = Integer.valueOf(currentCount -1);
            writeExceptionCount (fileName, newCount);
        }
        
        return newCount;
    }

    /*
     * Use this method to read the counter from the file
     */
    public static Integer readRequestExceptionCount (long requestId)
        throws IOException
    {
        // Reads back the counter for one request, e.g. to check how many simulated failures remain
        // after a run.
        String fileName = getRequestFileName(requestId);
        return readExceptionCount (fileName);
    }
    
    public static Integer readLocationExceptionCount (String location) 
        throws IOException
    {
        String fileName = getFileName(location);
        return readExceptionCount (fileName);
    }
    
    /**
     * The file holds one character whose code is the count. A missing file throws
     * FileNotFoundException to the caller, and an empty file yields -1, which the throwing logic
     * treats as exhausted.
     */
    private static Integer readExceptionCount (String fileName) 
        throws IOException
    {
        Integer count = null;
        
        System.out.println(TRC_CLASS_NAME + ": reading from file " + fileName);

        FileReader reader = null;
        try {
            reader = new FileReader(fileName);
            // Reads a single char code, not decimal text, so a file holding the text "3" reads as
            // that character's code rather than 3.
            count = Integer.valueOf(reader.read());
        }
        finally {
            // Close errors are printed instead of thrown, so they cannot hide a count that was
            // read successfully.
            if (reader != null) {
                try {
                    reader.close();
                }
                catch (IOException ieo) {
                    ieo.printStackTrace();
                }
            }
        }
        System.out.println(TRC_CLASS_NAME + ": read " + 
                           count + " from " + fileName);
        return count;
    }
    
    /*
     * Use this method to reset the counter in the file
     */
    public static void writeRequestExceptionCount (long requestId, Integer count)
    {
        // Writing, say, 3 before a run lets that request's listed location fail three times.
        String fileName = getRequestFileName(requestId);
        writeExceptionCount (fileName, count);
    }
    
    /**
     * FileWriter truncates the file and write(int) stores one char, keeping only the low 16 bits,
     * so counts must stay within 0 to 65535; I/O errors are printed, not thrown.
     */
    private static void writeExceptionCount (String fileName, Integer count)
    {
        System.out.println(TRC_CLASS_NAME + ": writing to file " + fileName);

        FileWriter writer = null;
        try {
            writer = new FileWriter(fileName);
            writer.write(count.intValue());
        }
        catch (IOException ieo) {
            ieo.printStackTrace();
        }
        finally {
            if (writer != null) {
                try {
                    writer.close();
                }
                catch (IOException ieo) {
                    ieo.printStackTrace();
                }
            }
        }
    }
    
    /**
     * Each thread starts with exceptions enabled; a value set on a pooled thread stays until that
     * thread sets it again.
     */
    private static ThreadLocal<Boolean> t_exceptionsEnabledOnThread = 
        new ThreadLocal<Boolean>() {
            
            @Override
            public synchronized Boolean initialValue() {
                return Boolean.TRUE;
            }
        };
        
    /**
     * Changes the flag only when params contains propName; otherwise the thread keeps its current
     * setting.
     */
    public static void testDisableExceptionsOnThread(String propName, RequestParameters params) {
        if (params.contains(propName)){
            t_exceptionsEnabledOnThread.set(Boolean.FALSE);
        }
    }
        
    /**
     * The counterpart of the disable method, again acting only when propName is present in params.
     */
    public static void testEnableExceptionsOnThread(String propName, RequestParameters params) {
        if (params.contains(propName)){
            t_exceptionsEnabledOnThread.set(Boolean.TRUE);
        }
    }
    
    /**
     * Consulted by the six-argument overload, so a disabled thread never throws or decrements,
     * whatever the counts.
     */
    private static boolean exceptionsEnabledOnThread() {
        return t_exceptionsEnabledOnThread.get().booleanValue();
    }


    /**
     * With domain.home set to "/d" and request id 42 this gives "/d/reqInfo_42".
     */
    private static String getRequestFileName(long requestId)
    {
        return getDomainHome() +"/reqInfo_" + requestId;
    }
    
    /**
     * With domain.home "/d" and location "X" this gives "/d/locInfo_X".
     */
    private static String getFileName(String baseFileName)
    {
        return getDomainHome() + "/" + "locInfo_" + baseFileName;
    }
    
    /**
     * Supplies the internal context used to open store handles for parameter lookups.
     */
    protected static RuntimeServiceContext getContext()
    {
        return RuntimeServiceContextFactory.getInstance().getInternalContext();
    }
    
    /**
     * Matches the system-property location with case-sensitive equals, unlike the case-insensitive
     * match used for exceptions.
     */
    public static void testLocationSleep (String location, int sleepSeconds) 
    {
        String sleepLocation = getSleepLocation();
        
        if (sleepLocation != null && sleepLocation.equals(location)) {
            sleep(sleepSeconds);
            System.out.println(TRC_CLASS_NAME + 
                ": Test sleep done after " + sleepSeconds + " seconds" +
                " at " + location);
        }
    }

    /**
     * Same as testLocationSleep, but the sleep location comes from the request's parameters.
     */
    public static void testLocationSleepReq (String location, long requestId, 
                                             int sleepSeconds,
                                             RuntimeStore rtStore) 
    {
        String reqSleepLocation = getSleepParam(requestId, rtStore);
        
        if (reqSleepLocation != null && reqSleepLocation.equals(location)) {
            sleep(sleepSeconds);
            System.out.println(TRC_CLASS_NAME + 
                ": Test sleep done after " + sleepSeconds + " seconds" +
                " at " + location);
        }
    }
    
    
    /**
     * Every Throwable from opening, reading or closing is swallowed, so any failure just returns
     * null and no sleep happens.
     */
    protected static String getSleepParam (long requestId, RuntimeStore rtStore) 
    {
        String sleepLocation = null;
        RuntimeServiceHandle rsh = null;
        
        RuntimeCore rtCore = rtStore.getRuntimeCore();
    
        try {
            rsh = rtStore.openInternal(getContext());
            
            // now check for the properties
            sleepLocation = (String)rtCore.getRequestParameter
                    (rsh, requestId, PARAM_TEST_SLEEP_LOCATION);
        }
        catch (Throwable t) {}
        finally {
            try {
                if (rsh != null)
                    rtStore.close(rsh, false);
            }
            catch (Throwable t) {}
        }
        
        return sleepLocation;
    }
    
    
    /**
     * An interrupt ends the sleep early; the exception is printed and the method returns normally.
     */
    private static void sleep (int numSeconds)
    {
        try {
            // Widening to long before multiplying keeps large values from overflowing int, e.g.
            // 3,000,000 seconds gives 3,000,000,000 ms, beyond int range.
            long timeToSleep = ((long)(numSeconds)) * 1000;
            Thread.currentThread().sleep(timeToSleep);
        }
        catch (InterruptedException ie) {
            ie.printStackTrace();
        }        
    }
    
    /**
     * Cached after the first check, so setting the system property later in the JVM's life has no
     * effect.
     */
    private static Boolean s_testExceptionsEnabled = null;
    
    private static boolean testExceptionsEnabled ()
    {
        if (s_testExceptionsEnabled == null) {
            String enabledStr = System.getProperty(PROP_TEST_EXCEPTIONS_ENABLED);
            // Presence alone decides the value; the property's text is not parsed.
            s_testExceptionsEnabled = enabledStr != null;
            System.out.println(TRC_CLASS_NAME + ": " + 
                "testExceptionsEnabled = " + s_testExceptionsEnabled);
        }
        return s_testExceptionsEnabled;
    }

    
    /**
     * Null is not cached as a result, so while the property is unset it is read again on every
     * call.
     */
    private static String s_sleepLocation = null;
    
    private static String getSleepLocation ()
    {
        if (s_sleepLocation == null) {
            s_sleepLocation = 
                System.getProperty(PROP_TEST_SLEEP_LOCATION);
        }
        return s_sleepLocation;
    }

    
    /**
     * Base directory for all count files; cached once it is found non-null.
     */
    private static String s_domainHome = null;
    
    private static String getDomainHome ()
    {
        if (s_domainHome == null) {
            s_domainHome = 
                System.getProperty("domain.home");
        }
        return s_domainHome;
    }
    
    /**
     * Not cached: the system property is read afresh on each call, so changes take effect on the
     * next check.
     */
    private static List<String> getValidLocations ()
    {
        List<String> locList = null;
        
        String locations = 
            System.getProperty(PROP_TEST_LOCATION);
        
        if (locations != null) {
            locList = Arrays.asList(locations.split(PROP_SEP));
        }
        
        return locList;
    }

}
