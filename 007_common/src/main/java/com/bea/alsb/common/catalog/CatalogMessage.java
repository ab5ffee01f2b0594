package com.bea.alsb.common.catalog;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.MessageFormat;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.logging.Level;

/**
 * This class represents a CATALOG-MESSAGE: a message ID, a level and parameters whose text
 * is read from a resource bundle. The summarized text has the following format:
 *
 * <pre>
 * [&lang;id&rang;]&lang;formatted pattern&rang;
 * </pre>
 *
 * The pattern is looked up in the resource bundle and formatted with the parameters, which
 * may be null.
 */
public class CatalogMessage {

    ///////////////////////////////////////////////////////////////////////////
    // Members
    ///////////////////////////////////////////////////////////////////////////

    /**
     * The CATALOG-MESSAGE's unique identifier code.
     */
    private final MessageId messageId;

    /**
     * The CATALOG-MESSAGE's level specified by a logger.
     */
    private final Level level;

    /**
     * The CATALOG-MESSAGE's bundle key.
     */
    private final String bundleKey;

    /**
     * The CATALOG-MESSAGE's parameters.
     */
    private final Object[] parameters;

    /**
     * A CATALOG-MESSAGE's throwable, taken from the CATALOG-MESSAGE's parameters (if it is the last
     * item of the parameters).
     */
    private final Throwable thrown;

    /**
     * The CATALOG-MESSAGE's resource bundle name (or package name that contains one).
     */
    private final String resourceBundleName;

    /**
     * The {@link ClassLoader} associated with this <tt>CatalogMessage</tt>.
     */
    private final ClassLoader classLoader;

    ///////////////////////////////////////////////////////////////////////////
    // Constructor
    ///////////////////////////////////////////////////////////////////////////

    /**
     * Constructs a {@link CatalogMessage CATALOG-MESSAGE} with the specified parameters.
     *
     * @param messageId The message ID.
     * @param level The message level.
     * @param parameters The message parameters.
     * @param resourceBundleName The name of the bundle to load.
     * @param classLoader The {@link ClassLoader} to use to retrieve the bundle.
     */
    public CatalogMessage(String messageId,
                          Level level,
                          Object[] parameters,
                          String resourceBundleName,
                          ClassLoader classLoader) {
        // Assertions only; with them off a null messageId fails in MessageId.parse and a null
        // level is stored as is.
        assert (messageId != null);
        assert (level != null);
        assert (resourceBundleName != null);
        // The ID is parsed once here so an invalid number fails at construction, not later when
        // text is requested.
        this.messageId = MessageId.parse(messageId);
        this.level = level;
        // The bundle key keeps the ID exactly as given, while messageId may differ: an "OSB"
        // prefix is replaced by the default prefix, so "OSB-100001" can print as "BEA-100001" yet
        // still be looked up under "OSB-100001".
        this.bundleKey = messageId;
        // The array is kept by reference, so later changes by the caller show in the formatted
        // text.
        this.parameters = parameters;
        this.thrown = getThrowable(parameters);
        this.resourceBundleName = resourceBundleName;
        this.classLoader = classLoader;
    }

    /**
     * Retrieves a {@link Throwable} from a list of parameter.
     *
     * @param parameters The list of parameters to potentially contain a throwable.
     * @return The throwable if found in the given parameters, <tt>null</tt> if none is found.
     */
    private static Throwable getThrowable(final Object[] parameters) {

        // If no parameters, there's no throwable.
        if (parameters == null || parameters.length == 0) {
            return null;
        }

        // If the last parameter is of type "Throwable", returned that type.
        final int candidateIndex = parameters.length - 1;
        // Only the last position counts; a Throwable elsewhere is treated as an ordinary format
        // argument.
        if (parameters[candidateIndex] instanceof Throwable) {
            // The Throwable also stays in the parameters array, so a pattern may still reference
            // it by index.
            return (Throwable)parameters[candidateIndex];
        }

        // In all other cases, no throwable was found.
        return null;
    }

    ///////////////////////////////////////////////////////////////////////////
    // Attributes
    ///////////////////////////////////////////////////////////////////////////

    /**
     * @return The unique identifier of this <tt>CatalogMessage</tt>.
     */
    public String getMessageId() {
        return this.messageId.toString();
    }

