package oracle.cloud.messaging.util;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.Reader;
import java.io.StringWriter;

/**
 * Provides String-related utilities.
 */
public class StringUtils {
  /**
   * Consumes all characters in the given reader as unicode characters, and
   * puts them into the string.  The reader is not closed.
   * @param in                 Reader to turn into a string.  No null.
   * @return  String that contains the characters in the given reader.
   */
  public static final String readerToString(Reader in) throws IOException {
    if (null == in)
      throw new IllegalArgumentException("in == null");

    BufferedReader bin;
    if (in instanceof BufferedReader)
      bin = (BufferedReader) in;
    else
      bin = new BufferedReader(in);

    StringWriter out = new StringWriter();
    // read() returns -1 at end of input, which ends the loop. Each char is copied as is.
    for (int c = bin.read(); c >= 0; c = bin.read()) {
      out.write(c);
    }

    out.flush();
    // Closing a StringWriter has no effect. The caller's reader is left open.
    out.close();

    return out.toString();
  }
}
