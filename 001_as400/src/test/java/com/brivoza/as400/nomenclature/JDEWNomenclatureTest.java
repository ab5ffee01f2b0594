/*
 * Parses nomenclature format strings with the JDEWNomenclature grammar and checks the table and
 * column names it builds, its search column and default flag, and that malformed formats fail.
 */
package com.brivoza.as400.nomenclature;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.StringReader;

import org.junit.jupiter.api.Test;

class JDEWNomenclatureTest {

    /**
     * Each format gets its own parser: the reader and the string given to CompilationUnit hold the
     * same text, and tracing is off before parsing starts.
     */
    private static JDEWNomenclature nomenclature(String format) throws ParseException {
        JDEWNomenclature nom = new JDEWNomenclature(new StringReader(format));
        nom.disable_tracing();
        nom.CompilationUnit(format);
        return nom;
    }

    @Test
    void formatsTableAndColumnNames() throws Exception {
        JDEWNomenclature tables = nomenclature("OBJT_OBJN");
        assertEquals("OBJT_OBJN", tables.getName());
        assertFalse(tables.isDefault());
        // Padding and outer blanks of the description are dropped, inner blanks become
        // underscores, and the trimmed object name follows.
        assertEquals("Address_Book_Master_F0101",
                tables.getFormattedTableName("F0101     ", "P", " Address Book Master ", "Address book"));
        assertEquals(2, tables.getSearchColumn());

        JDEWNomenclature columns = nomenclature("JD_DDAD_FDFN");
        assertEquals("JD_Address_Number_ABAN8", columns.getFormattedColumnName("ABAN8     ", "Address number",
                "F0101", "AN8", "Address Number", "Row", "Row ovr", "Title", "Title ovr"));
        assertEquals(0, columns.getSearchColumn());
        assertTrue(nomenclature("OBJN").isDefault());
        assertEquals(1, nomenclature("OBJN").getSearchColumn());
    }

    @Test
    void aFormatThatDoesNotParseIsRejected() {
        // A doubled underscore gets past the tokenizer but is rejected by the grammar, while the
        // blank in the second format already fails in the tokenizer.
        assertThrows(ParseException.class, () -> nomenclature("OBJN__OBJT"));
        assertThrows(TokenMgrError.class, () -> nomenclature("OBJN OBJT"));
    }
}
