/*
 * Models a PreferenceNode XML element as an MDS element bean with a string id attribute and a list
 * of PreferenceData children in the resources namespace. Its interned TypeKey is built once from
 * the namespace and element name and supplied by the two-argument constructor. Before the base
 * class builds its node array, _populateNodeArray scans the current children and marks slot 0 for
 * each qualified PreferenceData element. getPreferenceData reads children by that same name and
 * slot index, and _getSchemaObject exposes a matching one-slot layout.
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
import oracle.mds.melement.MElementBase;
import oracle.mds.melement.MElementBeanImpl;
import oracle.mds.melement.MNode;
import oracle.mds.melement.MNodeList;
import oracle.mds.type.TypeKey;

public class PreferenceNodeTypeImpl extends MElementBeanImpl
  implements PreferenceNodeType
{
  /**
   * Built once at class load and passed through intern(); _getStaticTypeKey returns this same key
   * to every caller.
   */
  private static final TypeKey sTypeKey = initTypeKey().intern();

  private static TypeKey initTypeKey() {
    List<QualifiedName> elmNamePath = new ArrayList();
    elmNamePath.add(QualifiedName.getQualifiedName("http://xmlns.oracle.com/adf/share/prefs/resources", "PreferenceNode"));
    TypeKey key = TypeKey.createTypeKey("http://xmlns.oracle.com/adf/share/prefs/resources", "PreferenceNode", elmNamePath);

    return key;
  }

  public static TypeKey _getStaticTypeKey() {
    return sTypeKey;
  }

  public PreferenceNodeTypeImpl(MDSReference baseDocRef, MDSInstance instance) {
    super(baseDocRef, "http://xmlns.oracle.com/adf/share/prefs/resources", "PreferenceNode", instance, _getStaticTypeKey());
  }

  public PreferenceNodeTypeImpl(MDSReference baseDocRef, String namespace, String qname, ElementDef type, XmlKey xmlKey, ConfigId configuredIdInfo)
  {
    super(baseDocRef, namespace, qname, type, xmlKey, configuredIdInfo);
  }

  public PreferenceNodeTypeImpl(MDSReference baseDocRef, String namespace, String qname, MDSInstance instance, TypeKey typeKey)
  {
    super(baseDocRef, namespace, qname, instance, typeKey);
  }

  public void setId(String value)
  {
    // An empty namespace string keeps the id attribute unqualified.
    super._setAttribute("", "id", value);
  }

  public String getId()
  {
    Object obj = super._getAttributeValue("", "id", null);
    return (String)obj;
  }

  public List getPreferenceData()
  {
    // Slot 0 ties this lookup to the first entry of _PreferenceNodeType and to the slot marked in
    // _populateNodeArray.
    return super._getListChildrenByName("http://xmlns.oracle.com/adf/share/prefs/resources", "PreferenceData", 0);
  }

  /**
   * Flags a PreferenceData child before the base class builds the node array.
   */
  public void _populateNodeArray()
  {
    MNodeList children = super._getChildren();

    // A null child list skips the scan but still reaches the base call at the end.
    if (children != null)
    {
      int numChildren = children.length();
      for (int i = 0; i < numChildren; i++)
      {
        MNode child = children.item(i);

        // only element nodes are considered
        if (child.getNodeType() == 1)
        {
          String name = ((MElementBase)child)._getLocalName();
          String namespace = ((MElementBase)child)._getNamespaceURI();
          // A null namespace is treated as empty, so an unqualified PreferenceData child never
          // matches the resources namespace.
          if (namespace == null)
            namespace = "";
          // Elements with no local name are skipped before the equals call, which would otherwise
          // throw NullPointerException.
          if (name == null)
            continue;
          if (name.equals("PreferenceData"))
          {
            if (namespace.equals("http://xmlns.oracle.com/adf/share/prefs/resources"))
            {
              // Runs once per matching child, so two PreferenceData children mark the same slot
              // twice.
              super._setNodeVectorValue("http://xmlns.oracle.com/adf/share/prefs/resources", "PreferenceData", 0);
            }
          }
        }
      }
    }
    // Reached whether or not any child matched.
    super._populateNodeArray();
  }

  /**
   * Per-slot schema entry for the PreferenceData children, left empty.
   */
  static final Object[] _PreferenceNode = new Object[0];
  /**
   * Schema layout: one slot, for PreferenceData children, matching the index used in
   * _populateNodeArray.
   */
  static final Object[] _PreferenceNodeType = { _PreferenceNode };

  protected Object[] _getSchemaObject() { return _PreferenceNodeType;
  }
}
