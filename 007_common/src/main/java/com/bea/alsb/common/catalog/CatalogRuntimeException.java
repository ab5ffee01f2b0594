package com.bea.alsb.common.catalog;

/**
 * An unchecked exception (equivalent to {@link java.lang.RuntimeException}) who's message
 * is localized.
 */
public class CatalogRuntimeException extends RuntimeException implements ICatalogException {

    /**
     * The {@link CatalogMessage CATALOG-MESSAGE} attached to this
     * <tt>CatalogRuntimeException</tt>.
     */
    private final CatalogMessage catalogMessage;

    /**
     * Contructs a <tt>CatalogRuntimeException</tt> with the specified
     * <tt>catalogMessage</tt>.
     *
     * @param catalogMessage the <tt>CATALOG-MESSAGE</tt> for this
     *                       <tt>CatalogRuntimeException</tt>.
     */
    public CatalogRuntimeException(CatalogMessage catalogMessage) {
        // As with CatalogException, the text is rendered once in the default locale, stack trace
        // included.
        super(catalogMessage.getText());
        this.catalogMessage = catalogMessage;
    }

    /**
     * {@inheritDoc}
     */
    public String getErrorCode() {
        // Returns the full prefixed ID, not the bundle key.
        return catalogMessage.getMessageId();
    }

    /**
     * {@inheritDoc}
     */
    public CatalogMessage getCatalogMessage() {
        return catalogMessage;
    }
}
