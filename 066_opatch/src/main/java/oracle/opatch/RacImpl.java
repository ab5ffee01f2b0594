/*
 * Detects whether the home being patched is part of a cluster and which nodes a patch must reach,
 * then copies files and runs commands on single remote nodes through the SRVM ClusterCmd API.
 * getInstance works through a chain of checks: the -local flag, the loaded inventory,
 * user-supplied nodes, a grid home, top-level components, clusterware state, the node lists, the
 * local node, the remote nodes and shared-filesystem detection. It settles on NO_RAC,
 * MULTIPLE_NODE or SHARED_MULTIPLE_NODE with a diagnostic code and caches the choice in the static
 * racType field and in OPatchEnv. shouldPropagate and shouldRemoteRun turn that type into yes/no
 * decisions. The srvm methods are each gated by a Rules check and report failure as
 * RuntimeException.
 */
package oracle.opatch;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Vector;

import oracle.opatch.ipm.IIPMReadServices;
import oracle.opatch.ipm.InstalledComponent;
import oracle.opatch.opatchlogger.OLogger;
import oracle.opatch.opatchprereq.PrereqAPI;
import oracle.opatch.opatchprereq.PrereqResult;
import oracle.ops.mgmt.cluster.Cluster;
import oracle.ops.mgmt.cluster.ClusterCmd;

public class RacImpl extends Rac
{

  /**
   * Cached detection result shared by every instance; null means detection has not run yet.
   * getInstance reloads it from OPatchEnv on entry, so the OPatchEnv copy decides whether a cached
   * value is reused.
   */
  private static Rac.RacType racType = null;

  /**
   * Set once by the static initializer, but getClusterNodes turns it off when the simulated node
   * file is missing or unreadable. getInstance calls getClusterNodes before getLocalNode and
   * getRemoteNodes, so those two see the updated flag.
   */
  static boolean racSim;
  /**
   * Resolved against the home location; each line of the file becomes one node, and the first line
   * is taken as the local node.
   */
  private static final String racFile = "nodes.lst";

  static
  {
    racSim = false;
    // Read as a JVM system property and compared case-insensitively, so "TRUE" or "True" also
    // turns simulation on; absence or any other value leaves it off.
    String racSimEnvVar = System.getProperty("OPATCH_RAC_SIMULATION");
    // RAC simulation mode, the node list is read from a file in the Oracle Home
    if (racSimEnvVar != null && racSimEnvVar.equalsIgnoreCase("true"))
    {
      System.out.println("OPARCH_RAC_SIMULATION set to " + racSimEnvVar);
      racSim = true;
    }
    
  } 

  public RacImpl()
  {

  }

  /** 
   * Return the status of RAC object in a string.
   * 
   * @param readService
   * @return 
   */
  @Override
  public String toString(IIPMReadServices readService)
  {
    // Detail is reported only once racType has been cached; otherwise a fixed "not initialized"
    // text is returned without running detection.
    StringBuffer buff = new StringBuffer("[Rac: ");
    if(racType != null)
    {
      buff.append(racType);

      // should-propagate info
      boolean shouldProp = shouldPropagate(racType);
      buff.append(", should propagate file= " );
      buff.append(shouldProp);

      // get detailed version of the racType
      RacType racType = getInstance(readService);
      
      // retrieve RAC info from RAC object
      String racTypeDetail = racType.getDetail();
      String localNode = racType.getLocalNode();
      String[] remoteNodes = racType.getRemoteNodes();
      String racDiagMsg = racType.getRacDiagMessage();

      buff.append(", local node=\"");
      buff.append(localNode);

      buff.append("\", remote nodes=\"");
      // Each remote node is wrapped in quotes and followed by a space, so nodes n1 and n2 produce
      // "n1" "n2" inside the outer quotes.
      for(int i=0; i < remoteNodes.length; i++)
      {
        buff.append("\"");
        buff.append(remoteNodes[i]);
        buff.append("\" ");
      }

      buff.append(", racTypeDetail=\"");
      buff.append(racTypeDetail);
      buff.append("\", racDiagMsg=\"");
      buff.append(racDiagMsg);
      
      buff.append(" ]");
    }
    else
    {
      buff.append("Rac has not been initialized]");
    }
    return buff.toString();
  }

  /**
   * Only MULTIPLE_NODE without -local yields true; SHARED_MULTIPLE_NODE and NO_RAC yield false. A
   * null type is logged and rejected with NullPointerException rather than being treated as
   * NO_RAC.
   */
  public boolean shouldPropagate(RacType racType)
    throws NullPointerException
  {
    StringBuffer buff = new StringBuffer("Rac::shouldPropagate()");
    OLogger.debug(buff);

    if(racType == null)
    {
      buff = new StringBuffer(" racType is NULL");
      OLogger.debug(buff);
      throw new NullPointerException("Rac::shouldPropagateChange() gets null argument racType");
    }

    if(racType == RacType.MULTIPLE_NODE)
    {
      // no propagation for a local apply
      if(OPatchEnv.isLocal())
        return false;

      return true;
    }
    else
    {
      return false;
    }
  }


  /**
   * Differs from shouldPropagate only in also answering true for SHARED_MULTIPLE_NODE; -local
   * still forces false and null is still rejected with NullPointerException.
   */
  public boolean shouldRemoteRun(RacType racType)
    throws NullPointerException
  {
    StringBuffer buff = new StringBuffer("Rac::shouldPropagate()");
    OLogger.debug(buff);

    if(racType == null)
    {
      buff = new StringBuffer(" racType is NULL");
      OLogger.debug(buff);
      throw new NullPointerException("Rac::shouldPropagateChange() gets null argument racType");
    }

    if( racType == RacType.MULTIPLE_NODE || racType == RacType.SHARED_MULTIPLE_NODE)
    {
      // no remote run for a local apply
      if(OPatchEnv.isLocal())
        return false;

      return true;
    }
    else
    {
      return false;
    }
  }

  // holder for the lazily created, shared ClusterCmd instance
  private static class ClusterCmdHolder
  {
    /**
     * Initialization-on-demand holder: the JVM creates the ClusterCmd only when getClusterCmd
     * first touches this class. Class initialization runs once even with concurrent callers, so
     * every srvm method shares this single instance.
     */
    static final ClusterCmd clusterCmd = new ClusterCmd();
  }

  private static ClusterCmd getClusterCmd()
  {
    return ClusterCmdHolder.clusterCmd;
  }

