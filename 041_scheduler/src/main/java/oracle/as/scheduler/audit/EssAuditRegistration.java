/*
 * Supplies the audit service with the scheduler's component type, its event definition and its
 * translation bundle, both loaded as META-INF resources through the class loader. It also decides
 * which definition versions count as upgrades.
 */
package oracle.as.scheduler.audit;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UnsupportedEncodingException;
import java.util.logging.Level;

import oracle.security.jps.service.audit.AuditRegistration;

/**
 * Audit registration object for the ess component.
 * This class is used to register ess component to get an auditor.
 */
class EssAuditRegistration implements AuditRegistration
{
  final static String COMPONENT_TYPE = "ESS";
  final static String DYNAMIC_EVENT_FILE = "META-INF/component_events_ESS.xml";
  final static String DYNAMIC_XLF_FILE = "META-INF/component_events_xlf.jar";

  /**
   * Always returns true.
   */
  @Override
  public boolean enableAuditService()
  {
    return true;
  }

  @Override
  public InputStream getAuditDefinition() throws IOException
  {
    // getResourceAsStream gives null when the resource is absent, and that null is returned to the
    // caller.
    InputStream is = getClass().getClassLoader().getResourceAsStream(DYNAMIC_EVENT_FILE);

    // dump the definition from a separate stream when the logging level is FINER.
    if (EssAuditor.s_tracer.isLoggable(Level.FINER))
      EssAuditor.s_tracer.log(Level.FINER, "component_events_ESS.xml content is:\n"
          + displayInputStream(getClass().getClassLoader().getResourceAsStream(DYNAMIC_EVENT_FILE), 4096));

    // Returned unread, because the FINER dump above reads a second stream opened on the same
    // resource.
    return is;
  }

  @Override
  public InputStream getAuditXlf() throws IOException
  {
    return getClass().getClassLoader().getResourceAsStream(DYNAMIC_XLF_FILE);
  }

  /**
   * Return the hardcoded component type.
   */
  @Override
  public String getCompType()
  {
    return COMPONENT_TYPE;
  }

  @Override
  public boolean isUpgradeable(int newMajor, int newMinor, int exitingMajor, int existingMinor)
  {
    // Only a newer minor version within the same major version is upgradeable: 1.2 over 1.1 is,
    // while 2.0 over 1.9 and 1.1 over 1.1 are not.
    return (newMajor == exitingMajor && newMinor > existingMinor);
  }

  /**
   * Reads the whole stream as UTF-8 text, bufferSize chars at a time, until read returns -1, then
   * closes the reader; IO errors propagate to the caller.
   */
  private static String displayInputStream(InputStream is, int bufferSize) throws IOException
  {
    char[] buffer = new char[bufferSize];
    StringBuilder out = new StringBuilder();
    try{
      Reader in = new InputStreamReader(is, "UTF-8");
      try {
        for (int rsz; (rsz = in.read(buffer, 0, buffer.length)) >= 0; )
          out.append(buffer, 0, rsz);
      }
      catch(IOException ex) {
        throw ex;
      }
      finally {
        try{
          in.close();
        }
        catch(IOException ex){
          throw ex;
        }
      }
    } catch (UnsupportedEncodingException ex) {
      throw ex;
    }
    return out.toString();
  }

}
