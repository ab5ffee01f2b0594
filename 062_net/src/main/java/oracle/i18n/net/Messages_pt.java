/*
 * Supplies pt-locale message text for ResourceBundle lookup, with one entry per five-digit code.
 */
package oracle.i18n.net;

import java.util.ListResourceBundle;

public class Messages_pt extends ListResourceBundle
{
  public Object[][] getContents()
  {
    return contents;
  }

  /**
   * A code absent here is resolved through the parent bundle chain, and a code present here takes
   * precedence over the parent's text for this locale.
   */
  private Object[][] contents =
  {
    { "05200","falta o ficheiro de dados de WE8ISO8859P1" },
    { "05201", "falha na conversão num valor hexadecimal"},
    { "05202", "falha na conversão num valor decimal"},
    { "05203", "a entidade do carácter não está registada"},
    { "05204", "o valor de Quoted-Printable é inválido"},
    { "05205","o formato do cabeçalho de MIME é inválido"},
    { "05206","a cadeia de caracteres numérica é inválida"},
    { "05220", "Não existe nenhum conjunto de caracteres Oracle correspondente ao conjunto de caracteres IANA."}
  };
}