  /**
   * The OUIWrite rule is read here and passed down; when it is false, srvmCopyDirectoryRecursive
   * logs a REPORT line and returns without copying or failing.
   */
  public void srvmCopyOneoffsRecursive(String node, String src)
    throws RuntimeException
  {
    boolean cont = Rules.OUIWrite_continue();

    try
    {
      StringBuffer ts = new StringBuffer("Start srvm-copying all one-offs from ");
      ts.append(src);
      ts.append(" to node ");
      ts.append(node);
      ts.append(" at ");
      // The time string is fetched through OPatchACL.invokeOLogger, which can throw
      // IllegalAccessException; that is handled by the second catch below.
      ts.append(OPatchACL.invokeOLogger(new RacImpl(), "getCurrentTimeString", null).toString());

      srvmCopyDirectoryRecursive(node, src, cont);

      ts = new StringBuffer("Finish srvm-copying all one-offs from ");
      ts.append(src);
      ts.append(" to node ");
      ts.append(node);
      ts.append(" at ");
      ts.append(OPatchACL.invokeOLogger(new RacImpl(), "getCurrentTimeString", null).toString());
    }
    catch (RuntimeException e)
    {
      // RuntimeExceptions from the directory copy pass through unchanged so the SRVM cause and
      // message reach the caller intact.
      throw e;
    }
    catch (IllegalAccessException e)
    {
      // The checked exception is rewrapped with its message and stack trace copied over rather
      // than set as cause, so the caller sees the original frames.
      RuntimeException rte = new RuntimeException(e.getMessage());
      rte.setStackTrace(e.getStackTrace());
      throw rte;
    }
  }

  /**
   * Same flow as srvmCopyOneoffsRecursive: the OUIWrite rule gates a recursive directory copy to
   * the same path on the node, and checked exceptions are rewrapped as RuntimeException.
   */
  public void srvmCopySavedPatchInPatchStorage(String node, String src)
    throws RuntimeException
  {
    boolean cont = Rules.OUIWrite_continue();

    try
    {
      StringBuffer ts = new StringBuffer("Start srvm-copying all saved patch from ");
      ts.append(src);
      ts.append(" to node ");
      ts.append(node);
      ts.append(" at ");
      ts.append(OPatchACL.invokeOLogger(new RacImpl(), "getCurrentTimeString", null).toString());
      srvmCopyDirectoryRecursive(node, src, cont);
      ts = new StringBuffer("Finish srvm-copying all saved patch from ");
      ts.append(src);
      ts.append(" to node ");
      ts.append(node);
      ts.append(" at ");
      ts.append(OPatchACL.invokeOLogger(new RacImpl(), "getCurrentTimeString", null).toString());
    }
    catch (RuntimeException e)
    {
      throw e;
    }
    catch (IllegalAccessException e)
    {
      RuntimeException rte = new RuntimeException(e.getMessage());
      rte.setStackTrace(e.getStackTrace());
      throw rte;
    }
  }

  /** copy a directory with its content to the same path on a remote node
   *
   * @param node name of the remote node
   * @param src full path of the directory to be copied
   * @param cont whether it is appropriate to continue to copy
   * @throws RuntimeException 
   */
  public void srvmCopyDirectoryRecursive(String node, String src, boolean cont)
    throws RuntimeException
  {
    StringBuffer buff = new StringBuffer("Rac::srvmCopyDirectoryRecursive()");
    OLogger.debug(buff);

    // The shared ClusterCmd instance is used, and the single node is wrapped in an array because
    // copyDirContentsToNodes takes a list of nodes.
    ClusterCmd clusterCmd = getClusterCmd();
    boolean ok = true;
    String [] nodeList = new String[] {node};

    // A false rule returns quietly after a debug REPORT line, so the caller cannot tell a skipped
    // copy from a completed one except through the log.
    if (!cont )
    {
      buff = new StringBuffer("REPORT: Rac::srvmCopyDirectoryRecursive() skips copy recursively the dir. ");
      buff.append(src);
      buff.append(" to node ");
      buff.append(node);
      OLogger.debug(buff);
      return;
    }

    // Create the top directory on the remote node if it is missing
    try
    {
      // The target directory is created only when dirExists reports it missing; an existing
      // directory leaves ok true and the copy proceeds into it.
      boolean exist = clusterCmd.dirExists(node, src);
      if (!exist)
      {
        buff = new StringBuffer("Rac::srvmCopyDirectoryRecursive(): mkdirs ");
        buff.append(src);
        buff.append(" on node \"");
        buff.append(node);
        buff.append("\"");
        OLogger.debug(buff);

        ok = clusterCmd.createDirInNode(node, src);
      }
    }
    catch (Exception e)
    {
      buff = new StringBuffer( e.getMessage() );
      buff.append("\n");
      buff.append(" (Exception thrown from SRVM) during SRVM createDirInNode()");
      // Any exception from either SRVM call is wrapped with the SRVM message and kept as cause.
      throw new RuntimeException(buff.toString(),e);
    }

    // A false return from createDirInNode without an exception is also fatal, so the copy is never
    // attempted into a directory that could not be made.
    if (ok == false)
    {
      buff = new StringBuffer("Rac::srvmCopyDirectoryRecursive() failed to create ");
      buff.append(src);
      buff.append(" on node \"");
      buff.append(node);
      buff.append("\"");
      OLogger.debug(buff);

      throw new RuntimeException(buff.toString());
    }


    // Do the recursive copy
    try
    {
      buff = new StringBuffer("Rac::srvmCopyDirectoryRecursive() copy directory recursively from \"");
      buff.append(src);
      buff.append("\" to node \"" );
      buff.append(node);
      buff.append("\"");
      OLogger.debug(buff);

      // The source path doubles as the destination, so the directory lands at the identical
      // absolute path on the remote node.
      ok = clusterCmd.copyDirContentsToNodes(nodeList, src);
    }
    catch (Exception e)
    {
      buff = new StringBuffer("Rac::srvmCopyDirectoryRecursive() fails to copy ");
      buff.append(src);
      buff.append(" to node \"");
      buff.append(node);
      buff.append("\" with destination = \"");
      buff.append(src);
      buff.append("\"");
      buff.append(" (Exception thrown from SRVM)");
      throw new RuntimeException(buff.toString(), e);
    }

    // SRVM can report failure by returning false instead of throwing; this turns that into a
    // RuntimeException whose text marks that no SRVM exception occurred.
    if (ok == false)
    {
      buff = new StringBuffer("Rac::srvmCopyDirectoryRecursive() fails to copy ");
      buff.append(src);
      buff.append(" from node ");
      buff.append(node);
      buff.append(" to ");
      buff.append(src);
      buff.append(" (no exception thrown from SRVM)");
      throw new RuntimeException(buff.toString());
    }
  }

