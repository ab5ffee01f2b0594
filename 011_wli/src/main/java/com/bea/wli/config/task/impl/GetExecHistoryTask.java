/*
 * Returns the newest-ranked entries of the execution history as ExecRecord objects. The static
 * getExecHistory builds a task and runs it through doExecute with sanitize false, wrapping checked
 * exceptions in RuntimeException. _execute reads the metadata of every history entry and sorts it
 * with the shared comparator. It then trims the list to lastN and only then loads each remaining
 * entry's ExecRecord value, so records outside the limit are never read.
 */
package com.bea.wli.config.task.impl;

import com.bea.wli.config.ConfigService;
import com.bea.wli.config.Ref;
import com.bea.wli.config.component.NotFoundException;
import com.bea.wli.config.resource.Metadata;
import com.bea.wli.config.task.ExecRecord;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class GetExecHistoryTask extends SessionedTask<List<ExecRecord>> {
    private final int lastN;

    public GetExecHistoryTask(int lastN) {
        super(true, "Get Execution History");
        this.lastN = lastN;
    }

    public static List<ExecRecord> getExecHistory(ConfigService configService, String session, int lastN) {
        try {
            return new GetExecHistoryTask(lastN)
                    .doExecute(configService, session, false);
        }
        catch (RuntimeException e) {
            throw e;
        }
        catch (Exception e) {
            throw new RuntimeException(e);
        }

    }

    protected List<ExecRecord> _execute() throws NotFoundException {
        int N = lastN;
        // A lastN of zero returns an empty list without reading the history. A negative lastN
        // means no limit: for example, -1 becomes Integer.MAX_VALUE, so the size check below never
        // trims.
        if (N == 0) {
            return new ArrayList<ExecRecord>();
        } else if (N < 0)
            N = Integer.MAX_VALUE;

        Collection<Ref> refs = getConfigContext().getExecHistory().getInstanceIds();
        List<Metadata> mds = new ArrayList<Metadata>(refs.size());
        for (Ref ref : refs) {
            Metadata md = getConfigContext().getExecHistory().getMetadata(ref);
            mds.add(md);
        }
        // Sorting happens on metadata only, so the ordering never needs the full record values.
        Collections.sort(mds, _execRecordDateComparator);
        if (mds.size() > N) {
            // subList is a view over the sorted list, so only the first N sorted entries are
            // turned into records below.
            mds = mds.subList(0, N);
        }

        List<ExecRecord> result = new ArrayList<ExecRecord>();
        for (Metadata md : mds) {
            ExecRecord er = (ExecRecord) getConfigContext().getExecHistory().getValue(md.getRef());
            result.add(er);
        }
        return result;
    }

    public static final Comparator<Metadata> _execRecordDateComparator = new Comparator<Metadata>() {
        public int compare(Metadata md1, Metadata md2) {
            String s1 = (String) md1.getSummary().getAttribute("es");
            String s2 = (String) md2.getSummary().getAttribute("es");
            // Comparing s2 to s1 reverses natural String order, so larger "es" strings sort first;
            // for example, "b" comes before "a".
            return s2.compareTo(s1);
        }
    };
}
