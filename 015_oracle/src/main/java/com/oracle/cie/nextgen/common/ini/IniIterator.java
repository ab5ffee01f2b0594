package com.oracle.cie.nextgen.common.ini;

/**
 * Walks the elements of an INI section and edits them around the current one.
 */
public interface IniIterator
{
    boolean hasMoreItems();

    /**
     * The item returned here is the current one that insertBefore, insertAfter and remove act on.
     */
    Object nextItem();

    void insertBefore(Object obj);

    void insertAfter(Object obj);

    void remove();
}
