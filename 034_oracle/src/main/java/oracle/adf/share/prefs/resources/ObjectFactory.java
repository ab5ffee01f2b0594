package oracle.adf.share.prefs.resources;

import oracle.mds.core.MDSInstance;
import oracle.mds.core.MDSReference;
import oracle.mds.core.MetadataObject;

/** Makes the beans of the resources namespace for a document. */
public class ObjectFactory
{
  private final MDSReference mBaseDocRef;
  private final MDSInstance mInstance;

  public ObjectFactory(MDSReference baseDocRef, MDSInstance instance)
  {
    this.mBaseDocRef = baseDocRef;
    this.mInstance = instance;
  }

  /** A factory for beans of a document not created yet (its reference is known once it is). */
  public static ObjectFactory create(MetadataObject mo)
  {
    // Beans made by this factory carry a null reference and a null instance.
    return new ObjectFactory(null, null);
  }

  public PreferenceNode createPreferenceNode()
  {
    // Each call makes a new bean that shares this factory's reference and instance.
    return new PreferenceNodeImpl(mBaseDocRef, mInstance);
  }

  public PreferenceData createPreferenceData()
  {
    return new PreferenceDataImpl(mBaseDocRef, mInstance);
  }
}
