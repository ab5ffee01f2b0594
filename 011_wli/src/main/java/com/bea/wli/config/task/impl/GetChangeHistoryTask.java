/*
 * Builds the change history of one resource from the execution history records kept by the config
 * context. getRecords reads each record's sequence attribute and sorts the records. The static,
 * progressive and regressive walks keep the records whose affected-ref set names the resource,
 * turn each into a ChangeRecord from its exec record and matching diff, and stop at resultSize
 * entries. The progressive and regressive walks also follow renames by switching the ref they
 * track when a diff moves it.
 */
package com.bea.wli.config.task.impl;

import com.bea.wli.config.ConfigService;
import com.bea.wli.config.Ref;
import com.bea.wli.config.component.SimpleType;
import com.bea.wli.config.resource.ChangeRecord;
import com.bea.wli.config.resource.DiffEntry;
import com.bea.wli.config.resource.Metadata;
import com.bea.wli.config.task.ExecRecord;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

public class GetChangeHistoryTask extends SessionedTask<List<ChangeRecord>> {

    private final Ref ref;
    private final ChangeRecord.ChangeHistoryType historyType;
    private final int resultSize;

    public GetChangeHistoryTask(Ref ref, ChangeRecord.ChangeHistoryType historyType, int resultSize) {
        super(true, "Get Change History");
        assertNotNull("resource ref", ref);
        assertResource(ref);
        assertNotNull("history type", historyType);
        // resultSize must be at least 1, because each walk stops only when the list reaches
        // exactly that size or when the records run out.
        if (resultSize < 1) {
            throw new IllegalArgumentException("Illegal value for result size: " + resultSize);
        }
        this.ref = ref;
        this.historyType = historyType;
        this.resultSize = resultSize;
    }

    public static List<ChangeRecord> getChangeHistory(ConfigService configService, String session, Ref ref,
                                                  ChangeRecord.ChangeHistoryType historyType, int resultSize)
            throws Exception {
        return new GetChangeHistoryTask(ref, historyType, resultSize).doExecute(configService, session, false);
    }

    @Override
    protected List<ChangeRecord> _execute() throws Exception {
        if (historyType == ChangeRecord.ChangeHistoryType.Static) {
            return staticHistory(resultSize);
        }
        if (historyType == ChangeRecord.ChangeHistoryType.Progressive) {
            return progressiveHistory(resultSize);
        }
        // Any history type other than Static and Progressive is handled as regressive.
        return regressiveHistory(resultSize);
    }

    private List<ChangeRecord> staticHistory(int resultSize)
            throws Exception {
        // Records come newest first, so the walk keeps the latest resultSize changes that name the
        // resource, and reversing at the end returns them oldest first. With changes at sequences
        // 1, 4, 7 and 9 and a resultSize of 2, the result is the record for 7 followed by the one
        // for 9.
        List<HistoryEntry> recs = getRecords(false);
        List<ChangeRecord> result = new ArrayList<ChangeRecord>();
        SimpleType execHistory = getConfigContext().getExecHistory();
        for (HistoryEntry entry : recs) {
            Metadata md = execHistory.getMetadata(entry.getTaskRef());
            Set<Ref> refsAffected = (Set<Ref>) md.getSummary().getAttribute("_nonindexable__refs_affected");
            // Records whose affected-ref set lacks the resource are passed over.
            if (!refsAffected.contains(ref)) {
                continue;
            }
            ExecRecord execrec = (ExecRecord) execHistory.getValue(entry.getTaskRef());
            DiffEntry diff = getDiffEntry(execrec, ref);
            ChangeRecord rec = new ChangeRecord(execrec.getId(), execrec.getExecTime(), execrec.getUser(), diff);
            result.add(rec);
            if (result.size() == resultSize) {
                break;
            }
        }
        Collections.reverse(result);
        return result;
    }

