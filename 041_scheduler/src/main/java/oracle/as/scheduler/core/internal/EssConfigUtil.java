/*
 * Turns scheduler configuration and customization beans into XML strings and back through JAXB,
 * and stores or removes an application's configuration in the runtime store inside a recoverable
 * transaction. Each string conversion encodes or decodes with UTF-8 and builds a fresh
 * EssJaxbParser. The parser's read path streams bytes through a StAX reader before unmarshalling
 * to the root class. The persist and cleanup methods each build an anonymous RecoverableTxnHelper.
 * Its body looks up the container's process group and passes it, with the application name, to the
 * config manager; the helper is then run against the store from Factory, and failures are mapped
 * to EssCoreException.
 */
package oracle.as.scheduler.core.internal;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.util.EnumSet;
import java.util.logging.Level;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBElement;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Marshaller;
import javax.xml.bind.Unmarshaller;
import javax.xml.stream.XMLInputFactory;
import javax.xml.stream.XMLStreamException;
import javax.xml.stream.XMLStreamReader;

import oracle.as.scheduler.RuntimeServiceException;
import oracle.as.scheduler.RuntimeServiceHandle;
import oracle.as.scheduler.core.EssCoreException;
import oracle.as.scheduler.core.InternalUtils;
import oracle.as.scheduler.core.RecoverableTxnHelper;
import oracle.as.scheduler.core.internal.essconfig.EssConfig;
import oracle.as.scheduler.core.internal.esscustom.Customization;
import oracle.as.scheduler.localization.EssMessages;
import oracle.as.scheduler.logging.EssTracer;
import oracle.as.scheduler.runtime.Factory;
import oracle.as.scheduler.runtime.RuntimeStore;
import oracle.as.scheduler.runtime.helper.RuntimeServiceContext;

/**
 *
 *  This class is used to convert EssConfig and Ess Customization To/From the database in XML format.
 *
 */
public class EssConfigUtil
{
  private static final String TRC_CLASS_NAME = EssConfigUtil.class.getName();
  
  private static final String DEFAULT_ENCODING = "UTF-8";
  
  /**
   * Created on the first call to getInstance and returned to every later caller; apart from the
   * tracer the instance holds no state, since parsers are built per call.
   */
  private static EssConfigUtil s_manager;

  private EssTracer m_tracer = EssTracer.getTracer(EssConfigUtil.class);

  public static EssConfigUtil getInstance()
  {
    if (s_manager==null)
    {
      s_manager = new EssConfigUtil();
    }
    
    return s_manager;
  }
  
  private EssTracer tracer()
  {
    return m_tracer;
  }
  
  /**
   * Convert EssConfig XML into EssConfig bean
   * @param is inputstream contains the ess config xml.
   * @return EssConfig bean
   * @throws JAXBException
   */
  public EssConfig loadEssConfig(InputStream is) throws JAXBException
  {
    // A new parser, and so a new JAXB context, is built on every call; a failure to build the
    // context surfaces as InstantiationError, not as JAXBException.
    return _getConfigParser().read(is);
  }
  
  /**
   * Convert EssConfig bean into XML
   * @param config    EssConfig bean
   * @return    XML String
   * @throws JAXBException
   */
  public String convertEssConfigToString(EssConfig config) throws JAXBException
  {
    String result = null;
    // A null bean yields null rather than an empty string.
    if (null != config)
    {
      ByteArrayOutputStream bos = new ByteArrayOutputStream();

      try
      {
        // The marshaller writes into the in-memory buffer, which is then decoded with the same
        // UTF-8 charset so the string matches the bytes written.
        _getConfigParser().write(config, bos);
        try
        {
        // If decoding throws, result stays null and the method returns null.
        result = bos.toString(DEFAULT_ENCODING);
        }
        catch (UnsupportedEncodingException uee)
        {
        }
      }
      finally
      {
        try
        {
          // Runs in finally so the close happens even when marshalling throws; closing a
          // ByteArrayOutputStream has no effect on its contents.
          bos.close();
        }
        catch (IOException ioe)
        {
        }
      }
    }
    
    return result;
  }
  
  /**
   * Convert EssConfig XML String into EssConfig bean
   * @param configStr  XML String
   * @return EssConfig bean
   * @throws JAXBException
   */
  public EssConfig convertStringToEssConfig(String configStr) throws JAXBException
  {
    EssConfig result = null;
    // A null string yields null without touching the parser.
    if (null != configStr)
    {
      // The string is encoded to UTF-8 bytes so the XML reader can parse it as a byte stream; for
      // example, a string holding one é becomes two bytes.
      byte[] bytes = convertToBytes(configStr);
      ByteArrayInputStream bis = new ByteArrayInputStream(bytes);
      try
      {
        // Any JAXBException from parsing propagates after the finally block closes the stream.
        result = loadEssConfig(bis);
      }
      finally
      {
        try
        {
          bis.close();
        }
        catch(IOException ioe)
        {
        }
      }
    }
    
    return result;
  }
  
