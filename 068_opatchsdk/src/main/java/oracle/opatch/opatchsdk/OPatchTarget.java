/*
 * Wraps one Oracle Home, reached through an OPatchContext, so a caller can query installed
 * patches, file versions, checksums and backups, run prerequisite checks, and apply or roll back
 * patches through the OPatchSDK entry points. The constructor sets process-wide state: patch
 * storage, SDK mode, system properties and a static initialized flag. It also creates the
 * worksheet file that later apply and rollback calls overwrite with patch locations or IDs and
 * pass as -phBaseFile or -idfile. Each check turns PrereqResult values into a StatusCheck coded 0,
 * 1 or 2, and the runAll methods gather these into a HashMap keyed by OPatchPatchPrereq, reading
 * the patches previously set on the context. Options are copied into context fields and OPatchEnv
 * for a call and partly reset in finally blocks; the CAS prepare methods must precede their commit
 * counterparts, which hasRunPhaseOne guards.
 */
package oracle.opatch.opatchsdk;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Pattern;
import oracle.opatch.ChecksumEntity;
import oracle.opatch.CopyAction;
import oracle.opatch.OPatchACL;
import oracle.opatch.OPatchEnv;
import oracle.opatch.OPatchSDK;
import oracle.opatch.OPatchSessionHelper;
import oracle.opatch.OUIReplacer;
import oracle.opatch.OneOffEntry;
import oracle.opatch.PatchAction;
import oracle.opatch.PatchObject;
import oracle.opatch.SystemCall;
import oracle.opatch.ipm.IIPMReadServices;
import oracle.opatch.napplyhelper.NApplyDataSerializer;
import oracle.opatch.opatchactions.DeleteAction;
import oracle.opatch.opatchlogger.OLogger;
import oracle.opatch.opatchprereq.ProcessFileVersions;
import oracle.opatch.ops.Feature;
import oracle.opatch.ops.OPS;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Vector;
import oracle.opatch.BackupFailureException;
import oracle.opatch.CompositePatchObject;
import oracle.opatch.OPatchOverCAS;
import oracle.opatch.OPatchOverCASUtil;
import oracle.opatch.PatchComponent;
import oracle.opatch.PatchingModel;
import oracle.opatch.Rules;
import oracle.opatch.cas.CASStabilityServices;
import oracle.opatch.ioc.IOC;
import oracle.opatch.ipm.IPM;
import oracle.opatch.napplyhelper.NApplyData;
import oracle.opatch.opatchcommon.opatchpatch.OPatchPatchUtil;
import oracle.opatch.opatchprereq.CheckNoOpPatchesOption;
import oracle.opatch.opatchprereq.PQSession;
import oracle.opatch.opatchprereq.PrereqAPI;
import oracle.opatch.opatchprereq.PrereqResult;
import oracle.opatch.opatchprereq.PrereqSet;
import oracle.opatch.opatchutil.OPatchUtilHelper;
import oracle.opatch.opatchutil.OUSession;
import oracle.opatch.twophase.ExitTwoPhaseException;
import oracle.opatch.twophase.TwoPhaseMatchType;
import oracle.opatch.twophase.TwoPhaseOperations;
import oracle.opatch.twophase.TwoPhasePatching;
import oracle.opatch.util.perfmonitor.MethodTracker;
import oracle.opatch.util.perfmonitor.MethodTrackerObj;
import oracle.opatch.util.perfmonitor.TrackerTags;

/**
 * Most public methods are synchronized on this instance, so calls through one target run one at a
 * time and may call each other without blocking, since Java monitors are reentrant. The
 * constructor also locks the class object for its whole body, which is what keeps the static
 * initialized flag consistent between threads.
 */
public class OPatchTarget
{
     /* static members */

    /** static instance built with the private constructor. */
    public static final OPatchTarget HELP   = new OPatchTarget();

    /** static members - public . */
    public static final int      PASSED     = 0;
    /**
     * The codes 0, 1 and 2 mirror those of StatusCheck. The check methods below build their
     * StatusCheck objects with the literal numbers rather than these constants, and callers
     * compare getStatusCode against the literals 0 and 1.
     */
    public static final int      FAILED     = 1;
    public static final int      NOT_EXECUTED     = 2;
    /**
     * Returned by the getChecksum methods when the file is missing, is a directory, no installed
     * patch touches it, or no recorded checksum entry resolves to its canonical path.
     */
    public static final String   UNDEFINED_CHECKSUM = "-1";

     /* static members - private . */
     private static final String ID_OPTION            = "-id";
     private static final String ID_FILE_OPTION       = "-idfile";
     private static final String PATCH_BASE_FILE      = "-phBaseFile";
     /**
      * Name of the worksheet that getWorkSheet places under patch storage or under the custom log
      * directory; each apply, rollback or report call rewrites its contents from scratch before
      * passing its path on.
      */
     private static final String WORK_FILE            = "SDKWork.txt";
     private static final String PREREQ_RESULT        = "-prereq_result";

     /**
      * Process-wide flag, set once a constructor gets past the worksheet step; while it is true
      * every further construction throws, so one JVM holds at most one initialized target. It is
      * not cleared anywhere in this class.
      */
     protected static boolean isTargetInitialized = false;

       /** OPatchSDK setup . */
     static
     {
         // Runs when the class is loaded, before HELP or any target is built, so the logger is
         // already out of command-line mode when the first instance is created.
         OLogger.setOPatchCmdLineMode(false);

     }

    /**
     * Result holder returned by every check method: a status code (0 passed, 1 failed, 2 not
     * executed) and the prerequisite output text. The runAll methods store one per prerequisite in
     * their result maps, checkPrereqResults treats any code other than 0 as failure, and
     * checkIfPrereqsPassed only reacts to code 1.
     */
    public static class StatusCheck
    {

        public static final int PASSED        = 0;
        public static final int FAILED        = 1;
        public static final int NOT_EXECUTED        = 2;
        private int status = NOT_EXECUTED;
        private String result = "n/a";

        /**
         * No range check is made: any int is stored, and toString then prints an empty status
         * label for a value outside 0 to 2, followed by the output part because the status is not
         * 0.
         */
        public StatusCheck(int status, String result)
        {
            this.status = status;
            this.result = result;
        }

        /**
         * Builds a one-line summary ending in a newline. Example: status 1 with result disk full
         * gives [ Prerequisite Status: FAILED, Prerequisite output: disk full]; status 0 with the
         * same result gives only [ Prerequisite Status: PASSED].
         */
        public String toString()
        {
            StringBuffer buff = new StringBuffer();
            String statusStr = "";
            if(status == PASSED)
            {
                statusStr = "PASSED";
            }
            else if(status == FAILED)
            {
                statusStr = "FAILED";
            }
            else if(status == NOT_EXECUTED)
            {
               statusStr = "NOT ATTEMPTED (serious failure)";
            }

            buff.append("[ Prerequisite Status: " + statusStr);

            // A null or empty result is replaced in the field itself, so after the first toString
            // call getResult returns the quoted n/a text rather than the value the check produced.
            if(result == null || result.equals(""))
            {
                result = "\"n/a\"";
            }
            // Passed checks print only their status; failed and not-executed ones also print the
            // output so the cause of the status is visible in logs.
            if(status != PASSED)
            {
                buff.append(", Prerequisite output: " + result + "");
            }

            buff.append("]\n");

            return buff.toString();
        }

        /**
         * Both setters are protected, so outside this package and its subclasses a StatusCheck
         * stays as it was built.
         */
        protected void setResult(String result)
        {
            this.result = result;
        }

        public String getResult()
        {
            return this.result;
        }

        public int getStatusCode()
        {
            return this.status;
        }

        protected  void setStatusCode(int op)
        {
            this.status = op;
        }

    }


    /* private members of a instance. */
    private OPatchContext context = null;
    /**
     * Cleared to empty before each rollback, report and CAS phase-one run; getLastSessionLogFile
     * returns it only while it is non-empty and otherwise falls back to the current session log of
     * the home.
     */
    private String lastTargetExeLogFile = "";
    private List<PatchObject> prereqPatchObject = null;

    /**
     * Builds the HELP instance with a null context. HELP is passed as the caller object to
     * OPatchACL.invokeOLogger; methods that read the context would throw NullPointerException on
     * it.
     */
    private OPatchTarget()
    {
             /** this is made for HELP */
    }

    /**
     * Returned by getMode; the runAllApplyPrereqs overload that takes a mode has a parameter with
     * the same name, which shadows this field inside that method.
     */
    private OPatchSnowballPatchingMode mode = null;

    public OPatchSnowballPatchingMode getMode()
    {
        return mode;
    }

    /**
     * Order matters here: validate the context, refuse a second target, set up patch storage and
     * SDK mode, copy environment values into system properties, create the worksheet, mark the
     * class initialized, then set up the log. Every step runs under the class lock, so two threads
     * constructing at once cannot both pass the initialized check.
     */
    public OPatchTarget(OPatchContext opatchContext) throws OPatchException
    {
                /*
                * Only one target may be initialized; a second one is rejected.
                */
        synchronized(OPatchTarget.class)
        {
                // Checked first because every later step reads the Oracle Home from this context.
                if (opatchContext == null)
                {
                    throw new OPatchException("Argument OPatchContext <opatchContext> cannot be null.");
                }

                // Once one constructor has succeeded, every later call fails here whichever Oracle
                // Home it names; the message quotes the new context's home, not the one already
                // held by the existing target.
                if (isTargetInitialized == true)
                {
                    throw new OPatchException("The target is already initialized for this context \"" +
                                          opatchContext.getOracleHome() + "\". Please reuse the same.");
                }

                // Assigned before steps that can still throw; a failed constructor returns no
                // object, so a caller never sees a target whose construction stopped part way.
                context = opatchContext;

                String oracleHomePath = context.getOracleHome();

                // Set up before getWorkSheet below, which derives its directory from the patch
                // storage path of this home.
                OPatchEnv.setupPatchStorage(oracleHomePath);

                // SDK mode is switched on before the logging step, whose error handler rethrows
                // only when isOPatchSDKMode reports true.
                OPatchEnv.setOPatchSDKMode(true);

                /* Copy these environment values into OPatch system properties */
                System.setProperty("OPatch.PATH", OUIReplacer.getEnv("PATH"));
                // System.setProperty rejects a null value with a NullPointerException, so
                // construction depends on OUIReplacer.getEnv returning a string for PATH and for
                // the two OPATCH variables.
                System.setProperty("OPatch.PLATFORM_ID" , OUIReplacer.getEnv("OPATCH_PLATFORM_ID"));
                System.setProperty("OPatch.NO_FUSER", OUIReplacer.getEnv ("OPATCH_NO_FUSER"));


                /*
                 * set value SDK for branch if it is set for CAS
                 */
                if(OPS.INSTANCE.getSupportServices().isSupport(Feature.CAS))
                {
                    // The branch key is set to the literal SDK only when the CAS feature is
                    // supported; otherwise it is left as it was.
                    OPatchEnv.setBranchKey("SDK");
                }


                boolean isCustom = false;
                // A non-empty custom log directory lets a read-only home continue without a
                // worksheet, and getWorkSheet also prefers that directory over patch storage when
                // building the path.
                if (OPatchEnv.getCustomLogDir() != null &&
                                !OPatchEnv.getCustomLogDir().equals(""))
                {
                    isCustom = true;
                }
                
                /*create the worksheet file*/
                String workSheetPath = "";
                // The flag is set only once the worksheet step succeeds, so after the read-only
                // error or a failed worksheet creation a later construction can retry.
                try
                {
                    // With write permission, getWorkSheet creates the directory if needed and an
                    // empty worksheet file is made. Any failure becomes an OPatchException that
                    // keeps the original stack trace but not the original message.
                    if(OPatchEnv.getOhWritePermission())
                    {
                        try
                        {
                            workSheetPath = getWorkSheet(oracleHomePath);
                            SystemCall.createNewFile(workSheetPath);
                        }
                        catch (Exception e)
                        {
                            OPatchException oe =
                                    new OPatchException("Not able to create temporary file \"" +
                                                            workSheetPath);
                            oe.setStackTrace(e.getStackTrace());
                            throw oe;
                        }
                    }
                    else
                    {
                        // Read-only home with a custom directory: no worksheet is created now; the
                        // later apply and rollback calls create it through their FileWriter when
                        // they write the patch list.
                        if (isCustom)
                        {
                            //just continue.
                        }
                        else
                        {
                            throw new OPatchException("This is a read-only Oracle Home. Please set custom scratch working directory and re-try");
                        }
                    }
                }
                catch (OPatchException oe)
                {
                    //Leave the target uninitialized so that a later construction can retry.
                    throw oe;
                }
                // Failures in the logging step below happen after this assignment, so they leave
                // the flag set and block any further target in this JVM.
                isTargetInitialized = true;

                try
                {
                    // Console output is disabled while the log file is initialized; the finally
                    // block re-enables it whether or not initialization succeeds.
                    OPatchSDK.initLogFileIfUninitialized(context.getOracleHome());

                    OPatchSDK.disableConsoleOutput();
                }
                catch(Exception e)
                {
                    // Errors from log setup are rethrown only in SDK mode, which was turned on
                    // above. Before rethrowing, console output is re-enabled through OPatchACL
                    // with HELP as caller, and if that call fails its message is thrown in place
                    // of the original error.
                    if(OPatchEnv.isOPatchSDKMode() == true)
                    {
                        try
                        {
                            OPatchACL.invokeOLogger(HELP, "enableConsoleOutput", null);
                        }
                        catch (Exception e1)
                        {
                            throw new OPatchException(e1.getMessage());
                        }

                        throw new OPatchException(e.getMessage());
                    }
                }
                finally
                {
                    OPatchSDK.enableConsoleOutput();
                }
        }

    }


    /**
     * Looks up the versions of the given files, either from the cached OH file/version list or,
     * failing that, from the snowball copy and delete actions of the installed patches.
     * The map keeps the highest version found for each file.
     *
     * If the inventory lookup fails, entries still holding an empty version are set to null.
     * @param fileVersionMap
     */
    public void getFileVersions(HashMap<String, String>  fileVersionMap)
    {
        // Console output stays off for the whole lookup and is turned back on as the last
        // statement of the method.
        OPatchUtils.disableConsoleOutput();

        OLogger.justlog(OLogger.INFO,
                        "ENTERING METHOD: getFileVersions(HashMap<String, String> fileVersionMap)");
        String oh = getContext().getOracleHome();
        Set<String> filePaths = fileVersionMap.keySet();
        // Every requested path is reset to the empty string first, so any value the caller put in
        // the map is discarded and empty means no version found yet. Example: {lib/a.so=9.9}
        // becomes {lib/a.so=} before the search starts.
        Iterator fileIter = filePaths.iterator();
        while(fileIter.hasNext())
        {
            String path = (String)fileIter.next();
            fileVersionMap.put(path, "");
            OLogger.debug("Input: " + path);
        }
        // When the cached OH file/version list exists under the prereq result location of the
        // home, it is read instead of loading the inventory, which avoids walking every installed
        // patch.
        boolean fvExist = ProcessFileVersions.existFvOh(oh);
        Map<String,String> ohMap = new HashMap<String,String>();
        if(fvExist)
        {
            try {
               OLogger.printlnOnLogAndVerbose("FA_TWO_PHASE: cached OH file/version file exists, parse the file into HashMap. \n");
               StringBuffer timeMsg = new StringBuffer("Begin Parse Cached Files");
               OLogger.logTime(timeMsg);
               NApplyDataSerializer serializer=new NApplyDataSerializer();
               ohMap = serializer.deserializeFileVersion(OPatchEnv.getPrereqResultFileLoc(oh) + File.separator + "fv_oh.txt");
               timeMsg = new StringBuffer("End Parse Cached Files");
               OLogger.logTime(timeMsg);

               OLogger.printlnOnLogAndVerbose("FA_TWO_PHASE: Traverse OH file/version HashMap, update incoming fileVersionMap. \n");
               timeMsg = new StringBuffer("Begin Search File Version");
               OLogger.logTime(timeMsg);
               Set<String> keys = ohMap.keySet();
               Iterator itr = keys.iterator();
               String fileName;
               String fileVer;
               while(itr.hasNext()) {     // Getting Key
                   fileName = (String)itr.next();
                   fileVer = ohMap.get(fileName);
                   // Only files the caller asked for are updated. The cached version replaces the
                   // stored one when isGreaterDecimal(stored, cached) is negative, the same rule
                   // the inventory walk below uses for copy actions.
                   if (fileVersionMap.containsKey(fileName))
                   {
                                       String oldVersion = fileVersionMap.get(fileName);
                                       int ret = OPatchSessionHelper.isGreaterDecimal(oldVersion, fileVer);

                                       if (ret < 0)
                                       {
                                           fileVersionMap.put(fileName, fileVer);
                                       }
                                   }
               }
 
               timeMsg = new StringBuffer("End Search File Version");
               OLogger.logTime(timeMsg);
            }
            catch (Throwable t) {
                // if fail get File Version from cached files , continue to regular process.
                OLogger.printlnOnLogAndVerbose("FA_TWO_PHASE: Failed to get File Version from cached files, re-run regular process.");
                OLogger.printStackTrace(t);
                // Any failure in the cached path, including a parse error, falls through to the
                // inventory walk; entries already raised from the cache keep their values and are
                // compared again there.
                fvExist = false;
            }
        } 
        if (!fvExist) {
          // regular process to get File Version 
          try
          {
             StringBuffer timeMsg = new StringBuffer("Begin Load Inventory");
             OLogger.logTime(timeMsg);
             // Loads the inventory through the context and walks every action of every installed
             // patch in inventory order; only snowball copy and delete actions affect the map.
             IIPMReadServices readServices = getContext().loadInventory();
             OneOffEntry[] installedOneOffs = readServices.getInstalledPatches();
             timeMsg = new StringBuffer("End Load Inventory");
             OLogger.logTime(timeMsg);
             timeMsg = new StringBuffer("Begin Search File Version");
             OLogger.logTime(timeMsg);
             for(OneOffEntry myOneOff:installedOneOffs)
             {
                 PatchAction[] pa = myOneOff.getPatchActions();
                 for(PatchAction paIndiv:pa)
                 {
                     if ((Object)paIndiv instanceof CopyAction)
                     {
                         CopyAction cp = (CopyAction)(Object)paIndiv;
                         // Copy actions that are not snowball actions carry no version for this
                         // lookup and are skipped.
                         if (!cp.isSnowBallCopyAction())
                         {
                             continue;
                         }
                         String fileName = cp.getFilename();
                         String fileVer = cp.getFileVersion();
                         String logMesg = "file=" + fileName + ";fileVer=" + fileVer;
                         OLogger.debug(logMesg);
                         if(fileVersionMap.containsKey(fileName))
                         {
                             String oldVersion = fileVersionMap.get(fileName);
                             int ret = OPatchSessionHelper.isGreaterDecimal(oldVersion, fileVer);

                             // The later of two versions wins regardless of the order patches are
                             // visited, because each copy is compared against the value already
                             // stored rather than simply overwriting it.
                             if(ret < 0)
                             {
                                 fileVersionMap.put(fileName, fileVer);
                             }
                         }
                     }
                     // The copy and delete tests are independent, so a delete can empty a version
                     // that a copy action, in the same or an earlier patch, stored before.
                     if ((Object)paIndiv instanceof DeleteAction)
                     {
                         DeleteAction da = (DeleteAction)(Object)paIndiv;
                         if (da.isSnowBallDeleteAction())
                         {
                             String file = da.getFileName();
                             String value = da.getFileVersion();
                             if (fileVersionMap.containsKey(file))
                             {
                                 // proceed only if not empty string
                                 if (!fileVersionMap.get(file).equals(""))
                                 {
                                     // Delete actions act only on files that already hold a
                                     // version. Their value takes one of three forms: le followed
                                     // by a version, empty, or an exact version.
                                     String oldVer;
                                     oldVer = fileVersionMap.get(file);
                                     // An le prefix is stripped and the entry is emptied only when
                                     // isGreaterDecimal(stored, bound) returns exactly -1.
                                     // Example: le3.0 with stored 2.1 compares lower and clears
                                     // the entry; stored 3.0 compares as 0 and is kept, as is
                                     // anything higher.
                                     if (value.startsWith("le"))
                                     {
                                         String updateValue = value.substring(2);
                                         int retVal = OPatchSessionHelper.isGreaterDecimal(oldVer, updateValue);
                                         if (retVal!=-1)
                                         {
                                             StringBuffer buff = new StringBuffer("Delete Action " + da.toString() + " version is less than" +
                                                     "or equal to --> "+ oldVer + ".");
                                             buff.append("\nWe will not delete this version " + value + ".");
                                             OLogger.debug(buff);
                                         }
                                         else if (retVal == -1)
                                         {
                                             fileVersionMap.put(file, "");
                                             StringBuffer buff = new StringBuffer("Remove this copy action's " + da.toString() + " " +
                                                                                        "with this version" + value);
                                             OLogger.debug(buff);
                                         }
                                     }
                                     else if (value.equals(""))
                                     {
                                         // An empty delete version empties the entry; since the
                                         // enclosing test already requires a non-empty stored
                                         // version, this branch always clears it.
                                         if (!oldVer.equals(""))
                                         {
                                             fileVersionMap.put(file, value);
                                             StringBuffer buff = new StringBuffer("Remove this copy action's " + da.toString() + " " +
                                                                                        "with this version" + value);
                                             OLogger.debug(buff);
                                         }
                                     }
                                     else
                                     {
                                         // Any other value must match exactly: a comparison result
                                         // of 0 empties the entry, and any other result leaves the
                                         // stored version in place.
                                         int retVal = OPatchSessionHelper.isGreaterDecimal(oldVer, value);
                                         if (retVal != 0)
                                         {
                                             StringBuffer buff = new StringBuffer("Delete Action " + da.toString() + " version is not equal " +
                                                     "to --> "+ oldVer + ".");
                                             buff.append("\nWe will skip this version " + value + ".");
                                             OLogger.debug(buff);
                                         }
                                         else if (retVal == 0)
                                         {
                                             fileVersionMap.put(file, "");
                                             StringBuffer buff = new StringBuffer("Remove this copy action's " + da.toString() + " " +
                                                                                        "with this version" + value);
                                             OLogger.debug(buff);
                                         }
                                     }
                                 }
                             }
                         }
                     }
                 }
             }
          }
          catch(Throwable t)
          {
              // mark entries that still have no version as unknown
              Iterator resetIter = fileVersionMap.keySet().iterator();
              while(resetIter.hasNext())
            {
                String path = (String)resetIter.next();
                if(fileVersionMap.get(path) == "")
                    fileVersionMap.put(path, null);
            }

            // The failure is logged, not thrown, so a caller learns of it only through entries
            // that came back null instead of holding a version or the empty string.
            OLogger.logError(OPatchTarget.class.getSimpleName() + "::" + "getFileVersions", new Object[]{"Can't get file version",t.getMessage()});
            OLogger.printStackTrace(t);
          }
          finally
          {
              // The end marker is logged whether the walk completed or failed, so timing logs
              // always show a matching pair.
              StringBuffer timeMsg = new StringBuffer("End Search File Version");
              OLogger.logTime(timeMsg);
          }
         } 

        OLogger.justlog(OLogger.INFO,
                        "EXITING METHOD: getFileVersions(HashMap<String, String> fileVersionMap)");
    OPatchUtils.enableConsoleOutput();

    }


    /**
     * Compare file versions to see which one is higher. The acceptable input
     * is either empty or of the form digits.digits.
     * @param firstVersion
     * @param secondVersion
     * @return > 0 if firstVersion > secondVersion <br>
     *         < 0 if firstVersion < secondVersion <br>
     *         == 0 if firstVersion == secondVersion
     * @throws OPatchException
     */
    public static int compareFileVersions(String firstVersion, String secondVersion)
        throws OPatchException
    {
        // Pattern.matches needs the whole string to match digits, a dot, digits, or the empty
        // string, so 10.2 passes while 10.2.1, 10 or v10.2 throw before any comparison. Null skips
        // validation and goes straight to isGreaterDecimal.
        if((firstVersion != null) &&
           !Pattern.matches("^\\d+[.]\\d+|^$", firstVersion))
        {
            throw new OPatchException("Invalid version " + firstVersion);
        }

        if((secondVersion != null) &&
           !Pattern.matches("^\\d+[.]\\d+|^$", secondVersion))
        {
            throw new OPatchException("Invalid version " + secondVersion);
        }

        return OPatchSessionHelper.isGreaterDecimal(firstVersion, secondVersion);
    }


