package com.bea.alsb.common.catalog;

/**
 * An exception whose message is taken from a {@link CatalogMessage CATALOG-MESSAGE}.
 */
public interface ICatalogException {

    /**
     * @return The error code for this <tt>ICatalogException</tt>.
     */
    public String getErrorCode();

    /**
     * @return The {@link CatalogMessage CATALOG-MESSAGE} for this <tt>ICatalogException</tt>.
     */
    public CatalogMessage getCatalogMessage();
}
