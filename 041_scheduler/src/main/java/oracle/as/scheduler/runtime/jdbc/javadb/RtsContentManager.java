/*
 * Adapts request-content storage to JavaDB by overriding how the parent content manager builds its
 * SQL. A new content row is inserted with an empty binary or empty text value in its content
 * column, chosen by whether the content is binary. The parent's write statements are reused, but
 * are set to open forward-only, updatable result sets so the content row can be written through
 * the result set. Both insert strings are assembled once, when the class loads, from the parent's
 * field lists.
 */
package oracle.as.scheduler.runtime.jdbc.javadb;

import java.sql.ResultSet;

import oracle.as.scheduler.RequestNotFoundException;
import oracle.as.scheduler.RuntimeServiceException;
import oracle.as.scheduler.RuntimeServiceHandle;
import oracle.as.scheduler.localization.EssMessages;
import oracle.as.scheduler.platform.common.container.ContainerInfo;
import oracle.as.scheduler.runtime.Request;
import oracle.as.scheduler.runtime.RtContentInfo;
import oracle.as.scheduler.runtime.jdbc.DBInfo;
import oracle.as.scheduler.runtime.jdbc.sql.SqlBindList;
import oracle.as.scheduler.runtime.jdbc.sql.SqlStmtInfo;
import oracle.as.scheduler.runtime.jdbc.sql.SqlUtil;

class RtsContentManager extends oracle.as.scheduler.runtime.jdbc.RtsContentManager
{
  private static final String   TRC_CLASS_NAME = RtsContentManager.class.getName();

  /**
   * The column list and the parameter markers come from the same field arrays, so each column gets
   * exactly one '?' marker; the string is fixed at class load and reused for every binary insert.
   */
  private static final String   INSERT_CONTENT_BINARY = new StringBuilder()
                                .append("INSERT INTO request_content (")
                                .append( SqlUtil.buildSelectList(INSERT_CONTENT_FIELDS_BASE))
                                .append(", ")
                                .append( SqlUtil.buildSelectList(INSERT_CONTENT_BINARY_FIELDS))
                                .append(")")
                                .append(" VALUES (")
                                .append(SqlUtil.buildParamIndicators(INSERT_CONTENT_FIELDS_BASE.length, false))
                                .append(",")
                                .append(SqlUtil.buildParamIndicators(INSERT_CONTENT_BINARY_FIELDS.length, false))
                                .append(")").toString();

  /**
   * Same shape as the binary insert, but the trailing columns and markers come from
   * INSERT_CONTENT_TEXT_FIELDS.
   */
  private static final String   INSERT_CONTENT_TEXT = new StringBuilder()
                                .append("INSERT INTO request_content (")
                                .append( SqlUtil.buildSelectList(INSERT_CONTENT_FIELDS_BASE))
                                .append(", ")
                                .append( SqlUtil.buildSelectList(INSERT_CONTENT_TEXT_FIELDS))
                                .append(")")
                                .append(" VALUES (")
                                .append(SqlUtil.buildParamIndicators(INSERT_CONTENT_FIELDS_BASE.length, false))
                                .append(",")
                                .append(SqlUtil.buildParamIndicators(INSERT_CONTENT_TEXT_FIELDS.length, false))
                                .append(")").toString();

  /**
   * Zero-length value bound to a new row's content column, so the row starts out holding empty
   * content.
   */
  private static final byte[]   EMPTY_BLOB_VALUE = new byte[0];
  private static final String   EMPTY_CLOB_VALUE = "";


  RtsContentManager(DBInfo dbInfo, EssMessages messages, ContainerInfo containerInfo)
  {
    super(dbInfo, messages, containerInfo);
  }

  @Override
  protected SqlStmtInfo sqlInfo_InsertContent(
      RuntimeServiceHandle  rsh,
      RtContentInfo         contentInfo,
      Request               request)
      throws RequestNotFoundException, RuntimeServiceException
  {
    // A fresh statement is built on each call; the SQL text and the bind values go into the
    // buffers that sqlInfo owns.
    SqlStmtInfo   sqlInfo = new SqlStmtInfo();
    StringBuilder sbStmt = sqlInfo.getSqlBuffer();
    SqlBindList   bindList = sqlInfo.getSqlBindList();

    // Binds must follow column order: the common base values first, then one empty value for the
    // content column, matching the column list of the chosen statement.
    if (contentInfo.isBinary())
    {
      sbStmt.append(INSERT_CONTENT_BINARY);
      addParam_InsertContentCommonParams(bindList, rsh, contentInfo, request);
      bindList.addBytes(EMPTY_BLOB_VALUE);
    }
    else
    {
      sbStmt.append(INSERT_CONTENT_TEXT);
      addParam_InsertContentCommonParams(bindList, rsh, contentInfo, request);
      bindList.addString(EMPTY_CLOB_VALUE);
    }

    return sqlInfo;
  }

  @Override
  protected SqlStmtInfo sqlInfo_WriteTextContent(RtContentInfo contentInfo)
      throws RuntimeServiceException
  {
    // Keeps the parent's SQL and binds and changes only the result-set mode: forward-only and
    // CONCUR_UPDATABLE, so the selected content row can be updated through the ResultSet itself.
    SqlStmtInfo sqlInfo = super.sqlInfo_WriteTextContent(contentInfo);
    sqlInfo.setResultSetTypeAndConcurrency(ResultSet.TYPE_FORWARD_ONLY, ResultSet.CONCUR_UPDATABLE);
    return sqlInfo;
  }

  @Override
  protected SqlStmtInfo sqlInfo_WriteBinaryContent(RtContentInfo contentInfo)
      throws RuntimeServiceException
  {
    // Same result-set change as the text case, applied to the parent's binary write statement.
    SqlStmtInfo sqlInfo = super.sqlInfo_WriteBinaryContent(contentInfo);
    sqlInfo.setResultSetTypeAndConcurrency(ResultSet.TYPE_FORWARD_ONLY, ResultSet.CONCUR_UPDATABLE);
    return sqlInfo;
  }

}
