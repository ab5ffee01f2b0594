package oracle.as.scheduler.xml;

import java.io.IOException;
import java.io.StringReader;
import java.io.StringWriter;
import java.net.URL;
import java.util.Calendar;
import java.util.StringTokenizer;
import java.util.TimeZone;
import java.util.logging.Level;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;
import javax.xml.validation.Schema;
import javax.xml.validation.SchemaFactory;
import javax.xml.validation.Validator;

import oracle.as.scheduler.BaseMetadataType;
import oracle.as.scheduler.core.SpecializationRule;
import oracle.as.scheduler.localization.EssMessages;
import oracle.as.scheduler.xml.providers.XmlProvider;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Text;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

public abstract class XMLUtil
{
  public static final String JOBTYPE                      = "jobtype";
  public static final String JOB_DEFINITION               = "job-definition";
  public static final String JOBSET                       = "jobset";
  public static final String INCOMPATIBILITY              = "incompatibility";
  public static final String SCHEDULE                     = "schedule";
  public static final String EXCLUSION                    = "exclusions";
  public static final String TRIGGER                      = "trigger";
  public static final String WORKSHIFT                    = "workshift";
  public static final String WORKASSIGNMENT               = "work-assignment";
  public static final String TRIGGER_EXPRESSION           = "expression";
  public static final String WORKASSIGNMENT_SPECIALIZATION = "specialization";


  // Query Operations
  public static final String QUERY_ATTR_NAME               = "name";
  public static final String QUERY_ATTR_JOB_TYPE           = "job-type";
  public static final String QUERY_ATTR_EXECUTION_TYPE     = "execution-type";
  public static final String QUERY_ATTR_EXECUTION_MODE     = "execution-mode";
  public static final String QUERY_ATTR_FIRST_STEP         = "first-step";
  public static final String QUERY_ATTR_ACTIVE             = "active";

  public static final String FILTER_EQUALS                 = "equals";
  public static final String FILTER_NOT_EQUALS             = "not-equals";
  public static final String FILTER_STARTS_WITH            = "starts-with";
  public static final String FILTER_ENDS_WITH              = "ends-with";
  public static final String FILTER_CONTAINS               = "contains";
  public static final String FILTER_NOT_CONTAINS           = "not-contains";
  public static final String FILTER_LESS_THAN              = "less-than";
  public static final String FILTER_GREATER_THAN           = "greater-than";
  public static final String FILTER_LESS_THAN_EQUALS       = "less-than-equals";
  public static final String FILTER_GREATER_THAN_EQUALS    = "greater-than-equals";
  public static final String FILTER_EQUALS_IGNORE_CASE     = "equals-ignore-case";
  public static final String FILTER_CONTAINS_IGNORE_CASE   = "contains-ignore-case";
  public static final String FILTER_NOT_EQUALS_IGNORE_CASE = "not-equals-ignore-case";

  public static final String PARAMETER_LIST = "parameter-list";
  public static final String PARAMETER      = "parameter";
  public static final String PARAMETER_NAME = "name";

  public static final String ESS_SCHEMA_URL = "http://xmlns.oracle.com/scheduler";

  /**
   * -1 means not yet read, 0 means validation disabled, 1 means enabled; the setting is read once
   * and then kept for the life of the class.
   */
  private static int DISABLE_STRICT_SCHEMA_VALIDATION = -1;

  /*
   * This is maintained in ThreadLocalStorage.
   * Access it via getXmlProvider(). 
   */
  private static final ThreadLocal<XMLParserCache> t_xmlParserCache =
      new ThreadLocal<XMLParserCache>()
      {
        @Override
        protected XMLParserCache initialValue()
        {
          return new XMLParserCache();
        }
      };

  /*
   * This is the helper function used to make sure the correct XmlProvider gets used.
   */
  public static final XmlProvider getXmlProvider()
  {
    // The ThreadLocal builds one XMLParserCache per thread on first use.
    return t_xmlParserCache.get().getDefaultXmlProvider();
  }
  
  /*
   * Gets an xml provider that will be able to handle that document.
   */
  public static final XmlProvider getXmlProvider(Document doc)
  {
    return t_xmlParserCache.get().getXmlProvider(doc);  
  }
  
  /*
   * Converts a xml document into a string.
   */
  public static String convertDocumentToString(Document doc)
      throws TransformerException
  {
    DOMSource domSource = new DOMSource(doc);
    StringWriter writer = new StringWriter();
    StreamResult result = new StreamResult(writer);
    // The transformer comes from the provider matched to this document, not the default one, so
    // application documents are serialized by an application provider.
    Transformer transformer = getXmlProvider(doc).getTransformer();
    transformer.transform(domSource, result);
    return writer.toString();
  }

  
  /*
   * Converts a xml document into a string. If it fails, it won't throw an exception,
   * but will return an error string.  This is really only useful when
   * tracing so that a failure to stringify won't impact other execution.
   */
  public static String convertDocumentToStringDebug(Document doc)
  {
    // "NULL" is returned for a null document, and the error string stays in place if conversion
    // throws anything, including Errors.
    String result = "NULL";
    if(doc != null)
    {
      result = "ERROR CONVERTING TO STRING";
      try
      {
        result = XMLUtil.convertDocumentToString(doc);
      }
      catch(Throwable e)
      {
        //Nothing can be done here.
      }
    }
    return result;
  }  
  
