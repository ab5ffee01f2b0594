package oracle.stellent.ridc.model;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import oracle.javatools.annotations.Exported;

/**
 * A file to upload with a binder: its name, content type, length and content.
 */
@Exported
public class TransferFile
{
  private final String m_fileName;
  private final String m_contentType;
  private final long m_contentLength;
  private final File m_file;
  private final InputStream m_inputStream;

  public TransferFile(File file, String contentType)
  {
    m_file = file;
    m_inputStream = null;
    m_fileName = file.getName();
    m_contentType = contentType;
    // The length is read once, here; if the file changes later, the declared length no longer
    // matches.
    m_contentLength = file.length();
  }

  /**
   * A file given as a stream of exactly contentLength bytes; it can be sent once.
   */
  public TransferFile(InputStream inputStream, String fileName, long contentLength, String contentType)
  {
    m_file = null;
    m_inputStream = inputStream;
    m_fileName = fileName;
    m_contentType = contentType;
    m_contentLength = contentLength;
  }

  public String getFileName()
  {
    return m_fileName;
  }

  public String getContentType()
  {
    // A null content type is sent as "application/octet-stream".
    return m_contentType == null ? "application/octet-stream" : m_contentType;
  }

  public long getContentLength()
  {
    return m_contentLength;
  }

  public InputStream getInputStream() throws IOException
  {
    // For a file, each call opens a new stream that the caller must close. For a stream, the same
    // object comes back every time, so it can be read only once.
    return m_file != null ? new FileInputStream(m_file) : m_inputStream;
  }

  /**
   * Called after each block of the content is written; override it to follow an upload.
   */
  public void notifyBufferWrite(int bytesWritten)
  {
  }
}
