/*
 * Utility methods that connect ADF sandbox objects to MDS sandboxes, read and write custom
 * metadata properties, read customization layers, and decide whether a sandbox can run in edit
 * mode. An ADF sandbox id maps to an MDS sandbox name by adding the "USB_" prefix, and getSandbox
 * removes that prefix again to look the ADF sandbox up through SandboxSupport. MDS sandboxes are
 * resolved against the current ADFContext's MDS instance and the namespace of its root
 * customization store. The tip layer and dynamic layers are read from the ADF sandbox's
 * constraints, while labels and explicit settings are stored as custom properties in MDS sandbox
 * metadata. The edit-mode check matches the sandbox's layer chain in order against the
 * customization classes configured for the root namespace.
 */
package oracle.adfinternal.share.sandbox;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import oracle.adf.share.ADFContext;
import oracle.adf.share.logging.ADFLogger;
import oracle.adf.share.sandbox.Sandbox;
import oracle.adf.share.sandbox.SandboxConstraints;
import oracle.adf.share.sandbox.SandboxSupport;
import oracle.mds.config.CustClassListMapping;
import oracle.mds.config.CustConfig;
import oracle.mds.config.MDSConfig;
import oracle.mds.core.MDSInstance;
import oracle.mds.core.MDSSession;
import oracle.mds.core.MetadataNotFoundException;
import oracle.mds.core.MetadataObject;
import oracle.mds.core.RestrictedSession;
import oracle.mds.cust.CustClassList;
import oracle.mds.cust.CustomizationClass;
import oracle.mds.exception.InvalidNamespaceException;
import oracle.mds.naming.Namespace;
import oracle.mds.naming.NamespaceRestriction;
import oracle.mds.naming.PackageName;
import oracle.mds.naming.ReferenceException;
import oracle.mds.persistence.MDSIOException;
import oracle.mds.persistence.PManager;
import oracle.mds.sandbox.ConcurrentSandboxMetadataChangeException;
import oracle.mds.sandbox.SandboxMetadata;
import oracle.mds.sandbox.SandboxNotFoundException;
import oracle.mds.sandbox.SandboxNotSupportedException;

/** 
 * Sandbox Util Class
 */
public class SandboxUtil
{

  /**
   * Shared by every method. Entry and exit messages are built only when fine logging is enabled,
   * so the string concatenation costs nothing otherwise.
   */
  private static final ADFLogger _logger = 
    ADFLogger.createADFLogger(SandboxUtil.class);
    
  /**
   * Custom metadata property name under which setMDSSandboxTipLayerClassName stores the tip
   * layer's customization class name.
   */
  public static final String SANDBOX_TIP_LAYER_CLASS_NAME = 
              "sandboxTipLayerClassName";
  /**
   * Custom metadata property name used by setMDSSandboxTipLayerValue for the tip layer value.
   */
  public static final String SANDBOX_TIP_LAYER_VALUE = "sandboxTipLayerValue";
  public static final String SANDBOX_TIP_LAYER_NAME = "sandboxTipLayerName";
  
  /**
   * Used both as a metadata property name read by getMDSSandboxTipLayerValueLabel and as a key in
   * each per-layer map built by getSandboxDynamicLayerDetails.
   */
  public static final String SANDBOX_TIP_LAYER_VALUE_LABEL = 
              "sandboxTipLayerValueLabel";
  
  /**
   * Also used as the attribute name read from each dependent content level in
   * getSandboxDynamicLayerDetails.
   */
  public static final String SANDBOX_TIP_LAYER_LABEL = 
              "sandboxTipLayerLabel";
  
  public static final String DYNAMIC_LAYER_COUNT = "dynamicLayerCount";
  
  /**
   * The keys from here to DYNAMIC_LAYER_LABEL name the entries of the per-layer maps returned by
   * getSandboxDynamicLayerDetails. isSandboxEditModeSupported reads the class name and value keys
   * back from those maps.
   */
  public static final String DYNAMIC_LAYER_CLASS_NAME = 
              "dynamicLayerClassName";
  
  public static final String DYNAMIC_LAYER_NAME = "dynamicLayerName";
  
  public static final String DYNAMIC_LAYER_VALUE = "dynamicLayerValue";  
  
  public static final String DYNAMIC_LAYER_VALUE_LABEL = 
              "dynamicLayerValueLabel";  
  public static final String DYNAMIC_LAYER_LABEL = "dynamicLayerLabel";  
  
  /**
   * Mode keys and values. The default mode is the same string as the preview mode.
   */
  public static final String SANDBOX_MODE = "sandboxMode";
  
  public static final String SANDBOX_PREVIEW_MODE = "preview";
  
