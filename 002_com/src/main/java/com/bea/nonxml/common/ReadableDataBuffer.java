/*
 * Provides sequential binary and character reads over a byte buffer that is topped up from a
 * DataSource through getNext whenever a read runs short. Decoded characters are held in a separate
 * char buffer, and every binary read first calls undoCharBuffer, which re-encodes any decoded but
 * unconsumed characters with the last encoder and steps the byte position back over them.
 * Character reads fill that char buffer through getMoreChars, which makes room with
 * ensureCharBufCapcacity and records the byte range each decode covered. setMark, reset and
 * clearMark push and pop parallel stacks of char and byte positions; the oldest entry of each
 * stack is the backup position that compaction and the mark-fixing helpers treat as the lowest
 * point still needed. Delimiter matching decodes trial text into a scratch char buffer so that a
 * failed match can return the byte position to where it started.
 */
package com.bea.nonxml.common;

import java.io.IOException;
import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.CharBuffer;
import java.nio.charset.CharsetDecoder;
import java.nio.charset.CharsetEncoder;
import java.nio.charset.CoderResult;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.StringTokenizer;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Holds access to source data for binary decoding. Performs character set conversion on the fly
 * using delegated buffer sources.
 */
class ReadableDataBuffer implements NonXMLDataSource {

  /**
   * Reports the byte buffer's limit, so the count covers every byte loaded so far, including those
   * already read, rather than the bytes still to be read.
   */
  @Override
  public int size() {
    return _dataBuffer.limit();
  }

  /**
   * Creates a new NonXMLDataSource based on ReadableDataBuffer. Package Private.
   */
  static NonXMLDataSource createData(ByteBuffer buf, DataSource source) {
    ReadableDataBuffer sbuf = null;

    // Both the byte buffer and the source are set before the object is returned, because every
    // short read calls _source.getNext and then retries against _dataBuffer.
    sbuf = new ReadableDataBuffer();

    sbuf.setByteBuffer(buf);
    sbuf.setSource(source);
    return sbuf;
  }

  @Override
  public float getFloat(ByteOrder byteOrder) throws IOException {
    // Any characters that were decoded but not consumed are turned back into bytes first, so the
    // float is taken from the true next byte and not from beyond text already pulled into the char
    // buffer.
    undoCharBuffer();      
    // The caller's byte order applies to this single read only; the buffer's previous order is put
    // back once the value has been read.
    ByteOrder currentByteOrder = _dataBuffer.order();
    _dataBuffer.order(byteOrder);

    float data = -1;
    boolean done = false;
    // A relative getFloat with fewer than 4 bytes remaining throws without moving the position, so
    // after asking the source for 4 more bytes the same read is simply retried; the loop ends on
    // success or when getNext throws.
    while (!done) {
      try {
        data = _dataBuffer.getFloat();        
        done = true;
      } catch (BufferUnderflowException e) {
        _source.getNext(4);
      }
    }
    _dataBuffer.order(currentByteOrder);
    return data;
  }

  @Override
  public double getDouble(ByteOrder byteOrder) throws IOException {
    undoCharBuffer();
    ByteOrder currentByteOrder = _dataBuffer.order();
    _dataBuffer.order(byteOrder);

    double data = -1;
    boolean done = false;
    // Same retry pattern as getFloat, requesting 8 bytes from the source after each underflow.
    while (!done) {
      try {
        data = _dataBuffer.getDouble();
        done = true;
      } catch (BufferUnderflowException e) {
        _source.getNext(8);
      }
    }
    _dataBuffer.order(currentByteOrder);
    return data;
  }

  /**
   * clear() sets the limit to the capacity, so the buffer is replaced only when its capacity is
   * below length, and the new one is larger by exactly the shortfall; for example, capacity 512000
   * and length 512100 produce a fresh 512100-char buffer, and the old contents are dropped.
   */
  private void ensureFixedLenGetCharBufferSize(int length) {
    _tmpCharBuffer.clear();
    if (_tmpCharBuffer.limit() < length) {
      int neededbytes = length - _tmpCharBuffer.limit();
      CharBuffer tmpbuf = CharBuffer.allocate(_tmpCharBuffer.capacity() + neededbytes);
      _tmpCharBuffer = tmpbuf;
    }
  }

  /**
   * Decodes exactly length bytes, not length characters, into a String, so a multibyte charset can
   * return fewer characters than length.
   */
  private String decodeFixedLenBytesChars(CharsetEncoder encoder, CharsetDecoder decoder, int length) {
    _tmpCharBuffer.clear();
    // Asks the source for the byte shortfall before the read limit is narrowed below.
    if (_dataBuffer.remaining() < length) {
      try {
        _source.getNext(length - _dataBuffer.remaining());
      } catch (IOException e) {
        throw new DataMismatchException(e);
      }
    }
    int savedlimit = _dataBuffer.limit();
    // The limit is narrowed to the end of the field so the decoder cannot consume bytes past it;
    // the wider limit saved above is restored once the string is built.
    _dataBuffer.limit(_dataBuffer.position() + length);
    boolean done = false;
    decoder.reset();
    int beforedecodepos = _dataBuffer.position();
    ensureFixedLenGetCharBufferSize(length);

    while (!done) {
      CoderResult result = decoder.decode(_dataBuffer, _tmpCharBuffer, true);
      if (result.isUnderflow()) {
        // Underflow with all length bytes consumed means the field is complete; otherwise the
        // source is asked for the bytes that are still missing and decoding continues.
        if (length == (_dataBuffer.position() - beforedecodepos)) {
          break;
        } else {
          try {
            _source.getNext(length - (_dataBuffer.position() - beforedecodepos));
          } catch (IOException e) {
            throw new DataMismatchException(e);
          }
        }
      } else if (result.isMalformed() || result.isUnmappable()) {
        // if we decoded the full length, good enough for now.
        // unmappable behavior is effectively undefined for decoders...
        if (_tmpCharBuffer.position() != length) {
          // On a decode error before length characters are produced, the byte position goes back
          // to the start of the field, so the failed field is not counted as consumed.
          _dataBuffer.limit(_dataBuffer.position());
          _dataBuffer.position(beforedecodepos);
          throw new DataMismatchException("Character decoding error, expected encoding is "
                  + decoder.charset().displayName());
        } else {
          done = true;
        }
      } else {
        done = true;
      }
    }
    // Flushing writes any final characters held in the decoder, and flip makes the decoded
    // characters readable for toString.
    decoder.flush(_tmpCharBuffer);
    _tmpCharBuffer.flip();

    String ret = _tmpCharBuffer.toString();
    _tmpCharBuffer.clear();
    _dataBuffer.limit(savedlimit);
    return ret;
  }

