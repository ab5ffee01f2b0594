package com.bea.wlxt.mfl.importer.ds;

import com.bea.wlxt.mfl.EntityReplacer;
import com.bea.wlxt.mfl.MFLChildNode;
import com.bea.wlxt.mfl.MFLField;
import com.bea.wlxt.mfl.MFLMessage;
import com.bea.wlxt.mfl.MFLParser;
import com.bea.wlxt.mfl.MFLRoot;
import com.bea.wlxt.mfl.importer.AbstractMFLImporter;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.LinkedList;
import java.util.Properties;
import java.util.StringTokenizer;

import javax.swing.JFrame;
import javax.swing.JOptionPane;

/**
 *	Importer that builds an MFL document from a file of delimited strings.
 *	After invoking, an in-memory MFL document is returned.
 */

public class dsImporter 
	implements AbstractMFLImporter {

	public   static final String DSI_USEXML_PROPERTY = "DSI_USEXML";
	public   static final String DSI_USEXML_DEFAULT   = "false";
	public   static final String DSI_VERBOSE_PROPERTY = "DSI_VERBOSE";
	public   static final String DSI_VERBOSE_DEFAULT   = "no";
    /** Reference to the parent frame
     */
    private     JFrame      parentFrame  = null;
    private     Properties  properties   = null;

	private     File		file		= null;
	private		String  	delimiters  = null;
	private     boolean		createXML   = false;

	public dsImporter()	{
		super();
	}

	public void init(Properties config, JFrame parentFrame) {
		this.parentFrame = parentFrame;
		properties		 = config;
		// Pick up the create-XML flag from the properties if available
		createXML = new Boolean(properties.getProperty(DSI_USEXML_PROPERTY, DSI_USEXML_DEFAULT)).booleanValue();
	}

	public String getDisplayName() {
		return "Delimited String Importer";
	}

	public JFrame getJFrame() {
		return parentFrame;
	}
	
	public void setFile(File f) {
		file = f;
	}

        /**
         *	Record whether the MFL is created through an XML representation
	 *	@param b the flag to create XML
         */
	public void setCreateXML(boolean b)
	{
		createXML = b;
	}

         /**
          *       return the flag to create XML
         */
        public boolean getCreateXML()
        {
                return createXML;
        }

	public void setDelimiters(String delim) {
		delimiters = delim;
	}

	/**
	 * Import the MFL and return it as an MFLRoot object
	 */
	public MFLRoot importMFL() {
		// Cleared first so that a cancelled dialog leaves file null and nothing is imported, even
		// after an earlier import on this instance.
		file = null;
		MFLRoot mfl = null;
		// Blocks until the modal dialog is closed; the dialog sets file, delimiters and createXML
		// through the setters.
		new dsDialog(this);
		if (file != null) {
			mfl = createMFLDocument();
		}

		// Remember what the user configured for the next time using the same instance
		properties.setProperty(DSI_USEXML_PROPERTY, new Boolean(createXML).toString());
		return mfl;
	}

	private MFLRoot createMFLDocument() {

		MFLRoot mfl = null;

		// Read the whole file
		StringBuffer buffer = new StringBuffer();
		try {
			FileInputStream in = new FileInputStream(file);
			// Each byte becomes one char, so bytes are read as ISO-8859-1 values and multi-byte
			// UTF-8 text is split into separate chars.
			for (int ch = in.read(); ch != -1; ch = in.read()) {
				buffer.append((char)ch);
			}
			in.close();

		} catch (FileNotFoundException fnfe) {
			System.out.println("File not found error:" + fnfe);
			return null;
		} catch (IOException ioe) {
			System.out.println("IO error:" + ioe);
			return null;
		}

		// Create tokenizer returning the delimiters too; white space if none were given
		String s = new String(buffer);
		StringTokenizer st = null;
		// Delimiters are returned as tokens, so the stream alternates value and delimiter;
		// a run of consecutive delimiters (\r\n, two spaces, ",,") comes out as one token.
		if (null != delimiters && delimiters.length() > 0) {
			st = new DelimiterRunTokenizer(s, delimiters);
		} else {
			st = new DelimiterRunTokenizer(s, " \n\t\r");
		}

		if (createXML) {
			mfl = createMFLFromXML(st);
		} else {
			mfl = createMFLDirectly(st);
		}
		return mfl;
	}

	private MFLRoot createMFLDirectly(StringTokenizer st) {
		
		// Now, create an MFLDocument
		MFLRoot mfl = new MFLRoot();
		mfl.setVersion("2.01");
		MFLMessage msg = new MFLMessage();
		msg.setName(file.getName());
		msg.setParent(mfl);
		mfl.insert(msg, 0);

		//put each token into a field.
		int i = 1;
		while (st.hasMoreTokens()) {
			// first field contains the token, next the delimiter
			MFLField fld = new MFLField("String");
			fld.setParent(msg);
			// i is raised here, so the message below shows i - 1, the number of this field.
			fld.setName("Field" + i++);
			String name  = st.nextToken();
			if (st.hasMoreTokens()) {
				fld.setDelim(st.nextToken());
			} else {
				// last field, use EOL
				fld.setDelim("\r\n");
			}

			msg.insert(fld, msg.getChildCount());

			// validate name and set or use the default name
			try {
				fld.validateName(mfl.getVersion(), name);
			} catch (Exception e) {
				// Name not valid or not changed
				JOptionPane.showMessageDialog(parentFrame, 
					e.getMessage() + 
					"\n Field name will be set to: Field" + (i - 1),  /*already increased */ 
					"Error",
					JOptionPane.ERROR_MESSAGE);
				// An invalid token leaves the default FieldN name in place; the field is already
				// inserted.
				continue;
			}

			fld.setName(name);
		}
		return mfl;
	}

	private MFLRoot createMFLFromXML(StringTokenizer st)
	{
		MFLRoot mfl = null;

		// Construct gXML version of the MFL and parse it
		ByteArrayOutputStream bout = new ByteArrayOutputStream();
		PrintWriter pw = new PrintWriter(bout);

		pw.println("<?xml version='1.0'?>");
		pw.println("<!DOCTYPE MessageFormat SYSTEM 'mfl.dtd'>");
		pw.print("<MessageFormat name='");
		pw.print(file.getName());
		pw.println("' version='2.01'>");

		//put each token into a field.
		while (st.hasMoreTokens()) {
			pw.print("  <FieldFormat name='");
			// Token text is escaped before it goes into the attribute.
			pw.print(EntityReplacer.insertEntities(st.nextToken()));
			pw.print("' type='String' delim='");

			if (st.hasMoreTokens()) {
				// Written as an MFL literal (\r, \n, \t), as the parser would turn a raw line end
				// or tab in the attribute into a space.
				pw.print(EntityReplacer.insertEntities(MFLChildNode.escapeLiteral(st.nextToken())));
			} else {
				// last field, use EOL
				pw.print("\\r\\n");
			}
			pw.println("' codepage='UTF-8'/>");
		}

		pw.println("</MessageFormat>");

		// Flushed before reading the bytes so the PrintWriter's buffer is included.
		pw.flush();
		byte byteOut[] = bout.toByteArray();
		pw.close();

		String mflText = new String(byteOut);
		// Setting DSI_VERBOSE to exactly "yes" prints the generated MFL text.
		if (properties.getProperty(DSI_VERBOSE_PROPERTY,DSI_VERBOSE_DEFAULT).equals("yes")) {
			System.out.println(mflText);
		}
		try {
			mfl = MFLParser.parse(mflText, "UTF-8");
		} catch (Exception e) {
			JOptionPane.showMessageDialog(parentFrame, 
				"Error creating MFL: \n" + e.getMessage(), 
				"Error",
				JOptionPane.ERROR_MESSAGE);
		}
		// Null when parsing failed; the error has already been shown.
		return mfl;
	}

	/**
	 * Returns the delimiters too, each run of them as one token; a run before the first value is
	 * skipped, so the tokens alternate value and delimiter.
	 */
	private static class DelimiterRunTokenizer extends StringTokenizer {
		private final LinkedList<String> tokens = new LinkedList<String>();

		DelimiterRunTokenizer(String s, String delims) {
			super(s, delims, /*return delims*/ true);
			boolean afterDelim = false;
			while (super.hasMoreTokens()) {
				String token = super.nextToken();
				boolean delim = delims.indexOf(token.charAt(0)) >= 0;
				if (delim && tokens.isEmpty()) {
					continue;
				}
				tokens.add(delim && afterDelim ? tokens.removeLast() + token : token);
				afterDelim = delim;
			}
		}

		public boolean hasMoreTokens() {
			return !tokens.isEmpty();
		}

		public String nextToken() {
			return tokens.removeFirst();
		}

		public int countTokens() {
			return tokens.size();
		}
	}

	/** A main method to allow stand alone testing
	 *
	 * @param args
	 */
	public static void main(String[] args) {

		dsImporter importer = null;
		try {
			importer = new dsImporter();
			JFrame frame = new JFrame();
			// init is called with null properties here, so it throws before the dialog opens; the
			// catch prints the message and exits with status 1.
			importer.init(null, frame);
			MFLRoot mfl = importer.importMFL();
			mfl.toXML(null, System.out, 0, 2);
		} catch (Exception e) {
			System.out.println(e.getMessage());
			System.exit(1);
		}
	}
}
