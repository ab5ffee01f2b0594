package oracle.adfinternal.share.merge.handler;

import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

import oracle.adf.share.ADFContext;
import oracle.adf.share.jndi.xml.v2.ReferenceListType;
import oracle.adf.share.jndi.xml.v2.ReferenceType;
import oracle.adf.share.mds.ADFSessionOptions;
import oracle.adf.share.merge.MDSMergeHandler;
import oracle.adf.share.sandbox.ArtifactDiff;
import oracle.adf.share.sandbox.ArtifactMergeInfo;
import oracle.adf.share.sandbox.logging.RefreshRecord;
import oracle.adf.share.sandbox.logging.SandboxLogger;
import oracle.adfinternal.share.merge.MergeUtils;
import oracle.adfinternal.share.merge.ReferenceDetails;
import oracle.adfinternal.share.merge.res.ConnectionsMergeHandlerMsg;
import oracle.mds.core.MetadataObject;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Helper functions for merging connection references and resolving conflicts.
 */

public class ConnectionsMergeHandlerHelper

{

  //Constant MO Names.
  public final static String SANDBOX_BRANCH_POINT_MO = "SandBoxBranchPointMO";
  /**
   * Name constants for the three metadata objects in a three-way merge: the sandbox branch point,
   * the mainline and the sandbox tip.
   */
  public final static String MAINLINE_MO = "MainLineMO";
  public final static String SANDBOX_MO = "SandBoxTipMO";
  
  //Function to get the difference in Mos.
  public static ConnectionsMergeDiffDetails getMOMapDiff(ConnectionsMergeDiffDetails moInitial,
                                                         ConnectionsMergeDiffDetails moToCompare)
  {
      // With nothing to compare against there is no diff, so null is returned rather than an empty
      // map.
      if (moToCompare == null)
        return null;
    
      // A key mapped to null means the connection was deleted, so callers must tell a null value
      // apart from an absent key.
      Map<String, ReferenceDetails> diff = new HashMap<String, ReferenceDetails>();
      // Without an initial map every connection in moToCompare counts as newly added in the second
      // loop.
      if (moInitial != null)
      {
        Set<Entry<String,ReferenceDetails>> entryInitialMO = moInitial.getParsedMoMap().entrySet();
        for ( Entry<String,ReferenceDetails> entry : entryInitialMO)
        {
          String key = entry.getKey();
          ReferenceDetails initialMOConn = entry.getValue();
          if (moToCompare.getParsedMoMap().containsKey(key))
          {
            ReferenceDetails moToCompareConn = moToCompare.getParsedMoMap().get(key);
            
            //If the connections differ then add them
            if (MergeUtils.checkIfConnDiffers(initialMOConn, moToCompareConn))
                  diff.put(key, moToCompareConn);
          }        
          else        //If the connection has been deleted.
          {
            // Deletion is recorded as a null value under the key, not by leaving the key out.
            diff.put(key, null);
          }
        } 
      }
      // This second pass catches added connections. For keys present on both sides it repeats the
      // first pass's check with the arguments swapped, so checkIfConnDiffers should be symmetric
      // or the two passes may disagree.
      Set<Entry<String,ReferenceDetails>> entryOverriddenMO = moToCompare.getParsedMoMap().entrySet();
      for ( Entry<String,ReferenceDetails> entry : entryOverriddenMO)
      {
        String key = entry.getKey();
        ReferenceDetails overriddenMOConn = entry.getValue();
        if (moInitial != null && moInitial.getParsedMoMap().containsKey(key))
        {
          ReferenceDetails moInitialTextNote = moInitial.getParsedMoMap().get(key);
          
          //If the connections differ then add them
          if (MergeUtils.checkIfConnDiffers(overriddenMOConn, moInitialTextNote))
                diff.put(key, overriddenMOConn);
        }  
          else        //If a new connection has been added.
          {
            diff.put(key, overriddenMOConn);
          }
      }
      // An empty diff becomes null, so "no change" and "no moToCompare" look the same to callers.
      // The result keeps the name and origin of moToCompare.
      return (diff == null || diff.size()<=0) ? null : new ConnectionsMergeDiffDetails(moToCompare.getMoName(), 
                                                                                       moToCompare.getMoOrigin(),
                                                                                       diff);
  }
  
