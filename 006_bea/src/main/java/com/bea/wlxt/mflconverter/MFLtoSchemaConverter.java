/*
 * Turns an MFL message-format document into XML Schema text by running it through an XSLT
 * stylesheet that is held in this class as a string constant. The constructor builds one
 * XSLTWrapper, gives it an MFLDTDResolver for entity lookups, and registers the stylesheet text
 * under a fixed URL. Both convertMFLtoSchema overloads then parse their input and apply that
 * stylesheet by passing the same URL back, collecting the output in a fresh StringWriter. The
 * processor and the URL are instance state shared by every conversion, so the constructor must
 * finish before any conversion can run. main wraps this for command-line use with exactly one
 * input argument and prints the schema text.
 */
package com.bea.wlxt.mflconverter;

import com.bea.wlxt.DTDResolver.MFLDTDResolver;
import com.bea.xsltwrapper.XSLTWrapper;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.Reader;
import java.io.StringReader;
import java.io.StringWriter;
import java.net.MalformedURLException;
import java.net.URL;

import javax.xml.transform.TransformerException;
import javax.xml.transform.stream.StreamResult;

import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
  <p> Converts a MFL format to a XML Schema description.  

  A sample test program follows:
   <PRE>
public class test {

  public static void main (String argv[]) {

    try {
	// Get the stylesheet loaded into the WebLogicXT processor
	MFLtoSchemaConverter mflTransformer = new MFLtoSchemaConverter();

	// Convert MFL file to Schema
	String schemaText = mflTransformer.convertMFLtoSchema("transformColon.mfl");

	// Output the Schema type
	System.out.println(schemaText);
    }
    catch (SAXException s) {
      Exception e = s.getException();
      if (e!=null)
        e.printStackTrace();
    } 
    catch (FileNotFoundException fnf) {
      fnf.printStackTrace();
    } 
    catch (TransformerException te) {
      te.printStackTrace();
    } 
    catch (IOException ie) {
      ie.printStackTrace();
    }
  }
}
     
  </PRE>
*/
public class MFLtoSchemaConverter {

  /**
   * Exact number of command-line arguments main accepts: the single MFL path or URI to convert.
   */
  final static int REQUIRED_ARGS = 1;

  // URL under which the stylesheet is registered with the processor
  private URL myStylesheet = null;

