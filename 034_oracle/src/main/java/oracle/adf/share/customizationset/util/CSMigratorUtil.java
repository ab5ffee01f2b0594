/*
 * Static helpers that keep customization-set migration bookkeeping in MDS. They cover the per-set
 * summary and detail status documents (CS_<id>_MO.xml and CS_<id>_MO_Details.xml), a document
 * mapping MDS file ids to customization-set ids, an incoming tracker document, extension and
 * sandbox documents, and zip, Base64 serialization and reflective file-deletion utilities. Most
 * flows start from a customization-set id, resolve it to an MDS file id through the mapping
 * document and each file's createdOn attribute, load a document mutably or read-only, edit its DOM
 * and persist it with MDSSession.flushChanges. Methods that update statuses or create the sandbox
 * document wrap their work in initADFContext and resetADFContext. Status writers synchronize on
 * the class, so they never interleave with one another.
 */
package oracle.adf.share.customizationset.util;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

import javax.xml.bind.DatatypeConverter;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathFactory;

import oracle.adf.share.ADFContext;
import oracle.adf.share.logging.ADFLogger;
import oracle.adf.share.security.SecurityContext;
import oracle.javatools.annotations.Concealed;
import oracle.mds.core.ConcurrentMOChangeException;
import oracle.mds.core.MDSSession;
import oracle.mds.core.MOReference;
import oracle.mds.core.MetadataNotFoundException;
import oracle.mds.core.MetadataObject;
import oracle.mds.core.ValidationException;
import oracle.mds.exception.MDSException;
import oracle.mds.exception.UnsupportedUpdateException;
import oracle.mds.naming.InvalidReferenceException;
import oracle.mds.naming.InvalidReferenceTypeException;
import oracle.mds.naming.ReferenceException;
import oracle.mds.persistence.MDSIOException;
import oracle.mds.query.ConditionFactory;
import oracle.mds.query.MOQuery;
import oracle.mds.query.MOResult;
import oracle.mds.query.NameCondition;
import oracle.mds.query.QueryFactory;

import org.w3c.dom.CDATASection;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * All members are static and the only field is the logger, so document edits exist only in the MDS
 * session's mutable objects until a method calls flushChanges.
 */
public class CSMigratorUtil {

  /**
   * Single logger for the customization-set category; every method logs through it, either via
   * logInfo or directly for severe and warning messages.
   */
  private static final ADFLogger _adfCSLogger = ADFLogger.createADFLogger("oracle.adf.share.customizationset");

  /**
   * Accessor used for severe and warning messages, which are logged without the level check that
   * logInfo performs.
   */
  public static ADFLogger getADFLogger() {
    return _adfCSLogger;
  }

  /**
   * Checks isInfo so the many step-by-step messages are dropped cheaply when info logging is off;
   * any string concatenation in the argument still happens in the caller before this check.
   */
  public static void logInfo(String className, String apiName, String msg) {
    if (getADFLogger().isInfo()) {
      getADFLogger().info(className, apiName, msg);
    }
  }

  /**
   * Returns the session held by the current ADFContext, so a context must be in place; the status
   * updaters and generateSandboxMO set one up with initADFContext before reaching this call.
   */
  public static MDSSession getMDSSession() throws MDSException {
    ADFContext ctx = ADFContext.getCurrent();
    CSMigratorUtil.logInfo(CSMigratorUtil.class.getName(), "getMDSSession", "Get the MDS Session.");
    return (MDSSession)ctx.getMDSSessionAsObject();
  }

  /**
   * <b>Description</b>: The method first gets the mdsFileID from the given customization set id, then updates the
   * CS_<ID>_MO_Details.xml attributes and details message and finally updates the overall status
   * in CS_<ID>_MO.xml.
   * @param customizationSetID
   * @param type
   * @param status
   * @param detailMessage
   * @param shortMessage
   * @param mode
   * @param isDownloadable
   * @param startTime
   * @param endTime
   * @throws InvalidReferenceException
   * @throws InvalidReferenceTypeException
   * @throws MetadataNotFoundException
   * @throws UnsupportedUpdateException
   * @throws ConcurrentMOChangeException
   * @throws ValidationException
   * @throws MDSException
   */
  public synchronized static void updateCustomizationSetStatus(Number customizationSetID, String type, String status,
                                                               String detailMessage, String shortMessage, String mode,
                                                               boolean isDownloadable, long startTime, long endTime) throws InvalidReferenceException,
                                                                                                                             InvalidReferenceTypeException,
                                                                                                                             MetadataNotFoundException,
                                                                                                                             UnsupportedUpdateException,
                                                                                                                             ConcurrentMOChangeException,
                                                                                                                             ValidationException,
                                                                                                                             MDSException {
    // Delegates with a null criteria map, which getOffsetFromCriteriaMap turns into offset 0, so
    // the newest MDS file of the set is the one updated.
    updateCustomizationSetStatus(customizationSetID, type, status, detailMessage, shortMessage, mode, isDownloadable,
                                 startTime, endTime, null);
  }

  /**
   * <b>Description</b>: The method first gets the mdsFileID from the given customization set id, then updates the
   * CS_<ID>_MO_Details.xml attributes and details message and finally updates the overall status
   * in CS_<ID>_MO.xml.
   * @param customizationSetID
   * @param type
   * @param status
   * @param detailMessage
   * @param shortMessage
   * @param mode
   * @param isDownloadable
   * @param startTime
   * @param endTime
   * @param criteriaMap
   * @throws InvalidReferenceException
   * @throws InvalidReferenceTypeException
   * @throws MetadataNotFoundException
   * @throws UnsupportedUpdateException
   * @throws ConcurrentMOChangeException
   * @throws ValidationException
   * @throws MDSException
   */
  public synchronized static void updateCustomizationSetStatus(Number customizationSetID, String type, String status,
                                                               String detailMessage, String shortMessage, String mode,
                                                               boolean isDownloadable, long startTime, long endTime,
                                                               Map<String, Object[]> criteriaMap) throws InvalidReferenceException,
                                                                                                         InvalidReferenceTypeException,
                                                                                                         MetadataNotFoundException,
                                                                                                         UnsupportedUpdateException,
                                                                                                         ConcurrentMOChangeException,
                                                                                                         ValidationException,
                                                                                                         MDSException {
    // A fresh ADFContext is started and the previous one kept, so the finally block can restore it
    // on every exit, including the early return for aborted exports and any rethrown exception.
    ADFContext oldContext = null;
    try {
      oldContext = ADFContext.initADFContext(null, null, null, null);
      // The offset picks which of the set's MDS files to use, counting back from the newest: 0 is
      // the newest, 1 the one before it. It comes from CSM_IMPORT_OFFSET_KEY when the map carries
      // it.
      Integer offset = getOffsetFromCriteriaMap(criteriaMap);
      Number mdsFileId = null;
      // For a WLST invocation the given id is used directly as the MDS file id and the mapping
      // lookup is skipped; otherwise getMDSFileId resolves it, and in Export mode it passes over
      // files whose recorded mode is not Export.
      if (CSMigratorWLSTUtil.isWLSTInvocation(customizationSetID)) {
        mdsFileId = customizationSetID;
      } else {
        mdsFileId = getMDSFileId(customizationSetID, offset, mode);
      }
      CSMigratorUtil.logInfo(CSMigratorUtil.class.getName(), "updateCustomizationSetStatus",
                             "Update Customization Set Status");
      CSMigratorUtil.logInfo(CSMigratorUtil.class.getName(), "updateCustomizationSetStatus", "Get the MDS Session");
      MDSSession mMDSSession = CSMigratorUtil.getMDSSession();
      CSMigratorUtil.logInfo(CSMigratorUtil.class.getName(), "updateCustomizationSetStatus", "Get the MDS document");
      // The details document is fetched through the mutable lookup, so the attribute and CDATA
      // edits below are written by the single flushChanges at the end, together with the summary
      // document edits.
      Document csDetailsXML = CSMigratorUtil.getMDSDocument("CS_" + mdsFileId + "_MO_Details.xml", mMDSSession);
      String overallStatus = null;

      // Each mode block updates the matching module element in the details document and then
      // recomputes the roll-up from all module elements of that section; modes are compared
      // ignoring case. A mode that matches no block leaves overallStatus null, sets no summary
      // attribute and still reaches the flush.
      if ("Export".equalsIgnoreCase(mode)) {
        CSMigratorUtil.logInfo(CSMigratorUtil.class.getName(), "updateCustomizationSetStatus",
                               "Export: Update updateXMLDetailAttributes ");
        // The existing export roll-up is read before any change only so the abort rule below can
        // be applied.
        overallStatus = getOverallStatusFromDetail(csDetailsXML, "ExportStatuses");
        // Once the export section already rolls up to a status containing ABORT, only another
        // ABORT status may be written. For example, overall ABORT_IN_PROGRESS with an incoming
        // SUCCESS returns here with nothing written, while an incoming ABORTED is applied. The
        // finally block still restores the context.
        if (overallStatus != null && overallStatus.contains("ABORT") && !status.contains("ABORT")) {
          // do not update the status.
          return;
        }
        updateXMLDetailAttributes(csDetailsXML, "ExportStatuses", type, status, detailMessage, shortMessage, startTime,
                                  endTime);
        CSMigratorUtil.logInfo(CSMigratorUtil.class.getName(), "updateCustomizationSetStatus",
                               "Export: Get the overall status");
        // Recomputed after the update so the new module status counts; modules SUCCESS and
        // IN_PROGRESS, with the second becoming SUCCESS, now roll up to SUCCESS.
        overallStatus = getOverallStatusFromDetail(csDetailsXML, "ExportStatuses");
        CSMigratorUtil.logInfo(CSMigratorUtil.class.getName(), "updateCustomizationSetStatus",
                               "Export: Flush changes to MDS");
      }

      // Import and BackupForImport share the ImportStatuses section, so a backup run and an import
      // run update the same module elements and the same roll-up.
      if ("Import".equalsIgnoreCase(mode) || "BackupForImport".equalsIgnoreCase(mode)) {
        CSMigratorUtil.logInfo(CSMigratorUtil.class.getName(), "updateCustomizationSetStatus",
                               "Import: Update updateXMLDetailAttributes");
        overallStatus = getOverallStatusFromDetail(csDetailsXML, "ImportStatuses");
        //update the status by child tag. ie for a particular module.
        updateXMLDetailAttributes(csDetailsXML, "ImportStatuses", type, status, detailMessage, shortMessage, startTime,
                                  endTime);

        CSMigratorUtil.logInfo(CSMigratorUtil.class.getName(), "updateCustomizationSetStatus",
                               "Import: Get the overall status");

        // This recomputed value, not the one read before the update, is what feeds importStatus
        // and the backup status check on the summary document.
        overallStatus = getOverallStatusFromDetail(csDetailsXML, "ImportStatuses");
        CSMigratorUtil.logInfo(CSMigratorUtil.class.getName(), "updateCustomizationSetStatus",
                               "Import: Flush changes to MDS");
      }
      // Restore keeps its own RestoreStatuses section, so restore progress never changes the
      // import module statuses or their roll-up.
      if ("Restore".equalsIgnoreCase(mode)) {
        CSMigratorUtil.logInfo(CSMigratorUtil.class.getName(), "updateCustomizationSetStatus",
                               "Restore: Update updateXMLDetailAttributes");
        updateXMLDetailAttributes(csDetailsXML, "RestoreStatuses", type, status, detailMessage, shortMessage, startTime,
                                  endTime);
        CSMigratorUtil.logInfo(CSMigratorUtil.class.getName(), "updateCustomizationSetStatus",
                               "Restore: Get the overall status");
        overallStatus = getOverallStatusFromDetail(csDetailsXML, "RestoreStatuses");

        CSMigratorUtil.logInfo(CSMigratorUtil.class.getName(), "updateCustomizationSetStatus",
                               "Restore: Flush changes to MDS");
      }
      // ImportSandbox writes ImportSandboxStatus elements, which both helpers look up inside the
      // ImportStatuses section rather than in a section of their own.
      if ("ImportSandbox".equalsIgnoreCase(mode)) {
        CSMigratorUtil.logInfo(CSMigratorUtil.class.getName(), "updateCustomizationSetStatus",
                               "ImportSandbox: Update updateXMLDetailAttributes");
        updateXMLDetailAttributes(csDetailsXML, "ImportSandboxStatus", type, status, detailMessage, shortMessage,
                                  startTime, endTime);
        CSMigratorUtil.logInfo(CSMigratorUtil.class.getName(), "updateCustomizationSetStatus",
                               "Restore: Get the overall status");
        overallStatus = getOverallStatusFromDetail(csDetailsXML, "ImportSandboxStatus");

        CSMigratorUtil.logInfo(CSMigratorUtil.class.getName(), "updateCustomizationSetStatus",
                               "Restore: Flush changes to MDS");
      }

      CSMigratorUtil.logInfo(CSMigratorUtil.class.getName(), "updateCustomizationSetStatus", "Get CS_<ID>_MO.xml");
      // The summary document holds one rolled-up status attribute per mode plus timestamps and
      // restart flags; it is also fetched mutably so the same flush persists it.
      Document csXML = CSMigratorUtil.getMDSDocument("CS_" + mdsFileId + "_MO.xml", mMDSSession);
      CSMigratorUtil.logInfo(CSMigratorUtil.class.getName(), "updateCustomizationSetStatus", "Get the roor element");
      // The root is taken as the document's first child and cast to Element, so the document must
      // begin with its root element and not with a comment or processing instruction.
      Element root = (Element)csXML.getFirstChild();
      if ("Import".equalsIgnoreCase(mode) || "BackupForImport".equalsIgnoreCase(mode)) {
        CSMigratorUtil.logInfo(CSMigratorUtil.class.getName(), "updateCustomizationSetStatus",
                               "IMPORT: Set overall Status");
        // Runs before importStatus is overwritten and only moves backupStatus from IN_PROGRESS to
        // ERRORED when the import rolled up to ERRORED.
        updateBackupStatus(root, overallStatus);
        root.setAttribute("importStatus", overallStatus);

        //After a failure of the import the next time it is re-run, it should reset the restore status.
        if ("ERRORED".equals(overallStatus) || "SUCCESS".equals(overallStatus)) {
          //restartFlag is true in case of import restart run.
          boolean restartFlag = ((new Boolean(root.getAttribute("importRestartFlag"))).booleanValue());
          // The attribute is parsed with Boolean semantics, so a missing attribute (an empty
          // string) or anything other than true, ignoring case, counts as false. On a finished
          // restart run, SUCCESS or ERRORED, restoreStatus is reset to NOT_STARTED and the flag
          // cleared, so a later restore starts over.
          if (restartFlag) {
            root.setAttribute("restoreStatus", "NOT_STARTED");
            root.setAttribute("importRestartFlag", "false");
          }
        }
        // Timestamps are stored as decimal strings of System.currentTimeMillis;
        // getCustomizationSetStatus hands them back unparsed.
        root.setAttribute("importTimestamp", System.currentTimeMillis() + "");
      } else if ("Export".equalsIgnoreCase(mode)) {
        CSMigratorUtil.logInfo(CSMigratorUtil.class.getName(), "updateCustomizationSetStatus",
                               "EXPORT: Set overall Status");
        // Export records only its roll-up and time; the import, restore and backup attributes are
        // left as they are.
        root.setAttribute("exportStatus", overallStatus);
        root.setAttribute("exportTimestamp", System.currentTimeMillis() + "");
      } else if ("Restore".equalsIgnoreCase(mode)) {
        CSMigratorUtil.logInfo(CSMigratorUtil.class.getName(), "updateCustomizationSetStatus",
                               "RESTORE: Set overall Status");
        // An ERRORED restore also clears importRestartFlag, so the next finished import does not
        // reset restoreStatus through the restart branch above.
        root.setAttribute("restoreStatus", overallStatus);
        //in case the restore errored set the importRestartFlag to false.
        if ("ERRORED".equals(overallStatus)) {
          root.setAttribute("importRestartFlag", "false");
        }
        root.setAttribute("restoreTimestamp", System.currentTimeMillis() + "");
      } else if ("ImportSandbox".equalsIgnoreCase(mode)) {
        CSMigratorUtil.logInfo(CSMigratorUtil.class.getName(), "updateCustomizationSetStatus",
                               "ImportSandbox: Set overall Status");
        // Sandbox import records only its roll-up, with no timestamp attribute.
        root.setAttribute("importSandboxStatus", overallStatus);
      }
      // The edits made above to both documents are persisted together by this one flush; an
      // exception before it leaves both unwritten.
      mMDSSession.flushChanges();
    } catch (InvalidReferenceException e) {
      // Each handler logs the localized message at severe level and rethrows the same exception,
      // so callers can still tell the failure types apart.
      CSMigratorUtil.getADFLogger().severe(CSMigratorUtil.class.getName(), "updateCustomizationSetStatus",
                                           e.getLocalizedMessage());
      throw e;
    } catch (InvalidReferenceTypeException e) {
      CSMigratorUtil.getADFLogger().severe(CSMigratorUtil.class.getName(), "updateCustomizationSetStatus",
                                           e.getLocalizedMessage());
      throw e;
    } catch (MetadataNotFoundException e) {
      CSMigratorUtil.getADFLogger().severe(CSMigratorUtil.class.getName(), "updateCustomizationSetStatus",
                                           e.getLocalizedMessage());
      throw e;
    } catch (UnsupportedUpdateException e) {
      CSMigratorUtil.getADFLogger().severe(CSMigratorUtil.class.getName(), "updateCustomizationSetStatus",
                                           e.getLocalizedMessage());
      throw e;
    } catch (MDSIOException e) {
      // MDSIOException is the one failure here that is logged and not rethrown, so the caller
      // returns normally without knowing the flush did not complete.
      CSMigratorUtil.getADFLogger().severe(CSMigratorUtil.class.getName(), "updateCustomizationSetStatus",
                                           e.getLocalizedMessage());
    } catch (ConcurrentMOChangeException e) {
      CSMigratorUtil.getADFLogger().severe(CSMigratorUtil.class.getName(), "updateCustomizationSetStatus",
                                           e.getLocalizedMessage());
      throw e;
    } catch (ValidationException e) {
      CSMigratorUtil.getADFLogger().severe(CSMigratorUtil.class.getName(), "updateCustomizationSetStatus",
                                           e.getLocalizedMessage());
      throw e;
    } catch (MDSException e) {
      CSMigratorUtil.getADFLogger().severe(CSMigratorUtil.class.getName(), "updateCustomizationSetStatus",
                                           e.getLocalizedMessage());
      throw e;
    } finally {
      // Restores the caller's context on every exit path, including the early return for aborted
      // exports.
      ADFContext.resetADFContext(oldContext);
    }
  }

