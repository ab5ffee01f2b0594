package com.bea.wli.config.task.impl;

import com.bea.wli.config.ConfigService;
import com.bea.wli.config.Ref;
import com.bea.wli.config.component.SimpleType;
import com.bea.wli.config.task.ExecRecord;
import com.bea.wli.config.task.TaskDescription;
import com.bea.wli.config.task.UndoRecord;
import com.bea.wli.config.transaction.TransactionManager;

import java.util.Collections;
import java.util.Date;
import java.util.Set;

/**
 * Purges finished execution records whose exec time falls in [startTime, endTime), always running
 * as a system, read-write transaction.
 */
public class PurgeExecHistoryByDateTask extends SessionedTask<Integer> {
    private final Date startTime;
    private final Date endTime;
    private final boolean deletePurgeRecords;

    public PurgeExecHistoryByDateTask(Date startTime, Date endTime, boolean deletePurgeRecords) {
        // The description is built before the null check below, so it records the sanitized end
        // time; a null or future end time shows as the current time there.
        super(true, false, new TaskDescription(TaskDescription.Type.PURGE_EXEC_HISTORY, startTime, sanitizeEndTime(endTime)));
        assertNotNull("end time", endTime);

        // Reached only with a non-null end time; a future end time is rejected here even though
        // the static purge() would have clamped it to now.
        if (endTime.getTime() > System.currentTimeMillis())
            throw new IllegalArgumentException("EndTime is greater than the current time");

        // sanitize times
        this.startTime = (startTime != null && startTime.getTime() == 0L ? null : startTime);
        this.endTime = endTime;
        this.deletePurgeRecords = deletePurgeRecords;
    }

    /**
     * Clamps the end time first so a null or future value becomes now and passes the constructor
     * checks.
     */
    public static int purge(ConfigService configService, String session, Date startTime, Date endTime, boolean deletePurgeRecords) throws Exception {
        endTime = sanitizeEndTime(endTime);
        return new PurgeExecHistoryByDateTask(startTime, endTime, deletePurgeRecords).doExecute(configService, session, true, false);
    }

    private static Date sanitizeEndTime(Date endTime) {
        if (endTime == null || endTime.getTime() > System.currentTimeMillis())
            return new Date(System.currentTimeMillis());
        else
            return endTime;
    }

    protected Integer _execute() throws Exception {
        // Purging everything before time T will not delete anything after T. Therefore, even if a snapshot is taken during execution of this task,
        // no new records that need to be purged will be added. No synchronization needed.
        //
        // However, it is possible for a purge record to be among the records to be purged. If this is the case, and no other records are purged,
        // it will seem like the purge record has been purged when in fact the purge operation did not take place. To fix this, insert a new purge
        // record at the end of the purge process

        int numberPurged = 0;
        int numberDeleted = 0;
        // Undo records are keyed by the exec record id, so every deleted exec record also drops
        // its matching undo entry.
        final SimpleType execHistory = getConfigContext().getExecHistory();
        final Set<Ref> refs = execHistory.getInstanceIds();
        final SimpleType undoInfo = getConfigContext().getUndoInfo();

        for (Ref ref : refs) {
            ExecRecord rec = (ExecRecord)execHistory.getValue(ref);
            Date execTime = rec.getExecTime();

            // In-progress records are never purged, whatever their time.
            if (rec.getStatus() == ExecRecord.Status.InProgress) continue;
            // Start is inclusive, end is exclusive: a record at exactly endTime stays.
            if (startTime != null && execTime.before(startTime)) continue;
            if (!execTime.before(endTime)) continue;
            // Earlier purge records are kept unless deletePurgeRecords is set, and are counted
            // apart from normal records.
            if (rec.getDescription() != null && TaskDescription.Type.PURGE_EXEC_HISTORY == rec.getDescription().getType()) {
                // purge record. purge if necessary
                if (deletePurgeRecords) {
                    execHistory.delete(ref);
                    Ref undoRef = UndoRecord.makeRef(rec.getId());
                    if (undoInfo.exists(undoRef)) undoInfo.delete(undoRef);
                    numberDeleted++;
                }
            } else {
                // normal record. delete
                execHistory.delete(ref);
                Ref undoRef = UndoRecord.makeRef(rec.getId());
                if (undoInfo.exists(undoRef)) undoInfo.delete(undoRef);
                numberPurged++;
            }
        }

        // if any regular records were purged, insert a new purge record
        if (numberPurged > 0) {
            ExecRecord rec = new ExecRecord(TransactionManager.getTransaction());
            rec.setDoInformation(Collections.emptyList(), Collections.emptyMap(), true, null, false);
            execHistory.create(ExecRecord.makeRef(rec.getId()), rec);
        }

        // The count includes deleted purge records but not the purge record just created.
        return numberPurged + numberDeleted;
    }
}
