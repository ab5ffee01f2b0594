package oracle.as.scheduler.translation;

/**
 * This defines common capabilities for the implementation of instances of the {@link TranslationService}.
 */
public abstract class CommonTranslationServiceImpl extends CacheEntry implements TranslationService {

	/**
	 * <b>INTERNAL NOTE:</b> This needs to be 'protected' access. 
	 */
	protected CommonTranslationServiceImpl(long ttl, long ato) {
		// Both time-outs are passed through unchanged; use LIVE_FOREVER or NO_ACCESS_TIMEOUT to
		// disable either check.
		super(ttl, ato);
	}

}