  /**
   * Called only on the import and backup path. Any other combination leaves backupStatus
   * untouched, e.g. NOT_STARTED stays NOT_STARTED even when the import errored, and SUCCESS never
   * changes an IN_PROGRESS backup.
   */
  private static void updateBackupStatus(Element root, String importStatus) {
    String backupStatus = root.getAttribute("backupStatus");
    if ("IN_PROGRESS".equals(backupStatus) &&
        "ERRORED".equals(importStatus)) {
      root.setAttribute("backupStatus", "ERRORED");
    }
  }

  /**
   * Loads a document by file name under the fixed customizationsets folder through getMutableMO,
   * so DOM edits on the returned document are tracked by the session and written on its next
   * flushChanges. The private attribute readers below also use it, so even their reads go through
   * the mutable lookup.
   */
  @Concealed
  public static Document getMDSDocument(String mdsFileName,
                                        MDSSession mMDSSession) throws InvalidReferenceException,
                                                                       InvalidReferenceTypeException,
                                                                       MetadataNotFoundException,
                                                                       UnsupportedUpdateException {
    CSMigratorUtil.logInfo(CSMigratorUtil.class.getName(), "getMDSDocument",
                           "Private method to get the documnet object from MDS");
    CSMigratorUtil.logInfo(CSMigratorUtil.class.getName(), "getMDSDocument", "Create MO Ref");
    MOReference CSMORef = null;
    CSMORef =
        MOReference.create("/oracle/adf/share/customizationsets/" + mdsFileName);
    CSMigratorUtil.logInfo(CSMigratorUtil.class.getName(), "getMDSDocument", "Get Mutable Object");
    MetadataObject mCSRefMO = mMDSSession.getMutableMO(CSMORef, null, null);
    CSMigratorUtil.logInfo(CSMigratorUtil.class.getName(), "getMDSDocument", "Get the Doc from MDs");
    Document csXML = mCSRefMO.getDocument();
    CSMigratorUtil.logInfo(CSMigratorUtil.class.getName(), "getMDSDocument", "Return thr doc");
    return csXML;
  }

  /**
   * Builds the reference from a namespace prefix plus file name, so the prefix must end with a
   * slash, e.g. the extension folder path followed by CS_12_ABC_Sandbox.xml. It fetches through
   * getMetadataObject instead of getMutableMO, and callers here only read attributes from the
   * result. Its log entries reuse the getMDSDocument method name.
   */
  @Concealed
  public static Document getUpdatedMDSDocument(String mdsNamespace, String mdsFileName,
                                               MDSSession mMDSSession) throws InvalidReferenceException,
                                                                              InvalidReferenceTypeException,
                                                                              MetadataNotFoundException,
                                                                              UnsupportedUpdateException {
    CSMigratorUtil.logInfo(CSMigratorUtil.class.getName(), "getMDSDocument",
                           "Private method to get the documnet object from MDS");
    CSMigratorUtil.logInfo(CSMigratorUtil.class.getName(), "getMDSDocument", "Create MO Ref");
    MOReference CSMORef = null;
    CSMORef = MOReference.create(mdsNamespace + mdsFileName);
    CSMigratorUtil.logInfo(CSMigratorUtil.class.getName(), "getMDSDocument", "Get Mutable Object");
    MetadataObject mCSRefMO = mMDSSession.getMetadataObject(CSMORef, null, null);
    CSMigratorUtil.logInfo(CSMigratorUtil.class.getName(), "getMDSDocument", "Get the Doc from MDs");
    Document csXML = mCSRefMO.getDocument();
    CSMigratorUtil.logInfo(CSMigratorUtil.class.getName(), "getMDSDocument", "Return thr doc");
    return csXML;
  }

  /**
   * Rewrites status attributes and appends to the detail message of the module elements whose name
   * attribute matches type, ignoring case, inside one status section. Only the first element named
   * startTag is searched, and getElementsByTagName also reaches nested descendants. Returns true
   * only when a message was written into an existing DetailMessage element; the callers here
   * ignore the result.
   */
  private static boolean updateXMLDetailAttributes(Document CSDetailsXML,
                                                   String startTag,
                                                   String type, String status,
                                                   String detailMessage,
                                                   String shortMessage,
                                                   Long startTime,
                                                   Long endTime) {
    CSMigratorUtil.logInfo(CSMigratorUtil.class.getName(), "updateXMLDetailAttributes",
                           "Update the detail tag and attributes in CS_<ID>_MO_Details.xml");
    CSMigratorUtil.logInfo(CSMigratorUtil.class.getName(), "updateXMLDetailAttributes", "Get the tag Statuses");
    String childTag = null;
    // Maps the section name to its child element name. ImportSandboxStatus is the exception: its
    // elements live inside ImportStatuses, so startTag is rewritten before the lookup.
    if ("ExportStatuses".equals(startTag)) {
      CSMigratorUtil.logInfo(CSMigratorUtil.class.getName(), "updateXMLDetailAttributes",
                             "Set the child tag ExportStatus");
      childTag = "ExportStatus";
    } else if ("ImportStatuses".equals(startTag)) {
      CSMigratorUtil.logInfo(CSMigratorUtil.class.getName(), "updateXMLDetailAttributes",
                             "Set the child tag ImportStatus");
      childTag = "ImportStatus";
    } else if ("RestoreStatuses".equals(startTag)) {
      CSMigratorUtil.logInfo(CSMigratorUtil.class.getName(), "updateXMLDetailAttributes",
                             "Set the child tag RestoreStatus");
      childTag = "RestoreStatus";
      //Reuse the logic of import statuses. just store the values in separate Restorestatuses tags.
    } else if ("ImportSandboxStatus".equals(startTag)) {
      // Rewriting startTag makes sandbox statuses share the ImportStatuses section element with
      // regular import statuses, while the distinct child name keeps the two sets of elements
      // apart.
      startTag = "ImportStatuses";
      CSMigratorUtil.logInfo(CSMigratorUtil.class.getName(), "updateXMLDetailAttributes",
                             "Set the child tag RestoreStatus");
      childTag = "ImportSandboxStatus";
    }
    NodeList statusesList = CSDetailsXML.getElementsByTagName(startTag);
    boolean found = false;
    if (statusesList != null && statusesList.getLength() > 0) {
      Element statusesElement = (Element)statusesList.item(0);
      NodeList statusList = statusesElement.getElementsByTagName(childTag);
      CSMigratorUtil.logInfo(CSMigratorUtil.class.getName(), "updateXMLDetailAttributes", "if the status found");
      if (statusList != null && statusList.getLength() > 0) {
        CSMigratorUtil.logInfo(CSMigratorUtil.class.getName(), "updateXMLDetailAttributes",
                               "Iterate over diff statuses");
        // The loop does not stop at the first match, so every module element carrying the same
        // name receives the same update.
        for (int i = 0; i < statusList.getLength(); i++) {
          Element statusElement = (Element)statusList.item(i);
          String moduleType =
            statusElement.getAttribute("name");
          CSMigratorUtil.logInfo(CSMigratorUtil.class.getName(), "updateXMLDetailAttributes",
                                 "Get the name of the module type: " + moduleType);
          // Elements with an empty name never match; with type MODULEA an element named ModuleA is
          // updated, since the comparison ignores case.
          if (moduleType != null && !"".equals(moduleType) && moduleType.equalsIgnoreCase(type)) {
            // Null or empty values leave the existing attribute as it was, so a caller can change
            // only the message or only the status.
            if (status != null && !"".equals(status)) {
              CSMigratorUtil.logInfo(CSMigratorUtil.class.getName(), "updateXMLDetailAttributes",
                                     "Set status: " + status);
              statusElement.setAttribute("status", status);
            }
            if (shortMessage != null && !"".equals(shortMessage)) {
              CSMigratorUtil.logInfo(CSMigratorUtil.class.getName(), "updateXMLDetailAttributes",
                                     "Set shortMessage: " + shortMessage);
              statusElement.setAttribute("shortMessage", shortMessage);
            }
            // The callers in this class pass primitive longs that are boxed on the way in, so
            // start and end times are always written, even when they are zero.
            if (startTime != null && !"".equals(startTime)) {
              CSMigratorUtil.logInfo(CSMigratorUtil.class.getName(), "updateXMLDetailAttributes",
                                     "Set startTime: " + startTime);
              statusElement.setAttribute("startTime", startTime + "");
            }
            if (endTime != null && !"".equals(endTime)) {
              CSMigratorUtil.logInfo(CSMigratorUtil.class.getName(), "updateXMLDetailAttributes",
                                     "Set ShortMessage: endTime" + endTime);
              statusElement.setAttribute("endTime", endTime + "");
            }
            CSMigratorUtil.logInfo(CSMigratorUtil.class.getName(), "updateXMLDetailAttributes",
                                   "Process detail message");
            if (detailMessage != null && !"".equals(detailMessage)) {
              String oldDetailMessage = "";
              try {
                // The previous message is read through XPath over the whole document, taking the
                // first element anywhere with this child tag and name, and trimmed. Any evaluation
                // failure is treated as having no previous message.
                XPath xPath = XPathFactory.newInstance().newXPath();
                oldDetailMessage =
                    xPath.evaluate("//" + childTag + "[@" + "name" +
                                   "=" + "'" + moduleType + "']/" + "DetailMessage" +
                                   "/text()", CSDetailsXML).trim();

              } catch (Exception e) {
                oldDetailMessage = "";
              }
              // New text is appended as a timestamped line, e.g. old text <br>T1: started</br>
              // plus message done gives <br>T1: started</br><br>T2: done</br>; without old text
              // only the new line is stored.
              if (oldDetailMessage != null && !"".equals(oldDetailMessage)) {
                StringBuffer sb = new StringBuffer(oldDetailMessage);
                sb.append("<br>" + getCurrentTimeStamp() + ": " + detailMessage + "</br>");
                detailMessage = sb.toString();
              } else {
                detailMessage = "<br>" + getCurrentTimeStamp() + ": " + detailMessage + "</br>";
              }
              // The combined text is stored as one CDATA section, so the br markup inside it is
              // kept as literal text rather than parsed as elements.
              CDATASection newCDATA = CSDetailsXML.createCDATASection(detailMessage);
              NodeList detailMessageList =
                statusElement.getElementsByTagName("DetailMessage");
              Element detailMssgElement = null;
              CSMigratorUtil.logInfo(CSMigratorUtil.class.getName(), "updateXMLDetailAttributes",
                                     "If detail message tag exists");
              // Only the first DetailMessage under the module is used; when the module has none,
              // the built text is discarded and found stays false.
              if (detailMessageList != null && detailMessageList.getLength() > 0) {
                CSMigratorUtil.logInfo(CSMigratorUtil.class.getName(), "updateXMLDetailAttributes",
                                       "Get the detqail message tag");
                detailMssgElement = (Element)detailMessageList.item(0);
                CSMigratorUtil.logInfo(CSMigratorUtil.class.getName(), "updateXMLDetailAttributes",
                                       "Get the existing CDATA");
                // An existing first child, whether CDATA or plain text, is replaced by the new
                // section; any further children of DetailMessage are left in place.
                Node oldCDATA = detailMssgElement.getFirstChild();
                if (oldCDATA == null) {
                  CSMigratorUtil.logInfo(CSMigratorUtil.class.getName(), "updateXMLDetailAttributes", "Add the CDATA");
                  detailMssgElement.appendChild(newCDATA);
                } else {
                  CSMigratorUtil.logInfo(CSMigratorUtil.class.getName(), "updateXMLDetailAttributes",
                                         "Update the CDATA section");
                  detailMssgElement.replaceChild(newCDATA, oldCDATA);
                }
                CSMigratorUtil.logInfo(CSMigratorUtil.class.getName(), "updateXMLDetailAttributes", "Update the flag");
                found = true;
              }

            }
          } else {
            CSMigratorUtil.logInfo(CSMigratorUtil.class.getName(), "updateXMLDetailAttributes",
                                   "Proceed to the next element.");
          }
        }
      }
    }
    return found;
  }