    /**
     * @return The {@link Level} of this <tt>CatalogMessage</tt>.
     */
    public Level getLevel() {
        return this.level;
    }

    /**
     * @return The message bundle key associated with this <tt>CatalogMessage</tt>.
     */
    public String getBundleKey() {
        return this.bundleKey;
    }

    /**
     * @return The list of parameters that will be used to construct the message's
     *          text.
     * @see #getText(Locale) For an example of how parameters are used.
     */
    public Object[] getParameters() {
        return this.parameters;
    }

    /**
     * @return The {@link Throwable} attached to this <tt>CatalogMessage</tt>.
     */
    public Throwable getThrown() {
        return this.thrown;
    }

    ///////////////////////////////////////////////////////////////////////////
    // Text
    ///////////////////////////////////////////////////////////////////////////

    /**
     * Retrieves the formatted, detailed text of this <tt>CatalogMessage</tt> for the current system's default
     * locale, and includes a stack trace of the exception if one was logged.
     *
     * @return The formatted text of this <tt>CatalogMessage</tt>.
     */
    public String getText() {
        return getText(Locale.getDefault());
    }

    /**
     * Retrieves the formatted, detailed text of this <tt>CatalogMessage</tt> for the given
     * locale, and includes a stack trace of the exception if one was logged.
     *
     * @param locale The {@link Locale} for which to get the text of this <tt>CatalogMessage</tt>.
     * @return The formatted, detailed text of this <tt>CatalogMessage</tt>.
     */
    public String getText(Locale locale) {
        return getLocalizedText(locale, false, true);
    }

    /**
     * Retrieves the summarized text of this <tt>CatalogMessage</tt> for the system's default locale.
     *
     * @return The formatted, summarized text of this <tt>CatalogMessage</tt>.
     */
    public String getMessage() {
        return getMessage(Locale.getDefault());
    }

    /**
     * Retrieves the summarized text of this <tt>CatalogMessage</tt> for the specified {@link Locale}.
     *
     * @param locale The {@link Locale} for which to get the summarized text of this <tt>CatalogMessage</tt>.
     * @return The summarized text of this <tt>CatalogMessage</tt>.
     */
    public String getMessage(Locale locale) {
        return getLocalizedText(locale, true, false);
    }

    /**
     * Retrieves the summarized text of this <tt>CatalogMessage</tt> for the system's default locale, and includes a
     * stack trace of the exception if one was logged.
     *
     * @return The summarized text of this <tt>CatalogMessage</tt>.
     */
    public String getMessageWithStackTrace() {
        return getMessageWithStackTrace(Locale.getDefault());
    }

    /**
     * Retrieves the summarized text of this <tt>CatalogMessage</tt> for the specified {@link Locale}, and
     * includes a stack trace of the exception if one was logged.
     *
     * @param locale The {@link Locale} for which to get the summarized text of this <tt>CatalogMessage</tt>.
     * @return The summarized text of this <tt>CatalogMessage</tt>.
     */
    public String getMessageWithStackTrace(Locale locale) {
        return getLocalizedText(locale, true, true);
    }

    /**
     * Retrieves the detailed cause for this <tt>CatalogMessage</tt> for the system's default locale.
     *
     * @return The cause for this <tt>CatalogMessage</tt>.
     */
    public String getCause() {
        return getCause(Locale.getDefault());
    }

    /**
     * Retrieves the detailed cause for this <tt>CatalogMessage</tt> for the specified {@link Locale}.
     *
     * @param locale The {@link Locale} for which to get the detailed cause of this <tt>CatalogMessage</tt>.
     * @return The detailed cause of this <tt>CatalogMessage</tt>.
     */
    public String getCause(Locale locale) {
        // Resolves the key "<bundleKey>-CAUSE"; with no bundle name this returns null, but a
        // bundle lacking the key throws MissingResourceException.
        String pattern = getPattern(locale, this.bundleKey + "-CAUSE", null);
        return (pattern == null) ? null : format(pattern, this.parameters);
    }

    /**
     * Retrieves the suggested action for this <tt>CatalogMessage</tt> for the system's default locale.
     *
     * @return The suggested action for this <tt>CatalogMessage</tt>.
     */
    public String getAction() {
        return getAction(Locale.getDefault());
    }