  /**
   * Decodes until exactly length characters are produced. The char limit is set to length so that
   * a full buffer ends the loop through the overflow result, while the byte limit is left open and
   * only as many bytes as those characters need are consumed.
   */
  private String decodeFixedSizeChars(CharsetEncoder encoder, CharsetDecoder decoder, int length) {
    ensureFixedLenGetCharBufferSize(length);
    decoder.reset();
    boolean done = false;
    _tmpCharBuffer.limit(length);

    while (!done) {
      CoderResult result = decoder.decode(_dataBuffer, _tmpCharBuffer, true);
      if (result.isUnderflow()) {
        // Underflow with fewer than length characters means the input ran out; the source is asked
        // for length more bytes and decoding resumes from the same point.
        if (_tmpCharBuffer.position() < length) {
          try {
            _source.getNext(length);
          } catch (IOException e) {
            throw new DataMismatchException(e);
          }
        } else {
          break;
        }
      } else {
        done = true;
      }
    }
    decoder.flush(_tmpCharBuffer);
    _tmpCharBuffer.flip();

    String ret = _tmpCharBuffer.toString();
    _tmpCharBuffer.clear();
    return ret;
  }

  /**
   * Decodes at least minlen and at most maxlen characters; maxlen is enforced by the char limit,
   * and an overflow result, meaning the buffer is full, ends the loop at once.
   */
  private String decodeRangeChars(CharsetDecoder decoder, int minlen, int maxlen) {
    ensureFixedLenGetCharBufferSize(maxlen);
    decoder.reset();
    boolean done = false;
    _tmpCharBuffer.limit(maxlen);

    while (!done) {
      CoderResult result = decoder.decode(_dataBuffer, _tmpCharBuffer, true);
      if (result.isUnderflow()) {
        // Underflow below minlen triggers a single refill of up to maxlen bytes, then one more
        // decode; if the count is still below minlen, a DataMismatchException follows.
        if (_tmpCharBuffer.position() < minlen) {
          try {
            _source.getNext(maxlen);
          } catch (IOException e) {
            throw new DataMismatchException(e);
          } catch (NoMoreDataException e) {
            // flush the decoder before throw the no more data
            // exception.
            result = decoder.decode(_dataBuffer, _tmpCharBuffer, true);
            decoder.flush(_tmpCharBuffer);
            if (_tmpCharBuffer.position() < minlen) {
              throw e;
            } else {
              break;
            }
          }
          result = decoder.decode(_dataBuffer, _tmpCharBuffer, true);
          decoder.flush(_tmpCharBuffer);
        }

        // we're here, either first time, or got more input
        if (_tmpCharBuffer.position() < minlen) {
          throw new DataMismatchException();
        } else {
          break;
        }
      } else {
        done = true;
      }
    }
    decoder.flush(_tmpCharBuffer);
    _tmpCharBuffer.flip();

    String ret = _tmpCharBuffer.toString();

    _tmpCharBuffer.clear();
    return ret;
  }

  @Override
  public String getFixedLenBytesToChars(CharsetEncoder encoder, CharsetDecoder decoder, int length) {
    // Pending decoded characters are given back as bytes, because the fixed-length field is
    // measured in bytes from the true read point.
    undoCharBuffer();
    return decodeFixedLenBytesChars(encoder, decoder, length);
  }

  /**
   * Returns the next length characters as a subsequence of _charBuffer and advances past them.
   * CharBuffer.subSequence shares the buffer's content, so a later compaction or undo that
   * rewrites the buffer can change what the returned value shows.
   */
  @Override
  public CharSequence getChars(CharsetDecoder decoder, CharsetEncoder encoder, int length) {
    // Characters that are still pending but were decoded with a different charset are given back
    // as bytes, so they are decoded again with the new decoder.
    if (_charBuffer.hasRemaining() && !decoder.charset().equals(_lastDecoder.charset())) {
      undoCharBuffer();
    }
    if (_charBuffer.remaining() < length) {
      // Only the shortfall is decoded; with 3 characters pending and length 10, getMoreChars is
      // asked for 7 more, and a DataMismatchException is thrown if fewer still remain after that.
      getMoreChars(decoder, encoder, length - _charBuffer.remaining());
      if (_charBuffer.remaining() < length) {
        throw new DataMismatchException();
      }
    }
    CharSequence subseq = _charBuffer.subSequence(0, length);
    _charBuffer.position(_charBuffer.position() + length);

    return subseq;
  }