  /**
   * Formats the current time with java.sql.Timestamp.toString, yyyy-mm-dd hh:mm:ss.fffffffff in
   * the default time zone, used as the prefix of each detail message line.
   */
  private static String getCurrentTimeStamp() {
    Date date = new Date();
    Timestamp timeStamp = new Timestamp(date.getTime());
    return timeStamp.toString();
  }

  /**
   * Rolls the status attributes of all child elements in one section into a single value, tested
   * in a fixed order of precedence. Elements with an empty status are skipped, and the same
   * section mapping as updateXMLDetailAttributes applies, including the ImportSandboxStatus
   * rewrite.
   */
  private static String getOverallStatusFromDetail(Document CSDetailsXML, String startTag) {
    CSMigratorUtil.logInfo(CSMigratorUtil.class.getName(), "getOverallStatusFromDetail",
                           "Determines the overall status of export or Import");
    List<String> resultList = new ArrayList<String>();
    String overallStatus = null;
    String childTag = null;

    if ("ExportStatuses".equals(startTag)) {
      CSMigratorUtil.logInfo(CSMigratorUtil.class.getName(), "getOverallStatusFromDetail",
                             "Set the child tag: ExportStatus");
      childTag = "ExportStatus";
    } else if ("ImportStatuses".equals(startTag)) {
      CSMigratorUtil.logInfo(CSMigratorUtil.class.getName(), "getOverallStatusFromDetail",
                             "Set the child tag: ImportStatus");

      childTag = "ImportStatus";
    } else if ("RestoreStatuses".equals(startTag)) {
      CSMigratorUtil.logInfo(CSMigratorUtil.class.getName(), "getOverallStatusFromDetail",
                             "Set the child tag: RestoreStatus");
      childTag = "RestoreStatus";
      //Reuse the logic of the import statuses. just that the statuses of the restore are stored in separate tags of restorestatuses tag.
    } else if ("ImportSandboxStatus".equals(startTag)) {
      CSMigratorUtil.logInfo(CSMigratorUtil.class.getName(), "getOverallStatusFromDetail",
                             "Set the child tag: ImportSandboxStatus");
      startTag = "ImportStatuses";
      childTag = "ImportSandboxStatus";
    }


    CSMigratorUtil.logInfo(CSMigratorUtil.class.getName(), "getOverallStatusFromDetail", "Get the status Tag");
    NodeList statusesList = CSDetailsXML.getElementsByTagName(startTag);

    if (statusesList != null && statusesList.getLength() > 0) {
      Element statusesElement = (Element)statusesList.item(0);
      NodeList statusList = statusesElement.getElementsByTagName(childTag);
      CSMigratorUtil.logInfo(CSMigratorUtil.class.getName(), "getOverallStatusFromDetail", "If status found");
      if (statusList != null && statusList.getLength() > 0) {
        CSMigratorUtil.logInfo(CSMigratorUtil.class.getName(), "getOverallStatusFromDetail",
                               "Iterate over diff statuses");
        for (int i = 0; i < statusList.getLength(); i++) {
          Element exportStatusElement = (Element)statusList.item(i);

          CSMigratorUtil.logInfo(CSMigratorUtil.class.getName(), "getOverallStatusFromDetail", "Get module status");
          String moduleStatus =
            exportStatusElement.getAttribute("status");
          if (moduleStatus != null && !"".equals(moduleStatus)) {
            resultList.add(moduleStatus);
          }
        }
      }
    }
    CSMigratorUtil.logInfo(CSMigratorUtil.class.getName(), "getOverallStatusFromDetail", "check the overall status");
    // Precedence examples: [BACKUP_DONE, BACKUP_DONE] gives BACKUP_DONE; [ERRORED, SUCCESS] gives
    // ERRORED; [ERRORED, IN_PROGRESS] gives ERRORED_IN_PROGRESS; [ABORTED, IN_PROGRESS] gives
    // ABORTED; [NOT_STARTED, SUCCESS] gives IN_PROGRESS; [SUCCESS] gives SUCCESS. A list holding
    // only values that none of the branches test for returns null.
    if (resultList != null && !resultList.isEmpty()) {
      // The flag starts true and is ANDed per entry, so it stays true only when every collected
      // status is BACKUP_DONE; the list is non-empty here, so an empty section cannot count as
      // backed up.
      boolean allBackedUp = true;
      for (String result : resultList) {
        allBackedUp &= "BACKUP_DONE".equals(result);
      }

      if (allBackedUp) {
        CSMigratorUtil.logInfo(CSMigratorUtil.class.getName(), "getOverallStatusFromDetail",
                               "Everything is backed up");
        overallStatus = "BACKUP_DONE";
      } else if (resultList.contains("ERRORED") &&
                 !resultList.contains("IN_PROGRESS")) {
        CSMigratorUtil.logInfo(CSMigratorUtil.class.getName(), "getOverallStatusFromDetail",
                               "If contains errors then overall error");
        overallStatus = "ERRORED";
      } else if (resultList.contains("ERRORED") &&
                 resultList.contains("IN_PROGRESS")) {
        CSMigratorUtil.logInfo(CSMigratorUtil.class.getName(), "getOverallStatusFromDetail",
                               "If contains errors then overall error");
        overallStatus = "ERRORED_IN_PROGRESS";
      } else if (resultList.contains("ABORT_IN_PROGRESS")) {
        CSMigratorUtil.logInfo(CSMigratorUtil.class.getName(), "getOverallStatusFromDetail",
                               "If contains abort in progress");
        overallStatus = "ABORT_IN_PROGRESS";
      } else if (resultList.contains("ABORTED")) {
        CSMigratorUtil.logInfo(CSMigratorUtil.class.getName(), "getOverallStatusFromDetail",
                               "If contains aborted.");
        overallStatus = "ABORTED";
      } else if (resultList.contains("ABORTED") &&
                 resultList.contains("ABORT_IN_PROGRESS")) {
        CSMigratorUtil.logInfo(CSMigratorUtil.class.getName(), "getOverallStatusFromDetail",
                               "One or more modules aborted but another abort in progress.");
        overallStatus = "ABORT_IN_PROGRESS";
      } else if (resultList.contains("IN_PROGRESS")) {
        CSMigratorUtil.logInfo(CSMigratorUtil.class.getName(), "getOverallStatusFromDetail",
                               "No error but has in progress");
        overallStatus = "IN_PROGRESS";
      } else if (resultList.contains("NOT_STARTED")) {
        CSMigratorUtil.logInfo(CSMigratorUtil.class.getName(), "getOverallStatusFromDetail",
                               "No error, not in progress but not started");
        overallStatus = "IN_PROGRESS";
      } else if (resultList.contains("SUCCESS")) {
        CSMigratorUtil.logInfo(CSMigratorUtil.class.getName(), "getOverallStatusFromDetail",
                               "None of the above and contains sucsess");
        overallStatus = "SUCCESS";
      }
    } else {
      // A section that is missing, has no child elements, or has only empty statuses reports
      // ERRORED.
      CSMigratorUtil.logInfo(CSMigratorUtil.class.getName(), "getOverallStatusFromDetail",
                             "No condition match. Error");
      overallStatus = "ERRORED";
    }
    CSMigratorUtil.logInfo(CSMigratorUtil.class.getName(), "getOverallStatusFromDetail",
                           "Overall Status: " + overallStatus);
    return overallStatus;
  }

  /**
   * Reads the seven rolled-up status and timestamp attributes from the summary document of the
   * set's MDS file at the given offset, with no Export-mode filtering because mode is null.
   * Attributes missing from the root come back as empty strings, as DOM getAttribute gives for
   * absent attributes, and every key is present in the map.
   */
  @Concealed
  public static Map<String, String> getCustomizationSetStatus(Number customizationSetID,
                                                              int offset) throws InvalidReferenceException,
                                                                                 InvalidReferenceTypeException,
                                                                                 MetadataNotFoundException,
                                                                                 UnsupportedUpdateException,
                                                                                 MDSException {
    CSMigratorUtil.logInfo(CSMigratorUtil.class.getName(), "getCustomizationSetStatus",
                           "get the Statuses for CS ID");
    Map<String, String> statusMap = new HashMap<String, String>();
    try {
      Number mdsFileId = getMDSFileId(customizationSetID, offset, null);
      CSMigratorUtil.logInfo(CSMigratorUtil.class.getName(), "getCustomizationSetStatus", "get the MDS Session");
      MDSSession mMDSSession = CSMigratorUtil.getMDSSession();
      CSMigratorUtil.logInfo(CSMigratorUtil.class.getName(), "getCustomizationSetStatus",
                             "From the document element");
      Document csXML =
        getUpdatedMDSDocument("/oracle/adf/share/customizationsets/",
                              "CS_" + mdsFileId + "_MO.xml", mMDSSession);
      CSMigratorUtil.logInfo(CSMigratorUtil.class.getName(), "getCustomizationSetStatus", "Get the root element");
      Element root = (Element)csXML.getFirstChild();
      CSMigratorUtil.logInfo(CSMigratorUtil.class.getName(), "getCustomizationSetStatus",
                             "Get the export import statuses.");
      String exportStatus =
        root.getAttribute("exportStatus");
      String importStatus =
        root.getAttribute("importStatus");
      String restoreStatus =
        root.getAttribute("restoreStatus");
      //sandbox import status
      String importSandboxStatus =
        root.getAttribute("importSandboxStatus");
      CSMigratorUtil.logInfo(CSMigratorUtil.class.getName(), "getCustomizationSetStatus",
                             "Get the export import timestamps.");
      String exportTimestamp =
        root.getAttribute("exportTimestamp");
      String importTimestamp =
        root.getAttribute("importTimestamp");
      String restoreTimestamp =
        root.getAttribute("restoreTimestamp");
      CSMigratorUtil.logInfo(CSMigratorUtil.class.getName(), "getCustomizationSetStatus", "Add to map");
      statusMap.put("exportStatus", exportStatus);
      statusMap.put("importStatus", importStatus);
      statusMap.put("restoreStatus", restoreStatus);
      statusMap.put("importSandboxStatus", importSandboxStatus);
      statusMap.put("exportTimestamp", exportTimestamp);
      statusMap.put("importTimestamp", importTimestamp);
      statusMap.put("restoreTimestamp", restoreTimestamp);
      return statusMap;
    } catch (InvalidReferenceException e) {
      CSMigratorUtil.getADFLogger().severe(CSMigratorUtil.class.getName(), "getCustomizationSetStatus",
                                           e.getLocalizedMessage());
      throw e;
    } catch (InvalidReferenceTypeException e) {
      CSMigratorUtil.getADFLogger().severe(CSMigratorUtil.class.getName(), "getCustomizationSetStatus",
                                           e.getLocalizedMessage());
      throw e;
    } catch (MetadataNotFoundException e) {
      CSMigratorUtil.getADFLogger().severe(CSMigratorUtil.class.getName(), "getCustomizationSetStatus",
                                           e.getLocalizedMessage());
      throw e;
    } catch (UnsupportedUpdateException e) {
      CSMigratorUtil.getADFLogger().severe(CSMigratorUtil.class.getName(), "getCustomizationSetStatus",
                                           e.getLocalizedMessage());
      throw e;
    } catch (MDSException e) {
      CSMigratorUtil.getADFLogger().severe(CSMigratorUtil.class.getName(), "getCustomizationSetStatus",
                                           e.getLocalizedMessage());
      throw e;
    }
  }

  /**
   * Kept for older callers; equivalent to offset 0, the newest MDS file of the set.
   */
  @Deprecated
  @Concealed
  public static Map<String, String> getCustomizationSetStatus(Number customizationSetID) throws Exception {
    return getCustomizationSetStatus(customizationSetID, 0);
  }

