package oracle.as.scheduler.xml;

import oracle.as.scheduler.xml.providers.ApplicationXmlProvider;
import oracle.as.scheduler.xml.providers.CachingXmlProvider;
import oracle.as.scheduler.xml.providers.OracleXmlProvider;
import oracle.as.scheduler.xml.providers.XmlProvider;

import org.w3c.dom.Document;

/*
 * This class is accessed via ThreadLocalStorage.
 * It is used to cache XmlProviders.
 */
public class XMLParserCache
{
  /**
   * Each thread gets its own instance, so these providers are not shared across threads.
   */
  private final CachingXmlProvider m_oracleXmlProvider = new CachingXmlProvider(new OracleXmlProvider());
  // m_defaultXmlProvider can be any of the above.
  // Change the assignment to change the default.
  private final CachingXmlProvider m_defaultXmlProvider = m_oracleXmlProvider;
  /**
   * Providers checked in order by getXmlProvider(Document); the first that can handle a document
   * wins.
   */
  private final XmlProvider[] m_knownProviders = {
    m_oracleXmlProvider
  };
  
  /*
   * Package-private so that only classes in this package can instantiate
   * XMLParserCache.
   */
  XMLParserCache()
  {
    
  }
  
  /*
   * Returns the oracle provider.
   */
  public final XmlProvider getOracleXmlProvider()
  {
    return m_oracleXmlProvider;
  }
  
  /*
   * Returns the default provider.  This is the provider that will be used when
   * no other provider is specified.
   */
  public final XmlProvider getDefaultXmlProvider()
  {
    return m_defaultXmlProvider;
  }

  /*
   * Returns a XmlProvider that is expected to be used to parse/transform
   * a document created by an application.
   */
  public final XmlProvider getApplicationXmlProvider()
  {
    // A new instance is returned on every call; nothing is cached for application documents.
    return new ApplicationXmlProvider();
  }

  /*
   * Returns a provider for the document if we know one.  If we don't know one,
   * return an application provider.
   */
  public final XmlProvider getXmlProvider(Document document)
  {
    for(XmlProvider xmlProvider : m_knownProviders)
    {
      if(xmlProvider.canHandle(document))
      {
        return xmlProvider;
      }
    }
    // Documents that no known provider accepts fall back to an application provider and are never
    // rejected.
    return getApplicationXmlProvider();
  }
}
