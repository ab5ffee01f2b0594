/*
 * Stores and reads content in the request_content table, where a row is keyed by request id,
 * content name and category and holds a character LOB or a binary LOB. Each public operation pairs
 * a sqlInfo_ builder (fixed SQL plus bind parameters in placeholder order) with an anonymous
 * RtsSqlStmtHelperRSE that handles the result and maps SQLExceptions to localized messages. It
 * then runs both through the shared SQL executor on the caller's RuntimeServiceHandle. LOB reads
 * and writes select the row FOR UPDATE with a wait timeout and change the LOB through its locator.
 * Column names, access types and mappers come from RequestContentField, and subclasses supply the
 * insert statement.
 */
package oracle.as.scheduler.runtime.jdbc;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.io.Writer;
import java.sql.Blob;
import java.sql.Clob;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;

import oracle.as.scheduler.NotFoundException;
import oracle.as.scheduler.RequestNotFoundException;
import oracle.as.scheduler.RuntimeServiceException;
import oracle.as.scheduler.RuntimeServiceHandle;
import oracle.as.scheduler.ValidationException;
import oracle.as.scheduler.core.EssCoreException;
import oracle.as.scheduler.localization.EssMessages;
import oracle.as.scheduler.logging.EssTracer;
import oracle.as.scheduler.platform.common.container.ContainerInfo;
import oracle.as.scheduler.request.ContentCategory;
import oracle.as.scheduler.request.ContentType;
import oracle.as.scheduler.runtime.ContentHandleInfo;
import oracle.as.scheduler.runtime.Request;
import oracle.as.scheduler.runtime.RtContentInfo;
import oracle.as.scheduler.runtime.jdbc.mappers.EssDbMappers;
import oracle.as.scheduler.runtime.jdbc.mappers.EssRtsDataMapper;
import oracle.as.scheduler.runtime.jdbc.sql.SqlAccessType;
import oracle.as.scheduler.runtime.jdbc.sql.SqlBindList;
import oracle.as.scheduler.runtime.jdbc.sql.SqlBindParameter;
import oracle.as.scheduler.runtime.jdbc.sql.SqlColumn;
import oracle.as.scheduler.runtime.jdbc.sql.SqlStmtInfo;
import oracle.as.scheduler.runtime.jdbc.sql.SqlUtil;
import oracle.as.scheduler.util.Utils;

/**
 * Runtime Service DataAccessRole for content
 */
public abstract class RtsContentManager extends RtsImplBase
{
  /*--------------------------------------------------------------------------
   * LOGGING
   *--------------------------------------------------------------------------*/
  private static final String TRC_CLASS_NAME = RtsContentManager.class.
    getName();
  /**
   * Both trace names equal the class name. This one selects the logger in the constructor, while
   * TRC_CLASS_NAME tags every entering, exiting and logp record the methods below emit.
   */
  private static final String TRC_LOGGER_NAME =
    RtsContentManager.class.getName();

  /* *********************************************************************************
   * Main Table and Field Information
   * *********************************************************************************/

  /**
   * request_content DB table columns
   */
  protected enum RequestContentField
  {
    /**
     * Each constant ties a column name to its JDBC access type. Constants built with only two
     * arguments get EssDbMappers.Simple_MAPPER and a null default value through the short
     * constructor.
     */
    RequestId("requestid", SqlAccessType.Long),
    ContentName("content_name", SqlAccessType.String),
    /**
     * The category is stored as an int but read and bound as a ContentCategory through
     * ContentCategory_Mapper, so callers and getEssValue deal in enum values, not raw ints.
     */
    ContentCategory("content_category", SqlAccessType.Int,
                    ContentCategory_Mapper.MAPPER, null),
    /**
     * The content type is also an int column converted by its own mapper; appends and reads
     * compare the mapped value against ContentType.Text or ContentType.Binary.
     */
    ContentType("content_type", SqlAccessType.Int, ContentType_Mapper.MAPPER,
                null),
    /**
     * A string column converted by EssDbMappers.YNBoolean_MAPPER, with Boolean.FALSE handed to
     * TableField as the default value; reads cast the mapped result to Boolean.
     */
    IsImported("is_imported", SqlAccessType.String,
               EssDbMappers.YNBoolean_MAPPER, Boolean.FALSE),
    /**
     * Declared with the NClob access type, which is why updateTextContentLob writes the locator
     * back with updateNClob rather than updateClob.
     */
    TextContent("text_content", SqlAccessType.NClob),
    BinaryContent("binary_content", SqlAccessType.Blob),
    /**
     * ExecutionAttempt and PartitionTime are only bound during insert by
     * addParam_InsertContentCommonParams; none of the SELECT statements in this class read them
     * back.
     */
    ExecutionAttempt("executionAttempt", SqlAccessType.Int),
    PartitionTime("partition_time", SqlAccessType.Timestamp),;

    /**
     * Short form for plain columns: fills in the simple mapper and no default, then delegates to
     * the full constructor.
     */
    RequestContentField(String dbField, SqlAccessType sqlAccessType)
    {
      this(dbField, sqlAccessType, EssDbMappers.Simple_MAPPER, null);
    }

    /**
     * Wraps the column description in one TableField per constant; every bind parameter and every
     * result-set read in this class goes through that TableField and its mapper.
     */
    RequestContentField(String dbField, SqlAccessType sqlAccessType,
                        EssRtsDataMapper mapper, Object defaultEssValue)
    {
      m_tableField = new TableField(dbField, sqlAccessType, mapper,
                                    defaultEssValue);
    }

    public String dbField()
    {
      return m_tableField.getFieldName();
    }

    /**
     * Qualifies this column's name with the given alias by way of SqlUtil.alias, for statements
     * that reference the table under an alias.
     */
    public String aliasedDbField(String alias)
    {
      return SqlUtil.alias(alias, dbField());
    }

    public TableField getTableField()
    {
      return m_tableField;
    }

    /**
     * Delegates to the TableField, so the SqlColumn always matches the name and access type given
     * to the constructor.
     */
    public SqlColumn getSqlColumn()
    {
      return m_tableField.getSqlColumn();
    }

    private static final long serialVersionUID = 1L;

    /**
     * Created once per constant in the constructor and shared by getEssValue and
     * createBindParameter.
     */
    private transient TableField m_tableField;
  }

  /* *********************************************************************************
   * Constants and Misc Methods
   * *********************************************************************************/

  /** Timeout for store locks (seconds) */
  private final int STORE_LOCK_TIMEOUT = 60;

  /**
   * Every sqlInfo_ builder that appends a FOR UPDATE clause reads the timeout through this method
   * rather than the field, so an override changes the wait for all locking statements at once; the
   * base value is 60 seconds.
   */
  protected int getStoreLockTimeout()
  {
    return STORE_LOCK_TIMEOUT;
  }

  /* *********************************************************************************
   * Constants, SQL Phrases, and Coding Templates
   * *********************************************************************************/

  protected static final String COMMA = ",";
  protected static final String COMMASP = ", ";

  /**
   * SQL Phrases
   */
  private static final String FROM_REQUEST_CONTENT_WHERE =
    " FROM request_content WHERE ";
  /**
   * Three placeholders in the order requestid, content_name, content_category. Each builder that
   * uses this fragment adds its bind parameters in exactly that order; reordering either side
   * binds values to the wrong columns.
   */
  private static final String FS_REQUESTID_AND_CONTENTNAME_AND_CONTENTCATEGORY_EQ =
    RequestContentField.RequestId.dbField()
    + " = ?"
    + " AND "
    + RequestContentField.ContentName.dbField()
    + " = ?"
    + " AND "
    + RequestContentField.ContentCategory.dbField()
    + " = ?";

  /**
   * Insert Statement
   */
  protected static final String[] INSERT_CONTENT_FIELDS_BASE =
  { RequestContentField.RequestId.dbField(),
    RequestContentField.ContentName.dbField(),
    RequestContentField.ContentCategory.dbField(),
    RequestContentField.ContentType.dbField(),
    RequestContentField.IsImported.dbField(),
    RequestContentField.ExecutionAttempt.dbField(),
    RequestContentField.PartitionTime.dbField() };

  /**
   * A one-element list naming the character LOB column.
   */
  protected static final String[] INSERT_CONTENT_TEXT_FIELDS =
  { RequestContentField.TextContent.dbField() };

  /**
   * A one-element list naming the binary LOB column.
   */
  protected static final String[] INSERT_CONTENT_BINARY_FIELDS =
  { RequestContentField.BinaryContent.dbField() };

  /**
   * Checks if a particular content exists
   */
  private static final String EXISTS_CONTENT = "SELECT "
                                               + RequestContentField.RequestId.
                                                 dbField()
                                               + FROM_REQUEST_CONTENT_WHERE
                                               + FS_REQUESTID_AND_CONTENTNAME_AND_CONTENTCATEGORY_EQ;

  /**
   * Lock a particular content row / LOB
   */
  private static final String LOCK_CONTENT = EXISTS_CONTENT;

  /**
   * Gets a particular RequestContent row
   */
  private static final String SELECT_CONTENT_INFO =
    "SELECT "
    + SqlUtil.buildSelectList(RequestContentField.ContentType.dbField(),
                              RequestContentField.IsImported.dbField(),
                              RequestContentField.TextContent.dbField(),
                              RequestContentField.BinaryContent.dbField()) +

    FROM_REQUEST_CONTENT_WHERE

    + FS_REQUESTID_AND_CONTENTNAME_AND_CONTENTCATEGORY_EQ;

  /**
   * Getting all the Content Info for request for a given category
   */
  private static final String SELECT_CONTENT_INFOS =
    "SELECT "
    + SqlUtil.buildSelectList(RequestContentField.RequestId.dbField(),
                              RequestContentField.ContentName.dbField(),
                              RequestContentField.ContentCategory.dbField(),
                              RequestContentField.ContentType.dbField(),
                              RequestContentField.IsImported.dbField(),
                              RequestContentField.TextContent.dbField(),
                              RequestContentField.BinaryContent.dbField()) +

    FROM_REQUEST_CONTENT_WHERE

    + RequestContentField.RequestId.dbField()
    + " = ?"
    + " AND "
    + RequestContentField.ContentCategory.dbField()
    + " = ?";

  /**
   * Deletes a particular RequestContent row
   */
  private static final String DELETE_CONTENT =
    "DELETE FROM request_content "
    + " WHERE "
    + FS_REQUESTID_AND_CONTENTNAME_AND_CONTENTCATEGORY_EQ;

  /**
   * SQL select for text LOB update
   */
  private static final String SELECT_CONTENT_TEXT_FOR_UPDATE =
    "SELECT "
    + SqlUtil.buildSelectList(RequestContentField.TextContent.dbField(),
                              RequestContentField.ContentType.dbField()) +

    FROM_REQUEST_CONTENT_WHERE

    + FS_REQUESTID_AND_CONTENTNAME_AND_CONTENTCATEGORY_EQ;

  /**
   * SQL select for binary LOB update
   */
  private static final String SELECT_CONTENT_BINARY_FOR_UPDATE =
    "SELECT "
    + SqlUtil.buildSelectList(RequestContentField.BinaryContent.dbField(),
                              RequestContentField.ContentType.dbField()) +

    FROM_REQUEST_CONTENT_WHERE

    + FS_REQUESTID_AND_CONTENTNAME_AND_CONTENTCATEGORY_EQ;

