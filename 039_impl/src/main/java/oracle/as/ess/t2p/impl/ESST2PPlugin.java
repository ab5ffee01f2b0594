package oracle.as.ess.t2p.impl;

import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamSource;
import javax.xml.validation.Schema;
import javax.xml.validation.SchemaFactory;
import javax.xml.validation.Validator;

import oracle.as.ess.t2p.impl.utils.ESSResourceUtil;
import oracle.as.ess.t2p.impl.utils.ESST2PPluginUtils;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * ESST2PPlugin supports the creation of environment properties per a registered environment template XML.
 */
public class ESST2PPlugin
{

  /**
   * Platform names usable in template files. UNKNOWN keeps the value "unix" with index -1, so
   * isUnix() and isWindows() are both false for it, yet it still selects the "unix" env-properties
   * sections.
   */
  public static enum TemplatePlatform
  {
    UNKNOWN ("unix", -1), 
    UNIX ("unix", 0), 
    WIN ("windows", 1);

    private int m_index;
    private String m_value;

    TemplatePlatform(String value, int index) { m_index = index; m_value = value; }

    public boolean isUnix() { return (m_index == 0); }
    public boolean isWindows() { return (m_index == 1); }
    public String getValue() { return m_value; }
    
    /**
     * Maps the JVM's os.name onto a platform. For example "Linux" gives UNIX, "Windows 10" gives
     * WIN, and "Mac OS X" gives UNKNOWN.
     */
    public static TemplatePlatform getCurrentPlatform()
    {
      String osName = System.getProperty("os.name");
      return getPlatform(osName);
    }
  
    /**
     * Returns null only for null input. Unrecognised names give UNKNOWN, never null. Callers that
     * must reject bad input check for both.
     */
    public static TemplatePlatform getValue(String platformStr)
    {
      if (null == platformStr)
      {
        return null;
      }

      if (UNIX.getValue().equalsIgnoreCase(platformStr))
        return UNIX;

      if (WIN.getValue().equalsIgnoreCase(platformStr))
        return WIN;

      // The prefix test catches os.name values such as "Windows Server 2019", which fail the exact
      // "windows" match above. Only these two capitalisations are tested.
      if (platformStr.startsWith("Windows") || platformStr.startsWith("windows"))
        return WIN;

      if (platformStr.equalsIgnoreCase("linux") || platformStr.equalsIgnoreCase("unix"))
        return UNIX;
      
      return UNKNOWN;
      
    }

    /**
     * A null name means "use the platform this JVM runs on". Any other value is resolved like
     * getValue(), so an unknown name yields UNKNOWN rather than the current platform.
     */
    public static TemplatePlatform getPlatform(String platformStr)
    {
      if (null == platformStr)
        return getCurrentPlatform();

      return getValue(platformStr);
    }

  }
  /**
   * The schema location file
   */
  private static final String ENV_TEMPLATE_XSD_LOCATION =
    "META-INF/env-template.xsd";
    
  /**
   * getEnvTemplateDocument is a helper that returns the XML Document from
   * the template file, per the given schema. 
   * 
   * @param templateFile The environment template file location.
   * @param schemaObj The schema object (optional)
   * @return The XML Document corresponding to the given file.
   * 
   * @exception ParserConfigurationException If an error occurs with the parser.
   * @exception SAXException If an XML error occurs, or if validation failed as per
   * given schema.
   * @exception IOException If an IO error occurs.
   * 
   */
  static Document getEnvTemplateDocument(File templateFile, Schema schemaObj) 
      throws ParserConfigurationException, SAXException, IOException
  {
    // A null, missing or non-regular file gives a null Document, not an exception. Callers must
    // cope with null.
    if ( (templateFile != null) && (templateFile.exists() && (templateFile.isFile())) )
    {
      FileReader fileReader = new FileReader (templateFile);
      InputSource source = new InputSource (fileReader);
      
      DocumentBuilderFactory dbf =
                DocumentBuilderFactory.newInstance(); 
      // Namespace awareness is required because elements are later looked up with
      // getElementsByTagNameNS. Without it that lookup would find nothing.
      dbf.setNamespaceAware(true);
      // DTD validation stays off. Checking is done by the XML Schema set on the factory below.
      dbf.setValidating(false);
      // Do not resolve external entities from the template file
      dbf.setFeature("http://xml.org/sax/features/external-general-entities", false);
      dbf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
      // Without a caller-supplied schema, the bundled one is loaded. If that resource cannot be
      // found, the schema is null and the parse runs unvalidated.
      if (schemaObj != null)
        dbf.setSchema(schemaObj);
      else
      {
        schemaObj = getEnvTemplateSchema();
        dbf.setSchema(schemaObj);
      }
      DocumentBuilder documentBuilder = dbf.newDocumentBuilder();

//When validating through a schema, this error handler reports the validation errors.
      documentBuilder.setErrorHandler(new MyValidator());

      return  documentBuilder.parse(source);

    }

    return null; 

  }

