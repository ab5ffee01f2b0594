/*
 * A text area that shows binary data as escaped text produced by MFLChildNode and turns it back
 * into bytes on demand. Its document, EscapedTextDocument, maps between caret offsets in the
 * escaped text and byte offsets in the data, which the byte-position and selection methods rely
 * on. The same document searches for hex patterns after escaping them the same way. setBytes
 * appends a trailing newline and records a Position at it, and getBytes removes that newline again
 * if it is still at the tracked offset.
 */
package com.bea.wlxt.FormatTester;

import com.bea.wlxt.HexPanel.BinaryEditor;
import com.bea.wlxt.HexPanel.SearchableDocument;
import com.bea.wlxt.mfl.MFLChildNode;
import com.bea.wlxt.mfl.MFLException;

import javax.swing.JTextArea;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.PlainDocument;
import javax.swing.text.Position;

/**
 * A JTextArea that can display and edit binary data.  The data is displayed
 * in escaped form.
 * 
 */

public class EscapedTextArea extends JTextArea implements BinaryEditor {

    /**
     * Tracks the offset of the trailing newline added by setBytes; a Swing Position moves with
     * edits made before it. It is null after clear, or when the position cannot be created.
     */
    private Position extraCharPosition;

    // Create a searchable document

    protected Document createDefaultModel() {

        return new EscapedTextDocument();
    }

    public SearchableDocument getSearchableDocument() {

        return ((SearchableDocument) getDocument());
    }

    public boolean isEmpty() {

        if (getDocument().getLength() == 0) {
            return true;
        } else {
            return false;
        }
    }

    public boolean hasSelection() {

        // A selection exists only when its end lies past its start; a bare caret gives a length of
        // 0.
        int length = getSelectionEnd() - getSelectionStart();

        if (length > 0) {
            return true;
        }
        return false;

    }

    public void clear() {

        setText("");
        setCaretPosition(0);
        extraCharPosition = null;
    }

    public void setBytes(byte[] bytes) {

        String binText = convertBytesToString(bytes);
        // The extra newline gives the caret a place after the last escaped character, so text can
        // be added at the end of the data.
        setText(binText + "\n");  //Add a dummy character at the end!
        setCaretPosition(0);

        Document doc = this.getDocument();

        // binText.length() is the offset of the added newline; for example, escaped text "AB"
        // gives 2.
        try {

            //Add one position to the end of string to allow an edit after the
            //end of binary data
            extraCharPosition = doc.createPosition(binText.length());

        } catch (BadLocationException e) {
            extraCharPosition = null;
        }
    }

    public void setBytes(byte[] bytes, String encoding) {

        String binText = convertBytesToString(bytes);
        setText(binText + "\n");  //Add a dummy character at the end!
        setCaretPosition(0);

        Document doc = this.getDocument();

        try {

            //Add one position to the end of string to allow an edit after the
            //end of binary data
            extraCharPosition = doc.createPosition(binText.length());

        } catch (BadLocationException e) {
            extraCharPosition = null;
        }
    }

    public byte[] getBytes() {

        String binaryString = getText();

        int binaryStringLength = binaryString.length();

        //Disregard extra character
        if (binaryStringLength > 0 && extraCharPosition != null) {
            int position = this.extraCharPosition.getOffset();
            //If the first character after extra character position = newline char
            if (position < binaryStringLength && '\n' == binaryString.charAt(position)) {
                //Remove it
                StringBuffer newBinaryString = new StringBuffer(binaryString);
                // Only a newline at exactly the tracked offset is removed, so a newline the user
                // typed elsewhere stays part of the data.
                newBinaryString.deleteCharAt(position);
                binaryString = newBinaryString.toString();
            }
        }

        // Returns null when the text cannot be unescaped.
        byte[] bytes = convertStringToBytes(binaryString);
        return (bytes);
    }

    public int getBytePosition() {

        EscapedTextDocument doc = (EscapedTextDocument) getDocument();

        // Converts the caret offset to a byte offset by counting the bytes that the escaped text
        // before the caret stands for.
        return (doc.calculateBytePositionFromCaret(getCaretPosition()));
    }

    public void setBytePosition(int position) {

        EscapedTextDocument doc = (EscapedTextDocument) getDocument();

        // Walks forward from the start of the document by the given number of bytes to find the
        // matching caret offset.
        int newPosition = doc.calculateCaretPosition(0, true, position);

        setCaretPosition(newPosition);
    }


    public void setSelection(int start, int end) {

        EscapedTextDocument doc = (EscapedTextDocument) getDocument();

        // Both ends are measured from offset 0, so start and end are absolute byte offsets.
        int startSelection = doc.calculateCaretPosition(0, true, start);
        int endSelection = doc.calculateCaretPosition(0, true, end);

        this.setSelectionStart(startSelection);
        this.setSelectionEnd(endSelection);

    }

