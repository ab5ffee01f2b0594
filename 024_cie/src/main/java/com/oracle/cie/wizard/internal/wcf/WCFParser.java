package com.oracle.cie.wizard.internal.wcf;

import com.oracle.cie.wizard.internal.wcf.xml.ObjectFactory;
import com.oracle.cie.wizard.internal.wcf.xml.TaskDefinitionsType;
import com.oracle.cie.wizard.internal.wcf.xml.WizardControlFileType;
import com.oracle.cie.wizard.wcf.ExecPlanException;

import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.Logger;

import javax.xml.XMLConstants;
import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBElement;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Unmarshaller;
import javax.xml.bind.ValidationEvent;
import javax.xml.bind.ValidationEventHandler;
import javax.xml.bind.ValidationEventLocator;
import javax.xml.validation.Schema;
import javax.xml.validation.SchemaFactory;

/**
 * Class that parses the WCF file and task definition file and saves
 * their contents in JAXBElement<WizardControlFileType> and
 * JAXBElement<TaskDefinitionsType> objects, respectively.
 * <p>
 * Unmarshaller objects are cached per schema within a parser instance and
 * re-used for later parses of the same file type.
 * 
 */
class WCFParser
{
  protected static Logger _log = Logger.getLogger(WCFParser.class.getName());
  private ValidationEventHandler _validationHandler;
  private Map<String, Unmarshaller> _unmarshallers;
  /**
   * Maps each root type to the schema resource used to validate it; a type that is not listed is
   * parsed without a schema.
   */
  private static Map<Class<?>, String> _schemas;

  // built-in schema mappings for the file types we understand
  static
  {
    _schemas = new HashMap<Class<?>, String>();
    _schemas.put(WizardControlFileType.class, "wcf/schema/wizard-control-file.xsd");
    _schemas.put(TaskDefinitionsType.class, "wcf/schema/task-definitions.xsd");
  }

  WCFParser(ValidationEventHandler validationHandler)
  {
    _unmarshallers = new HashMap<String, Unmarshaller>();
    // With no handler supplied, validation problems are only logged and parsing always goes on.
    _validationHandler = (validationHandler != null) ? validationHandler : new WCFValidationEventHandler();
  }

  /**
   * Parse the wizard-control-file.xml .
   * 
   * @param xmlFileName
   * @return
   * @throws ExecPlanException
   */
  public WizardControlFileType parseWCF(String xmlFileName) throws ExecPlanException
  {
    return parseWCF(xmlFileName, WCFParser.class.getClassLoader());
  }

  /**
   * Parse the wizard-control-file.xml, using a specific ClassLoader to load the
   * xml
   * resource.
   * 
   * @param xmlFileName
   * @param cl
   * @return
   * @throws ExecPlanException
   */
  public WizardControlFileType parseWCF(String xmlFileName, ClassLoader cl) throws ExecPlanException
  {
    return parse(WizardControlFileType.class, cl, xmlFileName).getValue();
  }

  /**
   * Parse the task-definitions.xml .
   * 
   * @param xmlFileName
   * @return
   * @throws ExecPlanException
   */
  public TaskDefinitionsType parseTDFile(String xmlFileName) throws ExecPlanException
  {
    return parseTDFile(xmlFileName, WCFParser.class.getClassLoader());
  }

  /**
   * Parse the task-definitions.xml, using a specific ClassLoader to load the
   * xml resource.
   * 
   * @param xmlFileName
   * @param cl
   * @return
   * @throws ExecPlanException
   */
  public TaskDefinitionsType parseTDFile(String xmlFileName, ClassLoader cl) throws ExecPlanException
  {
    return parse(TaskDefinitionsType.class, cl, xmlFileName).getValue();
  }

  /**
   * 
   * @param <T>
   * @param type
   * @param cl
   * @param xmlResPath
   * @return
   * @throws ExecPlanException
   */
  @SuppressWarnings("unchecked")
  private <T extends Object> JAXBElement<T> parse(Class<T> type, ClassLoader cl, String xmlResPath)
      throws ExecPlanException
  {
    // The resource is looked up through this loader, so it is required.
    if (cl == null)
      throw new IllegalArgumentException("You must supply a ClassLoader instance!");

    String schemaLoc = _schemas.get(type);
    // The cache is keyed by schema path, so every type without a schema shares the null key and
    // one unvalidated unmarshaller.
    Unmarshaller unmarshaller = _unmarshallers.get(schemaLoc);

    if (unmarshaller == null)
    {
      try
      {
        // One context built from the ObjectFactory covers both root types; the schema is what
        // tells the unmarshallers apart.
        JAXBContext context = JAXBContext.newInstance(ObjectFactory.class);
        unmarshaller = context.createUnmarshaller();
        unmarshaller.setEventHandler(_validationHandler);
      }
      catch (JAXBException e)
      {
        // The JAXB cause is not attached to this exception.
        throw new ExecPlanException("Unable to create unmarshaller for schema " + schemaLoc);
      }

      if (schemaLoc != null)
      {

        try
        {
          SchemaFactory schemaFactory = SchemaFactory.newInstance(XMLConstants.W3C_XML_SCHEMA_NS_URI);
          // Schemas always come from this class's loader, not from cl, because they ship next to
          // the parser.
          Schema schema = schemaFactory.newSchema(WCFParser.class.getClassLoader().getResource(schemaLoc));
          unmarshaller.setSchema(schema);
        }
        catch (Exception e)
        {
          // If the schema cannot load, parsing goes on without validation and the unvalidated
          // unmarshaller is cached for later calls too.
          _log.warning("Unable to load schema " + schemaLoc);
        }
      }

      _unmarshallers.put(schemaLoc, unmarshaller);
    }

    try
    {
      URL loc = cl.getResource(xmlResPath);
      // This ExecPlanException is not a JAXBException, so it passes through the catch below
      // unchanged.
      if (loc == null)
        throw new ExecPlanException(xmlResPath + " is not found on the class-path.");

      // The cast is unchecked; the root element is assumed to match type.
      return (JAXBElement<T>) unmarshaller.unmarshal(loc);
    }
    catch (JAXBException e)
    {
      // The message says WCF even when a task definition file failed.
      throw new ExecPlanException("Unable to parse WCF file: " + xmlResPath, e);
    }

  }

  /**
   * Simple validation handler that logs errors as warnings and everything else
   * as info, and always continues processing.
   */
  protected static class WCFValidationEventHandler implements ValidationEventHandler
  {
    @Override
    public boolean handleEvent(ValidationEvent ve)
    {
      // A locator is assumed to be present; a null locator would throw here.
      ValidationEventLocator vel = ve.getLocator();
      String msg =
        "[" + vel.getURL() + " - line:" + vel.getLineNumber() + ", column:" + vel.getColumnNumber() + "] " +
          ve.getMessage();

      switch (ve.getSeverity())
      {
      case ValidationEvent.ERROR:
      case ValidationEvent.FATAL_ERROR:
        _log.warning(msg);
        break;

      default:
        _log.info(msg);
      }

      // Returning true tells JAXB to keep going after any event, including fatal ones.
      return true;
    }
  }
}