  /**
   * Same as the two-argument form, with the offset read from CSM_IMPORT_OFFSET_KEY in the criteria
   * map and defaulting to 0.
   */
  @Deprecated
  @Concealed
  public static Map<String, String> getCustomizationSetStatus(Number customizationSetID,
                                                              Map<String, Object[]> criteriaMap) throws Exception {
    int offset = getOffsetFromCriteriaMap(criteriaMap);
    return getCustomizationSetStatus(customizationSetID, offset);
  }

  /**
   * Writes every file entry of the archive under destinationFolder, keeping the relative paths
   * stored in the archive. Its log entries use the name extractOuterZip.
   */
  public static void extractZip(String zipAbsoluteFilePath,
                                String destinationFolder) throws IOException {

    CSMigratorUtil.logInfo(CSMigratorUtil.class.getName(), "extractOuterZip",
                           "Zip file : " + zipAbsoluteFilePath);
    ZipFile zipFile =
      new ZipFile(zipAbsoluteFilePath);
    Enumeration en = zipFile.entries();
    CSMigratorUtil.logInfo(CSMigratorUtil.class.getName(), "extractOuterZip", "Unzipping....");
    while (en.hasMoreElements()) {
      ZipEntry entry = (ZipEntry)en.nextElement();
      String fileName = entry.getName();
      CSMigratorUtil.logInfo(CSMigratorUtil.class.getName(), "extractOuterZip", "File: " + fileName);
      // Each entry is resolved against the destination and compared by canonical path with the
      // destination plus a separator: ../x.xml lands outside and is skipped, while sub/x.xml is
      // written. The separator suffix also keeps a sibling folder such as dest2 from passing a
      // prefix match on dest.
      File destFilePath = new File(destinationFolder, fileName);
      //entries that would land outside the destination folder are skipped.
      if (!destFilePath.getCanonicalPath().startsWith(new File(destinationFolder).getCanonicalPath() +
                                                      File.separator)) {
        CSMigratorUtil.getADFLogger().warning(CSMigratorUtil.class.getName(), "extractOuterZip",
                                              "Skipping entry outside the destination folder: " + fileName);
        continue;
      }
      CSMigratorUtil.logInfo(CSMigratorUtil.class.getName(), "extractOuterZip",
                             "Create directory if required");
      // Parent folders are created for every entry, so file entries can arrive before, or without,
      // their directory entries. A directory entry itself only causes its parent to be created and
      // is then skipped, so an empty folder in the archive is not recreated.
      destFilePath.getParentFile().mkdirs();
      if (entry.isDirectory()) {
        CSMigratorUtil.logInfo(CSMigratorUtil.class.getName(), "extractOuterZip",
                               "if the entry is directory, leave it.");
        continue;
      }
      CSMigratorUtil.logInfo(CSMigratorUtil.class.getName(), "extractOuterZip",
                             "Get the InputStream for current entry of the zip file");
      BufferedInputStream bis =
        new BufferedInputStream(zipFile.getInputStream(entry));
      int b;
      // Copies in 1 KB chunks and writes only the b bytes each read returned, so the last partial
      // chunk is not padded.
      byte[] buffer = new byte[1024];
      CSMigratorUtil.logInfo(CSMigratorUtil.class.getName(), "extractOuterZip",
                             "Get the InputStream for current entry of the zip file");
      // An existing file at the destination path is overwritten.
      FileOutputStream fos = new FileOutputStream(destFilePath);
      BufferedOutputStream bos =
        new BufferedOutputStream(fos, 1024);
      while ((b =
              bis.read(buffer, 0, 1024)) != -1) {
        bos.write(buffer, 0, b);
      }
      CSMigratorUtil.logInfo(CSMigratorUtil.class.getName(), "extractOuterZip",
                             "Flush the output stream and close it.");
      bos.flush();
      bos.close();
      CSMigratorUtil.logInfo(CSMigratorUtil.class.getName(), "extractOuterZip",
                             "Close the input stream.");
      bis.close();
    }
    CSMigratorUtil.logInfo(CSMigratorUtil.class.getName(), "extractOuterZip",
                           "Unzip completed...closing zip connection");
    // The archive is closed only after every entry has been copied.
    zipFile.close();
  }

  /**
   * Zips the contents of sourcePath, not the folder itself, into zipFilePath, with entry names
   * relative to sourcePath. A missing, non-directory or empty source makes it return without
   * creating the archive. Failures while zipping are logged and not rethrown, though closing the
   * streams can still throw IOException.
   */
  public static void createZip(String zipFilePath,
                               String sourcePath) throws IOException {
    FileOutputStream fout = null;
    ZipOutputStream zout = null;
    CSMigratorUtil.logInfo(CSMigratorUtil.class.getName(), "createZip", "Creating ZIP.");
    try {
      File sourceFile = new File(sourcePath);
      // listFiles returns null when the path is not a directory, so the null check also covers a
      // plain file given as the source.
      if (!sourceFile.exists() || sourceFile.listFiles() == null ||
          sourceFile.listFiles().length == 0) {
        CSMigratorUtil.getADFLogger().severe(CSMigratorUtil.class.getName(), "createZip",
                                             "Empty source location. Unable to create zip.");
        return;
      }
      CSMigratorUtil.logInfo(CSMigratorUtil.class.getName(), "createZip",
                             "Create the zip file output stream");
      fout = new FileOutputStream(zipFilePath);
      CSMigratorUtil.logInfo(CSMigratorUtil.class.getName(), "createZip",
                             "Create the zip output stream");
      zout = new ZipOutputStream(fout);
      addDirectory(sourcePath, zout, sourcePath);
    } catch (Exception e) {
      CSMigratorUtil.getADFLogger().severe(CSMigratorUtil.class.getName(), "createZip",
                                           e.getLocalizedMessage());
      e.printStackTrace();
    } finally {
      // Closing the ZipOutputStream writes the archive's central directory; the file stream is
      // closed after it.
      if (zout != null) {
        CSMigratorUtil.logInfo(CSMigratorUtil.class.getName(), "createZip",
                               "Close Zip output");
        zout.close();
      }
      if (fout != null) {
        CSMigratorUtil.logInfo(CSMigratorUtil.class.getName(), "createZip",
                               "Close File Output");
        fout.close();
      }
    }

  }

  /**
   * Walks dir2zip recursively, adding one entry per regular file and none for directories, so
   * empty folders are not stored. sourcePath stays fixed through the recursion, so every entry
   * name is relative to the top folder rather than to the current one.
   */
  public static void addDirectory(String dir2zip, ZipOutputStream zos,
                                  String sourcePath) throws IOException {
    try {
      CSMigratorUtil.logInfo(CSMigratorUtil.class.getName(), "addDirectory",
                             "Create a new File object based on the directory we have to zip File");
      File zipDir = new File(dir2zip);
      CSMigratorUtil.logInfo(CSMigratorUtil.class.getName(), "addDirectory",
                             "Get a listing of the directory content");
      String[] dirList = zipDir.list();
      // Files are copied through this buffer; each write uses only the bytes the last read
      // returned.
      byte[] readBuffer = new byte[2156];
      int bytesIn = 0;

      CSMigratorUtil.logInfo(CSMigratorUtil.class.getName(), "addDirectory",
                             "Loop through dirList, and zip the files");
      for (int i = 0; i < dirList.length; i++) {
        File f = new File(zipDir, dirList[i]);
        if (f.isDirectory()) {
          CSMigratorUtil.logInfo(CSMigratorUtil.class.getName(), "addDirectory",
                                 "If the File object is a directory, call this function again to add its content recursively");
          String filePath = f.getPath();
          addDirectory(filePath, zos, sourcePath);
        } else {
          CSMigratorUtil.logInfo(CSMigratorUtil.class.getName(), "addDirectory",
                                 "If we reached here, the File object f was not  a directory create a FileInputStream on top of f");
          FileInputStream fis = new FileInputStream(f);

          CSMigratorUtil.logInfo(CSMigratorUtil.class.getName(), "addDirectory",
                                 "Create a new zip entryt");
          String fPath = f.getPath();
          // Strips the top folder and one separator from the path, e.g. sourcePath /tmp/cs and
          // file /tmp/cs/sub/a.xml give the entry name sub/a.xml.
          fPath = fPath.replace(sourcePath + File.separator, "");
          CSMigratorUtil.logInfo(CSMigratorUtil.class.getName(), "addDirectory",
                                 "fPath: " + fPath);
          ZipEntry anEntry = new ZipEntry(fPath);

          CSMigratorUtil.logInfo(CSMigratorUtil.class.getName(), "addDirectory",
                                 "Place the zip entry in the ZipOutputStream object");
          // Each entry is opened here, filled with the whole file, and finished by the next
          // putNextEntry or by closing the stream.
          zos.putNextEntry(anEntry);
          CSMigratorUtil.logInfo(CSMigratorUtil.class.getName(), "addDirectory",
                                 "Now write the content of the file to the ZipOutputStream");
          while ((bytesIn = fis.read(readBuffer)) != -1) {
            zos.write(readBuffer, 0, bytesIn);
          }

          CSMigratorUtil.logInfo(CSMigratorUtil.class.getName(), "addDirectory",
                                 "Close File Stream");
          fis.close();
        }
      }
    } catch (IOException e) {
      CSMigratorUtil.getADFLogger().severe(CSMigratorUtil.class.getName(), "addDirectory",
                                           e.getLocalizedMessage());
      // An I/O failure is logged at every recursion level it passes through and then rethrown to
      // the caller.
      throw e;
    }
  }

  /**
   * This method returns the mdsfileID of the given customizationset id at the given offset, newest first.
   * @param csSetId
   * @return
   * @throws MDSException
   */
  public static Number getMDSFileId(Number csSetId, int offset,
                                    String mode) throws MDSException {
    // Collects every mapping pair for csSetId, orders the matching MDS file ids by the createdOn
    // attribute of each file's summary document, newest first, and takes the one at offset. With
    // no match, or an offset beyond the list, the value before the Export handling stays the
    // initial 0. csSetIdTemp.equals matches only when csSetId is itself a BigInteger of the same
    // value.
    List<BigInteger> sortedIdList = new ArrayList<BigInteger>();
    //Key = timeStamp, Value = BigInteger(MDSFileId)
    Map<Long, BigInteger> mdsFileIdTimestampMap = new HashMap<Long, BigInteger>();
    List<Long> sortedTimeStampList = new ArrayList<Long>();
    Long latestTimeStamp = new Long("-1");
    Document mapDoc = getMDSFileIdCsSetIdDoc(false);
    NodeList pairs = mapDoc.getElementsByTagName("mdsFileIdCsSetIdPair");
    BigInteger latestMdsFileId = new BigInteger("0");
    for (int i = 0; i < pairs.getLength(); i++)

    {
      Element pair = (Element)pairs.item(i);
      BigInteger csSetIdTemp =
        new BigInteger(pair.getAttribute("csSetId"));
      if (csSetIdTemp.equals(csSetId)) {
        BigInteger mdsFileIdTemp =
          new BigInteger(pair.getAttribute("mdsFileId"));
        sortedIdList.add(mdsFileIdTemp);
        // Each match loads that file's summary document to read createdOn. Files without it are
        // kept in sortedIdList but not in the timestamp map, and two files sharing a createdOn
        // value keep only the one seen last.
        String timeStamp =
          getPropertyValueFromCSMMO(mdsFileIdTemp, "createdOn");
        if (timeStamp != null && !timeStamp.isEmpty()) {
          mdsFileIdTimestampMap.put(new Long(timeStamp), mdsFileIdTemp);
        }
      }
    }

    if (!sortedIdList.isEmpty()) {
      sortedTimeStampList.addAll(mdsFileIdTimestampMap.keySet());
      //sort in descending order.
      Collections.sort(sortedTimeStampList, Collections.reverseOrder());
      if (offset <= sortedIdList.size() - 1) {
        latestTimeStamp = sortedTimeStampList.get(offset);
        latestMdsFileId = mdsFileIdTimestampMap.get(latestTimeStamp);
      }
    }

    // In Export mode a file is accepted only if its summary's mode attribute is empty or Export;
    // otherwise the next older file is tried. Running out returns null: with 7 (Import) newer than
    // 9 (Export), offset 0 yields 9, while 7 (Import) alone yields null.
    if (mode != null && "Export".equals(mode)) {
      while (latestMdsFileId != null) {
        String currentMode = getModeFromMdsFileId(latestMdsFileId);
        if (currentMode == null || currentMode.isEmpty() ||
            "Export".equals(currentMode)) {
          return latestMdsFileId;
        }
        //Get the next mdsfile id.
        if (++offset >= sortedTimeStampList.size()) {
          return null;
        }
        latestTimeStamp = sortedTimeStampList.get(offset);
        latestMdsFileId = mdsFileIdTimestampMap.get(latestTimeStamp);
      }
    }
    return latestMdsFileId;
  }

  /**
   * Reads one root attribute from CS_<id>_MO.xml through the mutable lookup; an absent attribute
   * yields an empty string, which getMDSFileId skips when building its timestamp map.
   */
  private static String getPropertyValueFromCSMMO(Number mdsFileId,
                                                  String propertyName) throws MDSException {
    String propertyValue = null;
    String csMetadataFileName = "CS_" + mdsFileId + "_MO.xml";
    MDSSession mdsSession = getMDSSession();
    Document csXML = getMDSDocument(csMetadataFileName, mdsSession);
    Element root = csXML.getDocumentElement();
    propertyValue = root.getAttribute(propertyName);
    return propertyValue;
  }

  /**
   * Returns the mode root attribute of the file's summary document, empty when unset; getMDSFileId
   * treats empty the same as Export.
   */
  private static String getModeFromMdsFileId(Number mdsFileId) throws MDSException {
    String mode = null;
    String csMetadataFileName = "CS_" + mdsFileId + "_MO.xml";
    MDSSession mdsSession = getMDSSession();
    Document csXML = getMDSDocument(csMetadataFileName, mdsSession);
    Element root = csXML.getDocumentElement();
    mode = root.getAttribute("mode");
    return mode;
  }

