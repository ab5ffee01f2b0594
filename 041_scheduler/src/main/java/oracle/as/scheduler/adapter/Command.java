package oracle.as.scheduler.adapter;

import java.util.Calendar;
import java.util.regex.Pattern;

import javax.xml.parsers.ParserConfigurationException;

import oracle.as.scheduler.RecurrenceFields;
import oracle.as.scheduler.RequestParameters;
import oracle.as.scheduler.core.EssCoreException;
import oracle.as.scheduler.core.EssSerializable;
import oracle.as.scheduler.core.EssWork;
import oracle.as.scheduler.localization.EssMessages;
import oracle.as.scheduler.util.Utils;
import oracle.as.scheduler.xml.XMLUtil;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * <p>Holds in-memory request operation.
 * Used by submitters to submit new commands to the Job Daemon
 * as well as Job Daemon in general to hold information
 * about commands of any type in general.</p>
 * <h3>Lifecycle</h3>
 * <p>The command object is initialized from wrapped XML document or key
 * request data - this is process of de-xmlizing.
 * The objects implements EssSerializable interface and can be serialized to/from
 * string against document. For unserializing document from string,
 * the custom serialization must be used.</p>
 * <p>The command lifecycle begins when submitter submits the command. At this time
 * the command is in so-called initial stage. When command is persisted by
 * Job Daemon, it moves to processed stage that reflects the fact that all
 * required work was done by Job Daemon and command can be used by
 * Communicator.</p>
 * @see EssSerializable
 * @see EssWork
 */
