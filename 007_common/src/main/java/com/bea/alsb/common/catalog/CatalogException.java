package com.bea.alsb.common.catalog;

/**
 * A checked exception (equivalent to {@link java.lang.Exception}) who's message
 * is localized.
 */
public class CatalogException extends Exception implements ICatalogException {

    /**
     * The {@link CatalogMessage CATALOG-MESSAGE} attached to this
     * <tt>CatalogException</tt>.
     */
    private final CatalogMessage catalogMessage;

    /**
     * Contructs a <tt>CatalogException</tt> with the specified
     * <tt>catalogMessage</tt>.
     *
     * @param catalogMessage the <tt>CATALOG-MESSAGE</tt> for this
     *                       <tt>CatalogException</tt>.
     */
    public CatalogException(CatalogMessage catalogMessage) {
        // The message text is rendered once, here, in the default locale, and includes the stack
        // trace of any trailing Throwable parameter; a null catalogMessage fails with
        // NullPointerException before any field is set.
        super(catalogMessage.getText());
        this.catalogMessage = catalogMessage;
    }

    /**
     * {@inheritDoc}
     */
    public String getErrorCode() {
        // The error code is the full prefixed ID, for example "OSB-400001", not the bare bundle
        // key.
        return catalogMessage.getMessageId();
    }

    /**
     * {@inheritDoc}
     */
    public CatalogMessage getCatalogMessage() {
        return catalogMessage;
    }
}