  /**
   * The byte is sign-extended to int, so stored values 0x80 to 0xFF come back as -128 to -1.
   */
  @Override
  public int getByte() throws IOException {
    undoCharBuffer();
      
    boolean done = false;

    int c = -1;
    while (!done) {
      try {
        c = _dataBuffer.get();
        done = true;
      } catch (BufferUnderflowException e) {
        _source.getNext(1);
      }
    }
    return c;
  }

  /**
   * A relative bulk get with fewer than bytes.length bytes remaining throws without transferring
   * anything, so the whole array is read again after the source is asked for bytes.length more.
   */
  @Override
  public void getBytes(byte[] bytes) throws IOException {      
    undoCharBuffer();

    boolean done = false;
    while (!done) {
      try {
        _dataBuffer.get(bytes);
        done = true;
      } catch (BufferUnderflowException e) {
        _source.getNext(bytes.length);
      }
    }
  }

  /**
   * Scans the decoded characters for pattern, returns the text before the match and records the
   * matched text as the current delimiter. The first decode reads 20 characters; each failed
   * search then doubles the request to 40, 80, 160 and so on, until a match is found or the input
   * ends.
   */
  @Override
  public CharSequence getDelimitedChars(CharsetDecoder decoder, CharsetEncoder encoder, Pattern pattern, String dataDelim) {
    if (_charBuffer.hasRemaining() && !decoder.charset().equals(_lastDecoder.charset())) {
      undoCharBuffer();
    }
    boolean matched = false;
    CharSequence chars = null;
    boolean testedDataDelim = false;
    int dataDelimLen = 0;

    int bufferreadCount = MIN_CHARS_TO_READ;
    while (!matched) {
      if (_charBuffer.hasRemaining()) {
        // dataDelim is tested only once per call, against the very start of the pending
        // characters, and at least dataDelim.length() characters are decoded first so that the
        // prefix test can see it.
        if (!testedDataDelim && dataDelim != null) {
          if (_charBuffer.remaining() < dataDelim.length()) {
            try {
              getMoreChars(decoder, encoder, dataDelim.length() - _charBuffer.remaining());
            } catch (NoMoreDataException e) {
              throw new DataMismatchException("Delimiter not found");
            }
          }
          Matcher matcher = Pattern.compile("(?=^" + dataDelim + ")").matcher(_charBuffer);
          if (matcher.find()) {
            // When the text starts with dataDelim, the pattern is rewritten to require dataDelim
            // directly before the original delimiter, preceded by a non-dataDelim character, the
            // start, or a doubled dataDelim. dataDelim is spliced in unquoted, so its characters
            // act as regex syntax.
            pattern = Pattern.compile("(?<=([^" + dataDelim + "]|^" + dataDelim + "|" + dataDelim + "{2})" + ")" + dataDelim + "(" + pattern.pattern() + ")");
            dataDelimLen = dataDelim.length();
            if (_isLogDebug) {
              _log.info("Data delim match regex pattern is " + pattern.pattern());
            }
          }
        }
        testedDataDelim = true;

        Matcher matcher = pattern.matcher(_charBuffer);
        if (matcher.find()) {
          // When the rewritten pattern matches at offset 0, the matcher moves on to the following
          // match before the result is taken.
          if (dataDelim != null && dataDelimLen > 0 && matcher.start() == 0) {
            // need to check if there is more to the pattern
            matcher.find();
          }
          // Matcher offsets are relative to the buffer position, so the returned text runs from
          // the read point to the match start, extended by dataDelimLen so that the dataDelim
          // stays with the data; the position then moves past the whole match.
          chars = _charBuffer.subSequence(0, matcher.start() + dataDelimLen);
          _currentMatchedDelim = _charBuffer.subSequence(matcher.start() + dataDelimLen, matcher.end()).toString();
          _charBuffer.position(_charBuffer.position() + matcher.end());
          matched = true;
        } else {
          try {
            getMoreChars(decoder, encoder, (bufferreadCount *= 2));
          } catch (NoMoreDataException e) {
            // check to see if it's an end of file delim
            String patternstr = pattern.pattern();
            StringTokenizer st = new StringTokenizer(patternstr, "|");
            while (st.hasMoreTokens()) {
              String delimchar = st.nextToken();
              byte[] b = delimchar.getBytes(encoder.charset());
              if (b[0] == ((byte) 0xFF)) {
                // yes, end of file delim
                _currentMatchedDelim = delimchar;
                chars = _charBuffer.subSequence(0, _charBuffer.limit() - _charBuffer.position());
                _charBuffer.position(_charBuffer.limit());
                matched = true;
                if (_isLogDebug) {
                  _log.info("Matched EOF delimiter.");
                }
              }
            }
            if (!matched) {
              throw new DataMismatchException("Delimiter not found");
            }
          }
        }
      } else {
        // Nothing is pending yet, so the first 20 characters are decoded before any match is
        // tried.
        getMoreChars(decoder, encoder, bufferreadCount);
      }
    }
    return chars;
  }