  public static final String SANDBOX_EDIT_MODE = "edit";
  
  public static final String SANDBOX_DEFAULT_MODE = "preview";

  /**
   * Aliases of the tip layer label keys, so both names resolve to the same property strings.
   */
  public static final String SANDBOX_CONTEXT_LABEL = SANDBOX_TIP_LAYER_LABEL;
  public static final String SANDBOX_CONTEXT_VALUE_LABEL = 
    SANDBOX_TIP_LAYER_VALUE_LABEL;
  
  
  
  /**
   * Builds the MDS-side name for an ADF sandbox. sandboxObj must be non-null because getId is
   * called on it unconditionally.
   */
  public static String getMDSSandboxName(Sandbox sandboxObj)
  {
    if (_logger.isFine())
      _logger.fine(SandboxUtil.class.getName(),
                   "getMDSSandboxName", "Enter (" + sandboxObj + ")");
    // For example, a sandbox with id "abc" maps to "USB_abc". getSandbox strips the same
    // four-character prefix to go back the other way.
    return "USB_" + sandboxObj.getId();
  }

  /**
   * Same mapping from a raw id. A null id becomes "USB_null" through Java string concatenation,
   * because nothing checks it.
   */
  public static String getMDSSandboxName(String sandboxId)
  {
    if (_logger.isFine())
      _logger.fine(SandboxUtil.class.getName(),
                   "getMDSSandboxName", "Enter (" + sandboxId + ")");
    return "USB_" + sandboxId;
  }

  /**
   * Returns the first store namespace mapped for customizations at the root package "/", or null
   * when no mapping exists or the lookup throws.
   */
  public static Namespace getDefaultCustStoreMappedNs(MDSInstance mdsInstance)
  {
    if (_logger.isFine())
      _logger.fine(SandboxUtil.class.getName(),
                   "getDefaultCustStoreMappedNs", "Enter (" + mdsInstance + ")");
    Namespace ns = null;
    try
    {
      // A null mdsInstance throws here. That exception is caught by the generic handler below, so
      // the method returns null instead of propagating it.
      PManager pm = mdsInstance.getPersistenceManager();
      // get the default customization store
      List<Namespace> nss = 
        pm.getNamespaceMappingHelper().getAllMatchingStoreNamespaces(PackageName.createPackageName("/"),
                                                                     NamespaceRestriction.CUSTOMIZATIONS);
      // Only the first matching namespace is used. An empty list, or a null first entry, is
      // treated the same as having no mapping.
      if (nss != null && !nss.isEmpty() && nss.get(0) != null)
      {
        ns = nss.get(0);
      }
      else
      {
        if (_logger.isInfo())
          _logger.info(SandboxUtil.class.getName(),
                       "getDefaultCustStoreMappedNs",
                       "Namespace mapping not found in adf-config");
      }
    }
    catch (Exception e)
    {
      // Every exception is swallowed after logging, so callers must handle a null result rather
      // than expect an exception.
      if (_logger.isSevere())
      {
        _logger.severe(SandboxUtil.class.getName(),
                       "getDefaultCustStoreMappedNs",
                       "Exception occurred " + e +
                       "while retrieving Name Mapping");
        _logger.severe(e);
      }
    }
    if (_logger.isFine())
     _logger.fine(SandboxUtil.class.getName(),
                   "getDefaultCustStoreMappedNs", "Exit - ns = " + ns);
    return ns;
  }
  