  /**
   * The root template wraps everything in one xsd:schema: an annotation naming the first
   * MessageFormat in document order, then one top-level declaration per named element, then
   * binary64 or binary16 simpleTypes only when some FieldFormat has type Binary or BinaryHex.
   * MessageFormat and StructFormat get a complexType whose xsd:sequence, or xsd:choice when
   * alternative='y', refers to children by name; a group with no data children becomes an empty
   * element. Literal and Filler fields are dropped by name match, so any field sharing such a name
   * is dropped too. Names lose every '$', so "$Amt" becomes "Amt".
   */
  final static String STYLESHEET_CONTENT = 
	  "<?xml version=\"1.0\"?>" +
	  "<!--                                                                       -->" +
	  "<!-- This stylesheet converts nodes in an MFL document to a Schema that    -->" +
	  "<!-- describes the XML that is returned from WLII.                         -->" +
	  "<!--                                                                       -->" +
	  "<xsl:transform xmlns:xsl=\"http://www.w3.org/1999/XSL/Transform\" version=\"1.0\"  xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\">" +
	  "<xsl:output method='xml'/>" +
	  "<xsl:strip-space elements=\"*\"/>" +
	  "<!-- Set default rule to not regurgitate everything encountered -->" +
	  "<xsl:template match=\"text()|@*\"/>" +
	  "<!-- Literal and Filler fields do not result in XML data             -->" +
	  "<!-- Create a tree of these elements, so we don't output the element -->" +
	  "<!-- in the DTD.                                                     -->" +
	  "<xsl:variable name=\"no-data-nodes\" select=\"//FieldFormat[@type='Literal' or @type='Filler']\"/>" +
	  "<!-- Output namespace stuff -->" +
	  "<xsl:template match=\"/\">" +
	  "  <xsl:call-template name=\"new-line\"/>" +
	  "  <xsd:schema xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\">" +
	  "  <xsl:call-template name=\"new-line\"/>" +
	  "  <xsl:call-template name=\"new-line\"/>" +
	  "  <xsl:call-template name=\"output-schema-doc\"/>" +
	  "  <xsl:call-template name=\"process-elements\"/>" +
	  "  <xsl:call-template name=\"output-binary-type\"/>" +
	  "  <xsl:call-template name=\"output-binaryhex-type\"/>" +
	  "  </xsd:schema>" +
	  "  <xsl:call-template name=\"new-line\"/>" +
	  "</xsl:template>" +
	  "<!--                                                 -->" +
	  "<!-- Process all elements that have a name attribute -->" +
	  "<!--                                                 -->" +
	  "<xsl:template name=\"process-elements\">" +
	  "  <xsl:for-each select=\"//*[@name]\">" +
	  "       <xsl:choose>" +
	  "          <xsl:when test=\"name()='MessageFormat'\">" +
	  "             <xsl:call-template name=\"output-group\"/>" +
	  "          </xsl:when>" +
	  "          <xsl:when test=\"name()='StructFormat'\">" +
	  "             <xsl:call-template name=\"output-group\"/>" +
	  "          </xsl:when>" +
	  "          <xsl:when test=\"name()='FieldFormat'\">" +
	  "             <xsl:call-template name=\"output-field\"/>" +
	  "          </xsl:when>" +
	  "          <xsl:otherwise/>" +
	  "       </xsl:choose>" +
	  "  </xsl:for-each>" +
	  "</xsl:template>" +
	  "<!--                                             -->" +
	  "<!-- Select MessageFormat and StructFormat nodes -->" +
	  "<!-- Generate content-model and cardinality      -->" +
	  "<!--                                             -->" +
	  "<xsl:template name=\"output-group\">" +
	  "  <xsl:element name=\"xsd:element\">" +
	  "    <xsl:attribute name=\"name\"><xsl:call-template name=\"get-node-name\"/></xsl:attribute>" +
	  "    <xsl:call-template name=\"new-line\"/>" +
	  "      <xsl:choose>" +
	  "        <xsl:when test=\"count(StructFormat|" +
	  "                              StructFormatRef|" +
	  "                        FieldFormat[not(@name=$no-data-nodes//@name)]|" +
	  "                        FieldFormatRef[not(@name=$no-data-nodes//@name)])=0\">" +
	  "        </xsl:when>" +
	  "        <xsl:otherwise>" +
	  "          <xsl:element name=\"xsd:complexType\">" +
	  "          <xsl:call-template name=\"new-line\"/>" +
	  "          <xsl:call-template name=\"output-children\"/>" +
	  "          </xsl:element>" +
	  "          <xsl:call-template name=\"new-line\"/>" +
	  "        </xsl:otherwise>" +
	  "      </xsl:choose>" +
	  "   </xsl:element>" +
	  "   <xsl:call-template name=\"new-line\"/>" +
	  "   <xsl:call-template name=\"new-line\"/>" +
	  "</xsl:template>" +
	  "<!--                                                               -->" +
	  "<!-- Output FieldFormats that are not Literal or Filler datatypes  -->" +
	  "<!--                                                               -->" +
	  "<xsl:template name=\"output-field\">" +
	  "  <xsl:if test=\"not(@name=$no-data-nodes//@name)\">" +
	  "    <xsl:element name=\"xsd:element\">" +
	  "     <xsl:attribute name=\"name\"><xsl:call-template name=\"get-node-name\"/></xsl:attribute>" +
	  "     <xsl:call-template name=\"get-xml-type\"/>" +
	  "    </xsl:element>" +
	  "    <xsl:call-template name=\"new-line\"/>" +
	  "    <xsl:call-template name=\"new-line\"/>" +
	  "  </xsl:if>" +
	  "</xsl:template>" +
	  "<!--                                          -->" +
	  "<!-- Check to see if this node is alternative -->" +
	  "<!--                                          -->" +
	  "<xsl:template name=\"output-children\">" +
	  "   <xsl:choose>" +
	  "      <xsl:when test=\"@alternative='y'\">" +
	  "        <xsl:call-template name=\"output-alternative\"/>" +
	  "      </xsl:when>" +
	  "      <xsl:otherwise>" +
	  "        <xsl:call-template name=\"output-sequential\"/>" +
	  "      </xsl:otherwise>" +
	  "   </xsl:choose>" +
	  "</xsl:template>" +
	  "<!--                                                                     -->" +
	  "<!-- If the node is alternative then only one child will appear          -->" +
	  "<!-- from the given set of children.  Output the xsd:choice element.     -->" +
	  "<!--                                                                     -->" +
	  "<xsl:template name=\"output-alternative\">" +
	  "  <xsl:element name=\"xsd:choice\">" +
	  "  <xsl:call-template name=\"new-line\"/>" +
	  "  <xsl:call-template name=\"output-each-child\"/>" +
	  "  </xsl:element>" +
	  "  <xsl:call-template name=\"new-line\"/>" +
	  "</xsl:template>" +
	  "<!--                                                                     -->" +
	  "<!-- If the node wasn't alternative then it has a sequence of children   -->" +
	  "<!-- Generate the xsd:sequence element                                   -->" +
	  "<!--                                                                     -->" +
	  "<xsl:template name=\"output-sequential\">" +
	  "  <xsl:element name=\"xsd:sequence\">" +
	  "  <xsl:call-template name=\"new-line\"/>" +
	  "  <xsl:call-template name=\"output-each-child\"/>" +
	  "  </xsl:element>" +
	  "  <xsl:call-template name=\"new-line\"/>" +
	  "</xsl:template>" +
	  "<!--                                                                 -->" +
	  "<!-- Iterate through child nodes and call output-each-child for each -->" +
	  "<!--                                                                 -->" +
	  "<xsl:template name=\"output-each-child\">" +
	  "  <xsl:for-each select=\"StructFormat|" +
	  "                        StructFormatRef|" +
	  "                        FieldFormat[not(@name=$no-data-nodes//@name)]|" +
	  "                        FieldFormatRef[not(@name=$no-data-nodes//@name)]\">" +
	  "     <xsl:call-template name=\"output-ref\"/>" +
	  "  </xsl:for-each>" +
	  "</xsl:template>" +
	  "<!--                                                                     -->" +
	  "<!-- If this node is optional set minOccurs to 0                         -->" +
	  "<!--                                                                     -->" +
	  "<xsl:template name=\"output-ref\">" +
	  "  <xsl:call-template name=\"tab\"/>" +
	  "  <xsl:element name=\"xsd:element\" >" +
	  "   <xsl:attribute name=\"ref\"><xsl:call-template name=\"get-node-name\"/></xsl:attribute>" +
	  "   <xsl:call-template name=\"output-repeating\"/>" +
	  "  </xsl:element>" +
	  "   <xsl:call-template name=\"new-line\"/>" +
	  "</xsl:template>" +
	  "<!--                                                                     -->" +
	  "<!-- Convert MFL repeat attributes to Schema minOccurs and maxOccurs     -->" +
	  "<!-- attribute                                                           -->" +
	  "<!--                                                                     -->" +
	  "<xsl:template name=\"output-repeating\">" +
	  "   <xsl:choose>" +
	  "     <xsl:when test=\"@repeatDelim|@repeatField\">" +
	  "       <xsl:call-template name=\"repeat-unbounded\"/>" +
	  "     </xsl:when>" +
	  "     <xsl:when test=\"@repeat\">" +
	  "       <xsl:choose>" +
	  "         <xsl:when test=\"@repeat='&#42;'\">" +
	  "           <xsl:call-template name=\"repeat-unbounded\"/>" +
	  "         </xsl:when>" +
	  "         <xsl:when test=\"@repeat = 0\">" +
	  "           <xsl:call-template name=\"non-repeating\"/>" +
	  "         </xsl:when>" +
	  "         <xsl:when test=\"@repeat != 0\">" +
	  "           <xsl:choose>" +
	  "             <xsl:when test=\"@optional='y'\">" +
	  "               <xsl:attribute name=\"minOccurs\">0</xsl:attribute>" +
	  "               <xsl:attribute name=\"maxOccurs\"><xsl:value-of select=\"@repeat\"/></xsl:attribute>" +
	  "             </xsl:when>" +
	  "             <xsl:otherwise>" +
	  "               <xsl:attribute name=\"minOccurs\"><xsl:value-of select=\"@repeat\"/></xsl:attribute>" +
	  "               <xsl:attribute name=\"maxOccurs\"><xsl:value-of select=\"@repeat\"/></xsl:attribute>" +
	  "             </xsl:otherwise>" +
	  "           </xsl:choose>" +
	  "         </xsl:when>" +
	  "       </xsl:choose>" +
	  "     </xsl:when>" +
	  "   </xsl:choose>" +
	  "</xsl:template>" +
	  "<xsl:template name=\"repeat-unbounded\">" +
	  "   <xsl:attribute name=\"minOccurs\">0</xsl:attribute>" +
	  "   <xsl:attribute name=\"maxOccurs\">unbounded</xsl:attribute>" +
	  "</xsl:template>" +
	  "<xsl:template name=\"non-repeating\">" +
	  "   <xsl:choose>" +
	  "      <xsl:when test=\"@optional='y'\">" +
	  "        <xsl:attribute name=\"minOccurs\">0</xsl:attribute>" +
	  "        <xsl:attribute name=\"maxOccurs\">1</xsl:attribute>" +
	  "      </xsl:when>" +
	  "         <xsl:otherwise>" +
	  "           <xsl:attribute name=\"minOccurs\">1</xsl:attribute>" +
	  "           <xsl:attribute name=\"maxOccurs\">1</xsl:attribute>" +
	  "         </xsl:otherwise>" +
	  "   </xsl:choose>" +
	  "</xsl:template>" +
	  "<!--                                                                     -->" +
	  "<!-- Remove '$' from node names                                          -->" +
	  "<!--                                                                     -->" +
	  "<xsl:template name=\"get-node-name\">" +
	  "  <xsl:value-of select=\"translate(@name,'$', '')\"/>" +
	  "</xsl:template>" +
	  "<!--                                                                     -->" +
	  "<!-- Convert MFL types to Schema primitive types                         -->" +
	  "<!--                                                                     -->" +
	  "<xsl:template name=\"get-xml-type\">" +
	  "   <xsl:choose>" +
	  "      <xsl:when test=\"@type='String' or @type='EBCDIC'\">" +
	  "         <xsl:call-template name='get-String-type'/>" +
	  "     </xsl:when>" +
	  "      <xsl:when test=\"@type='Numeric'\">" +
	  "         <xsl:call-template name='get-Numeric-type'/>" +
	  "     </xsl:when>" +
	  "      <xsl:when test=\"@type='Binary'\">" +
	  "         <xsl:call-template name='get-Binary-type'/>" +
	  "     </xsl:when>" +
	  "      <xsl:when test=\"@type='BinaryHex'\">" +
	  "         <xsl:call-template name='get-BinaryHex-type'/>" +
	  "     </xsl:when>" +
	  "      <xsl:when test=\"contains(@type,'Float')\">" +
	  "         <xsl:call-template name='get-Float-type'/>" +
	  "     </xsl:when>" +
	  "      <xsl:when test=\"contains(@type,'Double')\">" +
	  "         <xsl:call-template name='get-Double-type'/>" +
	  "     </xsl:when>" +
	  "      <xsl:when test=\"contains(@type,'Endian2') or" +
	  "                      contains(@type,'Endian4') or" +
	  "                      contains(@type,'Endian8')\">" +
	  "         <xsl:call-template name='get-Integer-type'/>" +
	  "     </xsl:when>" +
	  "      <xsl:when test=\"contains(@type,'inyInt')\">" +
	  "         <xsl:call-template name='get-Tiny-Int-type'/>" +
	  "     </xsl:when>" +
	  "      <xsl:when test=\"contains(@type,'Packed')\">" +
	  "         <xsl:call-template name='get-Packed-type'/>" +
	  "     </xsl:when>" +
	  "      <xsl:when test=\"contains(@type,'Zoned')\">" +
	  "         <xsl:call-template name='get-Zoned-type'/>" +
	  "     </xsl:when>" +
	  "     <xsl:when test=\"@type='Date' or @type='mmddyy' or" +
	  "                     @type='mmddyyyy' or @type='Smmddyy' or" +
	  "                     @type='Smmddyyyy' or @type='ddmonyy' or" +
	  "                     @type='ddmonyyyy' or @type='Sddmmyy' or" +
	  "                     @type='Sddmmyyyy' or @type='Dddmonyy' or" +
	  "                     @type='yymmdd' or @type='Syymmdd' or" +
	  "                     @type='Dyymmdd' or @type='Syyyymmdd' or @type='Dyyyymmdd' or" +
	  "                     @type='Dddmonyyyy' or @type='monddyyyy'\">" +
	  "         <xsl:call-template name='get-Date-type'/>" +
	  "     </xsl:when>" +
	  "     <xsl:when test=\"@type='Dmonyy' or @type='Dmonyyyy' or" +
	  "                     @type='monyy' or @type='monyyyy'\">" +
	  "         <xsl:call-template name='get-Month-type'/>" +
	  "     </xsl:when>" +
	  "     <xsl:when test=\"@type='DateTime' or @type='mmddyyhhmi' or" +
	  "                     @type='mmddyyhhmiss' or @type='SCmmddyyhhmi' or" +
	  "                     @type='SCmmddyyhhmipm' or @type='SCmmddyyhhmiss' or" +
	  "                     @type='SCmmddyyhhmisspm' or @type='SCddmmyyhhmi' or" +
	  "                     @type='SCddmmyyhhmipm' or @type='SCddmmyyhhmiss' or" +
	  "                     @type='SCddmmyyhhmisspm' or @type='JavaDate'\">" +
	  "         <xsl:call-template name='get-DateTime-type'/>" +
	  "     </xsl:when>" +
	  "     <xsl:when test=\"@type='Time' or @type='hhmiss' or" +
	  "                     @type='Chhmipm' or @type='Chhmi' or" +
	  "                     @type='Chhmisspm' or @type='Chhmiss'\">" +
	  "         <xsl:call-template name='get-Time-type'/>" +
	  "     </xsl:when>" +
	  "     <xsl:otherwise>" +
	  "         <xsl:call-template name='get-String-type'/>" +
	  "     </xsl:otherwise>" +
	  "   </xsl:choose>" +
	  "</xsl:template>" +
	  "<xsl:template name=\"get-String-type\">" +
	  "   <xsl:attribute name=\"type\">" +
	  "      <xsl:text>xsd:string</xsl:text>" +
	  "   </xsl:attribute>" +
	  "</xsl:template>" +
	  "<xsl:template name=\"get-Numeric-type\">" +
	  "   <xsl:attribute name=\"type\">" +
	  "      <xsl:text>xsd:nonNegativeInteger</xsl:text>" +
	  "   </xsl:attribute>" +
	  "</xsl:template>" +
	  "<xsl:template name=\"get-Binary-type\">" +
	  "   <xsl:attribute name=\"type\">" +
	  "      <xsl:text>binary64</xsl:text>" +
	  "   </xsl:attribute>" +
	  "</xsl:template>" +
	  "<xsl:template name=\"get-BinaryHex-type\">" +
	  "   <xsl:attribute name=\"type\">" +
	  "      <xsl:text>binary16</xsl:text>" +
	  "   </xsl:attribute>" +
	  "</xsl:template>" +
	  "<xsl:template name=\"output-binary-type\">" +
	  "  <xsl:if test=\"count(//FieldFormat[@type='Binary'])!=0\">" +
	  "    <xsl:element name=\"xsd:simpleType\" >" +
	  "       <xsl:attribute name=\"name\">" +
	  "          <xsl:text>binary64</xsl:text>" +
	  "       </xsl:attribute>" +
	  "       <xsl:attribute name=\"base\">" +
	  "          <xsl:text>xsd:binary</xsl:text>" +
	  "       </xsl:attribute>" +
	  "       <xsl:call-template name=\"new-line\"/>" +
	  "       <xsl:call-template name=\"tab\"/>" +
	  "       <xsl:element name=\"xsd:encoding\" >" +
	  "          <xsl:attribute name=\"value\">" +
	  "             <xsl:text>xsd:base64</xsl:text>" +
	  "          </xsl:attribute>" +
	  "       </xsl:element>" +
	  "       <xsl:call-template name=\"new-line\"/>" +
	  "    </xsl:element>" +
	  "    <xsl:call-template name=\"new-line\"/>" +
	  "    <xsl:call-template name=\"new-line\"/>" +
	  "  </xsl:if>" +
	  "</xsl:template>" +
	  "<xsl:template name=\"output-binaryhex-type\">" +
	  "  <xsl:if test=\"count(//FieldFormat[@type='BinaryHex'])!=0\">" +
	  "    <xsl:element name=\"xsd:simpleType\" >" +
	  "       <xsl:attribute name=\"name\">" +
	  "          <xsl:text>binary16</xsl:text>" +
	  "       </xsl:attribute>" +
	  "       <xsl:attribute name=\"base\">" +
	  "          <xsl:text>xsd:binary</xsl:text>" +
	  "       </xsl:attribute>" +
	  "       <xsl:call-template name=\"new-line\"/>" +
	  "       <xsl:call-template name=\"tab\"/>" +
	  "       <xsl:element name=\"xsd:encoding\" >" +
	  "          <xsl:attribute name=\"value\">" +
	  "             <xsl:text>xsd:hex</xsl:text>" +
	  "          </xsl:attribute>" +
	  "       </xsl:element>" +
	  "       <xsl:call-template name=\"new-line\"/>" +
	  "    </xsl:element>" +
	  "    <xsl:call-template name=\"new-line\"/>" +
	  "    <xsl:call-template name=\"new-line\"/>" +
	  "  </xsl:if>" +
	  "</xsl:template>" +
	  "<xsl:template name=\"get-Float-type\">" +
	  "   <xsl:attribute name=\"type\">" +
	  "      <xsl:text>xsd:float</xsl:text>" +
	  "   </xsl:attribute>" +
	  "</xsl:template>" +
	  "<xsl:template name=\"get-Double-type\">" +
	  "   <xsl:attribute name=\"type\">" +
	  "      <xsl:text>xsd:double</xsl:text>" +
	  "   </xsl:attribute>" +
	  "</xsl:template>" +
	  "<!--                                      -->" +
	  "<!-- Convert Endian Integer types to Schema types -->" +
	  "<!--                                      -->" +
	  "<xsl:template name=\"get-Integer-type\">" +
	  "  <xsl:attribute name=\"type\">" +
	  "  <xsl:choose>" +
	  "    <xsl:when test=\"starts-with(@type,'U')\">" +
	  "      <xsl:choose>" +
	  "        <xsl:when test='substring-after(@type,\"Endian\")=2'>" +
	  "           <xsl:text>xsd:unsignedShort</xsl:text>" +
	  "        </xsl:when>" +
	  "        <xsl:when test='substring-after(@type,\"Endian\")=4'>" +
	  "           <xsl:text>xsd:unsignedInt</xsl:text>" +
	  "        </xsl:when>" +
	  "        <xsl:when test='substring-after(@type,\"Endian\")=8'>" +
	  "           <xsl:text>xsd:unsignedLong</xsl:text>" +
	  "        </xsl:when>" +
	  "      </xsl:choose>" +
	  "    </xsl:when>" +
	  "    <xsl:otherwise>" +
	  "      <xsl:choose>" +
	  "        <xsl:when test='substring-after(@type,\"Endian\")=2'>" +
	  "          <xsl:text>xsd:short</xsl:text>" +
	  "        </xsl:when>" +
	  "        <xsl:when test='substring-after(@type,\"Endian\")=4'>" +
	  "          <xsl:text>xsd:int</xsl:text>" +
	  "        </xsl:when>" +
	  "        <xsl:when test='substring-after(@type,\"Endian\")=8'>" +
	  "          <xsl:text>xsd:long</xsl:text>" +
	  "        </xsl:when>" +
	  "      </xsl:choose>" +
	  "    </xsl:otherwise>" +
	  "  </xsl:choose>" +
	  "  </xsl:attribute>" +
	  "</xsl:template>" +
	  "<xsl:template name=\"get-Tiny-Int-type\">" +
	  "  <xsl:attribute name=\"type\">" +
	  "  <xsl:choose>" +
	  "    <xsl:when test=\"starts-with(@type,'U')\">" +
	  "       <xsl:text>xsd:unsignedByte</xsl:text>" +
	  "    </xsl:when>" +
	  "    <xsl:otherwise>" +
	  "       <xsl:text>xsd:byte</xsl:text>" +
	  "    </xsl:otherwise>" +
	  "  </xsl:choose>" +
	  "  </xsl:attribute>" +
	  "</xsl:template>" +
	  "<!--                                            -->" +
	  "<!-- Packed and Zoned use the same Schema types -->" +
	  "<!--                                            -->" +
	  "<xsl:template name=\"get-Packed-type\">" +
	  "         <xsl:call-template name='get-Zoned-type'/>" +
	  "</xsl:template>" +
	  "<!--                                      -->" +
	  "<!-- Convert Zoned types to Schema types  -->" +
	  "<!--                                      -->" +
	  "<xsl:template name=\"get-Zoned-type\">" +
	  "  <xsl:attribute name=\"type\">" +
	  "     <xsl:text>xsd:decimal</xsl:text>" +
	  "   </xsl:attribute>" +
	  "</xsl:template>" +
	  "<!--                          -->" +
	  "<!--  Output Schema date type -->" +
	  "<!--                          -->" +
	  "<xsl:template name=\"get-Date-type\">" +
	  "   <xsl:attribute name=\"type\">" +
	  "      <xsl:text>xsd:string</xsl:text>" +
	  "   </xsl:attribute>" +
	  "</xsl:template>" +
	  "<!--                          -->" +
	  "<!--  Output Schema month type -->" +
	  "<!--                          -->" +
	  "<xsl:template name=\"get-Month-type\">" +
	  "   <xsl:attribute name=\"type\">" +
	  "      <xsl:text>xsd:string</xsl:text>" +
	  "   </xsl:attribute>" +
	  "</xsl:template>" +
	  "<!--                                 -->" +
	  "<!--  Output Schema date time type   -->" +
	  "<!--                                 -->" +
	  "<xsl:template name=\"get-DateTime-type\">" +
	  "   <xsl:attribute name=\"type\">" +
	  "      <xsl:text>xsd:string</xsl:text>" +
	  "   </xsl:attribute>" +
	  "</xsl:template>" +
	  "<!--                          -->" +
	  "<!--  Output Schema time type -->" +
	  "<!--                          -->" +
	  "<xsl:template name=\"get-Time-type\">" +
	  "   <xsl:attribute name=\"type\">" +
	  "      <xsl:text>xsd:string</xsl:text>" +
	  "   </xsl:attribute>" +
	  "</xsl:template>" +
	  "<!--                   -->" +
	  "<!-- Output a new line -->" +
	  "<!--                   -->" +
	  "<xsl:template name=\"new-line\"><xsl:text>&#10;</xsl:text></xsl:template>" +
	  "<!--                         -->" +
	  "<!-- Output a horizontal tab -->" +
	  "<!--                         -->" +
	  "<xsl:template name=\"tab\"><xsl:text>&#9;</xsl:text></xsl:template>" +
	  "<!--                                              -->" +
	  "<!-- Output some comments in the resulting schema -->" +
	  "<!--                                              -->" +
	  "<xsl:template name=\"output-schema-doc\">" +
	  "  <xsl:element name=\"xsd:annotation\" >" +
	  "  <xsl:call-template name=\"new-line\"/>" +
	  "  <xsl:call-template name=\"tab\"/>" +
	  "  <xsl:element name=\"xsd:documentation\" >" +
	  "  <xsl:call-template name=\"new-line\"/>" +
	  "  <xsl:call-template name=\"tab\"/>" +
	  "  <xsl:call-template name=\"tab\"/>" +
	  "  <xsl:text>This schema created for MFL MessageFormat </xsl:text><xsl:value-of select=\"//MessageFormat/@name\"/><xsl:text>.</xsl:text>" +
	  "  <xsl:call-template name=\"new-line\"/>" +
	  "  <xsl:call-template name=\"tab\"/>" +
	  "  </xsl:element>" +
	  "  <xsl:call-template name=\"new-line\"/>" +
	  "  </xsl:element>" +
	  "  <xsl:call-template name=\"new-line\"/>" +
	  "  <xsl:call-template name=\"new-line\"/>" +
	  "</xsl:template>" +
	  "</xsl:transform>" ;


