package oracle.as.scheduler.request;

import java.io.Serializable;
import java.util.EnumSet;

import javax.management.openmbean.CompositeData;
import javax.management.openmbean.CompositeDataSupport;
import javax.management.openmbean.CompositeType;
import javax.management.openmbean.OpenDataException;
import javax.management.openmbean.OpenType;
import javax.management.openmbean.SimpleType;

import oracle.as.scheduler.localization.EssMessages;
import oracle.as.scheduler.util.Utils;

/**
 * The ContentHandle class represents a handle to the content
 *  associated with a request.
 */
public class ContentHandle implements Serializable
{
    /**
     * Options used when opening content for specifying whether the caller
     * intends to read or write content.
     */
    public static enum ContentOpenOptions
    {
        /**
         * These options describe the caller's intended access. They are separate from the writable
         * flag stored in the handle.
         */
        Read,  Write 
    };
    
    /**
     * Enum set containing READ.
     * For convenience, an enum set is defined containing a READ option.
     * This may be used to simplify the code by avoiding the allocation of
     * an enum set whenever an open option is required in an open request.
     */
    public static final EnumSet<ContentOpenOptions> CONTENT_OPEN_READ =
        EnumSet.of(ContentOpenOptions.Read);
    
    /**
     * Enum set containing WRITE.
     * For convenience, an enum set is defined containing a WRITE option.
     * This may be used to simplify the code by avoiding the allocation of
     * an enum set whenever an open option is required in an open request.
     */
    public static final EnumSet<ContentOpenOptions> CONTENT_OPEN_WRITE =
        EnumSet.of(ContentOpenOptions.Write);

    /**
     * Constructs a new ContentHandle object. This represents a handle to a piece of 
     * content of a request.
     * 
     * @param id A domain-scoped content ID for the associated piece 
     * of content. This is used to access the actual content.
     * 
     * @param requestId The Id of the request this piece of content belongs to.
     * @param contentCategory Denotes the category of this piece of content 
     * (Log or Output).
     */
    public ContentHandle(
        String id, 
        long requestId,
        ContentCategory contentCategory)
    {
        // This constructor always produces a read-only handle, with writable false.
        m_id     = id;
        m_requestId = requestId;
        m_contentCategory = contentCategory;
        m_writable = false;
    }
    
    /**
     * Constructs a new ContentHandle object. This represents a handle to a piece of 
     * content of a request.
     * 
     * @param id A domain-scoped content ID for the associated piece 
     * of content. This is used to access the actual content.
     * 
     * @param requestId The Id of the request this piece of content belongs to.
     * @param contentCategory Denotes the category of this piece of content 
     * (Log or Output).
     * @param writable Denotes whether the open of the associated piece of content
     * was for write access.
     */
    public ContentHandle(
        String id, 
        long requestId,
        ContentCategory contentCategory,
        boolean writable)
    {
        m_id     = id;
        m_requestId = requestId;
        m_contentCategory = contentCategory;
        m_writable = writable;
    }

    /**
     * Return the domain-scoped ContentID of this content handle.
     */
    public String getId()
    {
        return m_id;
    }
    
    /**
     * Return the request Id this content handle belongs to.
     */
    public long getRequestId()
    {
        return m_requestId;
    }
    
    /**
     * Return if the content handle has been opened for write access.
     * @return true if opened for write access.
     */
    public boolean isWritable()
    {
        return m_writable;
    }
    
    /**
     * Return the content category of this handle.
     */
    public ContentCategory getContentCategory()
    {
        return m_contentCategory;
    }

    /**
     * Return the CompositeType instance that defines the schema
     * for this dynamic MBean parameter type.
     */
    protected CompositeType getCompositeType()
    {
        return s_compType;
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
            // The value order must match s_itemNames. The category is stored as its int code, so a
            // null category throws a NullPointerException here; the exception is printed and the
            // method returns null.
            Object[] itemValues = {m_id, m_requestId, 
                                   m_contentCategory.value(), m_writable};
            // getCompositeType() is protected so subclasses can supply another schema. The ct
            // argument is ignored.
            cData = new CompositeDataSupport(getCompositeType(), 
                                             s_itemNames, itemValues);
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
        return cData;
    }

    /**
     * Converts CompositeData instance to a ContentHandle instance.
     */
    public static ContentHandle from(CompositeData cd)
        throws IllegalArgumentException
    {
        ContentHandle h = null;
        // A null input returns null. Any conversion failure is logged and rethrown as
        // IllegalArgumentException, unlike ContentDetail.from, which returns null.
        if (cd!=null)
        {
            try
            {
                String      id          = ((String)  Utils.getVal(cd,"id"));
                long        requestId   = ((long)   (Long) Utils.getVal(cd,"requestId"));
                // valueOf(int) maps -1, 1 and 2 back; any other category code throws.
                int         cat         = ((int)    (Integer) Utils.getVal(cd,"contentCategory"));                
                boolean     writable    = ((boolean)(Boolean) Utils.getVal(cd,"writable"));    
                    
                h = new ContentHandle(id, requestId, ContentCategory.valueOf(cat), writable);
            }
            catch (Exception e)
            {
                EssMessages.getInstance().severeConvMapFromCompositeDataErr(ContentHandle.class.getName(), e);
                throw new IllegalArgumentException(e.getMessage());
            }
        }
        return h;
    }

    /**
     * Return string representation of the object.
     */
    public String toString()
    {
        StringBuilder sb = new StringBuilder(200);
        sb.append("ContentHandle(");
        sb.append(m_id);
        sb.append(", requestId=");
        sb.append(m_requestId);
        sb.append(", writable=");
        sb.append(m_writable);
        sb.append(", contentCategory=");
        sb.append(m_contentCategory);
        sb.append(")");
        return sb.toString();
    }

    private String          m_id              = null;
    private long            m_requestId       = -1;
    private boolean         m_writable        = false;
    private ContentCategory m_contentCategory = null;


    private static CompositeType s_compType;
    /**
     * This is protected so subclasses can reuse the item names when they define their own
     * composite type.
     */
    protected static final String[]            s_itemNames;

    static
    {
        OpenType[] itemTypes =
            new OpenType[]{
                    SimpleType.STRING, 
                    SimpleType.LONG, 
                    SimpleType.INTEGER,
                    SimpleType.BOOLEAN 
            };

        // The names serve as both item names and descriptions, and must line up with itemTypes
        // above position by position.
        s_itemNames = new String[]{"id", "requestId", "contentCategory", "writable"};

        try
        {
            s_compType =
                    new CompositeType(
                         ContentHandle.class.getName(), 
                         ContentHandle.class.getName(),
                         s_itemNames, 
                         s_itemNames,
                         itemTypes);
        }
        catch(OpenDataException ode)
        {
            // If this fails, s_compType stays null, and both toCompositeType() and toCompositeData
            // then return or build with null.
            ode.printStackTrace();
        }

    }

}
