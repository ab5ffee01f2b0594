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

public class OPatchTarget
{
     /* static members */

    /** static instance built with the private constructor. */
    public static final OPatchTarget HELP   = new OPatchTarget();

    /** static members - public . */
    public static final int      PASSED     = 0;
    public static final int      FAILED     = 1;
    public static final int      NOT_EXECUTED     = 2;
    public static final String   UNDEFINED_CHECKSUM = "-1";

     /* static members - private . */
     private static final String ID_OPTION            = "-id";
     private static final String ID_FILE_OPTION       = "-idfile";
     private static final String PATCH_BASE_FILE      = "-phBaseFile";
     private static final String WORK_FILE            = "SDKWork.txt";
     private static final String PREREQ_RESULT        = "-prereq_result";

     protected static boolean isTargetInitialized = false;

       /** OPatchSDK setup . */
     static
     {
         OLogger.setOPatchCmdLineMode(false);

     }

    public static class StatusCheck
    {

        /**
         * These codes have the same values as the outer class constants, so either set can be
         * compared with getStatusCode.
         */
        public static final int PASSED        = 0;
        public static final int FAILED        = 1;
        public static final int NOT_EXECUTED        = 2;
        private int status = NOT_EXECUTED;
        private String result = "n/a";

        public StatusCheck(int status, String result)
        {
            this.status = status;
            this.result = result;
        }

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
               // Any code other than 0, 1 or 2 leaves the status text empty.
               statusStr = "NOT ATTEMPTED (serious failure)";
            }

            // Example output: "[ Prerequisite Status: FAILED, Prerequisite output: disk full]"
            // followed by a newline. For PASSED, only the status part is shown.
            buff.append("[ Prerequisite Status: " + statusStr);

            // This overwrites the field itself, so after toString a null or empty result reads
            // back as "n/a" in quotes from getResult.
            if(result == null || result.equals(""))
            {
                result = "\"n/a\"";
            }
            if(status != PASSED)
            {
                buff.append(", Prerequisite output: " + result + "");
            }

            buff.append("]\n");

