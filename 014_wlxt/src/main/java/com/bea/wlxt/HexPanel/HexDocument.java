package com.bea.wlxt.HexPanel;

import java.io.Serializable;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.event.EventListenerList;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.Element;

/**
 * A simple document object for displaying hex data.
 */
public class HexDocument implements SearchableDocument, Serializable {

  /**
   * Create a hex document.
   *
   * @param hexInfo - A hexinfo object.
   */
  public HexDocument(HexInfo hexInfo) {
    this.hexinfo = hexInfo;
  }

  /**
   * Returns the root elements.
   *
   * @see Document
   */
  public Element[] getRootElements() {
    Element[] e = new Element[1];
    e[0] = root;
    return e;
  }

  /**
   * Returns the default root element.
   *
   * @see Document
   */
  public Element getDefaultRootElement() {
    return root;
  }

  /**
   * Add an interested party to the listener list.
   *
   * @param listener The listener to add.
   */
  public void addDocumentListener(javax.swing.event.DocumentListener listener) {
    listenerList.add(javax.swing.event.DocumentListener.class, listener);
  }

  /**
   * Remove an interested party from the listener list.
   *
   * @param listener The listener to remove.
   */
  public void
      removeDocumentListener(javax.swing.event.DocumentListener listener) {
    listenerList.remove(javax.swing.event.DocumentListener.class, listener);
  }

  /**
   * Adds an undo-able edit listener.
   *
   * @param listener - undo able edit listener.
   */
  public void addUndoableEditListener(javax.swing.event.UndoableEditListener listener) {}

  /**
   * Removes an undo-able edit listener.
   *
   * @param listener - undo able edit listener.
   */
  public void removeUndoableEditListener(javax.swing.event.UndoableEditListener listener) {}

  /**
   * Returns the number of nybbles of data in this document.
   *
   * @return int
   */
  public int getLength() {
    return data.length();
  }

  /**
   * Inserts a string into this document. If the current mode is overstrike, then overwrites the old text.
   *
   * @param offset The offset at which to insert the text (in nybbles from start of document).
   * @param str The string to insert.
   * @param a - attributes.
   */
  public void insertString(int offset, String str, javax.swing.text.AttributeSet a) 
                          throws BadLocationException {
    if (!validHexString(str)) {
      System.out.println("HexDocument::insertString: Invalid hex string [" + str + "]");
      return;
    }
    StringBuffer s = new StringBuffer(str);

    // Insert mode and appending at the very end both take this branch; only an overwrite strictly
    // inside the data goes to the else branch.
    if (insertMode || (offset == data.length())) {
      // Insert into document

      // If we don't have and even number of hex characters we'll pad with a '0' character.
      // This means it would be better behaved if the user inserts them in pairs.
      if ((s.length() % 2) != 0) {
        // Don't insert new nybble if we are at cursor mid byte boundary
        if ((offset % 2) != 0) {
          // An odd-length string at an odd offset is padded with nothing; as many nybbles as the
          // string holds are deleted first, so the text overwrites them and the length stays the
          // same.
          data.delete(offset, offset + s.length());
        } else {
          // At an even offset an odd-length string is padded with '0' so the data keeps whole
          // bytes, e.g. "a" becomes "a0".
          while ((s.length() % 2) != 0) {
            s.append('0');
          }
        }
      }
    } else {
      // Overwrite text in document
      int end = data.length();
      // The overwrite is clamped to the end of the data, so writing past it deletes only what
      // exists and then appends the rest.
      int newEnd = (s.length() + offset);

      if (newEnd < end) {
        end = newEnd;
      }

      data.delete(offset, end);
    }

    // Insert the data
    data.insert(offset, s.toString());

    // Calculate the starting byte position and number of bytes changed.
    offset = hexinfo.getByteOffset(offset);

    // Clear the lowest bit of the length and set the CHARACTER_SIZE bit
    int len = ((s.length() & (~1)) | CHARACTER_SIZE);
    // The reported length is the nybble count with its low bit cleared and the CHARACTER_SIZE bit
    // set, e.g. 5 nybbles give 4 | 2 = 6; the offset is what hexinfo.getByteOffset returns, not
    // the nybble offset.
    fireInsertUpdate(new HexDocumentEvent(offset, len,
                                          DocumentEvent.EventType.CHANGE));

    // Some or all of the rows may have changed, repaint the whole panel.
    hexinfo.repaint();
  }

