package com.oracle.cie.wallet.common;

import com.oracle.cie.common.util.StringUtil;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Small static helpers shared by the wallet classes.
 */
public class Util {
    public static final Logger log = Logger.getLogger(Util.class.getName());

    /**
     * Returns if a class is available on the classpath
     * 
     * @param className
     * @return boolean - flag indicating availability
     */
    public static boolean isClassAvailable(String className) {
        // A null or empty name is reported as unavailable without attempting a class load.
        if (StringUtil.isNullOrEmpty(className)) {
            return false;
        }
        boolean available = false;
        try {
            // Class.forName also initializes the class, so static initializers of the probed class
            // run here.
            Class c = Class.forName(className);
            if (c != null) {
                available = true;
            }
        } catch (NoClassDefFoundError e) {
            // Logged only at FINE because absence is an expected outcome, not an error.
            log.log(Level.FINE, "Unable to find class " + className, e);
        } catch (ClassNotFoundException e) {
            log.log(Level.FINE, "Unable to find class " + className, e);
        }
        return available;
    }

    /**
     * Returns the hostname for this machine.
     * 
     * @return the local host name, or localhost if it cannot be resolved
     */
    public static String getHostName() {
        // Never returns null: either the resolved name or "localhost".
        String host = null;
        try {
            host = InetAddress.getLocalHost().getHostName();
        } catch (UnknownHostException e) {
            log.log(Level.WARNING, "Unable to get local host name, defaulting to localhost", e);
            // default
            host = "localhost";
        }
        return host;
    }
}