  //To get the conflicts and automergable changes between the Mainline and Sandbox differences.
  public static Map<String, ConnectionsMergeDiffDetails> getCandidateMergeConflicts
                                                                               (ConnectionsMergeDiffDetails MLDiff, 
                                                                                ConnectionsMergeDiffDetails SBDiff) 
  {
    // Results are keyed by connection key. A key changed on both sides is written once by each
    // loop, and the sandbox loop's entry wins because it runs second.
    Map<String, ConnectionsMergeDiffDetails> conflict = new HashMap<String, ConnectionsMergeDiffDetails> ();
    if (MLDiff != null)
    {
      Set<Entry<String,ReferenceDetails>> entryMLMO = MLDiff.getParsedMoMap().entrySet();
      for ( Entry<String,ReferenceDetails> entry : entryMLMO)
      {
        String key = entry.getKey();
        ReferenceDetails MLRef = entry.getValue();
        // A key changed in both diffs is only a conflict if the two new values differ. The same
        // change made on both sides produces no entry here.
        if (SBDiff != null && SBDiff.getParsedMoMap().containsKey(key))
        {
          ReferenceDetails SBRef = SBDiff.getParsedMoMap().get(key);
          //If the 2 connections differ then it is a conflict.
          if (MergeUtils.checkIfConnDiffers(SBRef, MLRef))
          {
            String typeOfConflict = "CONFLICT_UPD_SAME_CONNECTION";
            conflict.put(key, new ConnectionsMergeDiffDetails(MLDiff.getMoName(), 
                                                              MLDiff.getMoOrigin(),
                                                              MLRef,
                                                              SBDiff.getMoOrigin(),
                                                              SBRef,
                                                              typeOfConflict));
          }
        } 
        //Automerge - due to deletion of connection in Mainline or addition of new connection in Mainline.
        else
        {            
          // MLRef is null when the diff recorded a mainline deletion, which picks the DELETED
          // label. Any other value means the connection was added or changed only in mainline.
          conflict.put(key, new ConnectionsMergeDiffDetails(MLDiff.getMoName(), 
                                                            MLDiff.getMoOrigin(),
                                                            MLRef,
                                                            null,
                                                            null,
                                                            (MLRef == null) ? 
                                                              "AUTOMERGE_CONNECTION_DELETED_IN_ML" : "AUTOMERGE_CONNECTION_ADDED_IN_ML"));
        }
      } 
    }
    if (SBDiff != null)
    {
      Set<Entry<String,ReferenceDetails>> entrySBMO = SBDiff.getParsedMoMap().entrySet();
      for ( Entry<String,ReferenceDetails> entry : entrySBMO)
      {
        String key = entry.getKey();
        ReferenceDetails SBRef = entry.getValue();
        // This mirrors the mainline loop with the sides swapped. An equal change on both sides
        // still produces no entry, and a differing one overwrites the mainline loop's entry with
        // sandbox as the primary side.
        if (MLDiff != null && MLDiff.getParsedMoMap().containsKey(key))
        {
          ReferenceDetails MLRef = MLDiff.getParsedMoMap().get(key);
        
          //If the 2 connections differ then it is a conflict.
          if (MergeUtils.checkIfConnDiffers(SBRef, MLRef))
          {
            String typeOfConflict = "CONFLICT_UPD_SAME_CONNECTION";
            conflict.put(key, new ConnectionsMergeDiffDetails(SBDiff.getMoName(), 
                                                              SBDiff.getMoOrigin(),
                                                              SBRef,
                                                              MLDiff.getMoOrigin(),
                                                              MLRef,
                                                              typeOfConflict));
          }
          } 
          //Automerge - due to deletion of connection in Sandbox or addition of new connection in Sandbox.
          else
          {            
            conflict.put(key, new ConnectionsMergeDiffDetails(SBDiff.getMoName(), 
                                                              SBDiff.getMoOrigin(),
                                                              SBRef,
                                                              null,
                                                              null,
                                                              (SBRef == null) ? 
                                                                "AUTOMERGE_CONNECTION_DELETED_IN_SB" : "AUTOMERGE_CONNECTION_ADDED_IN_SB"));
        }
      }
    }
    // The result is never null. An empty result is the shared immutable empty map, so callers must
    // not add to it.
    return (conflict == null || conflict.size()<=0) ? Collections.emptyMap() : conflict;
  }
  
