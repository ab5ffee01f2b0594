// Stand-in for the cloud adapter SDK, so that 050_cloud runs here.
package oracle.cloud.adapter.common;

/** The scan of one file of an adapter archive. */
public class CloudAdapterScanResult {
    private final String fileName;
    private final int noOfFailures;
    private final int noOfWarnings;
    private final int noOfHints;
    private final String reportFilePath;

    public CloudAdapterScanResult(String fileName, int noOfFailures, int noOfWarnings, int noOfHints, String reportFilePath) {
        this.fileName = fileName;
        this.noOfFailures = noOfFailures;
        this.noOfWarnings = noOfWarnings;
        this.noOfHints = noOfHints;
        this.reportFilePath = reportFilePath;
    }

    public String getFileName() {
        return fileName;
    }

    public int getNoOfFailures() {
        return noOfFailures;
    }

    public int getNoOfWarnings() {
        return noOfWarnings;
    }

    public int getNoOfHints() {
        return noOfHints;
    }

    public String getReportFilePath() {
        return reportFilePath;
    }

    /** @return PASSED when the file uses no denied class, else FAILED. */
    public String getStatus() {
        return noOfFailures == 0 ? "PASSED" : "FAILED";
    }
}