  /**
   * getEnvTemplateDocument is a variation of getEnvTemplateDocument(), more as an entry-point
   * from outside.
   * @param templateFile The environment template file location.
   * @return The XML Document corresponding to the given file.
   * 
   * @exception ParserConfigurationException If an error occurs with the parser.
   * @exception SAXException If an XML error occurs, or if validation failed as per
   * given schema.
   * @exception IOException If an IO error occurs.
   */
  static Document getEnvTemplateDocument(File templateFile)
    throws ParserConfigurationException, SAXException, IOException
  {
    // The bundled schema is always used here, because a null schema makes the overload load it.
    return getEnvTemplateDocument(templateFile, null);
  }

  /**
   * getEnvTemplateDocument0 is a variation of getEnvTemplateDocument based on the DOM 
   * parser's own validation with the XML Schema language.
   * 
   * @param templateFile The environment template file location.
   * @return The XML Document corresponding to the given file.
   * 
   * @exception ParserConfigurationException If an error occurs with the parser.
   * @exception SAXException If an XML error occurs, or if validation failed as per
   * given schema.
   * @exception IOException If an IO error occurs.
   */
  static Document getEnvTemplateDocument0(File templateFile)
    throws ParserConfigurationException, SAXException, IOException
  {
    // Same null-on-missing-file rule as getEnvTemplateDocument.
    if ( (templateFile != null) && (templateFile.exists() && (templateFile.isFile())) )
    {
      FileReader fileReader = new FileReader (templateFile);
      InputSource source = new InputSource (fileReader);
      
      DocumentBuilderFactory dbf =
              DocumentBuilderFactory.newInstance();
      // Unlike getEnvTemplateDocument, this relies on the parser's own validation with the schema
      // language attribute. It is not namespace aware and sets no schema or error handler, so the
      // parser's default error handling applies.
      dbf.setValidating(true);
      dbf.setAttribute("http://java.sun.com/xml/jaxp/properties/schemaLanguage",
                        "http://www.w3.org/2001/XMLSchema");
      // Do not resolve external entities from the template file
      dbf.setFeature("http://xml.org/sax/features/external-general-entities", false);
      dbf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
      DocumentBuilder documentBuilder = dbf.newDocumentBuilder();

      return  documentBuilder.parse(source);

    }

    return null; 

  }

  /**
   * getEnvTemplateSchema is a helper that constructs the environment template schema
   * 
   * @return The schema.
   * @exception SAXException If an error occurs while creating the schema.
   */
  private static Schema getEnvTemplateSchema() throws SAXException
  {

    // The schema is read from the context class loader on every call, and nothing is cached. A
    // missing resource gives null rather than an exception.
    InputStream xsdStream = getTemplateSchemaStream();
    if (xsdStream != null)
    {

      StreamSource streamSource = 
        new StreamSource(xsdStream);

      SchemaFactory sf = 
        SchemaFactory.newInstance("http://www.w3.org/2001/XMLSchema");

      return sf.newSchema(streamSource);
    }

    return null;
  }

  /**
   * validateDocument is a helper that constructs the environment template document and validates
   * against the environment template schema.
   * 
   * @param templateFile The location of environment template file.
   * @exception IOException If an IO error occurs.
   * @exception  ParserConfigurationException If an error occurs with the parser.
   * @exception SAXException If an error occurs with the schema definition.
   */
  static void validateDocument(File templateFile)
    throws IOException, ParserConfigurationException, SAXException
  {
    // The same Schema object is used both while parsing and in the separate validate() pass, so
    // the document is checked against one definition twice.
    Schema templateSchema = getEnvTemplateSchema();
    Document xmlDocument = getEnvTemplateDocument(templateFile, templateSchema);
    validate(xmlDocument, templateSchema);

    return;
  }

