/*
 * Serializes a DataBinder as a multipart POST body. Local values become name/value parts, and each
 * transfer file becomes a part with a filename and content-type header followed by its streamed
 * bytes. prepareMultipartPost must run first, since it fixes the random boundary and builds the
 * post string and per-file headers that countBytes, the getters and writeBinder read. countBytes
 * predicts the length of what writeBinder writes, so both encode text through getBytes and add the
 * same separators in the same order.
 */
package oracle.stellent.ridc.model.serialize;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import oracle.stellent.ridc.common.log.ILog;
import oracle.stellent.ridc.common.log.LogFactory;
import oracle.stellent.ridc.common.util.StreamUtil;
import oracle.stellent.ridc.i18n.locale.RIDCMessages;
import oracle.stellent.ridc.model.DataBinder;
import oracle.stellent.ridc.model.TransferFile;
import oracle.stellent.ridc.model.impl.DataObjectEncodingUtils;
import oracle.stellent.ridc.protocol.Protocol;

public class MultipartPostBinderSerializer {

  /**
   * Charset name used by getBytes; null means the platform default charset.
   */
  private String m_encoding = null;
  private DataBinder m_binder = null;
  /**
   * Break line written before every part and once more after the last file, so writeBinder ends
   * with it; set by prepareBoundary.
   */
  private String m_breakStr = null;
  private String m_boundary = null;
  private String m_postStr = null;
  /**
   * Per-file header text keyed by file name, filled by createFilePostInfo and read by countBytes;
   * sendFiles builds each header again itself.
   */
  private Map<String, String> m_fileHeaders = new HashMap<String, String>();
  private ILog m_log = LogFactory.getLog(getClass());

  public MultipartPostBinderSerializer(DataBinder binder) {
    m_binder = binder;
  }

  public MultipartPostBinderSerializer(DataBinder binder, String encoding) {
    m_binder = binder;
    m_encoding = encoding;
  }

  public DataBinder getDataBinder() {
    return m_binder;
  }

  public String getPostString() {
    return m_postStr;
  }

  public String getBreakString() {
    return m_breakStr;
  }

  public void prepareMultipartPost() {
    prepareBoundary();
    createPostStr();
    createFilePostInfo();
  }

  /**
   * Sums, for each non-null file, its content length, the two-character separator and its cached
   * header, then the post and break strings, matching what writeBinder emits. Example in a
   * single-byte charset: one 100-byte file with a 60-byte header, a 200-byte post string and a
   * 20-byte break string give 100 + 2 + 60 + 200 + 20 = 382.
   */
  public long countBytes() {
    long count = 0L;
    try {
      for (String key : getDataBinder().getFileNames()) {
        TransferFile tFile = getDataBinder().getFile(key);
        if (tFile == null) {
          continue;
        }
        count += tFile.getContentLength() + getBytes("\r\r").length
            + getBytes(m_fileHeaders.get(key)).length;
      }
      if (getPostString() != null) {
        count += getBytes(getPostString()).length;
      }
      if (getBreakString() != null) {
        count += getBytes(getBreakString()).length;
      }
      return count;
    } catch (UnsupportedEncodingException exp) {
      exp.printStackTrace();
      throw new RuntimeException(RIDCMessages.serialize_unable_to_count_bytes(exp).toString());
    }
  }

  /**
   * Order is post string, then every file part, then the closing break line; all three rely on
   * prepareMultipartPost having run.
   */
  public void writeBinder(OutputStream out) throws IOException {
    out.write(getBytes(getPostString()));
    sendFiles(out);
    out.write(getBytes(getBreakString()));
    out.flush();
  }

  protected void prepareBoundary() {
    Random gen = new Random();
    // Example: if nextLong returns 42, the boundary is sixteen dashes followed by 42, and the
    // break line puts two more dashes in front and CRLF after.
    m_boundary = "----------------" + String.valueOf(gen.nextLong());
    m_breakStr = "--" + m_boundary + "\r\n";
  }