  /**
   * Processor shared by every conversion; the constructor sets it once and installs both the
   * entity resolver and the stylesheet on it, and the convert methods only call transform on it.
   */
  XSLTWrapper processor = null;


  /**
     Creates a new transformer
     @throws SAXException
     @throws IOException
     @throws FileNotFoundException
     @throws TransformerException
  */
  public MFLtoSchemaConverter() throws SAXException, IOException, FileNotFoundException, TransformerException {

    // Created before anything else because the resolver and the stylesheet below are both
    // installed on this one instance.
    processor = new XSLTWrapper();

    MFLDTDResolver mflResolver = new MFLDTDResolver();
    // Installed before the stylesheet is added or any MFL source is parsed, so entity lookups made
    // while parsing input go to MFLDTDResolver.
    processor.setEntityResolver(mflResolver);

    try {
      // The URL only names the stylesheet: its text comes from getStylesheet, and transform later
      // finds it again through this same field, so registration and lookup must use the same
      // value. Building a java.net.URL does not open any file.
      myStylesheet = new URL("file:myStylesheet");
    } catch (MalformedURLException e) {
      // The literal above is fixed, so this only converts the checked exception into an unchecked
      // one carrying the same message; the original exception is not attached as the cause.
      throw new RuntimeException(e.getMessage());
    }
    // In the stylesheet registered here, a child with repeatDelim or repeatField, or with
    // repeat='*', gets minOccurs 0 and maxOccurs unbounded. repeat='3' gives minOccurs 3 and
    // maxOccurs 3, or 0 and 3 when optional='y'. repeat='0' gives 1 and 1, or 0 and 1 when
    // optional='y'. A child with none of these repeat attributes gets neither minOccurs nor
    // maxOccurs.
    processor.addStylesheet(myStylesheet,getStylesheet());
  }
    

