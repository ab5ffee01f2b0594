/*
 * Converts between a DataBinder and HDA text. parseBinder reads line by line and picks a branch by
 * section header: LocalData lines become locals, "@ResultSet" hands the reader to parseResultSet,
 * and any other "@" section is read up to "@end" and discarded. Lines outside a section, such as
 * the leading header, are ignored. Inside a section, readLine turns an early end of input into an
 * IOException. serializeBinder writes the same layout back, and encode and decode are inverse
 * escapings of values.
 */
package oracle.stellent.ridc.model.serialize;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.Serializable;
import java.io.Writer;
import java.util.Map;

import oracle.javatools.annotations.Concealed;
import oracle.stellent.ridc.RIDCVersionProperties;
import oracle.stellent.ridc.i18n.locale.RIDCMessages;
import oracle.stellent.ridc.model.DataBinder;
import oracle.stellent.ridc.model.DataFactory;
import oracle.stellent.ridc.model.DataObject;
import oracle.stellent.ridc.model.DataResultSet;

/**
 * Reads and writes binders in the server's HDA text format:
 * <pre>
 * &lt;?hda version="..." jcharset=UTF8 encoding=utf-8?&gt;
 * &#64;Properties LocalData
 * IdcService=PING_SERVER
 * &#64;end
 * &#64;ResultSet Name
 * 2            (field count)
 * field1       (a field line may add type and size after a space: "dID 3 0")
 * field2
 * row1value1   (then the values, one per line, row after row)
 * row1value2
 * &#64;end
 * </pre>
 * In values a backslash, CR and LF are written as \\, \r and \n. Other sections (such as
 * &#64;OptionList) are skipped when read.
 */
@Concealed
public class HdaBinderSerializer implements Serializable
{
  private final String m_encoding;
  private final DataFactory m_dataFactory;

  public HdaBinderSerializer(String encoding, DataFactory dataFactory)
  {
    // A null encoding becomes UTF-8; the same value sets the reader charset and is written into
    // the header.
    m_encoding = encoding == null ? "UTF-8" : encoding;
    m_dataFactory = dataFactory;
  }

  public DataFactory getDataFactory()
  {
    return m_dataFactory;
  }

  public DataBinder parseBinder(InputStream stream) throws IOException
  {
    return parseBinder(new InputStreamReader(stream, m_encoding));
  }

  public DataBinder parseBinder(Reader reader) throws IOException
  {
    BufferedReader in = new BufferedReader(reader);
    DataBinder binder = m_dataFactory.createBinder();
    String line;
    while ((line = in.readLine()) != null)
    {
      if (line.startsWith("@Properties LocalData"))
      {
        // readLine is used instead of in.readLine, so input that ends before "@end" throws
        // IOException rather than looping on null.
        while (!(line = readLine(in)).equals("@end"))
        {
          int index = line.indexOf('=');
          // The line splits at the first '=', so "a=b=c" gives key "a" and value "b=c". A line
          // with no '=' or starting with '=' is dropped, and only the value is unescaped.
          if (index > 0)
            binder.putLocal(line.substring(0, index), decode(line.substring(index + 1)));
        }
      }
      else if (line.startsWith("@ResultSet "))
      {
        binder.putResultSet(line.substring("@ResultSet ".length()).trim(), parseResultSet(in));
      }
      else if (line.startsWith("@"))
      {
        while (!readLine(in).equals("@end"))
        {
          // skip a section this binder model does not hold
        }
      }
    }
    return binder;
  }

  private DataResultSet parseResultSet(BufferedReader in) throws IOException
  {
    DataResultSet resultSet = m_dataFactory.createResultSet();
    int count;
    try
    {
      // A count line that is not a number becomes an IOException that keeps the parse error as its
      // cause.
      count = Integer.parseInt(readLine(in).trim());
    }
    catch (NumberFormatException exp)
    {
      throw new IOException(RIDCMessages.serialize_resultset_malformed().toString(), exp);
    }
    for (int i = 0; i < count; i++)
    {
      String field = readLine(in);
      int space = field.indexOf(' ');
      // A field line "dID 3 0" adds "dID"; a line with no space, or one starting with a space, is
      // used whole.
      resultSet.addField(space > 0 ? field.substring(0, space) : field);
    }
    String line;
    // The loop condition reads each row's first value, so "@end" there closes the set. With 2
    // fields, "a" and "b" give the row {field1=a, field2=b}. With 0 fields, every line before
    // "@end" adds an empty row.
    while (!(line = readLine(in)).equals("@end"))
    {
      DataObject row = m_dataFactory.createDataObject();
      for (int i = 0; i < count; i++)
      {
        if (i > 0)
          line = readLine(in);
        // An "@end" in the middle of a row means a short row and fails the whole parse.
        if (line.equals("@end"))
          throw new IOException(RIDCMessages.serialize_resultset_malformed().toString());
        // Values map to fields by position, in the order addField received them.
        row.put(resultSet.getFieldNames().get(i), decode(line));
      }
      resultSet.addRow(row);
    }
    return resultSet;
  }

  private static String readLine(BufferedReader in) throws IOException
  {
    String line = in.readLine();
    if (line == null)
      throw new IOException(RIDCMessages.serialize_input_terminated_before_read_line().toString());
    return line;
  }

  public void serializeBinder(Writer writer, DataBinder binder) throws IOException
  {
    // The encoding is lowercased, so "UTF-8" is written as "utf-8"; the writer's actual charset is
    // chosen by the caller.
    writer.write("<?hda version=\"" + RIDCVersionProperties.getVersion() + "\" jcharset=UTF8 encoding=" + m_encoding.toLowerCase() + "?>\n");
    writer.write("@Properties LocalData\n");
    for (Map.Entry<String, String> entry : binder.getLocalData().entrySet())
      writer.write(entry.getKey() + "=" + encode(entry.getValue()) + "\n");
    writer.write("@end\n");
    for (String name : binder.getResultSetNames())
    {
      DataResultSet resultSet = binder.getResultSet(name);
      writer.write("@ResultSet " + name + "\n" + resultSet.getFieldNames().size() + "\n");
      for (String field : resultSet.getFieldNames())
        writer.write(field + "\n");
      for (DataObject row : resultSet.getRows())
      {
        for (String field : resultSet.getFieldNames())
          writer.write(encode(row.get(field)) + "\n");
      }
      writer.write("@end\n");
    }
    // The writer is flushed but not closed; the caller still owns it.
    writer.flush();
  }

  private static String encode(String value)
  {
    // Backslashes are doubled first, so the backslashes added for CR and LF are not doubled again:
    // a value "a", LF, "b" becomes "a\nb".
    return value == null ? "" : value.replace("\\", "\\\\").replace("\r", "\\r").replace("\n", "\\n");
  }

  private static String decode(String value)
  {
    if (value.indexOf('\\') < 0)
      return value;
    StringBuilder sb = new StringBuilder(value.length());
    for (int i = 0; i < value.length(); i++)
    {
      char c = value.charAt(i);
      // A trailing lone backslash fails the bounds check and is kept as it is.
      if (c == '\\' && i + 1 < value.length())
      {
        char next = value.charAt(++i);
        // Only 'n' and 'r' map to control characters; any other escaped character stands for
        // itself, so "\\" gives one backslash and "\t" gives "t".
        sb.append(next == 'n' ? '\n' : next == 'r' ? '\r' : next);
      }
      else
        sb.append(c);
    }
    return sb.toString();
  }
}
