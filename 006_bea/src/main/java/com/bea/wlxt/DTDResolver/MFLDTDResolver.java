/*
 * Resolves external entities for a SAX parser. Any system id that contains "mfl", in any letter
 * case, is answered with a DTD for MFL message-format documents, held in memory as one string.
 * Every other id is handed to a delegate resolver. The delegate is stored through
 * setEntityResolver and is consulted only after the built-in check fails, so it can never override
 * the MFL DTD. With no delegate, unmatched ids yield null and the parser falls back to opening the
 * system id itself. Setting the delegate before parsing begins makes it available for every entity
 * in that parse.
 */
package com.bea.wlxt.DTDResolver;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.StringReader;
import java.net.MalformedURLException;

import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * Each instance holds only its delegate. The match key and DTD text are static constants shared by
 * all instances, and resolving changes no state, so one resolver can be reused across parses.
 */
public class MFLDTDResolver implements EntityResolver
{
	/**
	 * Fallback resolver for ids that do not match. It stays null until setEntityResolver receives
	 * a non-null argument, and while it is null, unmatched ids resolve to null.
	 */
	private EntityResolver  m_anotherEntityResolver = null;

	/**
	 * <p>Resolves the location of the base DTD.  In the 
	 * event that it cannot resolve, it will
	 * use the EntityResolver passed into the object.
	 *
	 * @param publicId The public identifier of the external entity
	 *	being referenced, or <code>null</code> if none was supplied.
	 * @param systemId The system identifier (URI reference) of the 
	 *  external entity being referenced.
	 *
	 * @exception IOException Passed on from the other EntityResolver.
	 * @exception SAXException Passed on from the other EntityResolver.
	 * @exception MalformedURLException Passed on from the other EntityResolver.
	 * @exception FileNotFoundException Passed on from the other EntityResolver.
	 *
	 * @return Returns the input source for the entity, or <code>null</code>
	 * if it could not be resolved.
	 *
	 * @see org.xml.sax.EntityResolver#resolveEntity
	 */
	@Override
	public InputSource resolveEntity(String publicId, String systemId)
		throws IOException, SAXException, 
		MalformedURLException, FileNotFoundException
	{
		//-----------------------------------------------------
		// If a system id is provided and it mentions "mfl",
		// answer with the built-in MFL DTD
		//-----------------------------------------------------
		if (systemId != null)
		{
			// Lowercasing makes the match case-insensitive, so "MFL", "Mfl" and "mfl" all hit. The
			// original systemId, not this copy, is what the delegate later receives.
			String id = systemId.toLowerCase();
			// This is a plain substring test anywhere in the id, not a file-name or extension
			// test, and the public id plays no part. Example: "file:/schemas/Order.MFL.dtd"
			// lowercases to "file:/schemas/order.mfl.dtd", where indexOf returns 20, so the
			// built-in DTD is returned; "file:/schemas/order.dtd" gives -1 and falls through to
			// the delegate.
			if (id.indexOf(TARGET_ENTITY) != -1)
			{
				//-----------------------------------------------------
				// return the MFL DTD as a character stream
				//-----------------------------------------------------
				InputSource input = new InputSource(new StringReader(TARGET_CONTENT));
				// A fresh StringReader is built on every call because a reader is consumed by one
				// parse and cannot be rewound. The source carries no system id, which works
				// because the DTD declares its parameter entities inline and refers to no other
				// file.
				return input;
			}
		}
		//-----------------------------------------------------
		// Not a core MFL DTD that we have, use the another EntityResolver 
		// instance with the same ids if present
		//-----------------------------------------------------
		if (m_anotherEntityResolver != null)
		{
			// Passes the original, un-lowercased ids. Whatever the delegate returns, including
			// null, goes back to the parser unchanged, and any exception it throws propagates out
			// of this method.
			return m_anotherEntityResolver.resolveEntity(publicId, systemId);
		}
		// Per the SAX contract, null tells the parser to open the system id by its own default
		// means.
		return null;
	}
    
