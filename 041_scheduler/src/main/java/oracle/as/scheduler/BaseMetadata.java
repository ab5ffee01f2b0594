/*
 * Shared base for metadata kinds, using the self type T so that getSelf, clone and from yield the
 * concrete kind. validate rejects a blank name and then calls validateCustom, which every subclass
 * must supply. toCompositeData writes the object's client XML as a single string item, and from
 * parses that item back through MetadataXmlizerFactory, making the two a round trip for JMX
 * clients. localize overwrites the display name and description from their keys, using the given
 * translation service.
 */
package oracle.as.scheduler;

import java.io.Serializable;
import java.io.StringReader;
import java.io.StringWriter;

import javax.management.openmbean.CompositeData;
import javax.management.openmbean.CompositeDataSupport;
import javax.management.openmbean.CompositeType;
import javax.management.openmbean.OpenDataException;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import oracle.as.scheduler.localization.EssMessages;
import oracle.as.scheduler.translation.TranslationContext;
import oracle.as.scheduler.translation.TranslationService;
import oracle.as.scheduler.xml.MetadataXmlizerFactory;

import org.w3c.dom.Document;
import org.xml.sax.InputSource;

/**
 * The common part of every kind of metadata: its name, display name and description, and its id
 * in the metadata repository. Where resource bundles are named, the display name and description
 * are given as keys into them, and localize() fills in the texts.
 */
public abstract class BaseMetadata<T extends BaseMetadata<T>> implements Serializable
{
    private static final long serialVersionUID = 1L;

    private String m_name;
    private String m_displayName;
    private String m_description;
    private String m_displayNameKey;
    private String m_descriptionKey;
    private MetadataObjectId m_metadataObjectId;
    private String[] m_resourceBundles;

    /**
     * Leaves the keys and resource bundles null, so localize does nothing for such objects.
     */
    protected BaseMetadata(String name, String displayName, String description,
                           MetadataObjectId metadataObjectId)
    {
        m_name = name;
        m_displayName = displayName;
        m_description = description;
        m_metadataObjectId = metadataObjectId;
    }

    /**
     * The keys also become the first display name and description, so the key text shows until
     * localize replaces it.
     */
    protected BaseMetadata(String name, String displayNameKey, String descriptionKey,
                           MetadataObjectId metadataObjectId, String[] resourceBundleIDs)
    {
        this(name, displayNameKey, descriptionKey, metadataObjectId);
        m_displayNameKey = displayNameKey;
        m_descriptionKey = descriptionKey;
        m_resourceBundles = resourceBundleIDs;
    }

    public String getName() { return m_name; }

    public void setName(String name) { m_name = name; }

    public String getDisplayName() { return m_displayName; }

    public void setDisplayName(String displayName) { m_displayName = displayName; }

    public String getDescription() { return m_description; }

    public void setDescription(String description) { m_description = description; }

    public String getDisplayNameKey() { return m_displayNameKey; }

    public void setDisplayNameKey(String key) { m_displayNameKey = key; }

    public String getDescriptionKey() { return m_descriptionKey; }

    public void setDescriptionKey(String key) { m_descriptionKey = key; }

    public String[] getResourceBundles() { return m_resourceBundles; }

    public void setResourceBundles(String[] resourceBundles) { m_resourceBundles = resourceBundles; }

    public MetadataObjectId getMetadataObjectId() { return m_metadataObjectId; }

    public void setMetadataObjectId(MetadataObjectId id) { m_metadataObjectId = id; }

    /** The kind of this metadata. */
    public BaseMetadataType<T> getBaseMetadataType()
    {
        // Matches on the exact runtime class, so a subclass of a registered class gets null.
        for (BaseMetadataType<?> type : BaseMetadataType.values())
        {
            if (type.getMetadataClass() == getClass())
            {
                @SuppressWarnings("unchecked")
                BaseMetadataType<T> t = (BaseMetadataType<T>) type;
                return t;
            }
        }
        return null;
    }

    /**
     * The cast holds only while each subclass names itself as T.
     */
    @SuppressWarnings("unchecked")
    protected T getSelf()
    {
        return (T) this;
    }