  /**
   * Used both to separate trace fields and as the terminator importTextLines adds after every line
   * it imports.
   */
  private static final String NEWLINE = "\n";

  /**
   * Outcome passed out of the append helpers. The calling method turns WrongContentType into
   * ValidationException and EmptyResultSet into NotFoundException once the statement has finished;
   * Success just ends the call.
   */
  private enum AppendReturnCode
  {
    Success,
    WrongContentType,
    EmptyResultSet,
  }

  /* *********************************************************************************
   * DataAccessRole Infrastructure
   * *********************************************************************************/

  /*--------------------------------------------------------------------------
   * PROTECTED CONSTRUCTORS
   *--------------------------------------------------------------------------*/

  protected RtsContentManager(DBInfo dbInfo, EssMessages essMessages,
                              ContainerInfo containerInfo)
  {
    // The base class is constructed with null; the tracer, helper and executor are installed
    // afterwards through the use methods.
    super(null);

    // Tracer
    EssTracer tracer = EssTracer.getTracer(TRC_LOGGER_NAME);
    // The same tracer object is handed to RtsHelper and RtsSqlExecutor below, so all three write
    // to the logger named by TRC_LOGGER_NAME.
    useTracer(tracer);

    // RtsHelper
    RtsHelper rtsHelper =
      new RtsHelper(essMessages, tracer, dbInfo, containerInfo);
    // The helper is stamped with the container's isolation group, process group and instance id
    // before it is installed for use by the statement code.
    rtsHelper.setIsolationGroup(containerInfo.getIsolationGroup());
    rtsHelper.setProcessGroup(containerInfo.getProcessGroup());
    rtsHelper.setInstanceId(containerInfo.getInstanceId());
    // The executor created next receives this same helper and tracer, and every method in the
    // class runs its statements through it.
    useRtsHelper(rtsHelper);

    // SqlExecutor
    useSqlExecutor(new RtsSqlExecutor(rtsHelper, tracer, TRC_CLASS_NAME));
  }

  /* *********************************************************************************
   * Content
   * *********************************************************************************/

  /*============================================================================
   * ContentInfo Methods
   *============================================================================*/

  /**
   * Return whether content exists
   */
  public boolean existsContent(RuntimeServiceHandle rsh,
                               RtContentInfo contentInfo)
                               throws RuntimeServiceException
  {
    // Runs the keyed SELECT without locking and reports whether it produced a row; message fields
    // are captured up front so the exception callback can build its text.
    String methodName = "existsContent";
    boolean logEnterExit = isTraceable(Level.FINER);

    // Tracing
    String ciStr = contentInfo.toString();
    if (logEnterExit)
      tracer().entering(TRC_CLASS_NAME, methodName, ciStr);

    // Message information
    final long requestId = contentInfo.getRequestId();
    final String contentName = contentInfo.getContentName();

    // Create Sql Statement and Bind List
    SqlStmtInfo sqlInfo = sqlInfo_ExistsContent(contentInfo);

    RtsSqlStmtHelper<Boolean> stmtHelper =
      new RtsSqlStmtHelperRSE<Boolean>(sqlInfo, methodName)
      {

        @Override
        protected void processQueryResult(RtsResultSet rsetH)
                                          throws SQLException
        {
          // Only the first call to next() is made: true when at least one row matches the request
          // id, name and category, false when none does.
          setResult(rsetH.next());
        }

        @Override
        protected String getExceptionMessage(SQLException sqle)
        {
          return essMessages().exmRtcsAccessErr(requestId, contentName, sqle);
        }
      };

    sqlExecutor().executePreparedStatementRSE(rsh, stmtHelper);

    // The Boolean set in processQueryResult is unboxed here and echoed to the exit trace.
    boolean contentExists = stmtHelper.getResult().booleanValue();

    if (logEnterExit)
      tracer().exiting(TRC_CLASS_NAME, methodName, contentExists);

    return contentExists;
  }

  /**
   * Get Content information given ContentInfo which at minimum has request id
   * and content name
   */
  public RtContentInfo getContentInfo(RuntimeServiceHandle rsh,
                                      RtContentInfo contentInfo)
                                      throws RuntimeServiceException
  {
    // Reads one row's type, import flag and LOB, measures the LOB and builds a fresh
    // RtContentInfo; the input needs at least request id, content name and category, since all
    // three are bound into the WHERE clause.
    String methodName = "getContentInfo";
    boolean logEnterExit = isTraceable(Level.FINER);

    // Tracing
    String ciStr = contentInfo.toString();
    if (logEnterExit)
      tracer().entering(TRC_CLASS_NAME, methodName, ciStr);

    // Message information
    final long requestId = contentInfo.getRequestId();
    final String contentName = contentInfo.getContentName();

    // Create Sql Statement and Bind List
    SqlStmtInfo sqlInfo = sqlInfo_GetContentInfo(contentInfo);

    RtsSqlStmtHelper<RtContentInfo> stmtHelper =
      new RtsSqlStmtHelperRSE<RtContentInfo>(sqlInfo, methodName)
      {

        @Override
        protected void processQueryResult(RtsResultSet rsetH)
                                          throws SQLException,
                                                 RuntimeServiceException
        {
          // With no matching row setResult is never called, and the exit trace below allows for a
          // null result.
          if (rsetH.next())
          {
            ContentType contentType =
              (ContentType)getEssValue(rsetH,
                                       RequestContentField.ContentType);
            boolean isImported =
              (Boolean)getEssValue(rsetH, RequestContentField.IsImported);

            // A size of -1 remains when the type is neither Text nor Binary or the relevant LOB
            // column is null. For example a Text row whose text_content is null yields size -1,
            // not 0.
            long size = -1;

            // Only the LOB that matches the stored type is measured: Clob length counts
            // characters, Blob length counts bytes.
            if (contentType == ContentType.Text)
            {
              Clob textContent =
                (Clob)getEssValue(rsetH, RequestContentField.TextContent);

              if (textContent != null)
                size = textContent.length();
            }

            else if (contentType == ContentType.Binary)
            {
              Blob binaryContent =
                (Blob)getEssValue(rsetH, RequestContentField.BinaryContent);

              if (binaryContent != null)
                size = binaryContent.length();
            }

            // The category is copied from the input, because SELECT_CONTENT_INFO does not select
            // it; it was part of the WHERE clause, so it equals the row's category.
            RtContentInfo newContentInfo =
              new RtContentInfo(requestId, contentName,
                                contentInfo.getContentCategory(), contentType,
                                isImported, size);

            setResult(newContentInfo);
          }
        }

        @Override
        protected String getExceptionMessage(SQLException sqle)
        {
          // Each exception callback in this class logs the SQLException at FINE with the content
          // description before returning the localized message.
          if (isTraceable(Level.FINE))
            tracer().logp(Level.FINE, TRC_CLASS_NAME, methodName, sqle,
                          "Error getting content: " + ciStr);

          return essMessages().exmRtcsAccessErr(requestId, contentName, sqle);
        }
      };

    sqlExecutor().executePreparedStatementRSE(rsh, stmtHelper);

    RtContentInfo newContentInfo = stmtHelper.getResult();

    // Exit
    if (logEnterExit)
    {
      String str = (newContentInfo != null) ? newContentInfo.toString() : null;
      tracer().exiting(TRC_CLASS_NAME, methodName, str);
    }

    return newContentInfo;
  }
  
  /**
   * Get a Content information Collection for a RequestId
   * 
   */
  public List<RtContentInfo> getContentInfos(RuntimeServiceHandle rsh,
                                             long requestId,
                                             ContentCategory contentCategory)
                                             throws RuntimeServiceException
  {
    // Lists every content row of one request in one category, one RtContentInfo per row, without
    // locking the rows.
    String methodName = "getContentInfos";
    boolean logEnterExit = isTraceable(Level.FINER);

    // Tracing
    if (logEnterExit)
    {
      StringBuilder sbtr = new StringBuilder(100);
      sbtr.append("requestId=").append(Utils.reqIdStr(requestId));
      sbtr.append(", contentCategory=").append(contentCategory);
      tracer().entering(TRC_CLASS_NAME, methodName, sbtr.toString());
    }

    // Create Sql Statement and Bind List
    SqlStmtInfo sqlInfo = sqlInfo_GetContentInfos(requestId, contentCategory);

    // Select the request_content rows according to provided parameters
    RtsSqlStmtHelper<List<RtContentInfo>> stmtHelper =
      new RtsSqlStmtHelperRSE<List<RtContentInfo>>(sqlInfo,
                                                   methodName)
      {

        @Override
        protected void processQueryResult(RtsResultSet rsetH)
                                          throws SQLException,
                                                 RuntimeServiceException
        {
          // A new list is built on every run, so a request with no content in the category yields
          // an empty list rather than null.
          List<RtContentInfo> infos = new ArrayList<RtContentInfo>();

          while (rsetH.next())
          {
            // getAsContentInfo reads the request id, name and category from the row itself,
            // together with the type, import flag and LOB size.
            RtContentInfo ci = getAsContentInfo(rsetH);
            infos.add(ci);
          }

          setResult(infos);
        }

        @Override
        protected String getExceptionMessage(SQLException sqle)
        {
          if (isTraceable(Level.FINE))
            tracer().logp(Level.FINE, TRC_CLASS_NAME, methodName, sqle,
                          "Error getting content for request {0}",
                          Utils.reqIdStr(requestId));

          // No content name is passed because the query covers every name in the category.
          return essMessages().exmRtcsAccessErr(requestId, null, sqle);
        }
      };

    sqlExecutor().executePreparedStatementRSE(rsh, stmtHelper);

    List<RtContentInfo> infos = stmtHelper.getResult();

    // Size only is traced, keeping the exit record short however many rows were returned.
    if (logEnterExit)
      tracer().exiting(TRC_CLASS_NAME, methodName, infos.size());

    return infos;
  }

  /*============================================================================
   * Create
   *============================================================================*/

  /**
   * Create the content row (without the content a.k.a. with empty content).
   * Will return 'true' if create was successful, else will return 'false' if it
   * already exists
   */
  public boolean createContent(RuntimeServiceHandle rsh,
                               RtContentInfo contentInfo, Request request)
                               throws RequestNotFoundException,
                                      RuntimeServiceException
  {
    // Inserts the row with empty content through the subclass-built statement; a duplicate key is
    // reported as false rather than as an exception.
    String methodName = "createContent";
    boolean logEnterExit = isTraceable(Level.FINER);

    // Tracing
    final String ciStr = contentInfo.toString();
    if (logEnterExit)
      tracer().entering(TRC_CLASS_NAME, methodName, ciStr);

    // Message information
    final long requestId = contentInfo.getRequestId();
    final String contentName = contentInfo.getContentName();

    // Create Sql Statement and Bind List
    SqlStmtInfo sqlInfo = sqlInfo_InsertContent(rsh, contentInfo, request);

    RtsSqlStmtHelper<Boolean> stmtHelper =
      new RtsSqlStmtHelperRSE<Boolean>(sqlInfo, methodName)
      {

        // Any update count, including zero, is recorded as TRUE; only the exception path below can
        // produce FALSE.
        @Override
        protected void processUpdateResult(int updateCount)
        {
          setResult(Boolean.TRUE);
        }

        @Override
        protected String getExceptionMessage(SQLException sqle)
        {
          return essMessages().exmRtcsCreateErr(requestId, contentName, sqle);
        }

        // onSQLException was overridden because we need to make a distinction
        // between
        // non-created instance and exception

        @Override
        protected void onSQLException(SQLException sqle)
                                      throws RuntimeServiceException
        {
          if (isTraceable(Level.FINE))
            tracer().logp(Level.FINE, TRC_CLASS_NAME, methodName, sqle,
                          "Creating content: " + ciStr);

          // A unique-constraint violation means a row with the same key already exists, so it
          // becomes FALSE. Every other SQL error still goes through throwRuntimeService and
          // reaches the caller as a RuntimeServiceException.
          if (rtsUtil().isUniqueConstraintViolation(sqle))
          {
            setResult(Boolean.FALSE);
          }
          else
            throwRuntimeService(sqle);
        }
      };

    sqlExecutor().executePreparedStatementRSE(rsh, stmtHelper);

    boolean created = stmtHelper.getResult().booleanValue();

    if (logEnterExit)
      tracer().exiting(TRC_CLASS_NAME, methodName, created);

    return created;
  }

