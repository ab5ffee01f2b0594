package com.bea.wlxt.FormatTester;

import com.bea.wlxt.HexPanel.BinaryEditor;
import com.bea.wlxt.HexPanel.SearchableDocument;

import java.io.FileOutputStream;
import java.io.PrintStream;
import java.io.UnsupportedEncodingException;

import javax.swing.JTextArea;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.PlainDocument;
import javax.swing.text.Position;

/**
 * Plain text area displays binary data as-is
 */
public class PlainTextArea extends JTextArea implements BinaryEditor {
	//keep track of position of extra char
	private Position extraCharPosition;
	
	// default encoding to use
	private String encoding = "UTF8";

	
	/** 
	 * Create an instance of plain text area
	 */
	public PlainTextArea()
	{
		super();
		
		// Standard output is redirected to the file FBoutput.txt in the working directory for the
		// whole process; if the file cannot be opened, output stays where it was.
		try {
			FileOutputStream fout = new FileOutputStream ("FBoutput.txt");
			System.setOut (new PrintStream (fout));
		}
		catch (Exception e) {}
	}

	/**
	 * Create default model for text area
	 */
	@Override
	protected Document createDefaultModel() 
	{
		return new PlainTextDocument();
	}	
	
	public SearchableDocument getSearchableDocument()
	{
		return (SearchableDocument) getDocument();
	}
	
	public boolean isEmpty()
	{
		if(getDocument().getLength() == 0)
		{
			return true;	
		}
		
		return false;
	}

	public boolean hasSelection()
	{
		int length = this.getSelectionEnd() - this.getSelectionStart();
		if(length > 0)
		{
			return true;	
		}
		
		return false;
	}

	
	
	/**
	 * Clear the contents of the text area
	 */
	public void clear()
	{
		setText("");
		setCaretPosition(0);
		extraCharPosition = null;
	}
	
	/**
	 * Set the bytes into the text area
	 */
	public void setBytes (byte[] bytes, String enc)
									throws UnsupportedEncodingException
	{
		String binText = convertBytesToString( bytes, enc );
		encoding = enc;
		
		//add a new line to maintain the same length between read and write
		setText(binText + "\n");
		setCaretPosition(0);
		
		//keep track of position where we added an extra newline
		Document doc = this.getDocument();
		try {
			// The position sits on the appended newline and moves with edits before it, so
			// getBytes can still find and strip that newline after the user has typed.
			extraCharPosition = doc.createPosition(binText.length());
		}
		catch (BadLocationException e)
		{
			// With no tracked position, getBytes returns the text unchanged, trailing newline
			// included.
			extraCharPosition = null;
		}
	}
	/**
	 * Set the bytes into the text area
	 */
	public void setBytes (byte[] bytes) 
	{
		// If UTF8 were unsupported, binText would stay null and the shown text would become
		// "null\n".
		String binText = null;
		//Assume UTF8
		try {
			binText = convertBytesToString( bytes, "UTF8" );
			encoding = "UTF8";
		}
		catch (UnsupportedEncodingException e)
		{
			System.out.println(e.getMessage());
		}
		
		//add a new line to maintain the same length between read and write
		setText(binText + "\n");
		setCaretPosition(0);
		
		//keep track of position where we added an extra newline
		Document doc = this.getDocument();
		try {
			extraCharPosition = doc.createPosition(binText.length());
		}
		catch (BadLocationException e)
		{
			extraCharPosition = null;
		}
	}
	/**
	 * Get bytes from the text area
	 */
	public byte[] getBytes ()
	{
		String binaryString = this.getText();
		int binaryStringLength = binaryString.length();
		//if the document contains at least one character
		//and the extra char position is not null
		//and the extra char is still a newline
		//then remove it as it was put in when binary was loaded
		if (binaryStringLength > 0 && extraCharPosition != null)
		{
			int position = extraCharPosition.getOffset();
			// The newline is stripped only if it is still at the tracked offset; if the user
			// deleted it, nothing is removed.
			if (position < binaryStringLength && '\n' == binaryString.charAt(position))
			{
				StringBuffer newBinaryString = new StringBuffer(binaryString);
				newBinaryString.deleteCharAt(position);
				binaryString = newBinaryString.toString();
			}
		}
		// Text is encoded with the encoding last given to setBytes, so loading with one encoding
		// and saving round-trips in that same encoding.
		return convertStringToBytes(binaryString);
	}
	