    public synchronized OPatchPatch[] getPatchesToRollbackOnConflict()
    {
        // NApply and the report methods reset this OPatchEnv record to an empty array before they
        // run, so it holds whatever was recorded after the latest of those resets.
        OneOffEntry[] oneoff = OPatchEnv.getOneOffToRoll();
        // A null record yields an empty array rather than null; otherwise each one-off is wrapped
        // and given this target's Oracle Home so it behaves as an installed patch.
        if(oneoff == null)
        {
            return new OPatchPatch[0];
        }
        OPatchPatch[] op = new OPatchPatch[oneoff.length];

        for(int i = 0; i < oneoff.length; i++)
        {
            op[i] = new OPatchPatch(oneoff[i]);
            op[i].setOracleHome(context.getOracleHome());
        }

        return op;

    }


    protected static String getWorkSheet(String oracleHomePath)
    {
        // Starts from the patch storage directory of the home and is replaced entirely when a
        // non-empty custom log directory is set. Example: custom directory /tmp/logs gives
        // /tmp/logs/opatch/SDKWork.txt.
        StringBuffer buff = new StringBuffer(OPatchEnv.getPatchStorageDirectoryPath(oracleHomePath));

        if (OPatchEnv.getCustomLogDir() != null &&
            !OPatchEnv.getCustomLogDir().equals(""))
        {
            buff.setLength(0);
            buff.append(OPatchEnv.getCustomLogDir());
            buff.append(File.separator);
            buff.append("opatch");
        }


        // The mkdirs result is not checked, so a directory that cannot be made only shows up when
        // a caller opens the worksheet for writing.
        File workSheetFile = new File(buff.toString());
        if(!workSheetFile.exists())
        {
            workSheetFile.mkdirs();
        }

        buff.append(File.separator);
        buff.append(WORK_FILE);

        return buff.toString();
    }

    protected static String getCompsXMLLoc(String oracleHomePath)
    {
        // Builds <home>/inventory/ContentsXML/comps.xml with the platform separator; nothing
        // checks that the file exists.
        StringBuffer buff = new StringBuffer(oracleHomePath);
        buff.append(File.separator);
        buff.append("inventory");
        buff.append(File.separator);
        buff.append("ContentsXML");
        buff.append(File.separator);
        buff.append("comps.xml");
        return buff.toString();
    }

    public synchronized OPatchPatch[] getInstalledPatches(String offset)
        throws OPatchException
    {
        // Console output is turned off at entry and turned back on just before returning.
        OPatchUtils.disableConsoleOutput();

        OLogger.justlog(OLogger.INFO,
                        "ENTERING METHOD: getInstalledPatches(String offset)");
        // Active and inactive patches are merged so a file touched by either kind is reported.
        OPatchPatch[] installedPatches = context.getInstalledActivePatches();
        OPatchPatch[] inactivePatches  = context.getInstalledInactivePatches();

        // collect active and inactive patches in one list
        ArrayList allPatches = new ArrayList();
        for(int i=0;i<installedPatches.length;i++)
        {
            allPatches.add(installedPatches[i]);
        }
        for(int i=0;i<inactivePatches.length;i++)
        {
            allPatches.add(inactivePatches[i]);
        }
        // put all the patches into one array
        OPatchPatch[] allPatchesArr = new OPatchPatch[allPatches.size()];
        allPatches.toArray(allPatchesArr);


        // A patch is kept when isFilePatched finds one of its copy actions targeting the offset; a
        // patch whose actions cannot be read is left out rather than failing the call.
        ArrayList touchedPatches = new ArrayList();
        for(int i = 0; i < allPatchesArr.length; i++)
        {
            if(isFilePatched(allPatchesArr[i], offset))
            {
                touchedPatches.add(allPatchesArr[i]);
            }
        }

        OPatchPatch[] touchedPatchArr = new OPatchPatch[touchedPatches.size()];
        touchedPatches.toArray(touchedPatchArr);
        // Sorted with OPatchPatch's own ordering; getChecksum and getFileStream treat element 0 as
        // the patch whose file is currently in the home, so they depend on this order.
        Arrays.sort(touchedPatchArr);

        OLogger.justlog(OLogger.INFO,
                        "EXITING METHOD: getInstalledPatches(String offset)");
    OPatchUtils.enableConsoleOutput();

        return touchedPatchArr;
    }

    private boolean isFilePatched(OPatchPatch patch, String offset)
    {
        // True as soon as one copy action's relative child path matches the offset by
        // OPatchUtils.compareFileOffsets against this home; other action kinds never match.
        try
        {
            OPatchAction[] oc = patch.getActions();
            for(int i = 0; i < oc.length; i++)
            {
                if(oc[i] instanceof OPatchCopyAction)
                {
                    OPatchCopyAction oca = (OPatchCopyAction)oc[i];
                    String relativeFilePath = oca.getRelativeChildPath();

                    if(OPatchUtils.compareFileOffsets(offset, relativeFilePath,
                                                      context.getOracleHome()))
                    {
                        return true;
                    }
                }
            }

            return false;
        }
        catch(OPatchException e)
        {
            // An OPatchException while reading actions is printed to standard error and counted as
            // not patched.
            e.printStackTrace();

            return false;
        }
    }

    public synchronized String getChecksum(String offset, boolean fromInventory)
        throws OPatchException
    {
        // Returns the checksum for home/offset, either computed from the file now or read from the
        // inventory data of the first patch in getInstalledPatches order.
        String finalChecksum = UNDEFINED_CHECKSUM;


        try
        {
            StringBuffer path = new StringBuffer(context.getOracleHome());
            path.append(File.separator);
            path.append(offset);

            File f = new File(path.toString());

            boolean check =
                !f.exists() || (f.exists() && f.isDirectory());

            //first check whether the incoming file exists
            if(check)
                return UNDEFINED_CHECKSUM;

            // Example: offset lib/a.so with fromInventory false computes the checksum of the file
            // now at <home>/lib/a.so through the static overload, ignoring what any patch
            // recorded.
            if(!fromInventory)
            {
                //get checksum on the fly
                return getChecksum(f.getAbsolutePath());
            }


            // With fromInventory true, a file no installed patch touches gives UNDEFINED_CHECKSUM
            // even though the file exists.
            OPatchPatch[] installPatches = getInstalledPatches(offset);
            if(installPatches.length == 0)
            {
                return UNDEFINED_CHECKSUM;
            }

            // Only the first patch in sorted order is consulted; entries recorded by other patches
            // for the same file are not searched.
            OPatchPatch latestPatch = installPatches[0];
            ChecksumEntity[] cke = latestPatch.getChecksumList();

            // Paths are compared in canonical form, so relative segments and links in the offset
            // or in an entry's compute path still match the same file.
            String canPath = f.getCanonicalPath();

            for(int i = 0; i < cke.length; i++)
            {
                // Each entry's compute path is resolved against the home and the patch's object;
                // the first entry whose canonical path equals the file's wins and the loop stops.
                String computeFilePath =
                    cke[i].getComputeFilePath(context.getOracleHome(),
                                              latestPatch.getPo());

                File fcompute = new File(computeFilePath);
                String computeCanPath = fcompute.getCanonicalPath();


                if(canPath.equals(computeCanPath))
                {
                    finalChecksum = cke[i].getChecksum();
                    break;
                }
            }
        }
        catch(Exception e)
        {
            OPatchException oe = new OPatchException(e.getMessage());
            oe.setStackTrace(e.getStackTrace());
            throw oe;
        }

        return finalChecksum;
    }


    public static String getChecksum(String absoluteFileName)
        throws OPatchException
    {
        // Static, so it can be used without a target. Any exception, including a
        // NullPointerException from a null name, is rethrown as OPatchException carrying the
        // original stack trace.
        String checksum = "";
        try
        {
            File f = new File(absoluteFileName);

            boolean check =
                !f.exists() || (f.exists() && f.isDirectory());

            //first check whether the incoming file exists
            if(check)
                return UNDEFINED_CHECKSUM;

            // Whatever OPatchSessionHelper.computeChecksum returns is passed through unchanged.
            checksum = OPatchSessionHelper.computeChecksum(absoluteFileName);

        }
        catch(Exception e)
        {
            OPatchException oe = new OPatchException(e.getMessage());
            oe.setStackTrace(e.getStackTrace());
            throw oe;
        }

        return checksum;
    }

    public synchronized String getChecksum(String fileOffset,
                                           OPatchPatch patch)
        throws OPatchException
    {
        // Reads the checksum a given installed patch recorded for home/fileOffset. The file path
        // is built from this target's home, while each checksum entry is resolved against the
        // patch's own home.
        String finalChecksum = UNDEFINED_CHECKSUM;

        try
        {
            String oh = patch.getOracleHome();

            // A null or empty home means the object was not obtained as an installed patch, so it
            // is rejected; the catch below rethrows this as a fresh OPatchException with the same
            // message.
            if(oh == null || oh.equals(""))
            {
                throw new OPatchException("The given OPatchPatch object is not an installed patch.");
            }

            ChecksumEntity[] cke = patch.getChecksumList();

            StringBuffer path = new StringBuffer(context.getOracleHome());
            path.append(File.separator);
            path.append(fileOffset);

            File f = new File(path.toString());

            boolean check =
                !f.exists() || (f.exists() && f.isDirectory());

            //first check whether the incoming file exists
            if(check)
                return UNDEFINED_CHECKSUM;

            // Same canonical matching as the other instance overload: the first entry resolving to
            // this file supplies the checksum, else UNDEFINED_CHECKSUM.
            String canPath = f.getCanonicalPath();

            for(int i = 0; i < cke.length; i++)
            {
                String computeFilePath =
                    cke[i].getComputeFilePath(oh, patch.getPo());

                File fcompute = new File(computeFilePath);
                String computeCanPath = fcompute.getCanonicalPath();

                if(canPath.equals(computeCanPath))
                {
                    finalChecksum = cke[i].getChecksum();
                    break;
                }
            }
        }
        catch(Exception e)
        {
            OPatchException oe = new OPatchException(e.getMessage());
            oe.setStackTrace(e.getStackTrace());
            throw oe;
        }

        return finalChecksum;
    }

    public synchronized OPatchPatch[] getInstalledPatches(String offset, String patchID)
            throws OPatchException
    {
                // first get all the patches that patched the specified file
                OPatchPatch[] op = getInstalledPatches(offset);

                // then get an array for which patch ID matched the given one
                ArrayList filteredPatches = new ArrayList();

                // A null patchID matches nothing, since equals(null) is false; matching is exact
                // and case-sensitive, and the subset is sorted again before it is returned.
                for(int i = 0; i < op.length; i++)
                {
                    if(op[i].getPatchId().equals(patchID))
                    {
                        filteredPatches.add(op[i]);
                    }
                }

                OPatchPatch[] newOP = new OPatchPatch[filteredPatches.size()];
                filteredPatches.toArray(newOP);
                Arrays.sort(newOP);
                return newOP;
    }



    /**
     * <p/>
     * Returns an array of OPatchPatch objects, representing the installed/applied patches
     * with the given patch ID (and language, if given) that overlay the input file.
     * </p>
     * <p/>
     * It is possible that when two patches have the same patchID with different language
     * are installed & overlays the 'offset' of the file, then that should be returned
     * in the output array of OPatchPatch objects.
     * </p>
     * <p/>
     * See section "oracle.opatch" for a further description of the
     * parameter 'offset'.
     * </p>
     * <p/>
     * @param offset file offset to look up
     * </p>
     * <p/>
     * @param patchID String representing the unique patch ID for the patch
     * </p>
     * <p/>
     * @param language Locale string representing the language of the patch.
     * A null or empty ("") string matches patches of any language.
     * </p>
     * <p/>
     * @throws OPatchException
     * </p>
     */
    public synchronized OPatchPatch[] getInstalledPatches(String offset,
                                                          String patchID,
                                                          String language) throws OPatchException {
        // Starts from the patches touching the offset, already sorted, and keeps their order;
        // unlike the two-argument overload this result is not sorted again.
        OPatchPatch[] patches = getInstalledPatches(offset);

        // take care of null language codes
        if (language == null) {
            language = "";
        }

        ArrayList langPatches = new ArrayList();

        Locale langLocale = null;
        String lang = null;
        // The language test applies only for a non-empty language; then both the ID and the code
        // from OPatchPatchLanguage.getLanguageCode must match. Example: ID 123 with language fr
        // keeps only the variants of 123 whose locale maps to fr; with an empty language every
        // variant of 123 is kept.
        for (int i = 0; i < patches.length; i++) {
            // does ID matches, and is language part?
            langLocale = patches[i].getPatchLanguage();
            lang = OPatchPatchLanguage.getLanguageCode(langLocale);

            if (!language.equals("")) {
                if (patchID.equals(patches[i].getPatchId()) && language.equals(lang)) {
                    langPatches.add(patches[i]);
                }
            } else {
                if (patchID.equals(patches[i].getPatchId())) {
                    langPatches.add(patches[i]);
                }
            }
        }

        // An empty match returns a fresh empty array, never null.
        if (langPatches.size() == 0) {
            return new OPatchPatch[0];
        } else {
            OPatchPatch[] langPatchArr = new OPatchPatch[langPatches.size()];
            langPatches.toArray(langPatchArr);
            return langPatchArr;
        }
    }

    /**
     * <p>
     * Returns the backup file stream of the given patch for the offset passed.
     * If the patch has not overlayed on the offset, an OPatchException is thrown.
     * </p><p>
     * See section "oracle.opatch" for a further description of the
     * parameters 'offset', patch instance.
     * </p>
     * <p/>
     * @param patch is the OPatchPatch representing the patch, for which the backupfile
     *              is returned.
     * @param offset is the File offset for which the backup file is needed.
     * @throws OPatchBackupFileNotFoundException when backup file does not exist
     */
    public synchronized FileInputStream getBackupFileStream(OPatchPatch patch, String offset)
            throws OPatchException, OPatchBackupFileNotFoundException
    {

        // Console output is turned off here and turned back on only on the path that ends without
        // a matching copy action.
        OPatchUtils.disableConsoleOutput();
        OLogger.justlog(OLogger.INFO, "ENTERING METHOD: " + "getBackupFileStream(OPatchPatch patch,String offset)");
        try {
            String oracleHomePath = context.getOracleHome();

            // The cooked ID selects the patch's own backup area, so two patches touching the same
            // offset have separate backups.
            String cookedPatchID = patch.getCookedPatchID();

            OPatchAction[] oc = patch.getActions();
            for (int j = 0; j < oc.length; j++) {
                if (oc[j] instanceof OPatchCopyAction) {
                    OPatchCopyAction oca = (OPatchCopyAction) oc[j];
                    String relativeFilePath = oca.getRelativeChildPath();

                    if (OPatchUtils.compareFileOffsets(offset, relativeFilePath,
                            context.getOracleHome()))
                    {
                        // The backup path is computed from the home and cooked ID rather than
                        // looked up, so the existence test below is what detects a patch that kept
                        // no backup for this file.
                        String backupFile = oca.getBackupRollbackPath(oracleHomePath,
                                cookedPatchID);
                        File f = new File(backupFile);

                        // backup file must exist and be readable
                        if (!f.exists()) {
                            // A missing backup gets its own exception type, which the first catch
                            // passes through unchanged; an unreadable file, an IOException or any
                            // other failure becomes a plain OPatchException.
                            throw new OPatchBackupFileNotFoundException("BackupFile path \""
                                    + backupFile + "\" of patch \"" + patch.getPatchId() + "\" does not "
                                    + "exist.");
                        } else if (!f.canRead()) {
                            throw new OPatchException("BackupFile path \""
                                    + backupFile + "\" of patch \"" + patch.getPatchId()
                                    + "\" cannot be "
                                    + "read."
                            );
                        }

                        // The caller receives an open stream and is responsible for closing it.
                        FileInputStream fin = new FileInputStream(f);
                        OLogger.justlog(OLogger.INFO, "EXITING METHOD: "
                                + "getBackupFileStream(OPatchPatch patch,String offset)");
                        return fin;
                    }
                }
            }
        } catch (OPatchBackupFileNotFoundException e) {
            throw e;
        } catch (IOException e) {
            OPatchException oe = new OPatchException(e.getMessage());
            oe.setStackTrace(e.getStackTrace());
            throw oe;
        } catch (Exception e) {
            OPatchException oe = new OPatchException(e.getMessage());
            oe.setStackTrace(e.getStackTrace());
            throw oe;
        }
        OPatchUtils.enableConsoleOutput();

        // Reached only when no copy action of the patch matches the offset.
        String msg = "Not able to find backup file for the input OPatchPatch object and " +
                "the file offset.";
        throw new OPatchException(msg);
    }

    /**
     * <p/>
     * Returns the patches file stream of the
     * patch for the offset passed.
     * The patch for which the file is returned is defined by the patch represented
     * by the instance 'patch' and the instance 'offset'.
     * See section "oracle.opatch" for a further description of the
     * parameter 'offset'.
     * </p>
     * <p/>
     * @param offset is the File offset for which the patched file is needed.
     * @param patch is the OPatchPatch representing the patch, for which the patchfile
     *              is returned.
     */
    public synchronized FileInputStream getFileStream(OPatchPatch patch,
                                                      String offset) throws OPatchException {
        // Example: if patches A then B are listed for lib/a.so and B is requested, the stream is
        // A's backup of lib/a.so; requesting A opens <home>/lib/a.so itself.
        try {
            // get All patches at the offset.
            OPatchPatch[] patches = getInstalledPatches(offset);
            for (int i = 0; i < patches.length; i++)
            {
                // Matching uses OPatchPatch.equals; a patch that does not touch the offset falls
                // through to the exception at the end.
                if (patch.equals(patches[i]))
                {
                    // the first patch's file is the one currently in the Oracle Home;
                    // otherwise it is the backup kept by the preceding patch.
                    if (i == 0) {
                        StringBuffer path = new StringBuffer(context.getOracleHome());
                        path.append(File.separator);
                        path.append(offset);

                        File f = new File(path.toString());
                        f = f.getCanonicalFile();

                        // if a file does not exist, return null

                        if (!f.exists()) {
                            // The message goes straight to standard output rather than the logger,
                            // and the caller gets null instead of an exception.
                            System.out.println("Patched file does not exist");
                            return null;
                        }

                        if (f.exists() && !f.canRead()) {
                            throw new OPatchException("Patched file path \""
                                    + path.toString() + "\" of patch \"" + patch.getPatchId()
                                    + "\" does not "
                                    + "exist (or) cannot be read."
                            );
                        }

                        // The stream is opened on the canonical file; the caller must close it.
                        return new FileInputStream(f);
                    } else return getBackupFileStream(patches[i - 1], offset);
                }
            }
        } catch (IOException e) {
            OPatchException oe = new OPatchException(e.getMessage());
            oe.setStackTrace(e.getStackTrace());
            throw oe;
        } catch (OPatchException e) {
            throw e;
        }
        String msg = "Not able to find patched file for the input OPatchPatch object and " +
                "the file offset.";
        throw new OPatchException(msg);

    }

    /**
     * API to check whether a given Patch has been installed (active or
     * inactive) in the context Oracle Home.
     * </p>
     * @param patch the patch to check
     */
    public synchronized boolean isPatchApplied(OPatchPatch patch) {
        // The identifier is not kept; if computing it throws OPatchException, the trace is printed
        // and false is returned before any inventory lookup.
        try {
            patch.getUniquePatchIdentifier();

            OPatchPatch[] installedPatches = getContext().getInstalledActivePatches();
            OPatchPatch[] inactivePatches = getContext().getInstalledInactivePatches();

            // Active patches are searched before inactive ones, and equality is
            // OPatchPatch.equals, so a patch counts as applied in either state.
            for (int i = 0; i < installedPatches.length; i++) {
                if (patch.equals(installedPatches[i])) {
                    OLogger.justlog(OLogger.INFO, "EXITING METHOD: " +
                            "isPatchApplied(OPatchPatch patch)");
                    return true;
                }
            }

            for (int i = 0; i < inactivePatches.length; i++) {
                if (patch.equals(inactivePatches[i])) {
                    OLogger.justlog(OLogger.INFO, "EXITING METHOD: " +
                            "isPatchApplied(OPatchPatch patch)");
                    return true;
                }
            }

            return false;
        } catch (OPatchException e) {
            e.printStackTrace();
            return false;
        }
    }

