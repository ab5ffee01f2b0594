/*
 * Accumulates adf-properties-settings fragments, one parseADFSettings call per file, into a
 * storedResult map that the caller passes back in each time. Everything is kept under RESULT_KEY
 * as a LinkedHashMap holding three sub-maps: the value provider, the property defaults keyed by
 * upper-cased name, and per-key file metadata. Within the default-value sub-map the first value
 * stored for a key wins; later differing values are only logged. A fragment naming a different
 * value provider than one already stored raises an ADFShareException.
 */
package oracle.adfinternal.share.props;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Set;
import java.util.logging.Level;

import oracle.adf.share.ADFShareException;
import oracle.adf.share.codesharing.audit.annotation.CodeSharingSafe;
import oracle.adf.share.config.ADFConfigParsingContext;
import oracle.adf.share.config.ADFSettingsCallback;
import oracle.adf.share.logging.ADFLogger;
import oracle.adf.share.props.ConfigPropertyMetadata;
import oracle.adfinternal.share.props.resources.Messages;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * ADFPropsSettingsCallback is an implementation of ADFSettingsCallback for the adf-properties-settings feature.  It
 * parses the value provider class and the property default values of each settings fragment and consolidates them,
 * together with metadata about the file each entry came from, into the stored result.
 */
public class ADFPropsSettingsCallback implements ADFSettingsCallback
{

  /**
   * Settings namespace
   **/
  public static final String XMLNS = "http://xmlns.oracle.com/adf/properties/settings";

  /**
   * Name of the configuration settings
   **/
  public static final String CONFIG_SETTINGS = "adf-properties-settings";

  /**
   * Element tags
   * */
  protected static final String VALPROV = "value-provider";
  /**
   * Child element of value-provider whose text is the provider class name.
   */
  protected static final String CLASS = "class";
  protected static final String PROPS = "properties";
  /**
   * Matched by getElementsByTagName, so property elements at any depth in the fragment are read.
   */
  protected static final String PROP = "property";
  protected static final String DEFVAL = "default-value";
  /**
   * Child element names within a property element; the name's text is upper-cased before storing.
   */
  protected static final String NAME = "name";
  @CodeSharingSafe("MutableStaticField")
  private static final String CLSSTRING = ADFPropsSettingsCallback.class + ".";
  protected static final String PROPMETADATA = "property-metadata";
  
  @CodeSharingSafe("MutableStaticField")
  private static final String RESULT_KEY        = CLSSTRING + CONFIG_SETTINGS;  
  @CodeSharingSafe("MutableStaticField")
  private static final String VALPRO_MAP_KEY = CLSSTRING + "value-provider";
  @CodeSharingSafe("MutableStaticField")
  private static final String PROP_MAP_KEY    = CLSSTRING +  PROPS;
  @CodeSharingSafe("MutableStaticField")
  private static final String PROP_METADATA_KEY = CLSSTRING + PROPMETADATA;
  @CodeSharingSafe("MutableStaticField")
  private static final String VALPRO_KEY = CLSSTRING + "ValueProviderClass";