  /**
   * Finds a delimiter at the byte level. At each byte offset from the start, between minlen and
   * maxlen characters are decoded into the scratch buffer and the pattern must match at offset 0;
   * on success the bytes before that offset are returned and the delimiter's bytes are skipped.
   */
  @Override
  public byte[] getDelimitedBytes(CharsetEncoder encoder, CharsetDecoder decoder, int maxlen, int minlen,
          Pattern pattern) {
    undoCharBuffer();
    boolean matched = false;
    byte[] ret = null;
    _tmpCharBuffer.clear().limit(0);
    // The backup position at entry; if it changes while reading, currentpos is shifted by the
    // difference, so with 100 at entry and 0 later, currentpos 150 becomes 50.
    int oldmark = getBackupPosition();
    int startpos = _dataBuffer.position();
    int currentpos = startpos;
    int matchedbytelen = -1;
    // Each iteration tests at most one offset, so the default of 512 bounds the field to roughly
    // 510 bytes before a DataMismatchException is thrown.
    int maxiteration = _maxDelimScanIterations;
    while (!matched) {
      if (--maxiteration <= 0) {
        throw new DataMismatchException();
      }
      if (_tmpCharBuffer.hasRemaining()) {
        Matcher matcher = pattern.matcher(_tmpCharBuffer);
        // The match must begin at offset 0, so the delimiter starts exactly at currentpos and the
        // field ends there.
        if (matcher.find() && matcher.start() == 0) {
          _currentMatchedDelim = _tmpCharBuffer.subSequence(matcher.start(), matcher.end()).toString();
          _undoBuffer.clear();
          encoder.reset();
          // The matched text is re-encoded only to learn its byte length, which is skipped after
          // the field bytes are copied out.
          encoder.encode(CharBuffer.wrap(_currentMatchedDelim.toCharArray()), _undoBuffer, true);
          encoder.flush(_undoBuffer);
          matched = true;
          matchedbytelen = _undoBuffer.position();
        } else {
          int currentmark = getBackupPosition();
          if (currentmark != oldmark) {
            currentpos = currentpos - (oldmark - currentmark);
          }
          currentpos += 1;
          _dataBuffer.position(currentpos);
          _tmpCharBuffer.clear().limit(0);
          try {
            // A decode failure at this offset counts as no delimiter here and moves the scan on by
            // one more byte.
            decodeRangeChars(decoder, minlen, maxlen);
          } catch (DataMismatchException e) {
            currentmark = getBackupPosition();
            if (currentmark != oldmark) {
              currentpos = currentpos - (oldmark - currentmark);
            }
            currentpos += 1;
            _dataBuffer.position(currentpos);
            _tmpCharBuffer.clear().limit(0);
          }
        }
      } else {
        try {
          decodeRangeChars(decoder, minlen, maxlen);
        } catch (DataMismatchException e) {
          int currentmark = getBackupPosition();
          if (currentmark != oldmark) {
            currentpos = currentpos - (oldmark - currentmark);
          }
          currentpos += 1;
          _dataBuffer.position(currentpos);
          _tmpCharBuffer.clear().limit(0);
        }
      }
    }
    // The start position gets the same shift as currentpos so that the copy below covers the field
    // bytes at their current place in the buffer.
    int currentmark = getBackupPosition();
    if (currentmark != oldmark) {
      currentpos = currentpos - (oldmark - currentmark);
      startpos = startpos - (oldmark - currentmark);
    }

    ret = new byte[currentpos - startpos];
    _dataBuffer.position(startpos);
    _dataBuffer.get(ret);
    // The read position ends just past the delimiter's encoded bytes.
    _dataBuffer.position(_dataBuffer.position() + matchedbytelen);

    return ret;
  }

  @Override
  public String getCurrentMatchedDelimiter() {
    return _currentMatchedDelim;
  }

  /**
   * Tests whether a delimiter begins at the current read point, and consumes it only on a match.
   * There are three cases: the pending characters alone match; fewer than minlen characters are
   * pending, so more are decoded from bytes and tested together with them; or nothing is pending,
   * so the test decodes straight from bytes.
   */
  @Override
  public boolean matchDelim(CharsetDecoder decoder, Pattern pattern, int minlen, int maxlen,
          CharsetEncoder encoder) {
    if (_charBuffer.hasRemaining()) {
      Matcher matcher = pattern.matcher(_charBuffer);
      if (matcher.find() && matcher.start() == 0) {
        _currentMatchedDelim = _charBuffer.subSequence(matcher.start(), matcher.end()).toString();
        _charBuffer.position(_charBuffer.position() + matcher.end());          
        return true;
      } else if (_charBuffer.remaining() < minlen) {
        int beforedecodepos = _dataBuffer.position();
        String partdelim = null;
        // Equal bounds use the fixed-size decode; otherwise a range decode is used, with both
        // bounds reduced by the characters already pending.
        if (minlen == maxlen) {
          partdelim = decodeFixedSizeChars(encoder, decoder, minlen - _charBuffer.remaining());
        } else {
          partdelim = decodeRangeChars(decoder, minlen - _charBuffer.remaining(), maxlen - _charBuffer.remaining());
        }
        // mark and reset let the pending characters be copied into the scratch buffer without
        // being consumed.
        _charBuffer.mark();
        _tmpCharBuffer.put(_charBuffer).put(partdelim);
        _charBuffer.reset();

        _tmpCharBuffer.flip();
        matcher = pattern.matcher(_tmpCharBuffer);
        boolean match = false;
        if (matcher.find() && matcher.start() == 0) {
          _currentMatchedDelim = _tmpCharBuffer.subSequence(matcher.start(), matcher.end()).toString();
          // On a match, all pending characters are consumed, and the bytes decoded for the rest of
          // the delimiter stay consumed.
          _charBuffer.position(_charBuffer.limit());  
          match = true;
        } else {
          // On no match, the byte position returns to where the trial decode began; if that value
          // now lies past the current position, it is rebuilt from the current position and the
          // buffer lengths.
          if (beforedecodepos > _dataBuffer.position()) {
            beforedecodepos = _dataBuffer.position() - _tmpCharBuffer.limit() + _charBuffer.remaining();
          }

          _dataBuffer.position(beforedecodepos);
        }
        _tmpCharBuffer.clear();
        return match;
      } else {
        return false;
      }
    } else {
      String partdelim = null;
      if (minlen == maxlen) {
        partdelim = decodeFixedSizeChars(encoder, decoder, minlen);
      } else {
        partdelim = decodeRangeChars(decoder, minlen, maxlen);
      }
      // The start is estimated at one byte per decoded character; after decoding 6 characters to
      // position 40 it is 34, and a 2-character match moves the final position to 36, just past
      // the delimiter.
      int beforedecodepos = _dataBuffer.position() - partdelim.length();
      _tmpCharBuffer.put(partdelim);
      _tmpCharBuffer.flip();
      Matcher matcher = pattern.matcher(_tmpCharBuffer);
      boolean match = false;
      if (matcher.find() && matcher.start() == 0) {
        _currentMatchedDelim = _tmpCharBuffer.subSequence(matcher.start(), matcher.end()).toString();
        match = true;
        beforedecodepos += (matcher.end() - matcher.start());
      } else if (beforedecodepos > _dataBuffer.position()) {
        beforedecodepos = _dataBuffer.position() - _tmpCharBuffer.limit();
      }

      _dataBuffer.position(beforedecodepos);
      _tmpCharBuffer.clear();
      return match;
    }
  }

