/*
 * Turns an MFL message-format document into DTD text by running an embedded XSLT stylesheet
 * through an XSLTWrapper. The constructor creates the wrapper and gives it an MFLDTDResolver as
 * entity resolver. It then registers the stylesheet text under the myStylesheet URL. Both
 * convertMFLtoDTD overloads rely on that setup: they feed a source (a URI or a Reader) through the
 * wrapper under the same URL and return the output as a String. The stylesheet writes an ELEMENT
 * declaration for each named MessageFormat and StructFormat. For each FieldFormat it writes an
 * ELEMENT and an ATTLIST, skipping any field whose name matches a Literal or Filler field. main
 * wraps this for the command line and prints the DTD to standard output.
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
 * This class converts an MFL file to a DTD.
 */
public class MFLtoDTDConverter {

	/**
	 * Helper object that applies an XSL stylesheet to an XML file.
	 */
	XSLTWrapper processor = null;

	/**
	 * The Url of the XSL stylesheet.
	 */
	private URL myStylesheet = null;
	
	/**
	 * The number of arguments required.
	 */
	final static int REQUIRED_ARGS = 1;
	
	/**
	 * The XSL stylesheet to perform the transformation.
	 */
	final static String STYLESHEET_CONTENT =
	 
	 // ==============================================================================
	 // The text of the stylesheet is built here.
	 // ==============================================================================
	 "<?xml version=\"1.0\"?>"
	 +"<!--                                                                       -->"
	 +"<!-- This stylesheet converts nodes in an MFL document to a DTD for        -->"
	 +"<!-- normalized XML format used in the data transformation engine.         -->"
	 +"<!--                                                                       -->"
	 +"<xsl:transform xmlns:xsl=\"http://www.w3.org/1999/XSL/Transform\" version=\"1.0\">"
	 +"<xsl:output method=\'text\'/>"
	 +"<xsl:strip-space elements=\"*\"/>"
	 +"<!-- Set default rule to not regurgitate everything encountered -->"
	 +"<xsl:template match=\"text()|@*\"/>"
	 +"<!-- Literal and Filler fields do not result in XML data             -->"
	 +"<!-- Create a tree of these elements, so we don't output the element -->"
	 +"<!-- in the DTD.                                                     -->"
	 +"<xsl:variable name=\"no-data-nodes\" select=\"//FieldFormat[@type=\'Literal\' "
	 +"or @type=\'Filler\']\"/>"
	 +"<xsl:template match=\"/\">"
	 +"   <xsl:for-each select=\"//*[@name]\">"
	 +"        <xsl:choose>"
	 +"          <xsl:when test=\"name()=\'MessageFormat\'\">"
	 +"             <xsl:call-template name=\"output-group\"/>"
	 +"          </xsl:when>"
	 +"          <xsl:when test=\"name()=\'StructFormat\'\">"
	 +"             <xsl:call-template name=\"output-group\"/>"
	 +"          </xsl:when>"
	 +"          <xsl:when test=\"name()=\'FieldFormat\'\">"
	 +"             <xsl:call-template name=\"output-field\"/>"
	 +"          </xsl:when>"
	 +"       </xsl:choose>"
	 +"  </xsl:for-each>"
	 +"</xsl:template>"
	 +"<!--                                             -->"
	 +"<!-- Select MessageFormat and StructFormat nodes -->"
	 +"<!-- Determine content-model and cardinality     -->"
	 +"<!--                                             -->"
	 +"<xsl:template name=\"output-group\">"
	 +"  <xsl:text>&lt;!ELEMENT </xsl:text>"
	 +"  <xsl:call-template name=\"get-node-name\"/>"
	 +"  <xsl:call-template name=\"output-children\"/>"
	 +"  <xsl:text>&gt;</xsl:text>"
	 +"  <xsl:call-template name=\"new-line\"/>"
	 +"</xsl:template>"
	 +"<!--                                               -->"
	 +"<!-- Output FieldFormats with PCDATA content-model -->"
	 +"<!--                                               -->"
	 +"<xsl:template name=\"output-field\">"
	 +"   <xsl:if test=\"not(@name=$no-data-nodes//@name)\">"
	 +"     <xsl:text>&lt;!ELEMENT </xsl:text>"
	 +"     <xsl:call-template name=\"get-node-name\"/>"
	 +"     <xsl:text> (#PCDATA) &gt;</xsl:text>"
	 +"     <xsl:call-template name=\"new-line\"/>"
	 +"     <xsl:text>&lt;!ATTLIST </xsl:text>"
	 +"     <xsl:call-template name=\"get-node-name\"/>"
	 +"     <xsl:text> type CDATA #FIXED </xsl:text>"
	 +"     <xsl:call-template name=\"get-xml-type\"/>"
	 +"     <xsl:text>&gt;</xsl:text>"
	 +"     <xsl:call-template name=\"new-line\"/>"
	 +"  </xsl:if>"
	 +"</xsl:template>"
	 +"<!--                                                                -->"
	 +"<!-- Iterate through child nodes and call output-repeating for each -->"
	 +"<!--                                                                -->"
	 +"<xsl:template name=\"output-children\">"
	 +"  <xsl:choose>"
	 +"     <xsl:when test=\"count(StructFormat| "
	 +"                            StructFormatRef| "
	 +"                            FieldFormatRef[not(@name=$no-data-nodes//@name)]| "
	 +"                            FieldFormat[not(@name=$no-data-nodes//@name)])=0\">"
	 +"       <xsl:text> EMPTY</xsl:text>"
	 +"     </xsl:when>"
	 +"     <xsl:otherwise>"
	 +"       <xsl:text> (</xsl:text>"
	 +"       <xsl:variable name=\'isParentAlternative\' select=\'@alternative\'/>"
	 +"       <xsl:for-each select=\"StructFormat| "
	 +"                            StructFormatRef| "
	 +"                            FieldFormatRef[not(@name=$no-data-nodes//@name)]| "
	 +"                            FieldFormat[not(@name=$no-data-nodes//@name)]\">"
	 +"         <xsl:call-template name=\"output-repeating\"/>"
	 +"         <xsl:choose>"
	 +"           <xsl:when test=\"position()=last()\">"
	 +"             <xsl:text>)</xsl:text>"
	 +"           </xsl:when>"
	 +"           <xsl:when test=\"$isParentAlternative=\'y\'\">" // Alternate?
	 +"              <xsl:text>|</xsl:text>"
	 +"           </xsl:when>"
	 +"           <xsl:otherwise>"                               // Sequence?
	 +"              <xsl:text>,</xsl:text>"
	 +"           </xsl:otherwise>"
	 +"         </xsl:choose>"
	 +"       </xsl:for-each>"
	 +"     </xsl:otherwise>"
	 +"  </xsl:choose>"
	 +"</xsl:template>"
	 +"<!--                                                                     -->"
	 +"<!-- If this node is repeating surround it with ()+                      -->"
	 +"<!-- Call output-optional to determine if the node is optional           -->"
	 +"<!--                                                                     -->"
	 +"<xsl:template name=\"output-repeating\">"
	 +"   <xsl:choose>"
	 +"     <xsl:when test=\"@repeatDelim|@repeatField\">"
	 +"       <xsl:text>(</xsl:text>"
	 +"       <xsl:call-template name=\"output-optional\"/>"
	 +"       <xsl:text>)*</xsl:text>"
	 +"     </xsl:when>"
	 +"     <xsl:when test=\"@repeat\">"
	 +"       <xsl:choose>"
	 +"         <xsl:when test=\"@repeat=\'*\'\">"
	 +"           <xsl:text>(</xsl:text>"
	 +"             <xsl:call-template name=\"get-node-name\"/>"
	 +"           <xsl:text>)*</xsl:text>"
	 +"         </xsl:when>"
	 +"         <xsl:when test=\"@repeat != 0\">"
	 +"           <xsl:text>(</xsl:text>"
	 +"           <xsl:call-template name=\"output-optional\"/>"
	 +"           <xsl:text>)+</xsl:text>"
	 +"         </xsl:when>"
	 +"         <xsl:otherwise>"
	 +"           <xsl:call-template name=\"output-optional\"/>"
	 +"         </xsl:otherwise>"
	 +"       </xsl:choose>"
	 +"     </xsl:when>"
	 +"     <xsl:otherwise>"
	 +"        <xsl:call-template name=\"output-optional\"/>"
	 +"     </xsl:otherwise>"
	 +"   </xsl:choose>"
	 +"</xsl:template>"
	 +"<!--                                                                     -->"
	 +"<!-- If this node is optional append it with a question mark.            -->"
	 +"<!-- Otherwise output the node                                           -->"
	 +"<!--                                                                     -->"
	 +"<xsl:template name=\"output-optional\">"
	 +"   <xsl:choose>"
	 +"      <xsl:when test=\"@optional=\'y\'\">"
	 +"        <xsl:call-template name=\"get-node-name\"/>"
	 +"        <xsl:text>?</xsl:text>"
	 +"     </xsl:when>"
	 +"     <xsl:otherwise>"
	 +"        <xsl:call-template name=\"get-node-name\"/>"
	 +"     </xsl:otherwise>"
	 +"   </xsl:choose>"
	 +"</xsl:template>"
	 +"<!--                                                                     -->"
	 +"<!-- Remove '$' from node names                                          -->"
	 +"<!--                                                                     -->"
	 +"<xsl:template name=\"get-node-name\">"
	 +"  <xsl:value-of select=\"translate(@name,'$', '')\"/>"
	 +"</xsl:template>"
	 +"<xsl:template name=\"get-xml-type\">"
	 +"   <xsl:choose>"
	 +"      <xsl:when test=\"@type=\'String\' or @type=\'EBCDIC\'\">"
	 +"         <xsl:text>&quot;string&quot;</xsl:text>"
	 +"     </xsl:when>"
	 +"      <xsl:when test=\"@type=\'Numeric\'\">"
	 +"         <xsl:text>&quot;nonNegativeInteger&quot;</xsl:text>"
	 +"     </xsl:when>"
	 +"      <xsl:when test=\"@type=\'Binary\'\">"
	 +"         <xsl:text>&quot;binary&quot;</xsl:text>"
	 +"     </xsl:when>"
	 +"      <xsl:when test=\"@type=\'BinaryHex\'\">"
	 +"         <xsl:text>&quot;binaryhex&quot;</xsl:text>"
	 +"     </xsl:when>"
	 +"      <xsl:when test=\"contains(@type,\'Float\')\">"
	 +"         <xsl:text>&quot;float&quot;</xsl:text>"
	 +"     </xsl:when>"
	 +"      <xsl:when test=\"contains(@type,\'Double\')\">"
	 +"         <xsl:text>&quot;double&quot;</xsl:text>"
	 +"     </xsl:when>"
	 +"      <xsl:when test=\"contains(@type,\'Endian2\') or "
	 +"                     contains(@type,\'Endian4\') or "
	 +"                     contains(@type,\'Endian8\')\">"
	 +"         <xsl:text>&quot;</xsl:text>"
	 +"         <xsl:call-template name=\'get-Integer-type\'/>"
	 +"         <xsl:text>&quot;</xsl:text>"
	 +"     </xsl:when>"
	 +"      <xsl:when test=\"contains(@type,\'inyInt\')\">"
	 +"         <xsl:text>&quot;</xsl:text>"
	 +"         <xsl:call-template name=\'get-Tiny-Int-type\'/>"
	 +"         <xsl:text>&quot;</xsl:text>"
	 +"     </xsl:when>"
	 +"      <xsl:when test=\"contains(@type,\'Packed\')\">"
	 +"         <xsl:text>&quot;</xsl:text>"
	 +"         <xsl:call-template name=\'get-Packed-type\'/>"
	 +"         <xsl:text>&quot;</xsl:text>"
	 +"     </xsl:when>"
	 +"      <xsl:when test=\"contains(@type,\'Zoned\')\">"
	 +"         <xsl:text>&quot;</xsl:text>"
	 +"         <xsl:call-template name=\'get-Zoned-type\'/>"
	 +"         <xsl:text>&quot;</xsl:text>"
	 +"     </xsl:when>"
	 +"     <xsl:when test=\"@type=\'Date\' or @type=\'mmddyy\' or "
	 +"                    @type=\'mmddyyyy\' or @type=\'Smmddyy\' or "
	 +"                    @type=\'Smmddyyyy\' or @type=\'ddmonyy\' or "
	 +"                    @type=\'ddmonyyyy\' or @type=\'Sddmmyy\' or "
	 +"                    @type=\'Sddmmyyyy\' or @type=\'Dddmonyy\' or "
	 +"                    @type=\'yymmdd\' or @type=\'Syymmdd\' or "
	 +"                    @type=\'Dyymmdd\' or @type=\'Syyyymmdd\' or @type=\'Dyyyymmdd\' or"
	 +"                    @type=\'Dddmonyyyy\' or @type=\'monddyyyy\'\">"
	 +"        <xsl:text>&quot;string&quot;</xsl:text>"
	 +"     </xsl:when>"
	 +"     <xsl:when test=\"@type=\'Dmonyy\' or @type=\'Dmonyyyy\' or "
	 +"                    @type=\'monyy\' or @type=\'monyyyy\'\">"
	 +"        <xsl:text>&quot;string&quot;</xsl:text>"
	 +"     </xsl:when>"
	 +"     <xsl:when test=\"@type=\'DateTime\' or @type=\'mmddyyhhmi\' or "
	 +"                    @type=\'mmddyyhhmiss\' or @type=\'SCmmddyyhhmi\' or "
	 +"                    @type=\'SCmmddyyhhmipm\' or @type=\'SCmmddyyhhmiss\' or "
	 +"                    @type=\'SCmmddyyhhmisspm\' or @type=\'SCddmmyyhhmi\' or "
	 +"                    @type=\'SCddmmyyhhmipm\' or @type=\'SCddmmyyhhmiss\' or "
	 +"                    @type=\'SCddmmyyhhmisspm\' or @type=\'JavaDate\'\">"
	 +"        <xsl:text>&quot;string&quot;</xsl:text>"
	 +"     </xsl:when>"
	 +"     <xsl:when test=\"@type=\'Time\' or @type=\'hhmiss\' or "
	 +"                    @type=\'Chhmipm\' or @type=\'Chhmi\' or "
	 +"                    @type=\'Chhmisspm\' or @type=\'Chhmiss\'\">"
	 +"        <xsl:text>&quot;string&quot;</xsl:text>"
	 +"     </xsl:when>"
	 +"     <xsl:otherwise>"
	 +"        <xsl:text>&quot;string&quot;</xsl:text>"
	 +"     </xsl:otherwise>"
	 +"   </xsl:choose>"
	 +"</xsl:template>"
	 +"<!--                                      -->"
	 +"<!-- Convert Endian Integer types to Schema types -->"
	 +"<!--                                      -->"
	 +"<xsl:template name=\"get-Integer-type\">"
	 +"  <xsl:choose>"
	 +"    <xsl:when test=\"starts-with(@type,\'U\')\">"
	 +"      <xsl:choose>"
	 +"        <xsl:when test=\'substring-after(@type,\"Endian\")=2\'> "
	 +"           <xsl:text>unsignedShort</xsl:text>"
	 +"        </xsl:when>"
	 +"        <xsl:when test=\'substring-after(@type,\"Endian\")=4\'> "
	 +"           <xsl:text>unsignedInt</xsl:text>"
	 +"        </xsl:when>"
	 +"        <xsl:when test=\'substring-after(@type,\"Endian\")=8\'> "
	 +"           <xsl:text>unsignedLong</xsl:text>"
	 +"        </xsl:when>"
	 +"      </xsl:choose>"
	 +"    </xsl:when>"
	 +"    <xsl:otherwise>"
	 +"      <xsl:choose>"
	 +"        <xsl:when test=\'substring-after(@type,\"Endian\")=2\'> "
	 +"          <xsl:text>short</xsl:text>"
	 +"        </xsl:when>"
	 +"        <xsl:when test=\'substring-after(@type,\"Endian\")=4\'> "
	 +"          <xsl:text>int</xsl:text>"
	 +"        </xsl:when>"
	 +"        <xsl:when test=\'substring-after(@type,\"Endian\")=8\'> "
	 +"          <xsl:text>long</xsl:text>"
	 +"        </xsl:when>"
	 +"      </xsl:choose>"
	 +"    </xsl:otherwise>"
	 +"  </xsl:choose>"
	 +"</xsl:template>"
	 +"<xsl:template name=\"get-Tiny-Int-type\">"
	 +"  <xsl:choose>"
	 +"    <xsl:when test=\"starts-with(@type,\'U\')\"> "
	 +"       <xsl:text>unsignedByte</xsl:text>"
	 +"    </xsl:when>"
	 +"    <xsl:otherwise>"
	 +"       <xsl:text>byte</xsl:text>"
	 +"    </xsl:otherwise>"
	 +"  </xsl:choose>"
	 +"</xsl:template>"
	 +"<!--                                            -->"
	 +"<!-- Packed and Zoned use the same Schema types -->"
	 +"<!--                                            -->"
	 +"<xsl:template name=\"get-Packed-type\"> "
	 +"        <xsl:call-template name=\'get-Zoned-type\'/>"
	 +"</xsl:template>"
	 +"<!--                                      -->"
	 +"<!-- Convert Zoned types to Schema types  -->"
	 +"<!--                                      -->"
	 +"<xsl:template name=\"get-Zoned-type\"> "
	 +"   <xsl:text>decimal</xsl:text>"
	 +"</xsl:template>"
	 +"<xsl:template name=\"new-line\">"
	 +"<xsl:text>&#10;</xsl:text>"
	 +"</xsl:template>"
	 +"</xsl:transform>";

	
	/**
	 * Main method. Starts execution of this class.
	 */
	public static void main(String[] args) {
		// Sanity check
		if ( args.length != REQUIRED_ARGS ) {
			// Any argument count other than REQUIRED_ARGS (one) stops here, before any converter
			// is built, so args[0] below is always present.
			System.out.println("Usage: java MFLtoDTDConverter infile.mfl");
			// Status 127 marks a usage error, which keeps it apart from status 1, used below for a
			// failed construction or transformation.
			System.exit(127);
		}
		
		// It starts as null so the compiler treats it as definitely assigned. The catch block ends
		// the process with System.exit, so the conversion call below runs only with a built
		// converter.
		MFLtoDTDConverter converter = null;
		// Instantiate a converter		
		try {
			// Construction does all the one-time setup: wrapper, resolver and stylesheet
			// registration. A malformed stylesheet URL surfaces here as a RuntimeException, which
			// this catch also takes.
			converter = new MFLtoDTDConverter();
		} catch (Exception e) {
			// Only the exception message is printed, with no stack trace. A null message prints as
			// the text "null".
			System.err.println(e.getMessage());
			// Exiting with status 1 here means a converter that failed to build is never used.
			System.exit(1);
		}
		
		// This is null only until the conversion succeeds; every failure path exits before the
		// println below.
		String result = null;
		// Perform the transformation
		try {
			// args[0] goes to an InputSource as a system identifier, so it names where the MFL
			// document is, not its content.
			result = converter.convertMFLtoDTD(args[0]);
		} catch (Exception e) {
			// Parse, I/O and transformation failures are reported the same way as construction
			// failures.
			System.err.println(e.getMessage());
			// Status 1 also prevents the println below from printing a null result.
			System.exit(1);
		}
		
		// And output the result
		System.out.println(result);
	}