    private String convertBytesToString(byte[] bytes) {

        return (MFLChildNode.escapeData(bytes));
    }


    private byte[] convertStringToBytes(String data) {

        try {
            return (MFLChildNode.unescapeData(data));
        } catch (MFLException e) {
            // An MFLException from unescaping becomes a null result instead of being propagated.
            return (null);
        }
    }

    /**
     * EscapedTextDocument - implements SearchableDocument interface
     */
    class EscapedTextDocument extends PlainDocument implements SearchableDocument {
        /**
         * Return the text from the document
         */
        public String getText() {

            String text = "";

            try {
                text = getText(0, getLength());

            } catch (BadLocationException e) {

                System.out.println("INTERNAL ERROR: BadLocation in getText()");
            }

            return (text);
        }

        /**
         * Search for the hexText from the start position.
         * Return position of the match or -1 if not found.
         */
        public int find(String hexText, int start, boolean forwards) {

            // The hex pattern is escaped first, so the search runs over the document text rather
            // than over raw bytes.
            String target = convertHexToEscapedText(hexText);
            String data = getText();
            int foundAt = -1;

            // A start outside the text returns -1 without searching.
            if (start < 0) {
                return (-1);
            }

            if (start >= data.length()) {
                return (-1);
            }

            if (forwards) {
                for (int i = start; i < data.length(); i++) {
                    // Comparing the first character rejects a position cheaply before any
                    // substring is built; a full match must also fit within the text.
                    if (data.charAt(i) == target.charAt(0)) {
                        int end = i + target.length();
                        if (end <= data.length()) {
                            String possible = data.substring(i, end);
                            if (possible.equals(target)) {
                                foundAt = i;
                                break;
                            }
                        }
                    }
                }
            } else {
                // The backward search tries start itself first and then each earlier offset, so it
                // can match a pattern that begins at start.
                for (int i = start; i >= 0; i--) {
                    if (data.charAt(i) == target.charAt(0)) {
                        int end = i + target.length();
                        if (end <= data.length()) {
                            String possible = data.substring(i, end);
                            if (possible.equals(target)) {
                                foundAt = i;
                                break;
                            }
                        }
                    }
                }
            }

            return (foundAt);
        }

        /**
         * Return the caret position reached by moving bytesToMove bytes
         * from the caret position origin, forwards or backwards.
         */
        public int calculateCaretPosition(int origin, boolean forwards, int bytesToMove) {

            int newCaretPosition = 0;

            if (forwards) {

                try {

                    // Going forward, escapedOffset on the text after origin gives how many
                    // characters cover bytesToMove bytes, and that count is added back to origin.
                    String data = getText(origin, getLength()-origin);
                    newCaretPosition = MFLChildNode.escapedOffset(data, bytesToMove) + origin;

                } catch (BadLocationException e) {

                    System.out.println("INTERNAL ERROR: BadLocation in calculateCaretPosition()");
                }

            } else {

                //Get the offset at the current caret position
                int currentOffset = calculateBytePositionFromCaret(origin);

                //Set target offset
                int newOffset = currentOffset - bytesToMove;


                // Going backward, the target byte offset is the origin's byte offset minus
                // bytesToMove, and the caret is then found by counting from offset 0 in the text
                // before origin.
                try {

                    String data = getText(0, origin);
                    newCaretPosition = MFLChildNode.escapedOffset(data, newOffset);

                } catch (BadLocationException e) {

                    System.out.println("INTERNAL ERROR: BadLocation in calculateCaretPosition()");
                }


            }

            // After a BadLocationException the result stays 0.
            return (newCaretPosition);
        }

        /**
         * Return the byte offset matching the given caret position.
         */
        public int calculateBytePositionFromCaret(int caretPosition) {

            String data = "";
            int offset = 0;
            try {

                data = getText(0, caretPosition);
                offset = MFLChildNode.escapedPosition(data, caretPosition);

            } catch (BadLocationException e) {

                System.out.println("INTERNAL ERROR: BadLocation in calculateCaretPosition()");
            }

            return (offset);
        }

        private String convertHexToEscapedText(String hexText) {

            int length = hexText.length();

            // Expects pairs of hex digits, and each pair becomes one byte; for example, "4A0D"
            // gives 0x4A and 0x0D, which are then escaped like document data.
            byte[] data = new byte[length / 2];

            for (int i = 0; i < length; i += 2) {

                char c1 = hexText.charAt(i);
                char c2 = hexText.charAt(i + 1);

                int value = (Character.digit(c1, 16) * 16) + Character.digit(c2, 16);
                data[i / 2] = (byte) (value & 0x00FF);

            }

            return (MFLChildNode.escapeData(data));
        }
    }
}
