// Stand-in for the hosted help portal's SOAP service, so that 037_uap runs here.
package devtools.stubs.helpportal;

/**
 * One help topic of the portal: the page key (UAP key) it is listed for, its language, and the
 * comma-separated territories and releases it applies to.
 */
public class HelpTopic {
    final String uapKey, language, territories, releases;
    final String topicId, title, abstractSummary, source, fileType, topicType;
    final Integer rating;

    public HelpTopic(String uapKey, String language, String territories, String releases, String topicId,
                     String title, String abstractSummary, String source, String fileType, String topicType,
                     Integer rating) {
        this.uapKey = uapKey;
        this.language = language;
        this.territories = territories;
        this.releases = releases;
        this.topicId = topicId;
        this.title = title;
        this.abstractSummary = abstractSummary;
        this.source = source;
        this.fileType = fileType;
        this.topicType = topicType;
        this.rating = rating;
    }

    /** A line "uapKey|language|territories|releases|topicId|title|abstract|source|fileType|topicType|rating". */
    public static HelpTopic parse(String line) {
        String[] f = line.split("\\|", -1);
        if (f.length != 11) {
            throw new IllegalArgumentException("A topic line has 11 fields separated by |: " + line);
        }
        return new HelpTopic(f[0], f[1], f[2], f[3], f[4], f[5], f[6], f[7], f[8], f[9],
                             f[10].isEmpty() ? null : Integer.valueOf(f[10]));
    }
}
