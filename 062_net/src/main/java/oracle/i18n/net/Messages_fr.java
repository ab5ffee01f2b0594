/*
 * French texts for the eight GDK message codes, selected by ResourceBundle when the default
 * locale's language is French.
 */
package oracle.i18n.net;

import java.util.ListResourceBundle;

public class Messages_fr extends ListResourceBundle
{
  public Object[][] getContents()
  {
    return contents;
  }
  
  /**
   * Keys must equal the base bundle's five-digit codes so that GDKMessage finds them here rather
   * than in English.
   */
  private Object[][] contents = { { "05200", "Fichier de données WE8ISO8859P1 manquant" }, { "05201", "Echec de la conversion en valeur hexadécimale" }, { "05202", "Echec de la conversion en valeur décimale" }, { "05203", "Entité caractère non inscrite" }, { "05204", "Valeur imprimable entre apostrophes non valide" }, { "05205", "Format d'en-tête MIME non valide" }, { "05206", "Chaîne numérique non valide" }, { "05220", "Il n'existe aucun jeu de caractères Oracle correspondant au jeu de caractères IANA." } };
}
