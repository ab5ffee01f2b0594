/*
 * Writes a schema whose schema element is never closed and whose import points to a classpath
 * location. It then asks a CompositeTargetNode for the temporary folder's Shop.jpr to filter the
 * file as an XSD document. The filter must fail with a BuildException.
 */
package oracle.soainfo;

import static org.junit.jupiter.api.Assertions.assertThrows;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;

import oracle.antcore.AntContextConsoleAdapter;

import org.apache.tools.ant.BuildException;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class XsdFilterTest {

    @TempDir
    Path dir;

    @Test
    void aPublishedSchemaThatDoesNotParseFailsTheFilter() throws Exception {
        // Files.writeString returns the path it wrote, so toFile yields the schema file directly.
        File xsd = Files.writeString(dir.resolve("Order.xsd"),
            "<xsd:schema xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\">\n  <xsd:import schemaLocation=\"classpath:/oracle/a.xsd\"/>\n").toFile();
        CompositeTargetNode node = new CompositeTargetNode(dir.resolve("Shop.jpr").toFile(), new AntContextConsoleAdapter());
        assertThrows(BuildException.class, () -> node.filter(xsd, ServiceNode.DocType.XSD));
    }
}