    /*
     * This API can only be used for a patch that is not installed yet;
     * for an installed patch it throws an exception.
     */
    public synchronized OPatchAction[] getActionsThatCouldBeApplied(OPatchPatch patch)
            throws OPatchException
    {
        String oh = getOracleHome();
        Vector validActions = new Vector();
        Vector finalActions = new Vector();
        try {
            // This exception is caught by the Throwable handler below and rethrown as a new
            // OPatchException with the same message, after the finally block unlocks the home.
            if (isPatchApplied(patch)) {
                throw new OPatchException("This API cannot be used for an installed patch. The input patch is already installed in the Oracle Home.");
            }
            PatchObject po = patch.po;
            Vector includedPC = new Vector();

            // includedPC is filled by PrereqAPI.checkComponents for this home and patch object;
            // actions are collected only for those components.
            PrereqAPI.checkComponents(oh, po, includedPC);

            for (int i = 0; i < includedPC.size(); i++) {
                PatchComponent validPC = (PatchComponent) includedPC.get(i);
                OPatchComponent oPC = new OPatchComponent(validPC);
                OPatchAction[] oa = patch.getActions(oPC);
                for (int j = 0; j < oa.length; j++) {
                    validActions.add(oa[j]);
                }
            }

            // Only snowball patches can produce a result: for other patch types finalActions stays
            // empty and an empty array is returned. A copy action is kept when
            // PrereqAPI.checkFileVersion accepts it against the home's file versions.
            boolean fvExist;
            Map<CopyAction, String> m = null;
            HashMap<String, String> ohMap = new HashMap<String, String>();
            fvExist = ProcessFileVersions.existFvOh(oh);
            // The cached OH file/version list is tried first; on any error the trace is printed
            // and the copy action map from PrereqAPI is used instead.
            if (fvExist) {
                try {
                    NApplyDataSerializer serializer = new NApplyDataSerializer();
                    ohMap = new HashMap<String, String>(serializer.deserializeFileVersion(OPatchEnv.getPrereqResultFileLoc(oh)+ File.separator + "fv_oh.txt"));
                    if (patch.getPatchType() == OPatchPatchType.SNOWBALL) {
                        for (int i = 0; i < validActions.size(); i++) {
                            OPatchAction act = (OPatchAction)validActions.get(i);
                            if (act instanceof OPatchCopyAction) {
                                OPatchCopyAction copyAct = (OPatchCopyAction)act;
                                if (PrereqAPI.checkFileVersion(oh, copyAct.getCopyAction(), ohMap)) finalActions.add(act);
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    fvExist = false;
                }
            }
            if (!fvExist) {
                m = PrereqAPI.getCopyActionMap(oh);
                if (patch.getPatchType() == OPatchPatchType.SNOWBALL) {
                    for (int i = 0; i < validActions.size(); i++) {
                        OPatchAction act = (OPatchAction)validActions.get(i);
                        if (act instanceof OPatchCopyAction) {
                            OPatchCopyAction copyAct = (OPatchCopyAction)act;
                            if (PrereqAPI.checkFileVersion(oh, copyAct.getCopyAction(), m)) finalActions.add(act);
                        }
                    }
                }
            }
        } catch (Throwable e) {
            OPatchException oe = new OPatchException(e.getMessage());
            oe.setStackTrace(e.getStackTrace());
            throw oe;
        } finally {
            // The home is unlocked after every call, success or failure, when its path is
            // non-empty; an unlock failure replaces any exception already in flight with one
            // naming this API.
            String oracleHomePath = context.getOracleHome();
            try {
                if (!oracleHomePath.equals("")) OPatchUtils.unlockHome(oracleHomePath);
            } catch (Throwable t) {
                String errorMsg = "OPatch failed to unlock the Oracle Home \"" + oracleHomePath
                        + "\"" + "after read operation by API \"getActionsThatCouldBeApplied\"";
                OPatchException oe = new OPatchException(errorMsg);
                oe.setStackTrace(t.getStackTrace());
                throw oe;
            }
        }

        // Only copy actions can appear in the result, since other action kinds are never added.
        OPatchAction[] finalAct = new OPatchAction[finalActions.size()];
        finalActions.toArray(finalAct);

        return finalAct;
    }

    /**
     * <p/>
     * Cleanup the interim state left behind in the patch work directory.
     * </p>
     * <p/>
     * @param cleanupRollbackArea is a boolean that indicated if the rollback area has to be
     * cleaned or not.
     * @throws OPatchException
     */
    public synchronized void cleanupPatchStorage(boolean cleanupRollbackArea) throws OPatchException {
        // Clears session state with OUSession.cleanup and, when asked, deletes every directory
        // directly under patch storage except those named by an installed patch's cooked ID.
        try {
            OPatchContext oc = getContext();
            String oh = getOracleHome();
            OPatchUtils.disableConsoleOutput();

            // force silent ACL mode
            OPatchACL.setSilent(oc, true);

            // Runs whether or not the rollback area is cleaned.
            OUSession.cleanup(oh);

            // Delete all but installed patches (if told to clean rollback area)
            if (cleanupRollbackArea) {
                // get All inventory patches
                OPatchPatch[] activePatches = oc.getInstalledActivePatches();
                OPatchPatch[] inactivePatches = oc.getInstalledInactivePatches();

                // Active patches fill the array from the front and inactive ones from the back,
                // meeting in the middle; only membership matters, since the array just supplies
                // directory names to keep.
                OPatchPatch[] allPatches = new OPatchPatch[(activePatches != null ? activePatches.length : 0)
                        + (inactivePatches != null ? inactivePatches.length : 0)];

                // transfer active patches in allPatches
                for (int i = 0; i < activePatches.length; i++) {
                    allPatches[i] = activePatches[i];
                }

                // transfer inactive patches.
                for (int i = 0; i < inactivePatches.length; i++) {
                    allPatches[allPatches.length-i-1] = inactivePatches[i];
                }

                // get All patches
                File f = new File(OPatchEnv.getPatchStorageDirectoryPath(oh));
                // Plain files among the entries are skipped below, so only subdirectories are
                // candidates for deletion.
                String[] elements = f.list();
                List allDirs = new ArrayList();
                List noDeleteDirs = new ArrayList();
                String dirPath;
                String patchStorageDir = OPatchEnv.getPatchStorageDirectoryPath(oh);

                // get all immediate directories from the patch storage directory
                for (int i = 0; i < elements.length; i++) {
                    dirPath = patchStorageDir + File.separator
                            + elements[i];

                    File fDir = new File(dirPath);
                    if (fDir.isDirectory())
                        allDirs.add(dirPath);
                }

                // Keep-paths are built with the same prefix and separator as the candidates, so
                // removeAll matches them by plain string equality. Example: an installed patch
                // with cooked ID 555 keeps <storage>/555 while a leftover <storage>/777 is deleted
                // recursively.
                for (int i = 0; i < allPatches.length; i++) {
                    String cookedPatchID = allPatches[i].getCookedPatchID();
                    dirPath = patchStorageDir + File.separator
                            + cookedPatchID;
                    noDeleteDirs.add(dirPath);
                }

                // keep the directories of installed patches
                allDirs.removeAll(noDeleteDirs);

                // now delete this work Area.
                for (int i = 0; i < allDirs.size(); i++) {
                    String dirToDelete = (String) allDirs.get(i);
                    OPatchSessionHelper.deleteRecurse(dirToDelete);
                }
            }
        } catch (IllegalAccessException e) {
            // An IllegalAccessException becomes an OPatchException with the same message and
            // trace; other OPatchExceptions pass through, and console output is restored in every
            // case.
            OPatchException oe = new OPatchException(e.getMessage());
            oe.setStackTrace(e.getStackTrace());
            throw oe;
        } catch (OPatchException e) {
            throw e;
        } finally {
            OPatchUtils.enableConsoleOutput();
        }

    }

    /**
     * <p/>
     * Applies the given patch to the Oracle Home, using NApply tool.
     * The API is synchronized, which means that multiple threads
     * in the same JVM will block on this API.
     * </p><p>
     * This API is same as calling a "NApply(OPatchPatch[] patches)"
     * </p>
     * <p/>
     * @throws OPatchException
     * </p>
     */
    public synchronized void apply(OPatchPatch patch) throws OPatchException {
        OLogger.justlog(OLogger.INFO, "ENTERING METHOD: " +
                "apply(OPatchPatch patch)");
        // Delegates to the array form; conflict handling follows whatever skip and force flags are
        // already on the context.
        OPatchPatch[] patches = new OPatchPatch[1];
        patches[0] = patch;
        NApply(patches);
        OLogger.justlog(OLogger.INFO, "EXITING METHOD: " +
                "apply(OPatchPatch patch)");
    }

    /**
     * <p/>
     * Rollbacks the given patch from the Oracle Home, using NRollback tool.
     * The API is synchronized, which means that multiple threads
     * in the same JVM will block on this API.
     * </p><p>
     * This API is same as calling a "NRollback(OPatchPatch[] patches)"
     * </p>
     * @throws OPatchException
     * </p>
     */
    public synchronized void rollback(OPatchPatch patch)
            throws OPatchException
    {
        // Delegates to NRollback with one element; both methods lock this target, and the nested
        // lock by the same thread is allowed.
        OLogger.justlog(OLogger.INFO, "ENTERING METHOD: " +
                "rollback(OPatchPatch patch)");
        OPatchPatch[] patches = new OPatchPatch[1];
        patches[0] = patch;
        NRollback(patches);
        OLogger.justlog(OLogger.INFO, "EXITING METHOD: " +
                "rollback(OPatchPatch patch)");
    }

    /**
     * <p/>
     * Applies all the patches represented via the 'patches' array object, to
     * the current Oracle Home, using NApply tool, with the given
     * skipConflict and forceConflict flags set for the duration of the call.
     * The API is synchronized, which means that multiple threads
     * in the same JVM will block on this API.
     * </p>
     * <p>
     * Throws OPatchException when both skipConflict and forceConflict flags are
     * set to true.
     * </p>
     */
    public synchronized void NApply(OPatchPatch[] patches,
                                    boolean skipConflict,
                                    boolean forceConflict)
            throws OPatchException
    {
        OPatchSDK.initLogFileIfUninitialized(OPatchEnv.getOracleHome());
        OLogger.justlog(OLogger.INFO, "ENTERING METHOD: " +
                "NApply(OPatchPatch[] patches,boolean skipConflict, boolean forceConflict)");
        try {

            // set skipConflict and forceConflict options in the OPatchContext
            if (skipConflict && forceConflict) {
                // Both flags true is rejected before any state changes; the finally block still
                // resets both context flags to false.
                throw new OPatchException("OPatch does not allow \'skipConflict\' "
                        + "& \'forceConflict\' to be given together as \'true\'."
                );
            }

            // The flags live on the shared context only for the inner NApply and are cleared
            // afterwards even on failure, so a later plain NApply does not inherit them; flags set
            // on the context before this call are cleared too.
            if (skipConflict) {
                getContext().skipConflict = true;
            }
            if (forceConflict) {
                getContext().forceConflict = true;
            }

            // call the main Apply method at this point.
            NApply(patches);

        } finally {
            OLogger.justlog(OLogger.INFO, "EXITING METHOD: " +
                    "NApply(OPatchPatch[] patches,boolean skipConflict, boolean forceConflict)");
            // reset skipConflict and forceConflict options in the OPatchContext
            getContext().skipConflict = false;
            getContext().forceConflict = false;
        }
    }

    /**
     * Tells whether the first phase of a two-phase operation has already
     * been run for the same set of patches.
     */
    public synchronized boolean hasRunPhaseOne(OPatchPatch[] pis) {

        // Builds patch objects from each patch's one-off entry and asks OPatchOverCASUtil for the
        // two-phase status stored for this home; only a SAME match counts as phase one having run.
        PatchObject[] raw = new PatchObject[pis.length];
        for (int i = 0; i < pis.length; i++) {
            raw[i] = pis[i].getOneOffEntry().getPatchObject();
        }

        TwoPhaseMatchType t = OPatchOverCASUtil.deserializeStatus(getOracleHome(), raw);

        switch (t) {
            case NONE:
                OLogger.justlog(OLogger.INFO, OLogger.getString("OUI-68201"));
                return false;
            case DIFFERENT:
                OLogger.justlog(OLogger.INFO, OLogger.getString("OUI-68202"));
                return false;
            case SAME:
                OLogger.justlog(OLogger.INFO, OLogger.getString("OUI-68203"));
                return true;
        }
        // Reached for any status constant not listed above, which is treated like no match.
        return false;

    }

    /**
     * <p/>
     * Applies all the patches represented via the 'patches' array object, to
     * the current Oracle Home, using NApply tool.
     * The API is synchronized, which means that multiple threads
     * in the same JVM will block on this API.
     * The application of patches happens in the same order as they appear in
     * the array.
     * </p>
     * <p/>
     *
     * @param patches array of patches that present to be applied to the given oracle home.
     *                <p>
     *                Throws OPatchException
     *                </p>
     */
    public synchronized void NApply(OPatchPatch[] patches) throws OPatchException {
        OPatchSDK.initLogFileIfUninitialized(OPatchEnv.getOracleHome());
        OLogger.justlog(OLogger.INFO, "ENTERING METHOD: " +
                "NApply(OPatchPatch[] patches)");
        // Timing covers the whole call, and the outer finally logs statistics even when the apply
        // fails.
        MethodTrackerObj trackerObj = MethodTracker.getTracker(TrackerTags.NAPPLY);
        trackerObj.start();
        try {
            // With CAS support, a first call for a patch set stores the home and patch status; if
            // phase one already ran for the same set, the call is marked as CAS phase two instead.
            if(OPS.INSTANCE.getSupportServices().isSupport(Feature.CAS)) {

                if (!hasRunPhaseOne(patches)) OPatchOverCASUtil.serializeData(getOracleHome(), patches);
                else OPatchEnv.setCASPhase2();

            }
            // Resets the user-supplied IDs, the patch base directory and the roll-on-conflict list
            // before the run.
            OPatchACL.setUserSuppliedPatchIDs(this, new String[0]);
            OUSession.resetPHBaseDir();
            OPatchEnv.setOneOffToRoll(new OneOffEntry[0]);

            // patch locations worksheet.
            StringBuffer cmdOptionStr = new StringBuffer("");

            // The worksheet is rewritten with one patch location per line, in array order, and its
            // path is passed as -phBaseFile so the apply reads the list from the file.
            String workSheetLoc = getWorkSheet(getOracleHome());
            OPatchEnv.getPrereqResultFileLoc(getOracleHome());

            // dump all the patch locations on the work sheet.
            File wsObj = new File(workSheetLoc);
            FileWriter fw = new FileWriter(wsObj);
            PrintWriter pw = new PrintWriter(fw);
            for (int i = 0; i < patches.length; i++) {

                String patchLocation = patches[i].getPatchLocation();
                pw.println(patchLocation);
            }

            // close the FileWriter
            pw.flush();
            // The PrintWriter is flushed before its FileWriter closes, so every line reaches the
            // file; closing the PrintWriter afterwards adds no data.
            fw.close();
            pw.close();

            // build the apply command options
            cmdOptionStr.append("-phBaseFile");
            cmdOptionStr.append(" ");
            cmdOptionStr.append(workSheetLoc);
            cmdOptionStr.append(" ");
            // Example: other arguments -silent produce -phBaseFile <storage>/SDKWork.txt -silent.
            cmdOptionStr.append(context.getOtherArgs());

            // The copy-version map is cleared before the run and rebuilt from the home afterwards
            // unless the inventory is converted; an OPatchException while rebuilding is ignored so
            // the apply's own outcome decides what the caller sees.
            OPatchDeployAction.resetCopyVerHashMap();
            try {
                OPatchSDK.NApply(getOracleHome(), cmdOptionStr.toString());
            }finally{
                try {
                    if (!IOC.INSTANCE.isInventoryConverted()) {
                        OPatchDeployAction.setCopyVerHashMap(getContext().getOracleHome());
                    }
                } catch (OPatchException e) {}
                // Cached file-version and prereq data are cleaned after every apply, successful or
                // not, and the hash-match and two-phase flags are cleared with them.
                OLogger.printlnOnLog("SDK NApply::clean and update cached files(2-phase) after napply completes.");
                ProcessFileVersions proc = new ProcessFileVersions();
                proc.cleanCachedFiles(getOracleHome());
                OPatchEnv.unsetHashMatch();
                OPatchEnv.unsetFATwoPhase();
            }

        } catch (Exception e) {
            // Every failure, checked or not, leaves as an OPatchException that keeps only the
            // message and stack trace of the original.
            OPatchException oe = new OPatchException(e.getMessage());
            oe.setStackTrace(e.getStackTrace());
            throw oe;
        } catch (Throwable e) {
            OPatchException oe = new OPatchException(e.getMessage());
            oe.setStackTrace(e.getStackTrace());
            throw oe;
        } finally {
            trackerObj.end();
            try {
                String statistics = MethodTracker.getStatistics(OLogger.isDebug());
                OLogger.justlog(OLogger.INFO, statistics);
            }catch (Exception ex){
                OLogger.printlnOnLog("Error while printing Method Tracker Statistics. " +
                        "Message : " + ex.getMessage());
            }
        }

        OLogger.justlog(OLogger.INFO, "EXITING METHOD: " +
                "NApply(OPatchPatch[] patches)");
    }

    /**
     * <p/>
     * Rollbacks all the patches represented via the 'patches' array object, from
     * the current Oracle Home, using NRollback tool.
     * The API is synchronized, which means that multiple threads
     * in the same JVM will block on this API.
     * The rollback of patches happens in the same order as they appear in
     * the array.
     * </p><p>
     * Throws OPatchException
     * </p>
     */
    public synchronized void NRollback(OPatchPatch[] patches)
            throws OPatchException
    {
        // Mirrors the array NApply, but the worksheet holds one ID per patch and is passed with
        // -idfile.
        OLogger.justlog(OLogger.INFO, "ENTERING METHOD: " +
                "NRollback(OPatchPatch[] patches)");
        try {
            if(OPS.INSTANCE.getSupportServices().isSupport(Feature.CAS)) {

                if (!hasRunPhaseOne(patches)) OPatchOverCASUtil.serializeData(getOracleHome(), patches);
                else OPatchEnv.setCASPhase2();

            }

            // patches to ID's worksheet.

            StringBuffer cmdOptionStr = new StringBuffer("");

            String workSheetLoc = getWorkSheet(getOracleHome());

            // dump all the IDs on the work sheet.
            File wsObj = new File(workSheetLoc);
            FileWriter fw = new FileWriter(wsObj);
            PrintWriter pw = new PrintWriter(fw);

            for (int i = 0; i < patches.length; i++) {

                // Each line holds the value of getPatchLanguageId rather than getPatchId.
                String patchID = patches[i].getPatchLanguageId();

                pw.println(patchID);
            }

            // close the FileWriter
            pw.flush();
            fw.close();
            pw.close();

            // build the rollback command options
            cmdOptionStr.append("-idfile");
            cmdOptionStr.append(" ");
            cmdOptionStr.append(workSheetLoc);
            cmdOptionStr.append(" ");
            cmdOptionStr.append(context.getOtherArgs());

            // Cleared before the run, so getLastSessionLogFile falls back to the current session
            // log afterwards.
            lastTargetExeLogFile = "";

            OPatchDeployAction.resetCopyVerHashMap();
            try {
                // sending nrollback request
                OPatchSDK.NRollback(getOracleHome(), cmdOptionStr.toString());
            }finally{
                try {
                    // The exit line is logged in this inner finally, so it appears even when the
                    // rollback fails. Unlike NApply, the copy-version map is rebuilt without
                    // checking for a converted inventory, and no cached files are cleaned.
                    OLogger.justlog(OLogger.INFO, "EXITING METHOD: " +
                            "NRollback(OPatchPatch[] patches)");
                    OPatchDeployAction.setCopyVerHashMap(getContext().getOracleHome());
                } catch (OPatchException e) {
                }
            }
        } catch (Exception e) {
            OPatchException oe = new OPatchException(e.getMessage());
            oe.setStackTrace(e.getStackTrace());
            throw oe;
        } catch (Throwable e) {
            OPatchException oe = new OPatchException(e.getMessage());
            oe.setStackTrace(e.getStackTrace());
            throw oe;
        }
    }




    /**
     * helper method - gets the last targetExe logfile name
     */
	public synchronized String getLastSessionLogFile()
	{
		// Returns the recorded log name when set. Otherwise the current session log from OPatchSDK
		// is returned only if that file exists and is non-empty; an existing zero-byte log yields
		// null.
		if( ! lastTargetExeLogFile.equals(""))
		{
			return lastTargetExeLogFile;
		}

		String defaultLogfileLocation =
			OPatchSDK.getCurrentOPatchSessionLogFile(getOracleHome());

		if( defaultLogfileLocation == null )
		{
			return null;
		}

		File logfile = new File(defaultLogfileLocation);
		if( !logfile.exists() || logfile.length() == 0 )
		{
			defaultLogfileLocation = null ;
		}

		return defaultLogfileLocation;
	}

    /**
     * Returns the Oracle home for this target.
     *
     * @return the Oracle home
     */
    public String getOracleHome() {
        return context.getOracleHome();
    }

    /**
     * Returns a string representation of the object.
     *
     * @return A string representation of the object.
     */
    @Override
    public String toString() {
        StringBuffer sb = new StringBuffer(context.toString());
        return sb.toString();
    }

	/**
	 * Utility to convert a PrereqResult to an int
	 * @param pRes
	 * @return StatusCheck object
	 */
	private synchronized StatusCheck prereqResultToInt(PrereqResult pRes) {
		// Maps one PrereqResult: FAILED gives 1, NOT_EXECUTED gives 2, a null result or null
		// status gives 2, anything else gives 0.
		int i=0;

		if( pRes != null && pRes.getResult() != null) {
			if( pRes.getResult() == PrereqResult.ExecuteStatus.FAILED ) {
				i=1;
			}
			// Outcome = skipped ==> Return status code = "NoEvaluation"
			else if (pRes.getResult() == PrereqResult.ExecuteStatus.NOT_EXECUTED) {
				i=2;
			}
		}
		// A missing result is reported as "NoEvaluation"
		else {
			i=2;
		}

		// Releases the inventory read services if they are still locked after the check; errors
		// there are printed and do not change the status.
		IIPMReadServices readServices = IPM.INSTANCE.getReadServices();
		try {
			if (readServices.isLocked()) {
				readServices.release();
			}
		}
		catch (Throwable t) {
			t.printStackTrace();
		}

		// The text is String.valueOf(pRes), so a null result is reported as the word null.
		return new StatusCheck(i,String.valueOf(pRes));
	}

	/**
	 * Utility to convert a list of PrereqResult to an int
	 * status returned are: Failed(if any of the result is Fail or missing),NoEvaluation,Success(if all are Success)
	 * @param resultsArray
	 * @return StatusCheck object
	 */
	private synchronized StatusCheck  prereqResultArrayListToInt(ArrayList resultsArray ) {
		// Folds a list: any FAILED entry, null entry or null status makes the result 1; otherwise
		// any NOT_EXECUTED entry, or an empty list, makes it 2; only a non-empty list without
		// these gives 0. Example: one NOT_EXECUTED and one other non-failed entry gives 2; one
		// NOT_EXECUTED and one null gives 1.
		boolean isNotExecuted = false;
		Iterator itr = resultsArray.iterator();
		int neCount = 0;
		int fCount = 0;
		int combinedStatus=0;
		StringBuffer buff = new StringBuffer("");

		boolean failStatus = false;
		boolean notExecutedStatus = false;

		//Sets the notExecutedStatus to be true when resultsArray size is zero.
		if(resultsArray.size() == 0)
		    notExecutedStatus = true;

		while (itr.hasNext()) {
			PrereqResult pRes = (PrereqResult) itr.next();
			if(pRes != null &&  pRes.getResult() != null) {
				if(pRes.getResult() == PrereqResult.ExecuteStatus.FAILED) {
					failStatus = true;
				}
				else if(pRes.getResult() == PrereqResult.ExecuteStatus.NOT_EXECUTED) {
					notExecutedStatus = true;
				}

			}
			else {
				failStatus = true;
			}
			// The output joins every entry's text with no separator, in list order.
			buff.append(String.valueOf(pRes));
		}
		if (failStatus) {
			combinedStatus =1;
		}
		else if (notExecutedStatus) {
			combinedStatus=2;
		}

		// Same read-lock release as the single-result form.
		IIPMReadServices readServices = IPM.INSTANCE.getReadServices();
		try {
			if (readServices.isLocked()) {
				readServices.release();
			}
		}
		catch (Throwable t) {
			t.printStackTrace();
		}

    	return new StatusCheck(combinedStatus,buff.toString());
	}


/**
 * Checks if any files and executables have conflicting active files or in-use executable 
 * @return StatusCheck object 
 */
  public synchronized StatusCheck checkActiveFilesAndExecutables()
  {
    // Shared pattern of most checks: console output off, the context's prereq patches converted to
    // patch objects, a PQSession or PrereqAPI call, the result folded into a StatusCheck, console
    // output restored in finally.
    try {
        OPatchUtils.disableConsoleOutput();
        
        OPatchPatch[] patches = context.getPrereqPatches();
        List patchObjects = OPatchPatchUtil.convertPatches(patches);
        return prereqResultArrayListToInt(PQSession.checkActiveFilesAndExecutablesAndPrint(context.getOracleHome(), patchObjects));
     
    }catch(Exception e) {
      // Any Exception becomes status 2 with its message, so a crash reads as not executed rather
      // than failed.
      return new StatusCheck(2, e.getMessage());

    } finally {
        OPatchUtils.enableConsoleOutput();
    }
  }


  /**
	 * Checks if any active services are running
   * @return status check object
	 */
	public synchronized StatusCheck checkActiveServices(){
		// Needs no patch list; nothing is caught here, so an unchecked failure in the check
		// reaches the caller instead of becoming status 2.
		try {
            OPatchUtils.disableConsoleOutput();
            
            return prereqResultToInt(PrereqAPI.checkActiveServices(context.getOracleHome()));
            
        }finally {
            OPatchUtils.enableConsoleOutput();
        }
	}


    /**
	 * Checks if patches are applicable
     * @return status check object
	 */
	public synchronized StatusCheck checkApplicable()
	{
    // The list folding applies, so one failed entry fails the whole check; any Exception becomes
    // status 2.
    try {
        OPatchUtils.disableConsoleOutput();
        
        OPatchPatch[] patches = context.getPrereqPatches();
        List patchObjects = OPatchPatchUtil.convertPatches(patches);
        return prereqResultArrayListToInt(PQSession.checkApplicableAndPrint(context.getOracleHome(), patchObjects));
      
    } catch(Exception e) {
      return new StatusCheck(2, e.getMessage());
 
    } finally {
        OPatchUtils.enableConsoleOutput();
    }
	}

	/**
	 * Checks if oracle home is present in central / global inventory
     *
     * @return status check object
	 */
	public synchronized StatusCheck checkCentralInventoryForOH() 
	{
		// Checks this home's presence in the central inventory; unchecked failures propagate.
		try {
            OPatchUtils.disableConsoleOutput();
            
            return prereqResultToInt(PrereqAPI.checkCentralInventoryForOH(context.getOracleHome()));
        } finally {
            OPatchUtils.enableConsoleOutput();
        }
	}

	/**
	 * Checks if the inventory can be opened in read-write mode
     * @return status check object
	 */
	public synchronized StatusCheck checkCentralInventoryForRWSession()
	{
			// No catch, so unchecked failures propagate instead of becoming status 2.
			try {
                OPatchUtils.disableConsoleOutput();
                
                return prereqResultToInt(PrereqAPI.checkCentralInventoryForRWSession(context.getOracleHome()));
            } finally {
                OPatchUtils.enableConsoleOutput();
            }
	}

	
	/** 
	 * Checks the central inventory location
     * @return status check object
	 */
	public synchronized StatusCheck checkCentralInventoryLocation() 
	{
			try {
                OPatchUtils.disableConsoleOutput();
                
                // Passes no Oracle Home, unlike the neighbouring inventory checks.
                return prereqResultToInt(PQSession.checkCentralInventoryLocationAndPrint());
            } finally {
                OPatchUtils.enableConsoleOutput();
            }
	}

	
	/**
	 * This function is used to detect conflict with oracle home
     * @return status check object
	 */
	public synchronized StatusCheck checkConflictAgainstOH()
	{
		try {
                OPatchUtils.disableConsoleOutput();
                
                // The session type is switched to prereq before the check and left set afterwards;
                // the conflict and identical-patch checks set the same value.
                OPatchEnv.setSessionType("prereq");
                
                OPatchPatch[] patches = context.getPrereqPatches();
                List patchObjects = OPatchPatchUtil.convertPatches(patches);
                return prereqResultToInt(PQSession.checkConflictAgainstOHWithDetailAndPrint(context.getOracleHome(), patchObjects));
        } catch(Exception e) {
            // The only check here that logs the stack trace before returning status 2.
            OLogger.printStackTrace(e);
            return new StatusCheck(2, e.getMessage());
        } finally {
            OPatchUtils.enableConsoleOutput();
        }
	}


	/** 
	 * This function is used to detect conflict among inputs
     * @return status check object
	 */
	public synchronized StatusCheck checkConflictAmongPatches()
	{
        // Same session-type setting as the conflict check against the home; errors become status 2
        // without logging.
        try {
            OPatchUtils.disableConsoleOutput();
            
            OPatchEnv.setSessionType("prereq");
            
            OPatchPatch[] patches = context.getPrereqPatches();
            List patchObjects = OPatchPatchUtil.convertPatches(patches);
            return prereqResultToInt(PQSession.checkConflictAmongPatchesAndPrint(context.getOracleHome(), patchObjects));
            
        } catch(Exception e) {
            return new StatusCheck(2, e.getMessage());
        } finally {
            OPatchUtils.enableConsoleOutput();
        }
			
	}
	

	/**
	 * Checks if a lock is present
     * @return status check object 
	 */
	public synchronized StatusCheck checkIfOHLockedForPatching()
	{
			// Reports on whether the home is locked for patching; unchecked failures propagate.
			try {
                OPatchUtils.disableConsoleOutput();
                
                return prereqResultToInt(PrereqAPI.checkIfOHLockedForPatching(context.getOracleHome()));
            } finally {
                OPatchUtils.enableConsoleOutput();
            }

	}

	/**
	 * This function is used to evaluate the list of installed interim patches
     * @return status check object
	 */
	public synchronized StatusCheck checkInstalledOneOffs()
	{
			// No patch list is needed; the installed one-offs of the home are evaluated.
			try {
                OPatchUtils.disableConsoleOutput();
                
                return prereqResultToInt(PQSession.checkInstalledOneOffsAndPrint(context.getOracleHome()));
            } finally {
                OPatchUtils.enableConsoleOutput();
            }
	}


	/**
	 * Checks the specified Oracle home
     * @return status check object
	 *
	 */

	public synchronized StatusCheck checkOracleHome()
	{	
		try {
            OPatchUtils.disableConsoleOutput();
            
            return prereqResultToInt(PrereqAPI.checkOracleHome(context.getOracleHome()));
        } finally {
            OPatchUtils.enableConsoleOutput();
        }
	}


	/**
	 * Checks the central inventory location given by the inventory pointer location of the context
     * @return status check object
	 */
	public synchronized StatusCheck checkOraInstLocation()
	{
			try {
                OPatchUtils.disableConsoleOutput();
                
                // Uses the inventory pointer location from the context rather than the Oracle
                // Home.
                return prereqResultToInt(PrereqAPI.checkOraInstLocation(context.getInvPtrLocation()));
            } finally {
                OPatchUtils.enableConsoleOutput();
            }
	}


	/**
	 * Checks the OUI location of the oracle home
     * @return status check object
	 */
	public synchronized StatusCheck checkOUILocation()
	{
			try {
                OPatchUtils.disableConsoleOutput();
                
                return prereqResultToInt(PrereqAPI.checkOUILocation(context.getOracleHome()));
            } finally {
                OPatchUtils.enableConsoleOutput();
            }
	}
		
	/**
	 * Checks if the OUI version of the oracle home is compatible
     * @return status check object
	 */
	public synchronized StatusCheck checkOUIVersionCompatible()
	{
			try {
                OPatchUtils.disableConsoleOutput();
                
                return prereqResultToInt(PrereqAPI.checkOUIVersionCompatible(context.getOracleHome()));
            } finally {
                OPatchUtils.enableConsoleOutput();
            }
	}


	/**
	 * Checks if the patches are applicable on the current platform
     * @return status check object
	 */

	public synchronized StatusCheck checkPatchApplicableOnCurrentPlatform()
	{
		// Catches Throwable, not only Exception, so errors as well become status 2.
		try {
            OPatchUtils.disableConsoleOutput();
            
            return prereqResultArrayListToInt(PQSession.checkPatchApplicableOnCurrentPlatformAndPrint(context.getOracleHome()));
        }catch(Throwable e) {
            return new StatusCheck(2, e.getMessage());
        } finally {
            OPatchUtils.enableConsoleOutput();
        }
	}
	
	/**
	 *  Checks the apply dependents of the patches
     *  @return status check object
	 */

  public synchronized StatusCheck checkPatchApplyDependents()
  throws OPatchException
  {
      /* If a BEA home is set in the context, validate it and set it in OPatchEnv. */
      String beaHomePath = getContext().getBeaHomePath();
      // A non-empty BEA home on the context must be an absolute, readable directory; it is then
      // stored in OPatchEnv and the BEA flag set, and neither is cleared afterwards. Example: a
      // relative path such as bea fails isAbsolute and throws.
      if(beaHomePath != null && !beaHomePath.equals("")){
          File f = null;
          try{
              f = new File(beaHomePath);
          } catch(NullPointerException e) {
              OPatchException oe = new OPatchException("Argument for BEA Home is null");
              oe.setStackTrace(e.getStackTrace());
              throw oe;
          }
          if(!(f.isAbsolute() && f.isDirectory() && f.canRead())) {
              throw new OPatchException("Invalid argument beaHomePath. Possible causes are: " +
                                                "beaHomePath is not an absolute path, " +
                                                "beaHomePath is not a path to a directory, "+
                                                "beaHomePath is not readable. ");
          }
          OPatchEnv.setBeaHomePath(beaHomePath);
          OPatchEnv.setBeaHome(true);
      }
      try {
          OPatchUtils.disableConsoleOutput();
          
          // A validation failure above throws out of this method; inside the prereq runs that ends
          // the remaining checks, since the exception is held and rethrown.
          OPatchPatch[] patches = context.getPrereqPatches();
          List patchObjects = OPatchPatchUtil.convertPatches(patches);
          return prereqResultArrayListToInt(PQSession.checkPatchApplyDependentsAndPrint(context.getOracleHome(), patchObjects));
      
      } finally {
          OPatchUtils.enableConsoleOutput();
      }
	}
	
	/**
	 *  Checks the rollback dependents in the oracle home
     * @return status check object
	 */
  public synchronized StatusCheck checkPatchRollbackDependents()
	{	
			// List folding, so an empty result list comes back as status 2, not passed.
			try {
                OPatchUtils.disableConsoleOutput();
                
                return prereqResultArrayListToInt(PQSession.checkPatchRollbackDependentsAndPrint(context.getOracleHome()));
            } finally {
                OPatchUtils.enableConsoleOutput();
            }
	}
	
	
	/**
	 * checks patchship home of the patches
     * @return status check object
	 */
	public synchronized StatusCheck checkPatchShipHome()
	{
			
		// Only the patch list is passed; the Oracle Home is not an input. Any Throwable becomes
		// status 2.
		try {
            OPatchUtils.disableConsoleOutput();
            
            OPatchPatch[] patches = context.getPrereqPatches();
            List patchObjects = OPatchPatchUtil.convertPatches(patches);
            return prereqResultArrayListToInt(PQSession.checkPatchShipHomeAndPrint(patchObjects));
        } catch(Throwable e) {
            return new StatusCheck(2, e.getMessage());
        } finally {
            OPatchUtils.enableConsoleOutput();
        }

	}

	/**
	 * Checks if all the required libraries are present
     * @return status check object
	 */
	public synchronized StatusCheck checkRequiredLibs()
	{

			
			// Single-result folding on the home; unchecked failures propagate.
			try {
                OPatchUtils.disableConsoleOutput();
                
                return prereqResultToInt(PQSession.checkRequiredLibsAndPrint(context.getOracleHome()));
            } finally {
                OPatchUtils.enableConsoleOutput();
            }
	}

	
	/**
	 * Checks if all the patches in the inputs are rollbackable
     * @return status check object
	 */
	public synchronized StatusCheck checkRollbackable()
	{
			// Unlike most list checks there is no catch, so a failure converting patches or
			// running the check reaches the caller.
			try {

                OPatchUtils.disableConsoleOutput();
                
                OPatchPatch[] patches = context.getPrereqPatches();
                List patchObjects = OPatchPatchUtil.convertPatches(patches);
                return prereqResultArrayListToInt(PQSession.checkRollbackableAndPrint(context.getOracleHome(),patchObjects));
            } finally {
                OPatchUtils.enableConsoleOutput();
            }
	}
	
	/** 
	* This function is used to check if the required system commands are available on this system  
    * @return status check object
	*/
	public synchronized StatusCheck checkSystemCommandAvailable()
	{
			
		// Any Throwable becomes status 2; list folding otherwise.
		try {
            OPatchUtils.disableConsoleOutput();
            
            return prereqResultArrayListToInt(PQSession.checkSystemCommandAvailableAndPrint(context.getOracleHome()));
        } catch(Throwable e) {
            return new StatusCheck(2, e.getMessage());
        } finally {
            OPatchUtils.enableConsoleOutput();
        }
			
	}
	/**
	 * This function is used to check if system has enough space to apply the patches in the inputs
     * @return status check object
	 */
	public synchronized StatusCheck checkSystemSpace()
	{
		// Single-result folding over the whole patch list; any Throwable becomes status 2.
		try {
            OPatchUtils.disableConsoleOutput();
            
            OPatchPatch[] patches = context.getPrereqPatches();
            List patchObjects = OPatchPatchUtil.convertPatches(patches);
            return prereqResultToInt(PQSession.checkSystemSpaceAndPrint(context.getOracleHome(), patchObjects));
        } catch(Throwable e) {
            return new StatusCheck(2, e.getMessage());
        } finally {
            OPatchUtils.enableConsoleOutput();
        }

	}
		
		
	/**
	 * Checks if the current user has admin access
     * @return status check object
	 */
	public synchronized StatusCheck checkUserAdminPrivilege()
	{
			// Checks the current user's admin rights for the home; unchecked failures propagate.
			try {
                OPatchUtils.disableConsoleOutput();
                
                return prereqResultToInt(PrereqAPI.checkUserAdminPrivilege(context.getOracleHome()));
            } finally {
                OPatchUtils.enableConsoleOutput();
            }
	}
	
/**
 *  This function is used to check if the interim patch is compatible to installed PSU
* @return status check object
  */
	public synchronized StatusCheck checkPatchsetUpdateCompatible()
	{
    // No catch; in this class it runs only from the AutoDB apply sequence.
    try {
        OPatchUtils.disableConsoleOutput();
        
        OPatchPatch[] patches = context.getPrereqPatches();
        List patchObjects = OPatchPatchUtil.convertPatches(patches);
        return prereqResultToInt(PQSession.checkPatchsetUpdateCompatibleAndPrint(context.getOracleHome(), patchObjects));
    } finally{
        OPatchUtils.enableConsoleOutput();
    }
	}
	
	/**
	 * This function is used to check the PSU components that are in the inputs
     * @return status check object
	 */
	public synchronized StatusCheck checkPatchsetUpdateComponents()
	{
    // Like the compatibility check above, it runs only from the AutoDB apply sequence and has no
    // catch.
    try{
        OPatchUtils.disableConsoleOutput();
      
        OPatchPatch[] patches = context.getPrereqPatches();
        List patchObjects = OPatchPatchUtil.convertPatches(patches);
        return prereqResultToInt(PQSession.checkPatchsetUpdateComponentsAndPrint(context.getOracleHome(), patchObjects));
    } finally{
        OPatchUtils.enableConsoleOutput();
    }
	}
	
	/**
	 * DB instance check
     * @return status check object
	 */
	public synchronized StatusCheck checkDBInstanceUp()
	{
        // In this class it runs only when hot patches are involved, from the two AutoDB sequences.
        try{
            OPatchUtils.disableConsoleOutput();
            
            return prereqResultToInt(PQSession.checkdbinstanceupAndPrint(context.getOracleHome()));
        } finally{
            OPatchUtils.enableConsoleOutput();
        }
	}


		
	/**
	 * checks if SID is correct for executing Rollback SQL
     *@return status check object
	 */
	public synchronized StatusCheck checkRollbackSid()
	{
		// List folding, so an empty list gives status 2.
		try {
            OPatchUtils.disableConsoleOutput();
            return prereqResultArrayListToInt(PQSession.checkRollbackSidAndPrint(context.getOracleHome()));
        } finally {
            OPatchUtils.enableConsoleOutput();
        }
	}


    /**
	 * This function is used to check the minimum OPatch version required by the patches
     * @return status check object
	 */
    public synchronized StatusCheck checkMinimumOpatchVersion()
    {
        // Part of all four prereq sequences here, though the AutoDB apply sequence runs it only
        // when Rules.OUIRead_continue is true.
        try {
            OPatchUtils.disableConsoleOutput();
            
            OPatchPatch[] patches = context.getPrereqPatches();
            List patchObjects = OPatchPatchUtil.convertPatches(patches);
            return prereqResultToInt(PQSession.checkMinimumOpatchVersionAndPrint(context.getOracleHome(), patchObjects));
        } finally {
            OPatchUtils.enableConsoleOutput();
        }
    }

  /**
	 * This function is used to check the list of components for the patches
     * @return status check object
	 */
  public synchronized StatusCheck checkComponents()
  {
    // List folding; any Throwable becomes status 2.
    try {
        OPatchUtils.disableConsoleOutput();
        
        OPatchPatch[] patches = context.getPrereqPatches();
        List patchObjects = OPatchPatchUtil.convertPatches(patches);
        return prereqResultArrayListToInt(PQSession.checkComponentsAndPrint(context.getOracleHome(), patchObjects));
    } catch(Throwable e) {
      return new StatusCheck(2, e.getMessage());
    } finally {
        OPatchUtils.enableConsoleOutput();
    }
  }

    /**
	 * Checks if current patchset is a superset of any of existing oneoffs
     * @return status check object
	 */
    public synchronized StatusCheck checkOneoffSuperset()
    {
        // Single-result folding over the patch list; unchecked failures propagate.
        try {
            OPatchUtils.disableConsoleOutput();
            
            OPatchPatch[] patches = context.getPrereqPatches();
            List patchObjects = OPatchPatchUtil.convertPatches(patches);
            return prereqResultToInt(PQSession.checkOneoffSupersetAndPrint(context.getOracleHome(), patchObjects));
        } finally {
            OPatchUtils.enableConsoleOutput();
        }
    }



	/** This function is used to check the patching model used for the patches
     * @return status check object
	 */
	public synchronized StatusCheck checkPatchingModel(){
		// The same check canApplyThisPatch runs, here on the full prereq patch list.
		try {
            OPatchUtils.disableConsoleOutput();
            
            OPatchPatch[] patches = context.getPrereqPatches();
            List patchObjects = OPatchPatchUtil.convertPatches(patches);
            return prereqResultToInt(PQSession.checkPatchingModelAndPrint(context.getOracleHome(), patchObjects));
        } finally {
            OPatchUtils.enableConsoleOutput();
        }
	}


	/**
	 * checkIfRequiredDeleteActionExist
     * @return status check object
	 */
	public synchronized StatusCheck checkIfRequiredDeleteActionExist(){
		// Single-result folding over the patch list; unchecked failures propagate.
		try {
            OPatchUtils.disableConsoleOutput();
            
            OPatchPatch[] patches = context.getPrereqPatches();
            List patchObjects = OPatchPatchUtil.convertPatches(patches);
            return prereqResultToInt(PQSession.checkIfRequiredDeleteActionExistAndPrint(context.getOracleHome(), patchObjects));
        } finally {
            OPatchUtils.enableConsoleOutput();
        }
	}



    /**
	 * Check if a given patch can be applied on the Oracle home
     * @param patch OPatchPatch
     * @return status check object
	 */
    public synchronized StatusCheck canApplyThisPatch(OPatchPatch patch) throws OPatchException
    { 
       try {
           OPatchUtils.disableConsoleOutput();
           
           // Temporarily swaps the context's prereq patches for this single patch, runs the
           // patching-model check, then restores the earlier list before folding the result. The
           // true argument matches the apply paths, which also pass true; the rollback path passes
           // false.
           OPatchPatch[] patches = getContext().getPrereqPatches();
           getContext().setPrereqPatchesToTest(new OPatchPatch[]{patch}, true);

           PrereqResult presult = PQSession.checkPatchingModelAndPrint(context.getOracleHome());

           getContext().setPrereqPatchesToTest(patches, true);

           return prereqResultToInt(presult);
       } finally {
            OPatchUtils.enableConsoleOutput();
       }
    }
    
    /* function to CheckForNooppatches
     * @return status check object
     */
    public synchronized StatusCheck checkForNooppatches(){
      // Logs entry and exit around the check; the exit line is logged in finally.
      OLogger.justlog(OLogger.INFO, "ENTERING METHOD: checkForNooppatches()");
      try {
          OPatchUtils.disableConsoleOutput();
          
          OPatchPatch[] patches = context.getPrereqPatches();
          List patchObjects = OPatchPatchUtil.convertPatches(patches);

          return prereqResultToInt(PQSession.checkForNooppatchesAndPrint(context.getOracleHome(), patchObjects));
      } finally {
          OPatchUtils.enableConsoleOutput();
          OLogger.justlog(OLogger.INFO, "EXITING METHOD: checkForNooppatches()");
      }
    }

    
    /**
     * function to CheckForNooppatches with option for exception scenario
     *
     * @param option
     *        Exception Scenario
     * @return status check object return value
     */

    public synchronized StatusCheck checkForNooppatches(CheckNoOpPatchesOption option)
    {
        // The option selects which no-op condition is tested; runAllOrValidatePrereqs runs all
        // three options under separate keys, while the AutoDB apply sequence uses only
        // IF_NONE_NO_OPS.
        try {
            OPatchUtils.disableConsoleOutput();
            
            OPatchPatch[] patches = context.getPrereqPatches();
            List patchObjects = OPatchPatchUtil.convertPatches(patches);

            return prereqResultToInt(PQSession.checkForNooppatchesAndPrint(context.getOracleHome(), option, patchObjects));
        } finally {
            OPatchUtils.enableConsoleOutput();
        }
    }

    /**
     * API to check if the patch is applied on specified OracleHome
     * @return status check object
     */
    public synchronized StatusCheck checkForIdenticalPatchInOracleHome()
    {
        try {
            OPatchUtils.disableConsoleOutput();
            
            // Session type is set as for the conflict checks; any Throwable becomes status 2.
            OPatchEnv.setSessionType("prereq");
            
            OPatchPatch[] patches = context.getPrereqPatches();
            List patchObjects = OPatchPatchUtil.convertPatches(patches);
            return prereqResultToInt(PQSession.checkForIdenticalPatchInOracleHomeAndPrint(context.getOracleHome(), patchObjects));
        } catch(Throwable e) {
           
            return new StatusCheck(2, e.getMessage());
        } finally {
            OPatchUtils.enableConsoleOutput();
        }
    }

    // This method performs the compatibility prereqs with FusionApps

    public synchronized StatusCheck checkFusionAppsCompatible(){
       // Used by the rollback and apply sequences; runAllOrValidatePrereqs and
       // runAllRollbackPrereqs file it under CHECK_IF_OUI_FUSION_APPLICATIONS_COMPATIBLE, the
       // AutoDB apply sequence under CHECK_FUSION_APPS_COMPATIBLE.
       try {
             OPatchUtils.disableConsoleOutput();
            
             return prereqResultToInt(PQSession.checkFusionAppsCompatibleAndPrint(context.getOracleHome()));
       } finally {
             OPatchUtils.enableConsoleOutput();
       } 
    }

    /**
     * Checks if the patches conflict with the installed Patch Set Update
     * @return status check object
     */
    public synchronized StatusCheck checkConflictWithPatchsetUpdate()
    {
        // Session type is set as for the other conflict checks; any Throwable becomes status 2.
        try {
           OPatchUtils.disableConsoleOutput();
           
           OPatchEnv.setSessionType("prereq");
           
           OPatchPatch[] patches = context.getPrereqPatches();
           List patchObjects = OPatchPatchUtil.convertPatches(patches);
           return prereqResultToInt(PQSession.checkConflictWithPatchsetUpdateAndPrint(context.getOracleHome(), patchObjects));
        } catch(Throwable e) {
           
           return new StatusCheck(2, e.getMessage());
        } finally {
           OPatchUtils.enableConsoleOutput();
        }
    }


    /**
     * Checks for invalid input values of the patches in the context.
     *
     * @return StatusCheck holds the overall exit status and the error message if any.
     */
    public synchronized StatusCheck checkForInputValues()
    {
        // Any Throwable becomes status 2 with its message.
        try {
            // disable the console output
            OPatchUtils.disableConsoleOutput();

            OPatchPatch[] patches = context.getPrereqPatches();
            List patchObjects = OPatchPatchUtil.convertPatches(patches);
            return prereqResultToInt(PQSession.checkForInputValuesAndPrint(
                context.getOracleHome(), patchObjects));
        } catch (Throwable e) {
            return new StatusCheck(2, e.getMessage());
        } finally {
            // enable the console output
            OPatchUtils.enableConsoleOutput();
        }
    }

    private void throwThrowableOnFail(boolean needThrowThrowableOnFirstFail,
            OPatchPatchPrereq prereqObject, StatusCheck checkResult,
            HashMap validationResult) throws FailedPrereqException {
        // With the flag set and status 1, FailedPrereqException is thrown before recording, so the
        // failing check is absent from the map; status 2 never throws.
        if ( needThrowThrowableOnFirstFail &&
                checkResult.getStatusCode() == 1 ) {
            throw new FailedPrereqException(
            "Prerequisite " + prereqObject.toString() + " failed.");
        }
        // A later call with the same key replaces the earlier result.
        validationResult.put(prereqObject, checkResult);
    }

    /**
     * Runs the rollback pre-requisite checks. It returns a HashMap
     * containing each pre-requisite check with its result.
     *
     * @param needThrowThrowableOnFirstFail
     * @throws FailedPrereqException
     *         Thrown if no patches are set in the context, or if any of the pre-requisites
     *         fails and the given flag needThrowThrowableOnFirstFail is set to true.
     * @throws Throwable
     */
    public synchronized HashMap runAllRollbackPrereqs(boolean needThrowThrowableOnFirstFail)
            throws FailedPrereqException, Throwable {
        // Requires prereq patches on the context; their IDs are handed to PrereqAPI, then fifteen
        // checks run in a fixed order.
        OPatchPatch[] prereqPatches = getContext().getPrereqPatches();
        String oh  = getContext().getOracleHome();
        HashMap prereqResults = new HashMap();
        Throwable th = null;

        if ( (prereqPatches == null) || (prereqPatches.length == 0) )
            throw new FailedPrereqException("Please set patches (OPatchPatch objects) " +
                "in OPatchContext to test for rollback pre-requisites.");

        // The IDs go to PrereqAPI.setPatchesToApplyList, the same call the apply sequences use.
        ArrayList<String> patchesToApplyList = new ArrayList<String>();
        for (OPatchPatch prereqPatch : prereqPatches)
        {
            patchesToApplyList.add(prereqPatch.getPatchId());
        }
        PrereqAPI.setPatchesToApplyList(patchesToApplyList);
        try {
            throwThrowableOnFail(needThrowThrowableOnFirstFail,
                OPatchPatchPrereq.CHECK_INSTALLED_ONE_OFFS, checkInstalledOneOffs(), prereqResults);
            throwThrowableOnFail(needThrowThrowableOnFirstFail,
                OPatchPatchPrereq.CHECK_IF_OUI_FUSION_APPLICATIONS_COMPATIBLE, checkFusionAppsCompatible(), prereqResults);
            throwThrowableOnFail(needThrowThrowableOnFirstFail,
                OPatchPatchPrereq.CHECK_PATCH_ROLLBACK_DEPENDENTS,
                                     checkPatchRollbackDependents(), prereqResults);

            throwThrowableOnFail(needThrowThrowableOnFirstFail,
                OPatchPatchPrereq.CHECK_ROLLBACKABLE, checkRollbackable(), prereqResults);
            throwThrowableOnFail(needThrowThrowableOnFirstFail,
                OPatchPatchPrereq.CHECK_ACTIVE_FILES_AND_EXECUTABLES,
                checkActiveFilesAndExecutables(), prereqResults);

            throwThrowableOnFail(needThrowThrowableOnFirstFail,
                OPatchPatchPrereq.CHECK_WINDOWS_ACTIVE_SERVICES_FROM_ORACLE_HOME,
                checkActiveServices(), prereqResults);

            throwThrowableOnFail(needThrowThrowableOnFirstFail,
                    OPatchPatchPrereq.CHECK_CENTRAL_INVENTORY_FOR_ORACLE_HOME,
                    checkCentralInventoryForOH(), prereqResults);
            throwThrowableOnFail(needThrowThrowableOnFirstFail,
                    OPatchPatchPrereq.CHECK_CENTRAL_INVENTORY_FOR_READ_WRITE_SESSION,
                    checkCentralInventoryForRWSession(), prereqResults);
            throwThrowableOnFail(needThrowThrowableOnFirstFail,
                    OPatchPatchPrereq.CHECK_CENTRAL_INVENTORY_LOCATION,
                    checkCentralInventoryLocation(), prereqResults);
            throwThrowableOnFail(needThrowThrowableOnFirstFail,
                    OPatchPatchPrereq.CHECK_ORACLE_HOME_SANITY,
                    checkOracleHome(), prereqResults);
            throwThrowableOnFail(needThrowThrowableOnFirstFail,
                    OPatchPatchPrereq.CHECK_CENTRAL_INVENTORY_POINTER_FILE,
                    checkOraInstLocation(), prereqResults);
            throwThrowableOnFail(needThrowThrowableOnFirstFail,
                    OPatchPatchPrereq.CHECK_OUI_LOCATION,
                    checkOUILocation(), prereqResults);
            throwThrowableOnFail(needThrowThrowableOnFirstFail,
                    OPatchPatchPrereq.CHECK_OUI_VERSION_COMPATIBLE,
                    checkOUIVersionCompatible(), prereqResults);
            throwThrowableOnFail(needThrowThrowableOnFirstFail,
                    OPatchPatchPrereq.CHECK_MINIMUM_OPATCH_VERSION,
                    checkMinimumOpatchVersion(), prereqResults);
            throwThrowableOnFail(needThrowThrowableOnFirstFail,
                    OPatchPatchPrereq.CHECK_USER_ADMIN_PRIVILEGE,
                    checkUserAdminPrivilege(), prereqResults);
        } catch (Throwable t) {
            // A failure, including the first-failure exception, is logged as a wrapped stack trace
            // and rethrown; the partial results are logged but not returned.
            th = t;
            throw t;
        } finally {
            if ( th != null )
                OLogger.printStackTrace(new RuntimeException(th));
            if ( prereqResults != null ) {
                OLogger.justlog(OLogger.INFO, "\n------- Final Rollback " +
                        "Prerequisite checks status -------\n ");
                OLogger.justlog(OLogger.INFO, prereqResults.toString());
            }
        }
        return prereqResults;
    }


    /**
     * Runs the rollback pre-requisite checks for an auto DB rollback. The checks run
     * depend on the session rules and on the state of the Oracle Home.
     */
  public synchronized HashMap runAllRollbackPrereqsForAutoDB(boolean needThrowThrowableOnFirstFail)
        throws FailedPrereqException, Throwable {
        // Like runAllRollbackPrereqs, but checks are gated by session rules and by instance and
        // CAS state.
        OPatchPatch[] prereqPatches = getContext().getPrereqPatches();
        String oh = getContext().getOracleHome();
        HashMap prereqResults = new HashMap();
        Throwable th = null;

        if ((prereqPatches == null) || (prereqPatches.length == 0)) {
            throw new FailedPrereqException(
                    "Please set patches (OPatchPatch objects) in OPatchContext to test for rollback" +
                            " pre-requisites.");
        }

        ArrayList<String> patchesToApplyList = new ArrayList<String>();
        for (OPatchPatch prereqPatch : prereqPatches) {
            patchesToApplyList.add(prereqPatch.getPatchId());
        }
        PrereqAPI.setPatchesToApplyList(patchesToApplyList);
        // One-off entries are built so hot-patch detection can see the patches being rolled back.
        OneOffEntry[] rbOneOffs = new OneOffEntry[prereqPatches.length];
        for (int i = 0; i < prereqPatches.length; i++) {
            rbOneOffs[i] = prereqPatches[i].getOneOffEntry();
        }
        try {
            throwThrowableOnFail(needThrowThrowableOnFirstFail,
                    OPatchPatchPrereq.CHECK_INSTALLED_ONE_OFFS, checkInstalledOneOffs(), prereqResults);
            // Each Rules condition is evaluated again before its own check rather than once up
            // front.
            if (Rules.SystemWrite_continue()) {
                throwThrowableOnFail(needThrowThrowableOnFirstFail,
                        OPatchPatchPrereq.CHECK_FOR_INPUT_VALUES, checkForInputValues(), prereqResults);
            }
            if (Rules.SystemWrite_continue() && OPatchSessionHelper.hasHotPatch(new PrereqSet(rbOneOffs))) {
                throwThrowableOnFail(needThrowThrowableOnFirstFail,
                        OPatchPatchPrereq.CHECK_DB_INSTANCE_UP, checkDBInstanceUp(), prereqResults);
            }
            if (Rules.SystemWrite_continue()) {
                throwThrowableOnFail(needThrowThrowableOnFirstFail,
                        OPatchPatchPrereq.CHECK_SYSTEM_COMMANDS_AVAILABLE, checkSystemCommandAvailable(), prereqResults);
            }

            // When the instance is up, or a DB home is in CAS phase one, the active files and
            // rollbackable checks are left out of the map rather than recorded as passed.
            if(OPatchEnv.isOhInstanceUp() || (OPatchEnv.isDBHome(oh) && OPatchEnv.isCASFlow() && OPatchEnv.isCASPhase1())) {
                //Ignore active files/executables check
            }
            else {
                throwThrowableOnFail(needThrowThrowableOnFirstFail,
                        OPatchPatchPrereq.CHECK_ACTIVE_FILES_AND_EXECUTABLES, checkActiveFilesAndExecutables(), prereqResults);
            }
            if( Rules.OUIRead_continue() && Rules.SystemWrite_continue() ) {
                throwThrowableOnFail(needThrowThrowableOnFirstFail,
                        OPatchPatchPrereq.CHECK_ROLLBACK_SID, checkRollbackSid(), prereqResults);
            }
            if(OPatchEnv.isOhInstanceUp() || (OPatchEnv.isDBHome(oh) && OPatchEnv.isCASFlow() && OPatchEnv.isCASPhase1())) {
                // Ignore rollbackable check
            }else {
                    throwThrowableOnFail(needThrowThrowableOnFirstFail,
                            OPatchPatchPrereq.CHECK_ROLLBACKABLE, checkRollbackable(), prereqResults);
            }
            if( Rules.OUIRead_continue() ) {
                throwThrowableOnFail(needThrowThrowableOnFirstFail,
                        OPatchPatchPrereq.CHECK_PATCH_ROLLBACK_DEPENDENTS,
                        checkPatchRollbackDependents(), prereqResults);
            }
            // The minimum OPatch version check always runs, last.
            throwThrowableOnFail(needThrowThrowableOnFirstFail,
                    OPatchPatchPrereq.CHECK_MINIMUM_OPATCH_VERSION, checkMinimumOpatchVersion(), prereqResults);

        } catch (Throwable t) {
            // Same logging and rethrow as runAllRollbackPrereqs.
            th = t;
            throw t;
        } finally {
            if (th != null)
                OLogger.printStackTrace(new RuntimeException(th));
            if (prereqResults != null) {
                OLogger.justlog(OLogger.INFO, "\n------- Final Rollback " +
                        "Prerequisite checks status -------\n ");
                OLogger.justlog(OLogger.INFO, prereqResults.toString());
            }
        }
        return prereqResults;
    }

    //----store prereq results ----//

    private synchronized void backupForRollbackForTwoPhase() {

        // Backs up files for each prereq patch not listed in the stored no-op result, then writes
        // true to do_backup.txt; any failure is logged and writes false instead.
        NApplyDataSerializer serializer = new NApplyDataSerializer();
        String oh = getContext().getOracleHome();
        OPatchPatch[] patches = getContext().getPrereqPatches();

        try {
            String[] noopPatchIDs = serializer.deserializeNoOpCheckResult
                (OPatchEnv.getPrereqResultFileLoc(oh)
                            + File.separator + "pi_noOps.txt");

            for (OPatchPatch patch : patches) {
                if (!OPatchUtils.checkNoOpId(noopPatchIDs, patch)) {
                    PatchObject po = patch.po;
                    try
                    {
                        OLogger.printlnOnLogAndVerbose("FA_TWO_PHASE: Start back up files for system roll-back. ");
                        po.backupForRollback(oh, "ApplySession");
                        OLogger.printlnOnLogAndVerbose("FA_TWO_PHASE: End back up files for system roll-back. ");
                    }
                    catch (RuntimeException r)
                    {
                        OLogger.printlnOnLogAndVerbose("FA_TWO_PHASE: backupForRollback() throws RuntimeException. ");
                        // The RuntimeException is rewrapped with its message, cause and stack
                        // trace under the backup failure type; the outer catch then handles it
                        // like any other error.
                        BackupFailureException backupFailure =
                                new BackupFailureException(r.getMessage(), r.getCause());
                        backupFailure.setStackTrace(r.getStackTrace());
                        throw backupFailure;
                    }
                }
            }

            OLogger.printlnOnLogAndVerbose("FA_TWO_PHASE: Save backupForRollback status (true) into disk. ");
            serializer.serializeBackUpStatus(OPatchEnv.getPrereqResultFileLoc(oh)
                        + File.separator + "do_backup.txt", "true");

        } catch (Throwable t) {

            OLogger.printStackTrace(t);

            try {
                serializer.serializeBackUpStatus(OPatchEnv.getPrereqResultFileLoc(oh)
                            + File.separator + "do_backup.txt", "false");
            } catch (IOException ioe) {
                OLogger.printlnOnLog("OPatch failed to store do_backup.txt");
            }
        }

    }

    private synchronized boolean canSkipPrereqChecks() {

        // Cached prereq results may be reused only if ProcessFileVersions.validateResult accepts
        // the stored state for the home and current patches, and prereq_result.txt exists.
        ProcessFileVersions proc = new ProcessFileVersions();
        String oh = getContext().getOracleHome();

        OPatchPatch[] prereqPatches = getContext().getPrereqPatches();
        OneOffEntry[] pohs = new OneOffEntry[0];
        OneOffEntry[] pis = new OneOffEntry[prereqPatches.length];

        for (int i=0; i<prereqPatches.length; i++) {
            OneOffEntry pi = prereqPatches[i].patch;
            pis[i] = pi;
        }

        // Installed one-offs are fetched only for an unconverted inventory; a converted one passes
        // an empty array to validation.
        try {
            if (!IOC.INSTANCE.isInventoryConverted()) {
                pohs = PrereqAPI.getInstalledOneOff(oh);
            }
        } catch (Throwable e) {
            // Any failure fetching installed one-offs means no reuse.
            OLogger.printlnOnLog("Converting Throwable to RuntimeException");
            RuntimeException re = new RuntimeException(e.getMessage());
            re.setStackTrace(e.getStackTrace());
            return false;
        }

        boolean resultsValid = proc.validateResult(oh, pohs, pis);
        File pr = new File(OPatchEnv.getPrereqResultFileLoc(oh) + File.separator + "prereq_result.txt");
        boolean resultsFileExists = pr.exists();

        return (resultsValid && resultsFileExists);
    }

    /**
     * True only when every stored status is 0; an empty map passes. Both 1 and 2 count as failure
     * here, unlike checkIfPrereqsPassed, which reacts only to 1.
     */
    public synchronized boolean checkPrereqResults (HashMap prereqResults) {

        Iterator it = prereqResults.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry entry = (Map.Entry)it.next();
            StatusCheck re = (StatusCheck) entry.getValue();
            int statCheck = re.getStatusCode();
            if ( statCheck != 0 ) {
                return false;
            }
        }
        return true;
    }


    /**
     * Runs the apply pre-requisite checks. It returns a HashMap
     * containing each pre-requisite check with its result.
     *
     * Cached results from an earlier run are re-used when they are still valid; in that
     * case only the active files and active services checks are run again.
     *
     * @param needThrowThrowableOnFirstFail
     * @throws FailedPrereqException
     *         Thrown if any of the pre-requisite fails and given flag needThrowThrowableOnFirstFail
     *         is set to true.
     * @throws Throwable
     */
    public synchronized HashMap runAllApplyPrereqs(boolean needThrowThrowableOnFirstFail,
        OPatchSnowballPatchingMode mode) throws FailedPrereqException, Throwable
    {
        // Decides between cached and fresh results. With a valid cache, the stored map is loaded
        // and only the active files and active services checks run again, replacing their cached
        // entries. Otherwise, or with CAS support when phase one has not run for these patches,
        // all checks run: runAllApplyPrereqs without CAS, or a CAS phase-one napply plus
        // validation pass with it. Fresh results are saved to prereq_result.txt.
        MethodTrackerObj trackerObj = MethodTracker.getTracker(TrackerTags.PREREQ_INITIAL);
        trackerObj.start();
        OPatchSDK.initLogFileIfUninitialized(OPatchEnv.getOracleHome());
        OLogger.justlog(OLogger.INFO, "ENTERING METHOD: runAllApplyPrereqs(boolean " +
                "needThrowThrowableOnFirstFail, OPatchSnowballPatchingMode mode)");
        String oh = getContext().getOracleHome();
        HashMap prereqResults = new HashMap();
        NApplyDataSerializer serializer = new NApplyDataSerializer();
        boolean skipPrereq = this.canSkipPrereqChecks();

        // A null map or any error falls back to a full run; a FailedPrereqException from the two
        // re-run checks is also caught here and causes a full run instead of reaching the caller.
        if (skipPrereq) {
            try {
                //re-use the previously run prereq checks, but active xxx checks needs to be passed again

                prereqResults = serializer.deserializePrereqResult
                    (OPatchEnv.getPrereqResultFileLoc(oh) + File.separator + "prereq_result.txt");

                if (prereqResults != null) {
                    OLogger.printlnOnLogAndVerbose("FA_TWO_PHASE: Skip prereq checks, re-use cached prereq results. \n");
                    OLogger.printlnOnLogAndVerbose("FA_TWO_PHASE: Re-run prereq checks that relate to active file/active services. \n");

                    throwThrowableOnFail(needThrowThrowableOnFirstFail,
                        OPatchPatchPrereq.CHECK_ACTIVE_FILES_AND_EXECUTABLES,
                        checkActiveFilesAndExecutables(), prereqResults);
                    throwThrowableOnFail(needThrowThrowableOnFirstFail,
                        OPatchPatchPrereq.CHECK_WINDOWS_ACTIVE_SERVICES_FROM_ORACLE_HOME,
                        checkActiveServices(), prereqResults);

                    OLogger.printlnOnLogAndVerbose("FA_TWO_PHASE: Finish all prereq checks. \n");
                    OLogger.justlog(OLogger.INFO, "\n------- Final Apply " +
                        "Prerequisite checks status -------\n ");
                    OLogger.justlog(OLogger.INFO, prereqResults.toString());

                } else
                    skipPrereq = false;

            } catch (Throwable t) {
                OLogger.printlnOnLog("OPatch failed to parse prereq_result.txt, re-run all prereq checks");
                skipPrereq = false;
            }
        }
        boolean isCAS = OPS.INSTANCE.getSupportServices().isSupport(Feature.CAS);
        // Example: CAS supported, cache valid, phase one never run for these patches: the cached
        // map is still replaced by a fresh CAS run.
        if (!skipPrereq || (isCAS && !hasRunPhaseOne (getContext().getPrereqPatches()))) {
            // skipPrereq = FALSE -> run all checks, no cached result reuse
            // isCAS = TRUE -> run CAS NApply phase one unless it has already been run

            OPatchEnv.setFATwoPhase();
            // The two-phase flag set above stays on until after saving; if the run throws, the
            // method exits before it is cleared.
            if (!isCAS) {
                prereqResults = runAllApplyPrereqs(needThrowThrowableOnFirstFail);
            } else {
                    OLogger.printlnOnLogAndVerbose ("runAllApplyPrereqs:: run CAS NApply phase1 to shadow OH");

                    // Phase-one report mode and the first-fail flag are set on OUSession before
                    // the CAS run; validation runs in finally with isRunAllPrereqs false, and
                    // report mode is cleared after it.
                    OUSession.setNeedThrowThrowableOnFirstFail(needThrowThrowableOnFirstFail);
                    OUSession.setPhaseOneReport(true);
                    try {
                        runCASNApply();
                    } catch (Throwable t) {
                        throw t;
                    }
                    finally {
                        prereqResults = runAllOrValidatePrereqs(needThrowThrowableOnFirstFail, false);
                        OUSession.setPhaseOneReport(false);
                    }
            }
            // A failure to save is logged and does not change the returned map.
            try {
                OLogger.printlnOnLog("FA_TWO_PHASE: Save prereq checks results into disk. \n");
                serializer.serializePrereqResult
                    (OPatchEnv.getPrereqResultFileLoc(oh) + File.separator + "prereq_result.txt",
                    prereqResults);

            } catch (IOException e)
            {
                OLogger.printlnOnLog("OPatch failed to store prereq_result.txt");
            }

            OPatchEnv.unsetFATwoPhase();
        }

        OLogger.justlog(OLogger.INFO,
                "EXITING METHOD: runAllApplyPrereqs(boolean " +
                "needThrowThrowableOnFirstFail, OPatchSnowballPatchingMode mode)");
        // Timing ends only on normal completion; a thrown failure skips it.
        trackerObj.end();
        try {
            String statistics = MethodTracker.getStatistics(OLogger.isDebug());
            OLogger.justlog(OLogger.INFO, statistics);
        } catch (Exception ex) {
            OLogger.printlnOnLog("Error while printing Method Tracker Statistics. Message : "
                + ex.getMessage());
        }

        return prereqResults;
    }




    /*
     * Checks whether napply can be run.
     * If a prereq (other than the no-operation patch checks) failed, napply operation should not be run
     */
    private synchronized boolean checkIfPrereqsPassed(HashMap prereqResults) {
        // check if all prereqs passed
        OLogger.printlnOnLogAndVerbose("checkIfPrereqsPassed:: check if all prereqs passed.");
        // Skips the three no-op prerequisites and returns false on the first other entry with
        // status 1; status 2 entries pass. Example: a map where only CHECK_NO_OPERATION_PATCHES is
        // 1 returns true.
        for (Iterator iterator = prereqResults.keySet().iterator(); iterator.hasNext(); ) {
            OPatchPatchPrereq pr = (OPatchPatchPrereq) iterator.next();
            if (pr.equals(OPatchPatchPrereq.CHECK_IF_ALL_NO_OPERATION_PATCHES) ||
                    pr.equals(OPatchPatchPrereq.CHECK_IF_SOME_NO_OPERATION_PATCHES) ||
                    pr.equals(OPatchPatchPrereq.CHECK_NO_OPERATION_PATCHES)
            ) {
                continue;
            }
            OPatchTarget.StatusCheck sc = (OPatchTarget.StatusCheck) prereqResults.get(pr);

            if (sc.getStatusCode() == 1) {
                StringBuffer tBuff = new StringBuffer("This prereq: ");
                tBuff.append(pr.toString());
                tBuff.append(" failed. OPatch won't run CAS napply phase1. ");
                OLogger.printlnOnLogAndVerbose(tBuff.toString());
                return false;
            }

        }
        return true;
    }

    /*
     * Writes the incoming patch locations to the worksheet and runs CAS napply phase 1.
     * Failures during the run are logged, not thrown.
     */
    private synchronized void runCASNApply() throws FailedPrereqException {
        // The only exception reaching the caller is the FailedPrereqException for a missing patch
        // list, raised before the try.
        OLogger.printlnOnLogAndVerbose("runCASNApply:: OPatch SDK calls CAS NApply phase1");
        String wsLoc;
        String targetExeLogFile = "";

        new NApplyDataSerializer();
        String oh = getContext().getOracleHome();

        String logFile = "";
        // Cleared so getLastSessionLogFile falls back to the session log after phase one.
        lastTargetExeLogFile = "";
        OPatchPatch[] patches = getContext().getPrereqPatches();
        if (patches == null || patches.length == 0)
            throw new FailedPrereqException("Please set patches (OPatchPatch objects) in OPatchContext to test for apply pre-requisites.");

        try {
            targetExeLogFile = logFile;
            lastTargetExeLogFile = targetExeLogFile;

            // trace how incoming patches look like
            wsLoc = getWorkSheet(oh);
            // Writes the same worksheet NApply uses, one location per line, and the path goes to
            // OUSession directly rather than through a command option.
            OLogger.printlnOnLogAndVerbose("runCASNApply:: Get worksheetloc for incoming patches from " + wsLoc);
            File wsObj = new File(wsLoc);
            FileWriter fw = new FileWriter(wsObj);
            PrintWriter pw = new PrintWriter(fw);
            for (int i = 0; i < patches.length; i++) {
                String patchLocation = patches[i].getPatchLocation();
                OLogger.printlnOnLogAndVerbose("runCASNApply:: This incoming patch is " + patchLocation);
                pw.println(patchLocation);
            }
            pw.flush();
            fw.close();
            pw.close();
            // prepare CAS stack for napply phase 1
            OUSession.setPatchBaseFile(wsLoc);

            try {
                OLogger.printlnOnLogAndVerbose("runCASNApply:: serialize current OH and pi status, and run napply phase1");

                // Console output is suppressed around the CAS run and restored in the finally
                // block.
                OLogger.disableConsoleOutput(false);
                // Stores home and patch status, publishes the patch objects to NApplyData and
                // flags a CAS flow before preparing two-phase napply.
                OPatchOverCASUtil.serializeData(oh, patches);
                // we will populate data object
                NApplyData.setPrereqPatchObject(OPatchPatchUtil.convertPatches(patches));

                OPatchEnv.setCASFlow(true);
                OPatchOverCAS.INSTANCE.prepareTwoPhasePatching(TwoPhaseOperations.NAPPLY);
            } catch (Throwable e) {
                // ExitTwoPhaseException ends phase one normally: its message is logged and the
                // method returns, with finally still cleaning up.
                if (e instanceof ExitTwoPhaseException) {
                    OLogger.printlnOnLog(e.getMessage());
                    return;
                } else {
                    OLogger.printlnOnLog("napply phase1 in validation fails");
                    e.printStackTrace();
                    throw e;
                }
            } finally {
                // reset the flag and clean up CAS
                OPatchEnv.setCASFlow(false);
                // The CAS flow flag is cleared first; CAS is torn down and its init counter
                // decremented when cleanup is flagged or the counter is above zero.
                if (OPatchEnv.isCASCleanupNeeded() || (OPatchEnv.getCASInitCounter() > 0)) {
                    OPatchOverCAS.INSTANCE.cleanupCAS();
                    OPatchEnv.decrementCASInitCounter();
                }

                OLogger.enableConsoleOutput(false);
            }

        } catch (Throwable t) {
            // Any failure, including the rethrow above, is logged here and swallowed.
            OLogger.printStackTrace(t);
            return;
        }
    }


    /**
     * Prints each prerequisite's numeric value, status and output to standard output, then a blank
     * pair of lines.
     */
    private void print(HashMap prereqResults) {
        for (Object prereqname : prereqResults.keySet()) {
            OPatchPatchPrereq pr = (OPatchPatchPrereq) prereqname;
            int pValue = pr.getValue();
            OPatchTarget.StatusCheck sc = (OPatchTarget.StatusCheck) prereqResults.get(pr);
            int rStatus = sc.getStatusCode();
            String rResult = sc.getResult();
            System.out.println(pValue + " --- " +
                    "< " + rStatus + " , " + rResult + " >"
            );

            System.out.println("\n");
        }
    }

    /*
     * Run all prereqs for apply
     * 1. it has to be done after setting patches in OPatchContext
     * 2. it takes a input argument which indicate if throw an throwable, if any prereq failed at first time
     * 3. runAllApplyPrereqs Contract
     * 3.a. Run all prereq checks at once.
     * 3.b. If one prereq checks fails after checking it and continue with checking the subsequent checks.
     * 4. runAllApplyPrereqs Execution approach
     * 4.a.
     * if (throwIfFailed == true)
     *    the one of failed prereq will throw an throwable
     * else
     *    all failed prereqs will be added in the HashMap argument
     */
    public synchronized HashMap runAllApplyPrereqs(boolean needThrowThrowableOnFirstFail) throws FailedPrereqException, Throwable {

        // Logging the entry
        OLogger.justlog(OLogger.INFO, "ENTERING METHOD: runAllApplyPrereqs(boolean needThrowThrowableOnFirstFail)");
        // Chooses the AutoDB sequence when continue-on-prereq-failure is set in OPatchEnv, the
        // full sequence otherwise, always with isRunAllPrereqs true; the tracker ends in finally,
        // unlike the overload that takes a mode.
        MethodTrackerObj trackerObj = MethodTracker.getTracker(TrackerTags.PREREQ_INITIAL);
        trackerObj.start();

        HashMap prereqResults = null;
        try {
            if (OPatchEnv.isContinueOnPrereqFailure()) {
                prereqResults = runAllOrValidatePrereqsForAutoDB(needThrowThrowableOnFirstFail, true);
            } else {
                prereqResults = runAllOrValidatePrereqs(needThrowThrowableOnFirstFail, true);
            }
        } catch (Throwable t) {
            throw t;
        } finally {
            // Logging the exit
            OLogger.justlog(OLogger.INFO, "EXITING METHOD: runAllApplyPrereqs(boolean needThrowThrowableOnFirstFail)");
            trackerObj.end();
        }

        return prereqResults;
    }

    /*
     * This method runs all the prereqs, or only those not yet present in the session's apply prereq results,
     * based on the parameter isRunAllPrereqs
     *
     * 1. it has to be done after setting patches in OPatchContext
     * 2. it takes a input argument which indicate if throw an throwable, if any prereq failed at first time
     */
    private HashMap runAllOrValidatePrereqs(boolean needThrowThrowableOnFirstFail, boolean isRunAllPrereqs) throws FailedPrereqException, Throwable {
        OPatchPatch[] prereqPatches = getContext().getPrereqPatches();
        getContext().getOracleHome();
        HashMap prereqResults = new HashMap();

        Throwable th = null;
        if (prereqPatches == null || prereqPatches.length == 0)
            throw new FailedPrereqException("Please set patches (OPatchPatch objects) in OPatchContext to test for apply pre-requisites.");
        // For validation the map from OUSession.getApplyPrereqResults becomes the result map, and
        // each check below runs only when its key is absent; a null map makes isKeyExist false for
        // every key.
        if (!isRunAllPrereqs) {
            prereqResults = OUSession.getApplyPrereqResults();
        }
        ArrayList<String> patchesToApplyList = new ArrayList<String>();
        for (OPatchPatch prereqPatch : prereqPatches) {
            patchesToApplyList.add(prereqPatch.getPatchId());
        }
        // PrereqAPI receives the IDs before any check runs.
        PrereqAPI.setPatchesToApplyList(patchesToApplyList);
        try {
            if (isRunAllPrereqs || !isKeyExist(prereqResults, OPatchPatchPrereq.CHECK_IF_OUI_FUSION_APPLICATIONS_COMPATIBLE)) {
                throwThrowableOnFail(needThrowThrowableOnFirstFail,
                        OPatchPatchPrereq.CHECK_IF_OUI_FUSION_APPLICATIONS_COMPATIBLE, checkFusionAppsCompatible(), prereqResults);
            }

            if (isRunAllPrereqs || !isKeyExist(prereqResults, OPatchPatchPrereq.CHECK_ACTIVE_FILES_AND_EXECUTABLES)) {
                throwThrowableOnFail(needThrowThrowableOnFirstFail, OPatchPatchPrereq.CHECK_ACTIVE_FILES_AND_EXECUTABLES, checkActiveFilesAndExecutables(), prereqResults);
            }

            if (isRunAllPrereqs || !isKeyExist(prereqResults, OPatchPatchPrereq.CHECK_WINDOWS_ACTIVE_SERVICES_FROM_ORACLE_HOME)) {
                throwThrowableOnFail(needThrowThrowableOnFirstFail, OPatchPatchPrereq.CHECK_WINDOWS_ACTIVE_SERVICES_FROM_ORACLE_HOME, checkActiveServices(), prereqResults);
            }

            if (isRunAllPrereqs || !isKeyExist(prereqResults, OPatchPatchPrereq.CHECK_PATCH_APPLICABLE)) {
                throwThrowableOnFail(needThrowThrowableOnFirstFail, OPatchPatchPrereq.CHECK_PATCH_APPLICABLE, checkApplicable(), prereqResults);
            }

            if (isRunAllPrereqs || !isKeyExist(prereqResults, OPatchPatchPrereq.CHECK_CENTRAL_INVENTORY_FOR_ORACLE_HOME)) {
                throwThrowableOnFail(needThrowThrowableOnFirstFail, OPatchPatchPrereq.CHECK_CENTRAL_INVENTORY_FOR_ORACLE_HOME, checkCentralInventoryForOH(), prereqResults);
            }

            if (isRunAllPrereqs || !isKeyExist(prereqResults, OPatchPatchPrereq.CHECK_CENTRAL_INVENTORY_FOR_READ_WRITE_SESSION)) {
                throwThrowableOnFail(needThrowThrowableOnFirstFail, OPatchPatchPrereq.CHECK_CENTRAL_INVENTORY_FOR_READ_WRITE_SESSION, checkCentralInventoryForRWSession(), prereqResults);
            }

            if (isRunAllPrereqs || !isKeyExist(prereqResults, OPatchPatchPrereq.CHECK_CENTRAL_INVENTORY_LOCATION)) {
                throwThrowableOnFail(needThrowThrowableOnFirstFail, OPatchPatchPrereq.CHECK_CENTRAL_INVENTORY_LOCATION, checkCentralInventoryLocation(), prereqResults);
            }

            // for patching model code 2, the identical patch and conflict checks are skipped
            int modelCode = PatchingModel.returnModelCode(context.getOracleHome());
            // Model code 2 also skips the system commands check further down.
            if (modelCode != 2) {
                if (isRunAllPrereqs || !isKeyExist(prereqResults, OPatchPatchPrereq.CHECK_FOR_IDENTICAL_PATCHES_IN_ORACLE_HOME)) {
                    throwThrowableOnFail(needThrowThrowableOnFirstFail, OPatchPatchPrereq.CHECK_FOR_IDENTICAL_PATCHES_IN_ORACLE_HOME, checkForIdenticalPatchInOracleHome(), prereqResults);
                }

                if (isRunAllPrereqs || !isKeyExist(prereqResults, OPatchPatchPrereq.CHECK_CONFLICT_AMONG_PATCHES)) {
                    throwThrowableOnFail(needThrowThrowableOnFirstFail, OPatchPatchPrereq.CHECK_CONFLICT_AMONG_PATCHES, checkConflictAmongPatches(), prereqResults);
                }

                if (isRunAllPrereqs || !isKeyExist(prereqResults, OPatchPatchPrereq.CHECK_CONFLICT_AMONG_PATCHES_AND_AGAINST_ORACLE_HOME)) {
                    throwThrowableOnFail(needThrowThrowableOnFirstFail, OPatchPatchPrereq.CHECK_CONFLICT_AMONG_PATCHES_AND_AGAINST_ORACLE_HOME, checkConflictAgainstOH(), prereqResults);
                }
            }
            if (isRunAllPrereqs || !isKeyExist(prereqResults, OPatchPatchPrereq.CHECK_IF_ORACLE_HOME_ALREADY_LOCKED_FOR_PATCHING)) {
                throwThrowableOnFail(needThrowThrowableOnFirstFail, OPatchPatchPrereq.CHECK_IF_ORACLE_HOME_ALREADY_LOCKED_FOR_PATCHING, checkIfOHLockedForPatching(), prereqResults);
            }

            if (isRunAllPrereqs || !isKeyExist(prereqResults, OPatchPatchPrereq.CHECK_ORACLE_HOME_SANITY)) {
                throwThrowableOnFail(needThrowThrowableOnFirstFail, OPatchPatchPrereq.CHECK_ORACLE_HOME_SANITY, checkOracleHome(), prereqResults);
            }

            if (isRunAllPrereqs || !isKeyExist(prereqResults, OPatchPatchPrereq.CHECK_CENTRAL_INVENTORY_POINTER_FILE)) {
                throwThrowableOnFail(needThrowThrowableOnFirstFail, OPatchPatchPrereq.CHECK_CENTRAL_INVENTORY_POINTER_FILE, checkOraInstLocation(), prereqResults);
            }

            if (isRunAllPrereqs || !isKeyExist(prereqResults, OPatchPatchPrereq.CHECK_OUI_LOCATION)) {
                throwThrowableOnFail(needThrowThrowableOnFirstFail, OPatchPatchPrereq.CHECK_OUI_LOCATION, checkOUILocation(), prereqResults);
            }

            if (isRunAllPrereqs || !isKeyExist(prereqResults, OPatchPatchPrereq.CHECK_OUI_VERSION_COMPATIBLE)) {
                throwThrowableOnFail(needThrowThrowableOnFirstFail, OPatchPatchPrereq.CHECK_OUI_VERSION_COMPATIBLE, checkOUIVersionCompatible(), prereqResults);
            }

            if (isRunAllPrereqs || !isKeyExist(prereqResults, OPatchPatchPrereq.CHECK_PATCH_APPLICABLE_ON_CURRENT_PLATFORM)) {
                throwThrowableOnFail(needThrowThrowableOnFirstFail, OPatchPatchPrereq.CHECK_PATCH_APPLICABLE_ON_CURRENT_PLATFORM, checkPatchApplicableOnCurrentPlatform(), prereqResults);
            }

            if (isRunAllPrereqs || !isKeyExist(prereqResults, OPatchPatchPrereq.CHECK_PATCH_APPLY_DEPENDENTS)) {
                throwThrowableOnFail(needThrowThrowableOnFirstFail, OPatchPatchPrereq.CHECK_PATCH_APPLY_DEPENDENTS, checkPatchApplyDependents(), prereqResults);
            }

            if (isRunAllPrereqs || !isKeyExist(prereqResults, OPatchPatchPrereq.CHECK_PATCH_SHIPHOME)) {
                throwThrowableOnFail(needThrowThrowableOnFirstFail, OPatchPatchPrereq.CHECK_PATCH_SHIPHOME, checkPatchShipHome(), prereqResults);
            }

            if (isRunAllPrereqs || !isKeyExist(prereqResults, OPatchPatchPrereq.CHECK_REQUIRED_LIBRARIES)) {
                throwThrowableOnFail(needThrowThrowableOnFirstFail, OPatchPatchPrereq.CHECK_REQUIRED_LIBRARIES, checkRequiredLibs(), prereqResults);
            }
            if (modelCode != 2) {
                if (isRunAllPrereqs || !isKeyExist(prereqResults, OPatchPatchPrereq.CHECK_SYSTEM_COMMANDS_AVAILABLE)) {
                    throwThrowableOnFail(needThrowThrowableOnFirstFail, OPatchPatchPrereq.CHECK_SYSTEM_COMMANDS_AVAILABLE, checkSystemCommandAvailable(), prereqResults);
                }
            }
            if (isRunAllPrereqs || !isKeyExist(prereqResults, OPatchPatchPrereq.CHECK_SYSTEM_SPACE)) {
                throwThrowableOnFail(needThrowThrowableOnFirstFail, OPatchPatchPrereq.CHECK_SYSTEM_SPACE, checkSystemSpace(), prereqResults);
            }

            if (isRunAllPrereqs || !isKeyExist(prereqResults, OPatchPatchPrereq.CHECK_MINIMUM_OPATCH_VERSION)) {
                throwThrowableOnFail(needThrowThrowableOnFirstFail, OPatchPatchPrereq.CHECK_MINIMUM_OPATCH_VERSION, checkMinimumOpatchVersion(), prereqResults);
            }

            if (isRunAllPrereqs || !isKeyExist(prereqResults, OPatchPatchPrereq.CHECK_PATCHING_MODEL)) {
                throwThrowableOnFail(needThrowThrowableOnFirstFail, OPatchPatchPrereq.CHECK_PATCHING_MODEL, checkPatchingModel(), prereqResults);
            }

            // The three no-op checks are stored under separate keys, which checkIfPrereqsPassed
            // ignores.
            if (isRunAllPrereqs || !isKeyExist(prereqResults, OPatchPatchPrereq.CHECK_IF_ALL_NO_OPERATION_PATCHES)) {
                throwThrowableOnFail(needThrowThrowableOnFirstFail, OPatchPatchPrereq.CHECK_IF_ALL_NO_OPERATION_PATCHES, checkForNooppatches(CheckNoOpPatchesOption.IF_ALL_NO_OPS), prereqResults);
            }

            if (isRunAllPrereqs || !isKeyExist(prereqResults, OPatchPatchPrereq.CHECK_IF_SOME_NO_OPERATION_PATCHES)) {
                throwThrowableOnFail(needThrowThrowableOnFirstFail, OPatchPatchPrereq.CHECK_IF_SOME_NO_OPERATION_PATCHES, checkForNooppatches(CheckNoOpPatchesOption.IF_SOME_NO_OPS), prereqResults);
            }

            if (isRunAllPrereqs || !isKeyExist(prereqResults, OPatchPatchPrereq.CHECK_NO_OPERATION_PATCHES)) {
                throwThrowableOnFail(needThrowThrowableOnFirstFail, OPatchPatchPrereq.CHECK_NO_OPERATION_PATCHES, checkForNooppatches(CheckNoOpPatchesOption.IF_NONE_NO_OPS), prereqResults);
            }

            if (isRunAllPrereqs || !isKeyExist(prereqResults, OPatchPatchPrereq.CHECK_IF_REQUIRED_DELETE_ACTION_EXIST)) {
                throwThrowableOnFail(needThrowThrowableOnFirstFail, OPatchPatchPrereq.CHECK_IF_REQUIRED_DELETE_ACTION_EXIST, checkIfRequiredDeleteActionExist(), prereqResults);
            }
            if (isRunAllPrereqs || !isKeyExist(prereqResults, OPatchPatchPrereq.CHECK_FOR_INPUT_VALUES)) {
                throwThrowableOnFail(needThrowThrowableOnFirstFail, OPatchPatchPrereq.CHECK_FOR_INPUT_VALUES, checkForInputValues(), prereqResults);
            }

            if (isRunAllPrereqs || !isKeyExist(prereqResults, OPatchPatchPrereq.CHECK_USER_ADMIN_PRIVILEGE)) {
                throwThrowableOnFail(needThrowThrowableOnFirstFail, OPatchPatchPrereq.CHECK_USER_ADMIN_PRIVILEGE, checkUserAdminPrivilege(), prereqResults);
            }

        } catch (Throwable t) {
            // The failure is held until after logging and rethrown from finally, so the partial
            // map is logged but the caller gets only the exception.
            th = t;
        } finally {
            if (th != null) {
                OLogger.printStackTrace(new RuntimeException(th));
            }
            if (prereqResults != null) {
                OLogger.justlog(OLogger.INFO, "\n------- Final Apply Prerequisite checks status -------\n ");
                OLogger.justlog(OLogger.INFO, prereqResults.toString());
            }

            // rethrow the exception
            if (th != null) {
                throw th;
            }
        }
        return prereqResults;
    }




	
	/**
	 * Runs the apply prerequisite checks for the patches set in the context.
	 * Unless isRunAllPrereqs is set, checks already present in the session's
	 * apply prerequisite results are skipped.
	 */
	private HashMap runAllOrValidatePrereqsForAutoDB(
			boolean needThrowThrowableOnFirstFail,
			boolean isRunAllPrereqs)
			throws FailedPrereqException, Throwable {

		// Same contract as runAllOrValidatePrereqs with a different order and gating: no-op and
		// conflict checks first, version, space and commands checks only under
		// Rules.OUIRead_continue, input values only under Rules.SystemWrite_continue.
		OPatchPatch[] prereqPatches = getContext().getPrereqPatches();
		String oh = getContext().getOracleHome();

		HashMap prereqResults = null;
		prereqResults = new HashMap();

		Throwable th = null;

		if (prereqPatches == null || prereqPatches.length == 0) {
			String errMsg = "Please set patches (OPatchPatch objects) in OPatchContext to test for apply pre-requisites.";
			throw new FailedPrereqException(errMsg);
		}

		if (!isRunAllPrereqs) {
			prereqResults = OUSession.getApplyPrereqResults();
		}

		// Build the patches to be added list
		ArrayList<String> patchesToApplyList = new ArrayList<String>();

		for (OPatchPatch prereqPatch : prereqPatches) {
			patchesToApplyList.add(prereqPatch.getPatchId());
		}

		// Set ApplyList to PreReqAPI
		PrereqAPI.setPatchesToApplyList(patchesToApplyList);

		// One-off entries are built for the hot-patch test that decides the DB instance check.
		OneOffEntry apOneOffs[] = new OneOffEntry[prereqPatches.length];
		for (int i=0; i<prereqPatches.length; i++) {
		    apOneOffs[i] = prereqPatches[i].getOneOffEntry();
		}

		try {
			if (isRunAllPrereqs || !isKeyExist(prereqResults, OPatchPatchPrereq.CHECK_NO_OPERATION_PATCHES))
			    throwThrowableOnFail(needThrowThrowableOnFirstFail,
				OPatchPatchPrereq.CHECK_NO_OPERATION_PATCHES,
				checkForNooppatches(CheckNoOpPatchesOption.IF_NONE_NO_OPS),
				prereqResults);

			if (isRunAllPrereqs || !isKeyExist(prereqResults, OPatchPatchPrereq.CHECK_CONFLICT_AMONG_PATCHES_AND_AGAINST_ORACLE_HOME))
			    throwThrowableOnFail(needThrowThrowableOnFirstFail,
				OPatchPatchPrereq.CHECK_CONFLICT_AMONG_PATCHES_AND_AGAINST_ORACLE_HOME,
				checkConflictAgainstOH(), prereqResults);

			if (isRunAllPrereqs || !isKeyExist(prereqResults, OPatchPatchPrereq.CHECK_CONFLICT_AMONG_PATCHES))
			    throwThrowableOnFail(needThrowThrowableOnFirstFail,
				OPatchPatchPrereq.CHECK_CONFLICT_AMONG_PATCHES,
				checkConflictAmongPatches(), prereqResults);

			if (isRunAllPrereqs || !isKeyExist(prereqResults, OPatchPatchPrereq.CHECK_FOR_IDENTICAL_PATCHES_IN_ORACLE_HOME))
			    throwThrowableOnFail(needThrowThrowableOnFirstFail,
				OPatchPatchPrereq.CHECK_FOR_IDENTICAL_PATCHES_IN_ORACLE_HOME,
				checkForIdenticalPatchInOracleHome(), prereqResults);

			// Minimum OPatch version runs only when Rules.OUIRead_continue holds.
			if (Rules.OUIRead_continue()) {
				if (isRunAllPrereqs || !isKeyExist(prereqResults, OPatchPatchPrereq.CHECK_MINIMUM_OPATCH_VERSION))
				    throwThrowableOnFail(needThrowThrowableOnFirstFail,
					OPatchPatchPrereq.CHECK_MINIMUM_OPATCH_VERSION,
					checkMinimumOpatchVersion(), prereqResults);
			}

			if (isRunAllPrereqs || !isKeyExist(prereqResults, OPatchPatchPrereq.CHECK_PATCHING_MODEL))
			    throwThrowableOnFail(needThrowThrowableOnFirstFail,
				OPatchPatchPrereq.CHECK_PATCHING_MODEL,
				checkPatchingModel(), prereqResults);

			if (isRunAllPrereqs || !isKeyExist(prereqResults, OPatchPatchPrereq.CHECK_PATCHSET_UPDATE_COMPATIBLE))
			    throwThrowableOnFail(needThrowThrowableOnFirstFail,
				OPatchPatchPrereq.CHECK_PATCHSET_UPDATE_COMPATIBLE,
				checkPatchsetUpdateCompatible(), prereqResults);

			if (isRunAllPrereqs || !isKeyExist(prereqResults, OPatchPatchPrereq.CHECK_PATCHSET_UPDATE_COMPONENTS))
			    throwThrowableOnFail(needThrowThrowableOnFirstFail,
				OPatchPatchPrereq.CHECK_PATCHSET_UPDATE_COMPONENTS,
				checkPatchsetUpdateComponents(), prereqResults);

			if (isRunAllPrereqs || !isKeyExist(prereqResults, OPatchPatchPrereq.CHECK_FUSION_APPS_COMPATIBLE))
			    throwThrowableOnFail(needThrowThrowableOnFirstFail,
				OPatchPatchPrereq.CHECK_FUSION_APPS_COMPATIBLE,
				checkFusionAppsCompatible(), prereqResults);

			if (Rules.SystemWrite_continue()) {
				if (isRunAllPrereqs || !isKeyExist(prereqResults, OPatchPatchPrereq.CHECK_FOR_INPUT_VALUES))
				    throwThrowableOnFail(needThrowThrowableOnFirstFail,
					OPatchPatchPrereq.CHECK_FOR_INPUT_VALUES,
					checkForInputValues(), prereqResults);
			}

			// check the DB instance only when hot patches are applied
			if (Rules.SystemWrite_continue() && OPatchSessionHelper.hasHotPatch(new PrereqSet(apOneOffs))
				&& !OPatchEnv.isOhInstanceUp() && !(OPatchEnv.isDBHome(oh) && OPatchEnv.isCASFlow() && OPatchEnv.isCASPhase1())) {
				if (isRunAllPrereqs || !isKeyExist(prereqResults, OPatchPatchPrereq.CHECK_DB_INSTANCE_UP))
				    throwThrowableOnFail(needThrowThrowableOnFirstFail,
					OPatchPatchPrereq.CHECK_DB_INSTANCE_UP,
					checkDBInstanceUp(), prereqResults);
			}

			if (Rules.OUIRead_continue()) {
				if (isRunAllPrereqs || !isKeyExist(prereqResults, OPatchPatchPrereq.CHECK_SYSTEM_SPACE))
				    throwThrowableOnFail(needThrowThrowableOnFirstFail,
					OPatchPatchPrereq.CHECK_SYSTEM_SPACE,
					checkSystemSpace(), prereqResults);
			}

			if (Rules.OUIRead_continue()) {
				if (isRunAllPrereqs || !isKeyExist(prereqResults, OPatchPatchPrereq.CHECK_SYSTEM_COMMANDS_AVAILABLE))
				    throwThrowableOnFail(needThrowThrowableOnFirstFail,
					OPatchPatchPrereq.CHECK_SYSTEM_COMMANDS_AVAILABLE,
					checkSystemCommandAvailable(), prereqResults);
			}

			// Platform, applicability and active files checks are left out entirely when the
			// instance is up or a DB home is in CAS phase one, as in the AutoDB rollback run.
			if (!OPatchEnv.isOhInstanceUp() && !(OPatchEnv.isDBHome(oh) && OPatchEnv.isCASFlow() && OPatchEnv.isCASPhase1())) {
				if (isRunAllPrereqs || !isKeyExist(prereqResults, OPatchPatchPrereq.CHECK_PATCH_APPLICABLE_ON_CURRENT_PLATFORM))
				        throwThrowableOnFail(needThrowThrowableOnFirstFail,
					OPatchPatchPrereq.CHECK_PATCH_APPLICABLE_ON_CURRENT_PLATFORM,
					checkPatchApplicableOnCurrentPlatform(), prereqResults);
			}

			if (!OPatchEnv.isOhInstanceUp() && !(OPatchEnv.isDBHome(oh) && OPatchEnv.isCASFlow() && OPatchEnv.isCASPhase1())) {
				if (isRunAllPrereqs || !isKeyExist(prereqResults, OPatchPatchPrereq.CHECK_PATCH_APPLICABLE))
				        throwThrowableOnFail(needThrowThrowableOnFirstFail,
					OPatchPatchPrereq.CHECK_PATCH_APPLICABLE,
					checkApplicable(), prereqResults);
			}

			if (Rules.OUIRead_continue()) {
				if (isRunAllPrereqs || !isKeyExist(prereqResults, OPatchPatchPrereq.CHECK_CONFLICT_WITH_PATCHSET_UPDATE))
				    throwThrowableOnFail(needThrowThrowableOnFirstFail,
					OPatchPatchPrereq.CHECK_CONFLICT_WITH_PATCHSET_UPDATE,
					checkConflictWithPatchsetUpdate(), prereqResults);
			}

			if (!OPatchEnv.isOhInstanceUp() && !(OPatchEnv.isDBHome(oh) && OPatchEnv.isCASFlow() && OPatchEnv.isCASPhase1())) {
				if (isRunAllPrereqs || !isKeyExist(prereqResults, OPatchPatchPrereq.CHECK_ACTIVE_FILES_AND_EXECUTABLES))
				        throwThrowableOnFail(needThrowThrowableOnFirstFail,
					OPatchPatchPrereq.CHECK_ACTIVE_FILES_AND_EXECUTABLES,
					checkActiveFilesAndExecutables(), prereqResults);
			}


			// Apply dependents runs last; it can throw on an invalid BEA home, which ends the run.
			if (isRunAllPrereqs || !isKeyExist(prereqResults, OPatchPatchPrereq.CHECK_PATCH_APPLY_DEPENDENTS))
			    throwThrowableOnFail(needThrowThrowableOnFirstFail,
				OPatchPatchPrereq.CHECK_PATCH_APPLY_DEPENDENTS,
				checkPatchApplyDependents(), prereqResults);
		}catch(Throwable t){
			th = t;
		}finally{
			// print stack trace
			if(null != th){
				OLogger.printStackTrace(new RuntimeException(th));
			}

			if(prereqResults != null){
				// just log all prereqResults at last
				OLogger.justlog(OLogger.INFO,"\n------- Final Apply Prerequisite checks status -------\n ");
				OLogger.justlog(OLogger.INFO, prereqResults.toString());
			}
		}
		// just throw the exception at last
		if(null != th){
			// The rethrow comes after the finally block, so the partial map is logged first.
			throw th;
		}
		return prereqResults;
	}
	
	/*
	 *This method returns a reference to the OPatchContext class that this OPatchTarget refers to
	 */
	public OPatchContext getContext()
	{
		return context;
	}


	/*
	 * file adaptor between opatch session and opatchsdk
	 */
	private synchronized void compositeAdapter(boolean napply, OPatchPatch[] patches) throws OPatchException {
		// global view of active constituents
		HashSet<String> activeConstituents = new HashSet<String>();
		// Patches with a non-empty active constituent contribute only that constituent ID; patches
		// whose ID is such a constituent are the active composites; patches with an empty
		// constituent are one-offs. Example: A and B report constituent C, D reports none, and C
		// is present: D is a one-off and C the composite.
		ArrayList<OPatchPatch> activeComposites = new ArrayList<OPatchPatch>();
		ArrayList<OPatchPatch> oneOffs = new ArrayList<OPatchPatch>();

		for (OPatchPatch patch : patches) {
			if (!patch.getActiveConstituent().equals("")) {
				// This is a constituent
				// get parent id
				activeConstituents.add(patch.getActiveConstituent());
			} else {
				oneOffs.add(patch);
			}
		}

		for (OPatchPatch patch : patches) {
			String patchId = patch.getPatchId();
			if (activeConstituents.contains(patchId)) {
				activeComposites.add(patch);
			}
		}

		// up to now we do not support 2 or more composite patches in one NApply session
		try {
			// More than one distinct active constituent is rejected; the catch rewraps it as
			// OPatchException.
			if (activeConstituents.size() > 1) {
				throw new Exception("OPatchSDK only support one composite in NApply/NRollback session.");
			}

			String workSheetLoc = this.getWorkSheet(getOracleHome());
			File wsObj = new File(workSheetLoc);
			FileWriter fw = new FileWriter(wsObj);
			PrintWriter pw = new PrintWriter(fw);

			// For apply, one-off locations come first, then each composite's parent directory; for
			// rollback, language-qualified IDs in the same order. Example: composite location
			// /stage/C/sub is written as /stage/C.
			if (napply) {
				// write one-offs
				for(OPatchPatch oneOff : oneOffs) {
					String patchLocation = oneOff.getPatchLocation();
					pw.println(patchLocation);
				}

				// write composites
				for (OPatchPatch oneOff : activeComposites) {
					String patchLocation = oneOff.getPatchLocation();
					pw.println(new File(patchLocation).getParent());
				}
			} else {
				// write one-offs
				for(OPatchPatch oneOff : oneOffs) {
					String patchID = oneOff.getPatchLanguageId();
					pw.println(patchID);
				}

				// write composites
				for (OPatchPatch oneOff : activeComposites) {
					String patchID = oneOff.getPatchLanguageId();
					pw.println(patchID);
				}
			}

			// Flushed before closing the FileWriter, so all lines reach the file.
			pw.flush();
			fw.close();
			pw.close();
		} catch (Exception e) {
			OPatchException oe = new OPatchException(e.getMessage());
			oe.setStackTrace(e.getStackTrace());
			throw oe;
		}
	}

	public synchronized IAnalysisReport NApplyReport(
			OPatchPatch[] patches,OPatchNApplyOptions options)
			throws FailedPrereqException,OPatchException {

		// Runs napply with the -report option after handing the report to OUSession; any failure
		// is recorded in the report under CHECK_NAPPLY_REPORT_PREREQS rather than thrown.
		OLogger.justlog(OLogger.INFO,"ENTERING METHOD: NApplyReport(OPatchPatch[] patches,OPatchNApplyOptions options)");

		// Placeholder so a failure in the real report constructor still leaves an object to record
		// it in.
		IAnalysisReport report = new OPatchAnalysisReport();

		try {
			try {
				report = new OPatchAnalysisReport(patches,this, options);

				StringBuffer cmdOptionStr = new StringBuffer("");

				// Options are copied onto the context and OPatchEnv; the finally block resets
				// skip, force, optimize, autorollback and instance-up, while noRelink, local and
				// the full DB CAS repo setting keep these values.
				if (options != null) {
					getContext().skipConflict = options.getskipConflict();
					getContext().forceConflict = options.getforceConflict();
					getContext().optimize = options.getOptimize();
					getContext().noRelink = options.getNoRelink();
					getContext().autorollback_subsets = options.getAutorollbackSubsets();
					getContext().ohInstanceUp = options.isOhInstanceUp();
					OPatchEnv.setOhInstanceUp(options.isOhInstanceUp());
					getContext().local = options.isLocal();
					OPatchEnv.setFullDBCasRepo(options.isFullDBCasRepo());
				}

				OPatchACL.setUserSuppliedPatchIDs(this, new String[0]);
				OUSession.resetPHBaseDir();
				OPatchEnv.setOneOffToRoll(new OneOffEntry[0]);

				// Taken before compositeAdapter writes to it; both use getWorkSheet, so they name
				// the same file.
				String workSheetLoc = this.getWorkSheet(getOracleHome());
				// begin opatch options assembling

				this.compositeAdapter(true, patches);

				cmdOptionStr.append("-phBaseFile");
				cmdOptionStr.append(" ");
				cmdOptionStr.append(workSheetLoc);
				cmdOptionStr.append(" ");

				// anything else
				cmdOptionStr.append(this.context.getOtherArgs());

				// with '-report' option
				cmdOptionStr.append(" ");
				// Example: other arguments -silent give -phBaseFile <storage>/SDKWork.txt -silent
				// -report.
				cmdOptionStr.append("-report");

				lastTargetExeLogFile = "";
				OPatchDeployAction.resetCopyVerHashMap();

				OUSession.setIAnalysisReport(report);

				OPatchSDK.NApply(this.getOracleHome(), cmdOptionStr.toString());
				
			}catch (Throwable e) {
				// print stack trace
				OLogger.printStackTrace(e);
				// If the report constructor itself failed, report is still the placeholder built
				// above.
				OPatchAnalysisReport ereport = (OPatchAnalysisReport) report;
				ereport.addOPatchPatchPrereqResult(OPatchPatchPrereq.CHECK_NAPPLY_REPORT_PREREQS,
						PrereqResult.getPrereqResult(PrereqResult.ExecuteStatus.FAILED, e.getMessage()));
			}

		} finally {
			try {
				getContext().skipConflict = false;
				getContext().forceConflict = false;
				getContext().optimize = false;
				getContext().autorollback_subsets = false;
				getContext().ohInstanceUp = false;
				OPatchEnv.setOhInstanceUp(false);
				// An OPatchException while rebuilding the copy-version map is logged, not thrown.
				OPatchDeployAction.setCopyVerHashMap(getContext().getOracleHome());
			}
			catch(OPatchException e){
			 	OLogger.printStackTrace(e);
			}
		}

		OLogger.justlog(OLogger.INFO,"EXITING METHOD: NApplyReport(OPatchPatch[] patches,OPatchNApplyOptions options)");
		return report;
	}


    public synchronized IAnalysisReport NApplyReportForAllPrereqs(
        OPatchPatch[] patches,
        OPatchNApplyOptions options)
        throws FailedPrereqException, OPatchException
    {
        // Without continue-on-prereq-failure this is NApplyReport. With it, no napply runs:
        // options are set, the worksheet written, patches ordered by overlay, the AutoDB apply
        // prerequisites run without first-fail throwing, and failed and skipped patches are
        // removed from the report's apply list.
        if (!options.continueOnPrereqFailure())
        {
            return NApplyReport(patches,options);
        }

        OLogger.justlog(OLogger.INFO, "ENTERING METHOD: NApplyReportForPrereqs(OPatchPatch[] patches,OPatchNApplyOptions options)");
        IAnalysisReport report = new OPatchAnalysisReport();

        try
        {
            report = new OPatchAnalysisReport(patches ,this, options);

            if (options != null)
            {
                this.getContext().skipConflict = options.getskipConflict();
                this.getContext().forceConflict = options.getforceConflict();
                this.getContext().optimize = options.getOptimize();
                this.getContext().ohInstanceUp = options.isOhInstanceUp();
                this.getContext().continueOnPrereqFailure = options.continueOnPrereqFailure();
                OPatchEnv.setOhInstanceUp(options.isOhInstanceUp());
                OPatchEnv.setContinueOnPrereqFailure(options.continueOnPrereqFailure());
                OPatchEnv.setForceConflict(options.getforceConflict());
                OPatchEnv.setIgnoreConflict(options.getskipConflict());
                OPatchEnv.setOptimize(options.getOptimize());
                this.getContext().local = options.isLocal();
                OPatchEnv.setLocal(options.isLocal());
                OPatchEnv.setFullDBCasRepo(options.isFullDBCasRepo());
            }

            OPatchACL.setUserSuppliedPatchIDs(this, new String[]{});
            OUSession.resetPHBaseDir();
            OPatchEnv.setOneOffToRoll(new OneOffEntry[]{});

            String workSheetLoc = getWorkSheet(this.getOracleHome());
            // Unlike NApplyReport, the worksheet path is registered with OUSession.phbasefile
            // instead of a command option.
            OUSession.phbasefile(workSheetLoc);
            compositeAdapter(true, patches);

            this.lastTargetExeLogFile = "";
            OPatchDeployAction.resetCopyVerHashMap();

            OUSession.setIAnalysisReport(report);

            //disable console output
            OLogger.disableConsoleOutput();
            // NApplyOptimizer also calls prepareNApplyData with the sorted objects.
            patches = NApplyOptimizer(patches);

            if (OPatchEnv.isContinueOnPrereqFailure())
            {
                // The reordered patches become the context's prereq patches, so the checks run in
                // overlay order.
                context.setPrereqPatchesToTest(patches,true);
                this.runAllApplyPrereqs(false);
                report.removeFailedAndSkipedPatchesFromNApplyPatches();
            }

        }
        catch (Throwable e)
        {
            OLogger.printStackTrace(e);
            OPatchAnalysisReport ereport = (OPatchAnalysisReport)report;
            ereport.addOPatchPatchPrereqResult(
                OPatchPatchPrereq.CHECK_NAPPLY_REPORT_PREREQS,
                PrereqResult.getPrereqResult(PrereqResult.ExecuteStatus.FAILED, e.getMessage()));
        }
        finally
        {
            try
            {
                // continueOnPrereqFailure is cleared on the context and in OPatchEnv; force and
                // skip conflict are cleared on the context only, leaving the OPatchEnv copies as
                // set.
                this.getContext().skipConflict = false;
                this.getContext().forceConflict = false;
                this.getContext().optimize = false;
                this.getContext().ohInstanceUp = false;
                this.getContext().continueOnPrereqFailure = false;
                OPatchEnv.setOhInstanceUp(false);
                OPatchEnv.setContinueOnPrereqFailure(false);
                if(!IOC.INSTANCE.isInventoryConverted())
                {
                    OPatchDeployAction.setCopyVerHashMap(this.getContext()
                        .getOracleHome());
                }
                //enable console output
                OLogger.enableConsoleOutput();
            }
            catch (OPatchException e)
            {
                OLogger.printStackTrace(e);
            }
        }
        OLogger.justlog(OLogger.INFO, "EXITING METHOD: NApplyReportForPrereqs(OPatchPatch[] patches,OPatchNApplyOptions options)");

        return report;
    }

    private OPatchPatch[] NApplyOptimizer(OPatchPatch[] patches)
    {

        // Sort on overlay
        HashMap PatchToObject = new HashMap();
        // Sorts patches by overlay and maps the sorted objects back to the caller's instances by
        // unique ID. Two inputs sharing a unique ID collapse into one map entry, so both output
        // slots get the later one.
        PatchObject[] mapObjects = new PatchObject[patches.length];
        for (int i = 0; i < patches.length; i++)
        {
            mapObjects[i] = patches[i].getOneOffEntry().getPatchObject();
            PatchToObject.put(mapObjects[i].getPatchUniqID(), patches[i]);
        }
        mapObjects = OPatchSessionHelper.sortOnOverlay(mapObjects, true);

        OPatchPatch[] rePatches = new OPatchPatch[mapObjects.length];

        for (int i = 0; i < rePatches.length; i++)
        {
            rePatches[i] = (OPatchPatch) PatchToObject.get(mapObjects[i].getPatchUniqID());
        }

        OPatchUtilHelper.prepareNApplyData(mapObjects);

        return rePatches;
    }

    public synchronized void NApply(IAnalysisReport report) throws OPatchException
    {
        OLogger.justlog(OLogger.INFO, "ENTERING METHOD: NApply(IAnalysisReport report)");

        // Applies the report's apply list with its options through compositeAdapter; skip, force,
        // optimize and autorollback are reset afterwards, while local and noRelink keep the
        // report's values.
        List<OPatchPatch> arrPatches = report.getNApplyPatches();
        OPatchPatch[] patches = new OPatchPatch[arrPatches.size()];
        arrPatches.toArray(patches);

        try
        {
        	 // set by user options
            if (report.getOptions() != null)
            {
                OPatchNApplyOptions options = report.getOptions();
                this.getContext().skipConflict = options.getskipConflict();
                this.getContext().forceConflict = options.getforceConflict();
                this.getContext().optimize = options.getOptimize();
                this.getContext().autorollback_subsets = options.getAutorollbackSubsets();
                this.getContext().local = options.isLocal();
                this.getContext().noRelink = options.getNoRelink();
            }

            OPatchACL.setUserSuppliedPatchIDs(this, new String[]{});
            OUSession.resetPHBaseDir();
            OPatchEnv.setOneOffToRoll(new OneOffEntry[]{});

            StringBuffer cmdOptionStr = new StringBuffer("");
            String workSheetLoc = getWorkSheet(this.getOracleHome());
            compositeAdapter(true, patches);

            //always has a -phBaseFile
            cmdOptionStr.append("-phBaseFile");
            cmdOptionStr.append(" ");
            cmdOptionStr.append(workSheetLoc);
            cmdOptionStr.append(" ");
            cmdOptionStr.append(this.context.getOtherArgs());

            OPatchDeployAction.resetCopyVerHashMap();
            try
            {
                // Failures leave as OPatchException with the original message and trace.
                OPatchSDK.NApply(getOracleHome(), cmdOptionStr.toString());
            }
            finally
            {
                try
                {
                    this.getContext().skipConflict = false;
                    this.getContext().forceConflict = false;
                    this.getContext().optimize = false;
                    this.getContext().autorollback_subsets = false;
                    OPatchDeployAction.setCopyVerHashMap(this.getContext()
                        .getOracleHome());
                }
                catch (OPatchException e)
                {
                }
            }
        }
        catch (Exception e)
        {
            OPatchException oe = new OPatchException(e.getMessage());
            oe.setStackTrace(e.getStackTrace());

            throw oe;
        }
        catch (Throwable e)
        {
            OPatchException oe = new OPatchException(e.getMessage());
            oe.setStackTrace(e.getStackTrace());

            throw oe;
        }
        OLogger.justlog(OLogger.INFO, "EXITING METHOD: NApply(IAnalysisReport report)");
    }

    public synchronized void NRollback(IAnalysisReport report) throws OPatchException
    {

        // Rolls back the report's rollback list through compositeAdapter and -idfile; only
        // optimize and autorollback are reset afterwards.
        List<OPatchPatch> arrPatches = report.getNRollbackPatches();
        OPatchPatch[] patches = new OPatchPatch[arrPatches.size()];
        arrPatches.toArray(patches);

        try
        {
           // set by user options
            if (report.getNRollbackOptions() != null)
            {
                OPatchNRollbackOptions options = report.getNRollbackOptions();
                this.getContext().optimize = options.getOptimize();
                this.getContext().noRelink = options.getNoRelink();
                this.getContext().autorollback_subsets = options.getAutorollbackSubsets();
            }

            StringBuffer cmdOptionStr = new StringBuffer("");
            String workSheetLoc = getWorkSheet(this.getOracleHome());
            compositeAdapter(false, patches);

            cmdOptionStr.append("-idfile");
            cmdOptionStr.append(" ");
            cmdOptionStr.append(workSheetLoc);
            cmdOptionStr.append(" ");
            cmdOptionStr.append(this.context.getOtherArgs());

            this.lastTargetExeLogFile = "";
            OPatchDeployAction.resetCopyVerHashMap();
            try
            {
                OPatchSDK.NRollback(getOracleHome(), cmdOptionStr.toString());
            }
            finally
            {
                try
                {
                    this.getContext().optimize = false;
                    this.getContext().autorollback_subsets = false;
                    OPatchDeployAction.setCopyVerHashMap(this.getContext()
                        .getOracleHome());
                }
                catch (OPatchException e)
                {
                }
            }
        }
        catch (Exception e)
        {
            OPatchException oe = new OPatchException(e.getMessage());
            oe.setStackTrace(e.getStackTrace());

            throw oe;
        }
        catch (Throwable e)
        {
            OPatchException oe = new OPatchException(e.getMessage());
            oe.setStackTrace(e.getStackTrace());

            throw oe;
        }

    }

    public synchronized IAnalysisReport NRollbackReport(OPatchPatch[] patches) throws OPatchException,
                                                                                      FailedPrereqException
    {
        // With null options no context flags are set from options, yet the finally block still
        // resets them and sets local to true.
        return NRollbackReport(patches, null);
    }

    public synchronized IAnalysisReport NRollbackReport
          (OPatchPatch[] patches, OPatchNRollbackOptions options) throws OPatchException,
                                                                         FailedPrereqException
    {
        OLogger.justlog(OLogger.INFO, "ENTERING METHOD: NRollbackReport(OPatchPatch[] patches)");

        IAnalysisReport report = new OPatchAnalysisReport();

        try
        {
            // Replaces the placeholder; if this constructor throws, the failure is recorded in the
            // placeholder.
            report = new OPatchAnalysisReport(patches ,this, options);
            if (options != null)
            {
                this.getContext().optimize = options.getOptimize();
                this.getContext().autorollback_subsets = options.getAutorollbackSubsets();
                this.getContext().local = options.isLocal();
                this.getContext().noRelink = options.getNoRelink();
                this.getContext().ohInstanceUp = options.isOhInstanceUp();
                OPatchEnv.setOhInstanceUp(options.isOhInstanceUp());
            }

            StringBuffer cmdOptionStr = new StringBuffer("");

            String workSheetLoc = getWorkSheet(this.getOracleHome());

            // Writes language-qualified IDs; composites as a whole are rejected when more than one
            // is active.
            compositeAdapter(false, patches);

            cmdOptionStr.append("-idfile");
            cmdOptionStr.append(" ");
            cmdOptionStr.append(workSheetLoc);
            cmdOptionStr.append(" ");
            cmdOptionStr.append(this.context.getOtherArgs());
            cmdOptionStr.append(" ");
            cmdOptionStr.append("-report");

            this.lastTargetExeLogFile = "";
            OPatchDeployAction.resetCopyVerHashMap();

            OUSession.setIAnalysisReport(report);
            OPatchSDK.NRollback(getOracleHome(), cmdOptionStr.toString());
        }
        catch (Throwable e)
        {
            OLogger.printStackTrace(e);
            OPatchAnalysisReport ereport = (OPatchAnalysisReport)report;
            ereport.addOPatchPatchPrereqResult(
                OPatchPatchPrereq.CHECK_NAPPLY_REPORT_PREREQS,
                PrereqResult.getPrereqResult(PrereqResult.ExecuteStatus.FAILED, e.getMessage()));
        }
        finally
        {
            try
            {
                this.getContext().optimize = false;
                this.getContext().autorollback_subsets = false;
                this.getContext().ohInstanceUp = false;
                // local is set to true after every report, not restored to its earlier value.
                this.getContext().local = true;
                OPatchEnv.setOhInstanceUp(false);
                OPatchDeployAction.setCopyVerHashMap(this.getContext()
                    .getOracleHome());
            }
            catch (OPatchException e)
            {
                OLogger.printStackTrace(e);
            }
        }
        OLogger.justlog(OLogger.INFO, "EXITING METHOD: NRollbackReport(OPatchPatch[] patches)");

        return report;
    }

    public synchronized IAnalysisReport NRollbackReportForAllPrereqs(OPatchPatch[] patches,
                                                                     OPatchNRollbackOptions options)
                                                                     throws OPatchException,
                                                                            FailedPrereqException
    {
        // Without continue-on-prereq-failure this is NRollbackReport. Otherwise NRollbackOptimizer
        // expands and orders the patches, the report and worksheet are built, no NRollback call is
        // made, and the AutoDB rollback prerequisites run without first-fail throwing.
        if (! options.continueOnPrereqFailure())
        {
            return NRollbackReport(patches, options);
        }

        OLogger.justlog(OLogger.INFO, "ENTERING METHOD: NRollbackReportForAllPrereqs(OPatchPatch[] patches)");

        IAnalysisReport report = new OPatchAnalysisReport();

        try
        {
            if (options != null)
            {
                this.getContext().optimize = options.getOptimize();
                this.getContext().local = options.isLocal();
                this.getContext().ohInstanceUp = options.isOhInstanceUp();
                OPatchEnv.setOhInstanceUp(options.isOhInstanceUp());
                this.getContext().continueOnPrereqFailure = options.continueOnPrereqFailure();
                OPatchEnv.setContinueOnPrereqFailure(options.continueOnPrereqFailure());
                OPatchEnv.setOptimize(options.getOptimize());
                this.getContext().local = options.isLocal();
                OPatchEnv.setLocal(options.isLocal());
                OPatchEnv.setFullDBCasRepo(options.isFullDBCasRepo());
            }
            // A null from NRollbackOptimizer, returned when an inactive sub-patch is requested,
            // leads to a failure that the catch below records in the report.
            patches = NRollbackOptimizer(patches);

            report = new OPatchAnalysisReport(patches,this,options);

            StringBuffer cmdOptionStr = new StringBuffer("");

            String workSheetLoc = getWorkSheet(this.getOracleHome());

            compositeAdapter(false, patches);

            cmdOptionStr.append("-idfile");
            cmdOptionStr.append(" ");
            cmdOptionStr.append(workSheetLoc);
            cmdOptionStr.append(" ");
            cmdOptionStr.append(this.context.getOtherArgs());
            cmdOptionStr.append(" ");
            cmdOptionStr.append("-report");

            this.lastTargetExeLogFile = "";
            OPatchDeployAction.resetCopyVerHashMap();

            OUSession.setIAnalysisReport(report);
            OLogger.disableConsoleOutput();

            if (OPatchEnv.isContinueOnPrereqFailure())
            {
                context.setPrereqPatchesToTest(patches,false);
                // Each patch ID is then added to the report's rollback list with a false flag
                // before removeFailedAndSkipedPatchesFromNRollbackPatches prunes the list.
                this.runAllRollbackPrereqsForAutoDB(false);

                //still add patch to rollback list
                for (OPatchPatch patch : patches)
                {
                    OUSession.addNRollbackPatchesToReport(patch.getPatchId(),false);
                }
                report.removeFailedAndSkipedPatchesFromNRollbackPatches();
            }
        }
        catch (Throwable e)
        {
            OLogger.printStackTrace(e);
            OPatchAnalysisReport ereport = (OPatchAnalysisReport)report;
            ereport.addOPatchPatchPrereqResult(
                OPatchPatchPrereq.CHECK_NAPPLY_REPORT_PREREQS,
                PrereqResult.getPrereqResult(PrereqResult.ExecuteStatus.FAILED, e.getMessage()));
        }
        finally
        {
            try
            {
                this.getContext().optimize = false;
                this.getContext().ohInstanceUp = false;
                // local is forced to true, as in NRollbackReport.
                this.getContext().local = true;
                OPatchEnv.setOhInstanceUp(false);
                OPatchDeployAction.setCopyVerHashMap(this.getContext()
                    .getOracleHome());
                // enable console output
                OLogger.enableConsoleOutput();
            }
            catch (OPatchException e)
            {
                OLogger.printStackTrace(e);
            }
        }
        OLogger.justlog(OLogger.INFO, "EXITING METHOD: NRollbackReportForAllPrereqs(OPatchPatch[] patches)");

        return report;
    }






  /**
   * sort for rollback. Patches are sorted on overlay order, the sub-patches of a
   * composite are grouped together, and if the resulting order is not a valid
   * rollback order, patches are rolled back in the reverse order of apply.
   *
   * For user supplied patches, optimization is applied to see if any other patches
   * need to be rolled back as well due to overlay relations.
   * If so, those dependent patches will be added.
   */
  private OPatchPatch[] NRollbackOptimizer(OPatchPatch[] patches) {
    // if no patch needs to be rolled back, nothing to do
    if (patches.length < 1) return patches;
    // Empty input, or a single null entry, is returned unchanged.
    if (patches.length == 1 && patches[0] == null) return patches;

    String oracleHomePath = getOracleHome();
    LinkedHashMap PatchToObject = new LinkedHashMap();
    PatchObject[] mapObjects = new PatchObject[patches.length];

    List rbPatchIDList = new ArrayList();

    // Only patches outside any composite, or themselves a composite's active constituent, enter
    // the pool; other sub-patches are left out here.
    for (int i=0; i<patches.length; i++) {
      mapObjects[i] = patches[i].getOneOffEntry().getPatchObject();
      String patchId = patches[i].getPatchId();
      // if it is not part of composite, retain in the rollback pool
      String activeConstituent = CompositePatchObject.getActiveConstituent(oracleHomePath, patchId);
      if (activeConstituent == null || "".equals(activeConstituent)) {
        PatchToObject.put(mapObjects[i].getPatchUniqID(), patches[i]);
        rbPatchIDList.add(patchId);
      }
      // if it is part of composite, retain it in the rollback pool only
      // if it is the active constituent
      else if (patchId != null && patchId.equals(activeConstituent)){
        PatchToObject.put(mapObjects[i].getPatchUniqID(), patches[i]);
        rbPatchIDList.add(patchId);
      }
    }

    String[] rbPatchIDs = new String[rbPatchIDList.size()];
    rbPatchIDList.toArray(rbPatchIDs);

    // handle composite logic
    ArrayList compositeList = new ArrayList();
    ArrayList newPatchIDs = new ArrayList();
    for (int i = 0; i < rbPatchIDs.length; i++) {
      String rbPatchID = rbPatchIDs[i];
      String activeConstituent = CompositePatchObject.getActiveConstituent(oracleHomePath, rbPatchID);
      // if it is not composite patch, keep it as it is
      if (activeConstituent == null || "".equals(activeConstituent)) {
        newPatchIDs.add(rbPatchID);
        continue;
      }

      // a sub-patch that is not active cannot be rolled back
      if (!rbPatchID.equals(activeConstituent)) {
        // Logs the reason and returns null instead of an array.
        OLogger.println("ERROR: OPatch would not rollback a sub-patch that is not active."
        +" The patch id " + rbPatchID + " is a sub-patch of the active composite "
        + activeConstituent +". OPatch will not rollback patch(es) " + rbPatchID
        + " until you have rolled back " + activeConstituent + ".");
        return null;
      }

      //replace the active composite identifier
      //with the constituents that are needed for this rollback
      else {
        // An active composite is replaced by the constituents getConstituentsToRollback names;
        // when these cover every sub-patch in the composite's auto-rollback order, inactive PSU
        // train rollback is flagged. Example: 3 of 3 sets the flag; 2 of 3 leaves it as it was.
        compositeList.add(activeConstituent);
        String[] constituentsToRollback = null;
        constituentsToRollback = CompositePatchObject.getConstituentsToRollback(oracleHomePath,rbPatchID);
        for (int l=0; l<constituentsToRollback.length; l++) {
          newPatchIDs.add(constituentsToRollback[l]);
        }
        try {
          int all_subpatches_num = CompositePatchObject.getCompositeAutoRBOrder(rbPatchID, oracleHomePath).size();
          if (constituentsToRollback.length == all_subpatches_num) {
            OPatchEnv.setInactivePSUTrainRollback(true);
          }
        }
        catch(Exception ex) {
          // Only a failure to read the auto-rollback order clears the flag.
          OPatchEnv.setInactivePSUTrainRollback(false);
        }

        // Composite rollback and the active ID stay recorded in OPatchEnv; with several composites
        // the last ID remains.
        OPatchEnv.setCompositeRollback(true);
        OPatchEnv.setCompositeActiveID(activeConstituent);
      }
    }
    String[] newPatchIDArray = new String[newPatchIDs.size()];
    newPatchIDs.toArray(newPatchIDArray);
    // The expanded IDs are published as user-supplied before the dependency lookup.
    OPatchEnv.setUserSuppliedPatchIDs(newPatchIDArray);
    // With optimize on, the dependent list replaces the IDs only if it is longer than the pool
    // before expansion; otherwise the pool IDs are used. Example: a pool of 2 with 3 dependents
    // uses the 3.
    if (OPatchEnv.isOptimize()) {
      OneOffEntry[] dependents =
        OPatchSessionHelper.getCompleteDependentRollbackList(getOracleHome(),
        newPatchIDArray);
      String[] rollbackPatchIds = new String[dependents.length];
      if (dependents.length > rbPatchIDs.length) {
        for (int i = 0; i < dependents.length; i++) {
          rollbackPatchIds[i]=dependents[i].getPatchID();
        }
        rbPatchIDs = rollbackPatchIds;
      }
    } else {
      rbPatchIDs = newPatchIDArray;
    }

    PatchObject[] rbPatchObjects = new PatchObject[rbPatchIDs.length];
    try {
      rbPatchObjects = OPatchUtilHelper.getPatchesToRollback(getOracleHome(), rbPatchIDs, OPatchEnv.getNRollbackSessionName());
      // patches sorted on overlay order, regardless users' specified order
      rbPatchObjects = OPatchSessionHelper.sortOnOverlay(rbPatchObjects, false);
      // changes patches order so that composite's subpatches are grouped together
      OPatchSessionHelper.groupCompositeByNeighbor(rbPatchObjects);

      // If validateRollbackOrder rejects the grouped order, it is replaced by reverse apply-time
      // order from the home.
      if (!OPatchSessionHelper.validateRollbackOrder(rbPatchObjects)) {
        OLogger.log("Rollback in the reverse order of apply.", new Object[]{});
        rbPatchObjects = OPatchSessionHelper.sortOnApplyTime(rbPatchObjects,
                                                               getOracleHome());
      }
    } catch (RuntimeException e) {
      // Runtime exceptions pass through; checked ones become RuntimeException because this method
      // declares none.
      throw e;
    } catch (Exception e) {
      RuntimeException re = new RuntimeException(e.getMessage());
      re.setStackTrace(e.getStackTrace());
      throw re;
    }

    OPatchPatch[] rePatches = new OPatchPatch[rbPatchObjects.length];
    //convert those patch objects back to patches
    for (int i = 0; i < rePatches.length; i++) {
      rePatches[i] = (OPatchPatch) PatchToObject.get(
        rbPatchObjects[i].getPatchUniqID());
      // Patches added by dependency expansion have no caller object, so they are fetched as
      // installed active patches by ID.
      if (rePatches[i] == null) {
        try {
          rePatches[i] =
                  context.getInstalledActivePatch(rbPatchObjects[i].getPatchID());
        } catch (OPatchException e) {
          RuntimeException re = new RuntimeException(e.getMessage());
          re.setStackTrace(e.getStackTrace());
          throw re;
        }
      }
    }
    return rePatches;
  }

  public boolean isCasEnabled() {
    // The same test every CAS-only API below makes before doing anything.
    return OPS.INSTANCE.getSupportServices().isSupport(Feature.CAS);
  }

  /**
   * NApply report for all given patches.
   * return the IAnalysisReport after running the apply prerequisite.
   * @param patches OPatchPatch[] the patches to apply
   * @param options OPatchNApplyOptions the supported napply operation options
   * @throws OPatchException when the prerequisite report or the prepare step fails
   */
  public IAnalysisReport napplyPrepare(OPatchPatch[] patches, OPatchNApplyOptions options)
      throws OPatchException {
    OLogger.justlog(OLogger.INFO,
                    "ENTERING METHOD: napplyPrepare(OPatchPatch[] patches, OPatchNApplyOptions options)");
    // CAS-only first phase: runs the prereq report, stops if any patch failed, then prepares
    // two-phase patching for the report's lists and stores the status that napplyCommit later
    // checks through hasRunPhaseOne.
    boolean isCAS = OPS.INSTANCE.getSupportServices().isSupport(Feature.CAS);
    if (!isCAS) {
      throw new OPatchException(
          "napplyPrepare(OPatchPatch[] patches, OPatchNApplyOptions options) API is not supported in non CAS based OPatch");
    }

    IAnalysisReport report;
    try {
        report = NApplyReportForAllPrereqs(patches, options);
        // A report with failed patches is returned without preparing anything, so callers must
        // inspect getFailedPatches.
        if(report.getFailedPatches() != null && report.getFailedPatches().size() > 0){
            return report;
        }
      } catch (FailedPrereqException e) {
        OLogger.printStackTrace(e);
        OPatchException e1 = new OPatchException(e.getMessage());
        e1.setStackTrace(e.getStackTrace());
        throw e1;
      }


    // Report mode is switched off and CAS phase one and CAS flow are set; none of these OPatchEnv
    // flags is reset by this method.
    OPatchEnv.setReport(false);
    OPatchEnv.setCASPhase1();
    OPatchEnv.setCASFlow(true);

    OLogger.disableConsoleOutput();
    try {
        OLogger.printlnOnLogAndVerbose("OPatchTarget::napplyPrepare, start to run TwoPhasePatching.prepare.");
        TwoPhasePatching tp = new TwoPhasePatching();
        OPatchOverCAS.INSTANCE.initializeCAS(OPatchEnv.getOracleHome());
        List<OPatchPatch> nAPatches = report.getNApplyPatches();
        List<OPatchPatch> nRPatches = report.getNRollbackPatches();
        PatchObject[] applyPatches = new PatchObject[nAPatches.size()];
        PatchObject[] rollbackPatches = new PatchObject[nRPatches.size()];
        String oh = OPatchEnv.getOracleHome();
        for (int i = 0; i < nAPatches.size(); i++) {
            applyPatches[i] =
                    OPatchUtilHelper.loadAndInitPatchObject(OPatchEnv.getNApplySessionName(),
                            nAPatches.get(i).getPatchLocation());
        }
        for (int i = 0; i < nRPatches.size(); i++) {
            rollbackPatches[i] =
                    OPatchUtilHelper.loadAndInitPatchObject(OPatchEnv.getNApplySessionName(),oh,
                            nRPatches.get(i).getPatchId());
        }
        // With nothing to apply or roll back, the report is returned without calling prepare;
        // finally still cleans up CAS.
        if(applyPatches.length<1 && rollbackPatches.length<1){
            return report;
        }
        tp.prepare(rollbackPatches, applyPatches);
        // The stored status is for the apply session's patch list, not the caller's array.
        PatchObject[] raw =
        OPatchUtilHelper.getPatchesToApply(oh, null, OPatchEnv.getNApplySessionName());
        OPatchOverCASUtil.serializeStatus(oh, raw);

        //Clean up old Full DB CAS Repo
        OPatchOverCASUtil.cleanupFullDBCasRepoStatus(OPatchEnv.getOracleHome());


        // The full DB CAS repo choice is stored only when true; the commit step restores it.
        if (options != null && options.isFullDBCasRepo()) {
            OLogger.justlog(OLogger.INFO, "isFullDBcasRepo option provided for napplyPrepare. Serialize it...");
            OPatchOverCASUtil.serializeFullDBCasRepo(String.valueOf(options.isFullDBCasRepo()));
        }

    }catch(Throwable e) {
        // Any failure becomes an OPatchException carrying only the message.
        OLogger.printlnOnLog("OPatchTarget::napplyPrepare fails");
        OLogger.printStackTrace(e);
        throw new OPatchException(e.getMessage());
    }
    finally {
        OPatchOverCAS.INSTANCE.cleanupCAS();
    }

    OLogger.justlog(OLogger.INFO,
                    "EXITING METHOD: napplyPrepare(OPatchPatch[] patches, OPatchNApplyOptions options)");
    return report;
  }

  /**
   * finalize the napply process after the prepare phase has run
   * for the given patches.
   * @param patches OPatchPatch[] the patches that were prepared
   * @throws OPatchException when CAS is not supported or phase one has not run
   */
  public void napplyCommit(OPatchPatch[] patches) throws OPatchException {
    // Second phase: refuses unless CAS is supported and phase one recorded the same patch set,
    // then restores the repo setting, commits and clears the CAS cache.
    boolean isCAS = OPS.INSTANCE.getSupportServices().isSupport(Feature.CAS);
    OLogger.justlog(OLogger.INFO, "ENTERING METHOD: napplyCommit(OPatchPatch[] patches)");
    if (!isCAS) {
      throw new OPatchException(
              "This API is not supported in non CAS based OPatch");
    }

    boolean runphaseone = hasRunPhaseOne(patches);
    if(runphaseone == false) {
        throw new OPatchException(
                "Phase one has not run for these set of patches");
    }


    try {
      OLogger.printlnOnLogAndVerbose("OPatchTarget::napplyCommit:: invoke prepareTwoPhasePatching(TwoPhaseOperations.NAPPLY)");
      TwoPhasePatching tp = new TwoPhasePatching();
      OPatchOverCAS.INSTANCE.initializeCAS(OPatchEnv.getOracleHome());
        //restore the Full DB CAS Repo setting stored during prepare
        try {
            new NApplyDataSerializer();
            String fullDBcasRepo = OPatchOverCASUtil.deserializeFullDBCasRepo();
            if(fullDBcasRepo != null)
                OPatchEnv.setFullDBCasRepo(Boolean.parseBoolean(fullDBcasRepo));
        }catch (Exception e) {
            OLogger.printlnOnLog("OPatchTarget::napplyCommit fails");
            OLogger.printStackTrace(e);
            throw new OPatchException(e.getMessage());
        }
      tp.commit();
      OPatchOverCASUtil.cleanupCache(OPatchEnv.getOracleHome());
    } catch (Throwable t) {
      // Failures leave as RuntimeException, not the declared OPatchException, including the
      // OPatchException raised while restoring the repo setting.
      RuntimeException re = new RuntimeException(t.getMessage());
      re.setStackTrace(t.getStackTrace());
      throw re;
    }
    finally {
        OPatchOverCAS.INSTANCE.cleanupCAS();
    }

    OLogger.justlog(OLogger.INFO, "EXITING METHOD: napplyCommit(OPatchPatch[] patches");
  }

  /**
   * nrollbackPrepare for all given patches.
   * return the IAnalysisReport after running the rollback prerequisite.
   * @param patches OPatchPatch[] the patches to roll back
   * @param options OPatchNRollbackOptions the supported nrollback operation options
   * @throws OPatchException when the prerequisite report or the prepare step fails
   */
  public IAnalysisReport nrollbackPrepare(OPatchPatch[] patches, OPatchNRollbackOptions options)
      throws OPatchException {
    OLogger.justlog(OLogger.INFO,
                    "ENTERING METHOD: nrollbackPrepare(OPatchPatch[] patches, OPatchNRollbackOptions options)");
    boolean isCAS = OPS.INSTANCE.getSupportServices().isSupport(Feature.CAS);
    if (!isCAS) {
      throw new OPatchException(
          "This API is not supported in non CAS based OPatch");
    }
    // The caller's patch objects are kept before the report may reorder or expand the list; their
    // status is stored after preparation, so commit must receive the same input patches.
    PatchObject[] userInputPatches = new PatchObject[patches.length];
    for(int i=0;i<patches.length;i++){
        userInputPatches[i]=patches[i].getOneOffEntry().getPatchObject();
    }
    // Set before the report, whose AutoDB rollback checks read the CAS flow flag together with the
    // phase-one flag.
    OPatchEnv.setCASFlow(true);

    IAnalysisReport report;
    try {
        report = NRollbackReportForAllPrereqs(patches, options);
        if(report.getFailedPatches() != null && report.getFailedPatches().size() > 0){
            return report;
        }
      } catch (FailedPrereqException e) {
        OLogger.printStackTrace(e);
        OPatchException e1 = new OPatchException(e.getMessage());
        e1.setStackTrace(e.getStackTrace());
        throw e1;
      }

    OPatchEnv.setReport(false);
    OPatchEnv.setCASPhase1();
    OPatchEnv.setCASFlow(true);

    OLogger.disableConsoleOutput();
    try {
        OLogger.printlnOnLogAndVerbose("OPatchTarget::nrollbackPrepare, start to run TwoPhasePatching.prepare.");
        TwoPhasePatching tp = new TwoPhasePatching();
        OPatchOverCAS.INSTANCE.initializeCAS(OPatchEnv.getOracleHome());
        List<OPatchPatch> nAPatches = report.getNApplyPatches();
        List<OPatchPatch> nRPatches = report.getNRollbackPatches();
        PatchObject[] applyPatches = new PatchObject[nAPatches.size()];
        PatchObject[] rollbackPatches = new PatchObject[nRPatches.size()];
        String oh = OPatchEnv.getOracleHome();
        // Objects are loaded under the rollback session name, unlike napplyPrepare, which uses the
        // apply session name.
        for (int i = 0; i < nAPatches.size(); i++) {
            applyPatches[i] =
                    OPatchUtilHelper.loadAndInitPatchObject(OPatchEnv.getNRollbackSessionName(),
                            nAPatches.get(i).getPatchLocation());
        }
        for (int i = 0; i < nRPatches.size(); i++) {
            rollbackPatches[i] =
                    OPatchUtilHelper.loadAndInitPatchObject(OPatchEnv.getNRollbackSessionName(),oh,
                            nRPatches.get(i).getPatchId());
        }
        if(applyPatches.length<1 && rollbackPatches.length<1){
            return report;
        }
        tp.prepare(rollbackPatches, applyPatches);
        OPatchOverCASUtil.serializeStatus(oh, userInputPatches);

        if (options != null && options.isFullDBCasRepo()) {
            OLogger.justlog(OLogger.INFO, "isFullDBcasRepo option provided for napplyRollback. Serialize it...");
            OPatchOverCASUtil.serializeFullDBCasRepo(String.valueOf(options.isFullDBCasRepo()));
        }

    }catch(Throwable e) {
        // Any failure becomes an OPatchException carrying only the message.
        OLogger.printlnOnLog("OPatchSDKV2::nApplyPhaseOne fails");
        OLogger.printStackTrace(e);
        throw new OPatchException(e.getMessage());
    }
    finally {
        OPatchOverCAS.INSTANCE.cleanupCAS();
    }

    OLogger.justlog(OLogger.INFO,
                    "EXITING METHOD: nrollbackPrepare(OPatchPatch[] patches, OPatchNRollbackOptions options)");
    return report;
  }

  /**
   * finalize the nrollback process after the prepare phase has run
   * for the given patches.
   * @param patches OPatchPatch[] the patches that were prepared
   * @throws OPatchException when CAS is not supported or phase one has not run
   */
  public void nrollbackCommit(OPatchPatch[] patches) throws OPatchException {
    // Same steps as napplyCommit, checked against the status nrollbackPrepare stored from the
    // caller's patches.
    boolean isCAS = OPS.INSTANCE.getSupportServices().isSupport(Feature.CAS);
    OLogger.justlog(OLogger.INFO, "ENTERING METHOD: nrollbackCommit(OPatchPatch[] patches)");
    if (!isCAS) {
      throw new OPatchException(
          "This API is not supported in non CAS based OPatch");
    }

    boolean runphaseone = hasRunPhaseOne(patches);
    if(runphaseone == false) {
        throw new OPatchException(
                "Phase one has not run for these set of patches");
    }


    try {
      OLogger.printlnOnLogAndVerbose("OPatchTarget::napplyCommit:: invoke prepareTwoPhasePatching(TwoPhaseOperations.NAPPLY)");
      TwoPhasePatching tp = new TwoPhasePatching();
      OPatchOverCAS.INSTANCE.initializeCAS(OPatchEnv.getOracleHome());
        //restore the Full DB CAS Repo setting stored during prepare
        try {
            new NApplyDataSerializer();
            String fullDBcasRepo = OPatchOverCASUtil.deserializeFullDBCasRepo();
            if(fullDBcasRepo != null)
                OPatchEnv.setFullDBCasRepo(Boolean.parseBoolean(fullDBcasRepo));
        }catch (Exception e) {
            OLogger.printlnOnLog("OPatchTarget::napplyPrepare fails");
            OLogger.printStackTrace(e);
            throw new OPatchException(e.getMessage());
        }
      tp.commit();
      OPatchOverCASUtil.cleanupCache(OPatchEnv.getOracleHome());
    } catch (Throwable t) {
      // As in napplyCommit, failures leave as RuntimeException.
      RuntimeException re = new RuntimeException(t.getMessage());
      re.setStackTrace(t.getStackTrace());
      throw re;
    }
    finally {
        OPatchOverCAS.INSTANCE.cleanupCAS();
    }

    OLogger.justlog(OLogger.INFO, "EXITING METHOD: nrollbackCommit(OPatchPatch[] patches)");
  }

  //clears the session information cached for this Oracle home
  public synchronized void clearCachedFiles() {
      // The recorded log name is cleared first; errors from OUSession.clearcache are ignored.
      lastTargetExeLogFile = "";
      try {
          OUSession.clearcache(getOracleHome());
      } catch (Exception e) {
         
      }
  }

  public boolean checkStability() throws OPatchException {
    // Initializes CAS for the home, asks whether the last checkpoint completed, and always cleans
    // CAS up; errors become OPatchException.
    String oracleHomePath = context.getOracleHome();
    try {
      OPatchOverCAS.INSTANCE.initializeCAS(oracleHomePath);
      CASStabilityServices css = new CASStabilityServices();
      return css.isLastCheckpointCompleted(oracleHomePath);
    } catch (Throwable e) {
      OPatchException oe = new OPatchException(e.getMessage());
      oe.setStackTrace(e.getStackTrace());
      throw oe;
    }
    finally {
        OPatchOverCAS.INSTANCE.cleanupCAS();
    }
  }

  public void restoreStability() throws OPatchException {
    // Restores the home through CAS stability services with the same initialize and clean-up
    // pairing.
    String oracleHomePath = context.getOracleHome();
    try {
      OPatchOverCAS.INSTANCE.initializeCAS(oracleHomePath);
      CASStabilityServices css = new CASStabilityServices();
      css.restore(oracleHomePath);
    } catch (Throwable e) {
      OPatchException oe = new OPatchException(e.getMessage());
      oe.setStackTrace(e.getStackTrace());
      throw oe;
    }
    finally {
        OPatchOverCAS.INSTANCE.cleanupCAS();
    }
  }

  private boolean isKeyExist(HashMap prereqResults, OPatchPatchPrereq key){
      // False for a null map, so every validation check runs; a key absent from a non-null map is
      // logged at debug level before its check runs.
      boolean isExist = false;
      if(prereqResults!=null){
          isExist = prereqResults.containsKey(key);
          if(!isExist){
              OLogger.debug(
                      "Executing prereq "+key+" as it was skipped during napply...");
          }
      }

      return isExist;
  }

}
