package oracle.adf.share.http;

import java.util.Locale;

import javax.servlet.http.HttpServletRequest;

import oracle.adf.share.codesharing.audit.annotation.CodeSharingSafe;

/**
 *
 * This class provides the ability to access the locale associated with
 * a servlet request.
 */
public class RequestLocale implements LocaleHelperIfc
{
  /**
   * One shared stateless instance, created eagerly at class load.
   */
  @CodeSharingSafe("MutableStaticField")
  private static RequestLocale instance = new RequestLocale();

  private RequestLocale()
  {
  }

  public static RequestLocale getInstance()
  {
    return instance;
  }

  public Locale getLocale( HttpServletRequest request )
  {
    // A null request gives a null locale rather than an exception.
    if (request == null) return null;

    return request.getLocale();
  }
}