  /**
   * Parses one adf-properties-settings fragment and adds its value provider and property default values to the
   * stored result, which is created if needed and returned.
   */
  public Map parseADFSettings(Element domFragment, Map storedResult, ADFConfigParsingContext currentCtx)
  {
    if ( _LOGGER.isFinest() )
      _LOGGER.finest("Parsing file " + currentCtx.getConfigFilePath());
    // The first fragment creates the accumulator; the caller must pass the returned map back in
    // for later fragments to merge into it.
    if (storedResult == null )
      storedResult = new HashMap();
    String ns = domFragment.getNamespaceURI();
    // A fragment in another namespace is logged at severe and contributes nothing.
    if ( !XMLNS.equals(ns) )
    {
      _LOGGER.severe(ns);
      return storedResult;
    }

    String valueProvider = null;
    Map<String, String> propNameVals = null;
    ConfigPropertyMetadata propMeta = null;
    // Records the source file name and path. This metadata is attached to each key the fragment
    // adds.
    if ( currentCtx != null )
      propMeta = new ConfigPropertyMetadata("file", currentCtx.getConfigFilename(), currentCtx.getConfigFilePath());

    NodeList valProvNode = domFragment.getElementsByTagName(VALPROV);
    if ( valProvNode != null )
      valueProvider = parseValueProvider(valProvNode, _LOGGER);
    if ( valueProvider != null )
    {
      if ( _LOGGER.isFine() )
        _LOGGER.fine("Value provider" + valueProvider + " found from file " + currentCtx.getConfigFilePath());
      String currentValProv = getValueProvider(storedResult);
      // Example: file 1 registers provider A. A later file naming A passes, but one naming B
      // throws, with the message built from the current file path joined to A, then B.
      if ( currentValProv != null && !currentValProv.equals(valueProvider) )
      {
        throw new ADFShareException(MessageFormat.format(resBundle.getString("ADFPROPS_MULTIPLE_PROVIDERS"),
                                                         currentCtx.getConfigFilePath()+" :"+currentValProv, valueProvider));
      }
      else
      {
        if ( _LOGGER.isFine() )
          _LOGGER.fine("Registering property value provider class = " + valueProvider);
        // Repeating an already stored provider changes nothing, since storeNameValMap keeps the
        // first equal value.
        storeValueProvider(storedResult, valueProvider, propMeta);
      }
    }

    NodeList propsNode = domFragment.getElementsByTagName(PROP);
    if ( propsNode != null )
    {
      // Stays null when the fragment has no property elements; storeDefaultPropValMap then ignores
      // it.
      propNameVals = parseProps(propsNode);
    }

    storeDefaultPropValMap(storedResult, propNameVals, propMeta);

    return storedResult;
  }


  /**
   * Example: name "foo" with default-value "1" becomes FOO=1. Entries lacking either child are
   * dropped; a later duplicate name in the same fragment overwrites an earlier one. Returns an
   * empty map, not null, when no entry qualifies.
   */
  private static Map<String, String> parseProps(NodeList nl)
  {
    if ( nl == null || nl.getLength() == 0 )
      return null;

    Map<String, String> propNameVals = null;
    List<Map<String, String>> parsedProps = parseNodeList(nl);
    if ( parsedProps != null )
    {
      propNameVals = new HashMap<String, String>();
      for (Map<String, String> parsedProp: parsedProps)
      {
        if ( parsedProp != null && parsedProp.size() > 0 )
        {
          String propName = parsedProp.get(NAME);
          String propVal = parsedProp.get(DEFVAL);
          if ( propName != null && propVal != null )
            propNameVals.put(propName.toUpperCase(), propVal);
        }
      }
    }
    return propNameVals;
  }


  /**
   * Builds one map per node, mapping child element name to trimmed text. A repeated child name
   * keeps its last value, and every node adds a map, even an empty one.
   */
  private static List<Map<String, String>> parseNodeList(NodeList nl)
  {
    if ( nl == null || nl.getLength() == 0 )
      return null;

    int iLen = nl.getLength();
    List<Map<String, String>> parsedNodes = new ArrayList<Map<String, String>>(iLen);
    for ( int i = 0; i < iLen; i++ )
    {
      Node node = nl.item(i);
      NodeList children = node.getChildNodes();

      int jLen = children.getLength();

      String name = null;
      String value = null;
      Map<String, String> parsedNode = new HashMap<String, String>();
      for ( int j = 0; j < jLen; j++ )
      {
        Node n = children.item(j);
        if ( n != null )
        {
          Map<String, String> parsedElemNode = parseElementNode(n);
          if ( parsedElemNode != null && parsedElemNode.size() > 0 )
            // This should really only have 1 entry....
            parsedNode.putAll(parsedElemNode);
        }
      }
      if ( parsedNode != null )
        parsedNodes.add(parsedNode);
    }
    return parsedNodes;
  }


  /**
   * Returns an empty map for comment, text and other non-element nodes. For an element,
   * getTextContent includes text from nested descendants.
   */
  private static Map<String, String> parseElementNode(Node n)
  {
    if ( n == null )
      return null;
    Map<String, String> nameVal = new HashMap<String, String>();
    switch (n.getNodeType())
    {
      case Node.ELEMENT_NODE:
      {
        String nam = n.getNodeName().trim();
        String val = n.getTextContent().trim();
        nameVal.put(nam, val);
        if ( _LOGGER.isLoggable(Level.FINE) )
          _LOGGER.fine(nam + "=" + val);
        break;
      }
      case Node.COMMENT_NODE:
      case Node.TEXT_NODE:
      {
        break;
      }
      default:
        if ( _LOGGER.isLoggable(Level.FINE) )
          _LOGGER.fine("name=" + n.getNodeName());
    }
    return nameVal;
  }

