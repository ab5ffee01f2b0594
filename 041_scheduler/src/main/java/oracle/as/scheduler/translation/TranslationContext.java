package oracle.as.scheduler.translation;

import oracle.as.scheduler.MetadataServiceHandle;

/**
 * This containing object entity is used by the objects necessary for
 * the function of localization.  For example, localization may be
 * carried out from a context containing an instance of a 
 * {@link MetadataServiceHandle}.
 */
public interface TranslationContext {

	/**
	 * Return the underlying {@link MetadataServiceHandle}.
	 *
	 * Returns {@code null} if the backing service handle is no longer available.
	 *
	 * @return {@link MetadataServiceHandle} The metadata-service handle associated with this context or null.
	 */
	public MetadataServiceHandle getMetadataServiceHandle();

}