  /**
   * validate a XML Document per the given Schema. 
   * 
   * @param document The document to be validated.
   * @param schema The schema to be used for validation.
   * 
   * @exception IOException If an IO error occurs.
   * @exception SAXException If an XML error occurs, or if validation failed as per
   * given schema.
   * 
   */
  static void validate(Document document, Schema schema)
    throws IOException, SAXException
  {

    // Nothing is checked and no error is raised when there is no document, for example when the
    // file is missing, or when no schema was found.
    if (document == null || schema == null)
      return;

    Validator validator = schema.newValidator();
    validator.validate(new DOMSource(document));

  }

  /**
   * Process the given template XML file for the given platform.
   *   
   * @param platform The platform to be considered for processing.
   * @param templateFile The Environment template file.
   * @param nonPromptProps Receives the properties that require no prompt.
   * @param derivableProps Receives the derivable properties.
   * @return The properties list prompt-able.
   * 
   * @exception IOException If an IO error occurs.
   * @exception SAXException If an XML error occurs, or if validation failed as per
   * given schema.
   * @exception ParserConfigurationException If an error occurs with the parser.
   */
  static Properties processProperties(TemplatePlatform platform, File templateFile, Properties nonPromptProps, Properties derivableProps)
    throws IOException, ParserConfigurationException, SAXException
  {
    // Parsing and validating happen before extraction, so an invalid template throws before either
    // output Properties is touched.
    Schema templateSchema = getEnvTemplateSchema();
    Document xmlDocument = getEnvTemplateDocument(templateFile, templateSchema);
    validate(xmlDocument, templateSchema);

    // nonPromptProps and derivableProps are filled in place. The return value holds only the
    // prompt="true" entries.
    return extractPromptableDerivableProps(platform, xmlDocument, nonPromptProps, derivableProps);
  }

  /**
   * extractPromptableDerivableProps understands the XML document for the given platform and categorizes the configuration into
   * promptable properties, with 'prompt' flag as 'true', regular properties with 'prompt' flag as 'false',
   * and derivable properties with 'derive' flag as 'true'.
   * 
   * @param platform The platform to be considered for processing.
   * @param xmlDocument The XML document.
   * @param derivableProps The properties that shoudl be derived from yet-to-be-part properties (i.e merged path)
   * @param nonPromptProps The property list that requires no prompt.
   * @return The properties list prompt-able.
   * 
   * @exception IOException If an IO error occurs.
   */
  static Properties extractPromptableDerivableProps(TemplatePlatform platform, Document xmlDocument, Properties nonPromptProps, Properties derivableProps)
    throws IOException
  {

    // A null document returns null, not an empty Properties. Callers that merge the result must
    // handle that.
    Properties promptableProps = new Properties();
    if (xmlDocument == null)
      return null;
    
    NodeList envPropsNodeList = 
      xmlDocument.getDocumentElement().getElementsByTagNameNS("http://ess.oracle.com", 
                                                              "env-properties");
    for (int i=0; i < envPropsNodeList.getLength(); i++)
    {
      // Process platform specific properties
      String platformName = envPropsNodeList.item(i).getAttributes().getNamedItem("platform").getNodeValue();
      // Several sections may match the same platform. They are processed in document order, and a
      // later property with the same name replaces an earlier one.
      if (platform.getValue().equalsIgnoreCase(platformName))
      {
        NodeList envPropNodeList = envPropsNodeList.item(i).getChildNodes();
        for (int j=0; j < envPropNodeList.getLength(); j++)
        {
          // there would be "#TEXT" node even if it's a child;
          // condition to avoid processing such nodes
          if (!(envPropNodeList.item(j) instanceof Element))
            continue;
          // Every env-property child is expected to carry name, value, prompt and derive
          // attributes, which are read without null checks.
          String propName = envPropNodeList.item(j).getAttributes().getNamedItem("name").getNodeValue();
          String propValue = envPropNodeList.item(j).getAttributes().getNamedItem("value").getNodeValue();
          // Boolean.parseBoolean treats anything other than a case-insensitive "true" as false, so
          // an odd prompt or derive value silently means false.
          boolean prompt = Boolean.parseBoolean(envPropNodeList.item(j).getAttributes().getNamedItem("prompt").getNodeValue());
          boolean derive = Boolean.parseBoolean(envPropNodeList.item(j).getAttributes().getNamedItem("derive").getNodeValue());
          // Each property goes to exactly one of the prompt and no-prompt sets.
          if (prompt)
            promptableProps.put(propName, propValue);
          else
            nonPromptProps.put(propName, propValue);

          // The derive flag is independent of prompt, so a derivable property is also present in
          // one of the two sets above.
          if (derive)
            derivableProps.put(propName, propValue);
        }
      }
    }

    return promptableProps;
  }