  private static Map<String, Map<String, String>> getResultMap(Map storedResult)
  {
    if ( storedResult == null )
      return null;
    // Casts to LinkedHashMap, so any other map type stored under RESULT_KEY raises
    // ClassCastException.
    return (LinkedHashMap)storedResult.get(RESULT_KEY);
  }

  /**
   * Returns null only for a null storedResult; otherwise it installs the result map on first use.
   */
  private static LinkedHashMap<String, Map<String, String>> getOrCreateResultMap(Map storedResult)
  {
    LinkedHashMap<String, Map<String, String>> ret = null;
    if ( storedResult != null )
    {
      ret = (LinkedHashMap)getResultMap(storedResult);
      if ( ret == null )
      {
        ret = new LinkedHashMap();
        storedResult.put(RESULT_KEY, ret);
      }
    }
    return ret;
  }
  
  protected static Map<String, String> getNameValMap(Map storedResult, String mapKey)
  {
    return getInternalMap(storedResult, mapKey);
  }
  
  /**
   * Two-level lookup: the result map under RESULT_KEY, then the sub-map under mapKey. It returns
   * null if either level is missing.
   */
  protected static Map getInternalMap(Map storedResult, String mapKey)
  { 
    String valProvider = null;
    Map propResult = getResultMap(storedResult);
    if ( propResult == null )
      return null;
    return (Map)propResult.get(mapKey);
  }
  
  public static Map<String, ConfigPropertyMetadata> getPropMetaData(Map storedResult)
  {
    return storedResult == null ? null : (Map<String, ConfigPropertyMetadata>) getInternalMap(storedResult, PROP_METADATA_KEY);
  }
  
  protected static ConfigPropertyMetadata getMetaData(Map storedResult, Object key)
  {
    ConfigPropertyMetadata metaData = null;
    if( storedResult != null )
    {
      Map<String, ConfigPropertyMetadata> propMetaMap = getInternalMap(storedResult, PROP_METADATA_KEY);
      if( propMetaMap != null )
        metaData = propMetaMap.get(key);
    }
    return metaData;
  }
  
  /**
   * The first map for a mapKey is stored as is, with metaData recorded for each key. Later maps
   * merge key by key, and existing keys keep their value. Example: stored {A=1} plus incoming
   * {A=2,B=3} leaves {A=1,B=3} and returns [A]. A duplicate with an equal value is logged but not
   * returned.
   */
  private static List<Object> storeNameValMap(Map    storedResult, 
                                    String mapKey, 
                                    Map    nameValMap, 
                                    ConfigPropertyMetadata metaData)
  {
    List<Object> dupKeys = new ArrayList<Object>();
    if ( storedResult == null || nameValMap == null )
      return dupKeys;

    Map resultMap = getOrCreateResultMap(storedResult);
    Map storedMap = (Map)resultMap.get(mapKey);
    if ( storedMap != null )
    {
      Object thisKey, thisVal, storedVal;
      for (Map.Entry<Object, Object> entry: (Set<Map.Entry<Object, Object>>)nameValMap.entrySet())
      {
        thisKey = entry.getKey();
        thisVal = entry.getValue();
        storedVal = storedMap.get(thisKey);
        if ( storedVal != null )
        {
          _LOGGER.info("Duplicate key:"+ thisKey +" exists in file:" + metaData + " with value:"+thisVal+" and in file:"+getMetaData(storedResult, thisKey)+"value = "+storedVal);
          if( !thisVal.equals(storedVal) )
            dupKeys.add(entry.getKey());
          continue;
        }
        else
        {
          storedMap.put(thisKey, thisVal);
          // Each new key gets its own copy of the metadata object.
          storePropMetaData(storedResult, (String)thisKey, metaData.copy());
        }
      }
    }
    else
    {
      // The incoming map itself becomes the stored map, so later merges write into it.
      resultMap.put(mapKey, nameValMap);
      for (Object key: nameValMap.keySet())
        storePropMetaData(storedResult, (String)key, metaData);
    }
    return dupKeys;
  }


