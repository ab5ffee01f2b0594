/*
 * Checks HdaBinderSerializer by writing a binder to HDA text and parsing it back, then by parsing
 * hand-written HDA. The round trip uses a local value with a backslash and CR LF, and a cell that
 * starts like an @end marker, so both depend on escaping. The parsed text checks three things: an
 * unknown section is skipped, a typed field line is read by its name, and input that stops inside
 * a section raises IOException.
 */
package oracle.stellent.ridc.model.serialize;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.io.IOException;
import java.io.StringReader;
import java.io.StringWriter;

import oracle.stellent.ridc.model.DataBinder;
import oracle.stellent.ridc.model.DataObject;
import oracle.stellent.ridc.model.DataResultSet;
import oracle.stellent.ridc.model.impl.DataFactoryImpl;
import org.junit.jupiter.api.Test;

class HdaBinderSerializerTest {
    /**
     * The serializer's own data factory builds the binder, result set and row that it later
     * writes.
     */
    private final HdaBinderSerializer serializer = new HdaBinderSerializer("UTF-8", new DataFactoryImpl());

    @Test
    void escapedValuesAndResultSetsSurviveARoundTrip() throws IOException {
        DataBinder binder = serializer.getDataFactory().createBinder();
        binder.putLocal("path", "c:\\new\r\nline");
        DataResultSet rows = serializer.getDataFactory().createResultSet();
        rows.addField("dID");
        rows.addField("dDocName");
        DataObject row = serializer.getDataFactory().createDataObject();
        row.put("dID", "7");
        row.put("dDocName", "@end\\n");
        rows.addRow(row);
        binder.putResultSet("DOC_INFO", rows);
        StringWriter text = new StringWriter();
        serializer.serializeBinder(text, binder);

        DataBinder copy = serializer.parseBinder(new StringReader(text.toString()));
        assertEquals("c:\\new\r\nline", copy.getLocal("path"));
        assertEquals("@end\\n", copy.getResultSet("DOC_INFO").getRows().get(0).get("dDocName"));
        // dID was stored as the string "7"; getInteger turns the parsed text into 7.
        assertEquals(7, copy.getResultSet("DOC_INFO").getRows().get(0).getInteger("dID"));
    }

    @Test
    void typedFieldsSkippedSectionsAndTruncatedInput() throws IOException {
        // The OptionList section is skipped whole. In RS, the field line "dID 3 0" must give just
        // the name dID, so the single row value 5 lands in that field.
        String hda = "<?hda version=\"x\"?>\n@OptionList opts\na\n@end\n@ResultSet RS\n1\ndID 3 0\n5\n@end\n";
        assertEquals("5", serializer.parseBinder(new StringReader(hda)).getResultSet("RS").getRows().get(0).get("dID"));
        IOException error = assertThrows(IOException.class,
                () -> serializer.parseBinder(new StringReader("@Properties LocalData\na=b\n")));
        assertEquals("Input terminated before being able to read line", error.getMessage());
    }
}
