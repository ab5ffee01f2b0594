/*
 * Appends strings, characters and bytes to the request content described by the handle and content
 * info given at construction. Null or empty input returns before the store is touched. String and
 * whole-array writes pass into the ranged overloads, and writeln first adds a "\n". Each ranged
 * overload rejects imported content, then hands offset and length to the content manager: text
 * append for strings and chars, binary append for bytes. The runtime store is fetched from the
 * factory on the first write that gets that far and is kept for later calls.
 */
package oracle.as.scheduler.request.internal;

import oracle.as.scheduler.NotFoundException;
import oracle.as.scheduler.RuntimeServiceException;
import oracle.as.scheduler.RuntimeServiceHandle;
import oracle.as.scheduler.ValidationException;
import oracle.as.scheduler.localization.EssMessages;
import oracle.as.scheduler.request.RequestOutput;
import oracle.as.scheduler.runtime.ContentManager;
import oracle.as.scheduler.runtime.Factory;
import oracle.as.scheduler.runtime.RtContentInfo;
import oracle.as.scheduler.runtime.RuntimeStore;

/**
 * Implementation of the RequestOutput interface
 */
public class RequestOutputImpl 
  implements RequestOutput
{
  // Attributes
  private static final String NEWLINE = "\n";
  /**
   * Null until runtimeStore() first runs; the constructor never sets it.
   */
  private RuntimeStore      m_runtimeStore = null;
  private RuntimeServiceHandle m_rsh = null;
  private RtContentInfo     m_contentInfo = null;

  // Constructor
  // -----------
  public RequestOutputImpl (RuntimeServiceHandle rsh, RtContentInfo contentInfo)
  {
    m_rsh = rsh;
    m_contentInfo = contentInfo;
  }
  

  // RequestOutput Methods
  // ---------------------
  
  @Override
  public void writeln(String text)
      throws NotFoundException, ValidationException, RuntimeServiceException
  {
    // Null writes nothing, not even a newline, but an empty string still writes a lone "\n"
    // because the suffix makes it non-empty.
    if (text == null)
      return;
    write(text + NEWLINE);
  }

  @Override
  public void write(String text)
      throws NotFoundException, ValidationException, RuntimeServiceException
  {
    if (text == null || text.length() == 0)
      return;
    
    write (text, 0, text.length());
  }

  @Override
  public void write(String text, int offset, int length)
      throws NotFoundException, ValidationException, RuntimeServiceException
  {
    // A zero length returns before validation, so a zero-length write to imported content does not
    // throw; offset and length are passed on unchecked.
    if (text == null || text.length() == 0 || length == 0)
      return;
    
    // The check comes before contentMgr(), so imported content is rejected without fetching the
    // store.
    _validateAPI();
    contentMgr().appendTextContent(m_rsh, m_contentInfo, text, offset, length);
  }

  @Override
  public void write(char[] chars)
      throws NotFoundException, ValidationException, RuntimeServiceException
  {
    if (chars == null || chars.length == 0)
      return;
    
    write(chars, 0, chars.length);
  }

  @Override
  public void write(char[] chars, int offset, int length)
      throws NotFoundException, ValidationException, RuntimeServiceException
  {
    if (chars == null || chars.length == 0 || length == 0)
      return;
    
    _validateAPI();
    contentMgr().appendTextContent(m_rsh, m_contentInfo, chars, offset, length);
  }

  @Override
  public void write(byte[] bytes)
      throws NotFoundException, ValidationException, RuntimeServiceException
  {
    if (bytes == null || bytes.length == 0)
      return;
    
    write (bytes, 0, bytes.length);
    
  }

  @Override
  public void write(byte[] bytes, int offset, int length)
      throws NotFoundException, ValidationException, RuntimeServiceException
  {
    if (bytes == null || bytes.length == 0 || length == 0)
      return;
    
    _validateAPI();
    // Bytes go to the binary append, unlike the string and char overloads, which use the text
    // append.
    contentMgr().appendBinaryContent(m_rsh, m_contentInfo, bytes, offset, length);
  }

  /**
   * Helper method to check if the parameters are correct for this specific API
   * @throws ValidationException
   */
  private void _validateAPI()
    throws ValidationException
  {
    // Writing to imported content fails with a ValidationException whose message names the request
    // id and content name.
    if (m_contentInfo.isImported())
    {
      String exm = EssMessages.getInstance().
        exmRtcsInvalidContentWrite(m_contentInfo.getRequestId(), 
                                   m_contentInfo.getContentName());
      throw new ValidationException(exm);
    }
  }

  
  private RuntimeStore runtimeStore ()
   throws RuntimeServiceException
  {
    if (m_runtimeStore == null)
      m_runtimeStore = Factory.getRuntimeStore();
    
    return m_runtimeStore;
  }

  private ContentManager contentMgr()
    throws RuntimeServiceException 
  {
    return runtimeStore().getContentManager();
  }
}
