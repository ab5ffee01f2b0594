package oracle.stellent.ridc.common.util;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.Writer;

import oracle.javatools.annotations.Concealed;

/**
 * Stream helpers that never fail on close.
 */
@Concealed
public final class StreamUtil
{
  private StreamUtil()
  {
  }

  /**
   * A null stream is ignored. Only IOException is swallowed; runtime exceptions still propagate.
   */
  public static void closeStream(Closeable stream)
  {
    if (stream != null)
    {
      try
      {
        stream.close();
      }
      catch (IOException ignore)
      {
      }
    }
  }

  public static void closeWriter(Writer writer)
  {
    closeStream(writer);
  }

  /**
   * Reads the whole stream as text in the encoding (UTF-8 when null) and closes it.
   */
  public static String getStringFromStream(InputStream stream, String encoding) throws IOException
  {
    try
    {
      ByteArrayOutputStream out = new ByteArrayOutputStream();
      stream.transferTo(out);
      // An unknown encoding throws UnsupportedEncodingException, an IOException. The stream is
      // still closed.
      return out.toString(encoding == null ? "UTF-8" : encoding);
    }
    finally
    {
      closeStream(stream);
    }
  }
}