  /**
   * main transform method
	 * @param sourceURI URL for MFL file to be converted
	 @throws SAXException
	 @throws IOException
	 @throws FileNotFoundException
	 @throws TransformerException
   */
  public String convertMFLtoSchema(String sourceURI) 
  	throws SAXException, IOException, FileNotFoundException, TransformerException{

    // sourceURI becomes the SAX input's system ID, so the parser opens it as a URI, with a bare
    // name like transformColon.mfl taken as relative, rather than reading the string as MFL text.
    // A new writer per call keeps each result separate from earlier conversions.
    StringWriter result = new StringWriter();

    //transform here
    processor.transform(new InputSource(sourceURI), new StreamResult(result), myStylesheet);
    
    // Returns the whole serialized schema. Its line breaks and tabs come only from the
    // stylesheet's new-line and tab templates, because the stylesheet strips source whitespace and
    // asks for no indentation.
    return result.toString();
  }


  /**
   * main transform method
	 * @param source Reader that points to MFL content
	 @throws SAXException
	 @throws IOException
	 @throws FileNotFoundException
	 @throws TransformerException
   */

  public String convertMFLtoSchema(Reader source) 
    throws SAXException, IOException, FileNotFoundException, TransformerException{

    // Same path as the String overload, except that the MFL content is read straight from the
    // caller's Reader instead of being located by a system ID; the Reader should be positioned at
    // the start of the document.
    StringWriter result = new StringWriter();

    //transform here
    processor.transform(new InputSource(source), new StreamResult(result), myStylesheet);

    // Example: a MessageFormat Order holding a Numeric FieldFormat Id and a Literal FieldFormat
    // Sep yields an annotation naming Order, an element Order whose complexType sequence refers to
    // Id with no occurrence attributes, and a global element Id of type xsd:nonNegativeInteger;
    // Sep appears nowhere in the output.
    return result.toString();
  }