  /** copy the Patch file from Oracle Home to remote node 
   *
   * @param node name of the remote node
   * @param src full path name of the file to be copied
   * @throws RuntimeException 
   */
  public void srvmCopyPatchFile(String node, String src)
    throws RuntimeException
  {
    // Unlike the directory copies, single-file copies are gated by the SystemWrite rule instead of
    // the OUIWrite rule.
    final String methodName = "Rac::srvmCopyPatchFile()";

    StringBuffer buff = new StringBuffer(methodName);
    OLogger.debug(buff);

    ClusterCmd clusterCmd = getClusterCmd();
    boolean ok = true;
    boolean cont = Rules.SystemWrite_continue();

    try
    {
      if ( cont )
      {
        buff = new StringBuffer("Rac::srvmCopyPatchFile(): copy file ");
        buff.append(src);
        buff.append(" to node \"");
        buff.append(node);
        buff.append("\"");
        OLogger.debug(buff);
        StringBuffer ts = new StringBuffer("Start srvm-copying file ");
        ts.append(src);
        ts.append(" to node ");
        ts.append(node);
        ts.append(" at ");
        ts.append(OPatchACL.invokeOLogger(new RacImpl(), "getCurrentTimeString", null).toString());
        // Source and destination are the same path, so the file keeps its absolute location on the
        // remote node.
        ok = clusterCmd.copyFileToNode(src, node, src);
        ts = new StringBuffer("Finish srvm-copying file ");
        ts.append(src);
        ts.append(" to node ");
        ts.append(node);
        ts.append(" at ");
        ts.append(OPatchACL.invokeOLogger(new RacImpl(), "getCurrentTimeString", null).toString());
      }
      else
      { 
        buff = new StringBuffer("REPORT: ");
        buff.append( methodName );
        buff.append(" skips copying file ");
        buff.append(src);
        buff.append(" to node \"");
        buff.append(node);
        buff.append("\"");
        OLogger.debug(buff);
      }
    }
    catch (Exception e)
    {
      // Every exception in the block, including one from the time-string lookup, is wrapped with
      // this message and kept as cause.
      buff = new StringBuffer( methodName );
      buff.append(" fails to copy ");
      buff.append(src);
      buff.append(" to node ");
      buff.append(node);
      buff.append("\"");
      buff.append(" (Exception thrown from SRVM)");
      OLogger.debug(buff);
      throw new RuntimeException(buff.toString(), e);
    }

    // ok stays true when the rule skipped the copy, so only a false return from copyFileToNode
    // reaches this failure.
    if (ok == false)
    {
      buff = new StringBuffer( methodName );
      buff.append(" fails to copy ");
      buff.append(src);
      buff.append(" to node ");
      buff.append(node);
      buff.append("\"");
      buff.append(" (no exception thrown from SRVM)");
      OLogger.debug(buff);
      throw new RuntimeException(buff.toString());
    }
  }

  /** copy the Patch file from Oracle Home to remote node with a destination name
   *
   * @param node name of the remote node
   * @param src full path name of the file to be copied
   * @param dst full path name of the file on the remote node
   * @throws RuntimeException 
   */
  public void srvmCopyPatchFile(String node, String src, String dst)
    throws RuntimeException
  {
    // Same gating and error handling as the two-argument overload, but the file is written to dst
    // on the remote node instead of to its source path.
    final String methodName = "Rac::srvmCopyPatchFile()";

    StringBuffer buff = new StringBuffer(methodName);
    OLogger.debug(buff);

    ClusterCmd clusterCmd = getClusterCmd();
    boolean ok = true;
    boolean cont = Rules.SystemWrite_continue();

    try
    {
      if ( cont )
      {
        buff = new StringBuffer("Rac::srvmCopyPatchFile(): copy file ");
        buff.append(src);
        buff.append(" to node \"");
        buff.append(node);
        buff.append("\"");
        buff.append(" from ");
        buff.append(src);
        buff.append(" to ");
        buff.append(dst);

        OLogger.debug(buff);
        StringBuffer ts = new StringBuffer("Start srvm-copying file ");
        ts.append(src);
        ts.append(" to node ");
        ts.append(node);
        ts.append(" as ");
        ts.append(dst);
        ts.append(" at ");
        ts.append(OPatchACL.invokeOLogger(new RacImpl(), "getCurrentTimeString", null).toString());
        // The destination path can differ from the source here, for example copying a local
        // staging file to a fixed location on the node.
        ok = clusterCmd.copyFileToNode(src, node, dst);
        ts = new StringBuffer("Finish srvm-copying file ");
        ts.append(src);
        ts.append(" to node ");
        ts.append(node);
        ts.append(" as ");
        ts.append(dst);
        ts.append(" at ");
        ts.append(OPatchACL.invokeOLogger(new RacImpl(), "getCurrentTimeString", null).toString());
      }
      else
      { 
        buff = new StringBuffer("REPORT: ");
        buff.append( methodName );
        buff.append(" skips copying file ");
        buff.append(src);
        buff.append(" to node \"");
        buff.append(node);
        buff.append("\"");
        OLogger.debug(buff);
      }
    }
    catch (Exception e)
    {
      buff = new StringBuffer( methodName );
      buff.append(" fails to copy ");
      buff.append(src);
      buff.append(" to node ");
      buff.append(node);
      buff.append("\"");
      buff.append(" (Exception thrown from SRVM)");
      OLogger.debug(buff);
      throw new RuntimeException(buff.toString(), e);
    }

    if (ok == false)
    {
      buff = new StringBuffer( methodName );
      buff.append(" fails to copy ");
      buff.append(src);
      buff.append(" to node ");
      buff.append(node);
      buff.append("\"");
      buff.append(" (no exception thrown from SRVM)");
      OLogger.debug(buff);
      throw new RuntimeException(buff.toString());
    }
  }


  /** run the remote command on the requested node.
   *
   * @param node name of the remote node
   * @param remoteCmd command to be run on the node
   * @throws RuntimeException 
   */
  @Override
  public void srvmRunRemoteCommand(String node, String remoteCmd)
    throws RuntimeException 
  {
    StringBuffer buff = new StringBuffer("Rac::srvmRunRemoteCommand(): invoke \"");
    buff.append(remoteCmd);
    buff.append("\" on node \"");
    buff.append(node);
    buff.append("\"");
    OLogger.debug(buff);

    ClusterCmd clusterCmd = getClusterCmd();
    boolean ok = true;
    
    // decide if we should run the remote command.
    boolean cont = Rules.SystemWrite_continue();

    // Empty argument and environment arrays mean the whole command string is passed as is, with no
    // separate arguments or extra environment entries.
    String [] args = new String[0];
    String [] env = new String[0];
    String [] nodeList = new String[] { node };
    
    try
    {
      if ( cont )
      {
        StringBuffer ts = new StringBuffer("Start Cluster command ");
        ts.append(remoteCmd);
        ts.append(" on node ");
        ts.append(node);
        ts.append(" at ");
        ts.append(OPatchACL.invokeOLogger(new RacImpl(), "getCurrentTimeString", null).toString());
        // Unlike the copy methods, start and finish times of a remote command are written to the
        // log file.
        OLogger.printlnOnLog(ts.toString());
        ok = clusterCmd.runCmd(remoteCmd, args, env, nodeList );
        ts = new StringBuffer("Finish Cluster command ");
        ts.append(remoteCmd);
        ts.append(" on node ");
        ts.append(node);
        ts.append(" at ");
        ts.append(OPatchACL.invokeOLogger(new RacImpl(), "getCurrentTimeString", null).toString());
        OLogger.printlnOnLog(ts.toString());
      }
      else
      {
        buff = new StringBuffer("REPORT: Rac::srvmRunRemoteCommand() skips invoking remote command");
        OLogger.debug(buff);
      }
    }
    catch( Exception e)
    {
      // The message embeds the command, the node and the SRVM exception text, and the exception is
      // kept as cause.
      buff = new StringBuffer("Invocation of command \""+ remoteCmd +"\"" );
      buff.append("on node \"" + node + "\", failed:" );
      buff.append(e.getMessage());
      OLogger.debug(buff);
      throw new RuntimeException(buff.toString(), e);
    }

    // buff still holds the opening invocation text here, so a false return yields, for example,
    // Rac::srvmRunRemoteCommand(): invoke "cmd" on node "n1", failed (no Exception thrown from
    // SRVM). When the rule skipped the command, ok stays true and nothing is thrown.
    if(!ok)
    {
      buff.append(", failed (no Exception thrown from SRVM)");
      throw new RuntimeException(buff.toString());
    }
    
  }

