// Stand-in for the diagnostic framework (oracle.dfw), so that 034_oracle runs here.
package oracle.dfw.dump;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.Collections;

/** Writes a dump's text to a file in the dump folder (by default dump_&lt;n&gt;.txt). */
public class DumpWriter {
  private static int s_count;
  private final File _file;
  private final Writer _out;

  public DumpWriter(DumpContext context) throws DumpWriterException {
    this(context, new File(context.getDumpPath(), nextName()));
  }

  public DumpWriter(DumpContext context, File file) throws DumpWriterException {
    _file = file;
    try {
      File dir = file.getAbsoluteFile().getParentFile();
      if (dir != null) {
        dir.mkdirs();
      }
      _out = new OutputStreamWriter(new FileOutputStream(file), StandardCharsets.UTF_8);
    } catch (IOException e) {
      throw new DumpWriterException(e.getMessage(), e);
    }
  }

  private static synchronized String nextName() {
    return "dump_" + (++s_count) + ".txt";
  }

  public void dump(String text) {
    try {
      _out.write(text);
      _out.flush();
    } catch (IOException e) {
      throw new java.io.UncheckedIOException(e);
    }
  }

  public void dumpln(String text) {
    dump(text + System.lineSeparator());
  }

  /** Closes the file and names it. */
  public DumpResult getDumpResult() throws DumpWriterException {
    try {
      _out.close();
    } catch (IOException e) {
      throw new DumpWriterException(e.getMessage(), e);
    }
    return new DumpResult(Collections.singletonList(_file.getName()));
  }

  public void dumpln() {
    dump(System.lineSeparator());
  }
}