  /**
   * Resolves an MDS sandbox by its "USB_"-prefixed name. It returns null for a blank name, and
   * also when the store does not support sandboxes, the namespace is invalid, or the sandbox is
   * missing.
   */
  public static oracle.mds.sandbox.Sandbox getMDSSandbox(String mdsSandboxName)
  {
    if (_logger.isFine())
      _logger.fine(SandboxUtil.class.getName(),
                   "getMDSSandbox", "Enter (" + mdsSandboxName + ")");
    
    
    if (mdsSandboxName == null || mdsSandboxName.trim().isEmpty() )
    {
      if (_logger.isFine())
       _logger.fine(SandboxUtil.class.getName(),
                     "getMDSSandbox", "Exit returning null ");
      return null; 
    }
    
    // Uses the MDS instance of the current thread's ADFContext, so an ADF context must be
    // established before calling this.
    MDSInstance mdsInstance = 
      (MDSInstance) ADFContext.getCurrent().getMDSInstanceAsObject();
    //get the default customization mapped namespace
    Namespace defaultCustStoreNs = getDefaultCustStoreMappedNs(mdsInstance);

    oracle.mds.sandbox.Sandbox mdsSandbox = null;
    
    try {
      // Each of the three caught exceptions only logs, which leaves mdsSandbox null for the
      // caller.
      mdsSandbox = 
          oracle.mds.sandbox.Sandbox.getSandbox(mdsInstance, mdsSandboxName, defaultCustStoreNs);
    }
    catch (SandboxNotSupportedException e)
    {
      if (_logger.isSevere())
      {
        _logger.severe(SandboxUtil.class.getName(),
                       "getMDSSandbox",
                       "Failed to reteieve Sandbox " + mdsSandboxName + "." +
                       "Underlying  metadata store does not support sandboxes. ");
        _logger.severe(e);
      }
    }
    catch (InvalidNamespaceException e)
    {
      if (_logger.isSevere())
      {
        _logger.severe(SandboxUtil.class.getName(),
                       "getMDSSandbox",
                       "Failed to reteieve Sandbox " + mdsSandboxName + "." +
                       "Namespace used is not valid.");
        _logger.severe(e);
      }
    } 
    catch (SandboxNotFoundException e)
    {
      if (_logger.isSevere())
      {
        _logger.severe(SandboxUtil.class.getName(),
                       "getMDSSandbox",
                       "Failed to reteieve Sandbox " + mdsSandboxName + "." +
                       "It does not exist in metadata store.");
        _logger.severe(e);
      }
      
    }
     
    if (_logger.isFine())
     _logger.fine(SandboxUtil.class.getName(),
                   "getMDSSandbox", "Exit - mdsSandbox " + mdsSandbox);
    return mdsSandbox;
  }
  
  /**
   * Loads the metadata object of the named MDS sandbox. The result is null when the sandbox cannot
   * be resolved or reading its metadata fails.
   */
  public static SandboxMetadata getMDSSandboxMetadata(String mdsSandboxName)
  {
    if (_logger.isFine())
      _logger.fine(SandboxUtil.class.getName(),
                   "getMDSSandboxMetadata", "Enter (" + mdsSandboxName + ")");
    oracle.mds.sandbox.Sandbox mdsSandbox = getMDSSandbox(mdsSandboxName);
    SandboxMetadata mdsSandboxMetadata = null;
    
    if (mdsSandbox != null)
    {
      try {
        mdsSandboxMetadata = mdsSandbox.getSandboxMetadata();
      }
      catch (MDSIOException e)
      {
        if (_logger.isSevere())
        {
          _logger.severe(SandboxUtil.class.getName(),
                         "getMDSSandboxMetadata",
                         "Failed to retrieve metadata for Sandbox " + 
                         mdsSandboxName + "." +
                          "IOException occurred while reading metadata from PersistanceStore. ");
          _logger.severe(e);
        }
      }
    }
    
    if (_logger.isFine())
      _logger.fine(SandboxUtil.class.getName(),"getMDSSandboxMetadata",
                                              "Exit" + 
                                              " - mdsSandboxMetadata = " + 
                                              mdsSandboxMetadata);
    return mdsSandboxMetadata;
  }
  
  /**
   * Reads one custom property from the sandbox metadata. The result is null when the metadata is
   * unavailable, as well as when the property is absent.
   */
  public static String getMDSSandboxMetadataProperty(String mdsSandboxName,
                                                     String propertyName)
  {
    if (_logger.isFine())
      _logger.fine(SandboxUtil.class.getName(),
                   "getMDSSandboxMetadataProperty", "Enter (" + mdsSandboxName + 
                   "," + propertyName + ")");
    String propertyValue = null;
    SandboxMetadata sandboxMetaData = 
      getMDSSandboxMetadata(mdsSandboxName);
    if (sandboxMetaData != null)
    {
      // No check on propertyName is made here, so a null name goes straight to the MDS metadata
      // object.
      propertyValue = sandboxMetaData.getCustomProperty(propertyName);
    }
    if (_logger.isFine())
     _logger.fine(SandboxUtil.class.getName(),
                   "getMDSSandboxMetadata", "Exit - propertyValue = " + propertyValue);
    return propertyValue;
  }
  
