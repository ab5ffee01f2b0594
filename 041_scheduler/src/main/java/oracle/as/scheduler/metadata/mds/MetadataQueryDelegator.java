/*
 * Runs metadata queries against MDS and returns a page of matching metadata object IDs that the
 * caller is permitted to see. query has MetadataQueryEvaluator turn the filter into an MDS
 * condition, a set of security actions and a result index range. It then picks one of three
 * executor inner classes: a document query when the condition needs one, an MO query when no
 * ordering is asked for, or an element query that adds the ordering. queryInternal runs the chosen
 * executor on the handle's MDS session, skips results before the start index, collects up to the
 * range size and closes the query. Malformed documents and results denied by security are dropped
 * before they count toward either the skipped part or the page.
 */
package oracle.as.scheduler.metadata.mds;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;
import java.util.logging.Level;

import oracle.as.scheduler.BaseMetadata;
import oracle.as.scheduler.BaseMetadataType;
import oracle.as.scheduler.MetadataObjectId;
import oracle.as.scheduler.MetadataServiceException;
import oracle.as.scheduler.MetadataServiceHandle;
import oracle.as.scheduler.ValidationException;
import oracle.as.scheduler.metadata.query.MetadataQueryField;
import oracle.as.scheduler.metadata.query.MetadataQueryFilter;
import oracle.as.scheduler.metadata.query.internal.evaluator.MetadataQueryEvaluator;
import oracle.as.scheduler.security.MetadataPermission;
import oracle.as.scheduler.security.internal.SecurityExecutor;
import oracle.as.scheduler.security.internal.SecurityExecutorContextSupport;
import oracle.as.scheduler.security.internal.SecurityExecutorFactory;
import oracle.as.scheduler.util.StringUtils;
import oracle.mds.core.MDSSession;
import oracle.mds.query.Condition;
import oracle.mds.query.DocumentQuery;
import oracle.mds.query.DocumentResult;
import oracle.mds.query.ElementQuery;
import oracle.mds.query.ElementResult;
import oracle.mds.query.MOQuery;
import oracle.mds.query.MOResult;
import oracle.mds.query.Query;
import oracle.mds.query.QueryFactory;
import oracle.mds.query.QueryItem;

/**
 * Builds a fresh executor object for each call of query, so one delegator instance keeps no
 * per-query state in its own fields.
 */
class MetadataQueryDelegator extends MetadataDelegator {

  /**
   * Passes its own class to the base delegator, which supplies the tracer, logger, messages and
   * session lookup used below.
   */
  MetadataQueryDelegator(final MetadataGetDelegator getDelegator) {
    super(MetadataQueryDelegator.class);
    m_getDelegator = getDelegator;
  }

  <METADATA_TYPE extends BaseMetadata<METADATA_TYPE>,
   Q extends Query, 
   R extends DocumentResult> List<MetadataObjectId> query(
    final MetadataServiceHandle handle,
    final BaseMetadataType<METADATA_TYPE> metadataType,
    final MetadataQueryFilter<METADATA_TYPE> queryFilter,
    final MetadataQueryField orderBy, final boolean ascending)
      throws MetadataServiceException {
    
    if ( m_tracer.isLoggable(Level.FINER)) {
      m_tracer.log(Level.FINER,"Start Metadata Query type=" + metadataType + "\n filter=" + queryFilter);
    }
    // Stays null only if an exception escapes, and in that case the method never returns.
    List<MetadataObjectId> result = null;
    try {
      /*
       * Build a condition for all files, contained within the
       * application's metadata directory, with the given
       * query filter applied.
       */
      final MetadataQueryEvaluator.AggregateResult aggregateResult =
        MetadataQueryEvaluator.evaluate(handle, metadataType, queryFilter);
      // The condition result carries both the MDS condition and whether it can only be run as a
      // document query.
      MetadataQueryEvaluator.ConditionResult conditionResult = aggregateResult.getConditionResult();
      Condition condition = conditionResult.condition;
      final MDSQueryExecutor<? extends Query,? extends DocumentResult> mdsQueryExecutor;
      if (conditionResult.useDocumentQuery) {
        // Document queries are run without any ordering, so an orderBy here is rejected up front
        // with a warning rather than being silently ignored.
        if (null != orderBy) {
          String msg = "Specifying 'OrderBy' in a query with system parameter is not supported";
          m_messages.log(Level.WARNING,msg);
          throw new MetadataServiceException(msg);
        }
        mdsQueryExecutor = new DocumentMDSQueryExecutor();
      } else {
        // We're OK because MO and Element query support the same conditions
        if (null == orderBy) {
          // An MO query is used when no ordering is needed; the ascending flag is passed in but
          // only matters once an ordering field is set.
          mdsQueryExecutor = new MOMDSQueryExecutor(ascending);
        } else {
          // An element query is used when an ordering field is given, because only this executor
          // calls addOrdering.
          mdsQueryExecutor = new ElementMDSQueryExecutor(orderBy,ascending);
        }
      }
      // The evaluator's aggregate result is passed along so queryInternal can read the security
      // actions and the index range from it.
      result = queryInternal(handle,metadataType,aggregateResult,condition,mdsQueryExecutor);
    } catch (MetadataServiceException mse) {
      // Rethrown unchanged so that MetadataServiceExceptions, including the orderBy rejection
      // above, are not wrapped a second time.
      throw mse;
    } catch (Exception e) {
      final StringBuffer message = 
        new StringBuffer("Failed to query ").append(metadataType.toString()).append(" objects ");
      m_logger.log(Level.WARNING,message.toString(),e);
      throw new MetadataServiceException(message.toString(),e);
    }
    if ( m_tracer.isLoggable(Level.FINER)) {
      m_tracer.log(Level.FINER,"End Metadata Query type=" + metadataType + "\n filter=" + queryFilter);
    }    
    return result;
  }


