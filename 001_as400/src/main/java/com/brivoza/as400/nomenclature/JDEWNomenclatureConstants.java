/*
 * Assigns numbers to the token kinds of a nomenclature grammar: end of input, thirteen four-letter
 * keywords, the underscore, identifiers and letters.
 */
package com.brivoza.as400.nomenclature;

public interface JDEWNomenclatureConstants {
    int EOF = 0;
    int K_OBJN = 1;
    int K_OBJT = 2;
    int K_OBJA = 3;
    int K_SVRD = 4;
    int K_FDFN = 5;
    int K_FDFT = 6;
    int K_FDTN = 7;
    int K_DDCD = 8;
    int K_DDAD = 9;
    int K_DDCT = 10;
    int K_DDCO = 11;
    int K_DDRD = 12;
    int K_DDRO = 13;
    int K_ULINE = 14;
    int S_IDENTIFIER = 15;
    int LETTER = 16;
    int DEFAULT = 0;

    /**
     * Indexed by the kind numbers above, so entry 14 (K_ULINE) is the quoted underscore; a new
     * kind needs its image inserted at the same position.
     */
    String[] tokenImage = {"<EOF>", "\"OBJN\"", "\"OBJT\"", "\"OBJA\"", "\"SVRD\"", "\"FDFN\"", "\"FDFT\"",
                           "\"FDTN\"", "\"DDCD\"", "\"DDAD\"", "\"DDCT\"", "\"DDCO\"", "\"DDRD\"", "\"DDRO\"", "\"_\"",
                           "<S_IDENTIFIER>", "<LETTER>",};
}