  public Rac.RacType getInstance(IIPMReadServices readServices, boolean recalc)
  {
    // Both caches are cleared, because getInstance reloads racType from OPatchEnv on entry and
    // would otherwise bring back the old value and skip detection.
    if(recalc)
    {
      racType = null;
      OPatchEnv.setRacType(null);
    }

    return getInstance(readServices);
  }

  /**
   * Detects the RAC setup of the Oracle Home and returns the matching RacType.
   */
  @Override
  public Rac.RacType getInstance(IIPMReadServices readServices)
  {
    // Every exit that yields a type sets it on a RacType constant. The value is shared, so
    // setRacDiagCode, setLocalNode and setRemoteNodes change what every holder of that constant
    // sees.
    StringBuffer buff = new StringBuffer("Rac::getInstance()");
    OLogger.debug(buff);

    // Re-initialize Rac type
    racType = OPatchEnv.getRacType();

    // -local and a missing inventory are checked on each call, ahead of the cached value, so
    // either one overrides a type cached earlier.
    boolean isLocal = OPatchEnv.isLocal();

    // the user requests not to run in RAC mode
    if(isLocal)
    {
      buff.append(", -local specified, do not detect RAC, assume it is a single system.");
      OLogger.debug(buff);
      // -local skips every cluster probe, including the inventory check, and records
      // LOCAL_FLAG_REQUESTED as the reason.
      racType = RacType.NO_RAC;
      racType.setRacDiagCode(RacDiagCode.LOCAL_FLAG_REQUESTED);
      OPatchEnv.setRacType(racType);
      return racType;
    }

    // Without a loaded inventory nothing can be detected, so NO_RAC is returned and cached even
    // when an earlier call found a cluster.
    if( !readServices.isInventoryLoaded() )
    {
      buff = new StringBuffer(" Inventory is NULL, set racType to NO_RAC");
      OLogger.debug(buff);
      racType = RacType.NO_RAC;
      racType.setRacDiagCode(RacDiagCode.NON_CLUSTER_ORACLE_HOME);
      OPatchEnv.setRacType(racType);
      return racType;
    }
    else if( racType == null)
    {
      // Detection runs only when no type is cached; otherwise control skips to the end and the
      // cached value is returned.
      buff = new StringBuffer(" initializing racType");
      OLogger.debug(buff);

      String[] clusterNodes = new String[0];
      String localNode = "";
      String[] remoteNodes = new String[0];

      // Kept as the text "true" or "false" so the CRS branch can record its shared-path result,
      // which is parsed back with Boolean.valueOf further down.
      String sharedness = "false";

      // set default value as a empty string
      String oracleHomePath = "";
      oracleHomePath = readServices.getLocation();

      // In the desired home, detection uses user-supplied nodes or grid infrastructure; for any
      // other home, only the inventory node list or the simulation file is consulted.
      if (readServices.isDesiredHome())
      {
        String curWorkDir = System.getProperty("OPatch.RUNNING_DIR");
        if (curWorkDir == null || curWorkDir.equals("")) {
           curWorkDir = oracleHomePath + File.separator + "OPatch";
        }

        String[] supplied_nodes = OPatchEnv.getUserSuppliedNodes();
        if (OPatchEnv.isUserSuppliedNodes())
        {
          // invoke the prerequiste api and throw an exception if check failed
          PrereqResult resObj =
              PrereqAPI.checkSuppliedNodesApplicable(oracleHomePath);
          // A failed prerequisite sets error code 17 and throws PrereqFailedException, so
          // detection is aborted and no type is cached.
          if (resObj.getResult()== PrereqResult.ExecuteStatus.FAILED)
          {
              buff = new StringBuffer("Prerequisite check \"CheckSuppliedNodesApplicable\" failed.");
              buff.append(resObj.toString());
              OLogger.println(buff.toString());
              OPatchStateManagerFactory.getInstance().setErrorCode(17);
              throw new PrereqFailedException("Prerequisite check \"CheckSuppliedNodesApplicable\" failed.");
          }
          boolean cfs = false;
          // An explicit -cfs decides sharedness directly; otherwise isCFS is asked with a blank
          // local node name because no local node is known on this path.
          if (!OPatchEnv.isUserSuppliedCFS()) {
             cfs = isCFS(oracleHomePath, supplied_nodes, "");
          }
          else {
             cfs = true;
          }
          if (cfs){
             // cfs detected
             buff = new StringBuffer(" CFS detected, set racType to SHARED_MULTIPLE_NODE");
             OLogger.debug(buff);
             racType = RacType.SHARED_MULTIPLE_NODE;
             racType.setRacDiagCode(RacDiagCode.SHARED_ORACLE_HOME);
             // On this path the local node stays blank and the supplied list is stored unfiltered,
             // so it may include the local node.
             racType.setLocalNode("");
             racType.setRemoteNodes(supplied_nodes);
          }
          else {
             buff = new StringBuffer(" Certify this  racType as MULTIPLE_NODES");
             OLogger.debug(buff);
             racType = RacType.MULTIPLE_NODE;
             racType.setRacDiagCode(RacDiagCode.CAN_PROPAGATE_ORACLE_HOME);
             racType.setLocalNode("");
             racType.setRemoteNodes(supplied_nodes);
             dumpList(supplied_nodes, "Certified RAC, nodes to be patched (excluding local node) are:" );
          }
          OPatchEnv.setRacType(racType);
          return racType;
        }

        // only use GI to detect RAC
        if(readServices.isInventoryLoaded())
        {
          // The grid home location comes from the inventory; a null or empty value means no grid
          // setup and therefore NO_RAC.
          String crsHome = readServices.findCRSHomeLocation();
          if(crsHome == null || crsHome.equals(""))
          {
            buff = new StringBuffer(" No GI setup detected. There must be no RAC installation");
            OLogger.debug(buff);

            racType = RacType.NO_RAC;
            racType.setRacDiagCode(RacDiagCode.NON_CLUSTER_ORACLE_HOME);

            return racType;

          }

          // at least a GI setup exist
          buff = new StringBuffer("Crs Home is \"" + crsHome + "\"");
          OLogger.debug(buff);

          // check if this is a database or grid home
          InstalledComponent[] topComps = readServices.getTopLevelInstalledComponents();
          boolean racFound = false;

          // The home counts as a candidate only if some top-level component ID is exactly
          // oracle.server or oracle.crs; the loop stops at the first match.
          for(int i = 0; i < topComps.length; i++)
          {
            buff = new StringBuffer("comp name: ");
            buff.append(topComps[i].getID());
            OLogger.debug(buff);
            if( topComps[i].getID().equals("oracle.server") || topComps[i].getID().equals("oracle.crs") )
            {
              racFound = true;
              break;
            }
          }

          if( !racFound )
          {
            buff = new StringBuffer("Oracle Home is neither database home nor grid home.");
            OLogger.debug(buff);
            racType = RacType.NO_RAC;
            racType.setRacDiagCode(RacDiagCode.NON_CLUSTER_ORACLE_HOME);
            OPatchEnv.setRacType(racType);
            return racType;
          }
        }

        try
        {

          boolean isStackRunning = false;

          // Clusterware is queried for the grid home and type; type NONE ends detection with
          // NO_RAC before the stack state is checked.
          Crs crs = new CrsImpl().getInstance(oracleHomePath);

          String gridHome = crs.getGridHome();
          Crs.CrsType type = crs.getCrsType();

          if(type == Crs.CrsType.NONE)
          {
            buff = new StringBuffer("No clusterware information detected. ");
            OLogger.debug(buff);

            racType = RacType.NO_RAC;
            racType.setRacDiagCode(RacDiagCode.NON_CLUSTER_ORACLE_HOME);
            OPatchEnv.setRacType(racType);

            return racType;
          }

          isStackRunning = crs.isStackRunning();

          // Only the CRS type gathers nodes. Any other non-NONE type leaves clusterNodes empty,
          // which the node-count check further down turns into NO_RAC.
          if(type == Crs.CrsType.CRS)
          {
            if(!isStackRunning)
            {
              buff = new StringBuffer(" Clusterware stack is down. Can't detect nodes information. ");
              OLogger.debug(buff);

              racType = RacType.NO_RAC;
              // The crsctl path gets .exe on Windows; the start-command prompt is attached only
              // when that binary exists in the grid home.
              String crsCtlCmd = gridHome + File.separator + StringResource.CRSCTL_COMMAND;
              if (OPatchEnv.isWindows())
                crsCtlCmd += ".exe";

              // tell the user how to start the stack when crsctl is available
              if(new File(crsCtlCmd).exists())
              {
                String startCmd = gridHome + File.separator + StringResource.START_CLUSTER_COMMAND;
                racType.setCrsDownPrompt(startCmd);
              }

              OPatchEnv.setRacType(racType);

              return racType;
            }

            // get cluster nodes only while the CRS stack is running
            OPatchSessionHelper.loadCRSRelatedLibFiles(oracleHomePath);
            clusterNodes = crs.getClusterNodeList(oracleHomePath);

            if(clusterNodes != null && clusterNodes.length > 0 )
            {
              // The first cluster node serves as the local node name for this early shared-path
              // check; its result is OR-ed with a later check.
              sharedness = String.valueOf(isCFS(oracleHomePath, clusterNodes, clusterNodes[0]));
            }
          }

        }
        catch( Throwable e)
        {
          // log only and continue with whatever nodes were detected
          OLogger.printlnOnLog("Exception happens in lsnodes command : \n"+e.getMessage());
        }

      }
      else
      {
        // For a home other than the desired one, nodes come from the inventory or, in simulation
        // mode, from the nodes file.
        clusterNodes = getClusterNodes(readServices);
      }


      // Fewer than two nodes cannot form a multi-node install. A one-element list is tagged
      // NODE_LIST_ONE_ELEMENT, while null or empty is tagged NON_CLUSTER_ORACLE_HOME.
      if(clusterNodes == null || clusterNodes.length == 0 || clusterNodes.length == 1)
      {
        buff = new StringBuffer(" User did not use -no_inventory, so why clusterNodes are empty?");
        OLogger.debug(buff);

        if(clusterNodes != null && clusterNodes.length != 0) {
          buff = new StringBuffer(" clusterNodes has only one node, set racType to NO_RAC");
          OLogger.debug(buff);
          racType = RacType.NO_RAC;
          racType.setRacDiagCode(RacDiagCode.NODE_LIST_ONE_ELEMENT);
        }
        else {
          buff = new StringBuffer(" clusterNodes is null or empty, set racType to NO_RAC");
          OLogger.debug(buff);
          racType = RacType.NO_RAC;
          racType.setRacDiagCode(RacDiagCode.NON_CLUSTER_ORACLE_HOME);
        }
        OPatchEnv.setRacType(racType);
        return racType;
      }

      localNode = getLocalNode(readServices, clusterNodes);

      buff = new StringBuffer("Rac::getInstance(): local node is \"");
      buff.append(localNode);
      buff.append("\"");
      OLogger.debug(buff);

      // A blank local node, for example when getLocalNode had no node to fall back on, gives
      // NO_RAC with NODE_LIST_DETECTED_PATCH_LOCAL.
      if (localNode == null || localNode.equals("") )
      {

        buff = new StringBuffer(" User didn't run with -no_inventory, why is localNode null or blank?");
        OLogger.debug(buff);

        buff = new StringBuffer(" Can not get localNode, set racType to NO_RAC");
        OLogger.debug(buff);

        racType = RacType.NO_RAC;
        racType.setRacDiagCode(RacDiagCode.NODE_LIST_DETECTED_PATCH_LOCAL);
        OPatchEnv.setRacType(racType);
        return racType;
      }

      // User can supply remote nodes, otherwise the cluster nodes are used
      remoteNodes = getRemoteNodes(clusterNodes, localNode);

      // An empty remote list, for instance from an empty -remote_nodes, also gives NO_RAC.
      if(remoteNodes == null || remoteNodes.length == 0 )
      {
        buff = new StringBuffer(" User didn't run with -no_inventory, why are remote nodes empty?");
        OLogger.debug(buff);
        if(remoteNodes == null || remoteNodes.length == 0 )
        {

          if(remoteNodes == null) {
            buff = new StringBuffer(" remoteNodes is null, set racType to NO_RAC");
          }
          else {
            buff = new StringBuffer(" remoteNodes is empty, set racType to NO_RAC");
          }
          OLogger.debug(buff);
          racType = RacType.NO_RAC;
          racType.setRacDiagCode(RacDiagCode.NON_CLUSTER_ORACLE_HOME);
          OPatchEnv.setRacType(racType);
          return racType;
        }
      }

      // With -cfs the user list is accepted as given: no subset check and no removal of the local
      // node, and the home is treated as shared.
      if (OPatchEnv.isUserSuppliedCFS())
      {
        // user supplied -cfs on cmdline

        buff = new StringBuffer(" User used -no_inventory and -remote_nodes and -cfs.  " );
        buff.append("OPatch will certify this racType as SHARED_MULTIPLE_NODE");
        buff.append(" using supplied node list, hopefully the list contains no localNode.");
        OLogger.debug(buff);

        racType = RacType.SHARED_MULTIPLE_NODE;
        racType.setRacDiagCode(RacDiagCode.SHARED_ORACLE_HOME);

        racType.setLocalNode(localNode);
        racType.setRemoteNodes(remoteNodes);
        dumpList(remoteNodes, "Certified RAC, nodes to be patched (taken from user with trust) are:");
        OPatchEnv.setRacType(racType);

        return racType;

      }

      // The remote list must be covered by the detected cluster nodes; otherwise both lists are
      // logged and the home is patched as NO_RAC.
      boolean isSubSet = RacProcessor.subset(clusterNodes, remoteNodes);
      if( !isSubSet )
      {
        buff = new StringBuffer(" remoteNodes is not a sub-set of clusterNodes, set racType to NO_RAC");
        OLogger.debug(buff);

        dumpList(clusterNodes, "Cluster Nodes:");
        dumpList(remoteNodes, "Remote Nodes:");
        racType = RacType.NO_RAC;
        racType.setRacDiagCode(RacDiagCode.NODE_LIST_DETECTED_PATCH_LOCAL);
        OPatchEnv.setRacType(racType);
        return racType;
      }

      // The local node goes into a one-element array for setSubtraction; a null or empty result
      // means no node other than the local one remains, giving NO_RAC.
      String[] tmpList = new String[1];
      tmpList[0] = localNode;

      String[] rNodesExcludingLocal = RacProcessor.setSubtraction(remoteNodes, tmpList);

      dumpList(rNodesExcludingLocal,"Remote nodes excluding local node:");

      if(rNodesExcludingLocal == null || rNodesExcludingLocal.length == 0)
      {
        buff = new StringBuffer(" cannot filter out local node from remote nodes, set racType to NO_RAC");
        OLogger.debug(buff);

        dumpList(remoteNodes, "Remote Nodes:");
        dumpList(tmpList, "Local Node:");
        racType = RacType.NO_RAC;
        racType.setRacDiagCode(RacDiagCode.NODE_LIST_DETECTED_PATCH_LOCAL);
        OPatchEnv.setRacType(racType);
        return racType;
      }

      boolean cfs = false;
      if (!OPatchEnv.isUserSuppliedCFS())
      {
        // Sharedness is true if the CRS branch already found a shared path or a fresh isCFS check
        // over the remote nodes confirms it.
        cfs = (Boolean.valueOf(sharedness) || isCFS(oracleHomePath, remoteNodes, localNode));
      }
      else
      {
        cfs = true;
      }

      if(cfs)
      {
        buff = new StringBuffer(" CFS detected, set racType to SHARED_MULTIPLE_NODE");
        OLogger.debug(buff);
        racType = RacType.SHARED_MULTIPLE_NODE;
        racType.setRacDiagCode(RacDiagCode.SHARED_ORACLE_HOME);
        racType.setLocalNode(localNode);
        // Shared homes keep the local node separately and store only the other nodes as remote.
        racType.setRemoteNodes(rNodesExcludingLocal);

        OPatchEnv.setRacType(racType);

        return racType;
      }
      else
      {
        buff = new StringBuffer(" Certify this  racType as MULTIPLE_NODES");
        OLogger.debug(buff);
        // Non-shared homes can have files propagated: the remote list excludes the local node, and
        // both lists are logged for the record.
        racType = RacType.MULTIPLE_NODE;
        racType.setRacDiagCode(RacDiagCode.CAN_PROPAGATE_ORACLE_HOME);
        racType.setLocalNode(localNode);

        racType.setRemoteNodes(rNodesExcludingLocal);

        dumpList(rNodesExcludingLocal, "Certified RAC, nodes to be patched (excluding local node) are:");
        dumpList(tmpList, "Certificed RAC, local node is:");
        OPatchEnv.setRacType(racType);
      }

    }

    // Reached both when a cached type was found and after the MULTIPLE_NODE branch, which, unlike
    // the other branches, does not return early.
    buff = new StringBuffer(" racType has been initialized, just return the cached object");
    OLogger.debug(buff);

    return racType;
  }