  /*============================================================================
   * Write
   *============================================================================*/

  /**
   * Appends text to the text content LOB
   */
  public void appendTextContent(RuntimeServiceHandle rsh,
                                final RtContentInfo contentInfo,
                                final String text, final int offset,
                                final int length)
                                throws NotFoundException, ValidationException,
                                       RuntimeServiceException
  {
    // Appends a slice of a string to the end of the text LOB of an existing Text row, locking the
    // row FOR UPDATE first; a missing row or a non-Text row raises a typed exception after the
    // statement ends.
    String methodName = "appendTextContent";
    boolean logEnterExit = isTraceable(Level.FINER);

    // Tracing
    final String ciStr = contentInfo.toString();
    if (logEnterExit)
    {
      StringBuilder sbtr = new StringBuilder(300);
      sbtr.append(NEWLINE);
      sbtr.append(contentInfo);
      sbtr.append(NEWLINE);
      sbtr.append("offset=").append(offset);
      sbtr.append(NEWLINE);
      sbtr.append("length=").append(length);
      sbtr.append(NEWLINE);
      // The entry trace shows at most 300 characters of the string starting at offset. Example: a
      // 1000-character string with offset 100 logs str(100-399); a string shorter than 400
      // characters is cut at its end.
      int strLen = (text == null) ? 0 : text.length();
      sbtr.append("strLen=").append(strLen);
      sbtr.append(NEWLINE);
      if (strLen > 0)
      {
        // When offset lies at or beyond the string's end, no excerpt is logged; the substring call
        // could not be made with that start index.
        int beginIdx = offset;
        if (beginIdx < strLen)
        {
          final int MAXSUBSTRLN = 300;
          int endIdx = beginIdx + MAXSUBSTRLN;
          if (endIdx > strLen)
            endIdx = strLen;
          sbtr.append("str(").append(beginIdx).append("-");
          sbtr.append(endIdx - 1).append(")=");
          sbtr.append("[");
          sbtr.append(text.substring(beginIdx, endIdx));
          sbtr.append("]");
          sbtr.append(NEWLINE);
        }
      }

      tracer().entering(TRC_CLASS_NAME, methodName, sbtr.toString());
    }

    // Message Information
    final long requestId = contentInfo.getRequestId();
    final String contentName = contentInfo.getContentName();

    // Create Sql Statement and Bind List
    SqlStmtInfo sqlInfo = sqlInfo_WriteTextContent(contentInfo);

    RtsSqlStmtHelper<AppendReturnCode> stmtHelper =
      new RtsSqlStmtHelperRSE<AppendReturnCode>(sqlInfo, methodName)
      {

        @Override
        protected void processQueryResult(RtsResultSet rsetH)
                                          throws SQLException,
                                                 RuntimeServiceException
        {
          // A null return code means the row exists and holds Text content, so the write is still
          // allowed.
          AppendReturnCode returnCode = null;
          Clob clobContent = null;

          if (rsetH.next())
          {
            ContentType contentType =
              (ContentType)getEssValue(rsetH, RequestContentField.ContentType);
            // A wrong type still reads the locator, but the non-null code makes the write block
            // below skip it.
            if (contentType != ContentType.Text)
            {
              returnCode = AppendReturnCode.WrongContentType;
            }

            clobContent =
              (Clob)getEssValue(rsetH, RequestContentField.TextContent);
          }
          else
          {
            // No matching row; the caller turns this into NotFoundException.
            returnCode = AppendReturnCode.EmptyResultSet;
          }

          if (returnCode == null)
          {
            // A Text row whose LOB locator is null is treated as an internal error, distinct from
            // the missing-row case.
            if (null == clobContent)
            {
              if (isTraceable(Level.FINE))
                tracer().logp(Level.FINE, TRC_CLASS_NAME, methodName,
                              "Internal error. No lob locator! " + ciStr);

              String exm = "No LOB locator for " + ciStr;
              exm = essMessages().exmInternalError(exm);
              throw new RuntimeServiceException(exm);
            }

            if (isTraceable(Level.FINEST))
              tracer().logp(Level.FINEST, TRC_CLASS_NAME, methodName,
                            "Appending content of {0} characters", length);

            // @param position - the ordinal position of the first character in
            // the SQL CLOB value to be replaced, where the first character is 1
            final long position = clobContent.length() + 1;

            // Writes length characters taken from text starting at offset, at the 1-based position
            // just past the current end. Example: a CLOB holding 50 characters, text "hello
            // world", offset 6, length 5 gives position 51, writes "world" into positions 51 to
            // 55, and the length becomes 55.
            int charsWritten = clobContent.setString(position, text, offset,
                                                     length);

            if (isTraceable(Level.FINEST))
              tracer().logp(Level.FINEST, TRC_CLASS_NAME, methodName,
                            "Appended {0} characters at position {1}",
                            charsWritten, position);

            // The length is read after the write only so the FINER trace can report the new total.
            long finalContentLength = clobContent.length();

            // Writing the locator back with updateRow happens only when the result set is
            // updatable; see updateTextContentLob.
            updateTextContentLob(rsetH, clobContent, methodName);

            returnCode = AppendReturnCode.Success;

            // Log success
            if (isTraceable(Level.FINER))
            {
              StringBuilder sbtr = new StringBuilder();
              sbtr.append("charsWritten=").append(charsWritten);
              sbtr.append(", finalContentLength=").append(finalContentLength);
              tracer().logp(Level.FINER, TRC_CLASS_NAME, methodName,
                            sbtr.toString());
            }
          }

          // Return the result
          setResult(returnCode);
        }

        @Override
        protected String getExceptionMessage(SQLException sqle)
        {
          if (isTraceable(Level.FINE))
            tracer().logp(Level.FINE, TRC_CLASS_NAME, methodName, sqle,
                          "Error appending text content: " + ciStr);

          return essMessages().exmRtcsUpdateErr(requestId, contentName, sqle);
        }
      };

    // LOB column update using executePreparedStatementRSE
    sqlExecutor().executePreparedStatementRSE(rsh, stmtHelper);

    AppendReturnCode appendRC = stmtHelper.getResult();

    String exm;

    // The enum value is set on every path of processQueryResult that returns normally, so this
    // switch sees one of the three codes; the two failure codes throw here, after the statement
    // has finished.
    switch (appendRC)
    {
      case WrongContentType:
        exm = essMessages().exmRtcsInvalidContentWrite(requestId, contentName);
        throw new ValidationException(exm);

      case EmptyResultSet:
        exm = essMessages().exmRtcsContentNotExist(requestId, contentName);
        throw new NotFoundException(exm);

      case Success:
        // Return / exit
        if (logEnterExit)
          tracer().exiting(TRC_CLASS_NAME, methodName);
    }
  }

  /**
   * Read a text file into the LOB
   */
  public void importTextLines(RuntimeServiceHandle rsh,
                              final RtContentInfo contentInfo,
                              final BufferedReader breader)
                              throws RuntimeServiceException
  {
    // Appends every line from the reader to the end of the text LOB, each followed by NEWLINE,
    // while the row is held FOR UPDATE.
    String methodName = "importTextLines";
    boolean logEnterExit = isTraceable(Level.FINER);

    // Tracing
    final String ciStr = contentInfo.toString();
    if (logEnterExit)
      tracer().entering(TRC_CLASS_NAME, methodName, ciStr);

    // Message information
    final long requestId = contentInfo.getRequestId();
    final String contentName = contentInfo.getContentName();

    // Create Sql Statement and Bind List
    SqlStmtInfo sqlInfo = sqlInfo_WriteTextContent(contentInfo);

    RtsSqlStmtHelper<Void> stmtHelper =
      new RtsSqlStmtHelperRSE<Void>(sqlInfo, methodName)
      {

        @Override
        protected void processQueryResult(RtsResultSet rsetH)
                                          throws SQLException,
                                                 RuntimeServiceException
        {
          Clob content = null;

          if (rsetH.next())
          {
            content =
              (Clob)getEssValue(rsetH, RequestContentField.TextContent);
          }

          // Unlike appendTextContent, a missing row and a null locator both end up here as an
          // internal error, and the stored content type is not checked.
          if (null == content)
          {
            String exm = "No LOB locator for " + ciStr;
            exm = essMessages().exmInternalError(exm);
            throw new RuntimeServiceException(exm);
          }

          int numLines = 0;
          Writer writer = null;
          // The writer starts one past the last character, so existing text is kept; for an empty
          // LOB the position is 1.
          long position = content.length() + 1;

          try
          {
            writer = content.setCharacterStream(position);
            String line = null;

            // readLine strips each line's terminator and NEWLINE is added back, so the input
            // "a\r\nb" is stored as "a\nb\n": line endings are normalized and a final newline is
            // always present when at least one line was read.
            while ((line = breader.readLine()) != null)
            {
              ++numLines;
              line += NEWLINE;
              writer.write(line);
            }
          }
          catch (IOException ex)
          {
            if (isTraceable(Level.FINE))
              tracer().logp(Level.FINE, TRC_CLASS_NAME, methodName, ex,
                            "Error importing text: " + ciStr);

            String exm =
              essMessages().exmRtcsImportErr(requestId, contentName, ex);
            throw new RuntimeServiceException(exm, ex);
          }
          finally
          {
            // The writer is closed in finally, before the length is read and the row is written
            // back, so buffered characters are flushed by then; a failure while closing is only
            // logged as a warning.
            if (writer != null)
            {
              try
              {
                writer.close();
                writer = null;
              }
              catch (IOException ex)
              {
                essMessages().logp(Level.WARNING, TRC_CLASS_NAME, methodName,
                                   ex);
              }
            }
          }

          // Measured after the writer has been closed, for the FINER trace together with the
          // number of lines and the start position.
          long finalContentLength = content.length();

          // Write content back
          updateTextContentLob(rsetH, content, methodName);

          // Tracing
          if (isTraceable(Level.FINER))
          {
            StringBuilder sbtr = new StringBuilder();
            sbtr.append("Imported ").append(numLines);
            sbtr.append(" lines at position ").append(position);
            sbtr.append(". finalContentLength=").append(finalContentLength);
            tracer().logp(Level.FINER, TRC_CLASS_NAME, methodName,
                          sbtr.toString());
          }
        }

        @Override
        protected String getExceptionMessage(SQLException sqle)
        {
          if (isTraceable(Level.FINE))
            tracer().logp(Level.FINE, TRC_CLASS_NAME, methodName, sqle,
                          "Error importing text: " + ciStr);

          return essMessages().exmRtcsImportErr(requestId, contentName, sqle);
        }
      };

    sqlExecutor().executePreparedStatementRSE(rsh, stmtHelper);

    if (logEnterExit)
      tracer().exiting(TRC_CLASS_NAME, methodName);
  }