  /**
   * Returns the document mapping MDS file ids to customization-set ids, creating an empty one with
   * root mdsFileIdCsSetIdMap on first use. forUpdating chooses a mutable object, whose edits the
   * caller persists with flushChanges, or a read-only one. Every failure, checked or not, is
   * rethrown wrapped in RuntimeException, and the query is closed in the finally block whenever it
   * was created.
   */
  public static Document getMDSFileIdCsSetIdDoc(boolean forUpdating) {
    MOQuery moQuery = null;
    try {
      MDSSession mdsSession = getMDSSession();
      String[] names =
        { "/oracle/adf/share/customizationsets/mdsFileIdCsSetIdMapping.xml" };
      CSMigratorUtil.logInfo(CSMigratorUtil.class.getName(), "getMDSFileIdCsSetIdDoc",
                             "Searching the files in MDS with wild card: /oracle/adf/share/customizationsets/mdsFileIdCsSetIdMapping.xml");
      //Criteria for the search
      CSMigratorUtil.logInfo(CSMigratorUtil.class.getName(), "getMDSFileIdCsSetIdDoc",
                             "Condition creation");
      NameCondition cond = ConditionFactory.createNameCondition(names);

      if (cond == null) {
        throw new RuntimeException("Unable to create Name Condition from ConditionFactory.createNameCondition");
      }
      CSMigratorUtil.logInfo(CSMigratorUtil.class.getName(), "getMDSFileIdCsSetIdDoc",
                             "Query creation");
      moQuery = QueryFactory.createMOQuery(mdsSession, cond);
      if (moQuery == null) {
        Exception e =
          new Exception("Unable to create query from QueryFactory.createMOQuery(mdsSession, cond)");
        CSMigratorUtil.getADFLogger().severe(CSMigratorUtil.class.getName(),
                                             "getMDSFileIdCsSetIdDoc", e.getLocalizedMessage());
        throw e;
      }
      Iterator<MOResult> moItr = moQuery.execute();
      // The result counts as empty when execute hands back the query object itself or an iterator
      // with no elements; the document is then created and the method calls itself once more to
      // load it through the query.
      if (moQuery == moItr || !moItr.hasNext()) {
        //create the doc.
        CSMigratorUtil.logInfo(CSMigratorUtil.class.getName(), "getMDSFileIdCsSetIdDoc",
                               "Create Document.");
        // The new document holds only its empty root; pairs are appended later by
        // updateMdsFileIdCsSetIdMap.
        Document newDoc =
          DocumentBuilderFactory.newInstance().newDocumentBuilder().getDOMImplementation().createDocument(null,
                                                                                                          "mdsFileIdCsSetIdMap",
                                                                                                          null);
        mdsSession.createMetadataObject("/oracle/adf/share/customizationsets/mdsFileIdCsSetIdMapping.xml",
                                        newDoc);
        CSMigratorUtil.logInfo(CSMigratorUtil.class.getName(), "getMDSFileIdCsSetIdDoc",
                               "Metadata object created.");
        // The new object is flushed before the recursive call, which then loads it through the
        // same query path as an existing document.
        mdsSession.flushChanges();
        CSMigratorUtil.logInfo(CSMigratorUtil.class.getName(), "getMDSFileIdCsSetIdDoc",
                               "Document uploaded to MDS.");
        return getMDSFileIdCsSetIdDoc(forUpdating);
      } else {
        Document returnDoc = null;
        // The loop keeps the document of the last result returned by the query.
        while (moItr.hasNext()) {
          CSMigratorUtil.logInfo(CSMigratorUtil.class.getName(), "getMDSDocList", "Get the MO Result");
          MOResult moResult = moItr.next();
          CSMigratorUtil.logInfo(CSMigratorUtil.class.getName(), "getMDSDocList",
                                 "Get the MO Reference");
          MOReference moReference = moResult.getMOReference();
          CSMigratorUtil.logInfo(CSMigratorUtil.class.getName(), "getMDSDocList", "Get the Meta Object");
          MetadataObject mCSRefMO = null;
          if (forUpdating) {
            mCSRefMO = mdsSession.getMutableMO(moReference, null, null);
          } else {
            mCSRefMO = mdsSession.getMetadataObject(moReference, null, null);
          }
          CSMigratorUtil.logInfo(CSMigratorUtil.class.getName(), "getMDSDocList",
                                 "Get the document object");
          returnDoc = mCSRefMO.getDocument();
        }
        return returnDoc;
      }
    } catch (Throwable e) {
      throw new RuntimeException(e);
    } finally {
      if (moQuery != null) {
        moQuery.close();
      }
    }
  }

  /**
   * Reverse lookup in the mapping document: returns the csSetId of the first pair whose mdsFileId
   * equals the argument, or null. Because BigInteger.equals is used, only a BigInteger argument of
   * the same value matches.
   */
  public static Number getCustomizationSetId(Number mdsFileId) {

    Document mapDoc = getMDSFileIdCsSetIdDoc(false);
    NodeList pairs = mapDoc.getElementsByTagName("mdsFileIdCsSetIdPair");
    for (int i = 0; i < pairs.getLength(); i++)

    {
      Element pair = (Element)pairs.item(i);
      BigInteger mdsFileIdTemp =
        new BigInteger(pair.getAttribute("mdsFileId"));
      if (mdsFileIdTemp.equals(mdsFileId)) {
        return new BigInteger(pair.getAttribute("csSetId"));
      }
    }
    return null;
  }

  /**
   * Appends a new pair to the mutable mapping document and flushes it. Existing pairs are not
   * checked, so repeated calls with the same ids add repeated pairs. Any failure is logged and
   * rethrown as RuntimeException.
   */
  public static void updateMdsFileIdCsSetIdMap(Number mdsFileId,
                                               Number csSetId) {
    try {
      MDSSession mdsSession = getMDSSession();
      Document mapDoc = getMDSFileIdCsSetIdDoc(true);
      Element root = mapDoc.getDocumentElement();
      Element pair = mapDoc.createElement("mdsFileIdCsSetIdPair");
      pair.setAttribute("mdsFileId", mdsFileId.toString());
      pair.setAttribute("csSetId", csSetId.toString());
      root.appendChild(pair);
      mdsSession.flushChanges();
    } catch (Exception e) {
      CSMigratorUtil.getADFLogger().severe("Error occurrecd while updating map file in MDS",
                                           e);
      throw new RuntimeException(e);
    }
  }

  /**
   * Returns the first element stored under CSM_IMPORT_OFFSET_KEY as the offset, or 0 when the map,
   * key or array is missing or empty. The element must be an Integer; any other type throws
   * ClassCastException.
   */
  @Concealed
  public static int getOffsetFromCriteriaMap(Map<String, Object[]> criteriaMap) {
    int offset = 0;
    if (criteriaMap != null && !criteriaMap.isEmpty()) {
      Object[] offsetList = criteriaMap.get("CSM_IMPORT_OFFSET_KEY");
      if (offsetList != null && offsetList.length > 0) {
        // WARNING: UNBOXING MIGHT RETURN NULL WHICH WILL POSE WITH A NPE WHILE UNBOXING THE ARGUMENT
        offset = (Integer)offsetList[0];
      }
    }
    return offset;
  }

  /**
   * Builds names such as CS_12_ABC_Sandbox.xml from id 12, short name ABC and transfer context
   * Sandbox, the same order that getMDSExtensionDocMap parses back out of file names.
   */
  private static String getExtnMOMDSFileName(Number mdsFileId,
                                             String transferContext,
                                             String extensionShortName) {
    String file = "CS_" + mdsFileId + "_" + extensionShortName + "_" +
      transferContext + ".xml";
    return file;
  }

  /**
   * Reads the extension details of one MDS file directly by name from the extension folder; a
   * failure is logged and rethrown unchanged.
   */
  public static Map<String, String> getExtenstionDetailsFromMDS(Number mdsFileId,
                                                                String transferContext,
                                                                String extensionName) throws Throwable {
    CSMigratorUtil.logInfo(CSMigratorUtil.class.getName(), "getExtenstionDetailsFromMDS",
                           "get the Statuses for CS ID");
    Map<String, String> statusMap = null;
    try {
      CSMigratorUtil.logInfo(CSMigratorUtil.class.getName(), "getExtenstionDetailsFromMDS",
                             "get the MDS Session");
      MDSSession mMDSSession = CSMigratorUtil.getMDSSession();
      CSMigratorUtil.logInfo(CSMigratorUtil.class.getName(), "getExtenstionDetailsFromMDS",
                             "From the document element");
      Document csXML =
        CSMigratorUtil.getUpdatedMDSDocument("/oracle/adf/share/customizationsets/extension/",
                                             getExtnMOMDSFileName(mdsFileId, transferContext,
                                                                  extensionName), mMDSSession);
      statusMap = getExtenstionDetailsFromDoc(csXML);
      return statusMap;
    } catch (Throwable e) {
      CSMigratorUtil.getADFLogger().severe(CSMigratorUtil.class.getName(),
                                           "getExtenstionDetailsFromMDS",
                                           e.getLocalizedMessage());
      throw e;
    }

  }

  /**
   * Finds the extension document for a transfer context among all extension documents in MDS. With
   * a null mdsFileId it picks the key whose MDS file has the largest createdOn; otherwise the
   * first key whose id equals mdsFileId numerically. Returns null when there are no extension
   * documents or none match.
   */
  public static Map<String, String> getExtensionDetailsFromMDS(String transferContext,
                                                               Number mdsFileId) throws Throwable {
    Map<String, String> statusMap = null;
    CSMigratorUtil.logInfo(CSMigratorUtil.class.getName(), "getExtenstionDetailsFromMDS",
                           "get the MDS Session");
    MDSSession mMDSSession = CSMigratorUtil.getMDSSession();
    Map<String, Document> extnDocMap = getMDSExtensionDocMap(mMDSSession);
    if (extnDocMap != null && !extnDocMap.isEmpty()) {
      Set<String> keySet = extnDocMap.keySet();
      Number maxMdsFleId = null;
      Number mdsFileIdLocal = null;
      Long maxcreatedTimeStamp = new Long(1);
      Long createdTimeStampLocal = new Long(1);
      String latestKey = null;
      for (String key : keySet) {
        // The test is a substring match on the whole key, so transfer context Sand matches
        // 12,ABC,Sandbox, and text that appears in a short name or id also matches.
        if (key.contains(transferContext)) {
          mdsFileIdLocal = getMdsFileIdFromExtnkey(key);
          // Each candidate starts at 1 before createdOn is read from that file's summary document,
          // mirroring the starting maximum.
          createdTimeStampLocal = new Long(1);
          String createdTimeStampStr =
            CSMigratorUtil.getPropertyValueFromCSMMO(mdsFileIdLocal, "createdOn");
          if (createdTimeStampStr != null) {
            createdTimeStampLocal = new Long(createdTimeStampStr);
          }
          if (mdsFileId == null) {
            if (maxcreatedTimeStamp == null) {
              maxcreatedTimeStamp = createdTimeStampLocal;
              maxMdsFleId = mdsFileIdLocal;
              latestKey = key;
            } else {
              // Only a strictly larger createdOn replaces the current choice, so among equal
              // timestamps the key met first in HashMap iteration order is kept; with a starting
              // maximum of 1, a file needs createdOn above 1 to be chosen.
              if (createdTimeStampLocal > maxcreatedTimeStamp) {
                maxcreatedTimeStamp = createdTimeStampLocal;
                maxMdsFleId = mdsFileIdLocal;
                latestKey = key;
              }
            }
          } else {
            // Ids are compared through longValue, so the BigDecimal 12 parsed from a key matches
            // an mdsFileId of any Number type with value 12.
            if (mdsFileIdLocal != null &&
                mdsFileIdLocal.longValue() == mdsFileId.longValue()) {
              latestKey = key;
              break;
            }
          }
        }
      }
      Document csXML = null;
      // With no matching key csXML stays null and getExtenstionDetailsFromDoc returns null.
      if (latestKey != null) {
        csXML = extnDocMap.get(latestKey);
      }
      statusMap = CSMigratorUtil.getExtenstionDetailsFromDoc(csXML);
      return statusMap;
    }
    return statusMap;
  }

  /**
   * A null mdsFileId selects the newest matching extension document by createdOn.
   */
  public static Map<String, String> getExtensionDetailsFromMDS(String transferContext) throws Throwable {

    return getExtensionDetailsFromMDS(transferContext, null);
  }

  /**
   * Resolves the customization-set id to an MDS file id using the offset from the criteria map and
   * the same mode rules as getMDSFileId, then looks up the extension document. A null result from
   * that lookup picks the newest document, while 0 matches only a key whose id is 0.
   */
  public static Map<String,
                    String> getExtensionDetailsFromMDS(String transferContext,
                                                       Number customizationsetId,
                                                       Map<String,
                                                           Object[]> criteriaMap,
                                                       String mode) throws Throwable {
    int offset = getOffsetFromCriteriaMap(criteriaMap);
    Number mdsFileId = getMDSFileId(customizationsetId, offset, mode);
    return getExtensionDetailsFromMDS(transferContext, mdsFileId);
  }

  /**
   * Returns the first comma-separated part of a key built by getMDSExtensionDocMap as a
   * BigDecimal, e.g. 12,ABC,Sandbox gives 12.
   */
  private static Number getMdsFileIdFromExtnkey(String key) {
    StringTokenizer strTokens = new StringTokenizer(key, ",");

    return new BigDecimal(strTokens.nextToken());

  }

