package com.bea.alsb.common.catalog;

import java.util.ListResourceBundle;

import oracle.core.ojdl.logging.MessageIdResourceBundle;

/**
 * An extension of {@link java.util.ListResourceBundle} that implements the
 * {@link oracle.core.ojdl.logging.MessageIdResourceBundle} interface.
 *
 * <p>
 * The {@link oracle.core.ojdl.logging.MessageIdResourceBundle#getMessageId(java.lang.String)} method
 * implementation of this class transforms all messages keys into OJDL
 * compatible message IDs.
 *
 * <p>
 * This class is meant to be used for all resource bundles used for the creation
 * of {@link CatalogMessage MESSAGE}'s.
 */
abstract public class CatalogResourceBundle extends ListResourceBundle implements MessageIdResourceBundle {

    /**
     * {@inheritDoc}
     *
     * <p>
     * Always returns a non-null value.
     */
    public String getMessageId(String key) {
        // Normalizes a bundle key into a prefixed ID: a key without a dash gets the default
        // prefix, and an "OSB" prefix is replaced by it. Non-numeric keys throw
        // NumberFormatException.
        return MessageId.format(key);
    }
}
