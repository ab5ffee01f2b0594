/*
 * Trims the execution history to a maximum count by deleting the surplus finished records,
 * together with their undo entries. The static purge entry point builds the task and runs it
 * through the sessioned-task machinery as a system transaction with no result sanitizing. _execute
 * gathers the records that are not in progress, orders them by execution sequence and deletes from
 * the front of that order.
 */
package com.bea.wli.config.task.impl;

import com.bea.wli.config.ConfigService;
import com.bea.wli.config.Ref;
import com.bea.wli.config.component.SimpleType;
import com.bea.wli.config.task.ExecRecord;
import com.bea.wli.config.task.TaskDescription;
import com.bea.wli.config.task.UndoRecord;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class PurgeExecHistoryBySizeTask extends SessionedTask<Integer> {
    private final int _max;

    public PurgeExecHistoryBySizeTask(int maxRecords) {
        super(true, false, new TaskDescription(TaskDescription.Type.OTHER, maxRecords));
        _max = maxRecords;
    }

    public static int purge(ConfigService configService, String session, int maxRecords) throws Exception {
        return new PurgeExecHistoryBySizeTask(maxRecords).doExecute(configService, session, true, false);
    }

    protected Integer _execute() throws Exception {
        final SimpleType execHistory = getConfigContext().getExecHistory();
        final SimpleType undoInfo = getConfigContext().getUndoInfo();

        // A negative maximum disables purging, and the task reports zero records removed.
        if (_max < 0)
            return 0;

        Set<Ref> refs = execHistory.getInstanceIds();

        // This exit happens before any value is loaded. If the full count, in-progress records
        // included, fits under the maximum, then the finished subset must fit as well.
        if (refs.size() <= _max)
            return 0;

        Map<Ref, ExecRecord> records = new HashMap<Ref, ExecRecord>();

        for (Ref ref : refs) {
            ExecRecord record = (ExecRecord)execHistory.getValue(ref);
            // In-progress records are never deleted and do not count toward the limit.
            if (record.getStatus() == ExecRecord.Status.InProgress)
                continue;
            records.put(ref, record);
        }

        if (records.size() <= _max)
            return 0;

        List<Ref> sortedRecords = new ArrayList<Ref>(records.keySet());
        // Ordering compares the execution-sequence strings lexicographically, so the records whose
        // sequence sorts lowest come first and are the ones removed.
        Collections.sort(sortedRecords, new Comparator<Ref>() {
            public int compare(Ref ref1, Ref ref2) {
                String seqId1 = records.get(ref1).getExecSequence();
                String seqId2 = records.get(ref2).getExecSequence();

                return seqId1.compareTo(seqId2);
            }
        });

        // Keeps only the first size minus max refs. For example, 12 finished records with a
        // maximum of 10 gives subList(0, 2), so the two lowest sequences are deleted. The earlier
        // check guarantees this count is at least one.
        sortedRecords = sortedRecords.subList(0, records.size() - _max);
        int numberPurged = 0;

        for (Ref ref : sortedRecords) {
            ExecRecord record = records.get(ref);
            execHistory.delete(ref);
            // The undo entry keyed by the record's id is removed along with the record. The
            // existence check covers records that have no undo entry.
            Ref undoRef = UndoRecord.makeRef(record.getId());
            if (undoInfo.exists(undoRef)) undoInfo.delete(undoRef);
            numberPurged++;
        }

        return numberPurged;
    }
}
