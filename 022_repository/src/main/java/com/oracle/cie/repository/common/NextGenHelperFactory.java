/*
 * Returns a new NextGenHelperImpl around the given RestHandler on every call; no instance is
 * cached or shared.
 */
package com.oracle.cie.repository.common;

import com.oracle.cie.repository.common.impl.NextGenHelperImpl;
import com.oracle.cie.rest.RestHandler;

/**
 * Factory to get a NextGenHelper
 */
public class NextGenHelperFactory {

    public static NextGenHelper getNextGenHelper(RestHandler restHandler) {

        return new NextGenHelperImpl(restHandler);
    }
}