  /*============================================================================
   * Export
   *============================================================================*/

  public void exportTextContent(RuntimeServiceHandle rsh,
                                final RtContentInfo contentInfo,
                                final Writer writer)
                                throws RuntimeServiceException
  {
    // Streams the whole text LOB into the caller's writer and traces the number of characters
    // copied; the row is selected FOR UPDATE by sqlInfo_ReadTextContent even though nothing is
    // changed.
    String methodName = "exportTextContent";
    boolean logEnterExit = isTraceable(Level.FINER);

    // Tracing
    final String ciStr = contentInfo.toString();
    if (logEnterExit)
      tracer().entering(TRC_CLASS_NAME, methodName, ciStr);

    // Message information
    final long requestId = contentInfo.getRequestId();
    final String contentName = contentInfo.getContentName();

    SqlStmtInfo sqlInfo = sqlInfo_ReadTextContent(contentInfo);

    RtsSqlStmtHelper<Long> stmtHelper =
      new RtsSqlStmtHelperRSE<Long>(sqlInfo, methodName)
      {
        @Override
        protected void processQueryResult(RtsResultSet rsetH)
                                          throws SQLException,
                                                 RuntimeServiceException
        {
          Clob content = null;

          if (rsetH.next())
          {
            content =
              (Clob)getEssValue(rsetH, RequestContentField.TextContent);
          }

          // A missing row and a null locator give the same RuntimeServiceException, whose text is
          // not run through the message catalog.
          if (null == content)
            throw new RuntimeServiceException("No lob locator! " + ciStr);

          Reader reader = null;
          long totCharsRead = 0;
          try
          {
            reader = content.getCharacterStream();
            // Copies in chunks of up to 8192 characters. A 20000-character LOB read in full chunks
            // takes 8192, 8192 and 3616, totalling 20000.
            final int bufLength = 8192;
            char[] chars = new char[bufLength];

            int charsRead = 0;

            while ((charsRead = reader.read(chars)) != -1)
            {
              // The caller's writer is written to but never flushed or closed here; it stays the
              // caller's to manage.
              writer.write(chars, 0, charsRead);
              totCharsRead += charsRead;
            }
          }
          catch (IOException ex)
          {
            if (isTraceable(Level.FINE))
              tracer().logp(Level.FINE, TRC_CLASS_NAME, methodName, ex,
                            "Error exporting text content: " + ciStr);

            String exm =
              essMessages().exmRtcsExportErr(requestId, contentName, ex);
            throw new RuntimeServiceException(exm, ex);
          }
          finally
          {
            try
            {
              if (reader != null)
              {
                reader.close();
                reader = null;
              }
            }
            catch (IOException ex)
            {
              // A failure while closing the LOB reader is only logged, so the characters already
              // copied are still reported as the result.
              essMessages().logp(Level.WARNING, TRC_CLASS_NAME, methodName, ex);
            }
          }

          // Set the total number of characters read
          setResult(totCharsRead);
        }

        @Override
        protected String getExceptionMessage(SQLException sqle)
        {
          if (isTraceable(Level.FINE))
            tracer().logp(Level.FINE, TRC_CLASS_NAME, methodName, sqle,
                          "Error exporting text content: " + ciStr);

          return essMessages().exmRtcsExportErr(requestId, contentName, sqle);
        }
      };

    sqlExecutor().executePreparedStatementRSE(rsh, stmtHelper);

    // The Long set in processQueryResult is unboxed for the exit trace.
    long totalCharsRead = stmtHelper.getResult().longValue();

    // Log success
    if (logEnterExit)
    {
      StringBuilder sbtr = new StringBuilder(100);
      sbtr.append("totalCharsRead=").append(totalCharsRead);
      sbtr.append(", requestId=").append(Utils.reqIdStr(requestId));
      sbtr.append(", contentName=").append(contentName);
      tracer().exiting(TRC_CLASS_NAME, methodName, sbtr.toString());
    }
  }

  public void exportBinaryContent(RuntimeServiceHandle rsh,
                                  final RtContentInfo contentInfo,
                                  final OutputStream outStream)
                                  throws RuntimeServiceException
  {
    // Binary counterpart of exportTextContent: copies the whole BLOB to the caller's stream,
    // holding the row FOR UPDATE during the read.
    String methodName = "exportBinaryContent";
    boolean logEnterExit = isTraceable(Level.FINER);

    // Tracing
    final String ciStr = contentInfo.toString();
    if (logEnterExit)
      tracer().entering(TRC_CLASS_NAME, methodName, ciStr);

    // Message information
    final long requestId = contentInfo.getRequestId();
    final String contentName = contentInfo.getContentName();

    // Create Sql Statement and Bind List
    SqlStmtInfo sqlInfo = sqlInfo_ReadBinaryContent(contentInfo);

    RtsSqlStmtHelper<Long> stmtHelper =
      new RtsSqlStmtHelperRSE<Long>(sqlInfo, methodName)
      {

        @Override
        protected void processQueryResult(RtsResultSet rsetH)
                                          throws SQLException,
                                                 RuntimeServiceException
        {

          // The binary content column is read whatever the stored content type is; only a missing
          // row or a null locator fails.
          Blob content = null;

          if (rsetH.next())
          {
            content =
              (Blob)getEssValue(rsetH, RequestContentField.BinaryContent);
          }

          if (null == content)
            throw new RuntimeServiceException("No lob locator! " + ciStr);

          InputStream contentStream = null;
          long totBytesRead = 0;
          try
          {
            contentStream = content.getBinaryStream();

            // Chunks of up to 8192 bytes; a 10000-byte BLOB read in full chunks takes 8192 and
            // then 1808.
            final int bufLength = 8192;

            byte[] bytes = new byte[bufLength];

            int bytesRead = 0;

            while ((bytesRead = contentStream.read(bytes)) != -1)
            {
              // The output stream belongs to the caller and is neither flushed nor closed by this
              // method.
              outStream.write(bytes, 0, bytesRead);
              totBytesRead += bytesRead;
            }
          }
          catch (IOException ex)
          {
            if (isTraceable(Level.FINE))
              tracer().logp(Level.FINE, TRC_CLASS_NAME, methodName, ex,
                            "Error exporting binary content: " + ciStr);

            String exm =
              essMessages().exmRtcsExportErr(requestId, contentName, ex);
            throw new RuntimeServiceException(exm, ex);
          }
          finally
          {
            try
            {
              if (contentStream != null)
              {
                contentStream.close();
                contentStream = null;
              }
            }
            catch (IOException ex)
            {
              essMessages().logp(Level.WARNING, TRC_CLASS_NAME, methodName, ex);
            }
          }

          // Set the total number of bytes read
          setResult(totBytesRead);
        }

        @Override
        protected String getExceptionMessage(SQLException sqle)
        {
          if (isTraceable(Level.FINE))
            tracer().logp(Level.FINE, TRC_CLASS_NAME, methodName, sqle,
                          "Error exporting binary content: " + ciStr);

          return essMessages().exmRtcsExportErr(requestId, contentName, sqle);
        }
      };

    sqlExecutor().executePreparedStatementRSE(rsh, stmtHelper);

    // Auto-unboxing of the Long result set in processQueryResult.
    long totalBytesRead = stmtHelper.getResult();

    // Log success
    if (logEnterExit)
    {
      tracer().exiting(TRC_CLASS_NAME,
                       methodName,
                       Long.valueOf(totalBytesRead));
    }
  }

  // Reads up to maxLines lines starting at the handle offset and moves the
  // handle offset past the lines read

  public String[] getTextLines(RuntimeServiceHandle rsh,
                               final ContentHandleInfo chi,
                               final int maxLines)
                               throws RuntimeServiceException
  {
    // Line-oriented paging over the text LOB: the ContentHandleInfo carries a 0-based character
    // offset between calls, and each call reads from that offset and stores the offset where the
    // next call should begin.
    String methodName = "getTextLines";
    boolean logEnterExit = isTraceable(Level.FINER);

    // Tracing
    if (logEnterExit)
    {
      StringBuilder sbtr = new StringBuilder();
      sbtr.append(chi);
      sbtr.append(", maxLines=").append(maxLines);
      tracer().entering(TRC_CLASS_NAME, methodName, sbtr.toString());
    }

    // Message information
    final RtContentInfo contentInfo = chi.getContentInfo();
    final long requestId = contentInfo.getRequestId();
    final String contentName = contentInfo.getContentName();

    // The handle offset is 0-based while Clob positions are 1-based, hence the +1: offset 0 maps
    // to position 1.
    final long currOffset = chi.getOffset();
    final long currPosition = currOffset + 1;
    // Filled inside the helper and returned after the statement runs; it stays empty when nothing
    // remains past the offset.
    final ArrayList<String> lines = new ArrayList<String>();

    // Create Sql Statement and Bind List
    SqlStmtInfo sqlInfo = sqlInfo_ReadTextContent(contentInfo);

    RtsSqlStmtHelper<Void> stmtHelper =
      new RtsSqlStmtHelperRSE<Void>(sqlInfo, methodName)
      {

        @Override
        protected void processQueryResult(RtsResultSet rsetH)
                                          throws SQLException,
                                                 RuntimeServiceException
        {

          Clob content = null;

          if (rsetH.next())
            content =
              (Clob)getEssValue(rsetH, RequestContentField.TextContent);

          if (null == content)
            throw new RuntimeServiceException("No lob locator! "
                                              + contentInfo);

          long length = content.length();
          // Characters not yet consumed. Zero or less means the offset has reached or passed the
          // end, so no reader is opened.
          long remainingChars = length - currOffset;
          // Left at 0 when nothing remains, so the handle is reset to the start of the content
          // once a read finds it exhausted.
          long newOffset = 0;

          if (remainingChars > 0)
          {
            Reader reader = null;
            BufferedReader breader = null;
            try
            {
              // The reader is limited to the remaining characters starting at the handle position.
              reader =
                content.getCharacterStream(currPosition, remainingChars);
              breader = new BufferedReader(reader);

              String line = null;
              long charsRead = 0;

              // The size test comes first, so no further line is pulled from the reader once
              // maxLines is reached; with maxLines of 0 or less nothing is read and the offset
              // stays where it was.
              while ((lines.size() < maxLines)
                     && ((line = breader.readLine()) != null))
              {
                lines.add(line);
                // +1 for the line terminator
                charsRead += (line.length() + 1);
              }

              // Example with content "ab\ncd\n" (length 6) and maxLines 1: the first call returns
              // "ab" and moves the offset to 3, the second returns "cd" and moves it to 6, and the
              // third finds nothing remaining, returns no lines and resets the offset to 0.
              newOffset = currOffset + charsRead;
            }
            catch (IOException ex)
            {
              if (isTraceable(Level.FINE))
                tracer().logp(Level.FINE, TRC_CLASS_NAME, methodName, ex,
                              "Error getting text lines: "
                              + contentInfo.toString());

              String exm =
                essMessages().exmRtcsAccessErr(requestId, contentName, ex);
              throw new RuntimeServiceException(exm, ex);
            }
            finally
            {
              // The buffered reader and the underlying LOB reader are closed separately, each
              // failure only logged, so a problem closing one does not skip closing the other.
              if (breader != null)
              {
                try
                {
                  breader.close();
                  breader = null;
                }
                catch (IOException ex)
                {
                  essMessages().logp(Level.WARNING, TRC_CLASS_NAME,
                                     methodName, ex);
                }
              }

              if (reader != null)
              {
                try
                {
                  reader.close();
                  reader = null;
                }
                catch (IOException ex)
                {
                  essMessages().logp(Level.WARNING, TRC_CLASS_NAME,
                                     methodName, ex);
                }
              }
            }
          }

          // The handle is updated inside the statement, so its new offset is visible to the caller
          // through chi once this method returns.
          chi.setOffset(newOffset);

          if (isTraceable(Level.FINEST))
          {
            StringBuilder sbtr = new StringBuilder();
            sbtr.append("offset=").append(currOffset);
            sbtr.append(", newOffset=").append(newOffset);
            sbtr.append(", numLines=").append(lines.size());
            tracer().logp(Level.FINEST, TRC_CLASS_NAME, methodName,
                          sbtr.toString());
          }
        }

        @Override
        protected String getExceptionMessage(SQLException sqle)
        {
          if (isTraceable(Level.FINE))
            tracer().logp(Level.FINE, TRC_CLASS_NAME, methodName, sqle,
                          "Error exporting log content: "
                          + contentInfo.toString());

          return essMessages().exmRtcsAccessErr(contentInfo.getRequestId(),
                                                contentInfo.getContentName(),
                                                sqle);
        }
      };

    sqlExecutor().executePreparedStatementRSE(rsh, stmtHelper);

    // Log success
    if (logEnterExit)
    {
      StringBuilder sbtr = new StringBuilder();
      sbtr.append(chi);
      tracer().exiting(TRC_CLASS_NAME, methodName, sbtr.toString());
    }

    return lines.toArray(new String[0]);
  }

