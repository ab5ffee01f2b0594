/*
 * Produces an ExportInfo for a session by running a task whose _execute builds an ExportInfoImpl
 * from the task's config service and session. The static getExportInfo runs it with sanitize true
 * and wraps checked exceptions in RuntimeException.
 */
package com.bea.wli.config.task.impl;

import com.bea.wli.config.ConfigService;
import com.bea.wli.config.importexport.ExportInfo;
import com.bea.wli.config.importexport.impl.ExportInfoImpl;

public class GetExportInfoTask extends SessionedTask<ExportInfo> {
    public GetExportInfoTask() {
        super(true, "GetExportInfoTask");
    }

    public static ExportInfo getExportInfo(ConfigService configService, String session) {
        try {
            return new GetExportInfoTask().doExecute(configService, session, true);
        }
        catch (RuntimeException e) {
            throw e;
        }
        catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    protected ExportInfo _execute() {
        return new ExportInfoImpl(getConfigService(), getSession());
    }
}
