/*
 * Element bean for a preference node, the top element with an id and PreferenceData children; it
 * only hands its constructor arguments to PreferenceNodeTypeImpl.
 */
package oracle.adf.share.prefs.resources;

import oracle.bali.xml.grammar.ElementDef;
import oracle.bali.xml.metadata.XmlKey;
import oracle.mds.core.ConfigId;
import oracle.mds.core.MDSInstance;
import oracle.mds.core.MDSReference;

/** Bean for the PreferenceNode element. */
public class PreferenceNodeImpl extends PreferenceNodeTypeImpl
  implements PreferenceNode
{
  /**
   * The form ObjectFactory calls; both arguments are null when the factory came from
   * ObjectFactory.create.
   */
  public PreferenceNodeImpl(MDSReference baseDocRef, MDSInstance instance)
  {
    super(baseDocRef, instance);
  }

  public PreferenceNodeImpl(MDSReference baseDocRef, String namespace, String qname, ElementDef type, XmlKey xmlKey, ConfigId configuredIdInfo)
  {
    super(baseDocRef, namespace, qname, type, xmlKey, configuredIdInfo);
  }
}