  public char[] getTextContent(RuntimeServiceHandle rsh,
                               final ContentHandleInfo chi,
                               final int maxChars)
                               throws RuntimeServiceException
  {
    // Reads at most maxChars characters from the handle's offset in one read call and advances the
    // handle by the count read; once the content is exhausted it returns an empty array and resets
    // the offset to 0.
    String methodName = "getTextContent";
    boolean logEnterExit = isTraceable(Level.FINER);

    // Tracing
    if (logEnterExit)
    {
      StringBuilder sbtr = new StringBuilder();
      sbtr.append(chi);
      sbtr.append(", maxChars=").append(maxChars);
      tracer().entering(TRC_CLASS_NAME, methodName, sbtr.toString());
    }

    // Message information
    final RtContentInfo contentInfo = chi.getContentInfo();
    final long requestId = contentInfo.getRequestId();
    final String contentName = contentInfo.getContentName();

    // LOB locator offset is 1-based while we internally view the contnet as a
    // 0-based array of chars
    final long currOffset = chi.getOffset();
    // One-based position passed to getCharacterStream, derived from the 0-based handle offset.
    final long currPosition = currOffset + 1;

    // Create Sql Statement and Bind List
    SqlStmtInfo sqlInfo = sqlInfo_ReadTextContent(contentInfo);

    RtsSqlStmtHelper<char[]> stmtHelper =
      new RtsSqlStmtHelperRSE<char[]>(sqlInfo, methodName)
      {
        @Override
        protected void processQueryResult(RtsResultSet rsetH)
                                          throws SQLException,
                                                 RuntimeServiceException
        {
          Clob content = null;

          if (rsetH.next())
            content =
              (Clob)getEssValue(rsetH, RequestContentField.TextContent);

          if (null == content)
            throw new RuntimeServiceException("No lob locator! "
                                              + contentInfo);

          Reader reader = null;
          char[] charArray = null;
          long newOffset = 0;
          int charsRead = 0;

          long length = content.length();
          // Zero or less remaining means the previous call reached the end; newOffset stays 0 and
          // the handle is reset.
          long remainingChars = length - currOffset;
          if (remainingChars <= 0)
          {
            charArray = new char[0];
          }
          else
          {
            try
            {
              reader =
                content.getCharacterStream(currPosition, remainingChars);

              // The smaller of maxChars and the remaining count. When the remaining count is
              // chosen it is below maxChars, so the cast to int cannot overflow. Example: length
              // 10, offset 4, maxChars 100 gives 6 characters read from position 5 and a new
              // offset of 10.
              int charsToRead =
                (int)((maxChars < remainingChars) ? maxChars
                                                  : remainingChars);
              charArray = new char[charsToRead];

              // A single read call fills the array; the offset advances by the count that call
              // reports.
              charsRead = reader.read(charArray);
              // End of stream yields an empty array and leaves newOffset at 0, as in the exhausted
              // case.
              if (charsRead == -1)
              {
                charArray = new char[0];
              }
              else
              {
                newOffset = currOffset + charsRead;
              }
            }
            catch (IOException ex)
            {
              if (isTraceable(Level.FINE))
                tracer().logp(Level.FINE, TRC_CLASS_NAME, methodName, ex,
                              "Error getting text content: "
                              + contentInfo.toString());

              String exm =
                essMessages().exmRtcsAccessErr(requestId, contentName, ex);
              throw new RuntimeServiceException(exm, ex);
            }
            finally
            {
              if (reader != null)
              {
                try
                {
                  reader.close();
                  reader = null;
                }
                catch (IOException ex)
                {
                  essMessages().logp(Level.WARNING, TRC_CLASS_NAME,
                                     methodName, ex);
                }
              }
            }
          }

          // Set the offset
          chi.setOffset(newOffset);

          // The array is set as the result before the FINE trace, so a tracing problem cannot
          // leave the result unset.
          setResult(charArray);

          if (isTraceable(Level.FINE))
            tracer().logp(Level.FINE, TRC_CLASS_NAME, methodName,
                          "Read {0} chars. New offset {1}. ContentInfo {2}",
                          charsRead, newOffset, contentInfo.toString());
        }

        @Override
        protected String getExceptionMessage(SQLException sqle)
        {
          if (isTraceable(Level.FINE))
            tracer().logp(Level.FINE, TRC_CLASS_NAME, methodName, sqle,
                          "Error getting text content {0}",
                          contentInfo.toString());

          return essMessages().exmRtcsAccessErr(requestId, contentName, sqle);
        }
      };

    sqlExecutor().executePreparedStatementRSE(rsh, stmtHelper);

    // The new offset is read back from chi for the exit trace, since processQueryResult stored it
    // there.
    char[] charArray = stmtHelper.getResult();

    // Log success
    if (logEnterExit)
    {
      StringBuilder sbtr = new StringBuilder();
      sbtr.append("offset=").append(currOffset);
      sbtr.append(", newOffset=").append(chi.getOffset());
      sbtr.append(", numChars=").append(charArray.length);
      sbtr.append(NEWLINE);
      sbtr.append(chi);
      tracer().exiting(TRC_CLASS_NAME, methodName, sbtr.toString());
    }

    return charArray;
  }

  public byte[] getBinaryContent(RuntimeServiceHandle rsh,
                                 final ContentHandleInfo chi,
                                 final int maxBytes)
                                 throws RuntimeServiceException
  {
    // Binary counterpart of getTextContent: one read of up to maxBytes bytes from the handle's
    // 0-based offset, advancing the handle by the count read.
    String methodName = "getBinaryContent";
    boolean logEnterExit = isTraceable(Level.FINER);

    // Tracing
    if (logEnterExit)
    {
      StringBuilder sbtr = new StringBuilder();
      sbtr.append(chi);
      sbtr.append(", maxBytes=").append(maxBytes);
      tracer().entering(TRC_CLASS_NAME, methodName, sbtr.toString());
    }

    // Message information
    final RtContentInfo contentInfo = chi.getContentInfo();
    final long requestId = contentInfo.getRequestId();
    final String contentName = contentInfo.getContentName();

    // LOB locator offset is 1-based while we internally view the contnet as a
    // 0-based array of bytes
    final long currOffset = chi.getOffset();
    final long currPosition = currOffset + 1;

    // Create Sql Statement and Bind List
    SqlStmtInfo sqlInfo = sqlInfo_ReadBinaryContent(contentInfo);

    RtsSqlStmtHelper<byte[]> stmtHelper =
      new RtsSqlStmtHelperRSE<byte[]>(sqlInfo, methodName)
      {
        @Override
        protected void processQueryResult(RtsResultSet rsetH)
                                          throws SQLException,
                                                 RuntimeServiceException
        {
          Blob content = null;

          if (rsetH.next())
            content =
              (Blob)getEssValue(rsetH, RequestContentField.BinaryContent);

          if (null == content)
            throw new RuntimeServiceException("No lob locator! "
                                              + contentInfo);

          byte[] byteArray = null;
          long newOffset = 0;
          int bytesRead = 0;

          long length = content.length();
          // Bytes left after the handle offset. Example: a 100-byte BLOB at offset 40 leaves 60.
          long remainingBytes = length - currOffset;
          // When no bytes are left, an empty array is returned and the offset is set to 0, as for
          // text content.
          if (remainingBytes <= 0)
          {
            byteArray = new byte[0];
          }
          else
          {
            InputStream contentStream = null;
            try
            {
              contentStream =
                content.getBinaryStream(currPosition, remainingBytes);

              // The smaller of maxBytes and the remaining count, safe to cast for the same reason
              // as in getTextContent. With 60 bytes left and maxBytes 16, the array holds 16 bytes
              // and the offset moves from 40 to 56.
              int bytesToRead =
                (int)((maxBytes < remainingBytes) ? maxBytes
                                                  : remainingBytes);
              byteArray = new byte[bytesToRead];

              // The stream is limited to the remaining bytes starting at the 1-based position, and
              // one read call fills the array.
              bytesRead = contentStream.read(byteArray);
            }
            catch (IOException ex)
            {
              if (isTraceable(Level.FINE))
                tracer().logp(Level.FINE, TRC_CLASS_NAME, methodName, ex,
                              "Error getting content: "
                              + contentInfo.toString());

              String exm =
                essMessages().exmRtcsAccessErr(requestId, contentName, ex);
              throw new RuntimeServiceException(exm, ex);
            }
            finally
            {
              if (contentStream != null)
              {
                try
                {
                  contentStream.close();
                  contentStream = null;
                }
                catch (IOException ex)
                {
                  essMessages().logp(Level.WARNING, TRC_CLASS_NAME,
                                     methodName, ex);
                }
              }
            }

            if (bytesRead == -1)
            {
              // End of stream reached, so return an empty array
              byteArray = new byte[0];
            }
            else
            {
              // Reached only when the read returned a count; the handle advances by exactly that
              // count.
              newOffset = currOffset + bytesRead;
            }
          }

          // Set the offset
          chi.setOffset(newOffset);

          setResult(byteArray);

          if (isTraceable(Level.FINE))
            tracer().logp(Level.FINE, TRC_CLASS_NAME, methodName,
                          "Read {0} bytes. New offset {1}. ContentInfo {2}",
                          bytesRead, newOffset, contentInfo.toString());
        }

        @Override
        protected String getExceptionMessage(SQLException sqle)
        {
          if (isTraceable(Level.FINE))
            tracer().logp(Level.FINE, TRC_CLASS_NAME, methodName, sqle,
                          "Error getting content {0}",
                          contentInfo.toString());

          return essMessages().exmRtcsAccessErr(requestId, contentName, sqle);
        }
      };

    sqlExecutor().executePreparedStatementRSE(rsh, stmtHelper);

    // The array set inside the helper, returned to the caller once the exit trace has used its
    // length.
    byte[] byteArray = stmtHelper.getResult();

    // Log success
    if (logEnterExit)
    {
      StringBuilder sbtr = new StringBuilder();
      sbtr.append("offset=").append(currOffset);
      sbtr.append(", newOffset=").append(chi.getOffset());
      sbtr.append(", numBytes=").append(byteArray.length);
      sbtr.append(NEWLINE);
      sbtr.append(chi);
      tracer().exiting(TRC_CLASS_NAME, methodName, sbtr.toString());
    }

    return byteArray;
  }