  /**
   * Convert Customization XML into Customization bean
   * @param is inputstream contains the customization xml.
   * @return Customization bean
   * @throws JAXBException
   */
  public Customization loadEssCustomization(InputStream is) throws JAXBException
  {
    // Same per-call parser pattern as loadEssConfig, bound to the Customization root class.
    return _getCustomizationParser().read(is);
  }
  
  /**
   * Convert Customization bean into XML
   * @param custom Customization bean
   * @return XML String
   * @throws JAXBException
   */
  public String convertCustomizationToString(Customization custom) throws JAXBException
  {
    String result = null;
    if (null != custom)
    {
      ByteArrayOutputStream bos = new ByteArrayOutputStream();
      try
      {
        // Same buffer-then-decode steps as convertEssConfigToString, with null returned for a null
        // bean or a decoding failure.
        _getCustomizationParser().write(custom, bos);
        try
        {
          result = bos.toString(DEFAULT_ENCODING);
        }
        catch (UnsupportedEncodingException uee)
        {
        }
      }
      finally
      {
        try
        {
          bos.close();
        }
        catch (IOException ioe)
        {
        }
      }
    }
    return result;
  }
  
  /**
   * Convert Customization XML String into Customization bean
   * @param customStr XML String
   * @return Customization bean
   * @throws JAXBException
   */
  public Customization convertStringToCustomization(String customStr) throws JAXBException
  {
    Customization result = null;
    if (null != customStr)
    {
      // Encoded to UTF-8 bytes as in convertStringToEssConfig before parsing as a Customization.
      byte[] bytes = convertToBytes(customStr);
      ByteArrayInputStream bis = new ByteArrayInputStream(bytes);
      try
      {
        result = loadEssCustomization(bis);
      }
      finally
      {
        try
        {
          bis.close();
        }
        catch(IOException ioe)
        {
        }
      }
    }
    return result;
  }
  /**
   * Persist EssConfig to the database
   * @param rsContext runtime service context
   * @param appName application name
   * @param essConfig EssConfig bean
   * @throws EssCoreException if the transaction fails
   */
  public void persistEssConfig(RuntimeServiceContext rsContext,
                               final String appName,
                               final EssConfig essConfig)
    throws EssCoreException
  {
    final String methodName = "persistEssConfig";

    // Both options are handed straight to the helper, and RecoverableTxnHelper decides how the
    // body and close steps are handled under them.
    EnumSet<RecoverableTxnHelper.RecoverableTxnOption> txnOptions = EnumSet.of(RecoverableTxnHelper.RecoverableTxnOption.NoLog_HandleTxnBodyRecoverable,
                                                          RecoverableTxnHelper.RecoverableTxnOption.NoLog_HandleCloseRecoverable);

    RecoverableTxnHelper<Void> txnHelper =
      new RecoverableTxnHelper<Void>(rsContext,
                                     txnOptions,
                                     EssMessages.getInstance(),
                                     tracer(),
                                     methodName, TRC_CLASS_NAME)
    {
      // Called by doTxn with the handle the helper supplies; the process group is read from the
      // same store, so the config is stored under the application name and this container's
      // process group.
      @Override
      protected Void executeTxnBody(RuntimeServiceHandle rsh,
                                    RuntimeStore runtimeStore)
        throws EssCoreException
      {

          String processGroup =
            runtimeStore.getContainerInfo().getProcessGroup();

          runtimeStore.getEssConfigManager().storeEssConfig(rsh,
                                                            appName,
                                                            processGroup,
                                                            essConfig);
          // The body is typed Void, so null is the only value it can return.
          return null;
      }

    };

    try
    {
      RuntimeStore runtimeStore = Factory.getRuntimeStore();
      // Runs executeTxnBody above; building the helper does nothing on its own until doTxn is
      // called here with the store from Factory.
      txnHelper.doTxn(runtimeStore);
    }
    catch (EssCoreException ex)
    {
      // EssCoreException and unchecked exceptions pass through unchanged, a
      // RuntimeServiceException is handed to InternalUtils.throwEssCoreException, and any other
      // checked exception is wrapped in a new EssCoreException.
      throw (ex);
    }
    catch (RuntimeServiceException ex)
    {
      InternalUtils.throwEssCoreException(ex);
    }
    catch (RuntimeException ex)
    {
      throw (ex);
    }
    catch (Exception ex)
    {
      throw new EssCoreException(ex);
    }
  }
  
