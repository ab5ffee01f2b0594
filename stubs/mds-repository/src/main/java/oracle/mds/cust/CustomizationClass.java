// Stand-in for the metadata repository, so that 041_scheduler runs here.
package oracle.mds.cust;

import oracle.mds.core.MetadataObject;
import oracle.mds.core.RestrictedSession;

/** A customization layer: its name and the layer values that apply to a document. */
public abstract class CustomizationClass {
    public abstract CacheHint getCacheHint();

    public abstract String getName();

    public abstract String[] getValue(RestrictedSession session, MetadataObject mo);
}