  /**
   * Fire document event.
   *
   * @param e - document event.
   */
  void fireInsertUpdate(DocumentEvent e) {
    // Guaranteed to return a non-null array
    DocumentListener asciiCaret = null;
    // EventListenerList holds pairs of class and listener, so the loop reads even indexes and
    // steps back by two.
    Object[] listeners = listenerList.getListenerList();
    // Process the listeners last to first, notifying
    // those that are interested in this event
    for (int i = listeners.length - 2; i >= 0; i -= 2) {
      if (listeners[i] == DocumentListener.class) {
        // An AsciiCaret is kept aside and notified after every other listener; if several are
        // registered, only the one nearest the front of the list is called.
        if (listeners[i + 1] instanceof AsciiCaret) {
          // postpone call to ensure correct order
          asciiCaret = ((DocumentListener)listeners[i + 1]);
        } else {
          ((DocumentListener)listeners[i + 1]).insertUpdate(e);
        }
      }
    }
    if (asciiCaret != null) {
      asciiCaret.insertUpdate(e);
    }
  }

  /**
   * Remove from the document the specified number of nybbles at the specified offset.
   *
   * @param offs The offset into the document to begin removing.
   * @param len The number of nybbles to remove.
   */
  public void remove(int offs, int len) throws javax.swing.text.BadLocationException {
    // A zero or negative length returns before any check, so an out-of-range offset with len 0
    // raises no exception.
    if (len <= 0) {
      return;
    }

    int start = offs;
    // The end is inclusive here; validateOffset accepts data.length(), so a range ending one past
    // the data passes the check.
    int end = (offs + len) - 1;

    validateOffset(start);
    validateOffset(end);

    // Delete the data up to but not including character 'end + 1'
    data.delete(offs, offs + len);

    // Unlike insert, the remove event reports the nybble offset and nybble length unchanged.
    fireRemoveUpdate(new HexDocumentEvent(offs, len,
                                          DocumentEvent.EventType.REMOVE));

    // Some or all of the rows may have changed, repaint the whole panel.
    hexinfo.repaint();
  }

  /**
   * Fire document event notification for update.
   *
   * @param e - document event.
   */
  void fireRemoveUpdate(DocumentEvent e) {
    // Guaranteed to return a non-null array
    DocumentListener asciiCaret = null;
    Object[] listeners = listenerList.getListenerList();
    // Process the listeners last to first, notifying
    // those that are interested in this event
    for (int i = listeners.length - 2; i >= 0; i -= 2) {
      if (listeners[i] == DocumentListener.class) {
        if (listeners[i + 1] instanceof AsciiCaret) {
          // postpone call to ensure correct order
          asciiCaret = ((DocumentListener)listeners[i + 1]);
        } else {
          ((DocumentListener)listeners[i + 1]).removeUpdate(e);
        }
      }
    }
    if (asciiCaret != null) {
      asciiCaret.removeUpdate(e);
    }
  }




  /**
   * Returns hex document text.
   *
   * @return String
   */
  public String getText() {
    return data.toString();
  }

  /**
   * Returns hex document partial text from given offset end given length.
   *
   * @param offs - offset.
   * @param len - length.
   * @return String
   */
  public String getText(int offs, int len) throws BadLocationException {
    int start = offs;
    int end = (offs + len) - 1;

    validateOffset(start);
    validateOffset(end);

    // end + 1 turns the inclusive end back into the exclusive bound that substring takes.
    return data.substring(start, end + 1);
  }

  /**
   * Returns hex document partial text from given offset end given length and
   * stores it into given segment.
   *
   * @param offs - offset.
   * @param len - length.
   * @param s - Segment to store text.
   */
  public void getText(int offs, int len, javax.swing.text.Segment s) 
    throws BadLocationException {
    int start = offs;
    int end = (offs + len) - 1;

    validateOffset(start);
    validateOffset(end);

    String temp = data.substring(start, end + 1);

    s.array = temp.toCharArray();
    s.offset = 0;
    // The Segment gets a fresh array that holds only the requested range, so its offset is always
    // 0.
    s.count = len;
  }

