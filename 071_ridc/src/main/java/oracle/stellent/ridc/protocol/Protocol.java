package oracle.stellent.ridc.protocol;

import oracle.javatools.annotations.Concealed;
import oracle.stellent.ridc.IdcClientException;

/**
 * Carries one service request to the server: writeRequest sends it, readResponse gives the answer.
 */
@Concealed
public interface Protocol
{
  /**
   * What is sent for a binder field whose value is null: nothing, an empty value, or the text "null".
   */
  enum NullHandlingStrategy
  {
    /**
     * Default is NULL_TREAT_EMPTY; DataObjectEncodingUtils uses it when the binder names none.
     */
    NULL_OMIT, NULL_TREAT_EMPTY, NULL_TREAT_LOWERCASENULL
  }

  /**
   * Must run before readResponse, which reads the answer to this request.
   */
  void writeRequest() throws IdcClientException;

  ServiceResponse readResponse() throws IdcClientException;
}