  //To replace the connection with latest version selected by the user.
  //Unique ConnectionName is parsed and compared with the conflictKey.
  //If conflictKey reference present, replace it with the selected one, or delete it if none was selected.
  //If conflictKey is not present, and was a newly added connection for resolution, add conflict reference.
  public static boolean conflictMerge(Document document, String conflictKey, 
                                      ReferenceDetails conflictConnection) throws Exception
  {
    // Only direct children of the root element are scanned. Each child element must carry both a
    // name and a className attribute, or getNodeValue fails on the missing attribute.
    Element element = document.getDocumentElement();
    if(element != null) 
    {
      NodeList childNodes = element.getChildNodes();
      if(childNodes.getLength() > 0) 
      {
        int size = childNodes.getLength();
        // The loop returns straight after removing a node, so shifting the live NodeList during
        // iteration never affects a later index.
        for(int i = 0; i < size; i++) 
        {
          Element node = null;
          if(childNodes.item(i) instanceof Element) 
          {
            node = (Element)childNodes.item(i);
            NamedNodeMap attrMap = node.getAttributes();
            Node connNode = attrMap.getNamedItem("name");
            String connectionName = connNode.getNodeValue();
            Node classNameNode = attrMap.getNamedItem("className");
            String className = classNameNode.getNodeValue();
            if(connectionName != null && className != null)
            {
              // The match compares the composite name built from name and className, so two
              // references with the same name but different classes are kept apart.
              String connName = MergeUtils.getUniqueConnectionNameInADocument(connectionName, className);
              if (connName.equals(conflictKey))
              {
                if (conflictConnection == null)
                {
                  element.removeChild(node);
                  return true;
                }
                else
                {
                  // The replacement is imported into this document and appended last, so the
                  // reference's position among its siblings changes.
                  element.removeChild(node);
                  Node replaceNode = conflictConnection.getReference();
                  Node copiedNode = document.importNode(replaceNode, true);
                  element.appendChild(copiedNode);
                  return true;
                }
              }
            }
          }
        }
      }
    }
    //If the key is not present in the document, add the conflict reference.
    ReferenceListType references = MergeUtils.getAllReferencesFromDocument(document);
    // This branch is reached only when no child matched. A new key with a null conflictConnection
    // (a delete) leaves the document unchanged.
    if (conflictConnection != null && MergeUtils.isNewReference(references, conflictKey))
    {
      if (element != null)
      {
        Node replaceNode = conflictConnection.getReference();
        Node copiedNode = document.importNode(replaceNode, true);
        element.appendChild(copiedNode);
        return true;
      }
    }
    // False means nothing was changed: there was no root element, or the key was neither found nor
    // new.
    return false;
  }
  