  /**
   * Loads every extension document whose name matches CS%.xml and keys it by
   * mdsFileId,extnShortName,transferContext parsed from the local name; names the pattern rejects
   * are loaded but left out. Any exception is logged and rethrown, and the query is closed in the
   * finally block.
   */
  private static Map<String,
                     Document> getMDSExtensionDocMap(MDSSession mdsSession) throws Exception {
    Map<String, Document> returnMap = new HashMap<String, Document>();

    //pattern to match the file name.
    Pattern pattern = Pattern.compile("CS_(\\d+?)_(\\w+?)_(\\w+?)\\.xml");
    CSMigratorUtil.logInfo(CSMigratorUtil.class.getName(), "getMDSDocList",
                           "Searching the files in MDS with wild card: /oracle/adf/share/customizationsets/extension/CS%.xml");
    String[] names = { "/oracle/adf/share/customizationsets/extension/CS%.xml" };
    MOQuery moQuery = null;
    try {
      //Criteria for the search
      CSMigratorUtil.logInfo(CSMigratorUtil.class.getName(), "getMDSDocList", "Condition creation");
      NameCondition cond = ConditionFactory.createNameCondition(names);

      if (cond == null) {
        throw new Exception("Unable to create Name Condition from ConditionFactory.createNameCondition");
      }
      CSMigratorUtil.logInfo(CSMigratorUtil.class.getName(), "getMDSDocList", "Query creation");
      moQuery = QueryFactory.createMOQuery(mdsSession, cond);
      if (moQuery == null) {
        Exception e =
          new Exception("Unable to create query from QueryFactory.createMOQuery(mdsSession, cond)");
        CSMigratorUtil.getADFLogger().severe(CSMigratorUtil.class.getName(), "getMDSDocList",
                                             e.getLocalizedMessage());
        throw e;
      }
      Iterator<MOResult> moItr = moQuery.execute();
      // Only an iterator identical to the query object yields the empty map; an empty iterator
      // falls through and returns an empty HashMap from the loop path.
      if (moQuery == moItr) {
        CSMigratorUtil.getADFLogger().warning(CSMigratorUtil.class.getName(), "getMDSDocList",
                                              "No Docs found in MDS");
        return Collections.<String, Document>emptyMap();
      } else {
        CSMigratorUtil.logInfo(CSMigratorUtil.class.getName(), "getMDSDocList",
                               "Iterating over the MDS Docs");
        while (moItr.hasNext()) {
          CSMigratorUtil.logInfo(CSMigratorUtil.class.getName(), "getMDSDocList", "Get the MO Result");
          MOResult moResult = moItr.next();
          CSMigratorUtil.logInfo(CSMigratorUtil.class.getName(), "getMDSDocList",
                                 "Get the MO Reference");
          MOReference moReference = moResult.getMOReference();
          CSMigratorUtil.logInfo(CSMigratorUtil.class.getName(), "getMDSDocList", "Get the Meta Object");
          MetadataObject mCSRefMO =
            mdsSession.getMetadataObject(moReference, null, null);
          CSMigratorUtil.logInfo(CSMigratorUtil.class.getName(), "getMDSDocList",
                                 "Get the document object");
          Document csXML = mCSRefMO.getDocument();
          // The lazy groups take the shortest match: CS_12_ABC_Sandbox.xml gives 12, ABC and
          // Sandbox, but CS_12_A_B_C.xml gives A as short name and B_C as context, since word
          // characters include underscores.
          Matcher mat =
            pattern.matcher(moReference.getMOName().getLocalName());
          if (mat.matches()) {
            String mdsFileId = mat.group(1);
            String extnShortName = mat.group(2);
            String transferContext = mat.group(3);
            String key =
              mdsFileId + "," + extnShortName + "," + transferContext;
            returnMap.put(key, csXML);
          }
        }
      }
      return returnMap;
    } catch (Exception e) {
      CSMigratorUtil.getADFLogger().severe(CSMigratorUtil.class.getName(), "getMDSDocList",
                                           e.getLocalizedMessage());
      throw e;
    } finally {
      if (moQuery != null) {
        CSMigratorUtil.logInfo(CSMigratorUtil.class.getName(), "getMDSDocList",
                               "Closing the MOQuery");
        moQuery.close();
      }
    }
  }

  /**
   * Copies six root attributes into a map, absent ones as empty strings; a null document gives
   * null instead of an empty map. The root is taken as the document's first child, so the document
   * must begin with its root element.
   */
  private static Map<String,
                     String> getExtenstionDetailsFromDoc(Document csXML) throws Throwable {
    if (csXML == null) {
      return null;
    }
    Map<String, String> statusMap = new HashMap<String, String>();
    try {
      CSMigratorUtil.logInfo(CSMigratorUtil.class.getName(), "getExtenstionDetailsFromMDS",
                             "Get the root element");
      Element root = (Element)csXML.getFirstChild();
      CSMigratorUtil.logInfo(CSMigratorUtil.class.getName(), "getExtenstionDetailsFromMDS",
                             "Get the extension details");
      String extensionName =
        root.getAttribute("extensionName");
      String extensionShortName =
        root.getAttribute("extensionShortName");
      String extensionId =
        root.getAttribute("extensionId");
      String version =
        root.getAttribute("version");
      String compatibleRelease =
        root.getAttribute("compatibleRelease");
      String transferContext =
        root.getAttribute("transferContext");
      CSMigratorUtil.logInfo(CSMigratorUtil.class.getName(), "getExtenstionDetailsFromMDS",
                             "Add to map");
      statusMap.put("extensionName",
                    extensionName);
      statusMap.put("extensionShortName",
                    extensionShortName);
      statusMap.put("extensionId",
                    extensionId);
      statusMap.put("version",
                    version);
      statusMap.put("compatibleRelease",
                    compatibleRelease);
      statusMap.put("transferContext",
                    transferContext);
      return statusMap;
    } catch (Throwable e) {
      CSMigratorUtil.getADFLogger().severe(CSMigratorUtil.class.getName(), "getExtenstionDetailsFromDoc",
                                           e.getLocalizedMessage());
      throw e;
    }

  }

  /**
   * Generates CS_<ID>_SB_MO.xml for the sandbox import.
   */
  public static void generateSandboxMO(Number customizationSetID, String mode,
                                       Map<String,
                                           Object[]> criteriaMap) {
    // Returns early with a severe log unless the criteria map carries the column collision entry;
    // only the first element of that entry's array is stored.
    if (criteriaMap == null || criteriaMap.isEmpty() ||
        !criteriaMap.containsKey("businesseditor.CustomizationSetMigrationInfo")) {
      CSMigratorUtil.getADFLogger().severe(CSMigratorUtil.class.getName(), "generateSandboxMO",
                                           "criteriaMap is either null or empty or doesnot contain column collision information key ");
      return;
    }
    ADFContext oldContext = null;
    try {
      CSMigratorUtil.logInfo(CSMigratorUtil.class.getName(), "generateSandboxMO",
                             "initADFContext ");
      // Work runs inside a fresh ADFContext restored in the finally block. The MDS and parser
      // failures caught below are only logged, so the caller gets no signal whether the document
      // was created.
      oldContext = ADFContext.initADFContext(null, null, null, null);
      CSMigratorUtil.logInfo(CSMigratorUtil.class.getName(), "generateSandboxMO",
                             "Get offset from criteriaMap ");
      Integer offset = getOffsetFromCriteriaMap(criteriaMap);
      Number mdsFileId = null;
      // Same id resolution as updateCustomizationSetStatus: a WLST invocation uses the given id as
      // the MDS file id, otherwise the mapping lookup with offset and mode applies.
      if (CSMigratorWLSTUtil.isWLSTInvocation(customizationSetID)) {
        mdsFileId = customizationSetID;
      } else {
        mdsFileId = getMDSFileId(customizationSetID, offset, mode);
      }
      MDSSession mMDSSession = getMDSSession();
      // createdBy falls back to anonymous when there is no current context or no security context.
      String user = "anonymous";
      ADFContext adfCtx = ADFContext.getCurrent();
      if (adfCtx != null) {
        SecurityContext secCntx = adfCtx.getSecurityContext();
        if (secCntx != null) {
          user = secCntx.getUserPrincipal().getName();
        }
      }
      CSMigratorUtil.logInfo(CSMigratorUtil.class.getName(), "generateSandboxMO",
                             "Created by: " + user);
      CSMigratorUtil.logInfo(CSMigratorUtil.class.getName(), "generateSandboxMO",
                             "Create Document.");
      Document newDoc =
        DocumentBuilderFactory.newInstance().newDocumentBuilder().getDOMImplementation().createDocument(null,
                                                                                                        "CustomizationSet",
                                                                                                        null);
      CSMigratorUtil.logInfo(CSMigratorUtil.class.getName(), "generateSandboxMO",
                             "Create Root element.");
      Element root = newDoc.getDocumentElement();
      CSMigratorUtil.logInfo(CSMigratorUtil.class.getName(), "generateSandboxMO",
                             "Set the attributes.");
      // The id attribute records the customization-set id as passed, while the file name below
      // uses the resolved MDS file id, so the two values can differ.
      root.setAttribute("id", customizationSetID.toString());
      //the attribute businesseditor.CustomizationSetMigrationInfo holds the serialized column collision information.
      String jediColumnCollisionValue = "";
      Object[] objectArray =
        criteriaMap.get("businesseditor.CustomizationSetMigrationInfo");
      if (objectArray != null) {
        // The collision object is stored as Base64 of its Java serialized form, which
        // deserializeStringToObject turns back into an object; a serialization failure stores an
        // empty string.
        jediColumnCollisionValue = serializeObjectToString(objectArray[0]);
      }
      root.setAttribute("businesseditor.CustomizationSetMigrationInfo",
                        jediColumnCollisionValue);
      root.setAttribute("createdOn",
                        System.currentTimeMillis() + "");
      root.setAttribute("createdBy", user);
      CSMigratorUtil.logInfo(CSMigratorUtil.class.getName(), "generateSandboxMO",
                             "Attributes initialized");
      // The new document goes under the sandbox folder as CS_<mdsFileId>_SB_MO.xml and is
      // persisted by the flush that follows.
      mMDSSession.createMetadataObject("/oracle/adf/share/customizationsets/sandbox/CS_" + mdsFileId +
                                       "_SB_MO.xml", newDoc);
      CSMigratorUtil.logInfo(CSMigratorUtil.class.getName(), "generateSandboxMO",
                             "Metadata object created.");
      mMDSSession.flushChanges();
      CSMigratorUtil.logInfo(CSMigratorUtil.class.getName(), "generateSandboxMO",
                             "Document created in MDS.");
    } catch (InvalidReferenceException e) {
      CSMigratorUtil.getADFLogger().severe(CSMigratorUtil.class.getName(), "generateSandboxMO",
                                           e.getLocalizedMessage());
    } catch (InvalidReferenceTypeException e) {
      CSMigratorUtil.getADFLogger().severe(CSMigratorUtil.class.getName(), "generateSandboxMO",
                                           e.getLocalizedMessage());
    } catch (ReferenceException e) {
      CSMigratorUtil.getADFLogger().severe(CSMigratorUtil.class.getName(), "generateSandboxMO",
                                           e.getLocalizedMessage());
    } catch (UnsupportedUpdateException e) {
      CSMigratorUtil.getADFLogger().severe(CSMigratorUtil.class.getName(), "generateSandboxMO",
                                           e.getLocalizedMessage());
    } catch (MDSIOException e) {
      CSMigratorUtil.getADFLogger().severe(CSMigratorUtil.class.getName(), "generateSandboxMO",
                                           e.getLocalizedMessage());
    } catch (ConcurrentMOChangeException e) {
      CSMigratorUtil.getADFLogger().severe(CSMigratorUtil.class.getName(), "generateSandboxMO",
                                           e.getLocalizedMessage());
    } catch (ValidationException e) {
      CSMigratorUtil.getADFLogger().severe(CSMigratorUtil.class.getName(), "generateSandboxMO",
                                           e.getLocalizedMessage());
    } catch (MDSException e) {
      CSMigratorUtil.getADFLogger().severe(CSMigratorUtil.class.getName(), "generateSandboxMO",
                                           e.getLocalizedMessage());
    } catch (ParserConfigurationException e) {
      CSMigratorUtil.getADFLogger().severe(CSMigratorUtil.class.getName(), "generateSandboxMO",
                                           e.getLocalizedMessage());
    } finally {
      ADFContext.resetADFContext(oldContext);
      CSMigratorUtil.logInfo(CSMigratorUtil.class.getName(), "generateSandboxMO", "Reset ADFContext");
    }
  }

  /**
   * Reverses serializeObjectToString: decodes the Base64 text and reads one Java serialized
   * object. Every failure, including a class that cannot be found, is logged and yields null
   * rather than an exception.
   */
  public static Object deserializeStringToObject(String value) throws java.io.IOException,
                                                                      ClassNotFoundException {

    ByteArrayInputStream bis = null;
    ObjectInputStream oInputStream = null;
    Object deserializeObj = null;
    try {
      try {
        // parseBase64Binary decodes the text produced by printBase64Binary, and the object stream
        // then reads exactly one object from those bytes.
        bis = new ByteArrayInputStream(DatatypeConverter.parseBase64Binary(value));
        oInputStream = new ObjectInputStream(bis);
        deserializeObj = oInputStream.readObject();
        oInputStream.close();
      } catch (ClassNotFoundException ce) {
        CSMigratorUtil.getADFLogger().severe(CSMigratorUtil.class.getName(), "deserializeStringToObject",
                                             ce.getLocalizedMessage());
      } catch (java.io.IOException e) {
        CSMigratorUtil.getADFLogger().severe(CSMigratorUtil.class.getName(), "deserializeStringToObject",
                                             e.getLocalizedMessage());
      } catch (Exception e) {
        CSMigratorUtil.getADFLogger().severe(CSMigratorUtil.class.getName(), "deserializeStringToObject",
                                             e.getLocalizedMessage());
      }
    } catch (Throwable e) {
      // any other failure returns what was read so far
    }
    return deserializeObj;
  }

  /**
   * Writes obj with Java serialization and returns the bytes as Base64. obj and everything it
   * references must be Serializable, otherwise the failure is logged and an empty string is
   * returned. A null obj serializes to a stream that decodes back to null.
   */
  public static String serializeObjectToString(Object obj) {
    ObjectOutputStream os = null;
    ByteArrayOutputStream bos = null;
    String serializedString = "";
    try {
      try {
        bos = new ByteArrayOutputStream();
        os = new ObjectOutputStream(bos);
        os.writeObject(obj);
        serializedString = DatatypeConverter.printBase64Binary(bos.toByteArray());
        os.close();
        bos.close();
      } catch (java.io.IOException ie) {
        CSMigratorUtil.getADFLogger().severe(CSMigratorUtil.class.getName(), "serializeObjectToString",
                                             ie.getLocalizedMessage());
      } catch (Exception e) {
        CSMigratorUtil.getADFLogger().severe(CSMigratorUtil.class.getName(), "serializeObjectToString",
                                             e.getLocalizedMessage());
      }
    } catch (Throwable e) {
      // any other failure returns what was written so far
    }
    return serializedString;

  }

