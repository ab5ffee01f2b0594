package oracle.as.scheduler.translation;

import java.io.Serializable;

/**
 * This class defines the support for object localization.
 */
public class TranslatableString implements Serializable {

	private static final long serialVersionUID = 1L;
	
	private String m_initValue = null;
	private String m_key = null;
	private String m_localizedValue = null;

	public TranslatableString(String key, String value) {
		m_key = key;
		m_initValue = value;
	}

	public void setKey(String key) {
		m_key = key;
	}

	public void setValue(String value) {
		m_initValue = value;
	}

	public String getLocalizedString() {
		// Before localize runs, or if it found nothing, the initial value is returned.
		return (m_localizedValue == null) ? m_initValue : m_localizedValue;
	}

	/**
	 * Returns the current key.
	 *
	 * @return The current key, or {@code null} if none has been set.
	 */
	public String getKey() {
		return m_key;
	}

	/**
	 * Performs the localization for this object (in-place).
	 * 
	 * This is <b>NOT</b> external API, but it may be invoked through {@link TranslationService}
	 * by jobs during execution.
	 *
	 * This is the main function for {@code TranslatableString}.
	 *
	 * @param translationService The {@link TranslationService} used to perform the 
	 *                           localization (translation).
	 * @param context The context that contains the {@link MetadataServiceHandle}.
	 */
	public void localize(TranslationService translationService, TranslationContext context) {
		// With no key, any earlier localized value is left unchanged; setKey or setValue do not
		// clear it.
		if (m_key != null) {
		    // A null result from the service falls back to the initial value in
		    // getLocalizedString.
		    m_localizedValue = translationService.getMessage(m_key, context);
		}
	}

}
