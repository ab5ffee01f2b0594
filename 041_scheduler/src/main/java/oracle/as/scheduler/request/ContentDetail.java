package oracle.as.scheduler.request;

import java.io.Serializable;

import javax.management.openmbean.CompositeData;
import javax.management.openmbean.CompositeDataSupport;
import javax.management.openmbean.CompositeType;
import javax.management.openmbean.OpenDataException;
import javax.management.openmbean.OpenType;
import javax.management.openmbean.SimpleType;

import oracle.as.scheduler.localization.EssMessages;
import oracle.as.scheduler.util.Utils;

/**
 * The ContentDetail class represents details regarding a single piece of content
 * (such as output) associated with a request. The request is subdivided into
 * content where each piece of content is of a certain category and content type.
 * This class represents details regarding a particular one of these pieces. 
 * For example, it indicates the request it belongs to, the name of the content,
 * the size of the content, the category and content type.
 * <p>
 * A ContentDetail provides similar details as provided by a ContentHandle plus some
 * additional details.
 * @see ContentHandle
 */
public class ContentDetail implements Serializable
{
    /**
     * Construct a new ContentDetail object. This represents the details
     * of a single piece of content for a request, including the content category,
     * content type, size, and content name.
     * 
     * @param requestId request id this this piece of content belongs to.
     * @param contentName The name associated with the piece of content.
     * @param contentType The type of the content the handle represents
     * (Text or Binary).
     * @param contentCategory The category of the content the handle represents
     * (Log or Output).
     * @param isImported indicates if the content associated with this handle
     * has been imported/archived.
     * @param size the size of the piece of content.
     */
    public ContentDetail(
        long requestId,
        String contentName, 
        ContentType contentType, 
        ContentCategory contentCategory,
        boolean isImported,
        long size)
    {
        m_requestId          = requestId;
        m_contentName        = contentName;
        m_contentType        = contentType;
        m_contentCategory    = contentCategory;       
        m_isImported         = isImported;
        m_size               = size;
    }

    /**
     * Return the request Id of this ContentDetail.
     */
    public long getRequestId()
    {
        return m_requestId;
    }
    
    /**
     * Return the content name of this ContentDetail.
     */
    public String getContentName()
    {
        return m_contentName;
    }
    
    /**
     * Return the content type of this ContentDetail.
     * @return ContentType
     */
    public ContentType getContentType()
    {
        return m_contentType;
    }

    /**
     * Return the content category of this ContentDetail.
     * @return ContentCategory
     */
    public ContentCategory getContentCategory()
    {
        return m_contentCategory;
    }
    
    /**
     * Return true if the content represented by this ContentDetail
     * has been imported/archived.
     */
    public boolean isImported()
    {
        return m_isImported;
    }
    
    /**
     * Return the size of the piece of content.
     */
    public long getSize()
    {
        return m_size;
    }
    
    /**
     * Return the CompositeType instance that defines the schema
     * for this dynamic MBean parameter type.
     */
    public static CompositeType toCompositeType()
    {
        return s_compType;
    }

    /**
     * Converts this instance to a CompositeData instance using the
     * specified CompositeType.
     */
    public CompositeData toCompositeData(CompositeType ct)
    {
        CompositeData cData = null;
        try
        {
            // The element order must match s_itemNames and the item types in the static block.
            // Type and category are stored as their int codes, so a null type or category throws a
            // NullPointerException here, which is logged and yields null.
            Object[] itemValues = {
              m_requestId, m_contentName, m_contentType.value(), 
              m_contentCategory.value(), m_isImported, m_size};
            
            // This uses s_compType and ignores the ct argument. If the static block failed,
            // s_compType is null and construction fails, so the method returns null after logging.
            cData = new CompositeDataSupport(s_compType, s_itemNames, itemValues);
        }
        catch(Exception e)
        {
            EssMessages.getInstance().severeConvMapToCompositeDataErr(getClass().getName(), e);
        }

        return cData;
    }

