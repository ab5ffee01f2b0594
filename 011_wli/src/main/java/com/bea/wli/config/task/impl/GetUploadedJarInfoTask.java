/*
 * Builds uploaded-jar information for a session by running a sessioned task whose execution wraps
 * the task's config service and session in an UploadedJarInfoImpl; the static helper lets callers
 * see only NotFoundException or unchecked exceptions.
 */
package com.bea.wli.config.task.impl;

import com.bea.wli.config.ConfigService;
import com.bea.wli.config.component.NotFoundException;
import com.bea.wli.config.importexport.UploadedJarInfo;
import com.bea.wli.config.importexport.impl.UploadedJarInfoImpl;

public class GetUploadedJarInfoTask extends SessionedTask<UploadedJarInfo>
{
  public GetUploadedJarInfoTask()
  {
    super(true, "GetUploadedJarInfoTask");
  }

  public static UploadedJarInfo getUploadedJarInfo(final ConfigService configService, final String session)
    throws NotFoundException
  {
    try {
      return new GetUploadedJarInfoTask().doExecute(configService, session, true);
    }
    catch (NotFoundException e) {
      // Caught before the generic Exception clause so it stays the declared checked exception
      // rather than being wrapped in a RuntimeException.
      throw e;
    }
    catch (RuntimeException e) { throw e; }
    catch (Exception e) { throw new RuntimeException(e); }
  }

  @Override
  protected UploadedJarInfo _execute() throws Exception
  {
    return new UploadedJarInfoImpl(getConfigService(), getSession());
  }
}
