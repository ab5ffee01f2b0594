/*
 * Declares a locale-bound translation contract: initialize from a context, look up a message by
 * key or keys by value, flush cached bundles, and process an override bundle document.
 */
package oracle.as.scheduler.translation;

import java.util.Locale;
import java.util.Set;

import oracle.as.scheduler.query.QueryComparator;
import oracle.mds.core.MDSSession;
import oracle.mds.naming.DocumentName;

public interface TranslationService {
	void flushCachedBundles();

	Locale getLocale();

	/**
	 * 
	 * @param key
	 * @return the value associated with the key
	 */
	String getMessage(String key, TranslationContext translationContext);

	void initialize(TranslationContext context) throws Exception;

	/**
	 * Returns a Set, so a value shared by several keys can yield more than one key.
	 */
	Set<String> getKeysForValue(String value, TranslationContext translationContext, QueryComparator queryComparator);

	public Integer processOverrideBundle(String logicalAppName, MDSSession session, DocumentName baseDocName);

}
