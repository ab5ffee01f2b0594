package oracle.as.scheduler.request;

import java.util.List;

import oracle.as.scheduler.RuntimeServiceException;

/**
 * Interface for file based Output Content helper methods for export and import.
 * Also provides Queries and delete of Request Output Content.
 *
 * Instances MUST be acquired via {@link
 * oracle.as.scheduler.request.ContentFactory}.
 *
 */
public interface OutputContentHelper {

  /**
   * Enumeration used to specify desired commit semantics. These semantics are
   * defined with the treatment of per file based errors. There is no global
   * rollback semantics.
   *
   */
  public enum CommitSemantics {
    /**
     * First Error will abort the Operation.
     */
    StopOnFirstError,

    /**
     * Ignore all Errors and process as many files that do not fail.
     */
    IgnoreErrors,

    /**
     * First Error will abort the Operation and effectively rollback any work
     * performed.
     */
    Transactional
  }

  /**
   * Checks if Request Work Directory Exists.
   * @return
   */
  public boolean workDirectoryExists();

  /**
   * Checks if Request Output Directory Exists.
   * @return
   */
  public boolean outputDirectoryExists();

  /**
   * Returns true if Request Work Directory is shared and visible across all the
   * RTNodes of the Domain.
   *
   * @return
   */
  public boolean isRequestWorkDirectoryShared();

  /**
   * Returns the resolved working directory.
   */
  public String getResolvedWorkDirectory();

  /**
   * Returns the resolved Ouput directory.
   */
  public String getResolvedOutputDirectory();

  /**
   * Imports all or selected files from the Output directory. Only
   * ContentCategory.Output are imported.
   *
   * If <code>contentNames</code> are not specified then all output content is
   * processed. Otherwise an intersection operation is performed and files are
   * imported.
   *
   * User can specify different commit semantics depending on their requirement.
   * Per file input validation errors are handled per commitSemantics. Any
   * Infrastructure errors will abort the Operation.
   *
   * Note: When a large no of files with reasonable large sizes are imported
   * then the capturing is bounded by RequestOutput created.
   *
   *
   * @param contentNames
   *          If null or empty then Import All Output Content.
   * @param commitSemantics
   *          Specifies the Per File errors handling operation.
   * @return
   */
  public ImportExportResult importOutputFiles(List<String> contentNames,
    CommitSemantics commitSemantics);

  /**
   * Imports all the Files From Output directory.
   *
   * Refer and use the {@link
   * #importOutputFiles(List,oracle.as.scheduler.request.OutputContentHelper.CommitSemantics)}
   * for a more detailed explanation of the operation.
   *
   * @param commitSemantics
   *          Specifies the Per File errors handling operation.
   * @return
   */
  public ImportExportResult importOutputFiles(CommitSemantics commitSemantics);

  /**
   * Exports the all the Output Content of the Ess Request.
   *
   * Note: For large no of files with reasonably large size the operation is
   * bounded by RequestOutput.
   *
   * Infrastructure errors will abort the operation.
   *
   *
   * @return
   */
  public ImportExportResult exportOutputContent();

  /**
   * Exports the specified Output Content of the Ess Request.
   *
   * If content specified does not exist or it is not output type then the file
   * is ignored.
   *
   * If null/empty List Is Passed it is identical to {@link
   * #exportOutputContent()}.
   *
   * Note: For large no of files with reasonably large size the operation is
   * bounded by RequestOutput.
   *
   * Infrastructure errors will abort the operation.
   *
   * @param contentNames
   *          The list of file names to be exported. Only relative names are
   *          accepted.
   * @return
   */
  public ImportExportResult exportOutputContent(List<String> contentNames);

  /**
   * Queries all the Output Content of the Ess Request. The content meta data is
   * detailed with name, type, createTime and size of the content.
   *
   * @return
   * @throws RuntimeServiceException
   */
  public List<ContentDetail> queryOutputContent() throws RuntimeServiceException;

  /**
   * Queries the specified Output Content of the Ess Request. The content meta
   * data is detailed with name, type, createTime and size of the content.
   *
   * Null is returned if Content specified does not exist.
   *
   * @param contentName
   * @return
   * @throws RuntimeServiceException
   */
  public ContentDetail queryOutputContent(String contentName) throws
                                                          RuntimeServiceException;

  /**
   * Check the existence of a particular Output Content for the Ess Request.
   *
   * @return
   * @throws RuntimeServiceException
   */
  public boolean outputContentExists(String contentName) throws
                                                         RuntimeServiceException;

  /**
   * Deletes Output contents of the Request. This is a name based aggregation
   * operation. It is not a Content Category oriented operation. If null or
   * empty content names then it results in deletion of All Output Content.
   *
   * If user specifies an incorrect name which does not exist then is ignored.
   * Throws ValidationException when content is locked by another session or
   * beign deleted through another call.
   *
   * @param contentNames
   *          content names to be deleted.
   * @throws RuntimeServiceException
   * @throws ValidationException
   *           when content names contain path portions.
   */
  public void deleteOutputContent(List<String> contentNames) throws
                                                            RuntimeServiceException;

}