  /*
   * Converts a string into a xml Document
   */
  public static Document convertStringToDocument(String xmlString)
      throws ParserConfigurationException, SAXException, IOException
  {
    // Parse the given input
    StringReader reader = new StringReader(xmlString);
    InputSource source = new InputSource(reader);
    // Parsing always uses the default provider, whatever the content of the string.
    DocumentBuilder docBuilder = getXmlProvider().getDocumentBuilder();
    return docBuilder.parse(source);
  }

  /**
   * Converts a Calendar instance into a String that can be understood
   * as a DATETIME from XML.<br/>
   * Format of DATETIME value is YYYY-MM-DD HH:MI:SS.fff TZR where TZR is
   * the time zone ID.
   *
   * @return the calendar in XML datetime format.
   */
  public static String xmlizeDateTime(Calendar cal)
  {
    String xmlDateTime = null;

    if (cal != null)
    {
      // Example: 5 March 2024, 09:07:02.045 in UTC gives "2024-03-05 09:07:02.045 UTC"; the fields
      // are taken in the calendar's own zone.
      xmlDateTime = String.format("%1$tY-%1$tm-%1$td %1$tH:%1$tM:%1$tS.%1$tL",
                                  cal);
      xmlDateTime += " " + cal.getTimeZone().getID();
    }

    return xmlDateTime;
  }

  /**
   * convert a string that represents a DATETIME value in
   * YYYY-MM-DD HH:MI:SS.fff TZR format into a calendar
   * 
   * @param xmlDateTime
   *          - the date time string
   * @return - <code>Calendar</code>
   */
  public static Calendar deXmlizeDateTime(String xmlDateTime)
  {
    // Input must be in exactly the format xmlizeDateTime writes; a missing token throws
    // NoSuchElementException and a non-numeric one throws NumberFormatException.
    if (xmlDateTime == null)
    {
      return null;
    }

    Calendar cal = Calendar.getInstance();
    StringTokenizer tokens = new StringTokenizer(xmlDateTime, " ");

    // first the date
    String date = tokens.nextToken();
    StringTokenizer dateTokens = new StringTokenizer(date, "-");

    cal.set(Calendar.YEAR, Integer.parseInt(dateTokens.nextToken()));
    // Calendar months are zero-based, so "03" becomes 2.
    cal.set(Calendar.MONTH, Integer.parseInt(dateTokens.nextToken()) - 1);
    cal.set(Calendar.DAY_OF_MONTH, Integer.parseInt(dateTokens.nextToken()));

    // next is the time
    String time = tokens.nextToken();

    // get the time delimited by a :
    StringTokenizer timeTokens = new StringTokenizer(time, ":");

    cal.set(Calendar.HOUR_OF_DAY, Integer.parseInt(timeTokens.nextToken()));
    cal.set(Calendar.MINUTE, Integer.parseInt(timeTokens.nextToken()));

    // the next token is actually seconds followed by mills
    StringTokenizer secondsPart = new StringTokenizer(timeTokens.nextToken(),
                                                      ".");
    cal.set(Calendar.SECOND, Integer.parseInt(secondsPart.nextToken()));
    cal.set(Calendar.MILLISECOND, Integer.parseInt(secondsPart.nextToken()));

    // last is the time zone region
    String tzStr = tokens.nextToken();

    // An unknown zone ID falls back to GMT instead of failing.
    TimeZone tz = TimeZone.getTimeZone(tzStr);
    cal.setTimeZone(tz);
    // Fields are set in the default zone first and the zone is then replaced, so the field values
    // are read as local time in the parsed zone, not converted into it.
    cal.getTimeInMillis(); // computes the time from the fields in the new time zone
    return cal;
  }

  public static Document generateDocument(String name)
    throws ParserConfigurationException
  {
    return DOMHelper.generateDocument(name);
  }

  public static Element createElementNS(Document doc, String elemName)
  {
    return doc.createElementNS(ESS_SCHEMA_URL, elemName);
  }

  public static Element getElement(Document doc, String name, int index)
  {
    // Returns null when fewer than index+1 elements carry this tag name.
    return ((Element)doc.getElementsByTagName(name).item(index));
  }

  /**
   * Constructs XML document representing a specialization rule.
   * @param rule specialization rule to xmlize
   * @return the specialization document
   * @throws ParserConfigurationException
   */
  public static Document getSpecialization(SpecializationRule rule)
      throws ParserConfigurationException
  {
    DocumentBuilder docBuilder =
      getXmlProvider().getDocumentBuilder();
    Document doc = docBuilder.newDocument();

    // A null result from getRuleExpr leaves an empty specialization element.
    Element specEl =
      doc.createElementNS(XMLUtil.ESS_SCHEMA_URL,
                          XMLUtil.WORKASSIGNMENT_SPECIALIZATION);
    doc.appendChild(specEl);

    Element conditionsEl = getRuleExpr(doc, rule);

    if (conditionsEl != null)
    {
      specEl.appendChild(conditionsEl);
    }

    return doc;
  }

