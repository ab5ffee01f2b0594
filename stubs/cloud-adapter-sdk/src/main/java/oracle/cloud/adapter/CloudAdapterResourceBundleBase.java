// Stand-in for the cloud adapter SDK, so that 050_cloud runs here.
package oracle.cloud.adapter;

import java.util.ListResourceBundle;
import java.util.ResourceBundle;

/** Base of the SDK's bundles; an adapter's bundle can be chained behind one. */
public abstract class CloudAdapterResourceBundleBase extends ListResourceBundle {

    @Override
    public void setParent(ResourceBundle parent) {
        super.setParent(parent);
    }
}
