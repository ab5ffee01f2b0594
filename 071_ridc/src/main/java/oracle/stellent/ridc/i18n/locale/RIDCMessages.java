/*
 * Factory methods that each wrap one fixed bundle key and its arguments in a LocaleMessage;
 * nothing is looked up or formatted here. Bundle lookup, mnemonic removal and MessageFormat
 * substitution happen later, in LocaleMessage.toString, under the default locale in force at that
 * moment. The same message object can therefore render differently after the locale changes.
 * Arguments pass through in order, the first as {0} and the second as {1}. A key missing from the
 * bundle renders as the key text itself.
 */
package oracle.stellent.ridc.i18n.locale;

/**
 * One factory method per key of the RIDCResources bundle that the library uses: the key in lower case,
 * taking the message arguments in order.
 */
public final class RIDCMessages
{
  /**
   * Private, so the class is used only through its static factories.
   */
  private RIDCMessages()
  {
  }

  /**
   * arg0 is stored as given and turned into text only when the message is formatted, so a mutable
   * object prints the state it has at that time.
   */
  public static LocaleMessage client_invalid_url(Object arg0)
  {
    return new LocaleMessage("CLIENT_INVALID_URL", arg0);
  }

  public static LocaleMessage client_no_provider_for_protocol(Object arg0)
  {
    return new LocaleMessage("CLIENT_NO_PROVIDER_FOR_PROTOCOL", arg0);
  }

  public static LocaleMessage config_unable_to_read_url(Object arg0)
  {
    return new LocaleMessage("CONFIG_UNABLE_TO_READ_URL", arg0);
  }

  /**
   * When arg0 is a Number, MessageFormat prints it with the locale's grouping, so 1234 shows as
   * 1,234 under an English locale.
   */
  public static LocaleMessage connection_pool_threading_model_invalid(Object arg0)
  {
    return new LocaleMessage("CONNECTION_POOL_THREADING_MODEL_INVALID", arg0);
  }

  /**
   * RIDCHttpClientUtils.createHttpClient passes the configured HTTP library here and throws the
   * message in a ConfigurationException when no provider is given.
   */
  public static LocaleMessage http_utils_invalid_client_lib(Object arg0)
  {
    return new LocaleMessage("HTTP_UTILS_INVALID_CLIENT_LIB", arg0);
  }

  public static LocaleMessage model_resultset_cannot_add_field(Object arg0)
  {
    return new LocaleMessage("MODEL_RESULTSET_CANNOT_ADD_FIELD", arg0);
  }

  public static LocaleMessage protocol_attempting_form_login(Object arg0)
  {
    return new LocaleMessage("PROTOCOL_ATTEMPTING_FORM_LOGIN", arg0);
  }

  public static LocaleMessage protocol_auth_scheme_ping_server(Object arg0)
  {
    return new LocaleMessage("PROTOCOL_AUTH_SCHEME_PING_SERVER", arg0);
  }

  public static LocaleMessage protocol_auth_scheme_trying(Object arg0)
  {
    return new LocaleMessage("PROTOCOL_AUTH_SCHEME_TRYING", arg0);
  }

  public static LocaleMessage protocol_auth_scheme_using(Object arg0)
  {
    return new LocaleMessage("PROTOCOL_AUTH_SCHEME_USING", arg0);
  }

  public static LocaleMessage protocol_error_cleaning_up(Object arg0)
  {
    return new LocaleMessage("PROTOCOL_ERROR_CLEANING_UP", arg0);
  }

  public static LocaleMessage protocol_error_returning_to_pool(Object arg0)
  {
    return new LocaleMessage("PROTOCOL_ERROR_RETURNING_TO_POOL", arg0);
  }

  /**
   * Takes no arguments, so the varargs array is empty, and any {0} in the pattern stays as literal
   * text.
   */
  public static LocaleMessage protocol_form_validation_failed()
  {
    return new LocaleMessage("PROTOCOL_FORM_VALIDATION_FAILED");
  }

  public static LocaleMessage protocol_http_status_line(Object arg0)
  {
    return new LocaleMessage("PROTOCOL_HTTP_STATUS_LINE", arg0);
  }

  public static LocaleMessage protocol_idcs_oauth2_authentication_failed()
  {
    return new LocaleMessage("PROTOCOL_IDCS_OAUTH2_AUTHENTICATION_FAILED");
  }