  /**
   * Q and R tie the executor's query type to the result type its iterator yields.
   */
  private <METADATA_TYPE extends BaseMetadata<METADATA_TYPE>,Q extends Query,R extends DocumentResult>
    List<MetadataObjectId> queryInternal(
      final MetadataServiceHandle handle,
      final BaseMetadataType<METADATA_TYPE> metadataType,
      final MetadataQueryEvaluator.AggregateResult aggregateResult,
      final Condition condition,
      final MDSQueryExecutor<Q,R> mdsQueryExecutor)
          throws MetadataServiceException {

    final String method = "queryInternal";
    if ( m_tracer.isLoggable(Level.FINER)) {
      StringBuilder msg = new StringBuilder();
      msg.append("Entering ").append(method).append(" for type ");
      msg.append(metadataType).append(", condition = ").append(condition);
      m_tracer.logp(Level.FINER,TRC_CLASS_NAME,method,msg.toString());        
    }
    List<MetadataObjectId> elementsToRetrieve = null;
    try {

      if( m_tracer.isLoggable(Level.FINEST)) {
        m_tracer.logp(Level.FINEST,TRC_CLASS_NAME,method,                      
          "Beginning MDS query. Condition = " + condition);
      }
            
      // Throws SchedulerRuntimeException when the handle is null or has no session; the Throwable
      // catch below wraps it.
      MDSSession currSession = getMDSSession(handle);

      // Runs the query, and the executor keeps a reference to it so that closeMdsQuery can close
      // it later.
      Iterator<R> mdsIterator = mdsQueryExecutor.executeMdsQuery(currSession, condition);

      if( m_tracer.isLoggable(Level.FINEST)) {
        m_tracer.logp(Level.FINEST,TRC_CLASS_NAME,method,                      
          "MDS query execution complete. Condition = " + condition);
      }
      // Convert the resulting MOs to MOIds and enforce any required SECURITY privileges
      final MetadataObjectId.MetadataObjectType mot = metadataType.getMetadataObjectType();
      // An empty set of actions turns off the permission check in _getMetadataAllowedBySecurity.
      final Set<MetadataPermission.Action> actions = aggregateResult.getSecurityPrivileges();
      // Min is inclusive and max exclusive, since the number kept is max minus min; with min 20
      // and max 30, 20 results are skipped and up to 10 returned.
      final int startIndex = aggregateResult.getResultIndexMin();
      final int endIndex = aggregateResult.getResultIndexMax();

      // Iterate through the elements, discarding those before the start index 
      final int numElementsToBurn = startIndex;
      // The result is discarded on purpose. The skip goes through the same conversion and security
      // filtering as the page, so the offset counts only valid, permitted objects.
      getMetadataObjectIds(
        handle,mdsIterator,mot,actions,metadataType,
        numElementsToBurn);

      // Iterate again but this time retain just what's requested.
      final int numElementsToRetrieve = endIndex - startIndex;
      // Carries on from where the skip stopped, because both calls share one iterator.
      elementsToRetrieve = getMetadataObjectIds(
        handle,mdsIterator,mot,actions,metadataType,
        numElementsToRetrieve);
      
      // Must follow executeMdsQuery, because setQuery is what stored the query being closed.
      mdsQueryExecutor.closeMdsQuery();

      if( m_tracer.isLoggable(Level.FINEST)) {
        m_tracer.logp(Level.FINEST,TRC_CLASS_NAME,method,                      
          "MDS query closed. Condition = " + condition);
      }        

    }
    catch (Throwable t) {
      // Also catches any MetadataServiceException raised by the security check and wraps it again
      // with this message.
      final StringBuffer message = new StringBuffer("Failed to query ").append(metadataType.toString()).append(" objects ");
      m_logger.log(Level.WARNING,message.toString(),t);
      throw new MetadataServiceException(message.toString(),t);
    }

    if ( m_tracer.isLoggable(Level.FINER)) {
      StringBuilder msg = new StringBuilder();
      msg.append("Exiting ").append(method).append(" for type ");
      msg.append(metadataType).append(", condition = ").append(condition);
      m_tracer.logp(Level.FINER,TRC_CLASS_NAME,method,msg.toString());        
    }

    return elementsToRetrieve;
  }