  // needs to get rid of stuff that was already "consumed" and PUSH
  // any marked data out to the left edge of the buffer. Keeps everthing
  // in Java's "position, limit, capacity" memory model.
  private int ensureCharBufCapcacity(int minsize) {
    // Returns the read position to restore after appending: unchanged when there is room at the
    // end, otherwise lowered by the prefix that was discarded.
    int oldposition = _charBuffer.position();
    // Enough room remains: the current position is marked, and the window is opened from the old
    // limit to the capacity so that new characters are appended after the existing ones.
    if (_charBuffer.capacity() - _charBuffer.limit() > minsize) {
      // OK, we have room.
      _charBuffer.mark(); // save this position for later out-of-scope decode undo.
      _charBuffer.position(_charBuffer.limit());
      _charBuffer.limit(_charBuffer.capacity());
    } else {
      // Room appears if everything below the oldest char mark is discarded; for example, capacity
      // 512000, limit 511990, backup 100 and minsize 50 give 110 > 50, so compact moves the
      // characters from index 100 down to index 0.
      if (getCharBufferBackupPosition() + (_charBuffer.capacity() - _charBuffer.limit()) > minsize) {
        _charBuffer.position(getCharBufferBackupPosition());
        _charBuffer.compact();
      } else {
        // everything won't fit. Copy it to a larger buffer
        CharBuffer prevBuf = _charBuffer;
        prevBuf.position(getCharBufferBackupPosition());
        // Otherwise the characters from the backup position onward are copied into a buffer 512000
        // characters larger.
        _charBuffer = CharBuffer.allocate(_charBuffer.capacity() + MIN_CHAR_BUFFER_SIZE);
        _charBuffer.mark();
        _charBuffer.put(prevBuf);
      }
      // Both the caller's position and the marks drop by the discarded prefix; with position 300
      // and backup 100, the position becomes 200.
      oldposition -= getCharBufferBackupPosition();
      resetCharBufferMarks();
    }

    return oldposition;
  }

  /**
   * Appends up to minsize newly decoded characters after those pending, then leaves the position
   * at the old read point and the limit at the end of the new characters. It records
   * _beforeDecodePos when decoding starts from an empty char buffer and _afterDecodePos
   * afterwards, and it stores the codec pair for undoCharBuffer.
   */
  public void getMoreChars(CharsetDecoder decoder, CharsetEncoder encoder, int minsize) {
    if (!_charBuffer.hasRemaining() && _beforeDecodePos == -1) {
      _beforeDecodePos = _dataBuffer.position();
    }
    int savedposition = ensureCharBufCapcacity(minsize);
    boolean done = false;
    decoder.reset();

    int charBeforeDecodePos = _charBuffer.position();
  
    // Capping the limit at minsize new characters keeps the amount decoded in each call
    // predictable.
    _charBuffer.limit(_charBuffer.position() + minsize); // ensure a mostly
    // predictable
    // number of
    // chars
    if (!_dataBuffer.hasRemaining() || _dataBuffer.remaining() < (minsize *  encoder.maxBytesPerChar())) {
        try {    
            _source.getNext((int) (minsize *  encoder.maxBytesPerChar() - _dataBuffer.remaining()));            
        } catch (Exception e) {
            // lets ignore any exception here as we will reach this point even if
            // there are no more characters to be read
        }
    }
    while (!done) {
      decoder.reset();
      CoderResult result = decoder.decode(_dataBuffer, _charBuffer, false);
      if (result.isUnderflow()) {
        // Underflow that produced no characters means more bytes are needed; on failure, the
        // window is restored to the pending characters before the exception propagates.
        if (_charBuffer.position() == charBeforeDecodePos) {
          try {
            _source.getNext(minsize);
            continue;
          } catch (IOException e) {
            _charBuffer.limit(_charBuffer.position());
            _charBuffer.position(savedposition);
            throw new DataMismatchException(e);
          } catch (NoMoreDataException ne) {
            _charBuffer.limit(_charBuffer.position());
            _charBuffer.position(savedposition);
            throw ne;
          }
        }
      } else if (result.isMalformed() || result.isUnmappable()) {
        // ok, we could be running out of buffer or the output buffer
        // inserted a bogus char. Match if we've got a match.
        // unmappable behavior is effectively undefined for decoders...
        if (_charBuffer.position() == charBeforeDecodePos) {
          _charBuffer.limit(_charBuffer.position());
          _charBuffer.position(savedposition);
          throw new DataMismatchException("Character decoding error, expected encoding is "
                  + decoder.charset().displayName());
        }
      }
      // if we're here, we added chars to the char buffer
      
      decoder.decode(_dataBuffer, _charBuffer, true);// this shouldn't throw any decode issues;
      decoder.flush(_charBuffer);
      done = true;
    }
    _charBuffer.limit(_charBuffer.position());
    _charBuffer.position(savedposition);
    _afterDecodePos = _dataBuffer.position();
    _lastDecoder = decoder;
    _lastEncoder = encoder;
  }