	/**
	 * Default no-arg constructor. Instantiates the XSL Transformer.
	 */
	public MFLtoDTDConverter() throws SAXException, IOException, FileNotFoundException, TransformerException {
		// Instantiate an XSLTWrapper
		processor = new XSLTWrapper();
		
		// Set the MFLDTDResolver as the entity resolver for input documents
		MFLDTDResolver mflResolver = new MFLDTDResolver(); 
		// The resolver is set before the stylesheet is added and before any transform. This means
		// each later parse performed by the wrapper can use MFLDTDResolver for external entities.
		processor.setEntityResolver(mflResolver);

		// Create the URL to reference the stylesheet we're going to set
		try {
			// The URL is built from a fixed string and nothing here opens it. The stylesheet text
			// comes from getStylesheet, and this same URL object is later passed to both transform
			// calls to pick the stylesheet registered with it.
			myStylesheet = new URL("file:"+"myStylesheet");
		} catch (MalformedURLException e) {
			// MalformedURLException is not among the constructor's declared exceptions, so it is
			// rethrown unchecked, keeping only the message.
			throw new RuntimeException(e.getMessage());
		}
		
		// Put the stylesheet in the Transformer
		processor.addStylesheet(myStylesheet, getStylesheet());

	} // end constructor

	/**
	 * Performs the requested transformation according to the rules in the stylesheet and return
	 * the result as a String.
	 * @param sourceURI The URI of the source XML.
	 * @return The string containing the converted DTD.
	 */
	public String convertMFLtoDTD(String sourceURI) throws SAXException, IOException, FileNotFoundException, TransformerException {
		// A new StringWriter per call keeps output from earlier conversions out of this result, so
		// one converter can convert several sources in turn. Worked trace: a MessageFormat Msg
		// with children FieldFormat Id (type Numeric) and StructFormat Item (repeat='*', no
		// children) yields, in document order, "<!ELEMENT Msg (Id,(Item)*)>", then "<!ELEMENT Id
		// (#PCDATA) >" and "<!ATTLIST Id type CDATA #FIXED "nonNegativeInteger">", then "<!ELEMENT
		// Item EMPTY>".
		StringWriter result = new StringWriter();
	
		// Go! Process source into a string according to the XSL rules.
		processor.transform(new InputSource(sourceURI), new StreamResult(result), myStylesheet);

		// Return the string with the results
		return result.toString();
	}

