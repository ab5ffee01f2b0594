// Stand-in for the vendor XML parser, so that 041_scheduler runs here.
package oracle.xml.parser.v2;

public class XMLDocument {
}