    private List<ChangeRecord> progressiveHistory(int resultSize)
            throws Exception {
        // Ascending order starts this walk at the oldest record, so it yields the first resultSize
        // changes in time order and needs no reversal.
        List<HistoryEntry> recs = getRecords(true);
        List<ChangeRecord> result = new ArrayList<ChangeRecord>();
        SimpleType execHistory = getConfigContext().getExecHistory();
        Ref currentRef = ref;
        for (HistoryEntry entry : recs) {
            Metadata md = execHistory.getMetadata(entry.getTaskRef());
            Set<Ref> refsAffected = (Set<Ref>) md.getSummary().getAttribute("_nonindexable__refs_affected");
            if (!refsAffected.contains(currentRef)) {
                continue;
            }
            ExecRecord execrec = (ExecRecord) execHistory.getValue(entry.getTaskRef());
            DiffEntry diff = getDiffEntry(execrec, currentRef);
            ChangeRecord rec = new ChangeRecord(execrec.getId(), execrec.getExecTime(), execrec.getUser(), diff);
            result.add(rec);

            // Follow the resource forward to its new ref
            if (currentRef.equals(diff.getOriginalRef()) && diff.getRef() != null && !currentRef.equals(diff.getRef())) {
                currentRef = diff.getRef();
            }

            if (result.size() == resultSize) {
                break;
            }
        }
        return result;
    }

    private List<ChangeRecord> regressiveHistory(int resultSize)
            throws Exception {
        // The records run newest first here too, while the ref is tracked backward. Reversing at
        // the end gives the latest resultSize changes, oldest first.
        List<HistoryEntry> recs = getRecords(false);
        List<ChangeRecord> result = new ArrayList<ChangeRecord>();
        SimpleType execHistory = getConfigContext().getExecHistory();
        Ref currentRef = ref;
        for (HistoryEntry entry : recs) {
            Metadata md = execHistory.getMetadata(entry.getTaskRef());
            Set<Ref> refsAffected = (Set<Ref>) md.getSummary().getAttribute("_nonindexable__refs_affected");
            if (!refsAffected.contains(currentRef)) {
                continue;
            }
            ExecRecord execrec = (ExecRecord) execHistory.getValue(entry.getTaskRef());
            DiffEntry diff = getDiffEntry(execrec, currentRef);
            ChangeRecord rec = new ChangeRecord(execrec.getId(), execrec.getExecTime(), execrec.getUser(), diff);
            result.add(rec);

            // Follow the resource back to its original ref
            if (currentRef.equals(diff.getRef()) && diff.getOriginalRef() != null && !currentRef.equals(diff.getOriginalRef())) {
                currentRef = diff.getOriginalRef();
            }

            if (result.size() == resultSize) {
                break;
            }
        }
        Collections.reverse(result);
        return result;
    }

    private DiffEntry getDiffEntry(ExecRecord execrec, Ref ref) {
        for (DiffEntry diff : execrec.getDiffs()) {
            // The first diff whose new ref or original ref equals the given ref is returned.
            // Reaching the end means a record listed the ref as affected but holds no diff for it.
            if (!ref.equals(diff.getRef()) && !ref.equals(diff.getOriginalRef())) {
                continue;
            }
            return diff;
        }
        throw new IllegalStateException("Diff entry for resource '" + ref + "' was not found");
    }

    private List<HistoryEntry> getRecords(boolean ascending) throws Exception {
        List<HistoryEntry> result = new ArrayList<HistoryEntry>();
        SimpleType execHistory = getConfigContext().getExecHistory();
        Set<Ref> refs = execHistory.getInstanceIds();
        for (Ref ref : refs) {
            Metadata md = execHistory.getMetadata(ref);
            String execseq = (String) md.getSummary().getAttribute("es");
            result.add(new HistoryEntry(ref, execseq));
        }
        // The sort compares the sequence strings lexically, so "10" comes before "9" unless the
        // strings share a fixed width.
        Collections.sort(result);
        if (!ascending) {
            Collections.reverse(result);
        }
        return result;
    }

    /**
     * Pairs an exec history ref with its sequence string, and ordering follows the string alone.
     */
    private static final class HistoryEntry implements Comparable<HistoryEntry> {
        private final Ref taskRef;
        private final String execSequence;

        private HistoryEntry(Ref taskRef, String execSequence) {
            this.taskRef = taskRef;
            this.execSequence = execSequence;
        }

        public Ref getTaskRef() {
            return taskRef;
        }

        public String getExecSequence() {
            return execSequence;
        }

        @Override
        public int compareTo(HistoryEntry other) {
            return this.execSequence.compareTo(other.execSequence);
        }
    }

}
