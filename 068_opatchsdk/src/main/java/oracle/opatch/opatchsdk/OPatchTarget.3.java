package oracle.opatch.opatchsdk;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import oracle.opatch.OPatchEnv;
import oracle.opatch.OPatchSDK;
import oracle.opatch.ipm.IIPMReadServices;
import oracle.opatch.ipm.IPM;
import oracle.opatch.opatchcommon.opatchpatch.OPatchPatchUtil;
import oracle.opatch.opatchlogger.OLogger;
import oracle.opatch.opatchprereq.CheckNoOpPatchesOption;
import oracle.opatch.opatchprereq.PQSession;
import oracle.opatch.opatchprereq.PrereqAPI;
import oracle.opatch.opatchprereq.PrereqResult;

/**
 *  OPatchTarget contains the connection data and other relevant
 *  information of a opatch session  
 */

public class OPatchTarget {
    /**
     * The represents one OPatchContext
     */
    private OPatchContext context = null;

    /**
     * The last target execution log file; empty when not set.
     */
    private String lastTargetExeLogFile = "";


    /**
     * helper method - gets the last targetExe logfile name
     */
	public synchronized String getLastSessionLogFile()
	{
		// A log file set for the last target execution takes precedence over the session's default
		// log.
		if( ! lastTargetExeLogFile.equals(""))
		{
			return lastTargetExeLogFile;
		}

		// Returns null when there is no session log path, or when the file is missing or empty, so
		// callers never get a path to a log with no content.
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

		// Releases the inventory read lock if it is still held, so a later check or caller can
		// take it. An error while releasing is only printed, so the status below is still
		// returned.
		IIPMReadServices readServices = IPM.INSTANCE.getReadServices();
		try {
			if (readServices.isLocked()) {
				readServices.release();
			}
		}
		catch (Throwable t) {
			t.printStackTrace();
		}

		// The detail text is the result's own string form, or "null" when no result came back.
		StatusCheck sc = new StatusCheck(i,String.valueOf(pRes));
		return sc;
	}

	/**
	 * Utility to convert a list of PrereqResult to an int
	 * status returned are: Failed(if any of the result is Fail or missing),NoEvaluation,Success(if all are Success)
	 * @param resultsArray
	 * @return StatusCheck object
	 */
	private synchronized StatusCheck  prereqResultArrayListToInt(ArrayList resultsArray ) {
		boolean isNotExecuted = false;
		Iterator itr = resultsArray.iterator();
		int neCount = 0;
		int fCount = 0;
		int combinedStatus=0;
		StringBuffer buff = new StringBuffer("");

		// Both flags are gathered over the whole list before deciding, so the order of the results
		// does not affect the combined code.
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
			// Each result's text is appended with no separator; a null entry adds "null".
			buff.append(String.valueOf(pRes));
		}
		if (failStatus) {
			combinedStatus =1;
		}
		else if (notExecutedStatus) {
			combinedStatus=2;
		}

		// Releases the inventory read lock as in the single-result helper, so every check leaves
		// the lock free when it returns.
		IIPMReadServices readServices = IPM.INSTANCE.getReadServices();
		try {
			if (readServices.isLocked()) {
				readServices.release();
			}
		}
		catch (Throwable t) {
			t.printStackTrace();
		}

    	StatusCheck sc = new StatusCheck(combinedStatus,buff.toString());
		return sc;
	}


/**
 * Checks if any files and executables have conflicting active files or in-use executable 
 * @return StatusCheck object 
 */
  public synchronized StatusCheck checkActiveFilesAndExecutables()
  {
    // Every check silences console output first and restores it in the finally block, so output
    // comes back even when the check throws. The methods are synchronized, so checks on the same
    // target never interleave their toggling.
    try {
        OPatchUtils.disableConsoleOutput();
        
        OPatchPatch[] patches = context.getPrereqPatches();
        List patchObjects = OPatchPatchUtil.convertPatches(patches);
        return prereqResultArrayListToInt(PQSession.checkActiveFilesAndExecutablesAndPrint(context.getOracleHome(), patchObjects));
     
    }catch(Exception e) {
      // Any exception from this check is turned into status 2 carrying the message, instead of
      // reaching the caller.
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
		// This check has no catch block, so its exceptions reach the caller after console output
		// is restored.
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
                
                // This check and checkPatchShipHome are not given the Oracle home.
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
		// Sets the global session type to "prereq" before running the conflict check. The value
		// stays set after the method returns.
		try {
                OPatchUtils.disableConsoleOutput();
                
                OPatchEnv.setSessionType("prereq");
                
                OPatchPatch[] patches = context.getPrereqPatches();
                List patchObjects = OPatchPatchUtil.convertPatches(patches);
                return prereqResultToInt(PQSession.checkConflictAgainstOHWithDetailAndPrint(context.getOracleHome(), patchObjects));
        } catch(Exception e) {
            // Unlike the other checks that catch exceptions, this one logs the stack trace before
            // reporting status 2.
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
                
                // Passes the inventory pointer location from the context rather than the Oracle
                // home.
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
      if(beaHomePath != null && !beaHomePath.equals("")){
          File f = null;
          try{
              f = new File(beaHomePath);
          } catch(NullPointerException e) {
              OPatchException oe = new OPatchException("Argument for BEA Home is null");
              oe.setStackTrace(e.getStackTrace());
              throw oe;
          }
          // The path must be absolute, an existing directory, and readable, all three.
          if(!(f.isAbsolute() && f.isDirectory() && f.canRead())) {
              throw new OPatchException("Invalid argument beaHomePath. Possible causes are: " +
                                                "beaHomePath is not an absolute path, " +
                                                "beaHomePath is not a path to a directory, "+
                                                "beaHomePath is not readable. ");
          }
          // These settings go into global OPatchEnv state and remain there for later sessions.
          // They are set only when a non-empty path is given; an empty path leaves any earlier
          // values in place.
          OPatchEnv.setBeaHomePath(beaHomePath);
          OPatchEnv.setBeaHome(true);
      }
      try {
          OPatchUtils.disableConsoleOutput();
          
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
			
		// Only the patch list is needed here; the Oracle home is not passed.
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
		try {
            OPatchUtils.disableConsoleOutput();
            // Rollback SID results come back as a list, so they go through the combining helper.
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
           
           // Keeps the current prereq patches so they can be put back after the single-patch
           // check.
           OPatchPatch[] patches = getContext().getPrereqPatches();
           getContext().setPrereqPatchesToTest(new OPatchPatch[]{patch}, true);

           PrereqResult presult = PQSession.checkPatchingModelAndPrint(context.getOracleHome());

           // Puts back the saved patch list before converting the result, so later checks see the
           // original inputs.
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
      // Entry and exit are both logged; the exit line sits in the finally block, so it is logged
      // even when the check throws.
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
            
            // Sets the global session type to "prereq" before comparing against the Oracle home.
            // The value stays set afterwards.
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
        try {
           OPatchUtils.disableConsoleOutput();
           
           // Sets the global session type to "prereq" as the other conflict checks do; any
           // Throwable is reported as status 2.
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
}