  /**
   * Nodes are quoted and concatenated with no separator, so n1 and n2 log as "n1""n2"; null and
   * empty lists get distinct messages.
   */
  private void dumpList(String [] nodes, String header)
  {
    StringBuffer buff = new StringBuffer(header);
    buff.append("\n");

    if(nodes == null) {
      buff.append("Null list, cannot print out content" );
    }
    else if( nodes.length == 0) {
      buff.append("Empty list, cannot print out content");
    }
    else {
      for(int i = 0 ; i < nodes.length; i++)
      {
        String node = nodes[i];
        buff.append("\"");
        buff.append(node);
        buff.append("\"");
      }
    }

    OLogger.debug(buff);
  }

  /** 
   * Use srvctl to retrieve all configured databases and the nodes
   * of their Oracle Homes; for RAC One the candidate servers are used.
   * 
   * @param oracleHomePath
   * @return map (not null but can be empty) of Oracle Home to node list.
   */
  private HashMap getHomeNodesMap(String oracleHomePath)
  {
    StringBuffer buff = new StringBuffer("Rac::getHomeNodesMap() ");
    OLogger.debug(buff);

    // Maps each database's home path to the node names found for it; the map is never null, only
    // possibly empty.
    HashMap<String, String[]> managedDBHomes = new HashMap();

    String configDB = oracleHomePath + File.separator + StringResource.CONFIG_COMMAND;
    String statusIns = oracleHomePath + File.separator + StringResource.DATABASE_STATUS_COMMAND;
    // When the configuration command fails, dbnames stays empty and an empty map is returned
    // without further commands.
    SystemCall.ExecReturn rt  = SystemCall.runtimeExec(configDB);
    String[] dbnames = new String[0];

    if (rt.isOK()){
      // One database name per output line; blank lines are skipped in the loop below.
      dbnames = rt.getNormalMessage().split("\n");
      buff = new StringBuffer(" Configured database name number is " + dbnames.length);
      OLogger.debug(buff);
    }

    for (int i = 0; i < dbnames.length; i++){
      if (dbnames[i] == null || dbnames[i].equals("")) {
        continue;
      }
      String[] nodes = new String[0];
      String cfgCmd  = oracleHomePath + File.separator + StringResource.DATABASE_CONFIG_COMMAND + " -d " + dbnames[i];
      rt = SystemCall.runtimeExec(cfgCmd);
      String oracleHome = "";
      boolean isRacOne = false;
      if (rt.isOK()) {
        String [] details = rt.getNormalMessage().split("\n");
        buff = new StringBuffer("Detail for srvctl config databse: \n");
        for (int j = 0; j < details.length; j++) {
          String line = details[j];
          buff.append(line + "\n");
          if (line.startsWith("Oracle home:")) {
            // "Oracle home:" is 12 characters, so substring(12).trim() keeps only the path;
            // likewise "Type:" is 5 and "Candidate servers:" is 18.
            oracleHome = line.substring(12).trim();
          } else if (line.startsWith("Type:") && line.substring(5).trim().equals("RACOneNode")) {
            isRacOne = true;
          }
          // Candidate servers are taken only after a Type line marked the database as RACOneNode;
          // a Candidate servers line appearing before Type is ignored.
          if (isRacOne) {
            if (line.startsWith("Candidate servers:")) {
              // Split on commas without trimming each item, so "n1,n2" gives n1 and n2, while "n1,
              // n2" keeps a leading space on the second name.
              nodes = line.substring(18).trim().split(",");
            }
          }
        }
        if (isRacOne) { //for RAC One install home
          buff.append("Nodes got for Rac One Home: \n");
          for (int j = 0; j < nodes.length; j++) {
            buff.append(nodes[j] + "\n");
          }
        }
        OLogger.debug(buff);
      }

      // For ordinary databases the status command is run, and the last space-separated word of
      // each output line is taken as a node, so a line ending in " node2" yields node2.
      if (!isRacOne) {
        String statusCmd = statusIns + " -d " + dbnames[i];
        rt = SystemCall.runtimeExec(statusCmd);
        if (rt.isOK()) {
          String lines[] = rt.getNormalMessage().split("\n");
          buff = new StringBuffer("Information for srvctl status databse: \n");
          nodes = new String[lines.length];
          for (int j = 0; j < lines.length; j++) {
            buff.append(lines[j] + "\n");
            String[] keywords = lines[j].trim().split(" ");
            nodes[j] = keywords[keywords.length - 1];
            buff.append("Node: " + nodes[j] + "\n");
          }
          OLogger.debug(buff);
        }
      }

      // Databases whose home line was not found are left out; two databases in the same home leave
      // only the later one's nodes, since put replaces the value.
      if (!oracleHome.equals("")) {
        managedDBHomes.put(oracleHome, nodes);
      }
    }
    return managedDBHomes;
  }