  /**
   * Deletes a stored file by id through a class resolved at run time and invoked by reflection. It
   * acts only when the oracle.fusion.appsMode system property is true, ignoring case, and every
   * failure, including a missing class or method, is logged as a warning and never thrown.
   */
  public static void deleteFileFromUCM(String ucmFileID) {
    try {
      String appsMode = System.getProperty("oracle.fusion.appsMode");
      CSMigratorUtil.logInfo(CSMigratorUtil.class.getName(), "deleteFileFromUCM",
                             "Check if the fusion apps mode is on");
      if (!"true".equalsIgnoreCase(appsMode)) {
        CSMigratorUtil.logInfo(CSMigratorUtil.class.getName(), "deleteFileFromUCM",
                               "Not in fusion apps");
        return;
      }
      String ucmUtilClass = "oracle.apps.fnd.applcore.csm.view.UCMFileUtil";
      CSMigratorUtil.logInfo(CSMigratorUtil.class.getName(), "deleteFileFromUCM",
                             "Get the class loader");
      // The class is looked up through the current thread's context class loader; with no loader
      // set the method warns and returns.
      ClassLoader cLoader = Thread.currentThread().getContextClassLoader();
      if (cLoader == null) {
        CSMigratorUtil.getADFLogger().warning(CSMigratorUtil.class.getName(),
                                              "deleteFileFromUCM", "Class loader not found.");
        return;
      }
      CSMigratorUtil.logInfo(CSMigratorUtil.class.getName(), "deleteFileFromUCM",
                             "Load the class");
      Class csUCMClass = cLoader.loadClass(ucmUtilClass);

      CSMigratorUtil.logInfo(CSMigratorUtil.class.getName(), "deleteFileFromUCM",
                             "Check if the class is loaded");
      if (csUCMClass == null) {
        CSMigratorUtil.getADFLogger().warning(CSMigratorUtil.class.getName(),
                                              "deleteFileFromUCM", "Class " + ucmUtilClass +
                                              " not loaded.");
        return;
      }
      CSMigratorUtil.logInfo(CSMigratorUtil.class.getName(), "deleteFileFromUCM",
                             "Create an instance of the FND util class");
      // A new instance is created on each call through the public no-argument constructor, and
      // deleteDocumentFromUcm is looked up by its exact single String signature.
      Object csUCMObject = csUCMClass.newInstance();
      Class<?>[] paramClasses = new Class<?>[] { java.lang.String.class };
      CSMigratorUtil.logInfo(CSMigratorUtil.class.getName(), "deleteFileFromUCM",
                             "get the upload method");
      Method downloadFromUCMMethod =
        csUCMClass.getMethod("deleteDocumentFromUcm", paramClasses);

      if (downloadFromUCMMethod == null) {
        CSMigratorUtil.getADFLogger().warning(CSMigratorUtil.class.getName(),
                                              "deleteFileFromUCM", "uploadToUCM method not found.");
        return;
      }
      // The id is checked only after the reflective setup, so a null or empty id still loads the
      // class but invokes nothing.
      if (ucmFileID == null || "".equals(ucmFileID)) {
        CSMigratorUtil.getADFLogger().warning(CSMigratorUtil.class.getName(),
                                              "deleteFileFromUCM",
                                              "UCM File id passed is either empty or null.");
        return;
      }
      CSMigratorUtil.logInfo(CSMigratorUtil.class.getName(), "deleteFileFromUCM",
                             "Invoke the upload method");
      // The id is passed as the single argument; an exception thrown by the target arrives wrapped
      // and is logged as a warning by the catch below.
      downloadFromUCMMethod.invoke(csUCMObject, ucmFileID);
    } catch (Throwable e) {
      CSMigratorUtil.getADFLogger().warning(CSMigratorUtil.class.getName(), "deleteFileFromUCM",
                                            e.getMessage());

    }
  }

  /*
   *Adds the Customization information to the tracker file and also updates the older entry as "COMPACTED"
   */
  public static void addToIncomingCsSetIdTracker(Number mdsFileId,
                                                 Number csSetId,
                                                 String csJarName) {
    // Records a newly received customization set as NOT_APPLIED and marks the previous latest
    // NOT_APPLIED entry COMPACTED, both in one flush. Only after that flush succeeds is the
    // compacted entry's stored file deleted, if it has one. On failure the compacted mark is set
    // back to NOT_APPLIED on the in-memory document and the error is rethrown as RuntimeException.
    String csSetIdToUpdate = "";
    String ucmFileIdToCompact = "";
    Document mapDoc = null;
    boolean flag = false;
    try {
      MDSSession mdsSession = getMDSSession();
      mapDoc = getIdFromIncomingTrackerDoc(true);
      //Get the latest NOT_APPLIED entry and update it to compacted status.
      Map<String, String> csSetIdList =
        getLatestCsSetIdFromTracker("NOT_APPLIED");
      // With no pending entry both ids stay empty, so no status changes here and nothing is
      // deleted afterwards.
      if (csSetIdList != null) {
        ucmFileIdToCompact = csSetIdList.get("UcmFileId");
        csSetIdToUpdate = csSetIdList.get("csSetId");
        //update the status of the customization in the tracker to compacted.
        updateXMLAttribute(mapDoc, csSetIdToUpdate,
                           "COMPACTED");
      }

      Element root = mapDoc.getDocumentElement();
      Element pair = mapDoc.createElement("incomingCsSetIdEntry");

      // New entries start with createdOn equal to modifiedOn and an empty UcmFileId; createdOn is
      // what later picks the latest entry and orders delta updates.
      pair.setAttribute("mdsFileId", mdsFileId.toString());
      pair.setAttribute("csSetId",
                        csSetId.toString());
      pair.setAttribute("archiveName",
                        csJarName);
      pair.setAttribute("importStatus", "NOT_APPLIED");
      String createdon = System.currentTimeMillis() + "";
      pair.setAttribute("createdOn",
                        createdon);
      pair.setAttribute("modifiedOn",
                        createdon);
      pair.setAttribute("UcmFileId",
                        "");
      root.appendChild(pair);
      mdsSession.flushChanges();
      flag = true;
    } catch (Exception e) {
      CSMigratorUtil.getADFLogger().severe("Error occurrecd while updating tracker file in MDS",
                                           e);
      throw new RuntimeException(e);
    } finally {
      // flag is set only after the flush, so deletion happens only when the tracker change was
      // persisted. When nothing was compacted, the revert uses an empty id, which
      // updateXMLAttribute matches against no entry.
      if (!ucmFileIdToCompact.isEmpty() && flag) {
        CSMigratorUtil.deleteFileFromUCM(ucmFileIdToCompact);
      } else if (!flag) {
        //set the status of the older customization in the tracker back to NOT_APPLIED.
        updateXMLAttribute(mapDoc, csSetIdToUpdate, "NOT_APPLIED");
      }
    }
  }

  /**
   * Same load-or-create logic as getMDSFileIdCsSetIdDoc, applied to the incoming tracker, whose
   * root is incomingCsSetIdMap and whose entries are incomingCsSetIdEntry elements.
   */
  public static Document getIdFromIncomingTrackerDoc(boolean forUpdating) {
    MOQuery moQuery = null;
    try {
      MDSSession mdsSession = getMDSSession();
      String[] names =
        { "/oracle/adf/share/customizationsets/incomingCsSetIdTracker.xml" };
      CSMigratorUtil.logInfo(CSMigratorUtil.class.getName(), "getIdFromIncomingTrackerDoc",
                             "Searching the files in MDS with wild card: /oracle/adf/share/customizationsets/incomingCsSetIdTracker.xml");
      //Criteria for the search
      CSMigratorUtil.logInfo(CSMigratorUtil.class.getName(), "getIdFromIncomingTrackerDoc",
                             "Condition creation");
      NameCondition cond = ConditionFactory.createNameCondition(names);

      if (cond == null) {
        throw new RuntimeException("Unable to create Name Condition from ConditionFactory.createNameCondition");
      }
      CSMigratorUtil.logInfo(CSMigratorUtil.class.getName(), "getIdFromIncomingTrackerDoc",
                             "Query creation");
      moQuery = QueryFactory.createMOQuery(mdsSession, cond);
      if (moQuery == null) {
        Exception e =
          new Exception("Unable to create query from QueryFactory.createMOQuery(mdsSession, cond)");
        CSMigratorUtil.getADFLogger().severe(CSMigratorUtil.class.getName(),
                                             "getIdFromIncomingTrackerDoc",
                                             e.getLocalizedMessage());
        throw e;
      }
      Iterator<MOResult> moItr = moQuery.execute();
      if (moQuery == moItr || !moItr.hasNext()) {
        //create the doc.
        CSMigratorUtil.logInfo(CSMigratorUtil.class.getName(), "getIdFromIncomingTrackerDoc",
                               "Create Document.");
        Document newDoc =
          DocumentBuilderFactory.newInstance().newDocumentBuilder().getDOMImplementation().createDocument(null,
                                                                                                          "incomingCsSetIdMap",
                                                                                                          null);
        mdsSession.createMetadataObject("/oracle/adf/share/customizationsets/incomingCsSetIdTracker.xml",
                                        newDoc);
        CSMigratorUtil.logInfo(CSMigratorUtil.class.getName(), "getIdFromIncomingTrackerDoc",
                               "Metadata object created.");
        mdsSession.flushChanges();
        CSMigratorUtil.logInfo(CSMigratorUtil.class.getName(), "getIdFromIncomingTrackerDoc",
                               "Document uploaded to MDS.");
        // After creation the method calls itself once to load the flushed tracker through the
        // query.
        return getIdFromIncomingTrackerDoc(forUpdating);
      } else {
        Document returnDoc = null;
        while (moItr.hasNext()) {
          CSMigratorUtil.logInfo(CSMigratorUtil.class.getName(), "getMDSDocList", "Get the MO Result");
          MOResult moResult = moItr.next();
          CSMigratorUtil.logInfo(CSMigratorUtil.class.getName(), "getMDSDocList",
                                 "Get the MO Reference");
          MOReference moReference = moResult.getMOReference();
          CSMigratorUtil.logInfo(CSMigratorUtil.class.getName(), "getMDSDocList", "Get the Meta Object");
          MetadataObject mCSRefMO = null;
          if (forUpdating) {
            mCSRefMO = mdsSession.getMutableMO(moReference, null, null);
          } else {
            mCSRefMO = mdsSession.getMetadataObject(moReference, null, null);
          }
          CSMigratorUtil.logInfo(CSMigratorUtil.class.getName(), "getMDSDocList",
                                 "Get the document object");
          returnDoc = mCSRefMO.getDocument();
        }
        return returnDoc;
      }
    } catch (Throwable e) {
      throw new RuntimeException(e);
    } finally {
      if (moQuery != null) {
        moQuery.close();
      }
    }
  }

  /*
   * Gets the latest entry in the tracker with the given status (e.g. NOT_APPLIED, the pending patch to be applied).
   * Returns a map with the archiveName, mdsFileId, UcmFileId and csSetId of that entry, or null.
   */
  public static Map<String, String> getLatestCsSetIdFromTracker(String status) throws MDSException {
    //List of archive names of the matching entries
    List<String> jarNameList = new ArrayList<String>();
    //Key = timeStamp, Value = entry details
    Map<Long, Map<String, String>> mapObj = new HashMap<Long, Map<String, String>>();
    // Scans tracker entries whose importStatus equals status exactly and returns the details of
    // the one with the largest createdOn, or null. Entries without createdOn count in jarNameList
    // but are never returned, so if every match lacks it the result is null.
    List<Long> sortedTimeStampList = new ArrayList<Long>();
    Long latestTimeStamp = new Long("-1");
    Document mapDoc = getIdFromIncomingTrackerDoc(false);
    NodeList pairs =
      mapDoc.getElementsByTagName("incomingCsSetIdEntry");
    for (int i = 0; i < pairs.getLength(); i++)

    {
      Element pair = (Element)pairs.item(i);
      String appliedStatus =
        pair.getAttribute("importStatus");
      // status must not be null, since equals is called on it; the comparison is case-sensitive.
      if (status.equals(appliedStatus)) {
        String csmArchiveNameTemp =
          new String(pair.getAttribute("archiveName"));
        jarNameList.add(csmArchiveNameTemp);
        BigInteger mdsFileIdTemp =
          new BigInteger(pair.getAttribute("mdsFileId"));
        String ucmFileId =
          new String(pair.getAttribute("UcmFileId"));
        BigInteger csSetIdIdTemp =
          new BigInteger(pair.getAttribute("csSetId"));
        String timeStamp =
          pair.getAttribute("createdOn");
        if (timeStamp != null && !timeStamp.isEmpty()) {
          Map<String, String> csSetIdObj = new HashMap<String, String>();
          csSetIdObj.put("archiveName",
                         csmArchiveNameTemp);
          csSetIdObj.put("mdsFileId",
                         mdsFileIdTemp + "");
          csSetIdObj.put("UcmFileId", ucmFileId);
          csSetIdObj.put("csSetId",
                         csSetIdIdTemp + "");
          // Entries sharing a createdOn value overwrite one another in this map, so the last one
          // in document order remains.
          mapObj.put(new Long(timeStamp), csSetIdObj);
        }
      }
    }
    if (!jarNameList.isEmpty()) {
      sortedTimeStampList.addAll(mapObj.keySet());
      //sort in descending order.
      Collections.sort(sortedTimeStampList, Collections.reverseOrder());
      if (!sortedTimeStampList.isEmpty()) {
        latestTimeStamp = sortedTimeStampList.get(0);
        return mapObj.get(latestTimeStamp);
      }
    }
    return null;
  }