  @Override
  public void setCharBufferPosition(int pos) {
    _charBuffer.position(pos);
  }

  @Override
  public void setByteBufferPosition(int pos) {
    _dataBuffer.position(pos);
  }

  @Override
  public boolean hasMoreData() {
    return _charBuffer.hasRemaining() || _dataBuffer.hasRemaining();
  }

  @Override
  public void setMark() {
    // Both stacks are pushed together, and reset and clearMark pop both, so they always have the
    // same depth.
    _charBufferMarkStack.add(new Integer(_charBuffer.position()));
    _byteBufferMarkStack.add(new Integer(_dataBuffer.position()));
    if (_isLogDebug) {
      _log.info("Set Mark: _bytepos=" + getCurrentBytePosition() + " _charpos=" + getCurrentCharPosition()
              + " _beforedecode=" + _beforeDecodePos + " _afterdecode=" + _afterDecodePos + " _char=" + _charBuffer
              + " char remaining=" + _charBuffer.remaining() + " _bytestack=" + _byteBufferMarkStack + " _charstack="
              + _charBufferMarkStack);
    }
  }

  @Override
  public void reset() {
    if (_isLogDebug) {
      _log.info("Before Reset: _bytepos=" + getCurrentBytePosition() + " _charpos=" + getCurrentCharPosition()
              + " _beforedecode=" + _beforeDecodePos + " _afterdecode=" + _afterDecodePos + " _char=" + _charBuffer
              + " char remaining=" + _charBuffer.remaining() + " _bytestack=" + _byteBufferMarkStack + " _charstack="
              + _charBufferMarkStack);
    }
    // Records whether characters were pending before the restore, which decides how the char limit
    // is set below.
    boolean charhasremaining = (_charBuffer.remaining() > 0);
    int pos = (_byteBufferMarkStack.isEmpty()) ? -1 : ((Integer) _byteBufferMarkStack.remove(_byteBufferMarkStack.size() - 1))
            .intValue();

    // With no marks, -1 leaves the position where it is.
    if (pos != -1) {
      _dataBuffer.position(pos);
    }
    pos = (_charBufferMarkStack.isEmpty()) ? -1 : ((Integer) _charBufferMarkStack.remove(_charBufferMarkStack
            .size() - 1)).intValue();
    if (pos != -1) {
      _charBuffer.position(pos);
      // If the restored byte position lies within the last decode, the char limit is cut by the
      // number of bytes rewound, counting one byte per character but never going below the
      // position; the remainder is then undone. For example, a decode ending at 120, restored to
      // 100, with limit 50 gives a limit of 30.
      if (_afterDecodePos >= _dataBuffer.position()) {
        // we have to pull out the posible unconsumed char data
        _charBuffer.limit(Math.max(_charBuffer.limit() - (_afterDecodePos - _dataBuffer.position()), _charBuffer
                .position()));
        undoCharBuffer();
        if (_dataBuffer.position() < _afterDecodePos) {
          // Returning to the decode start forgets the decode window; otherwise the window is
          // shortened to end at the restored position.
          if (_dataBuffer.position() == _beforeDecodePos) {
            _afterDecodePos = -1;
            _beforeDecodePos = -1;
          } else {
            _afterDecodePos = _dataBuffer.position();
          }
        }
      } else if (!charhasremaining) {
        // With nothing pending before the reset, the limit is set to the mark so that no
        // characters appear available.
        _charBuffer.limit(pos);
      }
    }
    if (_isLogDebug) {
      _log.info("After Reset: _bytepos=" + getCurrentBytePosition() + " _charpos=" + getCurrentCharPosition()
              + " _beforedecode=" + _beforeDecodePos + " _afterdecode=" + _afterDecodePos + " _char=" + _charBuffer
              + " char remaining=" + _charBuffer.remaining() + " _bytestack=" + _byteBufferMarkStack + " _charstack="
              + _charBufferMarkStack);
    }
  }

  @Override
  public void clearMark() {
    // Drops the most recent mark from each stack without moving either position.
    if (!_charBufferMarkStack.isEmpty()) {
      _charBufferMarkStack.remove(_charBufferMarkStack.size() - 1);
    }
    if (!_byteBufferMarkStack.isEmpty()) {
      _byteBufferMarkStack.remove(_byteBufferMarkStack.size() - 1);
    }
    if (_isLogDebug) {
      _log.info("Clear Mark: _bytepos=" + getCurrentBytePosition() + " _charpos=" + getCurrentCharPosition()
              + " _beforedecode=" + _beforeDecodePos + " _afterdecode=" + _afterDecodePos + " _char=" + _charBuffer
              + " char remaining=" + _charBuffer.remaining() + " _bytestack=" + _byteBufferMarkStack + " _charstack="
              + _charBufferMarkStack);
    }
  }