  /**
   * This is the entry point for creating deployment related configuration.
   * 
   * @param envTemplatePropsFile The Environment Template Props file location.
   * @param envPropsTargetLocation The path where environment.properties file is to be created
   * @return The location of environment.properties file location per this template.
   * @exception IOException If an IO error occurs.
   * @exception ParserConfigurationException If an error occurs with the parser.
   * @exception SAXException If an error occurs with the schema definition.
   */
  static String generateEnvProps(File envTemplatePropsFile, String envPropsTargetLocation) 
    throws IOException, SAXException, ParserConfigurationException
  {
    // No platform is passed, so the current JVM platform is used and no token resolution takes
    // place.
    return generateEnvProps(null, envTemplatePropsFile, null, null, envPropsTargetLocation);
  }

  /**
   * This is the variation for generating the environment.properties. The return 
   * file location would be in the same location as the passed environment template
   * support file.
   * 
   * @param envTemplatePropsFile The environment template support properties file.
   * @return The file location of the environment.properties file.
   * @exception IOException If an IO error occurs.
   * @exception ParserConfigurationException If an error occurs with the parser.
   * @exception SAXException If an error occurs with the schema definition.
   */
  static String generateEnvProps(File envTemplatePropsFile)
    throws IOException, SAXException, ParserConfigurationException
  {
    // The output is written next to the template file, as environment.properties.
    return generateEnvProps(null, envTemplatePropsFile, null, null, null);
  }

  /**
   * This is the variation for generating the environment.properties. Without a
   * target location, the return file location would be in the location where
   * the passed environment template support file is present.
   * 
   * This would process the passed environment template proerties file for the 
   * given platform and the given applications base and application configuration
   * values (to resolve any paths/tokens present in the passed properties file values).
   * 
   * @param platform The platform for which the environment has to be created.
   * @param envTemplatePropsFile The environment template support properties file.
   * @param applicationsBase Execution Environment.
   * @param applicationsConfig Execution Environment.
   * @param envPropsTargetLocation The path where environment.properties file is to be created
   * @return The file location of the environment.properties file.
   * @exception IOException If an IO error occurs.
   * @exception ParserConfigurationException If an error occurs with the parser.
   * @exception SAXException If an error occurs with the schema definition.
   */
  static String generateEnvProps(String platform, File envTemplatePropsFile, 
                     String applicationsBase, String applicationsConfig,
                     String envPropsTargetLocation) 
    throws IOException, SAXException, ParserConfigurationException
  {

    Properties nonPromptProps = new Properties();
    Properties derivableProps = new Properties();
    // A null platform string resolves to the platform of the running JVM.
    Properties promptableProps = processProperties(TemplatePlatform.getPlatform(platform), envTemplatePropsFile, nonPromptProps, derivableProps);
  
    Properties completeProps = new Properties();
    // The order matters: non-prompt values are put last, so they win if the same name appears in
    // both sets.
    completeProps.putAll(promptableProps);
    completeProps.putAll(nonPromptProps);
    // Perform resolution of the derivable props
    Properties tokenizedProps = null;
    // Token resolution runs when at least one of base or config is given. With neither, values are
    // written exactly as found in the template.
    if (applicationsBase == null && applicationsConfig == null)
    {
      tokenizedProps = new Properties();
      tokenizedProps.putAll(completeProps);
    }
    else
    {
      tokenizedProps =
        ESST2PPluginUtils.resolveTokensInProps(applicationsBase,
                                                applicationsConfig,
                                                completeProps,
                                                derivableProps);
    }

    // The default target is the directory holding the template file.
    if (null == envPropsTargetLocation)
      envPropsTargetLocation = envTemplatePropsFile.getAbsoluteFile().getParentFile().getAbsolutePath();   

    // A target that does not already end with the file name is treated as a directory. For example
    // "/tmp/out" becomes "/tmp/out/environment.properties".
    if (!(envPropsTargetLocation.endsWith("environment.properties")))
      envPropsTargetLocation += (File.separator + "environment.properties");

    File envPropsFile =
      new File (envPropsTargetLocation);
    String comment = 
      " Properties file generated by ESST2PPlugin";
    ESST2PPluginUtils.storePropertiesAsFile(tokenizedProps, envPropsFile, comment);
    
    // The absolute path is returned so that callers can log or reuse it regardless of the working
    // directory.
    return envPropsFile.getAbsolutePath();
  }

