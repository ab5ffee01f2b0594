/*
 * Holds one metadata repository baseline: the repository ID goes to the superclass, and the
 * baseline ID, certified label and creation date are set only in the constructor and returned
 * unchanged.
 */
package oracle.adfinternal.share.sandbox;

import java.util.Date;

import oracle.adf.share.sandbox.MetadataRepositoryBaseline;

class SimpleMrb extends MetadataRepositoryBaseline {

    private long baselineId;
    private String certifiedLabel;
    private Date creationDate;

    /**
     * A null bid is rejected because it is unboxed into a primitive long; cLabel and cDate may be
     * null, and the caller's Date object is stored as given.
     */
    public SimpleMrb(String reposId, Long bid, String cLabel, Date cDate) {
        super(reposId);
        if (bid == null) {
            throw new IllegalArgumentException("Invalid baseline ID: null.");
        }
        baselineId = bid;
        certifiedLabel = cLabel;
        creationDate = cDate;
    }

    @Override
    public long getId() {
        return baselineId;
    }

    @Override
    public String getCertifiedLabel() {
        return certifiedLabel;
    }

    public Date getCreationDate() {
        return creationDate;
    }
}
