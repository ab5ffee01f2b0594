/*
 * Declares a customizable trace collector: messages tagged with a Kind are added, grouped into
 * start and end sections, and later cleared or formatted as a string.
 */
package oracle.stellent.ridc.convenience.usersecurity;

import oracle.javatools.annotations.Concealed;

@Concealed
public interface ITrace
{
  // Simple trace tool that can be customized
  void addTrace(Kind traceLevel, String message);

  void addTraceEndSection();

  void addTraceStartSection(Kind traceLevel, String message);

  void addTraceEndSection(int maxLevels);

  void addTraceEndSection(boolean bDone, IUserSecurityCache.AdminType adminType);

  void clear();

  String formatTrace();

  public static enum Kind
  {
    /**
     * Each Kind label is exactly three characters long.
     */
    none("   "), group("g  "), account(" a "), acl("  l"), cache("env"), error("!!!");
    private String m_value;
    public String getValue()
    {
      return m_value;
    }
    private Kind(String value)
    {
      m_value = value;
    }

  }

  public static enum Indent
  {
    in, out;
  }
}
