package com.oracle.cie.common.dao;

/**
 * Interface for a wrapper object for argument object that can be treated as an
 * IDataHandler
 * 
 */
public interface IDataHandlerWrapper {
    /**
     * Returns the handler that stands in for the wrapped argument object.
     */
    public IDataHandler getDataHandler();
}