  /**
   * Method that returns a list cluster nodes defined in Oracle Inventory
   * @return String array of the cluster nodes, empty if none found
   */
  private String[] getClusterNodes(IIPMReadServices readServices)
  {
    StringBuffer buff = new StringBuffer("Rac::getClusterNodes()");
    OLogger.debug(buff);

    String[] clusterNodes = new String[0];

    // In simulation mode the nodes file in the home replaces the inventory list, provided it
    // exists and reads without error.
    if(racSim)
    {
      String oracleHomePath = readServices.getLocation();
      StringBuffer path = new StringBuffer(oracleHomePath);
      path.append(File.separator);
      path.append(racFile);

      File file = new File(path.toString());
      if (file.exists())
      {
        buff = new StringBuffer(" Opening file \"");
        buff.append(path.toString());
        buff.append("\" to get node list, assuming local node first.");
        OLogger.verbose(new Object(), buff);
        try
        {
          FileReader fr = new FileReader(file);
          BufferedReader br = new BufferedReader(fr);
          String entry = null;
          ArrayList simNodes = new ArrayList();
          // Every line, including a blank one, becomes a node entry in file order, and the first
          // line later serves as the local node.
          while ((entry = br.readLine()) != null)
          {
            simNodes.add(entry);
          }
          int size = simNodes.size();
          clusterNodes = new String[size];
          for (int i=0; i<size;i++)
          {
            clusterNodes[i] = (String) simNodes.get(i);
          }
          br.close();
          return clusterNodes;
        }
        catch(IOException e)
        {
          //if problems, fail back to real case
          racSim = false;
          buff = new StringBuffer(" Cannot parse the simulated node list.");
          OLogger.verbose(new Object(), buff);
        }
      }
      else
      {
        buff = new StringBuffer(" Running in RAC simulation node but file \"");
        buff.append(path.toString());
        buff.append("\" does not exist.  RAC simulation will be turned off.");
        OLogger.verbose(new Object(), buff);
        // no simulated node list, turn the simulation off
        racSim=false;
      }
    }

    buff = new StringBuffer(" calling IIPMReadServices::getNodeList()");
    OLogger.debug(buff);

    // The inventory node list is a raw Vector; a single non-String element discards the whole list
    // and returns an empty array.
    Vector vNodes = readServices.getNodeList();
    if(vNodes != null)
    {
      int size = vNodes.size();
      buff = new StringBuffer(" IIPMReadServices::getNodeList() returned ");
      buff.append(size);
      buff.append(" elements.");
      OLogger.debug(buff);

      // A null or empty Vector leaves the empty array, which getInstance treats as no cluster.
      if(size > 0)
      {
        clusterNodes = new String[size];
        for(int i=0; i<size; i++)
        {
          Object obj = vNodes.get(i);
          if( !(obj instanceof String) )
          {
            buff = new StringBuffer(" Error: Vector of nodes contains unknown object");
            OLogger.debug(buff);

            return new String[0];
          }
          else
          {
            // cast object to string
            String node = (String)obj;
            buff = new StringBuffer(" - retrieving node ");
            buff.append(node);
            OLogger.debug(buff);
            clusterNodes[i] = node;
          }
        }
      }
    }
    else
    {
      buff = new StringBuffer(" IIPMReadServices::getNodeList() returned NULL");
      OLogger.debug(buff);
    }

    buff = new StringBuffer("RAC::getClusterNodes() returned a list of ");
    buff.append(clusterNodes.length);
    buff.append(" elements.");
    OLogger.debug(buff);

    return clusterNodes;
  }

