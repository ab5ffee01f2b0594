package com.bea.alsb.common.catalog;

import java.util.logging.Level;

import oracle.core.ojdl.logging.ODLLevel;

/**
 * A factory for creating {@link CatalogMessage CATALOG-MESSAGE}'s.
 *
 * @see #newInstance(String, String, Object[]) For an example invocation of this
 *      operator.
 */
public class CatalogMessageFactory {

    ///////////////////////////////////////////////////////////////////////////
    // Members
    ///////////////////////////////////////////////////////////////////////////

    /**
     * The name of the resource bundle used by messages to read their detailed
     * texts.
     */
    private final String resourceBundleName;

    /**
     * The prefix of each message ID, ending with '-'. Added to the message IDs passed to
     * {@link #newInstance(String, String, Object[])}.
     */
    private final String prefix;

    /**
     * The {@link ClassLoader} to use to retrieve the resource bundle.
     */
    private final ClassLoader classLoader;

    ///////////////////////////////////////////////////////////////////////////
    // Constructor
    ///////////////////////////////////////////////////////////////////////////

    /**
     * Constructs a <tt>CatalogMessageFactory</tt> with the specified
     * parameters:
     *
     * @param resourceBundleName The name of the resource bundle used by messages
     *                           that this <tt>CatalogMessageFactory</tt>
     *                           produces.
     * @param prefix The prefix for the message ID that will be used.
     * @param classLoader The {@link ClassLoader} to use to retrieve the resource.
     */
    public CatalogMessageFactory(String resourceBundleName,
                                 String prefix,
                                 ClassLoader classLoader) {
        // Enforced only when assertions are enabled.
        assert !isEmpty(resourceBundleName);
        assert !isEmpty(prefix);
        assert (classLoader != null);
        this.resourceBundleName = resourceBundleName;
        // The dash is appended here, so callers pass the prefix without it; "OSB" with ID "400001"
        // gives "OSB-400001".
        this.prefix = prefix + "-";
        this.classLoader = classLoader;
    }

    ///////////////////////////////////////////////////////////////////////////
    // Operations
    ///////////////////////////////////////////////////////////////////////////

    /**
     * Constructs a {@link CatalogMessage MESSAGE} with a message ID.
     *
     * <p>
     * The full message ID of this <tt>MESSAGE</tt> is constructed from the
     * prefix and the specified <tt>messageId</tt> passed as a parameter of this
     * method.
     *
     * <p>
     * The <tt>messageId</tt> must be a number.
     *
     * <p>
     * For example, <tt>messageId</tt>s may look like these:
     *
     * <pre>
     * 100001
     * 400001
     * 400002
     * </pre>
     *
     * <p>
     * If a <tt>messageId</tt> is not a valid number, then a
     * {@link NumberFormatException} is thrown.
     *
     * @param messageId
     *            The message key.
     * @param level
     *            The severity level of this <tt>MESSAGE</tt>.
     * @param arguments
     *            The arguments that should be used to substitute the
     *            placeholders in the resource bundle.
     *
     * @return The newly created <tt>MESSAGE</tt>.
     */
    public CatalogMessage newInstance(String messageId,
                                      String level,
                                      Object[] arguments) {
        assert messageId != null;
        assert level != null;
        // An unknown level name makes the parse throw, before the message is built.
        Level odlLevel = ODLLevel.parse(level);

        // The ID is not checked here; a non-numeric ID fails inside the CatalogMessage
        // constructor.
        String prefixedMessageId = prefix + messageId;
        return new CatalogMessage(prefixedMessageId, odlLevel, arguments, this.resourceBundleName, classLoader);
    }

    /**
     * @return <tt>true</tt> if the specified <tt>value</tt> is empty, or
     *         <tt>false</tt> if is not.
     */
    private static boolean isEmpty(String value) {
        // Whitespace-only strings count as empty.
        return (value == null || value.trim().length() == 0);
    }
}
