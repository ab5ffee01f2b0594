/*
 * Creates WalletHandler instances by reflection, so the implementation class, which depends on the
 * OracleWallet library, is loaded only after that library has been found on the classpath.
 * Failures in either step come back as WalletHandlerException.
 */
package com.oracle.cie.wallet;

import com.oracle.cie.wallet.common.Util;

public class WalletHandlerFactory {

    /**
     * 
     * @return WalletHandler
     * @throws WalletHandlerException
     *             thrown if the WalletHandler factory could not load for any reason
     */
    public static WalletHandler getWalletHandler() throws WalletHandlerException {
        // Must check that OracleWallet classes are available.
        checkOracleWalletAvailability();
        WalletHandler walletHandler = null;
        try {
            // Loaded by name only after the availability check, so a missing library gives a
            // WalletHandlerException rather than a linkage error. newInstance needs a public
            // no-argument constructor and returns a new handler on each call, though every handler
            // shares the implementation's static wallet cache.
            Class handlerImpl = Class.forName("com.oracle.cie.wallet.impl.WalletHandlerImpl");
            walletHandler = (WalletHandler) handlerImpl.newInstance();
        } catch (ClassNotFoundException e) {
            throw new WalletHandlerException("Unable to create WalletHandler", e);
        } catch (InstantiationException e) {
            throw new WalletHandlerException("Unable to create WalletHandler", e);
        } catch (IllegalAccessException e) {
            throw new WalletHandlerException("Unable to create WalletHandler", e);
        }
        return walletHandler;
    }

    private static void checkOracleWalletAvailability() throws WalletHandlerException {
        if (!Util.isClassAvailable("oracle.security.pki.OracleWallet")) {
            throw new WalletHandlerException("OracleWallet classes are not available in classpath");
        }
    }
}
