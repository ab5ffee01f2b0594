package com.bea.wli.config.importexport;

import com.bea.wli.config.Ref;

import java.util.Set;

/**
 * An interface that allows access to the representation of a resource included
 * in an uploaded and verfied jar file usually from a previous export operation.
 *
 */
public interface UploadedResourceInfo {
	/**
	 * Returns the resource of this object.
	 *
	 * @return <code>Ref</code> uniquely identifying this resource.
	 */
	public Ref getRef();
	
	/**
	 * Returns a set of the resources this artifact depends on.
	 *
	 * @return the dependencies, of type <code>Ref</code>.
	 */
	public Set<Ref> getExternalRefs();

	/**
	 * Returns whether this resource had encrypted content in the export.
	 *
	 * @return <code>true</code> if the resource had encrypted contents,
	 * <code>false</code> if not.
	 */
	public boolean isEncrypted();
	  
}