  public void importBinaryFile(RuntimeServiceHandle rsh,
                               final RtContentInfo contentInfo,
                               final InputStream fileStream)
                               throws RuntimeServiceException
  {
    // Streams the caller's input into the binary LOB starting at byte 1 while the row is held FOR
    // UPDATE, then writes the locator back and traces the byte count.
    String methodName = "importBinaryFile";
    boolean logEnterExit = isTraceable(Level.FINER);

    // Tracing
    final String ciStr = contentInfo.toString();
    if (logEnterExit)
      tracer().entering(TRC_CLASS_NAME, methodName, ciStr);

    // Message information
    final long requestId = contentInfo.getRequestId();
    final String contentName = contentInfo.getContentName();

    // Create Sql Statement and Bind List
    SqlStmtInfo sqlInfo = sqlInfo_WriteBinaryContent(contentInfo);

    RtsSqlStmtHelper<Long> stmtHelper =
      new RtsSqlStmtHelperRSE<Long>(sqlInfo, methodName)
      {
        @Override
        protected void processQueryResult(RtsResultSet rsetH)
                                          throws SQLException,
                                                 RuntimeServiceException
        {
          Blob content = null;

          if (rsetH.next())
          {
            content =
              (Blob)getEssValue(rsetH, RequestContentField.BinaryContent);
          }

          // A missing row and a null locator are both reported as an internal error; the stored
          // content type is not checked.
          if (null == content)
          {
            String exm = "No LOB locator for " + ciStr;
            exm = essMessages().exmInternalError(exm);
            throw new RuntimeServiceException(exm);
          }

          OutputStream contentStream = null;
          long totBytesRead = 0;
          // Writing starts at byte 1, so the file's bytes replace the LOB's contents from the
          // start rather than being appended; this method does not truncate, and truncateContent
          // is the method here that empties a LOB.
          long position = 1;

          try
          {
            contentStream = content.setBinaryStream(position);

            // Copies in chunks of up to 4096 bytes. The input stream is the caller's and is not
            // closed here.
            final int bufLength = 4096;

            byte[] bytes = new byte[bufLength];

            int bytesRead = 0;
            while ((bytesRead = fileStream.read(bytes)) != -1)
            {
              contentStream.write(bytes, 0, bytesRead);
              totBytesRead += bytesRead;
            }
          }
          catch (IOException ex)
          {
            if (isTraceable(Level.FINE))
              tracer().logp(Level.FINE, TRC_CLASS_NAME, methodName, ex,
                            "Error importing binary file: " + ciStr);

            String exm =
              essMessages().exmRtcsImportErr(requestId, contentName, ex);
            throw new RuntimeServiceException(exm, ex);
          }
          finally
          {
            // The LOB output stream is closed before the write-back that follows, so everything
            // written has been passed to the LOB by then; a close failure is only logged.
            if (contentStream != null)
            {
              try
              {
                contentStream.close();
                contentStream = null;
              }
              catch (IOException ex)
              {
                essMessages().logp(Level.WARNING, TRC_CLASS_NAME,
                                   methodName, ex);
              }
            }
          }

          // Write content back
          updateBinaryContentLob(rsetH, content, methodName);
          // The byte count is traced and returned as a Long so the caller can report the import
          // size.
          if (isTraceable(Level.FINER))
            tracer().logp(Level.FINER, TRC_CLASS_NAME, methodName,
                          "Imported {0} bytes to {1}", totBytesRead, ciStr);
          setResult(Long.valueOf(totBytesRead));
        }

        @Override
        protected String getExceptionMessage(SQLException sqle)
        {
          if (isTraceable(Level.FINE))
            tracer().logp(Level.FINE, TRC_CLASS_NAME, methodName, sqle,
                          "Error importing file {0}", ciStr);

          return essMessages().exmRtcsImportErr(requestId, contentName, sqle);
        }
      };

    sqlExecutor().executePreparedStatementRSE(rsh, stmtHelper);

    long totalBytesRead = stmtHelper.getResult().longValue();

    // Log success
    if (logEnterExit)
    {
      StringBuilder sbtr = new StringBuilder();
      sbtr.append("totalBytesRead=").append(Long.toString(totalBytesRead));
      tracer().exiting(TRC_CLASS_NAME, methodName, sbtr.toString());
    }
  }

  /*============================================================================
   * Content-Related Methods
   *============================================================================*/

  public void truncateContent(RuntimeServiceHandle rsh,
                              final RtContentInfo contentInfo)
                              throws RuntimeServiceException
  {
    // Empties the text or binary LOB of one row, choosing the statement from the content type in
    // the input, and writes the emptied locator back.
    String methodName = "truncateContent";
    boolean logEnterExit = isTraceable(Level.FINER);

    // Tracing
    String ciStr = contentInfo.toString();
    if (logEnterExit)
    {
      StringBuilder sbtr = new StringBuilder();
      sbtr.append(NEWLINE);
      sbtr.append(contentInfo);
      tracer().entering(TRC_CLASS_NAME, methodName, sbtr.toString());
    }

    // Message information
    final long requestId = contentInfo.getRequestId();
    final String contentName = contentInfo.getContentName();
    // The type comes from the caller's RtContentInfo, not from the row, and decides which LOB
    // column is selected and truncated.
    final boolean isBinary = contentInfo.getContentType() == ContentType.Binary;

    // SqlStmt
    SqlStmtInfo sqlInfo = null;
    if (isBinary)
      sqlInfo = sqlInfo_WriteBinaryContent(contentInfo);
    else
      sqlInfo = sqlInfo_WriteTextContent(contentInfo);

    RtsSqlStmtHelper<Void> stmtHelper =
      new RtsSqlStmtHelperRSE<Void>(sqlInfo, methodName)
      {

        @Override
        protected void processQueryResult(RtsResultSet rsetH)
                                          throws SQLException,
                                                 RuntimeServiceException
        {
          // No matching row, or a null LOB locator, means nothing is truncated and no error is
          // raised.
          if (rsetH.next())
          {
            // Truncate content
            if (isBinary)
            {
              Blob binaryContent =
                (Blob)getEssValue(rsetH,
                                  RequestContentField.BinaryContent);
              if (binaryContent != null)
              {
                // Truncating to length 0 leaves an empty LOB, not a null column; the write-back
                // then stores it when the result set is updatable.
                binaryContent.truncate(0);
                updateBinaryContentLob(rsetH, binaryContent, methodName);
              }
            }
            else
            {
              Clob textContent =
                (Clob)getEssValue(rsetH, RequestContentField.TextContent);
              if (textContent != null)
              {
                textContent.truncate(0);
                updateTextContentLob(rsetH, textContent, methodName);
              }
            }
          }
        }

        @Override
        protected String getExceptionMessage(SQLException sqle)
        {
          if (isTraceable(Level.FINE))
            tracer().logp(Level.FINE, TRC_CLASS_NAME, methodName, sqle,
                          "Error truncating content: " + ciStr);

          return essMessages().exmRtcsUpdateErr(requestId, contentName, sqle);
        }
      };

    sqlExecutor().executePreparedStatementRSE(rsh, stmtHelper);

    if (logEnterExit)
      tracer().exiting(TRC_CLASS_NAME, methodName);
  }

  public boolean deleteContent(RuntimeServiceHandle rsh,
                               final RtContentInfo contentInfo)
                               throws RuntimeServiceException
  {
    // Runs lockContent first, which selects the row FOR UPDATE and waits up to the lock timeout,
    // then runs the keyed DELETE through the same handle; returns true when at least one row was
    // deleted.
    String methodName = "deleteContent";
    boolean logEnterExit = isTraceable(Level.FINER);

    // Tracing
    final String ciStr = contentInfo.toString();
    if (logEnterExit)
      tracer().entering(TRC_CLASS_NAME, methodName, ciStr);

    // Lock the row before the delete
    lockContent(rsh, contentInfo);

    // Message information
    final long requestId = contentInfo.getRequestId();
    final String contentName = contentInfo.getContentName();

    // SqlStmt
    SqlStmtInfo sqlInfo = sqlInfo_DeleteContent(contentInfo);

    RtsSqlStmtHelper<Integer> stmtHelper =
      new RtsSqlStmtHelperRSE<Integer>(sqlInfo, methodName)
      {

        @Override
        protected void processUpdateResult(int updateCount)
        {
          // The driver's update count is stored as the result; it is zero when no row matched the
          // key.
          setResult(updateCount);
        }

        @Override
        protected String getExceptionMessage(SQLException sqle)
        {
          if (isTraceable(Level.FINE))
            tracer().logp(Level.FINE, TRC_CLASS_NAME, methodName, sqle,
                          "Deleting content: " + ciStr);

          return essMessages().exmRtcsDeleteErr(requestId, contentName, sqle);
        }
      };

    sqlExecutor().executePreparedStatementRSE(rsh, stmtHelper);

    int numDeleted = stmtHelper.getResult().intValue();

    // Tracing
    if (logEnterExit)
    {
      StringBuilder sbtr = new StringBuilder();
      sbtr.append("numDeleted=").append(numDeleted);
      sbtr.append(", ").append(ciStr);
      tracer().exiting(TRC_CLASS_NAME, methodName, sbtr.toString());
    }

    // False covers the case where the row was already gone; no exception is raised for it.
    return (numDeleted > 0);
  }

  /**
   * Locks the content row for update, waiting up to the store lock timeout.
   * Used before deletes. Any SQL problem is reported as a
   * RuntimeServiceException
   */
  public void lockContent(RuntimeServiceHandle rsh,
                          final RtContentInfo contentInfo)
                          throws RuntimeServiceException
  {
    // Runs the keyed SELECT with a FOR UPDATE clause that waits up to getStoreLockTimeout seconds;
    // the statement is executed only for its locking effect and nothing is returned.
    String methodName = "lockContent";
    boolean logEnterExit = isTraceable(Level.FINER);

    // Tracing
    String ciStr = contentInfo.toString();
    if (logEnterExit)
      tracer().entering(TRC_CLASS_NAME, methodName, ciStr);

    // Message information
    final long requestId = contentInfo.getRequestId();
    final String contentName = contentInfo.getContentName();

    // SqlStmt
    SqlStmtInfo sqlInfo = sqlInfo_LockContent(contentInfo);

    RtsSqlStmtHelper<Void> stmtHelper =
      new RtsSqlStmtHelperRSE<Void>(sqlInfo, methodName)
      {

        // This overload takes a plain ResultSet; every row is walked and discarded. A key that
        // matches no row is not an error.
        @Override
        protected void processQueryResult(ResultSet rset) throws SQLException
        {
          while (rset.next()) ;
        }

        @Override
        protected String getExceptionMessage(SQLException sqle)
        {
          if (isTraceable(Level.FINE))
            tracer().logp(Level.FINE, TRC_CLASS_NAME, methodName, sqle,
                          "Locking content: " + ciStr);

          return essMessages().exmRtcsAccessErr(requestId, contentName, sqle);
        }
      };

    // Perform SQL execution
    sqlExecutor().executePreparedStatementRSE(rsh, stmtHelper);

    if (logEnterExit)
      tracer().exiting(TRC_CLASS_NAME, methodName, ciStr);
  }

