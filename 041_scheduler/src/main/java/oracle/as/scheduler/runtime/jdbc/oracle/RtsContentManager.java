/*
 * Builds the Oracle INSERT statements for request_content once, when the class is initialized. The
 * base columns get bind placeholders and the content column gets an EMPTY_BLOB() or EMPTY_CLOB()
 * literal. sqlInfo_InsertContent picks the statement by contentInfo.isBinary() and binds only the
 * base parameters.
 */
package oracle.as.scheduler.runtime.jdbc.oracle;

import oracle.as.scheduler.RequestNotFoundException;
import oracle.as.scheduler.RuntimeServiceException;
import oracle.as.scheduler.RuntimeServiceHandle;
import oracle.as.scheduler.localization.EssMessages;
import oracle.as.scheduler.platform.common.container.ContainerInfo;
import oracle.as.scheduler.runtime.Request;
import oracle.as.scheduler.runtime.RtContentInfo;
import oracle.as.scheduler.runtime.jdbc.DBInfo;
import oracle.as.scheduler.runtime.jdbc.sql.SqlStmtInfo;
import oracle.as.scheduler.runtime.jdbc.sql.SqlUtil;

/**
 * Oracle variant: a content row starts with an empty LOB that is written afterwards.
 */
class RtsContentManager extends oracle.as.scheduler.runtime.jdbc.RtsContentManager
{
  /**
   * Uses the inherited field arrays, which the superclass initializes before these statics run.
   */
  private static final String INSERT_CONTENT_BINARY = insert(INSERT_CONTENT_BINARY_FIELDS, "EMPTY_BLOB()");
  private static final String INSERT_CONTENT_TEXT = insert(INSERT_CONTENT_TEXT_FIELDS, "EMPTY_CLOB()");

  /**
   * A single emptyLob literal follows the placeholders, so it matches exactly one LOB column name
   * in lobFields.
   */
  private static String insert(String[] lobFields, String emptyLob)
  {
    return "INSERT INTO request_content (" + SqlUtil.buildSelectList(INSERT_CONTENT_FIELDS_BASE) + ", "
           + SqlUtil.buildSelectList(lobFields) + ") VALUES ("
           + SqlUtil.buildParamIndicators(INSERT_CONTENT_FIELDS_BASE.length, false) + ", " + emptyLob + ")";
  }

  RtsContentManager(DBInfo dbInfo, EssMessages messages, ContainerInfo containerInfo)
  {
    super(dbInfo, messages, containerInfo);
  }

  @Override
  protected SqlStmtInfo sqlInfo_InsertContent(RuntimeServiceHandle rsh, RtContentInfo contentInfo,
                                              Request request)
      throws RequestNotFoundException, RuntimeServiceException
  {
    SqlStmtInfo sqlInfo = new SqlStmtInfo();
    sqlInfo.getSqlBuffer().append(contentInfo.isBinary() ? INSERT_CONTENT_BINARY : INSERT_CONTENT_TEXT);
    // The bound values must match INSERT_CONTENT_FIELDS_BASE in count and order. The LOB column
    // takes no bind.
    addParam_InsertContentCommonParams(sqlInfo.getSqlBindList(), rsh, contentInfo, request);
    return sqlInfo;
  }
}