  /**
   *  getTemplateSchemaStream returns the InputStream for the schema definition from
   *  the context class loader.
   *  
   *  @return The InputStream to the schema definition file.
   */
  private static InputStream getTemplateSchemaStream()
  {
    // The context class loader is used, so the XSD must be visible to the loader of the calling
    // thread, not merely to this class's loader.
    ClassLoader cl = Thread.currentThread().getContextClassLoader();

    return cl.getResourceAsStream(ENV_TEMPLATE_XSD_LOCATION);
  }

  /**
   * MyValidator helps in reporting any error occurring during DOM creation.
   */
  private static class MyValidator extends DefaultHandler
  {
    public boolean validationError = false;
    public SAXParseException saxParseException = null;

    public MyValidator()
    {
    }

    public void error(SAXParseException exception) throws SAXException 
    {
      validationError = true;
      saxParseException = exception;
      throw exception;
    }

    public void fatalError(SAXParseException exception) throws SAXException 
    {
      validationError = true;
      saxParseException = exception;
      throw exception;
    }

    public void warning(SAXParseException exception) throws SAXException 
    {
      throw exception;
    }

  }

  /**
   * Command-line entry point. Negative parser results end the JVM with that value as exit status,
   * and any exception is logged as CLONE-29806 and rethrown.
   */
  public static void main(String[] args) throws Exception
  {
    try
    {
      CmdLineParser parser = new CmdLineParser();
      int result = parser.parseArguments(args);
      if (result < 0)
        System.exit(result);
      // The operation is stored as typed and lowercased, for example "-v" or "-createprops".
      // getOperation matches either the short or the full name.
      String opName =  CmdLineParser.validParamPairs.get(CmdLineParser.CmdLineParam.OPERATION);
      CmdLineParser.CmdLineParam opParam = CmdLineParser.CmdLineParam.getOperation(opName);
      result = parser.validateMandatoryParams(opParam);
      if (result < 0)
        System.exit(result);
      
      // Time to process the args
      if (opParam == CmdLineParser.CmdLineParam.HELP)
      {
        parser.printUsage();
      }
      else if (opParam == CmdLineParser.CmdLineParam.VALIDATE)
      {
        String envXml  = 
          CmdLineParser.validParamPairs.get(CmdLineParser.CmdLineParam.SOURCE_XML_LOC);
        File envXmlFile = new File(envXml);
        if (envXmlFile != null && envXmlFile.exists() 
              && envXmlFile.isFile()
              && "env-template.xml".equals(envXmlFile.getName()))
        {
          validateDocument(envXmlFile);
          CmdLineLogger.logMessageId("CLONE-29097-INFO",
                                     new Object[] { envXml });
        }
        else
        {
          CmdLineLogger.logMessageId("CLONE-29098-INFO", 
                                     new Object[] { envXml });
          System.exit(-1);
        }
      }
      else if (opParam == CmdLineParser.CmdLineParam.CREATE_PROPS)
      {
        String envXml  = 
          CmdLineParser.validParamPairs.get(CmdLineParser.CmdLineParam.SOURCE_XML_LOC);
        File envXmlFile = new File(envXml);
        if (envXmlFile != null && envXmlFile.exists() 
              && envXmlFile.isFile()
              && "env-template.xml".equals(envXmlFile.getName()))
        {
          // The template is validated before generation, so an invalid file throws here and no
          // properties file is written.
          validateDocument(envXmlFile);
          CmdLineLogger.logMessageId("CLONE-29097-INFO",
                                     new Object[] { envXml });
        }
        else
        {
          CmdLineLogger.logMessageId("CLONE-29098-INFO",
                                     new Object[] { envXml });
          System.exit(-1);
        }
       
        String targetLoc  = 
           CmdLineParser.validParamPairs.get(CmdLineParser.CmdLineParam.TARGET_PROPS_LOC);
        String platform  = 
           CmdLineParser.validParamPairs.get(CmdLineParser.CmdLineParam.PLATFORM);
        String appsBase  = 
           CmdLineParser.validParamPairs.get(CmdLineParser.CmdLineParam.APPS_BASE);
        String appsConfig  = 
           CmdLineParser.validParamPairs.get(CmdLineParser.CmdLineParam.APPS_CONFIG);
        TemplatePlatform platformObj = null;
        // platformObj is used only for the log line below. The raw platform string is what
        // generateEnvProps receives.
        if (platform != null)
          platformObj = TemplatePlatform.getValue(platform);
        else
          platformObj = TemplatePlatform.getCurrentPlatform();

       CmdLineLogger.logMessageId("CLONE-29101-INFO",
                                   new Object[] { platformObj.getValue() });
       String file = generateEnvProps(platform, envXmlFile, appsBase, appsConfig, targetLoc);
       CmdLineLogger.logMessageId("CLONE-29096-INFO",
                                  new Object[] { file });

      }
    }
    catch(Exception e)
    {
      CmdLineLogger.logErrorCauseActionId("CLONE-29806");
      CmdLineLogger.logErrorMessage(e.getMessage());
      throw e;
    }

  }
    