  /**
   * Null until a value-provider class has been stored.
   */
  public static String getValueProvider(Map storedResult)
  {
    String valProvider = null;
    Map<String, String> propMap = getNameValMap(storedResult, VALPRO_MAP_KEY);
    if ( propMap == null )
      return null;
    return propMap.get(VALPRO_KEY);
  }
  
  /**
   * The first metadata stored for a name stays. On a repeat the earlier entry is returned and
   * nothing changes; null inputs return null. The metadata map is a LinkedHashMap, so keys keep
   * insertion order.
   */
  private static ConfigPropertyMetadata storePropMetaData(Map storedResult,  
                                               String propName,
                                               ConfigPropertyMetadata metaData)
  {
    ConfigPropertyMetadata dupConfig = null;
    if ( storedResult == null || propName == null || metaData == null )
      return dupConfig;
    Map resultMap = getOrCreateResultMap(storedResult);
    Map currentMap = (Map)resultMap.get(PROP_METADATA_KEY);
    if ( currentMap != null )
    {
      ConfigPropertyMetadata storedConfig = (ConfigPropertyMetadata)currentMap.get(propName);
      if ( storedConfig == null )
      {
        currentMap.put( propName, metaData);
      }
      else
      {
        dupConfig = storedConfig;
      }
    }
    else
    {
      Map<String, ConfigPropertyMetadata> configMap = new LinkedHashMap();
      configMap.put( propName, metaData);
      resultMap.put(PROP_METADATA_KEY, configMap);
    }
    return dupConfig;
  }

  private static List<Object> storeValueProvider(Map storedResult, 
                                                 String provClassName,
                                                 ConfigPropertyMetadata metaData)
  {
    List<Object> dupKeys = null;
    if ( storedResult == null || provClassName == null )
      return dupKeys;

    // The class name goes into a one-entry map so that it follows the same first-wins merge as
    // property defaults.
    Map<String, String> provNameVal = new LinkedHashMap();
    provNameVal.put(VALPRO_KEY, provClassName);
    dupKeys = storeNameValMap(storedResult, VALPRO_MAP_KEY, provNameVal, metaData);
    storePropMetaData(storedResult, VALPRO_KEY, metaData);
    return dupKeys;
  }

  /**
   * Keys are the upper-cased property names from parseProps.
   */
  public static Map<String, String> getDefaultPropValMap(Map storedResult)
  {
    return getNameValMap(storedResult, PROP_MAP_KEY);
  }


  private static void storeDefaultPropValMap(Map              storedResult, 
                                             Map<String, String> defaultPropValMap,
                                             ConfigPropertyMetadata metaData)
  {
    if ( storedResult == null || defaultPropValMap == null )
      return;

    storeNameValMap(storedResult, PROP_MAP_KEY, defaultPropValMap, metaData);
  }


  /**
   * Only the first value-provider element's class child is used; further elements are just logged
   * as warnings. The result is null if that first element has no class child.
   */
  private String parseValueProvider(NodeList nl, ADFLogger logger)
  {
    String providerCls = null;
    if ( nl == null )
      return null;

    List<Map<String, String>> parsedProvs = parseNodeList(nl);
    if ( parsedProvs == null || parsedProvs.size() == 0 )
      return null;
    if ( parsedProvs.size() > 1 )
    {
      if ( _LOGGER.isWarning() )
      {
        _LOGGER.warning("ADFPROPS_MULTIPLE_PROVIDERS");
        for (Map<String, String> prov: parsedProvs)
          _LOGGER.warning(prov.toString());
      }
    }
    return parsedProvs.get(0).get(CLASS);
  }

  private static final ADFLogger _LOGGER = ADFLogger.createADFLogger(ADFPropsSettingsCallback.class);

  /**
   * Loaded at class initialization; supplies the ADFPROPS_MULTIPLE_PROVIDERS message for the
   * provider conflict.
   */
  private static final ResourceBundle resBundle = ResourceBundle.getBundle(Messages.class.getName());

}
