/*
 * Models a PreferenceData XML element as an MDS element bean with two string attributes, key and
 * value. Both are read and written through the base class's attribute accessors with an empty
 * namespace. One TypeKey, built once from the resources namespace and the element name, identifies
 * the type; the two-argument constructor supplies it, while the other constructors take their type
 * details from the caller. The schema object is an empty array.
 */
package oracle.adf.share.prefs.resources;

import java.util.ArrayList;
import java.util.List;

import oracle.bali.xml.grammar.ElementDef;
import oracle.bali.xml.grammar.QualifiedName;
import oracle.bali.xml.metadata.XmlKey;
import oracle.mds.core.ConfigId;
import oracle.mds.core.MDSInstance;
import oracle.mds.core.MDSReference;
import oracle.mds.melement.MElementBeanImpl;
import oracle.mds.type.TypeKey;

public class PreferenceDataTypeImpl extends MElementBeanImpl
  implements PreferenceDataType
{
  /**
   * Built once at class load and passed through intern(); _getStaticTypeKey returns this same key
   * to every caller.
   */
  private static final TypeKey sTypeKey = initTypeKey().intern();

  private static TypeKey initTypeKey() {
    // The element path has a single entry, the PreferenceData name itself.
    List<QualifiedName> elmNamePath = new ArrayList();
    elmNamePath.add(QualifiedName.getQualifiedName("http://xmlns.oracle.com/adf/share/prefs/resources", "PreferenceData"));
    TypeKey key = TypeKey.createTypeKey("http://xmlns.oracle.com/adf/share/prefs/resources", "PreferenceData", elmNamePath);

    return key;
  }

  public static TypeKey _getStaticTypeKey() {
    return sTypeKey;
  }

  public PreferenceDataTypeImpl(MDSReference baseDocRef, MDSInstance instance) {
    super(baseDocRef, "http://xmlns.oracle.com/adf/share/prefs/resources", "PreferenceData", instance, _getStaticTypeKey());
  }

  public PreferenceDataTypeImpl(MDSReference baseDocRef, String namespace, String qname, ElementDef type, XmlKey xmlKey, ConfigId configuredIdInfo)
  {
    super(baseDocRef, namespace, qname, type, xmlKey, configuredIdInfo);
  }

  public PreferenceDataTypeImpl(MDSReference baseDocRef, String namespace, String qname, MDSInstance instance, TypeKey typeKey)
  {
    super(baseDocRef, namespace, qname, instance, typeKey);
  }

  public void setValue(String value)
  {
    // An empty namespace string keeps the attribute unqualified.
    super._setAttribute("", "value", value);
  }

  public String getValue()
  {
    // The cast assumes the stored attribute is a String or null.
    Object obj = super._getAttributeValue("", "value", null);
    return (String)obj;
  }

  public void setKey(String value)
  {
    super._setAttribute("", "key", value);
  }

  public String getKey()
  {
    Object obj = super._getAttributeValue("", "key", null);
    return (String)obj;
  }
  /**
   * Empty because this element declares no child slots, unlike PreferenceNode's one-slot layout.
   */
  static final Object[] _PreferenceDataType = new Object[0];

  protected Object[] _getSchemaObject() { return _PreferenceDataType;
  }
}