  @Override
  public int getCharBufferBackupPosition() {
    // The oldest char mark, or 0 when there are none; characters below it are no longer needed and
    // may be discarded by compaction.
    return (_charBufferMarkStack.isEmpty()) ? 0 : ((Integer) _charBufferMarkStack.get(0)).intValue();
  }

  @Override
  public int getBackupPosition() {
    // The oldest byte mark, or 0 when there are none.
    return (_byteBufferMarkStack.isEmpty()) ? 0 : ((Integer) _byteBufferMarkStack.get(0)).intValue();
  }

  @Override
  public int getRemainingBytes() {
    return _dataBuffer.remaining();
  }

  public void undoCharBuffer() {
    /*
     * pull out the undecoded chars, then get them recoded in the byte input
     * buffer.
     */
    if (_charBuffer.hasRemaining()) {
      if (_isLogDebug) {
        _log.info("Before Undo: _bytepos=" + getCurrentBytePosition() + " _charpos=" + getCurrentCharPosition()
                + " _beforedecode=" + _beforeDecodePos + " _afterdecode=" + _afterDecodePos + " _char=" + _charBuffer
                + " char remaining=" + _charBuffer.remaining() + " _bytestack=" + _byteBufferMarkStack + " _charstack="
                + _charBufferMarkStack);
      }
      _undoBuffer.clear();
      // Pending characters are re-encoded with the last encoder; if none has been recorded, no
      // bytes are produced and only the char window is dropped.
      int beforeundopos = _charBuffer.position();
      if (_lastEncoder != null) {
        _lastEncoder.reset();
        _lastEncoder.encode(_charBuffer, _undoBuffer, true);
        _lastEncoder.flush(_undoBuffer);
      }
      _charBuffer.position(beforeundopos);
      // The pending characters are removed by setting the limit to the position.
      _charBuffer.limit(_charBuffer.position());
      // since we've rewritten the char buffer, we may have invalidated the marks
      int charbuffpos = _charBuffer.position();
      // Char marks above the new end are clamped to it, working down from the newest mark and
      // stopping at the first mark below it.
      for (int i = _charBufferMarkStack.size() - 1; i >= 0; i--) {
        int mark = ((Integer) _charBufferMarkStack.get(i)).intValue();
        if (mark < charbuffpos) {
          break;
        }
        _charBufferMarkStack.set(i, new Integer(charbuffpos));
      }

      _undoBuffer.flip();

      // When at least as many bytes lie behind the position, the position just steps back over
      // them; 30 undone bytes at position 200 leave it at 170.
      if (_dataBuffer.position() >= _undoBuffer.remaining()) {
        // bytes fit in the current space we have.
        _dataBuffer.position(_dataBuffer.position() - _undoBuffer.remaining());
      } else {
        // not enough room, copy data to a bigger buffer so we can put these
        // chars back.

        int neededbytes = _undoBuffer.remaining() - _dataBuffer.position();
        _dataBuffer.rewind();
        _undoBuffer.limit(neededbytes);

        if (neededbytes > _dataBuffer.capacity() - _dataBuffer.limit()) {
          ByteBuffer tmpbuf = null;
          tmpbuf = ByteBuffer.allocate(_dataBuffer.capacity() + neededbytes);
          tmpbuf.put(_undoBuffer).put(_dataBuffer);
          _dataBuffer = tmpbuf;
        } else {
          byte[] existing = new byte[_dataBuffer.limit()];
          _dataBuffer.get(existing);
          _dataBuffer.clear();
          _dataBuffer.put(_undoBuffer).put(existing);
        }
        _dataBuffer.flip();
      }
      // since we've rewritten the current byte buffer, we may have invalidated the marks
      int currpos = _dataBuffer.position();
      // Byte marks above the new position are clamped to it, in the same way as the char marks.
      for (int i = _byteBufferMarkStack.size() - 1; i >= 0; i--) {
        int mark = ((Integer) _byteBufferMarkStack.get(i)).intValue();
        if (mark < currpos) {
          break;
        }
        _byteBufferMarkStack.set(i, new Integer(currpos));
      }

      // reset the decode position (for multiple undos)
      if (getCurrentBytePosition() > _beforeDecodePos) {
        _afterDecodePos = getCurrentBytePosition();
      }

      // With no marks and nothing pending, there is no decode window left to track.
      if (_byteBufferMarkStack.isEmpty() && _charBuffer.remaining() == 0) {
        _beforeDecodePos = -1;
        _afterDecodePos = -1;
      }
      if (_isLogDebug) {
        _log.info("After Undo: _bytepos=" + getCurrentBytePosition() + " _charpos=" + getCurrentCharPosition()
                + " _beforedecode=" + _beforeDecodePos + " _afterdecode=" + _afterDecodePos + " _char=" + _charBuffer
                + " char remaining=" + _charBuffer.remaining() + " _bytestack=" + _byteBufferMarkStack + " _charstack="
                + _charBufferMarkStack);
      }
    }
  }

  @Override
  public int getCurrentBytePosition() {
    return _dataBuffer.position();
  }

