// Stand-in for the midrange host's job, so that 001_as400 runs here.
package devtools.as400host;

/** A host job with the date settings it runs under. */
public class Job {

    private final String name;
    private final String dateFormat;
    private final String dateSeparator;

    Job(String name, String dateFormat, String dateSeparator) {
        this.name = name;
        this.dateFormat = dateFormat;
        this.dateSeparator = dateSeparator;
    }

    public String getName() {
        return name;
    }

    public String getDateFormat() {
        return dateFormat;
    }

    public String getDateSeparator() {
        return dateSeparator;
    }
}