  /**
   * Parses arguments into static maps. These static maps persist for the life of the JVM, so
   * results accumulate if parsing runs more than once.
   */
  private static class CmdLineParser
  {
    enum CmdLineParam
    {
      /**
       * Flags are full name, short name, takes a value, mandatory, internal. OPERATION is internal
       * and only holds the chosen operation.
       */
      OPERATION("-operation", "-op", false, false, true),
      VALIDATE("-validate", "-v", false, false, false),
      CREATE_PROPS("-createprops", "-c", false, false, false),
      SOURCE_XML_LOC("-sourceXmlLoc", "-sxl", true, true, false),
      PLATFORM("-platform", "-pl", true, false, false),
      TARGET_PROPS_LOC("-targetPropsLoc", "-tpl", true, false, false),
      APPS_BASE("-appsBase", "-ab", true, false, false),
      APPS_CONFIG("-appsConfig", "-ac", true, false, false),
      HELP("-help", "-h", false, true, false);

      private String m_fullName = null;
      private String m_shortName = null;
      private boolean m_pair = false;
      private boolean m_mandatory = false;
      private boolean m_internal = false;

      CmdLineParam(String fullName, String shortName, boolean paramIsAPair, 
                   boolean mandatory, boolean internal)
      {
        m_fullName = fullName;
        m_shortName = shortName;
        m_pair = paramIsAPair;
        m_mandatory = mandatory;
        m_internal = internal;
      }

      String getFullName(){ return m_fullName;}
      boolean isMandatory(){ return m_mandatory;}
      boolean isInternal(){ return m_internal;}
      boolean isPair() {return m_pair;}
      String getShortName(){ return m_shortName;}
      

      /**
       * Returns every parameter except internal ones, so "-operation" and "-op" are never
       * recognised on the command line.
       */
      static CmdLineParam[] eValues()
      {
        List<CmdLineParam> returnList = new ArrayList<CmdLineParam>();
        for (CmdLineParam param : values())
        {
          if (param.isInternal())
            continue;
            
          returnList.add(param);
            
        }
        
        CmdLineParam[] cmdLineParam = new CmdLineParam[]{};
        return (returnList.toArray(cmdLineParam));
      }
        
      static CmdLineParam toParam(String name)
      {
        CmdLineParam returnParams = null;
        
        for (CmdLineParam param : eValues())
        {
          if (param.m_fullName.equalsIgnoreCase(name) || param.m_shortName.equalsIgnoreCase(name))
          {
            returnParams = param;
            break;
          }
        }
        
        return returnParams;
      }