  /**
   * Mirrors persistEssConfig with the same transaction options and exception mapping, but the body
   * asks the config manager to clean up the entry for the application name and this container's
   * process group.
   */
  public void cleanupEssConfig(RuntimeServiceContext rsContext,
                               final String appName)
    throws EssCoreException
  {
    final String methodName = "cleanupEssConfig";

    EnumSet<RecoverableTxnHelper.RecoverableTxnOption> txnOptions = EnumSet.of(RecoverableTxnHelper.RecoverableTxnOption.NoLog_HandleTxnBodyRecoverable,
                                                          RecoverableTxnHelper.RecoverableTxnOption.NoLog_HandleCloseRecoverable);

    RecoverableTxnHelper<Void> txnHelper =
      new RecoverableTxnHelper<Void>(rsContext,
                                     txnOptions,
                                     EssMessages.getInstance(),
                                     tracer(),
                                     methodName, TRC_CLASS_NAME)
    {
      @Override
      protected Void executeTxnBody(RuntimeServiceHandle rsh,
                                    RuntimeStore runtimeStore)
        throws EssCoreException
      {

          String processGroup =
            runtimeStore.getContainerInfo().getProcessGroup();

          runtimeStore.getEssConfigManager().cleanupEssConfig(rsh,
                                                            appName,
                                                            processGroup);
          return null;
      }

    };

    try
    {
      RuntimeStore runtimeStore = Factory.getRuntimeStore();
      txnHelper.doTxn(runtimeStore);
    }
    catch (EssCoreException ex)
    {
      throw (ex);
    }
    catch (RuntimeServiceException ex)
    {
      InternalUtils.throwEssCoreException(ex);
    }
    catch (RuntimeException ex)
    {
      throw (ex);
    }
    catch (Exception ex)
    {
      throw new EssCoreException(ex);
    }
  }
  
  /**
   * Returns null for null input and also when the UTF-8 encoding step throws; both string
   * converters call it only after their own null check.
   */
  private byte[] convertToBytes(String str)
  {
    byte[] bytes = null;
    
    if (str != null)
    {
      try
      {
        bytes = str.getBytes(DEFAULT_ENCODING);
      }
      catch (UnsupportedEncodingException uee)
      {
      }
    }
    
    return bytes;
  }
  
  /**
   * A JAXBException from building the context is logged at SEVERE and rethrown as
   * InstantiationError, an Error, so it is not caught by callers' JAXBException clauses.
   */
  private EssJaxbParser<EssConfig> _getConfigParser()
  {
    try
    {
      return new EssJaxbParser<EssConfig>(EssConfig.class);
    }
    catch (JAXBException e)
    {
      if (tracer().isLoggable(Level.SEVERE))
        tracer().log(Level.SEVERE, "Failed to initialize EssConfigParser", e);
      throw new InstantiationError(e.toString());
    }
  }

  /**
   * Same pattern as _getConfigParser, bound to the Customization root class.
   */
  private EssJaxbParser<Customization> _getCustomizationParser()
  {
    try
    {
      return new EssJaxbParser<Customization>(Customization.class);
    }
    catch (JAXBException e)
    {
      if (tracer().isLoggable(Level.SEVERE))
        tracer().log(Level.SEVERE, "Failed to initialize EssCustomizationParser", e);
      throw new InstantiationError(e.toString());
    }
  }

  /**
   * JAXB reader and writer for a single root class.
   */
  static public class EssJaxbParser<T>
  {
    /**
     * The marshaller and unmarshaller come from one JAXBContext built for the single root class,
     * and are created once in the constructor.
     */
    private Marshaller m_writer;
    private Unmarshaller m_reader;
    /**
     * Passed as the declared type to unmarshal, so the root element is bound to this class
     * whatever its tag name.
     */
    private Class<T> m_clas;

    public EssJaxbParser(Class<T> clas) throws JAXBException
    {
      JAXBContext jaxbContext = JAXBContext.newInstance(new Class<?>[] { clas });
      m_writer = jaxbContext.createMarshaller();

      m_reader = jaxbContext.createUnmarshaller();

      m_clas = clas;
    }

    public T read(InputStream is) throws JAXBException
    {
      T rootNode = null;

      // DTDs and external entities are not resolved
      XMLInputFactory xif = XMLInputFactory.newInstance();
      xif.setProperty(XMLInputFactory.SUPPORT_DTD, Boolean.FALSE);
      xif.setProperty(XMLInputFactory.IS_SUPPORTING_EXTERNAL_ENTITIES, Boolean.FALSE);
      XMLStreamReader stream;
      try
      {
        stream = xif.createXMLStreamReader(is);
      }
      catch (XMLStreamException e)
      {
        // Stream-creation errors are wrapped so read reports only JAXBException to its callers.
        throw new JAXBException(e);
      }

      // The declared-type form of unmarshal returns a JAXBElement wrapper; its value is the bean
      // handed back.
      JAXBElement<T> root = m_reader.unmarshal(stream, m_clas);

      rootNode = root.getValue();

      return rootNode;

    }

    public void write(T theNode, OutputStream os) throws JAXBException
    {
      // Uses the marshaller's default properties, whose output encoding is UTF-8, matching the
      // UTF-8 decoding done by the string converters.
      m_writer.marshal(theNode, os);

    }

  }
}
