/*
 * Starts a named debugger service only when the environment turns it on and this server may host
 * it. The port is read first because both the enable check and the debugger properties need it,
 * and the configuration gets an affinity handler and the port before the service is created and
 * started.
 */
package com.bea.alsb.debug.service;

import com.bea.alsb.debug.server.ALSBDebuggerProperties;

public class WlsALSBDebuggerInitializer {

    public static void initializeDebuggerService(String serviceName) {
        final int debugPort = getDebugPort();

        if(isEnabled(debugPort)) {
            DebuggerServiceConfiguration config = new DebuggerServiceConfiguration();

            config.setAffinityHandler(new DebuggerAffinityHandler());
            config.setDebuggerProperties(new ALSBDebuggerProperties(debugPort));

            final DebuggerService svc = DebuggerServiceFactory.create(serviceName, config);
            svc.start();
        }
    }

    private static boolean isEnabled(int debugPort) {

        // The deployment check runs first and may throw IllegalStateException, which propagates
        // out of initializeDebuggerService.
        if(!WlsDebugInstanceConfigurationImpl.isDebuggerServiceDeployed()) {
            return false;
        }

        final String flag = System.getenv("ALSB_DEBUG_FLAG");
        // Boolean.parseBoolean accepts only true in any letter case; an unset variable gives null
        // and so false.
        if(!Boolean.parseBoolean(flag)) {
            return false;
        }

        if(debugPort == -1) {
            return false;
        }

        return true;
    }

    private static int getDebugPort() {
        int port = -1;
        try {
            // An unset variable passes null, which makes parseInt throw NumberFormatException, so
            // the port stays -1 and the debugger is disabled; a port explicitly set to -1 disables
            // it too.
            port = Integer.parseInt(System.getenv("ALSB_DEBUG_PORT"));
        } catch (NumberFormatException ignored) {
        }

        return port;
    }
}