public class Command
  implements EssSerializable, EssWork
{
  /**
   * Joins the five header fields and the XML in serialize(); deserialize() splits on the same
   * text, so both must change together.
   */
  private static final String SEPARATOR   = "|;|";
  /** Supported types of command. */
  public enum CommandType
  {
    /** Marker command type (application work does not have type). */
    Unknown(false),
    /** Type=submission request. */
    submitRequest(true),
    /** Type=cancellation request. */
    cancelRequest(false),
    /** Type=deletion request. */
    deleteRequest(false),
    /** Type=purge request. */
    purgeRequest(false),
    /** Type=hold request. */
    holdRequest(false),
    /** Type=release request. */
    releaseRequest(false),
    /** Type=graceful cancellation request. */
    cancelRequestGraceful(false);
    // this data member tells whether command of this type is used with application info
    private boolean m_needsApp;
    // pvt ctor
    CommandType(boolean needsApp)
    {
      m_needsApp = needsApp;
    }
    /**
     * Returns value that indicates if command uses reference to
     * application to which submitted request belongs to.
     * @return this flag
     */
    public boolean needsApplication() { return m_needsApp; }
  }
  /** Supported stages of command. */
  public enum CommandStage
  {
    /** Marker command stage (application work does not have stage). */
    Unknown,
    /** Initial stage. */
    Initial,
    /** Processed stage. */
    Processed
  }
  /**
   * Quoted because split takes a regex and '|' is alternation there; unquoted, the separator would
   * match empty strings and split every character.
   */
  private static final String SEPARATOR_REGEX = Pattern.quote(SEPARATOR);
  /** Messages object. */
  private EssMessages m_messages  = null;
  /** The unique work ID. */
  private String      m_workId    = null;
  /** The type of command (e.g. 'submitRequest'). */
  private CommandType m_cmdType   = null;
  /** The stage of command. */
  private CommandStage m_cmdStage = null;
  /** The name of user who submitted command. */
  private String               m_userName;
  /** The user IDD. */
  private String               m_userIdd;
  /** The wrapped document. Can be created un-parsed and then parsed on demand. */
  private Document             m_doc       = null;
  /** Flag indicating if document was parsed or new document is required. */
  private boolean              m_docParsed = false;
  /** Flag indicating if document is invalid one. */
  private boolean              m_docIsInvalid = false;
  // RequestInfo data
  private long                 m_reqid       = 0L;
  private long                 m_parentReqid = 0L;
  private String               m_requestHandle;
  private String               m_appName;
    /** Flag indicating it is sub-request. If null - it should be taken from request object. */
  private Boolean              m_isSubReq;
  /** Flag indicating it is default job set. If null - it should be taken from request object. */
  private Boolean              m_isDefJobSet;
  private String               m_defName = null;
  private String               m_defPkg = null;
  /** Flag indicating whether the schedule is adhoc. If null - it should be taken from request object. */
  private Boolean              m_isAdhocSched;
  private String               m_schedName = null;
  private String               m_schedPkg = null;
  private Calendar             m_schedStart = null;
  /**
   * Starts at 0 so getSchedInterval() can unbox; an adhoc schedule with no or non-numeric interval
   * sets it to null, making isAdhocSchedPresent() false and getSchedInterval() throw.
   */
  private Integer              m_schedInterval = 0;
  private RecurrenceFields.FREQUENCY m_schedFreq = null;
  private Calendar             m_schedEnd = null;
  private RequestParameters    m_params = new RequestParameters();
  /**
   * Constructs command information on the basis of de-xmlized command document.
   * @param serializedCommand serialized command data
   * @throws EssCoreException if constuction error occurs
   */
  public Command(String serializedCommand)
    throws EssCoreException
  {
    // deserialize() fills the header fields before init() parses, because parsing compares the
    // document's type and request ID against them.
    Document doc = deserialize(serializedCommand);
    init(doc, true);
  }
  /**
   * Constructs command information on the basis of attribute values.
   * This constructor is suitable for building command instance before
   * persisting it to Catalog.
   * @param workId the unique work ID
   * @param cmdType the command type
   * @param cmdStage the command stage
   * @param requestId the request ID
   * @param application the application name
   * @param userName the user name
   * @param idd the user IDD
   */
  public Command(String workId,
                 CommandType cmdType,
                 CommandStage cmdStage,
                 long requestId,
                 String application,
                 String userName,
                 String idd)
  {
    this(workId,
         cmdType,
         cmdStage,
         requestId,
         application,
         userName,
         null,
         false,
         idd);
  }
  /**
   * Constructs command information on the basis of attribute values.
   * This constructor is suitable for building command instance with defined
   * document and specification whether this document is valid or not.
   * @param workId the unique work ID
   * @param cmdType the command type
   * @param cmdStage the command stage
   * @param requestId the request ID
   * @param application the application name
   * @param userName the user name
   * @param doc the document of command
   * @param docIsInvalid the flag indicating whether document is invalid or not
   * @param idd the user IDD
   */
  public Command(String workId,
                 CommandType cmdType,
                 CommandStage cmdStage,
                 long requestId,
                 String application,
                 String userName,
                 Document    doc,
                 boolean     docIsInvalid,
                 String idd)
  {
    try // EssCoreException
    {
      // Only stores the document, since parse is false; parsing waits for parseDocument() so the
      // fields set below are in place for its checks.
      init(doc, false);
    }
    catch (EssCoreException e)
    {
      // ignore, wont happen
    }

    // These assignments must follow init(), which would otherwise leave them unset only if it ever
    // assigned them; the document is checked against them later.
    m_reqid         = requestId;
    m_workId        = workId;
    m_appName       = application;
    m_userName      = userName;
    m_userIdd       = idd;
    m_cmdType       = cmdType;
    m_cmdStage      = cmdStage;
    m_docIsInvalid  = docIsInvalid;
  }
  /**
   * Parses document. Once document is parsed - ready for usage.
   * Exception is thrown if document is invalid - it happens
   * if document was set by flavored constuctor as invalid,
   * but as document is parsed on demand, it's neccessary to throw an error.
   * @throws EssCoreException if document is invalid
   */
  public void parseDocument()
    throws EssCoreException
  {
    // An invalid document is never parsed, and m_docParsed stays false, so each call throws again.
    if (m_docIsInvalid)
    {
      String exm = essMessages().exmCpInvalidDoc(m_workId);
      throw new EssCoreException(exm);
    }
    // With a null document getDocumentElement fails and surfaces as a construction error from
    // deXmlizeDocument.
    deXmlizeDocument(m_doc);
    m_docParsed = true;
  }
  /**
   * Returns the document. The document is not parsed.
   * @return the document of command or null if unspecified
   */
  public Document getDocument() { return m_doc; }
  /**
   * Returns the work ID.
   * @return the unique work ID
   */
  public String getWorkId() { return m_workId; }
  /**
   * Returns the command type (e.g. submitRequest).
   * @return the command type
   */
  public CommandType getCommandType() { return m_cmdType; }
  /**
   * Returns the request ID.
   * @return the unique request ID
   */
  public long getRequestId() { return m_reqid; }
  /**
   * Returns the request ID of the parent request.
   * @return the unique request ID of the parent request
   */
  public long getParentRequestId() { return m_parentReqid; }
  /**
   * Returns the request ID of the parent request.
   * As this value is nullable, it is returned in type Long, so null
   * value can be returned.
   */
  public Long getParentRequestIdAsObj()
  {
    // A parent ID of 0 means there is no parent, so it maps to null.
    return ((m_parentReqid == 0L) ? null : m_parentReqid);
  }
  /**
   * Returns the request handle.
   * @return the request handle
   */
  public String getRequestHandle() { return m_requestHandle; }
  /**
   * Returns the application name.
   * @return the application name
   */
  public String getAppName() { return m_appName; }
  /**
   * Returns the flag indicating whether command pertains to
   * sub-request or not.
   * @return true if command pertains to sub-request
   */
  public boolean isSubRequest() { return ((m_isSubReq == null) ? false : m_isSubReq); }
  /**
   * Returns the user name.
   * @return the user name
   */
  public String getUser() { return m_userName; }
  /**
   * Returns the stage of command.
   * @return the stage of command
   */
  public CommandStage getCommandStage() { return m_cmdStage; }
  /**
   * Returns the user IDD (may be null)
   * @return the user IDD
   */
  public String getUserIdd() { return m_userIdd; }
  /**
   * Returns a true value if the xml in this object has been assigned values for the job metadata fields
   */
  public boolean usesJobMetadata()
  {
    // Always true, whatever the document holds.
    return true;
  }
  /**
   * Returns the flag indicating whether the default job is a job set or a job
   */
  public boolean isJobSet()
  {
    // Unset when no JOB or JOBSET metadata-id was seen, which reads as false.
    return ((m_isDefJobSet == null) ? false : m_isDefJobSet);
  }
  /**
   * returns the default job name
   */
  public String getJobName()
  {
    return m_defName;
  }
  /**
   * returns the default job package
   */
  public String getJobPkg()
  {
    return m_defPkg;
  }

  /**
   * returns the flag indicating whether the schedule metadata is adhoc or not
   */
  public boolean isAdhocSched()
  {
    return ((m_isAdhocSched == null) ? false : m_isAdhocSched);
  }
  /**
   * Indicate if adhoc schedule (Interval and Frequency) was set.
   */
  public boolean isAdhocSchedPresent()
  {
    return (m_schedInterval!=null);
  }
  /**
   * returns the shedule name
   */
  public String getSchedName()
  {
    return m_schedName;
  }
  /**
   * returns the schedule package
   */
  public String getSchedPkg()
  {
    return m_schedPkg;
  }
  /**
   * Returns the schedule interval
   */
  public int getSchedInterval()
  {
    return m_schedInterval;
  }
  /**
   * Returns the schedule frequency
   */
  public RecurrenceFields.FREQUENCY getSchedFrequency()
  {
    return m_schedFreq;
  }
  /**
   * Returns the start time
   */
  public Calendar getSchedStart()
  {
    return m_schedStart;
  }
  /**
   * Returns the end time
   */
  public Calendar getSchedEnd()
  {
    return m_schedEnd;
  }
  /**
   * Returns the request parameters
   */
  public RequestParameters getRequestParams()
  {
    return m_params;
  }

  //---------------------------------------------
  //  EssSerializable implemens
  //---------------------------------------------
  /**
   * {@inheritDoc}
   * Command is serialized in conjuction with
   * de-xmlized document to form String value.
   *
   */
  public String serialize()
    throws EssCoreException
  {
    // Parsing first runs the invalid-document and type/ID checks, so an invalid command cannot be
    // serialized.
    if (!m_docParsed)
      parseDocument();

    StringBuilder sb = new StringBuilder(100);
    String docStr = null;
    try
    {
      docStr = XMLUtil.convertDocumentToString(getDocument());
    }
    catch (Exception e)
    {
      throw new EssCoreException(e);
    }
    // Field order must match the token indexes read in deserialize(): workId, type, stage, request
    // ID, application, document; user name and IDD are not written, so they come back null.
    sb.append(m_workId).append(SEPARATOR);
    sb.append(m_cmdType).append(SEPARATOR);
    sb.append(m_cmdStage).append(SEPARATOR);
    // The request ID must come out as a plain decimal that Long.parseLong accepts on the way back,
    // or deserialization fails with an attribute value error.
    sb.append(Utils.reqIdStr(m_reqid)).append(SEPARATOR);
    sb.append(m_appName).append(SEPARATOR);
    sb.append(docStr);
    return sb.toString();
  }
  /** Performs command information and Document un-serialization. */
  private Document deserialize(String serialStr)
    throws EssCoreException
  {
    // The limit of 6 keeps any separator text inside the XML in the last token, so the document
    // survives intact; fewer than six tokens throws ArrayIndexOutOfBoundsException here, not
    // EssCoreException.
    String[] tokens          = serialStr.split(SEPARATOR_REGEX, 6);
    String workId            = tokens[0];
    String cmdTypeStr        = tokens[1];
    String cmdStageStr       = tokens[2];
    String reqIdStr          = tokens[3];
    String appName           = tokens[4];
    String docStr            = tokens[5];

    m_workId   = workId;
    m_cmdType  = CommandType.valueOf(cmdTypeStr);
    m_cmdStage = CommandStage.valueOf(cmdStageStr);
    m_appName  = appName;
    try
    {
      m_reqid    = Long.parseLong(reqIdStr);
    }
    catch (NumberFormatException e)
    {
      String exm = essMessages().exmCpAttrValErr("requestID", reqIdStr);
      throw new EssCoreException(exm, e);
    }
    try
    {
      m_doc = XMLUtil.convertStringToDocument(docStr);
    }
    catch (Exception e)
    {
      throw new EssCoreException(e);
    }
    return m_doc;
  }

  //---------------------------------------------
  //  EssSerializable implemens
  //---------------------------------------------
  /**
   * {@inheritDoc}
   * String class is returned here.
   */
  @Override
  public Class serializedClass() { return String.class; }

  //---------------------------------------------
  //  EssWork implemens
  //---------------------------------------------
  /**
   * {@inheritDoc}
   */
  public String toTraceString()
  {
    String NEWLINE = "\n";
    StringBuilder sb = new StringBuilder(500);
    sb.append("[Command]").append(NEWLINE);
    appendTraceString(sb, NEWLINE);
    return sb.toString();
  }
  //append to common trace string
  protected void appendTraceString(StringBuilder sb,
                                   String newLine)
  {
    sb.append(" workId: ").append(getWorkId()).append(newLine);
    sb.append(" cmdType: ").append(getCommandType()).append(newLine);
    sb.append(" cmdStage: ").append(getCommandStage()).append(newLine);
    sb.append(" requestId: ").append(Utils.reqIdStr(getRequestId())).append(newLine);
    sb.append(" appName: ").append(getAppName()).append(newLine);
    sb.append(" username: ").append(getUser()).append(newLine);
    sb.append(" hasDocument: ").append(null!=getDocument()).append(newLine);
    sb.append(" docParsed: ").append(m_docParsed).append(newLine);
    sb.append(" docInvalid: ").append(m_docIsInvalid).append(newLine);
    sb.append(" IDD: ").append(getUserIdd()).append(newLine);
  }
  //---------------------------------------------
  //  private helpers
  //---------------------------------------------
  private EssMessages essMessages() { return m_messages; }
  //constructor helper
  private void init(Document    doc,
                    boolean     parse)
    throws EssCoreException
  {
    m_messages = EssMessages.getInstance();
    m_doc = doc;
    if (parse)
      parseDocument(); // de-xmlize
  }
  /**
   * Performs Document de-xmlization.
   */
  private void deXmlizeDocument(Document doc)
    throws EssCoreException
  {
    String cmdTypeStr = null;
    // get the top level element
    Element rootElem = null;
    try
    {
      rootElem = doc.getDocumentElement();
      cmdTypeStr = rootElem.getAttribute("cmd-type");
      // A cmd-type that matches no known type is skipped silently and the document counts as
      // parsed.
      if (CommandType.submitRequest.toString().equals(cmdTypeStr))
      {
        processSubmitRequest(rootElem);
      }
      else if (CommandType.cancelRequest.toString().equals(cmdTypeStr) ||
               CommandType.cancelRequestGraceful.toString().equals(cmdTypeStr) ||
               CommandType.deleteRequest.toString().equals(cmdTypeStr) ||
               CommandType.purgeRequest.toString().equals(cmdTypeStr) ||
               CommandType.holdRequest.toString().equals(cmdTypeStr) ||
               CommandType.releaseRequest.toString().equals(cmdTypeStr))
      {
        processSimpleCommand(rootElem, cmdTypeStr);
      }
    }
    catch (Exception e)
    {
      // Any failure inside parsing, including a missing sub-element or a bad enum name, is
      // rewrapped as one construction error carrying the command type.
      String errMsg = essMessages().exmCpConstructErr(e, cmdTypeStr);
      throw new EssCoreException(errMsg, e);
    }
  }
  // process a simple command format
  private void processSimpleCommand(Element rootElem, String cmdTypeStr)
    throws EssCoreException, ParserConfigurationException
  {
    // get the command type and verify its what we need
    checkDocCommandType(CommandType.valueOf(cmdTypeStr));
    // <?xml version="1.0" encoding="UTF-8"?>
    // <cmmnd cmd-type="cancelRequest">
    //   <reqid>8067973635989188608</reqid>
    // </cmmnd>
    Node idNode = getSubnode(rootElem, "reqid");
    String strVal = idNode.getTextContent();
    try
    {
      long reqid = Long.parseLong(strVal);
      checkDocRequestId(reqid);
    }
    catch (NumberFormatException e)
    {
      String exm = essMessages().exmCpAttrValErr("reqid", strVal);
      throw new EssCoreException(exm, e);
    }
  }
  // process the request element
  private void processSubmitRequest(Element rootElem)
    throws EssCoreException, ParserConfigurationException, IllegalArgumentException
  {
    checkDocCommandType(CommandType.submitRequest);
    // <?xml version="1.0" encoding="UTF-8"?>
    // <cmmnd cmd-type="submitRequest">
    //   <submit-request reqid="8067973635989188608" subrequest="false" adhoc-sched="true">
    //     <metadata-id metadata-type="SCHEDULE" name="MaintSched" package="Basic Samples"/>
    Element req = (Element) getSubnode(rootElem, "submit-request");
    // A missing or non-numeric reqid yields null and checkDocRequestId then throws
    // NullPointerException, which the caller rewraps.
    checkDocRequestId(getLongAttribute(req, "reqid"));
    m_isSubReq = getBooleanAttribute(req, "subrequest");
    m_isAdhocSched = getBooleanAttribute(req, "adhoc-sched");
    processMetadataIds(req);
    Element sched = (Element) getSubnode(req, "schedule");
    // The schedule element may be absent; the calendar helper returns null for a null element, but
    // processAdhocSchedule does not guard against it.
    m_schedStart = getCalendarAttribute(sched, "start_time");
    m_schedEnd = getCalendarAttribute(sched, "end_time");

    // Unboxing throws if adhoc-sched was absent and no SCHEDULE metadata-id set it; a SCHEDULE
    // entry forces false, so the adhoc branch is skipped.
    if (m_isAdhocSched)
      processAdhocSchedule(sched);
    else if (m_isSubReq)
    {
      Element executionCtx = (Element) getSubnode(req, "execution-context");
      // A missing or unparsable parent reqid yields null, and unboxing into the long field throws.
      m_parentReqid = getLongAttribute(executionCtx, "reqid");
      m_requestHandle = getStringAttribute(executionCtx, "reqhandle");
    }
    processRequestParams(req);
  }
  // get the metadata ids and process them
  private void processMetadataIds(Element reqNode)
  {
    // getElementsByTagName searches all descendants, not just direct children; when several
    // entries share a type, the last one wins.
    NodeList mdIds = reqNode.getElementsByTagName("metadata-id");
    for (int i=0; i < mdIds.getLength(); i++)
    {
      Element mdId = (Element) mdIds.item(i);
      String mdType = mdId.getAttribute("metadata-type");
      if ("JOB".equals(mdType))
      {
        m_isDefJobSet = false;
        m_defName = mdId.getAttribute("name");
        m_defPkg = mdId.getAttribute("package");
      }
      else if ("JOBSET".equals(mdType))
      {
        m_isDefJobSet = true;
        m_defName = mdId.getAttribute("name");
        m_defPkg = mdId.getAttribute("package");
      }
      else if ("SCHEDULE".equals(mdType))
      {
        // Overrides the adhoc-sched attribute read just before, so a named schedule always wins.
        m_isAdhocSched = false; // schedule specified means its not adhoc
        m_schedName = mdId.getAttribute("name");
        m_schedPkg = mdId.getAttribute("package");
      }
    }
  }
  // process an adhoc schedule
  private void processAdhocSchedule(Element sched)
    throws IllegalArgumentException
  {
    // <schedule start_time="20070702000000.000-000"
    //  frequency="NONE" interval="1" end_time=""/>
    m_schedInterval = getIntAttribute(sched, "interval");
    String schedFreq = getStringAttribute(sched, "frequency");
    // An unknown frequency name makes valueOf throw IllegalArgumentException, reported as a
    // construction error.
    if (schedFreq != null)
      m_schedFreq = RecurrenceFields.FREQUENCY.valueOf(schedFreq);
  }
  // process the request parameters
  private void processRequestParams(Element reqNode)
  {
    // Parameters of any other type are added with a null value rather than skipped.
    NodeList params = reqNode.getElementsByTagName("request-parameter");
    for (int i=0; i < params.getLength(); i++)
    {
      Element param = (Element) params.item(i);
      String paramName = param.getAttribute("name");
      String paramType = param.getAttribute("type");
      Object paramValue = null;
      if ("String".equals(paramType))
        paramValue = getStringAttribute(param, "value");
      else if ("Boolean".equals(paramType))
        paramValue = getBooleanAttribute(param, "value");
      else if ("Integer".equals(paramType))
        paramValue = getIntAttribute(param, "value");
      else if ("Long".equals(paramType))
        paramValue = getLongAttribute(param, "value");
      else if ("GregorianCalendar".equals(paramType))
        paramValue = getCalendarAttribute(param, "value");
      String stepPath = getStringAttribute(param, "steppath");
      // A non-empty steppath scopes the parameter to that step; otherwise it is added unscoped.
      if (stepPath != null && !stepPath.equals(""))
        m_params.add(paramName, stepPath, paramValue);
      else
        m_params.add(paramName, paramValue);
    }
  }
  /**
   * Only direct children are searched and the first name match is returned; null when absent,
   * which callers cast and use without a check.
   */
  private Node getSubnode(Node parent, String subnode)
  {
    NodeList nodes = parent.getChildNodes();
    if (nodes != null)
    {
      for (int i = 0; i < nodes.getLength(); i++)
      {
          Node node = nodes.item(i);
          String name = node.getNodeName();
          if (name.equals(subnode))
          {
              return node;
          }
      }
    }
    return null;
  }
  private String getStringAttribute(Element elem, String attrName)
  {
    String strVal = elem.getAttribute(attrName);
    // DOM returns "" for a missing attribute, so absent and empty both map to null.
    return ("".equals(strVal) ? null : strVal);
  }
  private Boolean getBooleanAttribute(Element elem, String attrName)
  {
    Boolean boolVal = null;
    String strVal = elem.getAttribute(attrName);
    // Anything other than true/false in any case, including absence, gives null rather than false.
    if ("true".equalsIgnoreCase(strVal))
      boolVal = true;
    else if ("false".equalsIgnoreCase(strVal))
      boolVal = false;
    return boolVal;
  }
  private Integer getIntAttribute(Element elem, String attrName)
  {
    Integer intVal = null;

    if (elem != null)
    {
      String strVal = elem.getAttribute(attrName);
      if (strVal != null && !strVal.equals(""))
      {
        try
        {
          // Non-numeric text is ignored and yields null, the same as a missing attribute.
          intVal = Integer.valueOf(strVal);
        }
        catch (NumberFormatException nfe)
        {
          // ignore
        }
      }
    }
    return intVal;
  }
  private Long getLongAttribute(Element elem, String attrName)
  {
    Long longVal = null;

    if (elem != null)
    {
      String strVal = elem.getAttribute(attrName);
      if (strVal != null && !strVal.equals(""))
      {
        try
        {
          longVal = Long.valueOf(strVal);
        }
        catch (NumberFormatException nfe)
        {
          // ignore
        }
      }
    }
    return longVal;
  }
  private Calendar getCalendarAttribute(Element elem, String attrName)
    throws IllegalArgumentException
  {
    Calendar calVal = null;
    if (elem != null)
    {
      String strVal = elem.getAttribute(attrName);
      if (strVal != null && !strVal.equals(""))
        calVal = Utils.convertStringToCalendar(strVal);
    }
    return calVal;
  }
  // checks if document request id matches required one
  private void checkDocRequestId(Long requestId)
    throws EssCoreException
  {
    // Unboxing a null requestId throws NullPointerException instead of a mismatch error.
    if (requestId.longValue() != m_reqid)
    {
      String exm = essMessages().exmCpDocAttrMatchErr("requestID",
                                     Utils.reqIdStr(requestId),
                                     Utils.reqIdStr(m_reqid));
      throw new EssCoreException(exm);
    }
  }
  // checks if document command type matches required one
  private void checkDocCommandType(CommandType cmdType)
    throws EssCoreException
  {
    // Compares against the type set before parsing; the document's own cmd-type only chose which
    // branch to run.
    if (cmdType != m_cmdType)
    {
      String exm = essMessages().exmCpDocAttrMatchErr("commandType",
                                                       cmdType.toString(),
                                                       m_cmdType.toString());
      throw new EssCoreException(exm);
    }
  }

}