	/**
	 * Performs the requested transformation according to the rules in the stylesheet and return
	 * the result as a String. The input can come from a Reader instead of a URI.
	 * @param source The source of the XML as a Reader.
	 * @return The string containing the converted DTD.
	 */
	public String convertMFLtoDTD(Reader source) throws SAXException, IOException, FileNotFoundException, TransformerException {
		// This overload differs from the URI one only in the InputSource it builds. That
		// InputSource carries a character stream and no system identifier. The caller keeps
		// ownership of the Reader, since this method does not close it.
		StringWriter result = new StringWriter();
		
		// Go! Process source into a string according to the XSL rules.
		processor.transform(new InputSource(source), new StreamResult(result), myStylesheet);

		// Return the string with the results
		return result.toString();
	}

	/**
	 * Converts the STYLESHEET_CONTENT to an InputSource and returns it.
	 * @return A filled in InputSource to use the XSLT wrapper's add method for adding
	 * a stylesheet.
	 */
	private InputSource getStylesheet() {
		// A StringReader can be read only once, so each call wraps the constant in a new reader
		// instead of sharing one.
		StringReader reader = new StringReader(STYLESHEET_CONTENT);
		// Cardinality rules in the returned stylesheet: repeatDelim or repeatField gives "(X)*".
		// repeat='*' gives "(X)*" and ignores optional. Any other nonzero repeat, e.g. 3, gives
		// "(X)+". repeat='0' or no repeat gives plain X. optional='y' appends "?", as in "(X?)+".
		// Children are joined by "|" when the parent has alternative='y', otherwise by ",". Names
		// lose every '$', so "A$B" becomes "AB". For types, names containing Endian2, Endian4 or
		// Endian8 map to short, int or long, or to their unsigned forms when the type starts with
		// U. Packed and Zoned map to decimal, and unmatched types map to string.
		return new InputSource(reader);
	}
} // end class
