package com.bea.wlxt.FormatTester;

import com.bea.wlxt.EncodingMap;

import java.io.UnsupportedEncodingException;

import javax.swing.JTextField;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.PlainDocument;

/**
 * Text field holding a search target either as plain text or as lowercase hex digits.
 */
public class FindTargetField extends JTextField {


    private boolean hexMode = false;
    private FormatTester ft;


    public FindTargetField(int cols, FormatTester ft) {
        super(cols);
        this.ft = ft;
    }


    /**
     * Installs the filtering document so hex mode rejects non-hex input.
     */
    protected Document createDefaultModel() {
        return new FindTargetDocument();
    }


    /**
     * Returns the target as lowercase hex; in text mode the text is first encoded with the
     * document's encoding and hex-encoded.
     */
    public String getFindTarget() {
        String targetText = "";

        getDocument();
        targetText = getText();
        if (hexMode == false) {

            String ianaEncoding = ft.fb.getRoot().getEncoding();
            String javaEncoding = EncodingMap.getJavaEncoding(ianaEncoding);

            byte[] b = null;

            try {
                // A null mapping or unsupported name falls back to the platform default charset.
                if (javaEncoding != null) {
                    b = targetText.getBytes(javaEncoding);
                } else {
                    b = targetText.getBytes();
                }
            } catch (UnsupportedEncodingException e) {
                b = targetText.getBytes();
            }

            // Convert the encoded bytes to hex digits.
            targetText = convertByteArrayToString(b);

        }

        return targetText;

    }


    /**
     *  Call this method to put field into hex mode.  Means that it is editing Hex.
     *  If it was already in hex mode, then nothing happens.
     **/
    public void setHexMode() {

        // Converts the current text to its hex bytes so switching modes keeps the same search
        // bytes; hexMode must be set before setText or the hex insert would be accepted as text
        // anyway but later reads would re-encode it.
        if (hexMode == false) {

            Document doc = getDocument();

            if (doc.getLength() != 0) {

                String text = getFindTarget();

                // Set the new mode.
                hexMode = true;

                setText(text);

            } else {

                // Set the new mode.
                hexMode = true;

            }

        }
    }


    /**
     *  Call this method to put field into text mode.  Means that it is editing text.
     *  If it was already in text mode, then nothing happens.
     **/
    public void setTextMode() {

        // Decodes the hex digits back into text with the document's encoding; hexMode is cleared
        // first so the inserted text is not filtered as hex.
        if (hexMode == true) {

            Document doc = getDocument();

            if (doc.getLength() != 0) {

                String hexText = getText();

                // Set the new mode.
                hexMode = false;

                // Determine the encoding to use, if any.
                String ianaEncoding = ft.fb.getRoot().getEncoding();
                String javaEncoding = EncodingMap.getJavaEncoding(ianaEncoding);
    
                byte[] b = getBytes( hexText );

                String text = null;

                try {
                    if (javaEncoding != null) {
                        text = new String(b, javaEncoding );
                    } else {
                        text = new String(b);
                    }
                } catch (UnsupportedEncodingException e) {
                    text = new String(b);
                }

                setText(text);

            } else {

                // Set the new mode.
                hexMode = false;

            }

        }

    }


    /**
     * Parses pairs of hex digits into bytes; e.g. "4a7" gives one byte 0x4a and drops the trailing
     * 7. Empty input gives an empty array.
     */
    public byte[] getBytes(String hexText) {
        
        int length = hexText.length();

        if (0 == length)
            return new byte[0];

        byte[ ] data = new byte[ length/2 ];

        // A trailing unpaired hex digit is ignored.
        for (int i = 0; i + 1 < length; i+=2){
            char c1 = hexText.charAt(i);
            char c2 = hexText.charAt(i+1);
            // Character.digit returns -1 for non-hex characters; the document filter keeps only
            // hex digits in hex mode.
            int intValue = Character.digit(c1, 16) * 16 + Character.digit(c2, 16);
            data[i/2] = (byte) (intValue&0xFF);
        }

        return data;
    }


    private static final char[ ] hexDigit = {
        '0', '1', '2', '3', '4', '5', '6', '7', 
        '8', '9', 'a', 'b', 'c', 'd', 'e', 'f',
   };


    /**
     * Two lowercase hex digits per byte; e.g. byte -1 becomes "ff".
     */
    private String convertByteArrayToString(byte [] bytes ) {
        int len = bytes.length;
        StringBuffer data = new StringBuffer(len*2);

        for (int i = 0; i < len; i++){
          // Masking with 0xFF prevents negative bytes from indexing outside the table.
          int n = bytes[i] & 0xFF;
          data.append( hexDigit[ n >>> 4] );
          data.append( hexDigit[ n & 0x0F] );
        }
        return data.toString();
    }


    /**
     * Filters insertions: in hex mode input is lowercased and accepted only if every character is
     * a hex digit; otherwise any text passes.
     */
    class FindTargetDocument extends PlainDocument {

        private static final String validHex = "0123456789abcdef";

        public void insertString(int offs, String str, AttributeSet a) throws BadLocationException {

            // Check for null string.
            if (str == null) {
                return;
            }

            // Check for length == 0 string.
            if (str.length() == 0) {
                return;
            }

            if( hexMode == true ) {

                // Force string to lowercase.
                String lower = toLowerString( str );

                // Accept the string only if all its characters are hex digits.
                if (validHexString( lower ) == true) {
                    // A paste with any non-hex character is dropped whole, not partially inserted.
                    super.insertString(offs, lower, a);
                }

            } else {

                // Accept any text.
                super.insertString(offs, str, a);

            }

        }


        private String toLowerString( String str ) {
            char[] lower = str.toCharArray();
            for (int i = 0; i < lower.length; i++) {
              lower[i] = Character.toLowerCase( lower[i] );
            }
            return new String( lower );
        }


        private  boolean validHexString( String str ) {

            boolean valid = true;

            for (int i = 0; i < str.length(); i++) {
                if (validHexChar( str.charAt(i) ) == false) {
                    valid = false;
                    break;
                }
            }

            return valid;

        }


        private boolean validHexChar( char c ) {
            return (validHex.indexOf(c) >= 0);
        }
    }

}