  public static LocaleMessage protocol_no_login_form_found()
  {
    return new LocaleMessage("PROTOCOL_NO_LOGIN_FORM_FOUND");
  }

  public static LocaleMessage protocol_ping_headers(Object arg0)
  {
    return new LocaleMessage("PROTOCOL_PING_HEADERS", arg0);
  }

  public static LocaleMessage protocol_session_invalid_reauthorizing(Object arg0)
  {
    return new LocaleMessage("PROTOCOL_SESSION_INVALID_REAUTHORIZING", arg0);
  }

  public static LocaleMessage protocol_unable_to_acquire_connection()
  {
    return new LocaleMessage("PROTOCOL_UNABLE_TO_ACQUIRE_CONNECTION");
  }

  public static LocaleMessage protocol_unable_to_initialize_connection(Object arg0)
  {
    return new LocaleMessage("PROTOCOL_UNABLE_TO_INITIALIZE_CONNECTION", arg0);
  }

  public static LocaleMessage protocol_unable_to_initialize_threading_model(Object arg0)
  {
    return new LocaleMessage("PROTOCOL_UNABLE_TO_INITIALIZE_THREADING_MODEL", arg0);
  }

  public static LocaleMessage protocol_unable_to_locate_auth_handler(Object arg0)
  {
    return new LocaleMessage("PROTOCOL_UNABLE_TO_LOCATE_AUTH_HANDLER", arg0);
  }

  public static LocaleMessage protocol_unable_to_obtain_connection(Object arg0)
  {
    return new LocaleMessage("PROTOCOL_UNABLE_TO_OBTAIN_CONNECTION", arg0);
  }

  public static LocaleMessage protocol_unable_to_use_location()
  {
    return new LocaleMessage("PROTOCOL_UNABLE_TO_USE_LOCATION");
  }

  /**
   * The only two-argument factory here: arg0 fills {0} and arg1 fills {1}.
   */
  public static LocaleMessage required_version_more_specific(Object arg0, Object arg1)
  {
    return new LocaleMessage("REQUIRED_VERSION_MORE_SPECIFIC", arg0, arg1);
  }

  public static LocaleMessage serialize_input_terminated_before_read_line()
  {
    return new LocaleMessage("SERIALIZE_INPUT_TERMINATED_BEFORE_READ_LINE");
  }

  public static LocaleMessage serialize_response_error()
  {
    return new LocaleMessage("SERIALIZE_RESPONSE_ERROR");
  }

  public static LocaleMessage serialize_resultset_malformed()
  {
    // MessageFormat treats a single quote in the pattern as a quoting mark, so bundle text must
    // double it for a quote to appear.
    return new LocaleMessage("SERIALIZE_RESULTSET_MALFORMED");
  }

  public static LocaleMessage serialize_unable_to_count_bytes(Object arg0)
  {
    return new LocaleMessage("SERIALIZE_UNABLE_TO_COUNT_BYTES", arg0);
  }

  public static LocaleMessage util_iso8601_char_not_an_integer(Object arg0)
  {
    return new LocaleMessage("UTIL_ISO8601_CHAR_NOT_AN_INTEGER", arg0);
  }

  public static LocaleMessage util_iso8601_invalid_timezone_char(Object arg0)
  {
    return new LocaleMessage("UTIL_ISO8601_INVALID_TIMEZONE_CHAR", arg0);
  }

  public static LocaleMessage util_iso8601_unable_to_read_char(Object arg0)
  {
    return new LocaleMessage("UTIL_ISO8601_UNABLE_TO_READ_CHAR", arg0);
  }

  public static LocaleMessage util_iso8601_unexpected_end_of_string(Object arg0)
  {
    return new LocaleMessage("UTIL_ISO8601_UNEXPECTED_END_OF_STRING", arg0);
  }

  public static LocaleMessage util_numbertools_cannot_parse_string(Object arg0)
  {
    return new LocaleMessage("UTIL_NUMBERTOOLS_CANNOT_PARSE_STRING", arg0);
  }

  /**
   * XPathEvaluator calls toString on this at once, so the text of its IllegalArgumentException is
   * fixed in the default locale of that moment.
   */
  public static LocaleMessage util_xml_null_prefix()
  {
    return new LocaleMessage("UTIL_XML_NULL_PREFIX");
  }
}