  /**
   * Sets a single custom metadata property by reading the current metadata, changing one entry and
   * saving it. Returns true only when the save completes without an exception.
   */
  public static boolean setMDSSandboxMetadataProperty(String mdsSandboxName, 
                                                      String propertyName, 
                                                      String propertyValue)
  {
    if (_logger.isFine())
      _logger.fine(SandboxUtil.class.getName(),
                   "getMDSSandboxMetadataProperty", "Enter (" + mdsSandboxName + 
                   "," + propertyName + "," + propertyValue + ")");
    boolean success = false;
    
    // A null or blank property name is rejected before any MDS access. A blank sandbox name is
    // handled by getMDSSandbox, which returns null, so the method also returns false.
    if (propertyName == null || propertyName.trim().isEmpty()  )
    {
      return success;
    }
    oracle.mds.sandbox.Sandbox mdsSandbox = getMDSSandbox(mdsSandboxName);
    SandboxMetadata mdsSandboxMetadata = null;
    if (mdsSandbox != null)
    {
      try {
        // The metadata is read fresh and then modified, so other custom properties already stored
        // with the sandbox are saved back unchanged along with the new value.
        mdsSandboxMetadata = mdsSandbox.getSandboxMetadata();
        mdsSandboxMetadata.setCustomProperty(propertyName, propertyValue);
        // If the save throws ConcurrentSandboxMetadataChangeException, it is caught below and
        // success stays false. Nothing is retried.
        mdsSandbox.saveSandboxMetadata(mdsSandboxMetadata);
        success =  true;
      }
      catch (MDSIOException e)
      {
        if (_logger.isSevere())
        {
          _logger.severe(SandboxUtil.class.getName(),
                         "setMDSSandboxMetadataProperty",
                         "Failed to retrieve metadata for Sandbox " + mdsSandboxName + "." +
                          "IOException occurred while reading metadata from PersistanceStore. ");
          _logger.severe(e);
        }
      }
      catch (ConcurrentSandboxMetadataChangeException e)
      {
        if (_logger.isSevere())
        {
          _logger.severe(SandboxUtil.class.getName(),
                         "setMDSSandboxMetadataProperty",
                         "Failed to set metadata property '" + propertyName + "' for Sandbox " + 
                         mdsSandboxName + "ConcurrentSandboxMetadataChangeException occurred while updating metadata property.");
          _logger.severe(e);
        }
      }
    }
    if (_logger.isFine())
       _logger.fine(SandboxUtil.class.getName(),
                     "setMDSSandboxMetadataProperty", "Exit - success = " + success);
    return success;
  }
  
  /**
   * Applies several custom properties in one read-modify-save cycle. For example,
   * {"a"->"1","b"->"2"} leads to one save containing both entries. Returns false for a blank name,
   * a null or empty map, or any failure.
   */
  public static boolean setMDSSandboxMetadataProperties(String mdsSandboxName, 
                                                        Map<String,String> properties)
  {
    if (_logger.isFine())
      _logger.fine(SandboxUtil.class.getName(),
                   "setMDSSandboxMetadataProperties", "Enter (" + mdsSandboxName + 
                   "," + properties + ")");
    
    boolean success = false;
    
    if (mdsSandboxName == null || 
        mdsSandboxName.trim().isEmpty() ||
        (properties == null ||  properties.isEmpty())
      )
    {
      return success;
    }
    oracle.mds.sandbox.Sandbox mdsSandbox = getMDSSandbox(mdsSandboxName);
    SandboxMetadata mdsSandboxMetadata = null;

    if (mdsSandbox != null)
    {
      try {
        // A read failure is logged but does not return immediately. The null check below then
        // skips the writes.
        mdsSandboxMetadata = mdsSandbox.getSandboxMetadata();
      }
      catch (MDSIOException e)
      {
        if (_logger.isSevere())
        {
           _logger.severe(SandboxUtil.class.getName(),
                          "setMDSSandboxMetadataProperties",
                          "Failed to retrieve metadata for Sandbox " + 
                          mdsSandboxName + "." +
                          "IOException occurred while reading metadata from PersistanceStore. ");
           _logger.severe(e);
        }
      }
      // If reading the metadata failed above, mdsSandboxMetadata is still null and nothing is
      // written.
      Set<String> propertyNames = properties.keySet();
      // keySet of a non-null map is not null in standard Map implementations, so this check in
      // effect depends on whether the metadata was loaded.
      if (propertyNames != null && mdsSandboxMetadata != null)
      {
        Iterator nameItr = propertyNames.iterator();
        while (nameItr.hasNext())
        {
          String propertyName = (String)nameItr.next();
          String propertyValue = properties.get(propertyName);
          // Values are copied in the map's iteration order. A null value is passed through as is.
          mdsSandboxMetadata.setCustomProperty(propertyName, 
                                               propertyValue);
        }
        try {
          // Only one save is made for all properties, so either every change in this call is
          // written or, on an exception, none is reported as written.
          mdsSandbox.saveSandboxMetadata(mdsSandboxMetadata);
          success =  true;
        }
        catch (MDSIOException e)
        {
          if (_logger.isSevere())
          {
            _logger.severe(SandboxUtil.class.getName(),
                           "setMDSSandboxMetadataProperties",
                           "Failed to save metadata for Sandbox " + 
                           mdsSandboxName + "." +
                           "IOException occurred while reading metadata from PersistanceStore. ");
            _logger.severe(e);
          }
        }
        catch (ConcurrentSandboxMetadataChangeException e)
        {
          if (_logger.isSevere())
          {
            _logger.severe(SandboxUtil.class.getName(),
                           "setMDSSandboxMetadataProperties",
                           "Failed to save metadata for Sandbox " + 
                           mdsSandboxName + "." +
                           "ConcurrentSandboxMetadataChangeException occurred while updating metadata property.");
            _logger.severe(e);
          }
        }
      }
    }
    if (_logger.isFine())
       _logger.fine(SandboxUtil.class.getName(),
                     "setMDSSandboxMetadataProperty", "Exit - success = " + success);
    return success;
  }
  