  /**
   * Pulls results from the shared iterator until numToGet IDs have passed the checks or the
   * iterator runs dry. A result list shorter than numToGet therefore means the results ran out.
   */
  private List<MetadataObjectId> getMetadataObjectIds(
    final MetadataServiceHandle handle,
    final Iterator<? extends DocumentResult> mdsIter,
    final MetadataObjectId.MetadataObjectType mot,
    final Set<MetadataPermission.Action> actions,
    final BaseMetadataType metadataType,
    final int numToGet)
      throws MetadataServiceException {

    // With numToGet 0 this yields an empty list and the loop never runs.
    List<MetadataObjectId> result = getList(numToGet);
    // Rounds repeat because security can drop IDs. For example, with numToGet 10, if 3 of the
    // first 10 are denied, 7 are kept and a second round reads 3 more.
    while (result.size() < numToGet && mdsIter.hasNext()) {
      // Each round reads at most the shortfall, so no permitted result beyond the page is taken
      // from the iterator.
      final int numToGetThisRound = numToGet - result.size();
      List<MetadataObjectId> resultThisRound = getList(numToGetThisRound);
      for (int i=0; i<numToGetThisRound && mdsIter.hasNext(); i++) {
        DocumentResult elemResult = mdsIter.next();
        try {
          // Update the list of resulting MetadataObjectIds
          final MetadataObjectId moid = _convertToMOId(elemResult,mot);
          // Only IDs that converted are collected; a failed conversion adds nothing and the loop
          // moves on.
          resultThisRound.add(moid);
        } catch (ValidationException ve) {
          // A malformed document must not make the remaining objects inaccessible,
          // so skip it and log the document name and the reason it was not loaded.
          String exceptionMsg = "";
          // Walks the whole cause chain so that the log line carries each nested reason, one per
          // line.
          for (Throwable t = ve ; null != t; t = t.getCause()) {
            exceptionMsg += t.getMessage() + "\n";
          }
          // Logs the document's absolute name along with the collected reasons, and the query then
          // goes on with the next result.
          m_logger.severeMetadataQuery_MalformedMetadataSkippedDuringQuery(
            ve, elemResult.getAbsoluteName(), exceptionMsg);
        }
      }
      // Security is applied to each round as a batch instead of per ID, so there is one permission
      // check per round.
      resultThisRound = _getMetadataAllowedBySecurity(handle, actions, resultThisRound,metadataType);
      result.addAll(resultThisRound);
    }
    return result;
  }

  /**
   * @param size size of list to return
   * @return MetadataObjectId List for results from page
   */
  private List<MetadataObjectId> getList(int size) {
    // Lists with more than 1000 entries are linked rather than presized, so no large array is
    // allocated up front for a request that may return far fewer.
    return size > 1000 ? new LinkedList<MetadataObjectId>() : new ArrayList<MetadataObjectId>(size);
  }


  /**
   * Reads the absolute MO name of the result and parses it into package, type and name. It throws
   * ValidationException when the name does not fit the expected layout or its type does not match
   * mot.
   */
  private MetadataObjectId _convertToMOId(
    final DocumentResult queryResult, 
    final MetadataObjectId.MetadataObjectType mot)
      throws ValidationException {
    return MetadataServiceUtils.getMetadataObjectId(queryResult.getMOName().getAbsoluteName(),mot);
  }


