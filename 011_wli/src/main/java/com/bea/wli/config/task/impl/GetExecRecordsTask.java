/*
 * Fetches execution records from the execution history in one of two modes: by explicit task ids,
 * or by a filter over date range, task type, user, status and affected refs. Each constructor
 * fills only its own mode's fields, and _execute picks the mode by whether taskIds is non-null.
 * The static helpers build the task and run doExecute with sanitize false. They rethrow
 * NotFoundException and runtime exceptions and wrap other checked ones in RuntimeException. Every
 * record returned is a new ExecRecord constructed from the stored one.
 */
package com.bea.wli.config.task.impl;

import com.bea.wli.config.ConfigService;
import com.bea.wli.config.Ref;
import com.bea.wli.config.component.NotFoundException;
import com.bea.wli.config.component.SimpleType;
import com.bea.wli.config.resource.DiffEntry;
import com.bea.wli.config.resource.Metadata;
import com.bea.wli.config.task.ExecRecord;
import com.bea.wli.config.task.TaskDescription;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Set;

public class GetExecRecordsTask extends SessionedTask<List<ExecRecord>> {
    /**
     * Non-null only in id mode; _execute relies on this to choose between getByTaskIds and
     * getByQuery.
     */
    private final List<String> taskIds;

    private final long startDate;
    private final long endDate;
    private final Set<TaskDescription.Type> taskTypes;
    private final Set<String> userNames;
    private final Set<ExecRecord.Status> statusSet;
    private final Set<Ref> refsAffected;


    public GetExecRecordsTask(List<String> taskIds) {
        super(true, "Get Execution Records");
        assertNotNull("task Ids", taskIds);
        assertNotNullElement("task Ids", taskIds);
        // The ids are copied into a new list, so later changes to the caller's list don't alter
        // which records are fetched.
        this.taskIds = new ArrayList<String>(taskIds);
        // In id mode the date bounds and filter sets are never read; the -1 and null values only
        // fill the final fields.
        startDate = -1;
        endDate   = -1;
        taskTypes = null;
        userNames = null;
        statusSet = null;
        refsAffected = null;
    }

    public GetExecRecordsTask(Date startDate, Date endDate, Set<TaskDescription.Type> taskTypes, Set<String> userNames, Set<ExecRecord.Status> statusSet, Set<Ref> refsAffected) {
        super(true, "Get Execution Records");
        taskIds = null;
        // A null start becomes 0 and a null end becomes Long.MAX_VALUE, leaving that side
        // unbounded. The window is half-open: with start 1000 and end 2000, dates 1000 and 1999
        // pass, but 2000 does not.
        this.startDate = startDate != null ? startDate.getTime() : 0;
        this.endDate   = endDate != null ? endDate.getTime() : Long.MAX_VALUE;
        // A null set disables that filter in getByQuery. The sets are kept as passed, not copied.
        this.taskTypes = taskTypes;
        this.userNames = userNames;
        this.statusSet = statusSet;
        this.refsAffected = refsAffected;
    }

    static public ExecRecord getExecRecord(ConfigService configService,
                                           String session,
                                           String taskId) throws NotFoundException {
        List<ExecRecord> records = getExecRecords(configService, session, Collections.singletonList(taskId));
        // getByTaskIds returns one record per id, in input order, so index 0 is the record for
        // taskId.
        return records.get(0);
    }

    static public List<ExecRecord> getExecRecords(ConfigService configService,
                                                  String session,
                                                  List<String> taskIds) throws NotFoundException {
        try {
            return new GetExecRecordsTask(taskIds)
                    .doExecute(configService, session, false);
        }
        catch (NotFoundException e) {
            throw e;
        }
        catch (RuntimeException e) {
            throw e;
        }
        catch (Exception e) {
            throw new RuntimeException(e);
        }

    }

    static public List<ExecRecord> getExecRecords(ConfigService configService,
                                                  String session,
                                                  Date startDate,
                                                  Date endDate,
                                                  Set<TaskDescription.Type> taskTypes,
                                                  Set<String> userNames,
                                                  Set<ExecRecord.Status> statusSet,
                                                  Set<Ref> refsAffected) {
        try {
            return new GetExecRecordsTask(startDate, endDate, taskTypes, userNames, statusSet, refsAffected)
                    .doExecute(configService, session, false);
        }
        catch (RuntimeException e) {
            throw e;
        }
        catch (Exception e) {
            throw new RuntimeException(e);
        }

    }

    protected List<ExecRecord> _execute() throws Exception {
        if (taskIds != null) {
            return getByTaskIds();
        } else {
            return getByQuery();
        }
    }

    private List<ExecRecord> getByTaskIds() throws NotFoundException {
        List<ExecRecord> result = new ArrayList<ExecRecord>();
        for (String taskId : taskIds) {
            // Each id is resolved as a simple-type ref under the "system_history" type, with the
            // task id as its name.
            Ref ref = Ref.makeSimpleTypeRef("system_history", taskId);
            ExecRecord rec = (ExecRecord) getConfigContext().getExecHistory().getValue(ref);
            // The caller receives a new ExecRecord built from the stored value rather than the
            // stored instance itself.
            rec = new ExecRecord(rec);
            result.add(rec);
        }
        return result;
    }

    private List<ExecRecord> getByQuery() throws NotFoundException {
        List<ExecRecord> result = new ArrayList<ExecRecord>();

        SimpleType execHistory = getConfigContext().getExecHistory();
        Set<Ref> ids = execHistory.getInstanceIds();

        // Filters run from cheapest to dearest. Date, user and status come from the metadata
        // summary, and the full record is loaded only after those three pass.
        for (Ref id : ids) {
            Metadata md = execHistory.getMetadata(id);
            long execDate = (Long) md.getSummary().getAttribute("date");
            String userName = (String) md.getSummary().getAttribute("user");
            String statusStr = (String) md.getSummary().getAttribute("status");

            // Enum.valueOf throws IllegalArgumentException when the stored status string names no
            // constant. This line runs for every entry, before any filter is applied.
            ExecRecord.Status status = ExecRecord.Status.valueOf(statusStr);

            if (execDate >= startDate && execDate < endDate) {
                if (userNames == null || userNames.contains(userName)) {
                    if (statusSet == null || statusSet.contains(status)) {
                        ExecRecord rec = (ExecRecord) execHistory.getValue(id);
                        // When a type filter is given, records without a description are excluded.
                        if (taskTypes == null || (rec.getDescription() != null && taskTypes.contains(rec.getDescription().getType()))) {
                            // With an affected-refs filter, a record is kept when any diff's
                            // original ref or current ref is in the set. A record with no diffs is
                            // skipped.
                            if (refsAffected != null) {
                                boolean anymatch = false;
                                Collection<DiffEntry> diffs = rec.getDiffs();
                                for (DiffEntry diff : diffs) {
                                    if (refsAffected.contains(diff.getOriginalRef())) {
                                        anymatch = true;
                                        break;
                                    }
                                    if (refsAffected.contains(diff.getRef())) {
                                        anymatch = true;
                                        break;
                                    }
                                }

                                if (!anymatch)
                                    continue;
                            }
                            result.add(new ExecRecord(rec));
                        }
                    }
                }
            }
        }
        return result;
    }
}