  /**
   * Writes the tip layer class name as a metadata custom property. The matching getter below reads
   * from the sandbox constraints instead, not from this property.
   */
  public static boolean setMDSSandboxTipLayerClassName(String mdsSandboxName,
                                                       String custClassName)
  {
    return setMDSSandboxMetadataProperty(mdsSandboxName,
                                         SANDBOX_TIP_LAYER_CLASS_NAME,
                                         custClassName);
  }
  
  /**
   * Resolves the ADF sandbox from the MDS name, stripping "USB_", and returns the class name of
   * its workspace level.
   */
  public static String getMDSSandboxTipLayerClassName(String mdsSandboxName)
  {
    return getSandboxTipLayerClassName(getSandbox(mdsSandboxName));
  }
  
  /**
   * Returns element 0 of the [className, value, name] list, or null when the sandbox has no
   * workspace level.
   */
  public static String getSandboxTipLayerClassName(Sandbox sandboxObj)
  {
    List<String> props = getSandboxContextLayerAndValue(sandboxObj);
    if (props != null && props.size() > 0)
       return props.get(0);
     return null;
  }
  
  /**
   * Writes the tip layer value as a metadata custom property. The getter below reads it from the
   * constraints instead.
   */
  public static boolean setMDSSandboxTipLayerValue(String mdsSandboxName,
                                                   String custClassValue)
  {
    return setMDSSandboxMetadataProperty(mdsSandboxName, 
                                         SANDBOX_TIP_LAYER_VALUE,
                                         custClassValue);
  }
  
  public static String getMDSSandboxTipLayerValue(String mdsSandboxName)
  {
    return getSandboxTipLayerValue(getSandbox(mdsSandboxName));
  }
  
  /**
   * Returns element 1 of the [className, value, name] list. The size check of more than 1 guards
   * the empty-list case.
   */
  public static String getSandboxTipLayerValue(Sandbox sandboxObj)
  {
    List<String> props = getSandboxContextLayerAndValue(sandboxObj);
     if (props != null && props.size() > 1)
        return props.get(1);
      return null;
  }

  /**
   * Unlike the class name and value getters, the value label is read from MDS sandbox metadata
   * custom properties.
   */
  public static String getMDSSandboxTipLayerValueLabel(String mdsSandboxName)
  {
    return getMDSSandboxMetadataProperty(mdsSandboxName, 
                                         SANDBOX_TIP_LAYER_VALUE_LABEL);
  }
  
  /**
   * Returns a list with exactly three entries in the order class name, value, name, taken from the
   * workspace content level. The list is empty, never null, when there is no sandbox, no
   * constraints or no workspace level.
   */
  public static List<String> getSandboxContextLayerAndValue(Sandbox sandboxObj)
  {
    ArrayList<String> props = new ArrayList<String>();    
    if (sandboxObj != null)
    {
      SandboxConstraints constraints = sandboxObj.getConstraints();
      if (constraints != null &&
          (constraints.getWorkspaceLevel() != null))
      {
        String tipLayerClasssName = null;
        String tipLayerValue = null;
        String tipLayerName = null;
  
        SandboxConstraints.ContentLevel attrs = constraints.getWorkspaceLevel();
        // The customization class name is stored as a level attribute under this fixed key, not on
        // the level itself. The same key is read for dependent levels below.
        tipLayerClasssName = attrs.getAttribute("oracle.mds.cust.CustomizationClass#Name");
        tipLayerValue = attrs.getValue();
        tipLayerName = attrs.getName();
        props.add(tipLayerClasssName);
        props.add(tipLayerValue);
        props.add(tipLayerName);
      }
    }
    return props;
  }

