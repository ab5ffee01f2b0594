package com.bea.wli.config.importexport;

import com.bea.wli.config.Ref;
import com.bea.wli.config.resource.Diagnostics;
import com.bea.wli.config.spi.ProductInfo;

import java.util.Collection;
import java.util.Map;

/**
 * An interface that allows access to the representation of a  uploaded and verfied jar file
 * usually from a previous export operation.
 *
 */
public interface UploadedJarInfo {
	/**
	 * Returns whether the export was done at project level.
	 *
	 * @return <code>true</code> if the value is set. <code>false</code> if not set.
	 */
	public boolean isProjectLevelExport();
	 /**
	  * Returns a Map of Ref (resource reference) to UploadedResourceInfo.
	  *
	  * @return Map of <code>Ref</code> to <code>UploadedResourceInfo</code>.
	  */
	 public Map<Ref, UploadedResourceInfo> getResourceInfos();

	 /**
	  * Returns a Map of failed resources. The Map values encapsulate the reasons
	  * for why the resources failed.
	  *
	  * @return Map of <code>Ref</code> to <code>Diagnostics</code>
	  */
	 public Map<Ref, Diagnostics> getFailedResources();

	 /**
	  * Returns a <code>ProductInfo</code> instance, one that may differ from
	  * the one in the target domain.
	  *
	  * @return <code>ProductInfo</code> instance indicating the product and
	  * version that the export was performed on.
	  */
	 public ProductInfo getProductInfo();

	 /**
	  * Returns the default <code>ImportPlan</code>.
	  *
	  * @return <code>ImportPlan</code>
	  */
	 public ImportPlan getDefaultImportPlan();
	  
	 /**
	 * Returns true if the include dependencies setting is supported.
	 * 
	 * @return true if supported, otherwise false.
	 */
	public boolean supportsIncludeDependencies();
	 
    /**
     * Returns whether any of the given refs had encrypted content in the export. The recursive
     * flag controls whether resources they refer to are considered as well.
     */
    public boolean isEncrypted(Collection<Ref> refs, boolean recursive); 
}