  /**
   * Returns the starting position in the document.
   *
   * @return Position
   */
  public javax.swing.text.Position getStartPosition() {
    // Positions store a fixed offset and do not move when text is inserted or removed before them.
    return new HexDocumentPosition(0);
  }

  /**
   * Returns the ending position in the document.
   *
   * @return Position
   */
  public javax.swing.text.Position getEndPosition() {
    return new HexDocumentPosition(data.length());
  }

  /**
   * Creates a position within the content.
   *
   * @param offs - offset.
   * @return javax.swing.text.Position
   */
  public javax.swing.text.Position createPosition(int offs) 
         throws BadLocationException {
    validateOffset(offs);
    return new HexDocumentPosition(offs);
  }

  /**
   * @see Document
   */
  public Object getProperty(Object key) {
    return null;
  }

  /**
   * @see Document
   */
  public void putProperty(Object key, Object value) {}

  /**
   * Render the following Runnable under a read/locked
   * scheme to guarantee access to a consistent view of
   * the document.
   *
   * @param r - Runnable.
   */
  public void render(Runnable r) {
    try {
      // readLock sits inside the try, so readUnlock runs whenever readLock has returned.
      readLock();
      r.run();
    } finally {
      readUnlock();
    }
  }

  /**
   * Acquire reader lock.
   */
  public synchronized final void readLock() {
    boolean interrupted = false;
    while (currWriter != null) {
      // The thread that holds the write lock may read without being counted; readUnlock skips
      // that thread in the same way.
      if (currWriter == Thread.currentThread()) {
        return;
      }
      // An interrupt is remembered and the wait resumes, so numReaders is always raised.
      try {
        wait();
      } catch (InterruptedException e) {
        interrupted = true;
      }
    }
    numReaders += 1;
    if (interrupted) {
      Thread.currentThread().interrupt();
    }
  }

  /**
   * Release reader lock.
   */
  public synchronized final void readUnlock() {

    if (currWriter == Thread.currentThread()) {
      return;
    }

    // The message is printed but the count is still lowered, so it can go below zero.
    if (numReaders <= 0) {
      System.out.println("INTERNAL ERROR: Number of readers is negative");
    }
    numReaders -= 1;
    // notify wakes only one waiter; a blocked writer may stay waiting while others could proceed.
    notify();
  }

  /**
   * Acquire writer lock.
   */
  public synchronized final void writeLock() {
    boolean interrupted = false;
    while ((numReaders > 0) || (currWriter != null)) {
      // The writer re-entering writeLock, such as from inside a listener, is rejected instead of
      // waiting on itself.
      if (Thread.currentThread() == currWriter) {
        throw new IllegalStateException("Attempt to mutate in notification");
      }
      try {
        wait();
      } catch (InterruptedException e) {
        interrupted = true;
      }
    }
    // An interrupted wait is resumed, so the caller always returns owning the lock.
    currWriter = Thread.currentThread();
    if (interrupted) {
      Thread.currentThread().interrupt();
    }
  }

  /**
   * Release writer lock.
   */
  protected synchronized final void writeUnlock() {
    // The owner is not checked, so any thread that calls this releases the write lock.
    currWriter = null;
    notify();
  }

  /**
   * Returns the current mode: insert or overstrike.
   *
   * @return boolean - true: insert mode, false: overstrike mode.
   */
  public boolean isInsertMode() {
    return insertMode;
  }

  /**
   * Returns the current mode: insert or overstrike.
   *
   * @return boolean - true: overstrike mode, false: insert mode.
   */
  public boolean isOverwriteMode() {
    return !insertMode;
  }

  // Private Methods //////////////////////////////////////////////

  /**
   * Validate given offset.
   *
   * @param offset - offset.
   */
  private void validateOffset(int offset) 
               throws BadLocationException {
    // data.length() is an allowed offset, since a caret may rest after the last nybble.
    if (offset < 0 || offset > data.length()) {
      throw new BadLocationException("ERROR: Invalid offset " + offset
                                     + " Valid range 0-" + data.length(),
                                     offset);
    }
  }