  /**
   * Maps each dependent level's customization class name to its selected value. Two levels with
   * the same class leave only the later value. A null level adds a null key mapped to null, which
   * HashMap permits.
   */
  public static Map<String, String> 
                     getSandboxDynamicLayerMap(Sandbox sandboxObj)
  {
    SandboxConstraints constraints = null;
    if (sandboxObj != null)
      constraints = sandboxObj.getConstraints();
    Map<String, String> layerList =  new HashMap<String, String>();
    if (constraints != null)
    {
      // Dependent levels are the dynamic layers that come before the tip. The tip itself is not
      // included here.
      List<SandboxConstraints.ContentLevel> dynamicLayersBeforeTip = 
        constraints.getDependentLevels();
      if (dynamicLayersBeforeTip != null && 
          dynamicLayersBeforeTip.size() > 0)
      {
        for (SandboxConstraints.ContentLevel layer : dynamicLayersBeforeTip)
        {
          String layerClassName = null;
          String selectedLayerValue = null;
          if( layer != null )
          {
            layerClassName = layer.getAttribute("oracle.mds.cust.CustomizationClass#Name");
            selectedLayerValue = layer.getValue();            
          }
          layerList.put(layerClassName, selectedLayerValue);
        }
      }
    }
    return layerList;
  }
  
  /**
   * String-name variant. The "USB_" prefix is stripped by getSandbox, and an unknown sandbox
   * yields an empty map.
   */
  public static Map<String, String>
              getMDSSandboxDynamicLayerMap(String mdsSandboxName)
  {
    return getSandboxDynamicLayerMap(getSandbox(mdsSandboxName));
  }
  
  /**
   * Builds one map per dependent level, in the same order as the constraints. This order is what
   * isSandboxEditModeSupported relies on when matching layers against the configured customization
   * class list.
   */
  public static List<Map<String,String>> 
                     getSandboxDynamicLayerDetails(Sandbox sandboxObj)
  {
    List<Map<String,String>> layerList = new ArrayList<Map<String,String>>();
    SandboxConstraints constraints = null;
    if (sandboxObj != null)
      constraints = sandboxObj.getConstraints();

    if (constraints != null)
    {
      List<SandboxConstraints.ContentLevel> dynamicLayersBeforeTip = 
        constraints.getDependentLevels();
      if (dynamicLayersBeforeTip != null && 
          dynamicLayersBeforeTip.size()>0)
      {
        int i = 1;
        for (SandboxConstraints.ContentLevel layer : dynamicLayersBeforeTip)
        {
          Map<String,String> layerDetails = new HashMap<String,String>();
          String layerName = null;
          String layerClassName = null;
          String layerValue = null;
          String layerValueLabel = null;
          String layerLabel = null;

          // For a null level, a map is still added with every value null, so the list keeps one
          // entry per level.
          if( layer != null )
          {
            layerClassName = layer.getAttribute("oracle.mds.cust.CustomizationClass#Name");
            layerValue = layer.getValue();
            layerName = layer.getName();
            layerLabel = layer.getAttribute(SANDBOX_TIP_LAYER_LABEL);
            layerValueLabel = layer.getAttribute(SANDBOX_TIP_LAYER_VALUE_LABEL);
          }
          layerDetails.put(DYNAMIC_LAYER_CLASS_NAME,layerClassName);
          layerDetails.put(DYNAMIC_LAYER_VALUE, layerValue);
          layerDetails.put(DYNAMIC_LAYER_NAME, layerName);
          // The value label is stored under both the tip and the dynamic value-label keys. The
          // label read into layerLabel is not put into the map.
          layerDetails.put(SANDBOX_TIP_LAYER_VALUE_LABEL, layerValueLabel);
          layerDetails.put(DYNAMIC_LAYER_VALUE_LABEL, layerValueLabel);
          layerList.add(layerDetails);
        }
      }
    }
    return layerList;
  }
  
  public static List<Map<String,String>> 
            getMDSSandboxDynamicLayerDetails(String mdsSandboxName)
  {
    return getSandboxDynamicLayerDetails(getSandbox(mdsSandboxName));
  }

  /**
   * Navigates ADFContext, then MDSInstance, then MDSConfig, then CustConfig, returning null when
   * the MDS instance or its config is absent.
   */
  public static CustConfig getMDSCustConfig ()
  {
    ADFContext adfContext = ADFContext.getCurrent();
    CustConfig custConfig = null;
    MDSInstance mdsInstance = 
      (MDSInstance) adfContext.getMDSInstanceAsObject();
    if( mdsInstance == null )
      return null;
    MDSConfig mdsConfig = mdsInstance.getMDSConfig();
    if( mdsConfig == null )
      return null;
    custConfig = mdsConfig.getCustConfig();    
    return custConfig;
  }
  
