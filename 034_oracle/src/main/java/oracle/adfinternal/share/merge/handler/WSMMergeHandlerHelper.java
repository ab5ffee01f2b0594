/*
 * Computes per-key differences between parsed WSM policy maps and uses them to merge a sandbox
 * with mainline. getMOMapDiff turns two parsed maps into one diff map, where a null value marks a
 * key the compare side lacks. getCandidateMergeConflicts combines a mainline diff and a sandbox
 * diff into per-key records, each tagged with a conflict or auto-merge type string. conflictMerge
 * and autoMerge then edit a policy DOM by deleting, replacing or appending the root child whose
 * attachTo attribute equals the key. logObjectMergeDetails writes a MergeRecord for one key, but
 * only when the current session carries a sandbox name.
 */
package oracle.adfinternal.share.merge.handler;

import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

import oracle.adf.share.ADFContext;
import oracle.adf.share.mds.ADFSessionOptions;
import oracle.adfinternal.share.merge.MergeUtils;
import oracle.adfinternal.share.merge.ReferenceDetails;
import oracle.adfinternal.share.merge.WSMAssemblyMergeUtils;
import oracle.adfinternal.share.merge.res.ConnectionsMergeHandlerMsg;
import oracle.adfinternal.share.objectmerge.logging.ADFObjectMergeLogger;
import oracle.adfinternal.share.objectmerge.logging.AbstractChangeRecord;
import oracle.adfinternal.share.objectmerge.logging.MergeRecord;
import oracle.mds.core.MetadataObject;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class WSMMergeHandlerHelper
{
  public static final String SANDBOX_BRANCH_POINT_MO = "SandBoxBranchPointMO";
  public static final String MAINLINE_MO = "MainLineMO";
  public static final String SANDBOX_MO = "SandBoxTipMO";

  /**
   * Get the differences between the
   * previous version of MO and MO to compare
   * 
   * @param moInitial
   * @param moToCompare
   * @return the differences, or null if there are none
   */  
  public static WSMAssemblyMergeDiffDetails getMOMapDiff(WSMAssemblyMergeDiffDetails moInitial, WSMAssemblyMergeDiffDetails moToCompare)
  {
    // A null compare side yields null even when the initial side has entries, so no deletions are
    // reported in that case.
    if(null == moToCompare)
    {
      return null;
    }
    
    // Each value is the compare side's reference for that key; null means the key exists only in
    // the initial map, which callers read as a delete.
    Map<String,ReferenceDetails> diff = new HashMap<>();
  
    // Initial - branch point Mo(Mainline during Save Sandbox)/Tip MO (Sandbox during Commit)
    // To Compare - Mainline Mo(Mainline during Save Sandbox)/Branch point MO(Sandbox during Commit)
    if (moInitial != null)
    {
      // First pass over the initial keys records changed keys and keys missing from the compare
      // map; with a null initial map every compare key counts as new in the second pass.
      Set<Entry<String, ReferenceDetails>> entryInitialMO = moInitial.getParsedMoMap().entrySet(); 
    
      for (Entry<String, ReferenceDetails> entry : entryInitialMO)
      {
        String key = entry.getKey();
        ReferenceDetails initialMOPolicy = entry.getValue();
        
        if (moToCompare.getParsedMoMap().containsKey(key))
        {
          ReferenceDetails moToComparePolicy = moToCompare.getParsedMoMap().get(key);
          if (WSMAssemblyMergeUtils.checkIfWSMPolicyDiffers(initialMOPolicy, moToComparePolicy))
          {
            diff.put(key, moToComparePolicy);
          }
        }
        else
        {
          // Does not exist. Tag the value as null.      
          diff.put(key, null);
        }
      }
    }
    
    // This loop is to capture newly added policies 
    Set<Entry<String, ReferenceDetails>> entryOverriddenMO = moToCompare.getParsedMoMap().entrySet();
    // Second pass catches keys found only in the compare map; a changed key found by both passes
    // is put twice with the same value. Example: initial {a:P1, b:P2} and compare {a:P1x, c:P3},
    // with P1 and P1x differing, give {a:P1x, b:null, c:P3}.
    for (Entry<String, ReferenceDetails> entry : entryOverriddenMO)
    {
      String key = entry.getKey();
      ReferenceDetails overriddenMOPolicy = entry.getValue();
      if ((moInitial != null) && (moInitial.getParsedMoMap().containsKey(key)))
      {
        ReferenceDetails moInitialPolicy = moInitial.getParsedMoMap().get(key);
        if (WSMAssemblyMergeUtils.checkIfWSMPolicyDiffers(overriddenMOPolicy, moInitialPolicy))
        {
          diff.put(key, overriddenMOPolicy);
        }
      }
      else
      {
        // New Docs come here
        diff.put(key, overriddenMOPolicy);
      }
    }
    
    // An empty diff becomes null rather than an empty details object, so callers can test for "no
    // change" with a null check; the result takes the compare side's MO name and origin.
    return ((diff != null) && (diff.size() > 0))  ?
                      new WSMAssemblyMergeDiffDetails(moToCompare.getMoName(), moToCompare.getMoOrigin(), diff) : null;
  }
  /**
   * Identify candidate merge conflicts/non conflicts
   *  between mainline and Sandbox
   *   
   * @param MLDiff
   * @param SBDiff
   * @return Map<String, WSMAssemblyMergeDiffDetails> candidateMergeConflicts
   */
  public static Map<String, WSMAssemblyMergeDiffDetails> getCandidateMergeConflicts(final WSMAssemblyMergeDiffDetails MLDiff, WSMAssemblyMergeDiffDetails SBDiff)
  {  
    // Keys with identical changes on both sides get no entry at all; every other changed key gets
    // exactly one record.
    Map<String, WSMAssemblyMergeDiffDetails> conflict = new HashMap<>();
    
    if (null != MLDiff)
    {
      Set<Entry<String, ReferenceDetails>> entryMLMO = MLDiff.getParsedMoMap().entrySet(); 
      
      for (Entry<String, ReferenceDetails> entry : entryMLMO)
      {
        String key = entry.getKey();
        ReferenceDetails MLRef = entry.getValue();
        // A key present in both diffs whose references differ is a true conflict; a key changed
        // only in mainline is auto-merged, tagged DELETED when its reference is null and ADDED
        // otherwise, so a plain modification is also tagged ADDED.
        if ((null != SBDiff) && (SBDiff.getParsedMoMap().containsKey(key)))
        {
          ReferenceDetails SBRef = SBDiff.getParsedMoMap().get(key);
          if (WSMAssemblyMergeUtils.checkIfWSMPolicyDiffers(SBRef, MLRef))
          {
            // Changed differently on both sides.
            String typeOfConflict = "CONFLICT_UPD_SAME_CONNECTION";
            conflict.put(key, new WSMAssemblyMergeDiffDetails(MLDiff.getMoName(), MLDiff.getMoOrigin(), MLRef, SBDiff.getMoOrigin(), SBRef, typeOfConflict));
          }
        }
        else
        {
          // Changed in mainline only; a null ML Ref is a delete
          conflict.put(key, new WSMAssemblyMergeDiffDetails(MLDiff.getMoName(), MLDiff.getMoOrigin(), MLRef, null, null, (MLRef == null) ? "AUTOMERGE_CONNECTION_DELETED_IN_ML" :  "AUTOMERGE_CONNECTION_ADDED_IN_ML"));
        }
      }
    }
    
    if (null != SBDiff)
    {
      // The sandbox pass runs second, so for a conflicting key its record, with sandbox as primary
      // origin and mainline as the other side, overwrites the one the mainline pass stored.
      Set<Entry<String, ReferenceDetails>> entrySBMO = SBDiff.getParsedMoMap().entrySet(); 
      
      for (Entry<String, ReferenceDetails> entry : entrySBMO)
      {
        String key = entry.getKey();
        ReferenceDetails SBRef = entry.getValue();
        if ((null != MLDiff) && (MLDiff.getParsedMoMap().containsKey(key)))
        {
          ReferenceDetails MLRef = MLDiff.getParsedMoMap().get(key);
          if (WSMAssemblyMergeUtils.checkIfWSMPolicyDiffers(SBRef, MLRef))
          {
           // Changed differently on both sides.
           String typeOfConflict = "CONFLICT_UPD_SAME_CONNECTION";
           conflict.put(key, new WSMAssemblyMergeDiffDetails(SBDiff.getMoName(), SBDiff.getMoOrigin(), SBRef, MLDiff.getMoOrigin(), MLRef, typeOfConflict));
          }
        }
        else
        {
          // May be new connection added.
          conflict.put(key, new WSMAssemblyMergeDiffDetails(SBDiff.getMoName(), SBDiff.getMoOrigin(), SBRef, null, null, (SBRef == null) ? "AUTOMERGE_CONNECTION_DELETED_IN_SB" :  "AUTOMERGE_CONNECTION_ADDED_IN_SB"));
        }
      }
    }
      
    // With no entries the shared immutable empty map is returned, so callers must not add to the
    // result.
    return  ((conflict != null) && (conflict.size() > 0))  ?
                    conflict : Collections.emptyMap();
  }
  
  /**
   * Resolve the conflict callback
   * 
   * @param document - policy document
   * @param conflictKey
   * @param conflictConnection
   * @return boolean value
   */
  public static boolean conflictMerge(Document document, String conflictKey, ReferenceDetails conflictConnection) throws Exception 
  {
    // Only direct element children of the root are examined; each must carry name, appliesTo and
    // attachTo attributes, because getNodeValue is called on every lookup without a null check.
    Element element = document.getDocumentElement();
    if (element != null)
    {
      NodeList childNodes = element.getChildNodes();
      if (childNodes.getLength() > 0)
      {
        // The length is read once; this is fine because the live NodeList shrinks only on a
        // removal, and every removal is followed straight away by a return.
        int size = childNodes.getLength();
        for (int i=0; i < size; i++)
        {
          Element node = null;
          if (childNodes.item(i) instanceof Element)
          {
            node = (Element) childNodes.item(i);
            NamedNodeMap attrMap = node.getAttributes();
            Node policyNode = attrMap.getNamedItem("name");
            String policyNodeVal = policyNode.getNodeValue();
            Node appliesTONode = attrMap.getNamedItem("appliesTo");
            String appliesTONodeVal = appliesTONode.getNodeValue();
            Node attachTONode = attrMap.getNamedItem("attachTo");
            String attachTONodeVal = attachTONode.getNodeValue();
            
            if (policyNodeVal != null && appliesTONodeVal != null && attachTONodeVal != null)
            {
              // Only the first child whose attachTo equals the key is acted on: a null connection
              // deletes it, otherwise it is replaced.
              if(attachTONodeVal.equals(conflictKey))
              {
                if (conflictConnection == null)
                {
                  element.removeChild(node);             
                  return true;
                }
                else
                {
                  // The replacement is appended at the end of the root, so the policy's position
                  // among its siblings changes.
                  element.removeChild(node);
                  Node replaceNode = conflictConnection.getReference();
                  // importNode makes a deep copy owned by this document; appending a node owned by
                  // another document would raise a DOM wrong-document error.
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
    
    // When the connections doesn't exists in initial resource.
    //--New connection Document--
    WSMAssemblyMergeDiffDetails allPolicies = WSMAssemblyMergeUtils.parse(document, null, null);  
    if (conflictConnection != null && allPolicies != null && WSMAssemblyMergeUtils.isNewReference(allPolicies,conflictKey))
    {
      if (element != null)
      {
        Node replaceNode = conflictConnection.getReference();
        Node copiedNode = document.importNode(replaceNode, true);
        element.appendChild(copiedNode);
        return true;
      }
    }
    
    return false;
  }
  
  /**
   * Apply a non conflicting change
   * 
   * @param document - policy document
   * @param nonConflictKey
   * @param conflictConnection
   * @param conflicts
   * @return boolean value
   */
  public static boolean autoMerge(Document document, String nonConflictKey, ReferenceDetails conflictConnection, WSMAssemblyMergeDiffDetails conflicts) throws Exception 
  { 
    // A null connection means the change is a delete, so the matching child is removed and the
    // method stops at the first match.
    Element element = document.getDocumentElement();
    if (null == conflictConnection && element != null)
    {
      NodeList childNodes = element.getChildNodes();
      if (childNodes.getLength() > 0)
      {
        int size = childNodes.getLength();
        for (int i=0; i < size; i++)
        {
          Element node = null;
          if (childNodes.item(i) instanceof Element)
          {
            node = (Element) childNodes.item(i);
            NamedNodeMap attrMap = node.getAttributes();
            Node policyNode = attrMap.getNamedItem("name");
            String policyNodeVal = policyNode.getNodeValue();
            Node appliesTONode = attrMap.getNamedItem("appliesTo");
            String appliesTONodeVal = appliesTONode.getNodeValue();
            Node attachTONode = attrMap.getNamedItem("attachTo");
            String attachTONodeVal = attachTONode.getNodeValue();
            
            if (policyNodeVal != null && appliesTONodeVal != null && attachTONodeVal != null)
            {
              if(attachTONodeVal.equals(nonConflictKey))
              {
                element.removeChild(node);             
                return true;
              }
            }
          }
         }
      }
    }
    
    // When the connection doesnt exists in initial resource.
    //--New connection Document--
    WSMAssemblyMergeDiffDetails allPolicies = WSMAssemblyMergeUtils.parse(document, null, null);  
    if (conflictConnection != null && allPolicies != null && WSMAssemblyMergeUtils.isNewReference(allPolicies,nonConflictKey))
    {
      if (element != null)
      {
        Node replaceNode = conflictConnection.getReference();
        Node copiedNode = document.importNode(replaceNode, true);
        element.appendChild(copiedNode);
        return true;
      }
    }
    
    // When the key already exists, the matching child is replaced by a deep copy of the incoming
    // reference, appended at the end of the root; false comes back when no child's attachTo
    // matches.
    if (allPolicies != null && !WSMAssemblyMergeUtils.isNewReference(allPolicies,nonConflictKey))
    {
      if (element != null)
      {
        NodeList childNodes = element.getChildNodes();
        if (childNodes.getLength() > 0)
        {
          int size = childNodes.getLength();
          for (int i=0; i < size; i++)
          {
            Element node = null;
            if (childNodes.item(i) instanceof Element)
            {
              node = (Element) childNodes.item(i);
              NamedNodeMap attrMap = node.getAttributes();
              Node policyNode = attrMap.getNamedItem("name");
              String policyNodeVal = policyNode.getNodeValue();
              Node appliesTONode = attrMap.getNamedItem("appliesTo");
              String appliesTONodeVal = appliesTONode.getNodeValue();
              Node attachTONode = attrMap.getNamedItem("attachTo");
              String attachTONodeVal = attachTONode.getNodeValue();
              
              if (policyNodeVal != null && appliesTONodeVal != null && attachTONodeVal != null)
              {
                if(attachTONodeVal.equals(nonConflictKey))
                {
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
    
    return false;
  }
  /**
   * Helper method to log the merge actions as part of Sandbox Save/SandBox commit.
   * @param key - attachTo value.
   * @param conflicts - the merge diff details.
   * @param resolution - resolve conflict method argument
   * @param mainlineMO 
   * @param SBPreMergeConnection 
   */
  public static void logObjectMergeDetails(String key, ConnectionsMergeDiffDetails conflicts, int resolution, MetadataObject mainlineMO, ReferenceDetails SBPreMergeConnection)
  { 
    // The sandbox name is stored as the session option so read the session option.
    String sandboxName = null;
    // The sandbox name is read from the current ADF session options; without a current context or
    // a sandbox name, no record is written.
    ADFContext context = ADFContext.hasCurrent() ?  ADFContext.getCurrent() : null;
    if (context != null)
    {
      ADFSessionOptions sessionOptions = (ADFSessionOptions)context.getCurrentADFSessionOptions();
      if (sessionOptions != null)
       sandboxName = sessionOptions.getSandboxName();
    }
    
    if (sandboxName != null)
    {
      ADFObjectMergeLogger<MergeRecord> mergeLogger = new ADFObjectMergeLogger<MergeRecord>(sandboxName, MergeRecord.class);
      // The resolver flag is handed to the logger together with the record.
      boolean isRBResolverSet = MergeUtils.isConnectionsMergeResolverSet();
  
      if (mergeLogger != null)
      {
        // Each field below comes from a private helper; source and target are the serialised
        // mainline and sandbox references, and either can be null.
        String objectName = generateObjectName(key, conflicts);
        String objectType = ConnectionsMergeHandlerMsg.get("OBJECT_TYPE");
        String summary = generateSummary(key, conflicts);
        AbstractChangeRecord.ChangeType changeType = getChangeType(conflicts);
        String source = getSourceValue(key, mainlineMO);
        String target = getTargetValue(SBPreMergeConnection);
        MergeRecord.Result result = getResult(resolution);
        
        MergeRecord record = MergeRecord.create(objectName, objectType, summary);
        // Records whose details are not marked auto-merge are flagged as conflicts.
        record.isConflict(!conflicts.isAutoMerge());
        record.objectId(conflicts.getMoName());
          
        record.changeType(changeType);
        record.mainlineValue(source);
        record.sandboxValue(target);
        record.result(result);
        record.objectId(objectName);
        record.loggedBy(ConnectionsMergeHandler.class.getName());
        // The record is stamped with the current time at the moment of logging.
        record.changeDate(new Date());

        mergeLogger.log(record, isRBResolverSet);
      }
    }
  }
  
  /**
   * Generates the object name for a conflict record.
   * Returns <MO Name>#<key>
   * 
   * @param key
   * @param conflicts
   * @return
   */
  private static String generateObjectName(String key, ConnectionsMergeDiffDetails conflicts)
  {
    // Joins the MO name and key with '#'; for example MO name "M" and key "K" give "M#K", which
    // later becomes the record's object id.
    StringBuilder builder = new StringBuilder();

    String moName = conflicts.getMoName();
    builder.append(moName);
    builder.append("#");//No I18N
    builder.append(key);
    return builder.toString();
  }
  
  /**
   * Generate summary to be stored in case of a conflict/resolution.
   * 
   * @param key
   * @param conflicts
   * @return
   */
  private static String generateSummary(String key, ConnectionsMergeDiffDetails conflicts)
  {
    StringBuilder builder = new StringBuilder();
    String typOfConflict = conflicts.getTypeOfConflict();
    // The conflict type string acts as the message key, and the policy key is its format argument.
    builder.append(ConnectionsMergeHandlerMsg.format(typOfConflict, key));
    return builder.toString();
  }
  
  /**
   * Get the type of conflict resolved.
   * 
   * @param conflicts
   * @return
   */
  private static AbstractChangeRecord.ChangeType getChangeType(ConnectionsMergeDiffDetails conflicts)
  {
    // CONFLICT_UPD_SAME_CONNECTION maps to MODIFIED and CONFLICT_DEL_SAME_CONNECTION to REMOVED;
    // any other type maps to ADDED when the details are marked auto-merge and to null otherwise.
    String typOfConflict = conflicts.getTypeOfConflict();
    if (typOfConflict.equals("CONFLICT_UPD_SAME_CONNECTION"))
      return AbstractChangeRecord.ChangeType.MODIFIED;
    else if (typOfConflict.equals("CONFLICT_DEL_SAME_CONNECTION"))
      return AbstractChangeRecord.ChangeType.REMOVED;
    else
    {
      if (conflicts.isAutoMerge())
        return AbstractChangeRecord.ChangeType.ADDED;
    }
      
    return null;
  }
  
  /**
   * Get the source value.
   * @param key
   * @param mainlineMO
   * @return
   */
  private static String getSourceValue(String key, MetadataObject mainlineMO)
  {
    String sourceVal = null;
    // mainlineMO must not be null; the key's connection is looked up in the mainline document and
    // serialised to text.
    Document MLdoc = mainlineMO.getDocument();
    ReferenceDetails details = MergeUtils.getConnectionDetailsFromMO(key, MLdoc);
    
    try
    {
      // A missing connection gives null, and a serialisation failure also leaves the value null,
      // so logging still goes ahead without it.
      sourceVal = (null != details) ? MergeUtils.getDocumentASString(details.getReference()) : null;
    }
    catch(Exception e)
    {
      //Nothing to do.
    }
    return sourceVal;
  }
  
  /**
   * Get the target value.
   * @param SBPreMergeConn
   * @return
   */
  private static String getTargetValue(ReferenceDetails SBPreMergeConn)
  {
    String targetVal = null;
    try
    {
      // Serialises the sandbox's pre-merge reference; a null reference or a failed serialisation
      // gives null.
      targetVal = (null != SBPreMergeConn) ? MergeUtils.getDocumentASString(SBPreMergeConn.getReference()) : null;
    }
    catch(Exception e)
    {
      //Nothing to do.
    }
    return targetVal;
  }
  
  /**
   * Get the result.
   * @param resolution - Resolve conflict method's argument 
   * @return
   */
  private static MergeRecord.Result getResult(int resolution)
  {
    // Resolution 1 maps to USE_MAINLINE and 2 to USE_SANDBOX; any other value gives a null result
    // on the record.
    switch(resolution)
    {
      case 1:
        return MergeRecord.Result.USE_MAINLINE;
      
      case 2:
        return MergeRecord.Result.USE_SANDBOX;
    }
    
    return null;
  }
 }