  /**
   * Reads the whole file in 1024-byte chunks, so a 2500-byte file takes reads of 1024, 1024 and
   * 452 bytes. A missing file and a read error both surface as RuntimeException with the cause
   * kept.
   */
  public String readPatchingLevel(String patchlevelFile) throws RuntimeException
  {
    String result = "";
    try
    {
      BufferedInputStream bis_Level = new BufferedInputStream(new FileInputStream(patchlevelFile));
      byte[] data = new byte[1024];
      int count;

      while ((count = bis_Level.read(data)) != -1)
      {
        result += new String(data, 0, count);
      }
      bis_Level.close();
      return result;
    }
    catch(FileNotFoundException e)
    {
      throw new RuntimeException(e);
    }
    catch(IOException e)
    {
      throw new RuntimeException(e);
    }
  }

  /** 
   * Get the localNode.
   *
   * In RAC simulation the first cluster node is used; otherwise the
   * user supplied -local_node, then IIPMReadServices.getLocalNode(), and
   * finally the first cluster node.
   * 
   * @param readServices
   * @param clusterNodes
   * @return a string of localNode
   */
  private String getLocalNode(IIPMReadServices readServices, String[] clusterNodes)
  {
    StringBuffer buff = new StringBuffer("Rac::getLocalNode() with clusterNodes=");
    String nodesString = RacProcessor.getNodesString(clusterNodes);
    buff.append(nodesString);
    OLogger.debug(buff);

    String localNode = "";
    if(racSim)
    {
      buff = new StringBuffer("   Rac Simulation is true, return 1st node as local node");
      OLogger.debug(buff);
      // The simulated first node is returned as written in the file, without the lowercasing
      // applied on the other paths.
      return clusterNodes[0];
    }

    // user-supplied local node takes precedence
    if (OPatchEnv.isUserSuppliedLocalNode())
    {
      buff=new StringBuffer("  user supplied -local_node, use it then: ");
      localNode = OPatchEnv.getUserSuppliedLocalNode();
      buff.append(localNode);
      OLogger.debug(buff);
      // The user-supplied -local_node is returned unchanged, also without lowercasing.
      return localNode;
    }
    
    // this is the normal case we obtain the localnode from OUI library
    try
    {
      buff = new StringBuffer(" try 10.2 OUI IIPMReadServices::getLocalNode()");
      OLogger.debug(buff);
      localNode = readServices.getLocalNode();
      if(localNode != null)
        return localNode.toLowerCase();
      else
      {
        buff = new StringBuffer(" localNode returned from IIPMReadServices::getLocalNode() is NULL.  ");
        buff.append("It could be this is a pre-10.2 home or it is a shared home.");
        OLogger.debug(buff);
      }

    }
    catch (Throwable t)
    {
      buff = new StringBuffer("  10.2 OUI IIPMReadServices::getLocalNode() throws error: ");
      buff.append(t.getMessage());
      OLogger.debug(buff);
    }
    
    // getLocalNode() returned null or threw, fall back to the first cluster node
    if(clusterNodes != null && clusterNodes.length > 0)
    {
      buff = new StringBuffer(" try to get local node again, default to the 1st node in cluster nodes ");
      OLogger.debug(buff);
      localNode = clusterNodes[0];
    }

    // If there are no cluster nodes to fall back on, the empty string is returned, which
    // getInstance turns into NO_RAC.
    return localNode.toLowerCase();
  }