            return buff.toString();
        }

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
    private String lastTargetExeLogFile = "";
    private List<PatchObject> prereqPatchObject = null;

    private OPatchTarget()
    {
             /** this is made for HELP */
    }

    private OPatchSnowballPatchingMode mode = null;

    public OPatchSnowballPatchingMode getMode()
    {
        return mode;
    }

    public OPatchTarget(OPatchContext opatchContext) throws OPatchException
    {
                /*
                * Only one target may be initialized; a second one is rejected.
                */
        synchronized(OPatchTarget.class)
        {
                if (opatchContext == null)
                {
                    throw new OPatchException("Argument OPatchContext <opatchContext> cannot be null.");
                }

                // The flag is static and nothing here clears it, so at most one OPatchTarget can
                // be built per loaded class, whatever Oracle Home a later context names.
                if (isTargetInitialized == true)
                {
                    throw new OPatchException("The target is already initialized for this context \"" +
                                          opatchContext.getOracleHome() + "\". Please reuse the same.");
                }

                context = opatchContext;

                String oracleHomePath = context.getOracleHome();

                OPatchEnv.setupPatchStorage(oracleHomePath);

                OPatchEnv.setOPatchSDKMode(true);

                /* Copy these environment values into OPatch system properties */
                System.setProperty("OPatch.PATH", OUIReplacer.getEnv("PATH"));
                System.setProperty("OPatch.PLATFORM_ID" , OUIReplacer.getEnv("OPATCH_PLATFORM_ID"));
                System.setProperty("OPatch.NO_FUSER", OUIReplacer.getEnv ("OPATCH_NO_FUSER"));


                /*
                 * set value SDK for branch if it is set for CAS
                 */
                if(OPS.INSTANCE.getSupportServices().isSupport(Feature.CAS))
                {
                    OPatchEnv.setBranchKey("SDK");
                }


                // A custom log directory lets a read-only Oracle Home proceed without a worksheet
                // file, and workSheetPath then stays "".
                boolean isCustom = false;
                if (OPatchEnv.getCustomLogDir() != null &&
                                !OPatchEnv.getCustomLogDir().equals(""))
                {
                    isCustom = true;
                }
                
                /*create the worksheet file*/
                String workSheetPath = "";
                // The finally block below sets the flag on every path, including the read-only
                // error and a failed worksheet creation. After any failed attempt, each later
                // construction is therefore rejected as already initialized.
                try
                {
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
                            // Only the stack trace is copied. The original exception is not
                            // attached as the cause.
                            oe.setStackTrace(e.getStackTrace());
                            throw oe;
                        }
                    }
                    else
                    {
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
                finally
                {
                    //Mark the target initialized even if the work sheet could not be created.
                    isTargetInitialized = true;
                }

                try
                {
                    OPatchSDK.initLogFileIfUninitialized(context.getOracleHome());

                    OPatchSDK.disableConsoleOutput();
                }
                catch(Exception e)
                {
                    // Line 173 switches SDK mode on, so a logging setup failure is normally
                    // rethrown. It is swallowed only if that mode was turned off in between.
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
                    // This runs on every exit path, so console output is left enabled once the
                    // constructor returns, even though it was disabled just above.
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
        // Console output is turned off for the lookup and switched back on just before the normal
        // return.
        OPatchUtils.disableConsoleOutput();

        OLogger.justlog(OLogger.INFO,
                        "ENTERING METHOD: getFileVersions(HashMap<String, String> fileVersionMap)");
        String oh = getContext().getOracleHome();
        Set<String> filePaths = fileVersionMap.keySet();
        Iterator fileIter = filePaths.iterator();
        while(fileIter.hasNext())
        {
            String path = (String)fileIter.next();
            // Every incoming value is reset to "" before the lookup, so versions the caller placed
            // in the map are ignored. Replacing the value of an existing key while iterating its
            // key set is allowed, because it does not change the map's structure.
            fileVersionMap.put(path, "");
            OLogger.debug("Input: " + path);
        }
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
                   fileVer = (String)ohMap.get(fileName);
                   if (fileVersionMap.containsKey(fileName))
                   {
                                       String oldVersion = (String) fileVersionMap.get(fileName);
                                       // A negative result means the stored version is lower, so
                                       // the map only ever moves up to the highest version seen.
                                       // For example, stored "12.1" and found "12.3" gives "12.3".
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
                // If parsing or searching the cache fails, the inventory path below runs. Versions
                // already written from the cache stay in the map and can still be raised by copy
                // actions, or cleared by delete actions.
                fvExist = false;
            }
        } 
        if (!fvExist) {
          // regular process to get File Version 
          try
          {
             StringBuffer timeMsg = new StringBuffer("Begin Load Inventory");
             OLogger.logTime(timeMsg);
             IIPMReadServices readServices = getContext().loadInventory();
             OneOffEntry[] installedOneOffs = readServices.getInstalledPatches();
             timeMsg = new StringBuffer("End Load Inventory");
             OLogger.logTime(timeMsg);
             timeMsg = new StringBuffer("Begin Search File Version");
             OLogger.logTime(timeMsg);
             // Copy and delete actions are applied in inventory order within the same pass. A
             // delete that follows a copy clears that file's version, and a copy that comes later
             // can set it again.
             for(OneOffEntry myOneOff:installedOneOffs)
             {
                 PatchAction[] pa = myOneOff.getPatchActions();
                 for(PatchAction paIndiv:pa)
                 {
                     if ((Object)paIndiv instanceof CopyAction)
                     {
                         CopyAction cp = (CopyAction)(Object)paIndiv;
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
                             String oldVersion = (String)fileVersionMap.get(fileName);
                             int ret = OPatchSessionHelper.isGreaterDecimal(oldVersion, fileVer);

                             if(ret < 0)
                             {
                                 fileVersionMap.put(fileName, fileVer);
                             }
                         }
                     }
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
                                     String oldVer;
                                     oldVer = (String)fileVersionMap.get(file);
                                     if (value.startsWith("le"))
                                     {
                                         // A "le" prefix marks an upper bound. "le12.3" becomes
                                         // "12.3", and the entry is cleared only when the
                                         // comparison returns exactly -1. A result of 0, meaning
                                         // equal, keeps the version.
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
                                         // Without a prefix, the version must match exactly. The
                                         // entry is cleared only on a 0 comparison result.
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

            OLogger.logError(OPatchTarget.class.getSimpleName() + "::" + "getFileVersions", new Object[]{"Can't get file version",t.getMessage()});
            OLogger.printStackTrace(t);
          }
          finally
          {
              // This is logged even when loading the inventory failed before the search began.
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
        // Pattern.matches must match the whole string. "12.3" and "" pass, while "12", "1.2.3" and
        // "v12.3" are rejected. A null version skips the check and goes straight to the
        // comparison.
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

        // The sign follows the first argument: a negative result means firstVersion is lower.
        return OPatchSessionHelper.isGreaterDecimal(firstVersion, secondVersion);
    }


    public synchronized OPatchPatch[] getPatchesToRollbackOnConflict()
    {
        OneOffEntry[] oneoff = OPatchEnv.getOneOffToRoll();
        // With nothing recorded to roll back, an empty array is returned rather than null.
        if(oneoff == null)
        {
            return new OPatchPatch[0];
        }
        OPatchPatch[] op = new OPatchPatch[oneoff.length];

        for(int i = 0; i < oneoff.length; i++)
        {
            op[i] = new OPatchPatch(oneoff[i]);
            // Each wrapper gets this target's Oracle Home. getChecksum(String, OPatchPatch)
            // rejects patches without one.
            op[i].setOracleHome(context.getOracleHome());
        }

        return op;

    }


    protected static String getWorkSheet(String oracleHomePath)
    {
        StringBuffer buff = new StringBuffer(OPatchEnv.getPatchStorageDirectoryPath(oracleHomePath));

        if (OPatchEnv.getCustomLogDir() != null &&
            !OPatchEnv.getCustomLogDir().equals(""))
        {
            // A custom log directory replaces the patch storage path entirely, giving
            // <customLogDir>/opatch/SDKWork.txt.
            buff.setLength(0);
            buff.append(OPatchEnv.getCustomLogDir());
            buff.append(File.separator);
            buff.append("opatch");
        }


        File workSheetFile = new File(buff.toString());
        if(!workSheetFile.exists())
        {
            // This creates the directory as a side effect of building the path. Its result is not
            // checked, so a failure only shows up later, when the file is created.
            workSheetFile.mkdirs();
        }

        buff.append(File.separator);
        buff.append(WORK_FILE);

        return buff.toString();
    }

    protected static String getCompsXMLLoc(String oracleHomePath)
    {
        // Builds <oracleHome>/inventory/ContentsXML/comps.xml. The file's existence is not
        // checked.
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
        OPatchUtils.disableConsoleOutput();

        OLogger.justlog(OLogger.INFO,
                        "ENTERING METHOD: getInstalledPatches(String offset)");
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


        ArrayList touchedPatches = new ArrayList();
        for(int i = 0; i < allPatchesArr.length; i++)
        {
            // Only patches whose copy actions land on the given offset are kept.
            if(isFilePatched(allPatchesArr[i], offset))
            {
                touchedPatches.add(allPatchesArr[i]);
            }
        }

        OPatchPatch[] touchedPatchArr = new OPatchPatch[touchedPatches.size()];
        touchedPatches.toArray(touchedPatchArr);
        // The sort uses OPatchPatch's natural ordering. getChecksum(String, boolean) relies on
        // this order, since it reads only element 0.
        Arrays.sort(touchedPatchArr);

        OLogger.justlog(OLogger.INFO,
                        "EXITING METHOD: getInstalledPatches(String offset)");
    OPatchUtils.enableConsoleOutput();

        return touchedPatchArr;
    }

    private boolean isFilePatched(OPatchPatch patch, String offset)
    {
        try
        {
            OPatchAction[] oc = patch.getActions();
            for(int i = 0; i < oc.length; i++)
            {
                // Only copy actions count as touching a file. Other action types are ignored here.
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
            e.printStackTrace();

            return false;
        }
    }

    public synchronized String getChecksum(String offset, boolean fromInventory)
        throws OPatchException
    {
        String finalChecksum = UNDEFINED_CHECKSUM;


        try
        {
            StringBuffer path = new StringBuffer(context.getOracleHome());
            path.append(File.separator);
            path.append(offset);

            File f = new File(path.toString());

            // A missing path or a directory both give "-1". A checksum is only ever computed or
            // looked up for an existing regular file.
            boolean check =
                !f.exists() || (f.exists() && f.isDirectory());

            //first check whether the incoming file exists
            if(check)
                return UNDEFINED_CHECKSUM;

            // When not reading from the inventory, the checksum is computed from the file
            // currently on disk.
            if(!fromInventory)
            {
                //get checksum on the fly
                return getChecksum(f.getAbsolutePath());
            }


            OPatchPatch[] installPatches = getInstalledPatches(offset);
            if(installPatches.length == 0)
            {
                return UNDEFINED_CHECKSUM;
            }

            // Only the first patch of the sorted result is consulted. Checksums recorded by any
            // other patch touching the file are not considered.
            OPatchPatch latestPatch = installPatches[0];
            ChecksumEntity[] cke = latestPatch.getChecksumList();

            // Canonical paths are compared so that offsets with "..", "." or symbolic links still
            // match the patch's recorded location.
            String canPath = f.getCanonicalPath();

            for(int i = 0; i < cke.length; i++)
            {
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
            // Every failure comes back as an OPatchException carrying the original message and
            // stack trace. The original exception type and cause are not kept.
            OPatchException oe = new OPatchException(e.getMessage());
            oe.setStackTrace(e.getStackTrace());
            throw oe;
        }

        return finalChecksum;
    }


    public static String getChecksum(String absoluteFileName)
        throws OPatchException
    {
        String checksum = "";
        try
        {
            File f = new File(absoluteFileName);

            boolean check =
                !f.exists() || (f.exists() && f.isDirectory());

            //first check whether the incoming file exists
            if(check)
                return UNDEFINED_CHECKSUM;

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
        String finalChecksum = UNDEFINED_CHECKSUM;

        try
        {
            // An empty Oracle Home marks a patch object that was not taken from an installed-patch
            // query. The exception thrown here is caught below and rewrapped with the same
            // message.
            String oh = patch.getOracleHome();

            if(oh == null || oh.equals(""))
            {
                throw new OPatchException("The given OPatchPatch object is not an installed patch.");
            }

            ChecksumEntity[] cke = patch.getChecksumList();

            // The file is resolved under this target's Oracle Home, while the recorded paths are
            // resolved under the patch's own Oracle Home.
            StringBuffer path = new StringBuffer(context.getOracleHome());
            path.append(File.separator);
            path.append(fileOffset);

            File f = new File(path.toString());

            boolean check =
                !f.exists() || (f.exists() && f.isDirectory());

            //first check whether the incoming file exists
            if(check)
                return UNDEFINED_CHECKSUM;

            String canPath = f.getCanonicalPath();

            for(int i = 0; i < cke.length; i++)
            {
                String computeFilePath =
                    cke[i].getComputeFilePath(oh, patch.getPo());

                File fcompute = new File(computeFilePath);
                String computeCanPath = fcompute.getCanonicalPath();

                // If no recorded entry matches the file, the result stays "-1".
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

                for(int i = 0; i < op.length; i++)
                {
                    // A null patchID never matches, which gives an empty array.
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
}
