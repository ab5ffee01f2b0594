/*
 * Runs `ls -lL` on one file during construction and parses the listing's columns into a size and a
 * modification month, day, hour and minute. Fields stay at zero or empty if no output line is
 * consumed. -L makes ls describe a symlink's target.
 */
package oracle.ade;

import java.io.File;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import oracle.antcore.AntContext;

public class FileSize extends OSCommand {

  private Integer size=0;
  private String month="";
  private Integer dateOfMonth=0;
  private Integer hour=0;
  private Integer minute=0;
  private Pattern pattern = Pattern.compile("(\\d\\d):(\\d\\d)");
  
  public FileSize(AntContext antContext, File file) {
    super(antContext);
    String args[] = {"ls", "-lL", file.getPath()};
    executeSyncScript(args, new StreamConsumer() {
      public void consumeLine(String line) {
        // Columns 4 to 7 hold size, month, day and time: "-rw-r--r-- 1 u g 1234 Mar 5 09:07 f"
        // gives 1234, "Mar", 5, 9 and 7. The size parse sits outside the try, so its failure is
        // not caught here.
        String fields[] = line.split("\\s+");
        size = new Integer(fields[4]);
        try {
          month=fields[5];
          dateOfMonth=new Integer(fields[6]);
          String timeString=fields[7];
          Matcher matcher = pattern.matcher(timeString);
          // Listings that show a year instead of HH:MM leave hour and minute unchanged.
          if (matcher.matches()) {
            hour=new Integer(matcher.group(1));
            minute=new Integer(matcher.group(2));
          }
        } catch (Throwable t) {
          antContext.warn("unable to extract date from "+line+":  "+t.getMessage());
        }
      }
    });
  }
  
  public Integer getSize() {
    return size;
  }
  
  public String getTimeStamp() {
    // Numbers are not zero-padded, so 09:07 becomes "9:7".
    return month+" "+dateOfMonth+" "+hour+":"+minute;
  }
}
