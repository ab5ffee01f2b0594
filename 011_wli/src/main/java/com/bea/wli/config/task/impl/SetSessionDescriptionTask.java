/*
 * Changes the description stored in a session's data. It builds a new InternalSessionData from the
 * current one, sets the description on it and writes it back through the config context. Runs as a
 * writable system task and returns null.
 */
package com.bea.wli.config.task.impl;

import com.bea.wli.config.ConfigService;
import com.bea.wli.config.session.impl.InternalSessionData;
import com.bea.wli.config.task.TaskDescription;

public class SetSessionDescriptionTask extends SessionedTask<Object> {
    private final String description;

    public SetSessionDescriptionTask(String description) {
        super(true, false, new TaskDescription("Set session description"));
        this.description = description;
    }

    /**
     * The description is passed to the setter as given, without any check, so null is accepted.
     */
    public static void setSessionDescription(ConfigService configService, String session, String description) throws Exception {
        new SetSessionDescriptionTask(description).doExecute(configService, session, true, false);
    }

    public Object _execute() throws Exception {
        InternalSessionData sessionData = getConfigContext().getSessionData();
        InternalSessionData newSessionData = new InternalSessionData(sessionData);
        newSessionData.setDescription(description);
        getConfigContext().updateSessionData(newSessionData);
        return null;
    }
}
