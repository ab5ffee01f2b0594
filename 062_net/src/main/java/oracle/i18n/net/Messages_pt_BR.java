/*
 * Holds pt_BR-locale text for the eight message codes; for that locale ResourceBundle tries this
 * class before Messages_pt and then the base bundle.
 */
package oracle.i18n.net;

import java.util.ListResourceBundle;

public class Messages_pt_BR extends ListResourceBundle
{
  public Object[][] getContents()
  {
    return contents;
  }

  /**
   * Codes listed here shadow the same codes in Messages_pt when the locale is pt_BR.
   */
  private Object[][] contents =
  {
    { "05200","arquivo de dados WE8ISO8859P1 ausente" },
    { "05201", "falha ao fazer conversão para valor hexadecimal"},
    { "05202", "falha ao fazer conversão para valor decimal"},
    { "05203", "entidade de caractere com registro cancelado"},
    { "05204", "Valor para Quoted-Printable é inválido"},
    { "05205","formato de cabeçalho MIME inválido"},
    { "05206","string numérica inválida"},
    { "05220", "Não há nenhum conjunto de caracteres Oracle correspondente para o conjunto de caracteres IANA."}
  };
}
