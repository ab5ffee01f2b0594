/*
 * Reads the free-text description stored with a session's data; the static helper runs the task
 * against the given session, rethrows runtime exceptions and wraps checked ones in
 * RuntimeException.
 */
package com.bea.wli.config.task.impl;

import com.bea.wli.config.ConfigService;

public final class GetSessionDescriptionTask extends SessionedTask<String> {
    public GetSessionDescriptionTask() {
        super(true, "Get Session Description");
    }

    public static String getSessionDescription(ConfigService configService, String session) {
        try {
            return new GetSessionDescriptionTask().doExecute(configService, session, false);
        } catch (RuntimeException e) {
            throw e;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    protected String _execute() {
        return getConfigContext().getSessionData().getDescription();
    }
}