  private static Element getRuleExpr(Document doc,
                                     SpecializationRule rule)
  {
    Element ruleEl = null;

    // A parent rule becomes an element named after its operator, holding the left then the right
    // subtree; a missing operand is just left out.
    if (rule.isParent())
    {
      String operator = rule.getOperator().toString();

      // create compositeEl
      Element compositeEl =
        doc.createElementNS(XMLUtil.ESS_SCHEMA_URL,
                            operator);

      // left
      Element leftEl = null;
      if (rule.getLeftOperand() != null)
      {
        leftEl = getRuleExpr(doc, rule.getLeftOperand());
        if (leftEl != null)
        {
          compositeEl.appendChild(leftEl);
        }
      }

      // right
      Element rightEl = null;

      if (rule.getRightOperand() != null)
      {
        rightEl = getRuleExpr(doc, rule.getRightOperand());
        if (rightEl != null)
        {
          compositeEl.appendChild(rightEl);
        }
      }

      ruleEl = compositeEl;
    }
    else
    {
      String field = rule.getField();
      SpecializationRule.Comparator comparator =
        rule.getComparator();
      String value = rule.getValueStr();

      // A leaf rule without a comparator is written as EQUALS.
      if(comparator == null)
      {
        comparator = SpecializationRule.Comparator.EQUALS;
      }

      Element propertyEl =
        doc.createElementNS(XMLUtil.ESS_SCHEMA_URL,
                            "property");
      Element valueEl =
        doc.createElementNS(XMLUtil.ESS_SCHEMA_URL,
                            "value");
      Element comparatorEl =
        doc.createElementNS(XMLUtil.ESS_SCHEMA_URL,
                            "comparator");

      Text textNode = doc.createTextNode(field);
      propertyEl.appendChild(textNode);

      textNode = doc.createTextNode(value);
      valueEl.appendChild(textNode);

      textNode = doc.createTextNode(comparator.toXmlString());
      comparatorEl.appendChild(textNode);

      // create conditionEl
      Element conditionEl =
        doc.createElementNS(XMLUtil.ESS_SCHEMA_URL,
                            "condition");
      // Children are appended in the order property, comparator, value.
      conditionEl.appendChild(propertyEl);
      conditionEl.appendChild(comparatorEl);
      conditionEl.appendChild(valueEl);

      ruleEl = conditionEl;
    }

    return ruleEl;
  }

  /**
   * Determines the schema file name for the specified metadata type.
   * 
   * @param metaType
   *          metadata type
   * @return name of the schema file
   */
  private static String getSchemaLocationForName(BaseMetadataType metaType)
  {
    return metaType.getSchemaLocation();
  }

  /**
   * Gets the schema that will be used to validate the xml document for a given
   * metadata type
   * 
   * @param metaType
   *          metadata type
   * 
   * @return <code>Schema</code> found for the metadata type
   */
  private static Schema getSchema(BaseMetadataType metaType)
  {
    // Any failure while locating or compiling the schema is logged at FINE and yields null, and
    // validation is then skipped.
    try
    {
      String schemaLocation = getSchemaLocationForName(metaType);

      if (schemaLocation == null || schemaLocation.equals(""))
      {
        return null;
      }

      // look up a factory for the W3C XML Schema language
      SchemaFactory sf = 
        SchemaFactory.newInstance("http://www.w3.org/2001/XMLSchema");

      // get XSD from classpath
      URL url = XMLUtil.class.getClassLoader()
                           				  .getResource(schemaLocation);

      if (url == null)
        return null;

      // compile the schema
      return sf.newSchema(url);
    }
    catch (Exception e)
    {
      EssMessages.getInstance().log(Level.FINE, e);
      return null;
    }
  }  
  
  public static void validateDocumentsAgainstSchema(Document document, 
      																								 BaseMetadataType metaType)
    throws Exception
  {
    // Validation is skipped when disabled or when no schema is found for the type; otherwise an
    // invalid document makes validate throw.
    if(isStrictSchemaValidationDisabled())
      return; //Nothing to check
    
    Schema schemaObj = getSchema(metaType);
    if (schemaObj != null)
    {
      Validator validator = schemaObj.newValidator();
  
      // validate the xml against the schema
      // this will throw an exception if it doesnt validate
      validator.validate(new DOMSource(document));
    }
  }

  private static boolean isStrictSchemaValidationDisabled()
  {
    if (DISABLE_STRICT_SCHEMA_VALIDATION == -1)
    {
      String propName  = "ess.schemavalidation.disable";
      // A system property takes precedence over an environment variable of the same name; only a
      // case-insensitive "true" disables validation.
      String propValue = System.getProperty(propName);
      if (null == propValue)
        propValue = System.getenv(propName);
      if ((null != propValue) && propValue.equalsIgnoreCase("true"))
        DISABLE_STRICT_SCHEMA_VALIDATION = 0;
      else
        DISABLE_STRICT_SCHEMA_VALIDATION = 1;
    }
    return DISABLE_STRICT_SCHEMA_VALIDATION == 0;
  }
}