  /** returns the remote nodes, this can be
   *    clusterNodes (when user not supplied any -remote_nodes), or
   *    user supplied remote nodes (when -remote_nodes present)
   * 
   * @param clusterNodes
   * @param localNode
   * @return the remote nodes, empty if the user supplied list is empty.
   */
  private String[] getRemoteNodes(String[] clusterNodes, String localNode)
  {
    StringBuffer buff = new StringBuffer("Rac::getRemoteNodes()");
    OLogger.debug(buff);

    String[] remoteNodes = new String[0];
    
    if (racSim)
    {
      // Simulation returns the full cluster list, local node included; getInstance removes the
      // local node afterwards.
      return clusterNodes;
    }

    if (OPatchEnv.isUserSuppliedRemoteNodes())
    {
      buff = new StringBuffer(" user specified -remote_nodes");
      OLogger.debug(buff);
      remoteNodes = OPatchEnv.getUserSuppliedRemoteNodes();

      // A list whose first element is null is treated the same as an empty one.
      if (remoteNodes == null || remoteNodes.length == 0 || remoteNodes[0] == null)
      {
        buff = new StringBuffer(" user specified -remote_nodes, ");
        buff.append("but the list is empty or null.  Return empty list to caller");
        OLogger.debug(buff);
        return new String[0];
      }

      buff = new StringBuffer(" user specified -remote_nodes, ");
      buff.append("there are ");
      buff.append(remoteNodes.length);
      buff.append(" nodes retrieved thru cmd. arg.");
      OLogger.debug(buff);
      dumpList(remoteNodes, "Remote Nodes given thru cmd. arg.");

      return remoteNodes;
    }

    if (remoteNodes != null && remoteNodes.length > 0 && Rules.shouldCheckRACPrereq())
    {
    }

    buff = new StringBuffer(" No cmd. arg. given, return clusterNodes detected as remoteNodes.");
    OLogger.debug(buff);
    // The same array as clusterNodes is returned, local node included; getInstance subtracts the
    // local node before using it.
    remoteNodes = clusterNodes;

    return remoteNodes;
  }

  /**
   * Any Exception or Error raised while checking is logged with its stack trace and answered as
   * false, so detection falls back to treating the home as not shared. A null remoteNodes array
   * fails in the log loop inside the try and also yields false.
   */
  public boolean isCFS(String oracleHomePath,
                       String[] remoteNodes,
                       String localNodeName)
  {
    StringBuffer buff = new StringBuffer("Rac::isCFS()");
    OLogger.debug(buff);

    boolean cfs = false;
    try
    {
      buff = new StringBuffer(" about to call SRVM Cluster::isSharedPath()");
      buff.append(" with oracleHomePath=\"");
      buff.append(oracleHomePath);
      buff.append("\", localNodeName=\"");
      buff.append(localNodeName);
      buff.append("\", remote nodes=");
      for ( int i=0; i < remoteNodes.length; i++)
      {
        buff.append("\"");
        buff.append(remoteNodes[i]);
        buff.append("\"");
      }
      OLogger.debug(buff);

      cfs = Cluster.isSharedPath(oracleHomePath, remoteNodes, localNodeName) ;
    }
    catch(Exception e)
    {
      buff = new StringBuffer(" Got a Exception while trying to detect shared FS: \"");
      buff.append(e.getMessage());
      buff.append("\", ignored and assume this is not a shared FS");
      OLogger.debug(buff);
      OLogger.printStackTrace(e);
    }
    catch(Throwable t)
    {
      buff = new StringBuffer(" Got unknown error while trying to detect shared FS: \"");
      buff.append(t.getMessage());
      buff.append("\", ignored and assume this is not a shared FS");
      OLogger.debug(buff);
      OLogger.printStackTrace(t);
    }

    buff = new StringBuffer("Rac::isCFS() returned ");
    buff.append(cfs);
    OLogger.debug(buff);

    return cfs;
  }
}
