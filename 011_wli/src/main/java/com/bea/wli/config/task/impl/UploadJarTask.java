/*
 * Imports a jar, given as bytes, into a named session. uploadJar builds the task and runs it, and
 * _execute parses the bytes and writes the result into that session's configuration.
 */
package com.bea.wli.config.task.impl;

import com.bea.wli.config.CallContext;
import com.bea.wli.config.ConfigService;
import com.bea.wli.config.impl.ConfigText;
import com.bea.wli.config.importexport.ConfigJar;
import com.bea.wli.config.task.TaskDescription;

import java.io.ByteArrayInputStream;

public class UploadJarTask extends SessionedTask<Object> {
    private final byte[] data;

    public UploadJarTask(byte[] data) {
        super(false, new TaskDescription("__internal.uploadJarFile"));
        this.data = data;
    }

    /**
     * Imports the given jar contents into the given session.
     */
    public static void uploadJar(ConfigService configService, String session, byte[] data)
            throws Exception  {

        new UploadJarTask(data).doExecute(configService, session, false);
    }

    @Override
    protected Object _execute() throws Exception {
        // A null session means the core configuration; importing there is refused with a message
        // in the console locale.
        if (getSession() == null) {
            throw new IllegalArgumentException(
                ConfigText.CANNOT_IMPORT_TO_CORE.get(
                    CallContext.getCurrentCallContext().getConsoleLocale()
                )
            );
        }

        // The bytes are first read as a logical jar, then turned into a serialized form against
        // this config service, and only then persisted to the session.
        ConfigJar.LogicalJarForm lform = new ConfigJar.LogicalJarForm(new ByteArrayInputStream(data));
        ConfigJar.SerializedForm sform = new ConfigJar.SerializedForm(getConfigService(), lform, true);

        sform.persistToConfig(getConfigService(),getSession());

        return null;
    }
}