    /**
     * Converts CompositeData instance to a ContentDetail instance.
     */
    public static ContentDetail from(CompositeData cd)
        throws IllegalArgumentException
    {
        ContentDetail detail = null;
        try
        {
            // A null input returns null without logging. Conversion errors are logged and also
            // return null, and are not rethrown.
            if (cd!=null)
            {
                try
                {
                    // The int codes, including Unknown (-1), are mapped back with valueOf(int).
                    int typ     = ((Integer) Utils.getVal(cd,"contentType"));
                    int cat     = ((Integer) Utils.getVal(cd,"contentCategory"));
                    // Unboxing the Long and Boolean values throws if an item is missing or null.
                    // The inner catch logs that failure and yields null.
                    detail = new ContentDetail(
                        (Long)    Utils.getVal(cd,"requestId"),
                        (String)  Utils.getVal(cd,"contentName"),
                        ContentType.valueOf(typ),
                        ContentCategory.valueOf(cat),
                        (Boolean) Utils.getVal(cd,"isImported"),
                        (Long)    Utils.getVal(cd,"size"));
                }
                catch (Exception e)
                {
                    EssMessages.getInstance().severeConvMapFromCompositeDataErr(ContentDetail.class.getName(), e);
                }
            }
            return detail;
        }
        catch (Exception e)
        {
            EssMessages.getInstance().severeConvMapFromCompositeDataErr(ContentDetail.class.getName(), e);
            throw new IllegalArgumentException(e.getMessage());                   
        }
    }
    
    /**
     * Return string representation of the object.
     */
    public String toString()
    {
        String NEWLINE = "\n";
        StringBuffer sb = new StringBuffer(200);
        sb.append("requestId=").append(Utils.reqIdStr(m_requestId));
        sb.append(NEWLINE);
        sb.append("contentName=").append(m_contentName);
        sb.append(NEWLINE);
        sb.append("contentType=").append(m_contentType);
        sb.append(NEWLINE);
        sb.append("contentCategory=").append(m_contentCategory);
        sb.append(NEWLINE);
        sb.append("isImported=").append(m_isImported);
        sb.append(NEWLINE);
        sb.append("size=").append(m_size);
        // The unit suffix depends on content type: Text sizes are in characters and Binary sizes
        // are in bytes. Other types get no unit.
        if (ContentType.Text == m_contentType)
        {
            sb.append(" characters");
        }
        else if (ContentType.Binary == m_contentType)
        {
            sb.append(" bytes");   
        }
        return (sb.toString());
    }

    private long m_requestId;
    private String m_contentName = null;
    private ContentType m_contentType = null; 
    private ContentCategory m_contentCategory = null;
    private boolean m_isImported = false;
    /**
     * -1 is only a field default. The constructor always overwrites it.
     */
    private long m_size = -1;  

    /**
     * The names serve as both item names and descriptions. Their order must line up with
     * itemValues in toCompositeData and with the item types below.
     */
    private static final String[] s_itemNames = {
                "requestId",
                "contentName",
                "contentType",
                "contentCategory",
                "isImported", 
                "size"
    };
    
    private static CompositeType s_compType;
  
    static
    {
        try
        {
            // The types correspond position by position to s_itemNames. contentType and
            // contentCategory are INTEGER because their enum int codes are stored.
            OpenType[] itemTypes = new OpenType[] {
                    SimpleType.LONG, 
                    SimpleType.STRING, 
                    SimpleType.INTEGER,                        
                    SimpleType.INTEGER,
                    SimpleType.BOOLEAN,
                    SimpleType.LONG
               };        
            s_compType =
                new CompositeType(
                     ContentDetail.class.getName(), 
                       ContentDetail.class.getName(),
                       s_itemNames, 
                       s_itemNames,
                       itemTypes);            
        }
        catch(OpenDataException ode)
        {}   
    }
}
