/*
 * Provides a text field that accepts only an unsigned decimal or hexadecimal number and returns it
 * as an int. Its OffsetDocument lowercases each insertion and drops it completely unless every
 * character is a digit valid for the field's current mode. setHexMode and setDecimalMode convert
 * any existing text to the other radix. getOffset falls back to 0 for empty or unparsable text.
 */
package com.bea.wlxt.FormatTester;

import javax.swing.JTextField;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.PlainDocument;

public class OffsetField extends JTextField {

    // Constructor
    public OffsetField(int cols) {
        super(cols);
    }

    protected Document createDefaultModel() {
        // Installing OffsetDocument as the model sends every insertion through the digit filter
        // below, including text set by setText.
        return new OffsetDocument();
    }


    /**************************************************************************
     * OffsetDocument class
     **************************************************************************/
    class OffsetDocument extends PlainDocument {
        public void insertString(int    offs,
                                 String str,
                                 AttributeSet a) throws BadLocationException {

            if (str == null) {
                return;
            }

            if (str.length() == 0) {
                return;
            }

            // Lowercasing first lets typed "FF" pass the hex check and be stored as "ff".
            String lower = toLowerString(str);
            // Only the inserted piece is checked, and a single bad character rejects all of it;
            // for example, pasting "12a" in decimal mode inserts nothing.
            if (validOffset(lower)) {
                super.insertString(offs, lower, a);
            }
        }


        private String toLowerString(String str) {
            char[] lower = str.toCharArray();

            for (int i=0; i<lower.length; i++) {
                lower[i] = Character.toLowerCase(lower[i]);
            }

            return new String(lower);
        }


        private boolean validOffset(String str) {
            // Reads the enclosing field's `hexMode`, so the same document changes what it accepts
            // when the mode changes.
            if (hexMode) {
                if (validHexString(str)) {
                    return true;
                }
            }
            else {
                if (validDecimalString(str)) {
                    return true;
                }
            }

            return false;
        }

        private boolean validHexString(String str) {
            boolean valid = true;

            for (int i=0; i<str.length(); i++) {
                if (!validHexChar(str.charAt(i))) {
                    valid = false;
                    break;
                }
            }

            return valid;
        }


        private boolean validHexChar(char c) {
            return (validHex.indexOf(c) >= 0);
        }


        private boolean validDecimalString(String str) {
            boolean valid = true;

            for (int i=0; i<str.length(); i++) {
                if (!validDecimalChar(str.charAt(i))) {
                    valid = false;
                    break;
                }
            }

            return valid;
        }


        private boolean validDecimalChar(char c) {
            return (validDecimal.indexOf(c) >= 0);
        }


        /**
         * Lowercase letters only, which is enough because insertString lowercases before checking.
         */
        private final static String validHex = "0123456789abcdef";
        private final static String validDecimal = "0123456789";
    }
    /**************************************************************************
     * end of OffsetDocument class
     **************************************************************************/

    public int getOffset() {
        int offset = 0;

        String numText = "";
        Document doc = getDocument();

        try {
            numText = doc.getText(0, doc.getLength());
        } catch (BadLocationException badLoc) {;}

        if (hexMode) {
            try {
                // Integer.parseInt rejects values above Integer.MAX_VALUE, so "ffffffff" or a
                // decimal text of 11 digits such as 99999999999 fails and yields 0, as does an
                // empty field.
                offset = Integer.parseInt(numText, 16);
            } catch (NumberFormatException e) {;}
        } else {
            try {
                offset = Integer.parseInt(numText);
            } catch (NumberFormatException e) {;}
        }

        return offset;
    }

    public void setHexMode() {
        if (!hexMode) {
            // Convert field contents to hexadecimal string.
            Document doc = getDocument();
            int offset;

            if (doc.getLength() != 0) {
                // The value is read before `hexMode` flips so that it is parsed in the old radix;
                // `hexMode` is set before setText because the document would reject hex letters in
                // decimal mode. For example, "255" becomes "ff".
                offset = getOffset();
                hexMode = true;
                setText(getHexString(offset));
            } else {
                hexMode = true;
            }
        }
    }


    public void setDecimalMode() {
        if (hexMode) {
            // Convert field contents to decimal string.
            Document doc = getDocument();
            int offset;

            if (doc.getLength() != 0) {
                offset = getOffset();
                // Parses in hex first, then switches mode so the decimal digits pass the filter:
                // "ff" becomes "255", and text that does not parse becomes "0".
                hexMode = false;
                setText(new String("" + offset));
            } else {
                hexMode = false;
            }
        }
    }


    private String getHexString(int offset) {
        return Integer.toHexString(offset);
    }


    //
    // Member fields
    //
    private boolean hexMode = false;
}