    /**
     * Retrieves the suggested action for this <tt>CatalogMessage</tt> for the specified {@link Locale}.
     *
     * @param locale The {@link Locale} for which to get the suggested action of this <tt>CatalogMessage</tt>.
     * @return The suggested action of this <tt>CatalogMessage</tt>.
     */
    public String getAction(Locale locale) {
        // Resolves "<bundleKey>-ACTION" under the same rules as the cause.
        String pattern = getPattern(locale, this.bundleKey + "-ACTION", null);
        return (pattern == null) ? null : format(pattern, this.parameters);
    }

    /**
     * Formats a bundle text as the logging does: a text with placeholders goes through
     * MessageFormat, so its apostrophes are written as two; a text without is taken as written.
     */
    private static String format(String pattern, Object[] parameters) {
        return (pattern.indexOf('{') < 0) ? pattern : MessageFormat.format(pattern, parameters);
    }

    /**
     * Gets information about the message at a certain level of detail.
     *
     * @param locale The {@link Locale} of the text.
     * @param includeId Whether to prefix the text with the bracketed message ID.
     * @param includeStacktrace Whether to append the stack trace of the attached throwable.
     * @return The formatted text.
     */
    private String getLocalizedText(Locale locale, boolean includeId, boolean includeStacktrace) {
        // The bundle key doubles as the fallback pattern, so with no bundle name the raw key is
        // formatted as the text.
        String pattern = getPattern(locale, this.bundleKey, this.bundleKey);
        StringBuilder sb = new StringBuilder();
        if (includeId) {
            // Produces the summarized form, for example "[OSB-400001]Text", with no space after
            // the bracket.
            sb.append("[").append(this.messageId).append("]");
        }
        sb.append(format(pattern, this.parameters));
        if (includeStacktrace && this.thrown != null) {
            StringWriter writer = new StringWriter();
            this.thrown.printStackTrace(new PrintWriter(writer));
            // The trace starts on a new line after the formatted text.
            sb.append("\n").append(writer.toString());
        }
        return sb.toString();
    }

    /**
     * Retrieves a pattern from the resource bundle, or returns the default if there is no bundle.
     *
     * @param locale The current locale.
     * @param key The key to lookup.
     * @param defaultPattern The default pattern to return if there is no resource bundle.
     * @return The pattern for the given key, or the default pattern if there is no resource bundle.
     */
    private String getPattern(final Locale locale, final String key, final String defaultPattern) {
        ResourceBundle bundle = getResourceBundle(locale);
        if (bundle == null) {
            // Only reached when no bundle name is set; a bundle that cannot be found throws
            // MissingResourceException instead of using the default.
            return defaultPattern;
        }
        return bundle.getString(key);
    }
    
    /**
     * @return The resource bundle for this catalog message.
     */
    public ResourceBundle getResourceBundle(Locale locale) {
       // A null locale falls back to the JVM default instead of failing in
       // ResourceBundle.getBundle.
       if (locale == null) {
           locale = Locale.getDefault();
       }
       if (this.resourceBundleName == null) {
           return null;
       }

        // The loader is both passed explicitly and set as the context loader, so code run while
        // loading the bundle also resolves classes through it; the finally block restores the
        // previous loader.
        if (this.classLoader != null) {
            // Get the context's class loader and reset it when we get out of this block.
            ClassLoader ctxtCL = Thread.currentThread().getContextClassLoader();
            try {
                Thread.currentThread().setContextClassLoader(this.classLoader);
                return ResourceBundle.getBundle(this.resourceBundleName, locale, this.classLoader);
            } finally {
                Thread.currentThread().setContextClassLoader(ctxtCL);
            }
        } else {
           return ResourceBundle.getBundle(this.resourceBundleName, locale);
        }
    }

    /**
     *
     * @return The name of the resource bundle for this catalog message.
     */
    public String getResourceBundleName() {
          return this.resourceBundleName;
    }

    /**
     * @return The {@link ClassLoader} associated with this <tt>CatalogMessage</tt>.
     */
    public ClassLoader getClassLoader() {
        return this.classLoader;
    }
}