 /**
  * Loads the stylesheet
  *
  * @return InputSource reading the stylesheet text
  */
  private InputSource getStylesheet() {
    // The stylesheet text read here tests field types in a fixed order. String and EBCDIC map to
    // xsd:string, Numeric to nonNegativeInteger, and Float and Double are matched by substring.
    // Types containing Endian2, Endian4 or Endian8 map to short, int or long, or to the unsigned
    // forms when the type starts with 'U', so a U...Endian4 type gives xsd:unsignedInt. Packed and
    // Zoned map to xsd:decimal. Date, month, datetime, time and unlisted types all map to
    // xsd:string. Float is tested first, so a type containing both Float and Endian4 becomes
    // xsd:float.
    StringReader reader = new StringReader(STYLESHEET_CONTENT);

    // No system ID is set on this input; the stylesheet is identified only by the URL it is
    // registered under. The constructor is the only caller, so one reader is made per converter.
    return new InputSource(reader);
  }

  /**
   * Command-line entry: converts the one MFL source named in argv, prints the schema to standard
   * output and sends error messages to standard error.
   */
  public static void main (String argv[]) {

    // Any other argument count, including zero or two, stops here before any processor is built.
    if (argv.length != REQUIRED_ARGS) {
      System.out.println("Usage: java MFLtoSchemaConverter infile.mfl");
      // A nonzero exit status, distinct from the status 1 used for construction or conversion
      // failures below.
      System.exit(127);
    }

    // Stays null only if construction fails, and that catch exits the JVM, so the conversion call
    // further down never sees a null converter.
    MFLtoSchemaConverter converter = null;

    try
    {
      // Construction sets up the resolver and registers the embedded stylesheet, so a failure here
      // is reported separately from a failure while converting the input file.
      converter = new MFLtoSchemaConverter();		
    }
    catch (Exception e) {
      // Only the exception message is printed, not the stack trace, and the exception type is not
      // shown.
      System.err.println(e.getMessage());
      System.exit(1);	    	
    }
	   
    // Assigned only by a successful conversion; the failure path exits, so the final print never
    // runs with null.
    String result = null;

    try {
      // argv[0] is passed on as a system ID, so it may be a file path relative to the working
      // directory or a full URL.
      result = converter.convertMFLtoSchema(argv[0]);
    }
    catch (Exception e) {
      // Exit status 1 is shared by construction and conversion failures, so the status alone does
      // not tell the two apart.
      System.err.println(e.getMessage());
      System.exit(1);
    }

    //output the transformed MFL file
    System.out.println(result);
  }
}