  @Override
  public int getCurrentCharPosition() {
    return _charBuffer.position();
  }

  /**
   * After a prefix up to the oldest mark has been discarded, every char mark is shifted down by
   * that amount, so marks 100 and 250 become 0 and 150.
   */
  void resetCharBufferMarks() {
    int backupPos = getCharBufferBackupPosition();
    if (!_charBufferMarkStack.isEmpty() && backupPos > 0) {
      // we've pulled out non-marked stuff. Fix the marks...
      ArrayList newmarks = new ArrayList();
      Iterator iter = _charBufferMarkStack.iterator();
      while (iter.hasNext()) {
        int mark = ((Integer) iter.next()).intValue();
        newmarks.add(new Integer(mark - backupPos));
      }
      _charBufferMarkStack.clear();
      _charBufferMarkStack = newmarks;
    }
  }

  /**
   * Applies the same shift to the byte marks and to both decode positions; a decode position below
   * the backup position, including the unset value -1, becomes 0.
   */
  void resetByteBufferMarks() {
    int backupPos = getBackupPosition();
    if (!_byteBufferMarkStack.isEmpty() && backupPos > 0) {
      // we've pulled out non-marked stuff. Fix the marks...
      ArrayList newmarks = new ArrayList();
      Iterator iter = _byteBufferMarkStack.iterator();
      while (iter.hasNext()) {
        int mark = ((Integer) iter.next()).intValue();
        newmarks.add(new Integer(mark - backupPos));
      }
      _byteBufferMarkStack.clear();
      _byteBufferMarkStack = newmarks;
    }
    // reset the decode positions as well
    if (_beforeDecodePos >= backupPos) {
      _beforeDecodePos -= backupPos;
    } else {
      _beforeDecodePos = 0;
    }
    if (_afterDecodePos >= backupPos) {
      _afterDecodePos -= backupPos;
    } else {
      _afterDecodePos = 0;
    }
  }

  void setByteBuffer(ByteBuffer buf) {
    _dataBuffer = buf;
  }

  ByteBuffer getByteBuffer() {
    return _dataBuffer;
  }

  private ReadableDataBuffer() {    
    // Each buffer starts with limit 0, so it reports nothing remaining until data is decoded or
    // encoded into it.
    _charBuffer = CharBuffer.allocate(MIN_CHAR_BUFFER_SIZE);
    _charBuffer.limit(0);
    _undoBuffer = ByteBuffer.allocate(MIN_CHAR_BUFFER_SIZE);
    _undoBuffer.limit(0);
    _tmpCharBuffer = CharBuffer.allocate(MIN_CHAR_BUFFER_SIZE);
    _tmpCharBuffer.limit(0);
    // Debug logging is on only when the system property wli.debugnonxml is true; a handler that
    // prints messages to standard output is added if the logger has none.
    _isLogDebug = Boolean.getBoolean("wli.debugnonxml");
    if (_isLogDebug) {
      if (_log.getHandlers().length == 0) {
        class myhandler extends Handler {
          @Override
          public void publish(LogRecord record) {
            System.out.println(record.getMessage());
          }

          @Override
          public void flush() {
          }

          @Override
          public void close() throws SecurityException {
          }
        }
        _log.addHandler(new myhandler());
      }
      // Parent handlers are used only when the parent logger's name is com.bea.nonxml, ignoring
      // case.
      _log.setUseParentHandlers(_log.getParent().getName().equalsIgnoreCase("com.bea.nonxml"));
    }
  }

  private void setSource(DataSource source) {
    this._source = source;
  }

  /**
   * Characters between position and limit are decoded but not yet consumed; characters below the
   * oldest char mark are kept so that reset can return to them.
   */
  private CharBuffer _charBuffer;
  /**
   * Can be replaced by a larger buffer when undoCharBuffer must prepend bytes.
   */
  private ByteBuffer _dataBuffer;
  private ByteBuffer _undoBuffer; // for undoing character decode
  private CharBuffer _tmpCharBuffer; // for multi-consumer decode/match ops
  private DataSource _source;      
  /**
   * The last element is the newest mark and the first is the backup position; both lists hold
   * Integer positions and are pushed and popped as a pair.
   */
  private ArrayList _charBufferMarkStack = new ArrayList();
  private ArrayList _byteBufferMarkStack = new ArrayList();
  /**
   * Set by getMoreChars and used by undoCharBuffer to turn pending characters back into bytes.
   */
  private CharsetEncoder _lastEncoder;
  private CharsetDecoder _lastDecoder;
  private String _currentMatchedDelim;
  /**
   * The byte range covered by the last decode into the char buffer; -1 means no range is being
   * tracked.
   */
  private int _beforeDecodePos = -1;
  private int _afterDecodePos = -1;

  /**
   * Used both as the initial size of each buffer and as the growth step when the char buffer is
   * enlarged.
   */
  private static final int MIN_CHAR_BUFFER_SIZE = 512000;
  private static final int MIN_CHARS_TO_READ = 20; // initial number of
  // characters to read at a time from the
  // data source
  private static final int UNDO_BYTE_BUFFER_SIZE = 80;
  /**
   * Defaults to 512 and can be overridden with the system property
   * wli.nonxml.maxdelimscaniterations.
   */
  private static final int _maxDelimScanIterations = Integer.getInteger("wli.nonxml.maxdelimscaniterations",512).intValue();
  private boolean _isLogDebug = false;  
  public Logger _log = Logger.getLogger("com.bea.nonxml.common.ReadableDataBuffer");
} // class ReadableDataBuffer
