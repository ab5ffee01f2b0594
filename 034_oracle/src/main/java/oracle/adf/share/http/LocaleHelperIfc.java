package oracle.adf.share.http;

import java.util.Locale;

import javax.servlet.http.HttpServletRequest;

import oracle.javatools.annotations.Concealed;

/**
 * Interface used to implement a Locale getter for an HTTP request.
 */
@Concealed
public interface LocaleHelperIfc
{
  /**
   * Returns the locale for req; implementations define the result for null.
   */
  public Locale getLocale( HttpServletRequest req);
}
