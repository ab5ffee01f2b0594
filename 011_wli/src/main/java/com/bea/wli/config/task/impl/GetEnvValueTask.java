/*
 * Looks up one environment value of a resource. It reads the env values listed in the resource
 * metadata's summary and picks the entry matching the requested type and location. The result is
 * null when nothing matches.
 */
package com.bea.wli.config.task.impl;

import com.bea.wli.config.ConfigService;
import com.bea.wli.config.Ref;
import com.bea.wli.config.component.NotFoundException;
import com.bea.wli.config.env.NonQualifiedEnvValue;

import java.util.Collection;

public class GetEnvValueTask extends SessionedTask<Object> {
  private final Ref ref;
  private final String envValueType;
  private final String location;

  /**
   * No argument checks are made; values are stored as given.
   */
  public GetEnvValueTask(Ref ref, String envType, String location) {
    super(true, "Get Env Value task");
    this.ref = ref;
    this.envValueType = envType;
    this.location = location;
  }

  public static Object getEnvValue(ConfigService configService, String session, Ref ref, String envType,
                                   String location) throws NotFoundException {
    try {
      return new GetEnvValueTask(ref, envType, location).doExecute(configService, session, true);
    } catch (NotFoundException e) {
      throw e;
    } catch (RuntimeException e) {
      throw e;
    } catch (Exception e) {
      throw new RuntimeException(e);
    }
  }

  protected Object _execute() throws Exception {
    // A ref absent from the context fails here, and getEnvValue rethrows NotFoundException
    // unchanged.
    Collection<NonQualifiedEnvValue> envValues = getConfigContext().getMetadata(ref).getSummary().getEnvValues();

    Object result = null;
    // The loop never breaks, so when several entries match, the last one wins.
    for (NonQualifiedEnvValue nqEnvValue : envValues) {
      if (nqEnvValue.getEnvValueType().equals(envValueType) && equals(nqEnvValue.getLocation(), location)) {
        result = nqEnvValue.getValue();
      }
    }
    return result;
  }

  /**
   * Null-tolerant comparison: two nulls are equal, while null against a non-null string is not.
   */
  private static boolean equals(String s1, String s2) {
    return s1 != null ? s1.equals(s2) : s2 == null;
  }
}
