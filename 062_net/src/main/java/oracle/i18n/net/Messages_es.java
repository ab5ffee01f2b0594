/*
 * Spanish texts for the eight GDK message codes, which ResourceBundle picks when the default
 * locale's language is Spanish.
 */
package oracle.i18n.net;

import java.util.ListResourceBundle;

public class Messages_es extends ListResourceBundle
{
  public Object[][] getContents()
  {
    return contents;
  }
  
  /**
   * Keys must match the five-digit codes that GDKMessage pads to, or the English base text is
   * shown instead.
   */
  private Object[][] contents = { { "05200", "falta el archivo de datos WE8ISO8859P1" }, { "05201", "fallo al convertir a un valor hexadecimal" }, { "05202", "fallo al convertir a un valor decimal" }, { "05203", "entidad de carácter no registrada" }, { "05204", "valor imprimible entrecomillado no válido" }, { "05205", "formato de cabecera MIME no válido" }, { "05206", "cadena numérica no válida" }, { "05220", "No existe ningún juego de caracteres de Oracle correspondiente para el juego de caracteres de IANA." } };
}
