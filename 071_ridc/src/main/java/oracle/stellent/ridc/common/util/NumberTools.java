package oracle.stellent.ridc.common.util;

import oracle.javatools.annotations.Exported;
import oracle.stellent.ridc.common.log.ILog;
import oracle.stellent.ridc.common.log.LogFactory;
import oracle.stellent.ridc.i18n.locale.RIDCMessages;

@Exported
public class NumberTools 
{
  private static ILog log = LogFactory.getLog(NumberTools.class);

  /** parses an integer out of a string without throwing an exception
   * 
   * @param str the string to be parsed
   * @param defValue A default value to be used when parsing fails
   * @return the integer value of the string if it could be parsed, or defValue otherwise.
   */
  public static int parseInteger(String str, int defValue)
  {
    int value = defValue;
    try {
      if (str != null && str.trim().length() > 0)
      {
        value = Integer.parseInt(str);
      }
    } catch (Exception e) 
    {
      log.log(RIDCMessages.util_numbertools_cannot_parse_string(str), ILog.Level.DEBUG);
    }
    return value;
  }
}