  /**
   * Returns moids unchanged when there is nothing to check. Otherwise it returns the IDs that the
   * permission object records as passed, which may be a different list.
   */
  private List<MetadataObjectId> _getMetadataAllowedBySecurity(
      final MetadataServiceHandle handle,
      final Set<MetadataPermission.Action> actions,
      final List<MetadataObjectId> moids,
      final BaseMetadataType type)
      throws MetadataServiceException {
    if (m_tracer.isLoggable(Level.FINE)) {
      String str = StringUtils.join("\n",moids);
      m_tracer.log(Level.FINE,"ESSMetadataQuery: Before permission check, metadata list has " + moids.size() + " entries:\n" + str);
    }
    List<MetadataObjectId> passedList = moids;
    // Skips the security call when no actions are required or the list is empty.
    if (!actions.isEmpty() && !moids.isEmpty()) {
      MetadataPermission<MetadataObjectId> permissionToCheck = super.getMetadataPermission(actions,moids,type);
      // A null permission from the base delegator also leaves the list unfiltered.
      if (null != permissionToCheck) {
        SecurityExecutor securityExecutor = SecurityExecutorFactory.getInstance().getSecurityExecutor(
          (SecurityExecutorContextSupport)handle);
        // The boolean result is not used; the filtered outcome is read from the permission object
        // on the next line.
        securityExecutor.hasPermission(permissionToCheck);
        passedList = permissionToCheck.getPassedMetadataObjectIds();
      }
    }
    if (m_tracer.isLoggable(Level.FINE)) {
      String actionStr = StringUtils.join(",",actions);
      String str = StringUtils.join("\n",passedList);
      String msg =
        "ESSMetadataQuery: After security filter with action " + actionStr + " remaining resultSet has " + passedList.size() + " entries:\n" + str;   
      m_tracer.log(Level.FINE,msg);
    }
    return passedList;
  }


  /**
   * Wraps one MDS query kind: executeMdsQuery builds and runs it, then closeMdsQuery closes that
   * same query.
   */
  private abstract class MDSQueryExecutor<
    Q extends Query,
    R extends DocumentResult> {

    /**
     * Must be called from executeMdsQuery before it returns the iterator, or closeMdsQuery will
     * find no query to close.
     */
    void setQuery(Q query) {
      m_query = query;
    }

    void closeMdsQuery() {
      m_query.close();
    }

    abstract Iterator<R> executeMdsQuery(MDSSession mdsSession,Condition condition);

    private Q m_query;
  }

  /**
   * Element query, used when results must be sorted by a metadata field.
   */
  private class ElementMDSQueryExecutor extends MDSQueryExecutor<ElementQuery,ElementResult> {

    ElementMDSQueryExecutor(MetadataQueryField orderBy,boolean ascending) {
      m_orderBy = orderBy;
      m_ascending = ascending;
    }

    @Override
    Iterator<ElementResult> executeMdsQuery(MDSSession mdsSession,Condition condition) {
      // Query for all matching elements
      Condition mtAwareCondition = MetadataServiceUtils.applyTenancyControlConditions(condition);
      // The condition first passes through the tenancy hook, which each executor applies the same
      // way.
      ElementQuery mdsQuery = QueryFactory.createElementQuery(mdsSession,mtAwareCondition);
      setQuery(mdsQuery);
      if (m_orderBy != null) {
        // Orders by the field's name, ascending or descending according to m_ascending.
        final QueryItem orderByItem = new QueryItem("",m_orderBy.fieldName());
        mdsQuery.addOrdering(orderByItem,m_ascending);        
      }
      return mdsQuery.execute();
    }
    
    private final MetadataQueryField m_orderBy;
    private final boolean m_ascending;
  }

  /**
   * MO query, used when no ordering is requested.
   */
  private class MOMDSQueryExecutor extends MDSQueryExecutor<MOQuery,MOResult> {
    MOMDSQueryExecutor(boolean ascending) {
      m_ascending = ascending;
    }

    @Override
    Iterator<MOResult> executeMdsQuery(MDSSession mdsSession,Condition condition) { 
      // Query for all matching MOs
      final Condition mtAwareCondition = MetadataServiceUtils.applyTenancyControlConditions(condition);
      final MOQuery mdsQuery = QueryFactory.createMOQuery(mdsSession,mtAwareCondition);
      setQuery(mdsQuery);
      return mdsQuery.execute();
    }

    private final boolean m_ascending;
  }

  /**
   * Document query, used when the condition needs one; it never carries an ordering.
   */
  private class DocumentMDSQueryExecutor extends MDSQueryExecutor<DocumentQuery,DocumentResult> {
    @Override
    Iterator<DocumentResult> executeMdsQuery(MDSSession mdsSession,Condition condition) {
      Condition mtAwareCondition = MetadataServiceUtils.applyTenancyControlConditions(condition);
      DocumentQuery mdsQuery = QueryFactory.createDocumentQuery(mdsSession,mtAwareCondition);
      setQuery(mdsQuery);
      return mdsQuery.execute();
    }
  }

  private final MetadataGetDelegator m_getDelegator;
}