  /**
   * Checks if Sandbox mode is Edit mode by checking the following 2 conditions
   *  Condition1: Check if all dynamic layers are before sandbox tip layer
   *  Condition2: Check if all dynamic layer values are specified correctly
   * @param sandboxObj the sandbox to check
   * @return true if edit mode is supported for the sandbox
   */
  public static boolean isSandboxEditModeSupported(Sandbox sandboxObj)
  {
    // Both tip values come from the workspace level of the constraints. Either one being null or
    // empty means no edit mode.
    String sandboxTipLayerClassName = getSandboxTipLayerClassName(sandboxObj);    
    String sandboxTipLayerValue = getSandboxTipLayerValue(sandboxObj);    
    boolean result = false;
    
    if (sandboxTipLayerClassName == null || sandboxTipLayerClassName.isEmpty() || 
        sandboxTipLayerValue == null || sandboxTipLayerValue.isEmpty() )
     {
       return result;
     }
    // layerList becomes the full chain in order: every dependent layer first, then the tip
    // appended last. The first entry of this chain is the one searched for in the configured class
    // list.
    List<Map<String,String>> layerList = new ArrayList<Map<String,String>>();
    List<Map<String,String>> dynamicLayerList = getSandboxDynamicLayerDetails(sandboxObj); 
    // With no dynamic layers, the search starts from the tip layer itself.
    String dynamicLayer = sandboxTipLayerClassName, dynamicLayerValue = sandboxTipLayerValue;
    Map<String,String> layerDetail = null;
    if (dynamicLayerList != null && dynamicLayerList.size() > 0 )
    {
      layerList.addAll(dynamicLayerList);      
      layerDetail = dynamicLayerList.get(0);
      dynamicLayer = layerDetail.get(DYNAMIC_LAYER_CLASS_NAME);
      dynamicLayerValue = layerDetail.get(DYNAMIC_LAYER_VALUE);
    }
    
    Map<String,String> tipDetail = new HashMap<String,String> ();
    tipDetail.put(DYNAMIC_LAYER_CLASS_NAME, sandboxTipLayerClassName);
    tipDetail.put(DYNAMIC_LAYER_VALUE, sandboxTipLayerValue);
    layerList.add(tipDetail);
    
    
    // Without a customization config or mappings, result stays false.
    CustConfig custConfig = getMDSCustConfig();
    if (custConfig != null)
     {
       CustClassListMapping[] mapping = custConfig.getMappings();
       if (mapping != null && mapping.length > 0)
       {
         MDSSession mdsSession = null;
         MetadataObject metadataObject = null;
         RestrictedSession resMdsSession = null;
         // The session and metadata object are optional. They stay null when there is no current
         // context or MDS session, or when the page lookup fails, and are still passed to getValue
         // below.
         if( ADFContext.hasCurrent() )
         {
           if( ADFContext.getCurrent().hasMDSSession() )
           {
             mdsSession = 
               (MDSSession)ADFContext.getCurrent().getMDSSessionAsObject();

             resMdsSession = mdsSession.getRestrictedSession();
             try
             {
              // Customization classes compute their values relative to a metadata object. This
              // fixed page path supplies that context.
              metadataObject = 
              mdsSession.getMetadataObject("/oracle/adf/unifiedsandbox/view/pages/CreateSandbox.jsff");
             }
             catch (ReferenceException e)
             {
               if (_logger.isWarning())
               {
                 _logger.warning(SandboxUtil.class.getName(),
                                 "isSandboxEditModeSupported", 
                                 "Failed to retrieve metadataObject to fetch layer values.");
                 _logger.warning(e);
               }
             }
             catch (MetadataNotFoundException e)
             {
               if (_logger.isWarning())
               {
                 _logger.warning(SandboxUtil.class.getName(),
                                 "isSandboxEditModeSupported", 
                                 "Failed to retrieve metadataObject to fetch layer values.");
                 _logger.warning(e);
               }
             }
           }
         }
         
         // Every mapping for the root namespace "/" is tried in turn. A failed match in one
         // mapping falls through to the next, and false is returned only after all of them.
         for( CustClassListMapping map : mapping )
         {
           if( map != null )
           {
             String namespace = map.getNamePattern();
             CustClassList list = map.getCustClassList();            
             if( "/".equals(namespace) && list != null && 
                  list.size() > 0 )
             {
               // search for the layers used in sandbox in the system layers
               // dynamic layers + sandbox layer
               boolean found = false;
               int i =0;
               // Finds the first position whose class name equals the first layer's class name and
               // whose current values include that layer's value. A class match with a
               // non-matching value keeps searching.
               for (i = 0; i < list.size() ; i++)
               {
                CustomizationClass cc = list.item(i);
                // Matching uses the runtime class name of the configured CustomizationClass
                // instance, which must equal the name stored in the sandbox's level attribute.
                if (dynamicLayer.equals(cc.getClass().getName()))
                 {
                   List<String> values = new ArrayList<String>();
                   try
                   {
                     String[] vals = 
                       cc.getValue(resMdsSession, metadataObject);
                    // A null or empty array, or an exception from getValue, leaves values empty,
                    // so the layer is treated as not matching.
                    if (vals != null && vals.length > 0)
                      values = Arrays.asList(vals);                       
                   }
                   catch (Exception e)
                   {
                     if (_logger.isSevere())
                     {
                       _logger.severe(SandboxUtil.class.getName(),
                                      "isSandboxEditModeSupport", 
                                      "Exception occurred " +
                                      e + "while retrieving value from " + cc + " for sandbox " + sandboxObj);
                       _logger.severe(e);
                     }
                   }                  
                  if (values.contains(dynamicLayerValue)) 
                   {
                     found = true;
                     break;
                   }
                 }
               }

               // if found and enough system layers follow, check if all the remaining layers
               // are the subsequent layers in the system layers
               if (found && (layerList.size() + i <= list.size())) 
               {
                 found = false;
                 // A chain of only the tip layer needs nothing more than the single match found
                 // above.
                 if (layerList.size() == 1)
                  {
                     return true;
                  }
                 // The remaining layers must occupy the immediately following positions. For
                 // example, with layers [A=a1, T=t1] and configured classes [X, A, T], A matches
                 // at i=1, 2+1<=3 holds, and T is checked at j=2.
                 int j = i+1;
                 found = true;
                 // k starts at 1 because entry 0 was matched by the search above. The size check
                 // before this block keeps j within the list.
                 for (int k = 1; k < layerList.size(); k++)
                  {
                    CustomizationClass cc = list.item(j);
                    tipDetail = layerList.get(k);
                    dynamicLayer = 
                      tipDetail.get(DYNAMIC_LAYER_CLASS_NAME);
                    dynamicLayerValue = 
                      tipDetail.get(DYNAMIC_LAYER_VALUE); 

                    // A different class at the next position breaks the contiguous order, so this
                    // mapping fails.
                    if (!dynamicLayer.equals(cc.getClass().getName()))
                     {
                       found = false;
                       break;
                     }
                   List<String> values = new ArrayList<String>();
                   try
                    {
                      String[] vals = cc.getValue(resMdsSession, metadataObject);
                      if (vals != null && vals.length > 0)  
                        values = Arrays.asList(vals);                       
                    }
                   catch (Exception e)
                    {
                      if (_logger.isSevere())
                      {
                        _logger.severe(SandboxUtil.class.getName(),
                                       "isSandboxEditModeSupport", 
                                       "Exception occurred " +
                                       e + "while retrieving value from " + cc  + " for sandbox " + sandboxObj);
                        _logger.severe(e);
                      }
                    }
                   // The class is in the right position, but the sandbox's value is not among its
                   // current values, so this mapping fails too.
                   if (!values.contains(dynamicLayerValue)) 
                     {
                       found = false;
                       break;
                     }
                    j++;
                  }
                 // Reached only when every layer in the chain matched class and value in
                 // consecutive positions.
                 if (found)
                   return true;
               }
          
           }
         }
       }
     }
   }
    return result;
  }

