package com.bea.wli.config.resource;

import java.io.Serializable;

/**
 * Superclass of all classes that represent a query submitted to the config
 * service.
 *
 * <p>Subclasses are required to uphold the invariants of their representations.
 * In particular, all subclasses are required to be immutable.
 *
 * @see ChangeQuery
 * @see RefQuery
 */
public abstract class BaseQuery implements Serializable {
    /**
     * Kept public and fixed at 1 so that serialized subclasses stay readable across builds that
     * leave this class unchanged.
     */
    public static final long serialVersionUID = 1L;
}