  //Merge automergable changes.
  //A null connection removes the matching reference from the document,
  //a key not yet in the document gets the connection added,
  //and an existing key gets its reference replaced by the connection.
  public static boolean autoMerge(Document document, String nonConflictKey, 
                                  ReferenceDetails conflictConnection, 
                                  ConnectionsMergeDiffDetails conflicts) throws Exception
  {
    Element element = document.getDocumentElement(); 
    //Deletion of conflict Connection.
    if (conflictConnection == null && element != null)
    { 
      NodeList childNodes = element.getChildNodes();
      if(childNodes.getLength() > 0) 
      {
        int size = childNodes.getLength();
        for(int i = 0; i < size; i++) 
        {
          Element node = null;
          if(childNodes.item(i) instanceof Element) 
          {
            node = (Element)childNodes.item(i);
            ReferenceType connectionRef = new ReferenceType();

            NamedNodeMap attrMap = node.getAttributes();
            Node connNode = attrMap.getNamedItem("name");
            String connectionName = connNode.getNodeValue();
            Node classNameNode = attrMap.getNamedItem("className");
            String className = classNameNode.getNodeValue();
            if(connectionName != null && className != null)
            {
              String connName = MergeUtils.getUniqueConnectionNameInADocument(connectionName, className);
              if (connName.equals(nonConflictKey))
              {
                element.removeChild(node);
                return true;
              }
            }
          
          }
        }
      }
    }
    //Key not present in the document: add the connection.
    ReferenceListType references = MergeUtils.getAllReferencesFromDocument(document);
    // When the reference list does not contain the key, the connection is appended; a null
    // conflictConnection (a delete) leaves the document unchanged.
    if (conflictConnection != null && MergeUtils.isNewReference(references, nonConflictKey))
    {
      if (element != null)
      {
        Node replaceNode = conflictConnection.getReference();
        Node copiedNode = document.importNode(replaceNode, true);
        element.appendChild(copiedNode);
        return true;
      }
    }
    //Key present in the document: replace its reference.
    else if (!MergeUtils.isNewReference(references, nonConflictKey) && element != null)
    {
          NodeList childNodes = element.getChildNodes();
          if(childNodes.getLength() > 0) 
          {
            int size = childNodes.getLength();
            for(int i = 0; i < size; i++) 
            {
              Element node = null;
              if(childNodes.item(i) instanceof Element) 
              {
                node = (Element)childNodes.item(i);
                ReferenceType connectionRef = new ReferenceType();
    
                NamedNodeMap attrMap = node.getAttributes();
                Node connNode = attrMap.getNamedItem("name");
                String connectionName = connNode.getNodeValue();
                Node classNameNode = attrMap.getNamedItem("className");
                String className = classNameNode.getNodeValue();
                if(connectionName != null && className != null)
                {
                  String connName = MergeUtils.getUniqueConnectionNameInADocument(connectionName, className);
                  if (connName.equals(nonConflictKey))
                  {
                    //Replace the existing reference with the connection.
                    element.removeChild(node);
                    Node replaceNode = conflictConnection.getReference();
                    Node copiedNode = document.importNode(replaceNode, true);
                    element.appendChild(copiedNode); 
                    return true;
                  } 
                }                
              }
            }
          }
    } 
    // False means no change was applied.
    return false;
  }
  
  // Log the merge details of a connection as a RefreshRecord
  public static void logObjectMergeDetails(String key, 
                                           ConnectionsMergeDiffDetails conflicts,
                                           int mode,
                                           MetadataObject mainlineMO, 
                                           ReferenceDetails SBPreMergeConnection)
  {
    String sandboxName = null;
    SandboxLogger <RefreshRecord> mergeLogger = null;
    // Logging needs a current ADF context whose session options name a sandbox. Without either,
    // the method does nothing.
    ADFContext context = ADFContext.hasCurrent() ? ADFContext.getCurrent(): null;
    if(context != null) 
    {
      ADFSessionOptions sessionOptions = (ADFSessionOptions)context.getCurrentADFSessionOptions();
      if(sessionOptions != null)
        sandboxName = sessionOptions.getSandboxName();
    }
    if(sandboxName != null) 
    {
      try
      {
        // A failure to get the logger is swallowed, so merge logging never stops the merge itself.
        mergeLogger = SandboxLogger.getLogger(sandboxName,RefreshRecord.class);
      }
      catch (Exception ex)
      {
          //No logger available, so nothing is logged.
      }
      if(mergeLogger != null) 
      {
        String objectName = generateObjectName(key, conflicts);
        String objectType = ConnectionsMergeHandlerMsg.get("OBJECT_TYPE");
        String summary = generateSummary(key, conflicts);
        ArtifactDiff.ChangeType changeType = getChangeType(conflicts);
        String source = getSourceValue(key, mainlineMO);
        String target = getTargetValue(SBPreMergeConnection);
        ArtifactMergeInfo.Result result = getResult(mode);
        RefreshRecord record = RefreshRecord.create(objectName, objectType, summary);
        // Conflict type and change type are read from conflicts, so conflicts must not be null
        // once a logger exists.
        record.isConflict(!conflicts.isAutoMerge());
        record.objectId(conflicts.getMoName()); 
        record.changeType(changeType);
        record.mainlineValue(source);
        record.sandboxValue(target);
        record.result(result);
        // This overwrites the objectId set a few lines earlier with the MO name, so the composite
        // object name is what gets recorded.
        record.objectId(objectName);
        record.reportedBy(MDSMergeHandler.class.getName());
        record.changeDate(new Date());
        
        mergeLogger.log(record);
      }
    }
  }


