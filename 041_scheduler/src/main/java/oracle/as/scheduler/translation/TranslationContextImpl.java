/*
 * Wraps one metadata service handle, fixed at construction, as a translation context.
 */
package oracle.as.scheduler.translation;

import oracle.as.scheduler.MetadataServiceHandle;

public class TranslationContextImpl implements TranslationContext {

	private final MetadataServiceHandle msh;

	public TranslationContextImpl(MetadataServiceHandle msh) {
		this.msh = msh;
	}

	@Override
	public MetadataServiceHandle getMetadataServiceHandle() {
		return msh;
	}

}