  /*= =========================================================================
   * Binary Content
   * =========================================================================*/

  public void appendBinaryContent(RuntimeServiceHandle rsh,
                                  final RtContentInfo contentInfo,
                                  final byte[] bytes, final int offset,
                                  final int length)
                                  throws NotFoundException, ValidationException,
                                         RuntimeServiceException
  {
    // Binary counterpart of appendTextContent: appends a slice of a byte array to the end of the
    // BLOB of an existing Binary row under a FOR UPDATE lock.
    String methodName = "appendBinaryContent";
    boolean logEnterExit = isTraceable(Level.FINER);

    // Tracing
    final String ciStr = contentInfo.toString();
    if (logEnterExit)
    {
      StringBuilder sbtr = new StringBuilder(300);
      sbtr.append(NEWLINE);
      sbtr.append(contentInfo);
      sbtr.append(NEWLINE);
      sbtr.append("offset=").append(offset);
      sbtr.append(NEWLINE);
      sbtr.append("length=").append(length);
      sbtr.append(NEWLINE);
      tracer().entering(TRC_CLASS_NAME, methodName, sbtr.toString());
    }

    // Message information
    final long requestId = contentInfo.getRequestId();
    final String contentName = contentInfo.getContentName();

    // Create Sql Statement and Bind List
    SqlStmtInfo sqlInfo = sqlInfo_WriteBinaryContent(contentInfo);

    // LOB column update using executePreparedStatementRSE
    RtsSqlStmtHelper<AppendReturnCode> stmtHelper =
      new RtsSqlStmtHelperRSE<AppendReturnCode>(sqlInfo, methodName)
      {

        @Override
        protected void processQueryResult(RtsResultSet rsetH)
                                          throws SQLException,
                                                 RuntimeServiceException
        {
          Blob content = null;
          AppendReturnCode returnCode = null;

          // The same three-way outcome as the text append: no row, wrong stored type, or eligible
          // for the write.
          if (rsetH.next())
          {
            ContentType contentType =
              (ContentType)getEssValue(rsetH, RequestContentField.ContentType);
            // A row whose stored type is not Binary is refused with ValidationException, even when
            // its binary column holds a locator.
            if (contentType != ContentType.Binary)
            {
              returnCode = AppendReturnCode.WrongContentType;
            }

            content =
              (Blob)getEssValue(rsetH, RequestContentField.BinaryContent);
          }
          else
          {
            returnCode = AppendReturnCode.EmptyResultSet;
          }

          if (returnCode == null)
          {
            // An eligible row with a null locator fails at once with a message that is not run
            // through the catalog.
            if (null == content)
              throw new RuntimeServiceException("No lob locator! " + ciStr);

            if (isTraceable(Level.FINEST))
              tracer().logp(Level.FINEST, TRC_CLASS_NAME, methodName,
                            "Appending content of {0} bytes", length);

            long bytesWritten = 0;

            // @param position the ordinal position of the first byte in the BLOB value to be replaced, where the first byte is 1
            final long position = content.length() + 1;

            // Writes length bytes of bytes starting at offset, just past the current end. Example:
            // a 100-byte BLOB, offset 10 and length 20 copy bytes[10] to bytes[29] into positions
            // 101 to 120, giving 120 bytes.
            bytesWritten = content.setBytes(position, bytes, offset, length);

            //Write content back
            updateBinaryContentLob(rsetH, content, methodName);

            // Success is recorded only after the write-back, so an SQLException from updateRow
            // leaves the result unset and takes the exception path.
            returnCode = AppendReturnCode.Success;

            if (isTraceable(Level.FINER))
              tracer().logp(Level.FINER, TRC_CLASS_NAME, methodName,
                            "Appended {0} bytes at position {1}",
                            bytesWritten, position);
          }

          setResult(returnCode);
        }

        @Override
        protected String getExceptionMessage(SQLException sqle)
        {
          if (isTraceable(Level.FINE))
            tracer().logp(Level.FINE, TRC_CLASS_NAME, methodName, sqle,
                          "Error appending content for " + ciStr);

          return essMessages().exmRtcsUpdateErr(requestId, contentName, sqle);
        }
      };

    sqlExecutor().executePreparedStatementRSE(rsh, stmtHelper);
    AppendReturnCode appendRC = stmtHelper.getResult();

    String exm;

    // Maps the helper's code to exceptions as in appendTextContent; Success only traces the exit.
    switch (appendRC)
    {
      case WrongContentType:
        exm = essMessages().exmRtcsInvalidContentWrite(requestId, contentName);
        throw new ValidationException(exm);

      case EmptyResultSet:
        exm = essMessages().exmRtcsContentNotExist(requestId, contentName);
        throw new NotFoundException(exm);

      case Success:
        if (logEnterExit)
          tracer().exiting(TRC_CLASS_NAME, methodName);
    }
  }

  /**
   * Generates a new content handle id
   */
  public String getContentHandleId(RuntimeServiceHandle rsh)
                                   throws EssCoreException
  {
    // The handle id is the GUID prefixed with "CONTENT:", so two handles differ exactly when their
    // GUIDs do.
    String guid = RtsGuidGenerator.generateGuid(rsh);
    return "CONTENT:" + guid;
  }

  /* *****************************************************************************
   * Methods
   * *****************************************************************************/

  protected abstract SqlStmtInfo sqlInfo_InsertContent(RuntimeServiceHandle rsh,
                                                   RtContentInfo contentInfo,
                                                   Request request)
                                                   throws RequestNotFoundException,
                                                          RuntimeServiceException;
  
  /**
   * Adds the seven common insert values in the order of INSERT_CONTENT_FIELDS_BASE. Partition time
   * and execution attempt are not held in RtContentInfo and are looked up from the request.
   */
  protected void addParam_InsertContentCommonParams(SqlBindList bindList,
                                                      RuntimeServiceHandle rsh,
                                                      RtContentInfo contentInfo,
                                                      Request request)
                                                      throws RequestNotFoundException,
                                                             RuntimeServiceException
 {
    long requestId = contentInfo.getRequestId();
    // A separate lookup by request id, made through the request data access and the same handle,
    // before anything is bound.
    Timestamp partitionTS =
      rtsRequest().getRequestPartitionTimeAsTimestamp(rsh, requestId);
    int executionAttempt = request.getExecutionAttempt();
    
    // Each value is converted through its column's mapper; category and type go in as enum values
    // and IsImported as a Boolean.
    addBindParameter(bindList, RequestContentField.RequestId, requestId);
    addBindParameter(bindList, RequestContentField.ContentName,
                     contentInfo.getContentName());
    addBindParameter(bindList, RequestContentField.ContentCategory,
                     contentInfo.getContentCategory());
    addBindParameter(bindList, RequestContentField.ContentType,
                     contentInfo.getContentType());
    addBindParameter(bindList, RequestContentField.IsImported,
                     contentInfo.isImported());
    addBindParameter(bindList, RequestContentField.ExecutionAttempt,
                     executionAttempt);
    addBindParameter(bindList, RequestContentField.PartitionTime,
                     partitionTS);
 }
  
  /**
   * Builds the keyed DELETE with its three parameters in placeholder order.
   */
  private SqlStmtInfo sqlInfo_DeleteContent(RtContentInfo contentInfo)
                                           throws RuntimeServiceException
 {
   SqlStmtInfo sqlInfo = new SqlStmtInfo(DELETE_CONTENT);
   SqlBindList bindList = sqlInfo.getSqlBindList();
   addBindParameter(bindList, RequestContentField.RequestId,
                    contentInfo.getRequestId());
   addBindParameter(bindList, RequestContentField.ContentName,
                    contentInfo.getContentName());
   addBindParameter(bindList, RequestContentField.ContentCategory,
                    contentInfo.getContentCategory());
   return sqlInfo;
 }
  
  /**
   * Builds the keyed existence SELECT; no lock clause is appended, so existsContent does not block
   * on a locked row.
   */
  private SqlStmtInfo sqlInfo_ExistsContent(RtContentInfo contentInfo)
                                             throws RuntimeServiceException
  {
    SqlStmtInfo sqlInfo = new SqlStmtInfo(EXISTS_CONTENT);
   SqlBindList bindList = sqlInfo.getSqlBindList();
   addBindParameter(bindList, RequestContentField.RequestId,
                    contentInfo.getRequestId());
   addBindParameter(bindList, RequestContentField.ContentName,
                    contentInfo.getContentName());
   addBindParameter(bindList, RequestContentField.ContentCategory,
                    contentInfo.getContentCategory());
   return sqlInfo;
  }

  /**
   * Same SELECT as the existence check plus a FOR UPDATE clause; the clause is appended after the
   * bind parameters are added, which changes only the SQL text, not the placeholder order.
   */
  private SqlStmtInfo sqlInfo_LockContent(RtContentInfo contentInfo)
                                          throws RuntimeServiceException
  {
    SqlStmtInfo sqlInfo = new SqlStmtInfo();
    StringBuilder sbStmt = sqlInfo.getSqlBuffer();
    SqlBindList bindList = sqlInfo.getSqlBindList();
    sbStmt.append(LOCK_CONTENT);
    addBindParameter(bindList, RequestContentField.RequestId,
                     contentInfo.getRequestId());
    addBindParameter(bindList, RequestContentField.ContentName,
                     contentInfo.getContentName());
    addBindParameter(bindList, RequestContentField.ContentCategory,
                     contentInfo.getContentCategory());
    // WaitTimeout with getStoreLockTimeout() makes a competing lock holder delay this statement by
    // at most that many seconds, 60 in the base class.
    rtsUtil().appendForUpdateClause(sbStmt, SqlUtil.SqlLockAction.WaitTimeout,
                                    getStoreLockTimeout());
    return sqlInfo;
  }
  
  /**
   * Keyed SELECT of type, import flag and both LOB columns, without a lock clause.
   */
  private SqlStmtInfo sqlInfo_GetContentInfo(RtContentInfo contentInfo)
                                              throws RuntimeServiceException
  {
    // Create Sql Statement and Bind List
    SqlStmtInfo sqlInfo = new SqlStmtInfo(SELECT_CONTENT_INFO);
    SqlBindList bindList = sqlInfo.getSqlBindList();
    addBindParameter(bindList, RequestContentField.RequestId,
                     contentInfo.getRequestId());
    addBindParameter(bindList, RequestContentField.ContentName,
                     contentInfo.getContentName());
    addBindParameter(bindList, RequestContentField.ContentCategory,
                     contentInfo.getContentCategory());
    return sqlInfo;
  }
  
  /**
   * Two parameters only, request id then category, matching the two placeholders of
   * SELECT_CONTENT_INFOS.
   */
  private SqlStmtInfo sqlInfo_GetContentInfos(long requestId,
                                              ContentCategory contentCategory)
                                              throws RuntimeServiceException
  {
    // Create Sql Statement and Bind List
    SqlStmtInfo sqlInfo = new SqlStmtInfo(SELECT_CONTENT_INFOS);
    SqlBindList bindList = sqlInfo.getSqlBindList();
    addBindParameter(bindList, RequestContentField.RequestId, requestId);
    addBindParameter(bindList, RequestContentField.ContentCategory,
                     contentCategory);
    return sqlInfo;
  }
  