  /**
   * Takes an MDS sandbox name, with or without the "USB_" prefix, and resolves the ADF sandbox
   * before checking it.
   */
  public static boolean isSandboxEditModeSupported(String mdsSandboxName)
  {
    return isSandboxEditModeSupported(getSandbox(mdsSandboxName));
  }
  
  /**
   * Converts an MDS sandbox name back to the ADF sandbox. Null is returned for a null or blank
   * name, or for "USB_" with nothing after it.
   */
  public static Sandbox getSandbox(String mdsSandboxName)
  {
    Sandbox sandboxObj = null;
    if (mdsSandboxName == null || mdsSandboxName.trim().isEmpty() )
    {      
      return null; 
    }
    
    if (mdsSandboxName.startsWith("USB_"))
    {
      // Removes the four-character "USB_" prefix added by getMDSSandboxName. A name without the
      // prefix is used as the id directly.
      mdsSandboxName = mdsSandboxName.substring(4);
    }
    // Catches names such as "USB_" or "USB_  " that become blank only after the prefix is removed.
    if ( mdsSandboxName.trim().isEmpty() )
    {      
      return null; 
    }
    SandboxSupport sbSupport = SandboxSupport.getInstance();
    // The lookup goes through the SandboxSupport singleton. Its result, possibly null for an
    // unknown id, is returned unchanged.
    sandboxObj = sbSupport.getSandbox(mdsSandboxName);
    return sandboxObj;
  }
}