      static CmdLineParam getOperation(String opName)
      {
        CmdLineParam returnParams = null;
        
        if (opName != null)
        {
          // Adds the "-" prefix if missing, so both "validate" and "-validate" resolve to
          // VALIDATE.
          if (!opName.startsWith(PARAM_PREFIX))
          {
            opName = PARAM_PREFIX + opName;
          }
          for (CmdLineParam param : eValues())
          {
            if (param.m_fullName.equalsIgnoreCase(opName) || param.m_shortName.equalsIgnoreCase(opName))
            {
              returnParams = param;
              break;
            }
          }
        }
        
        return returnParams;
      }

      static boolean isValidParam(String name)
      {
        for (CmdLineParam param : eValues())
        {
          if (param.m_fullName.equalsIgnoreCase(name) || param.m_shortName.equalsIgnoreCase(name))
          {
            return true;
          }
        }
        
        return false;
      }


    };

    static Map<CmdLineParam, String> validParamPairs = new HashMap<CmdLineParam, String>();
    static List<String> otherParams = new ArrayList<String>();
    private static final String VALIDATE = "validate";
    private static final String CREATE_PROPS = "createprops";
    private static final String HELP = "help";
    private static final String PARAM_PREFIX = "-";

    private static final String OP_VALIDATE = CmdLineParam.VALIDATE.getFullName();
    private static final String OP_CREATE_PROPS = CmdLineParam.CREATE_PROPS.getFullName();
    private static final String OP_HELP  = CmdLineParam.HELP.getFullName();
    private static final String SHORT_OP_VALIDATE = CmdLineParam.VALIDATE.getShortName();
    private static final String SHORT_OP_CREATE_PROPS = CmdLineParam.CREATE_PROPS.getShortName();
    private static final String SHORT_OP_HELP = CmdLineParam.HELP.getShortName();

    private int parseArguments(String[] args) throws IOException
    {
      // Returns -2 for no arguments, -1 for any malformed input, and 0 on success. main passes
      // this code straight to System.exit when it is negative.
      if (args.length == 0)
      {
        printUsage(); 
        return -2;    
      }

      List<String> argList = new ArrayList<String>(Arrays.asList(args));

      for (int i = 0;i < argList.size(); i++)
      {
        String content = argList.get(i);
        // A blank argument, or the literal text "null", rejects the whole command line.
        if (isEmpty(content))
        {
          return -1;
        }
        content = content.trim();
        CmdLineParam param = CmdLineParam.toParam(content);
        if (param != null)
        {
          if (param.isPair())
          {
            i++;
            String value = null;
            if (argList.size() > i)
            {
              value = argList.get(i);
              // A value that starts with "-" is taken to be a missing value followed by another
              // option, so "-sxl -v" is rejected.
              if (value.startsWith(PARAM_PREFIX))
              {
            	  CmdLineLogger.logMessageId("CLONE-29102-INFO",
            	                             new Object[] { value, content });
                return -1;
              }
              
              validParamPairs.put(param, value);
            }
            else
            {
            	CmdLineLogger.logMessageId("CLONE-29103-INFO",
                         new Object[] { content });
            	return -1;
            }
          }
          else
          {
            if (content.equalsIgnoreCase(OP_VALIDATE) || content.equalsIgnoreCase(OP_CREATE_PROPS) ||
                content.equalsIgnoreCase(OP_HELP) || content.equalsIgnoreCase(SHORT_OP_VALIDATE) ||
                content.equalsIgnoreCase(SHORT_OP_CREATE_PROPS) || content.equalsIgnoreCase(SHORT_OP_HELP))
            {
              // Only one operation is allowed. A second one, even the same one repeated, is
              // reported and rejected.
              if( isOperationAvailable(content))
                return -1;
              validParamPairs.put(CmdLineParam.OPERATION, content.toLowerCase());
            }
            else
              otherParams.add(content);
          }
        }
        else
        {
          otherParams.add(content);
        }
      }

      //find operation name.
      String operationName = validParamPairs.get(CmdLineParam.OPERATION);
      if (isEmpty(operationName))
      {
        if (otherParams.size() > 0)
        {
          // there are elements that needs to be executed as
          // operations.
        	CmdLineLogger.logMessageId("CLONE-29092-INFO",
                    new Object[] { otherParams.toString() });
        }
        else
          CmdLineLogger.logMessageId("CLONE-29099-INFO",
                                     new Object[] { otherParams.toString() });

        // With no operation given, the tool falls back to help and still returns success, even
        // when stray arguments were present.
        validParamPairs.put(CmdLineParam.OPERATION, SHORT_OP_HELP);
        return 0 ;
      }
      else
      {
        // There is an operation
        if (otherParams.size() > 0)
        {
        	CmdLineLogger.logMessageId("CLONE-29091-INFO",
                    new Object[] { operationName, otherParams.toString() }); 

          // Unrecognised arguments alongside a valid operation are rejected rather than ignored.
          return -1;
        }
        else
          return 0;
      }
    }