  protected void createPostStr() {
    StringBuffer buff = new StringBuffer();

    // The first line states the boundary so the receiver can split the parts that follow.
    buff.append("JavaBoundary=");
    buff.append(m_boundary);
    buff.append("\r\n");

    DataBinder binder = getDataBinder();
    // The strategy decides what a null local value becomes; under any strategy not matched below,
    // value stays null and StringBuffer appends the text null.
    Protocol.NullHandlingStrategy nullStrategy =
        DataObjectEncodingUtils.getNullHandlingStrategyFromBinder(binder, true);
    for (String key : binder.getLocalData().keySet()) {
      String value = binder.getLocal(key);
      if (value == null) {
        if (nullStrategy.equals(Protocol.NullHandlingStrategy.NULL_OMIT)) {
          continue;
        } else if (nullStrategy.equals(Protocol.NullHandlingStrategy.NULL_TREAT_EMPTY)) {
          value = "";
        } else if (nullStrategy.equals(Protocol.NullHandlingStrategy.NULL_TREAT_LOWERCASENULL)) {
          value = "null";
        }
      }
      // Each field part is the break line, a name line, a blank line, the value and a CRLF.
      buff.append(getBreakString());
      buff.append("name=\"");
      buff.append(key);
      buff.append("\"\r\n\r\n");
      buff.append(value);
      buff.append("\r\n");
    }
    m_postStr = buff.toString();
  }

  protected void createFilePostInfo() {
    // Cleared first so headers for files no longer in the binder do not remain from an earlier
    // call.
    m_fileHeaders.clear();
    for (String key : getDataBinder().getFileNames()) {
      TransferFile tFile = getDataBinder().getFile(key);
      if (tFile == null) {
        // A null file is skipped with a warning; countBytes and sendFiles skip the same keys.
        m_log.log("TransferFile null: " + key, ILog.Level.WARN);
        continue;
      }
      String header = createFilePostInfo(key, tFile);
      m_fileHeaders.put(key, header);
    }
  }

  protected String createFilePostInfo(String key, TransferFile tFile) {
    StringBuffer fileStr = new StringBuffer(getBreakString());
    fileStr.append("name=\"");
    fileStr.append(key);
    fileStr.append("\"; filename=\"");
    fileStr.append(tFile.getFileName());
    fileStr.append("\"\r\n");
    fileStr.append("Content-Type: ");
    fileStr.append(tFile.getContentType());
    fileStr.append("\r\n\r\n");
    return fileStr.toString();
  }

  protected void sendFiles(OutputStream out) throws IOException {
    if (getDataBinder().getFileNames() == null) {
      return;
    }
    for (String key : getDataBinder().getFileNames()) {
      TransferFile tFile = getDataBinder().getFile(key);
      if (tFile == null) { continue; }
      out.write(getBytes(createFilePostInfo(key, tFile)));
      // Copies in 16 KB chunks and reports each chunk's size to the file, e.g. a 40 KB file whose
      // reads fill the buffer gives reports of 16, 16 and 8 KB.
      byte[] buffer = new byte[16 * 1024];
      InputStream in = tFile.getInputStream();
      try {
        int read = 0;
        while ((read = in.read(buffer)) != -1) {
          out.write(buffer, 0, read);
          tFile.notifyBufferWrite(read);
        }
      } finally {
        // The file stream is closed even when a read or write fails.
        StreamUtil.closeStream(in);
      }
      // Separator after each file's bytes; countBytes adds the same two characters per file.
      out.write(getBytes("\r\r"));
    }
  }

  /**
   * All writes and countBytes go through here, so their byte counts agree for the same charset.
   */
  protected byte[] getBytes(String str) throws UnsupportedEncodingException {
    if (m_encoding != null) {
      return str.getBytes(m_encoding);
    } else {
      return str.getBytes();
    }
  }

}
