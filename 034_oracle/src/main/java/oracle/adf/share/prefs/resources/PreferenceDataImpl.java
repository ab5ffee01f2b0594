/*
 * Element bean for one preference key and value; it adds no state or behavior of its own and hands
 * each constructor's arguments unchanged to PreferenceDataTypeImpl.
 */
package oracle.adf.share.prefs.resources;

import oracle.bali.xml.grammar.ElementDef;
import oracle.bali.xml.metadata.XmlKey;
import oracle.mds.core.ConfigId;
import oracle.mds.core.MDSInstance;
import oracle.mds.core.MDSReference;

/** Bean for the PreferenceData element. */
public class PreferenceDataImpl extends PreferenceDataTypeImpl
  implements PreferenceData
{
  /**
   * The form ObjectFactory calls; both arguments are null when the factory came from
   * ObjectFactory.create.
   */
  public PreferenceDataImpl(MDSReference baseDocRef, MDSInstance instance)
  {
    super(baseDocRef, instance);
  }

  public PreferenceDataImpl(MDSReference baseDocRef, String namespace, String qname, ElementDef type, XmlKey xmlKey, ConfigId configuredIdInfo)
  {
    super(baseDocRef, namespace, qname, type, xmlKey, configuredIdInfo);
  }
}