  /**
   * Validate given hex string.
   *
   * @param str - hex string.
   * @return boolean
   */
  private boolean validHexString(String str) {
    boolean valid = true;
    for (int i = 0; i < str.length(); i++) {
      if (!(validHexChar(str.charAt(i)))) {
        valid = false;
        break;
      }
    }

    return valid;
  }

  /**
   * Returns true if hex character is a valid character.
   *
   * @param c - Hex Character.
   * @return boolean
   */
  private boolean validHexChar(char c) {
    // Only lower-case digits a to f are accepted; an upper-case character makes insertString
    // reject the whole string.
    if (HexDocument.validHex.indexOf(c) >= 0) {
      return true;
    }

    return false;
  }

  /**
   * Set mode to insert mode.
   */
  public void setInsertMode() {
    this.insertMode = true;
  }

  /**
   * Set mode to overstrike mode.
   */
  public void setOverstrikeMode() {
    this.insertMode = false;
  }

  /**
   * Toggle the current editing mode.
   */
  public void toggleInsertMode() {
    if (insertMode) {
      setOverstrikeMode();
    } else {
      setInsertMode();
    }
  }

  /*
   * Finds the specified text in the hex document.
   *
   * @param hexText The text to find, formatted as a string of hex digits.
   * @param start The offset at which to start looking, starting from 0.
   * @param forwards If true, searches forward in the document, else searches backward.
   * @return Returns the offset of the matching text or -1 if not found.
   */
  public int find(String hexText, int start, boolean forwards) {
    int foundAt = -1;

    // An empty document or an out-of-range start returns -1 before hexText.charAt(0) is read; an
    // empty hexText throws here.
    if (start < 0 || start >= data.length()) {
      return -1;
    }

    if (forwards){
      for (int i = start; i < data.length(); i++) {
        // Matches may start at any nybble, not only on byte boundaries.
        if (data.charAt(i) == hexText.charAt(0)) {
          int end = hexText.length() + i;
          if (end <= data.length()) {
            String possible = data.substring(i, end);
            if (possible.equals(hexText)) {
              foundAt = i;
              break;
            }
          }
        }
      }
    }else { // backwards
      // The backward search begins at start itself, so a match at the start offset is found in
      // both directions.
      for (int i = start; i >= 0; i--) {
        if (data.charAt(i) == hexText.charAt(0)) {
          int end = hexText.length() + i;
          if (end <= data.length()) {
            String possible = data.substring(i, end);
            if (possible.equals(hexText)) {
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
   * Calculates a future caret position starting from origin and
   * going forwards or backwards and bytesToMove forwards or backwards.
   *
   * @param origin The origin from which to start.
   * @param forwards If true, calculate caret location moving bytesToMove bytes forwards
   * otherwise calculate it moving back bytesToMove bytes.
   * @param bytesToMove The number of bytes to move.
   * @return The calculated caret position.
   */
  public int calculateCaretPosition(int origin, boolean forwards, int bytesToMove) {

    int newCaretPosition;

    if (forwards) {
      // Each byte is CHARACTER_SIZE nybbles: moving 3 bytes forward from 4 gives 10. The result is
      // not clamped and can be negative or past the end.
      newCaretPosition = origin + (bytesToMove * CHARACTER_SIZE);
    } else {
      newCaretPosition = origin - (bytesToMove * CHARACTER_SIZE);
    }

    return newCaretPosition;
  }

  // Inner Classes //////////////////////////////////////////////

  class HexDocumentPosition
    implements javax.swing.text.Position, Serializable {

    int offset;

    public HexDocumentPosition(int offset) {
      this.offset = offset;
    }

    public int getOffset() {
      return offset;
    }
  }

  /**
   * The root element. Most important method is getElement()
   * which basically returns 'leaf'.
   */
  class HexRootElement implements javax.swing.text.Element,
                                  java.io.Serializable {
    private HexElement leaf = null;

    /**
     * Constructor.
     */
    public HexRootElement() {
      leaf = new HexElement(this);
    }

    /**
     * @see Element
     */
    public javax.swing.text.AttributeSet getAttributes() {
      return javax.swing.text.SimpleAttributeSet.EMPTY;
    }

    /**
     * @see Element
     */
    public Document getDocument() {
      return HexDocument.this;
    }

    /**
     * @see Element
     */
    public Element getElement(int index) {
      // root has only one element: leaf.
      return leaf;
    }

    /**
     * @see Element
     */
    public int getElementCount() {
      return 1;
    }

    /**
     * @see Element
     */
    public int getElementIndex(int offset) {
      return 0;
    }

    /**
     * @see Element
     */
    public int getEndOffset() {
      // The root and its single leaf both cover the whole document, from 0 to getLength().
      return HexDocument.this.getLength();
    }

    /**
     * @see Element
     */
    public int getStartOffset() {
      return 0;
    }

    /**
     * @see Element
     */
    public String getName() {
      return "HexRootElement";
    }

    /**
     * @see Element
     */
    public Element getParentElement() {
      return null;
    }

    /**
     * @see Element
     */
    public boolean isLeaf() {
      return false;
    }
  }

  /**
   * Element are pretty easy in our case:
   * its position in the document is [0-actualSize]
   */
  class HexElement implements javax.swing.text.Element,
                              java.io.Serializable {
    HexRootElement parent;

    /**
     * Constructor.
     */
    public HexElement(HexRootElement parent) {
      this.parent = parent;
    }

    /**
     * @see Element
     */
    public javax.swing.text.AttributeSet getAttributes() {
      return javax.swing.text.SimpleAttributeSet.EMPTY;
    }

    /**
     * @see Element
     */
    public Document getDocument() {
      return HexDocument.this;
    }

    /**
     * @see Element
     */
    public Element getElement(int index) {
      return this; // no child => leaf
    }

    /**
     * @see Element
     */
    public int getElementCount() {
      return 0; // no child => leaf
    }

    /**
     * @see Element
     */
    public int getElementIndex(int offset) {
      return 0; // no child => leaf
    }

    /**
     * @see Element
     */
    public int getEndOffset() {
      return HexDocument.this.getLength();
    }

    /**
     * @see Element
     */
    public int getStartOffset() {
      return 0;
    }

    /**
     * @see Element
     */
    public String getName() {
      return "HexElement";
    }

    /**
     * @see Element
     */
    public Element getParentElement() {
      return parent;
    }

    /**
     * @see Element
     */
    public boolean isLeaf() {
      return true;
    }
  }

  /**
   * Private event class
   */
  class HexDocumentEvent implements DocumentEvent,
                                    Serializable {
    int offset;
    int length;
    DocumentEvent.EventType type;

    public HexDocumentEvent(int offset, int length,
                            DocumentEvent.EventType type) {
      this.offset = offset;
      this.length = length;
      this.type = type;
    }

    public DocumentEvent.ElementChange getChange(Element elem) {
      // Every event reports the shared noElementChange, since the element structure never changes.
      return noElementChange;
    }

    public Document getDocument() {
      return HexDocument.this;
    }

    public int getLength() {
      return length;
    }

    public int getOffset() {
      return offset;
    }

    public DocumentEvent.EventType getType() {
      return type;
    }
  }

  /**
   * ElementChange implementation that tells no element has
   * changed.
   */
  class HexElementChange
    implements DocumentEvent.ElementChange, Serializable {
    private Element[] emptyElements = new Element[0];

    public HexElementChange() {
    }

    public Element[] getChildrenRemoved() {
      return emptyElements;
    }

    public Element[] getChildrenAdded() {
      return emptyElements;
    }

    public Element getElement() {
      // This is always the single leaf, whatever index is passed.
      return root.getElement(0);
    }

    public int getIndex() {
      return 0;
    }
  }

  // Data Members ///////////////////////////////////////////////
  private static final String validHex = "0123456789abcdef";
  /**
   * Each character is one hex nybble, so two characters make one byte.
   */
  private StringBuffer data = new StringBuffer();
  private HexRootElement root = new HexRootElement();
  private HexElementChange noElementChange = new HexElementChange();
  /**
   * New documents start in overstrike mode.
   */
  private boolean insertMode = false;
  private static final int CHARACTER_SIZE = 2;
  private HexInfo hexinfo;
  /**
   * The lock state is transient and is reset after deserialization.
   */
  private transient int numReaders;
  private transient Thread currWriter;
  private EventListenerList listenerList = new EventListenerList();
}