  // Utility method to get the object name from the MO name and the key
  private static String generateObjectName(String key,
                                           ConnectionsMergeDiffDetails conflicts)
  {
    // The result has the form moName#key, for example "connections.xml#dbConn".
    StringBuilder builder = new StringBuilder();
    String moName = conflicts.getMoName();
    builder.append(moName);
    builder.append("#");
    builder.append(key);
    return builder.toString();
  }

  // Utility method to generate this object's summary based on the type of conflict.
  private static String generateSummary(String key, 
                                        ConnectionsMergeDiffDetails conflicts)
  {
    StringBuilder builder = new StringBuilder();
    String typOfConflict = conflicts.getTypeOfConflict();
    // The conflict type string doubles as the message key, and the connection key is passed in as
    // the format argument.
    builder.append(ConnectionsMergeHandlerMsg.format(typOfConflict, key));
    return builder.toString();
  }

  // Utility method to get the ChangeType value based on the conflict kind
  private static ArtifactDiff.ChangeType getChangeType(ConnectionsMergeDiffDetails conflicts)
  {
    String typOfConflict = conflicts.getTypeOfConflict();
    // Any type not matched here gives ADDED for an automerge entry, including the deletion
    // automerges, and null otherwise.
    if (typOfConflict.equals("CONFLICT_UPD_SAME_CONNECTION"))
      return ArtifactDiff.ChangeType.MODIFIED;
    else if (typOfConflict.equals("CONFLICT_DEL_SAME_CONNECTION"))
      return ArtifactDiff.ChangeType.REMOVED;
    else if (conflicts.isAutoMerge())
    {
      return ArtifactDiff.ChangeType.ADDED;
    }
    return null;
  }

  // Utility method to get the source value from the Mainline MO for the key.
  private static String getSourceValue(String key, 
                                       MetadataObject mainlineMO)
  {
    String sourceVal = null;
    // The mainline MO must be non-null and expose a DOM Document. A key missing from mainline
    // gives a null value.
    Document MLdoc = mainlineMO.getDocument();
    ReferenceDetails details = MergeUtils.getConnectionDetailsFromMO(key, MLdoc);
    try
    {
      sourceVal =  (details!=null) ? MergeUtils.getDocumentASString(details.getReference()) : null;
    }
    catch (Exception ee)
    {
      // The value stays null on failure.
    }
    return sourceVal;
  }

  // Utility method to get the target value from the Sandbox pre Merge connection.
  private static String getTargetValue(ReferenceDetails SBPreMergeConn)
  {
    String targetVal = null;
    try
    {
      targetVal =  (SBPreMergeConn!=null) ? 
      MergeUtils.getDocumentASString(SBPreMergeConn.getReference()) : null;
    }
    catch (Exception ee)
    {
      // The value stays null on failure.
    }
    return targetVal;
  }

  // Utility method to get the result of merge based on mode.
  private static ArtifactMergeInfo.Result getResult(int mode)
  {
    // Mode 1 maps to mainline and mode 2 to sandbox. Any other mode logs a null result.
    switch(mode)
    {
    case 1:
      return ArtifactMergeInfo.Result.USE_MAINLINE;
    case 2:
      return ArtifactMergeInfo.Result.USE_SANDBOX;
    default:
      return null;
    }
  }
}