  /**
   * Builds the same locking statement as sqlInfo_WriteTextContent, so exportTextContent,
   * getTextLines and getTextContent also hold the row FOR UPDATE while reading.
   */
  protected SqlStmtInfo sqlInfo_ReadTextContent(RtContentInfo contentInfo)
                                               throws RuntimeServiceException
  {
  // SqlStmt
    SqlStmtInfo sqlInfo = new SqlStmtInfo();
    StringBuilder sbStmt = sqlInfo.getSqlBuffer();
    SqlBindList bindList = sqlInfo.getSqlBindList();
    sbStmt.append(SELECT_CONTENT_TEXT_FOR_UPDATE);
    addBindParameter(bindList, RequestContentField.RequestId,
                     contentInfo.getRequestId());
    addBindParameter(bindList, RequestContentField.ContentName,
                     contentInfo.getContentName());
    addBindParameter(bindList, RequestContentField.ContentCategory,
                     contentInfo.getContentCategory());
    rtsUtil().appendForUpdateClause(sbStmt, SqlUtil.SqlLockAction.WaitTimeout,
                                    getStoreLockTimeout());
    return sqlInfo;
  }
  
  /**
   * The text SELECT with a FOR UPDATE wait clause; appendTextContent, importTextLines and
   * truncateContent rely on the lock while they change the LOB.
   */
  protected SqlStmtInfo sqlInfo_WriteTextContent(RtContentInfo contentInfo)
                                             throws RuntimeServiceException
  {
    SqlStmtInfo sqlInfo = new SqlStmtInfo();
    StringBuilder sbStmt = sqlInfo.getSqlBuffer();
    SqlBindList bindList = sqlInfo.getSqlBindList();
    sbStmt.append(SELECT_CONTENT_TEXT_FOR_UPDATE);
    addBindParameter(bindList, RequestContentField.RequestId,
                     contentInfo.getRequestId());
    addBindParameter(bindList, RequestContentField.ContentName,
                     contentInfo.getContentName());
    addBindParameter(bindList, RequestContentField.ContentCategory,
                     contentInfo.getContentCategory());
    rtsUtil().appendForUpdateClause(sbStmt, SqlUtil.SqlLockAction.WaitTimeout,
                                    getStoreLockTimeout());
    return sqlInfo;
  }

  /**
   * Builds the same locking binary SELECT as sqlInfo_WriteBinaryContent, so binary reads lock the
   * row as well.
   */
  protected SqlStmtInfo sqlInfo_ReadBinaryContent(RtContentInfo contentInfo)
                                              throws RuntimeServiceException
  {
    SqlStmtInfo sqlInfo = new SqlStmtInfo();
    StringBuilder sbStmt = sqlInfo.getSqlBuffer();
    SqlBindList bindList = sqlInfo.getSqlBindList();
    sbStmt.append(SELECT_CONTENT_BINARY_FOR_UPDATE);
    addBindParameter(bindList, RequestContentField.RequestId,
                     contentInfo.getRequestId());
    addBindParameter(bindList, RequestContentField.ContentName,
                     contentInfo.getContentName());
    addBindParameter(bindList, RequestContentField.ContentCategory,
                     contentInfo.getContentCategory());
    rtsUtil().appendForUpdateClause(sbStmt, SqlUtil.SqlLockAction.WaitTimeout,
                                    getStoreLockTimeout());
    return sqlInfo;
  }

  /**
   * Binary SELECT with a FOR UPDATE wait clause, used by appendBinaryContent, importBinaryFile and
   * truncateContent.
   */
  protected SqlStmtInfo sqlInfo_WriteBinaryContent(RtContentInfo contentInfo)
                                              throws RuntimeServiceException
  {
    SqlStmtInfo sqlInfo = new SqlStmtInfo();
    StringBuilder sbStmt = sqlInfo.getSqlBuffer();
    SqlBindList bindList = sqlInfo.getSqlBindList();
    sbStmt.append(SELECT_CONTENT_BINARY_FOR_UPDATE);
    
    addBindParameter(bindList, RequestContentField.RequestId,
                     contentInfo.getRequestId());
    addBindParameter(bindList, RequestContentField.ContentName,
                     contentInfo.getContentName());
    addBindParameter(bindList, RequestContentField.ContentCategory,
                     contentInfo.getContentCategory());
    rtsUtil().appendForUpdateClause(sbStmt, SqlUtil.SqlLockAction.WaitTimeout,
                                    getStoreLockTimeout());
    return sqlInfo;
  }
  /* *********************************************************************************
   * Collections and Misc Methods
   * *********************************************************************************/

  /*- Request content */

  private RtContentInfo getAsContentInfo(RtsResultSet rsetH)
                                        throws SQLException,
                                               RuntimeServiceException
  {
    // Reads every column of SELECT_CONTENT_INFOS through the field mappers; the Long and Boolean
    // values are unboxed, so the mapped values are expected to be non-null.
    long requestId =
      (Long)getEssValue(rsetH, RequestContentField.RequestId);
    String contentName =
      (String)getEssValue(rsetH, RequestContentField.ContentName);
    ContentCategory contentCategory =
      (ContentCategory)getEssValue(rsetH,
                                   RequestContentField.ContentCategory);
    ContentType contentType =
      (ContentType)getEssValue(rsetH, RequestContentField.ContentType);
    boolean isImported =
      (Boolean)getEssValue(rsetH, RequestContentField.IsImported);

    // Same sizing rule as getContentInfo: -1 unless the LOB matching the stored type is present,
    // then its length in characters or bytes.
    long size = -1;

    if (contentType == ContentType.Text)
    {
      Clob textContent =
        (Clob)getEssValue(rsetH, RequestContentField.TextContent);

      if (textContent != null)
        size = textContent.length();
    }

    else if (contentType == ContentType.Binary)
    {
      Blob binaryContent =
        (Blob)getEssValue(rsetH, RequestContentField.BinaryContent);

      if (binaryContent != null)
        size = binaryContent.length();
    }

    RtContentInfo contentInfo =
      new RtContentInfo(requestId, contentName, contentCategory,
                        contentType, isImported, size);

    return contentInfo;
  }

  /* *********************************************************************************
   * JDBC-Specific Database Access Methods
   * *********************************************************************************/

  /*- Read / write operations*/

  protected void updateBinaryContentLob(RtsResultSet rsetH, Blob lob,
                                        String methodName)
                                        throws SQLException
  {
    // Sends the changed BLOB locator back to the row, but only when the result set is updatable;
    // otherwise only the FINEST trace runs.
    if (isTraceable(Level.FINEST))
    {
      StringBuilder sbtr = new StringBuilder(100);
      sbtr.append("updateBlob ResultSet: ");
      sbtr.append("concurrency=").append(rsetH.getConcurrency());
      tracer().logp(Level.FINEST, TRC_CLASS_NAME, methodName, sbtr.toString());
    }

    // 1008 is ResultSet.CONCUR_UPDATABLE
    if ( 1008 == rsetH.getConcurrency()){
      // updateBlob stages the new value and updateRow writes the current row, which is the row the
      // caller positioned with next().
      rsetH.updateBlob(RequestContentField.BinaryContent.dbField(), lob);
      rsetH.updateRow();
    }
  }

  protected void updateTextContentLob(RtsResultSet rsetH, Clob lob,
                                      String methodName)
                                      throws SQLException
  {
    // Text counterpart of updateBinaryContentLob; the write-back likewise depends on an updatable
    // result set.
    if (isTraceable(Level.FINEST))
    {
      StringBuilder sbtr = new StringBuilder(100);
      sbtr.append("updateNClob ResultSet: ");
      sbtr.append("concurrency=").append(rsetH.getConcurrency());
      tracer().logp(Level.FINEST, TRC_CLASS_NAME, methodName, sbtr.toString());
    }

    // 1008 is ResultSet.CONCUR_UPDATABLE
    if ( 1008 == rsetH.getConcurrency())
    {
      // updateNClob matches the NClob access type declared for TextContent.
      rsetH.updateNClob(RequestContentField.TextContent.dbField(), lob);
      rsetH.updateRow();
    }
  }

  protected Object getEssValue(RtsResultSet rsetH,
                               RequestContentField field)
                               throws SQLException, RuntimeServiceException
  {
    // The column is read through its TableField, so mapped fields come back as ContentType,
    // ContentCategory or Boolean rather than raw database values.
    return rsetH.getEssValue(field.getTableField());
  }

  protected void addBindParameter(SqlBindList bindList,
                                  RequestContentField field, Object essValue)
                                  throws RuntimeServiceException
  {
    // Appends in call order; the order of calls therefore has to follow the placeholder order of
    // the SQL text.
    SqlBindParameter bp = createBindParameter(field, essValue);
    bindList.add(bp);
  }

  protected SqlBindParameter createBindParameter(RequestContentField field,
                                                 Object essValue)
                                                 throws RuntimeServiceException
  {
    // Converts the value through the field's mapper and passes the calendar from
    // getSqlReferenceCalendar to RtsUtil along with it.
    TableField tableField = field.getTableField();
    return RtsUtil.createSqlBindParameter(tableField, essValue,
                                          getSqlReferenceCalendar());
  }

  /* *********************************************************************************
   * Mappers
   * *********************************************************************************/

  static class ContentType_Mapper extends EssDbMappers.Simple_Mapper
    implements EssRtsDataMapper
  {
    /**
     * A single shared instance, referenced by the ContentType enum constant in
     * RequestContentField.
     */
    public static final ContentType_Mapper MAPPER = new ContentType_Mapper();

    /**
     * Maps a ContentType value to a database value
     */
    @Override
    protected Object mapEssToRts(Object value)
    {
      // Stores the enum's value() integer; the cast fails for anything that is not a ContentType.
      ContentType essValue = (ContentType)value;
      Integer retValue = essValue.value();
      return retValue;
    }

    /**
     * Maps a database value to a ContentType value
     */
    @Override
    protected Object mapRtsToEss(Object value)
    {
      // Converts the stored integer back through ContentType.valueOf(int), so writing a type and
      // reading it back yields the same constant.
      Integer dbValue = (Integer)value;
      ContentType retValue = ContentType.valueOf(dbValue.intValue());
      return retValue;
    }
  }

  static class ContentCategory_Mapper extends EssDbMappers.Simple_Mapper
    implements EssRtsDataMapper
  {
    /**
     * A single shared instance, referenced by the ContentCategory enum constant in
     * RequestContentField.
     */
    public static final ContentCategory_Mapper MAPPER =
      new ContentCategory_Mapper();

    /**
     * Maps a ContentCategory value to a database value
     */
    @Override
    protected Object mapEssToRts(Object value)
    {
      // Stores the category's value() integer in the int column.
      ContentCategory essValue = (ContentCategory)value;
      Integer retValue = essValue.value();
      return retValue;
    }

    /**
     * Maps a database value to a ContentCategory value
     */
    @Override
    protected Object mapRtsToEss(Object value)
    {
      // Converts the stored integer back through ContentCategory.valueOf(int), the inverse of
      // mapEssToRts.
      Integer dbValue = (Integer)value;
      ContentCategory retValue = ContentCategory.valueOf(dbValue.intValue());
      return retValue;
    }
  }

}