  /**
   * Returns the importStatus of the first tracker entry whose csSetId equals the argument, or an
   * empty string when there is none. The typed handlers rethrow, but the outer Throwable handler
   * catches those as well, so the caller never sees an exception and gets whatever status was
   * found before the failure.
   */
  public static String getStatusOfCsSetIdFromTracker(String csSetId) throws Exception {

    ADFContext oldContext = null;
    String statusAttrVal = "";
    try {
      try {
        oldContext = ADFContext.initADFContext(null, null, null, null);
        CSMigratorUtil.logInfo(CSMigratorUtil.class.getName(), "getStatusOfCsSetIdFromTracker",
                               "Update Customization Set Status in Incoming Tracker");
        CSMigratorUtil.logInfo(CSMigratorUtil.class.getName(), "getStatusOfCsSetIdFromTracker",
                               "Get the MDS Session");
        MDSSession mMDSSession = CSMigratorUtil.getMDSSession();
        CSMigratorUtil.logInfo(CSMigratorUtil.class.getName(), "getStatusOfCsSetIdFromTracker",
                               "Get the MDS document");
        Document csDoc = CSMigratorUtil.getIdFromIncomingTrackerDoc(false);
        NodeList pairs =
          csDoc.getElementsByTagName("incomingCsSetIdEntry");
        for (int i = 0; i < pairs.getLength(); i++)

        {
          Element pair = (Element)pairs.item(i);
          String csSetIdAttrVal =
            pair.getAttribute("csSetId");
          // The comparison is exact and case-sensitive, unlike updateXMLAttribute, which ignores
          // case.
          if (csSetIdAttrVal.equals(csSetId)) {
            statusAttrVal =
                new String(pair.getAttribute("importStatus"));
            break;
          }
        }
        CSMigratorUtil.logInfo(CSMigratorUtil.class.getName(), "getStatusOfCsSetIdFromTracker",
                               "Import: Flush changes to MDS");
        mMDSSession.flushChanges();
      } catch (InvalidReferenceException e) {
        CSMigratorUtil.getADFLogger().severe(CSMigratorUtil.class.getName(),
                                             "getStatusOfCsSetIdFromTracker", e.getLocalizedMessage());
        throw e;
      } catch (InvalidReferenceTypeException e) {
        CSMigratorUtil.getADFLogger().severe(CSMigratorUtil.class.getName(),
                                             "getStatusOfCsSetIdFromTracker", e.getLocalizedMessage());
        throw e;
      } catch (MetadataNotFoundException e) {
        CSMigratorUtil.getADFLogger().severe(CSMigratorUtil.class.getName(),
                                             "getStatusOfCsSetIdFromTracker", e.getLocalizedMessage());
        throw e;
      } catch (UnsupportedUpdateException e) {
        CSMigratorUtil.getADFLogger().severe(CSMigratorUtil.class.getName(),
                                             "getStatusOfCsSetIdFromTracker", e.getLocalizedMessage());
        throw e;
      } catch (MDSIOException e) {
        CSMigratorUtil.getADFLogger().severe(CSMigratorUtil.class.getName(),
                                             "getStatusOfCsSetIdFromTracker", e.getLocalizedMessage());
      } catch (ConcurrentMOChangeException e) {
        CSMigratorUtil.getADFLogger().severe(CSMigratorUtil.class.getName(),
                                             "getStatusOfCsSetIdFromTracker", e.getLocalizedMessage());
        throw e;
      } catch (ValidationException e) {
        CSMigratorUtil.getADFLogger().severe(CSMigratorUtil.class.getName(),
                                             "getStatusOfCsSetIdFromTracker", e.getLocalizedMessage());
        throw e;
      } catch (MDSException e) {
        CSMigratorUtil.getADFLogger().severe(CSMigratorUtil.class.getName(),
                                             "getStatusOfCsSetIdFromTracker", e.getLocalizedMessage());
        throw e;
      }
    } catch (Throwable e) {
      // failures return the status found so far
    } finally {
      ADFContext.resetADFContext(oldContext);
    }
    return statusAttrVal;
  }

  /**
   * Sets importStatus and modifiedOn on every tracker entry whose csSetId matches, ignoring case;
   * the loop does not stop at the first match. A null or empty status, or an empty id, changes
   * nothing, and a null id is compared as the text null.
   */
  private static void updateXMLAttribute(Document csMapDoc,
                                         String customizationSetID,
                                         String status) {
    CSMigratorUtil.logInfo(CSMigratorUtil.class.getName(), "updateXMLAttribute",
                           "Update the status attribute in incomingCsSetIdTracker.xml");
    CSMigratorUtil.logInfo(CSMigratorUtil.class.getName(), "updateXMLAttribute", "Get the tag Statuses");
    String parentTag = "incomingCsSetIdMap";

    String childTag = "incomingCsSetIdEntry";
    // Entries are searched only inside the first incomingCsSetIdMap element, which is the root the
    // tracker is created with.
    NodeList mapTagList = csMapDoc.getElementsByTagName(parentTag);
    boolean found = false;
    NodeList csSetEntryList = null;
    if (mapTagList != null && mapTagList.getLength() > 0) {
      Element csSetEntryElement = (Element)mapTagList.item(0);
      csSetEntryList = csSetEntryElement.getElementsByTagName(childTag);
    }
    Element csSetIdEntryElement = null;
    CSMigratorUtil.logInfo(CSMigratorUtil.class.getName(), "updateXMLAttribute", "if the CsSetId found");
    if (csSetEntryList != null && csSetEntryList.getLength() > 0) {
      CSMigratorUtil.logInfo(CSMigratorUtil.class.getName(), "updateXMLAttribute",
                             "Iterate over diff statuses");
      for (int i = 0; i < csSetEntryList.getLength(); i++) {
        csSetIdEntryElement = (Element)csSetEntryList.item(i);
        String csSetId =
          csSetIdEntryElement.getAttribute("csSetId");
        CSMigratorUtil.logInfo(CSMigratorUtil.class.getName(), "updateXMLAttribute",
                               "Get the value of csSetId: " + csSetId);
        if (csSetId != null && !"".equals(csSetId) && csSetId.equalsIgnoreCase(customizationSetID + "")) {
          if (status != null && !"".equals(status)) {
            CSMigratorUtil.logInfo(CSMigratorUtil.class.getName(), "updateXMLAttribute",
                                   "Set status: " + status);
            csSetIdEntryElement.setAttribute("importStatus",
                                             status);
            csSetIdEntryElement.setAttribute("modifiedOn",
                                             System.currentTimeMillis() +
                                             "");
            CSMigratorUtil.logInfo(CSMigratorUtil.class.getName(), "updateXMLAttribute",
                                   "Updated status to: " + status);
            // Marking an entry INVALID also deletes its stored file through deleteFileFromUCM,
            // which does nothing outside apps mode or when UcmFileId is empty.
            if (status.equals("INVALID")) {
              CSMigratorUtil.deleteFileFromUCM(csSetIdEntryElement.getAttribute("UcmFileId"));
            }
          }
        }
      }
    }
  }

  /**
   * Loads the tracker mutably inside a fresh ADFContext, applies updateXMLAttribute and flushes.
   * It synchronizes on the class like updateCustomizationSetStatus; MDS failures are logged and
   * not rethrown, while the RuntimeException from the tracker lookup propagates.
   */
  public static synchronized void updateStatusIncomingTracker(String customizationSetID,
                                                              String status,
                                                              Map<String,
                                                                  Object[]> criteriaMap) {
    ADFContext oldContext = null;
    try {
      oldContext = ADFContext.initADFContext(null, null, null, null);
      CSMigratorUtil.logInfo(CSMigratorUtil.class.getName(), "updateStatusIncomingTracker",
                             "Update Customization Set Status in Incoming Tracker");
      CSMigratorUtil.logInfo(CSMigratorUtil.class.getName(), "updateStatusIncomingTracker",
                             "Get the MDS Session");
      MDSSession mMDSSession = CSMigratorUtil.getMDSSession();
      CSMigratorUtil.logInfo(CSMigratorUtil.class.getName(), "updateStatusIncomingTracker",
                             "Get the MDS document");
      Document csDoc = CSMigratorUtil.getIdFromIncomingTrackerDoc(true);
      updateXMLAttribute(csDoc, customizationSetID, status);
      CSMigratorUtil.logInfo(CSMigratorUtil.class.getName(), "updateStatusIncomingTracker",
                             "Import: Flush changes to MDS");
      mMDSSession.flushChanges();
    } catch (InvalidReferenceException e) {
      CSMigratorUtil.getADFLogger().severe(CSMigratorUtil.class.getName(),
                                           "updateStatusIncomingTracker", e.getLocalizedMessage());
    } catch (InvalidReferenceTypeException e) {
      CSMigratorUtil.getADFLogger().severe(CSMigratorUtil.class.getName(),
                                           "updateStatusIncomingTracker", e.getLocalizedMessage());
    } catch (MetadataNotFoundException e) {
      CSMigratorUtil.getADFLogger().severe(CSMigratorUtil.class.getName(),
                                           "updateStatusIncomingTracker", e.getLocalizedMessage());
    } catch (UnsupportedUpdateException e) {
      CSMigratorUtil.getADFLogger().severe(CSMigratorUtil.class.getName(),
                                           "updateStatusIncomingTracker", e.getLocalizedMessage());
    } catch (MDSIOException e) {
      CSMigratorUtil.getADFLogger().severe(CSMigratorUtil.class.getName(),
                                           "updateStatusIncomingTracker", e.getLocalizedMessage());
    } catch (ConcurrentMOChangeException e) {
      CSMigratorUtil.getADFLogger().severe(CSMigratorUtil.class.getName(),
                                           "updateStatusIncomingTracker", e.getLocalizedMessage());
    } catch (ValidationException e) {
      CSMigratorUtil.getADFLogger().severe(CSMigratorUtil.class.getName(),
                                           "updateStatusIncomingTracker", e.getLocalizedMessage());
    } catch (MDSException e) {
      CSMigratorUtil.getADFLogger().severe(CSMigratorUtil.class.getName(),
                                           "updateStatusIncomingTracker", e.getLocalizedMessage());
    } finally {
      ADFContext.resetADFContext(oldContext);
    }
  }

  /**
   * Gives status to every tracker entry created strictly after the entry for csSetId; that entry
   * itself is left unchanged. With A at 100, B at 200 and C at 300, passing B updates only C. An
   * unknown csSetId throws. Each update goes through updateStatusIncomingTracker, which loads,
   * edits and flushes separately, so earlier updates stay persisted if a later one fails.
   */
  public static void updateDeltaCsSetIdsStatus(String csSetId, String status) throws Exception {
    String timeStamp;
    Long createdOnTimeStamp = new Long("-1");
    boolean flag = false;
    String csSetIdIdTemp = "";
    // A read-only load is enough because entries are only read here; the writes go through the
    // per-entry updates.
    Document mapDoc = getIdFromIncomingTrackerDoc(false);
    NodeList pairs =
      mapDoc.getElementsByTagName("incomingCsSetIdEntry");
    timeStamp = "";
    for (int i = 0; i < pairs.getLength(); i++)

    {
      Element pair = (Element)pairs.item(i);
      csSetIdIdTemp =
          pair.getAttribute("csSetId");
      if (csSetId.equals(csSetIdIdTemp)) {
        timeStamp =
            pair.getAttribute("createdOn");
        createdOnTimeStamp = new Long(timeStamp);
        flag = true;
        break;
      }
    }
    if (!flag) {
      throw new Exception("Error updating the delta CsSetIds in incoming tracker..");
    }
    // The list is walked again from the start, so entries earlier in document order are updated
    // too when their createdOn is later than the reference.
    pairs =
        mapDoc.getElementsByTagName("incomingCsSetIdEntry");
    for (int i = 0; i < pairs.getLength(); i++)

    {
      Element pair = (Element)pairs.item(i);
      timeStamp =
          pair.getAttribute("createdOn");
      // Both sides are Long objects, so the comparison unboxes and compares numerically; a
      // createdOn that is not a number throws NumberFormatException.
      if (createdOnTimeStamp < new Long(timeStamp)) {
        csSetIdIdTemp =
            pair.getAttribute("csSetId");
        updateStatusIncomingTracker(csSetIdIdTemp, status, null);
      }
    }
  }

  //check if the metadata at docPath is present in MDS.

  public static boolean checkMetadataInMDS(String docPath) {
    // Reports whether a metadata object named docPath exists. The flag starts true, so only a
    // query that ran and returned nothing gives false, and any failure reports the object as
    // present.
    boolean flag = true;
    MOQuery moQuery = null;
    try {
      MDSSession mdsSession = getMDSSession();
      String[] names =
        { docPath };
      CSMigratorUtil.logInfo(CSMigratorUtil.class.getName(), "checkMetadataInMDS",
                             "Searching the files in MDS with wild card: /oracle/adf/share/customizationsets/incomingCsSetIdTracker.xml");
      //Criteria for the search
      CSMigratorUtil.logInfo(CSMigratorUtil.class.getName(), "checkMetadataInMDS",
                             "Condition creation");
      NameCondition cond = ConditionFactory.createNameCondition(names);

      if (cond == null) {
        throw new RuntimeException("Unable to create Name Condition from ConditionFactory.createNameCondition");
      }
      CSMigratorUtil.logInfo(CSMigratorUtil.class.getName(), "checkMetadataInMDS",
                             "Query creation");
      moQuery = QueryFactory.createMOQuery(mdsSession, cond);
      if (moQuery == null) {
        Exception e =
          new Exception("Unable to create query from QueryFactory.createMOQuery(mdsSession, cond)");
        CSMigratorUtil.getADFLogger().severe(CSMigratorUtil.class.getName(), "checkMetadataInMDS",
                                             e.getLocalizedMessage());
        throw e;
      }
      Iterator<MOResult> moItr = moQuery.execute();
      // An empty result is detected as in the document loaders: the iterator being the query
      // object itself or having no elements.
      if (moQuery == moItr || !moItr.hasNext()) {
        //Document not found.
        CSMigratorUtil.logInfo(CSMigratorUtil.class.getName(), "checkMetadataInMDS",
                               "Document not found.");
        flag = false;
      }
    } catch (Throwable e) {
      // lookup failures leave the flag as it was
    } finally {
      if (moQuery != null) {
        moQuery.close();
      }
    }
    return flag;
  }
}