    private int validateMandatoryParams(CmdLineParam operationParam) 
    {
      int result = -1;
      // Help needs no other parameters. Every other operation requires a source XML location.
      if (CmdLineParam.HELP == operationParam)
        return 0;

      if (validParamPairs.containsKey(CmdLineParam.SOURCE_XML_LOC))
      {
        String envXml  = 
          validParamPairs.get(CmdLineParam.SOURCE_XML_LOC);
        File envXmlFile = new File(envXml);
        // The source must be an existing regular file named exactly "env-template.xml", with case
        // significant.
        if (envXmlFile != null && envXmlFile.exists() 
               && envXmlFile.isFile() 
               && "env-template.xml".equals(envXmlFile.getName()))
        {
          result = 0;
        }
        else
        {
          CmdLineLogger.logMessageId("CLONE-29098-INFO",
                                     new Object[] { envXml });
          result = -1;
        }
      }
      else
      {
        String sxlFullName = CmdLineParam.SOURCE_XML_LOC.getFullName();
        CmdLineLogger.logMessageId("CLONE-29095-INFO",
                                   new Object[] { sxlFullName });
        result = -1;
      }
      if (result == 0)
      {
        // If the platform parameter is present, it should map to a known platform
        if (CmdLineParam.CREATE_PROPS == operationParam && validParamPairs.containsKey(CmdLineParam.PLATFORM))
        {
          String platform = validParamPairs.get(CmdLineParam.PLATFORM);
          TemplatePlatform platformObj = TemplatePlatform.getValue(platform);
          if (null == platformObj || (TemplatePlatform.UNKNOWN == platformObj))
          {
        	  CmdLineLogger.logMessageId("CLONE-29100-INFO",
                    new Object[] { platform });
            result = -1;
          }
        }
      }

      return result;

    }

    public static boolean isNotEmpty(String str)
    {
      return !isEmpty(str);
    }

    public static boolean isEmpty(String str)
    {
      // Blank strings, and the text "null" in any case after trimming, count as empty.
      return ((str == null) || (str.trim().equalsIgnoreCase("")) || (str.trim().equalsIgnoreCase("null")));
    }

    /**
     * Returns true, after logging the earlier and the new value, when an operation has already
     * been recorded.
     */
    public static boolean isOperationAvailable(String value)
    {
      if ( !validParamPairs.containsKey(CmdLineParam.OPERATION))
          return false;

      String previousValue = validParamPairs.get(CmdLineParam.OPERATION);

      CmdLineLogger.logMessageId("CLONE-29094-INFO",
                                 new Object[] { previousValue, value }); 

      return true;
    }

    void printUsage()
    {
       CmdLineLogger.logMessageId("CLONE-29090-INFO");
    }

  };

  private static class CmdLineLogger
  {
    private static final String PREFIX = " [ESS_ENV_PROPS_CTL] ";

    public static void logMessageId(String id)
    {
      logMessageId(id, null);
    }
    
    public static void logMessageId(String id, Object[] trace_object)
    {
      logMessage(ESSResourceUtil.getMessage(id, trace_object));
    }

    private static void logMessage(String message)
    {
      System.out.println(message);
    }

    private static void logErrorMessage(String message)
    {
      System.err.println(message);
    }

    /**
     * Prints the three message keys derived from one id, the error, its cause and its action, to
     * standard error.
     */
    public static void logErrorCauseActionId(String id)
    {
      logErrorMessage(ESSResourceUtil.getMessage(id + "-ERR"));
      logErrorMessage(ESSResourceUtil.getMessage(id + "-CAUSE"));
      logErrorMessage(ESSResourceUtil.getMessage(id + "-ACTION"));
    }

  };

}
