package oracle.adf.share.config;

import oracle.adf.share.ADFContext;

/** How a framework context gets its repository instance and session. */
public interface ADFContextMDSConfigHelper {
  Object createMDSSession(ADFContext adfcontext);

  Object getMDSInstance(ADFContext adfcontext);

  void releaseMDSInstance(ADFContext adfcontext);
}
