package oracle.as.scheduler.core.internal.essjobregistry;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/** The jobs of the registry that run for a long time: the names of their job definitions. */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "long-job-type", propOrder = {"jobs"})
public class LongJobType {
    @XmlElement(name = "job")
    protected List<String> jobs;

    // Creates the list on first use, so callers never get null. The list returned is the field
    // itself, so adding to it changes what is marshalled.
    public List<String> getJobs() {
        if (jobs == null) {
            jobs = new ArrayList<String>();
        }
        return this.jobs;
    }
}