	/**
	 * Get the position of the caret
	 */
	public int getBytePosition()
	{
		return this.getCaretPosition();
	}
	
	/**
	 * Set the position of the carat
	 */
	public void setBytePosition(int position)
	{
		this.setCaretPosition(position);
	}

	/**
	 * Set the selection
	 */
	public void setSelection(int start, int end)
	{
		this.setSelectionStart(start);
		this.setSelectionEnd(end);
	}

	/**
	 * Utility method to convert bytes to string
	 */
	private String convertBytesToString( byte[] bytes, String enc )
									throws UnsupportedEncodingException
	{
		return new String (bytes,enc);
	}

	/**
	 * Utility method to convert string to bytes
	 */
	private byte[] convertStringToBytes( String data )
	{
		byte [] bytes = null;
		
		try {
			bytes = data.getBytes(encoding);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			// On an unknown encoding an empty array is returned rather than null.
			bytes = new byte[0];
		}
		
		return bytes;
	}
		
	/**
	 * Searchable document backing the text area
	 */
	class PlainTextDocument extends PlainDocument
		implements SearchableDocument
	{
	    /**
	     * Get text from the document, handles bad location exception
	     */
	    public String getText()
	    {
	        String text = "";
	        try {
	            text = getText (0, getLength());
	        }
	        catch (BadLocationException e) {
	            // Shouldn't happen
	            System.out.println("INTERNAL ERROR: BadLocation in getText()");
	        }
	        return text;
	    }
		
	   /**
	    * Find a hex string in document
	    */
	   public int find (String hexText, int start, boolean forwards)
		{
			String target = convertHexToText (hexText);
			String data = this.getText();
			int foundAt = -1;
			
			// A start outside the text returns -1 at once, so an empty document never reaches the
			// loops below.
			if (start < 0 || start >= data.length())
			{
				return foundAt;
			}
			
	   		if (forwards)
	   		{
				for (int i=start; i < data.length(); i++)
				{
					// Assumes a non-empty target; an empty hex string would throw at charAt(0).
					if (data.charAt(i) == target.charAt(0))
					{
						
						int end = target.length() + i;
						//check to make sure that there are enough chars to be
						//able to do a target match
						if (end <= data.length())
						{
							String possible = data.substring (i, end);
							if (possible.equals(target))
							{
								foundAt = i;
								break;
							}
						}
					}
				}
	   		}
	   		else
	   		{
				// The backward search starts at start itself, so a match beginning exactly at
				// start is found.
				for (int i=start; i >= 0; i--)
				{
					if (data.charAt(i) == target.charAt(0))
					{
						
						int end = target.length() + i;
						//check to make sure that there are enough chars to be
						//able to do a target match
						if (end <= data.length())
						{
							String possible = data.substring (i, end);
							if (possible.equals(target))
							{
								foundAt = i;
								break;
							}
						}
					}
				}
	   		}
			 
			return foundAt;
	   }
	   
	    /**
	     * Byte and caret offsets are the same in this view, so a move is plain addition: origin
	     * 10, back 3, gives 7.
	     */
	    public int calculateCaretPosition(int origin, boolean forwards, int bytesToMove)
	    {
			int newCaretPosition = 0;
			if (forwards == true) {
				newCaretPosition = bytesToMove + origin;
			}
			else {
				newCaretPosition = origin - bytesToMove;
			}
			return newCaretPosition;
	    }
	    
	    public int calculateBytePositionFromCaret(int caretPosition)
	    {
	    	return caretPosition;
	    }

		/**
	    * Build search string from hex text
	    */
	    private String convertHexToText(String hexText)
	    {
	   	    // Pairs of hex digits make one byte each, so "4142" becomes two bytes; an odd length
	   	    // throws on the last charAt(i+1).
	   	    int length = hexText.length();
	   	    byte[] data = new byte[length/2];
	   	    for (int i = 0; i < length; i += 2) {
	   	        char c1 = hexText.charAt(i);
	   	        char c2 = hexText.charAt(i+1);
	   	        int intValue = Character.digit(c1, 16) * 16 +
	   	            Character.digit(c2, 16);
	   	        data[i / 2] = (byte)(intValue & 0xFF);
	   	    }
	   	        
	   		// Decoded with the platform default charset, not with the area's encoding, so
	   		// non-ASCII targets may not match.
	   		return new String(data);
		   }
	}

}