    /**
     * <p>Sets the entity resolver to the one passed in and overwrites 
     * any referenced resolver that may already exist.  A <code>null</code>
     * argument leaves the current resolver in place.
     *
     * @param anotherEntityResolver A new entity resolver to reference.
     *
     */
    public void setEntityResolver(EntityResolver anotherEntityResolver)
    {
        // A null argument is ignored, so a delegate, once set, can be replaced but never cleared
        // back to null through this method.
        if (anotherEntityResolver != null)
        {
        	// Replaces any earlier delegate outright; delegates are not chained here, though the
        	// one passed in may itself delegate further.
        	m_anotherEntityResolver = anotherEntityResolver;
        }
    }

	//================================
	// DTD Table used throughout this
	//================================
	private static final String TARGET_ENTITY="mfl";

  	/**
  	 * DTD for MFL documents. MessageFormat is the root, with a required name and a version
  	 * defaulting to '1.00', and it holds nested StructFormat and FieldFormat definitions or name
  	 * references to earlier ones. The pieces are joined with no newline, so every piece after the
  	 * first must begin with whitespace or a new markup declaration, or adjacent attribute
  	 * definitions would run together. Repeat defaults to '0' wherever it is declared. Boolean
  	 * flags mostly default to 'n', except delimOptional, which defaults to 'y', and passLiteral,
  	 * which has no default.
  	 */
  	private static final String TARGET_CONTENT =
		"<!--Note: MessageFormatSet is not currently supported.  All MFL docs must begin" +
		"      with MessageFormat as the root element.-->" +
		"<!ELEMENT MessageFormatSet ( MessageFormat+ ) >" +
		"<!ELEMENT MessageFormat    ( StructFormat | StructFormatRef | FieldFormat | FieldFormatRef )* >" +
		"<!ELEMENT StructFormat     (TagField?, (StructFormat | StructFormatRef | FieldFormat | FieldFormatRef)*) >" +
			"<!ELEMENT StructFormatRef  EMPTY >" +
		"<!ELEMENT FieldFormat      ( (TagField?,LenField? ) | (LenField?,TagField? ) ) >" +
			"<!ELEMENT FieldFormatRef  EMPTY >" +
		"<!ELEMENT TagField         EMPTY >" +
		"<!ELEMENT LenField         EMPTY >" +
		"<!ENTITY % dataTypes    \"(Literal" +
			"        | String | Numeric" +
			"        | Binary | EBCDIC | Filler" +
			"        | Packed | UPacked" +
			"        | ZonedDecimal | UZonedDecimal" +
			"\t| ZonedDecimalLeadingSign" +
			"\t| ZonedDecimalLeadingSepSign" +
			"\t| ZonedDecimalTrailingSepSign" +
			"        | TinyInt | UTinyInt" +
			"        | BigEndian2 | BigEndian4" +
			"        | UBigEndian2 | UBigEndian4" +
			"        | BigEndian8 | UBigEndian8" +
			"\t| BigEndianFloat | LittleEndianFloat" +
			"\t| BigEndianDouble | LittleEndianDouble" +
			"\t| IBMFloat | IBMDouble" +
			"        | LittleEndian2 | LittleEndian4" +
			"        | ULittleEndian2 | ULittleEndian4" +
			"        | LittleEndian8 | ULittleEndian8" +
			"        | BigSwapEndian2 | BigSwapEndian4" +
			"        | UBigSwapEndian2 | UBigSwapEndian4" +
			"        | LittleSwapEndian2 | LittleSwapEndian4" +
			"        | ULittleSwapEndian2 | ULittleSwapEndian4" +
			"        | Date | Time | DateTime" +
			"        | mmddyy | mmddyyyy | mmddyyhhmi | mmddyyhhmiss" +
			"        | Smmddyy | Smmddyyyy | SCmmddyyhhmi" +
			"        | SCmmddyyhhmipm | SCmmddyyhhmiss | SCmmddyyhhmisspm" +
			"        | ddmonyy | ddmonyyyy" +
			"        | Sddmmyy | Sddmmyyyy | SCddmmyyhhmi | SCddmmyyhhmipm" +
			"        | SCddmmyyhhmiss | SCddmmyyhhmisspm" +
			"\t| yymmdd | Syymmdd | Dyymmdd | Syyyymmdd | Dyyyymmdd" +
			"        | Dddmonyy | Dddmonyyyy | Dmonyy" +
			"        | Dmonyyyy | monyy | monyyyy | monddyyyy" +
			"        | hhmiss | Chhmipm | Chhmi | Chhmisspm | Chhmiss | JavaDate" +
			"        )\">" +
		"<!ENTITY % baseTypes \"(String | Numeric | EBCDIC)\">" +
		"<!ENTITY % lenTypes    \"(Literal" +
			"        | String | Numeric" +
			"        | EBCDIC" +
			"        | Packed | UPacked" +
			"        | ZonedDecimal | UZonedDecimal" +
			"        | BigEndian2 | BigEndian4" +
			"        | UBigEndian2 | UBigEndian4" +
			"        | LittleEndian2 | LittleEndian4" +
			"        | ULittleEndian2 | ULittleEndian4" +
			"        | BigSwapEndian2 | BigSwapEndian4" +
			"        | UBigSwapEndian2 | UBigSwapEndian4" +
			"        | LittleSwapEndian2 | LittleSwapEndian4" +
			"        | ULittleSwapEndian2 | ULittleSwapEndian4" +
			"        | TinyInt | UTinyInt" +
			"        | LittleEndian8 | BigEndian8" +
			"        | ULittleEndian8 | UBigEndian8" +
			"        | ZonedDecimalLeadingSign | ZonedDecimalLeadingSepSign" +
			"        | ZonedDecimalTrailingSepSign" +
			"        )\">" +
		"<!ENTITY % boolean \"(y | n | true | false | yes | no)\">" +
		"<!ENTITY % accessModes \"(Normal | Current | Next |" +
		"                         Controlling | Relative | Increment)\" >" +
		"<!ENTITY % versions \"(1.00 | 2.00 | 2.01 | 2.01.01 | 2.02)\" >" +
		"<!ATTLIST MessageFormatSet>" +
		"<!ATTLIST MessageFormat   name            CDATA        #REQUIRED" +
		"                          version         %versions;   '1.00' >" +
		"<!--" +
		"     StructFormat Notes:" +
			"     If a structure is repeating only one of 'repeat', 'repeatField', or" +
			"     'repeatDelim' may be specified.-->" +
		"<!ATTLIST StructFormat    name            CDATA        #REQUIRED" +
		"                          repeat          CDATA        '0'" +
		"                          repeatField     CDATA        #IMPLIED" +
		"                          repeatDelim     CDATA        #IMPLIED" +
		"                          delimRef        CDATA        #IMPLIED" +
		"                          delim           CDATA        #IMPLIED" +
		"                          sharedDelim     %boolean;    'n'" +
		"                          alternative     %boolean;    'n'" +
		"                          optional        %boolean;    'n' " +
		"                          delimOptional   %boolean;    'y' >" +
		"<!--" +
		"     StructFormatRef Notes:" +
			"     A StructFormatRef element is a reference to a previously defined" +
			"     StructFormat element.  This indicates that this group of data appears" +
			"     again and the format is identical.  The name attribute" +
			"     should specify the name of the previously defined StructFormat.-->" +
		"<!ATTLIST StructFormatRef name            CDATA      #REQUIRED" +
		"                          repeat          CDATA      '0'" +
		"                          repeatField     CDATA      #IMPLIED" +
		"                          repeatDelim     CDATA      #IMPLIED" +
		"                          optional        %boolean;  'n'>" +
		"<!--" +
		"     FieldFormat Notes:" +
			"     The basetype and cutoff attributes are only valid for date types" +
			"     The value attribute is only valid for Literal types" +
			"     The length attribute is only valid for types 'String', 'Numeric'," +
			"     'EBCDIC', and 'Binary'." +
			"     If a field is repeating only one of 'repeat', 'repeatField', or" +
			"     'repeatDelim' may be specified.-->" +
		"<!ATTLIST FieldFormat     name            CDATA         #REQUIRED" +
		"                          type            CDATA         'String'" +
		"                          basetype        %baseTypes;   #IMPLIED" +
		"                          cutoff          CDATA         #IMPLIED" +
		"                          length          CDATA         #IMPLIED" +
        "\t\t\t                    delimRef        CDATA         #IMPLIED" +
		"                          delim           CDATA         #IMPLIED" +
		"                          delimSeparator  CDATA         #IMPLIED" +
		"                          literalSeparator CDATA        #IMPLIED" +
		"                          passLiteral     %boolean;     #IMPLIED" +
		"                          dataDelim       CDATA         #IMPLIED" +
		"                                                    value           CDATA         #IMPLIED" +
        "\t\t\t                    decimalPlaces   CDATA         #IMPLIED" +
		"                          optional        %boolean;     'n'" +
		"                          accessMode      %accessModes; 'Normal'" +
        "\t\t\t                    codepage\t      CDATA         #IMPLIED" +
		"                          controlName     CDATA         #IMPLIED" +
		"                          source          CDATA         #IMPLIED" +
		"                          repeat          CDATA         '0'" +
        "\t\t\t                    defaultValue\t  CDATA\t        #IMPLIED" +
		"                          repeatField     CDATA         #IMPLIED" +
        "\t\t\t                    pad\t\t          CDATA\t\t      #IMPLIED" +
        "\t\t\t                    trimLeading     CDATA\t\t      #IMPLIED" +
        "\t\t\t                    trimTrailing\t  CDATA\t\t      #IMPLIED" +
        "\t\t\t                    truncateFirst\t  CDATA\t\t      #IMPLIED" +
        "\t\t\t                    truncateAfter\t  CDATA\t  \t    #IMPLIED" +
        "\t\t\t                    padType\t        CDATA\t\t      #IMPLIED" +
        "                          repeatField     CDATA         #IMPLIED" +
		"                          repeatDelim     CDATA         #IMPLIED" +
		"                          delimOptional   %boolean;     'y'" +
		"                          strlenInChars   %boolean;     'n'" +
		"                          delimEscChar    CDATA         #IMPLIED" +
		"                          delimEscCharRef CDATA         #IMPLIED>" +
		"<!ATTLIST TagField        type            CDATA         #REQUIRED" +
		"                          value           CDATA         #REQUIRED>" +
		"<!ATTLIST LenField        type            CDATA         #REQUIRED" +
		"                          length          CDATA         #IMPLIED" +
        "\t\t\t                    delim           CDATA         #IMPLIED>" +
		"<!--" +
		"     FieldFormatRef Notes:" +
			"     A FieldFormatRef element is a reference to a previously defined" +
			"     FieldFormat element.  This indicates that this piece of data appears" +
			"     again and the format is identical.  The name attribute" +
			"     should specify the name of the previously defined FieldFormat." +
			"     If this data is repeating only one of 'repeat', 'repeatField', or" +
			"     'repeatDelim' may be specified.-->" +
		"<!ATTLIST FieldFormatRef  name            CDATA      #REQUIRED" +
		"                          optional        %boolean;     'n'" +
		"                          repeat          CDATA      '0'" +
		"                          repeatField     CDATA      #IMPLIED" +
		"                          repeatDelim     CDATA      #IMPLIED>";
}
