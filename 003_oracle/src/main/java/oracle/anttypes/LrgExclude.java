/*
 * Plain bean for one exclusion entry. It holds series and lrgs strings plus a runAudits flag that
 * defaults to true. Ant fills it through the setters after LrgExcludes creates it.
 */
package oracle.anttypes;

public class LrgExclude {
    String series;
    String lrgs;
    boolean runAudits = true;

    public LrgExclude() {
    }


    public String getSeries() {
        return series;
    }

    public void setSeries(String series) {
        this.series = series;
    }

    public String getLrgs() {
        return lrgs;
    }

    public void setLrgs(String lrgs) {
        this.lrgs = lrgs;
    }


    public boolean getRunAudits() {
        return runAudits;
    }

    public void setRunAudits(boolean runAudits) {
        this.runAudits = runAudits;
    }
}