    /** A copy of this metadata under another name; kinds that can be copied override it. */
    public T clone(String newName) throws ValidationException
    {
        // Kinds that do not override it throw UnsupportedOperationException.
        throw new UnsupportedOperationException(getClass().getName() + ".clone");
    }

    /** Sets the display name and description from their keys, in the service's locale. */
    public void localize(TranslationService service, TranslationContext context)
    {
        // A null key or a key with no message keeps the current text.
        if (m_displayNameKey != null)
        {
            String text = service.getMessage(m_displayNameKey, context);
            if (text != null)
            {
                m_displayName = text;
            }
        }
        if (m_descriptionKey != null)
        {
            String text = service.getMessage(m_descriptionKey, context);
            if (text != null)
            {
                m_description = text;
            }
        }
    }

    /** Checks the name, then what the kind itself checks. */
    public void validate() throws ValidationException
    {
        // A whitespace-only name such as "  " trims to length 0 and is rejected like null.
        if (m_name == null || m_name.trim().length() == 0)
        {
            throw new ValidationException(
                EssMessages.getInstance().exmInvalidMetadataName(getClass().getSimpleName()));
        }
        validateCustom();
    }

    protected abstract void validateCustom() throws ValidationException;

    /** A SYS_effectiveApplication parameter, where given, must name an application. */
    protected void validateEffectiveApplicationName(ParameterList params) throws ValidationException
    {
        if (params == null)
        {
            return;
        }
        // An absent parameter passes; a present one must hold a non-blank String, so a value of
        // Integer 5 or "  " fails.
        ParameterInfo info = params.get(SystemProperty.EFFECTIVE_APPLICATION);
        if (info != null)
        {
            Object value = info.getValue();
            if (!(value instanceof String) || ((String) value).trim().length() == 0)
            {
                throw new ValidationException(
                    EssMessages.getInstance().exmRtsCannotDetermineLogicalApp());
            }
        }
    }

    /** This metadata as composite data: one item, its client XML. */
    /** The object as open data of the given type (one item holding its XML form). */
    public CompositeData toCompositeData(CompositeType compositeType)
    {
        // Passes every item name of the type alongside one value, so only a type with exactly one
        // item works; any other count makes CompositeDataSupport throw.
        return toCompositeData(compositeType, compositeType.keySet().toArray(new String[0]));
    }

    protected CompositeData toCompositeData(CompositeType compositeType, String[] itemNames)
    {
        try
        {
            Document doc = MetadataXmlizerFactory.xmlizeClient(getSelf());
            StringWriter out = new StringWriter();
            // The default Transformer serializes the DOM to text without extra output settings.
            TransformerFactory.newInstance().newTransformer()
                              .transform(new DOMSource(doc), new StreamResult(out));
            return new CompositeDataSupport(compositeType, itemNames, new Object[] {out.toString()});
        }
        catch (OpenDataException e)
        {
            // An item name, count or type that does not fit the composite type becomes
            // IllegalArgumentException; XML and transform failures become IllegalStateException.
            throw new java.lang.IllegalArgumentException(e);
        }
        catch (Exception e)
        {
            throw new java.lang.IllegalStateException(e);
        }
    }

    /** The metadata that {@link #toCompositeData} gave. */
    public static <T extends BaseMetadata<T>> T from(BaseMetadataType<T> type, CompositeData cd)
    {
        try
        {
            // Reads the first name in the type's key set, which is the only item toCompositeData
            // writes.
            String xml = (String) cd.get(cd.getCompositeType().keySet().iterator().next());
            DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
            dbf.setNamespaceAware(true);
            // External entities and external DTD loading are turned off, so parsing the string
            // does not fetch outside resources.
            dbf.setFeature("http://xml.org/sax/features/external-general-entities", false);
            dbf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            dbf.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
            Document doc = dbf.newDocumentBuilder().parse(new InputSource(new StringReader(xml)));
            return MetadataXmlizerFactory.deXmlizeClient(type, doc);
        }
        catch (Exception e)
        {
            // Any failure here, whether a wrong item type, a parse error or a conversion error,
            // surfaces as IllegalArgumentException.
            throw new java.lang.IllegalArgumentException(e);
        }
    }
}
