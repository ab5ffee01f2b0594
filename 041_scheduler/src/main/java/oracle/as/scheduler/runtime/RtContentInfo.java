/*
 * Describes one piece of content produced by a request: the owning request id, its name, whether
 * it is log or output content, whether it is text or binary, whether it was imported, and its size
 * in bytes. The four shorter constructors all chain into the six-argument one, filling in Text,
 * not imported and UNKNOWN_SIZE for whatever they omit. No method here changes a field after
 * construction. getContentDetail hands the same six values on as a ContentDetail.
 */
package oracle.as.scheduler.runtime;

import oracle.as.scheduler.request.ContentCategory;
import oracle.as.scheduler.request.ContentDetail;
import oracle.as.scheduler.request.ContentType;

/**
 *  This class represents one grain of request generated content support information.
 */
public class RtContentInfo
{   
    /**
     * Marks a size that was not supplied, since -1 cannot be a real byte count.
     */
    public static final long UNKNOWN_SIZE = -1;
    
    
    private long            m_requestId;
    private String          m_contentName;
    private ContentCategory m_contentCategory;
    /**
     * Every constructor assigns all six fields, so these initial values are always replaced; the
     * defaults that take effect are the ones passed by the chaining constructors.
     */
    private ContentType     m_contentType = ContentType.Text;
    private boolean         m_isImported = false;
    private long            m_size         = UNKNOWN_SIZE;
    
    /**
     *  Constructor.
     */
    public RtContentInfo(long requestId, String contentName, ContentCategory contentCategory)
    {
        // Chains with Text, not imported and unknown size, so the result matches the full
        // constructor called with those three values.
        this(requestId, contentName, contentCategory, ContentType.Text, false, UNKNOWN_SIZE);
    }
    
    /**
     *  Constructor.
     */
    public RtContentInfo(long requestId, String contentName, ContentCategory contentCategory, ContentType contentType)
    {
        this(requestId, contentName, contentCategory, contentType, false, UNKNOWN_SIZE);
    }
    
    /**
     *  Constructor.
     */
    public RtContentInfo(long requestId, String contentName, ContentCategory contentCategory, ContentType contentType,
                         boolean isImported)
    {
        this(requestId, contentName, contentCategory, contentType, isImported, UNKNOWN_SIZE);
    }
    
    /**
     *  Constructor.
     */
    public RtContentInfo(long requestId, String contentName, ContentCategory contentCategory, ContentType contentType,
                         boolean isImported, long size)
    {
        m_requestId = requestId;
        m_contentName = contentName;
        m_contentCategory = contentCategory;
        m_contentType = contentType;
        m_isImported = isImported;
        m_size = size;
    }
    
    /**
     *  Copy Constructor.
     */
    public RtContentInfo(RtContentInfo contentInfo)
    {
        // Copies field by field; the name and the category and type values are the same references
        // as in the source.
        m_requestId       = contentInfo.m_requestId;
        m_contentName     = contentInfo.m_contentName;
        m_contentCategory = contentInfo.m_contentCategory;
        m_contentType     = contentInfo.m_contentType;
        m_isImported      = contentInfo.m_isImported;
        m_size            = contentInfo.m_size;
    }
    
    /**
     *  Return the request ID this content came from.
     */
    public long getRequestId()
    {
        return m_requestId;
    }
    
    /**
     *  Return the content name.
     */
    public String getContentName()
    {
        return m_contentName;
    }
    
    /**
     *  Return the content category (output or log).
     */
    public ContentCategory getContentCategory()
    {
        return m_contentCategory;
    }
    
    /**
     *  Return true for log content
     */
    public boolean isLogContent()
    {
        // Identity comparison against the constant; a null category makes both isLogContent and
        // isOutputContent false.
        return ContentCategory.Log == m_contentCategory;
    }
    
    /**
     *  Return true for output content
     */
    public boolean isOutputContent()
    {
        return ContentCategory.Output == m_contentCategory;
    }
    
    /**
     *  Return the content type (text or binary).
     */
    public ContentType getContentType()
    {
        return m_contentType;
    }
    
    /**
     *  Return true if content is binary
     */
    public boolean isBinary()
    {
        // Anything other than Binary, including a null type, counts as not binary.
        return ( m_contentType == ContentType.Binary );
    }
    
    /**
     * Return true if content is imported
     */
    public boolean isImported()
    {
        return m_isImported;
        
    }
    
    /**
     *  Return the content size in bytes if known, otherwise -1
     */
    public long getSize()
    {
        // Callers must test for UNKNOWN_SIZE before doing arithmetic with the result, since -1
        // would otherwise be summed as a length.
        return m_size;
    }
    
    /**
     *  Return a ContentDetail representing this RtContentInfo.
     */
    public ContentDetail getContentDetail()
    {
        // The ContentDetail constructor takes the type before the category, the reverse of this
        // class's constructor order.
        return new ContentDetail(m_requestId, m_contentName, m_contentType, m_contentCategory, m_isImported, m_size);
    }
    
    /**
     *  Return a string representation
     */
    public String toString()
    {
        // Request 42 named report with unknown size gives text starting "RtContentInfo(42, report,
        // " and ending "size=-1)".
        StringBuilder sb = new StringBuilder();
        sb.append("RtContentInfo(");
        sb.append(Long.toString(m_requestId));
        sb.append(", ");
        sb.append(m_contentName);
        sb.append(", ");
        sb.append("category=").append(m_contentCategory);
        sb.append(", ");
        sb.append("contentType=").append(m_contentType);
        sb.append(", ");
        sb.append("isImported=").append(m_isImported);
        sb.append(", ");
        sb.append("size=").append(m_size);
        sb.append(")");
        
        return sb.toString();
    }
}
