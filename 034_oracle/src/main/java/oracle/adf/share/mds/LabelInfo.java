package oracle.adf.share.mds;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.ResourceBundle;

import oracle.adf.share.ADFShareException;
import oracle.adf.share.config.resources.Messages;
import oracle.mds.versioning.Label;

/**
 * A javabean like object adapter for the MDS's Label
 */
public class LabelInfo {
    private static final long serialVersionUID = 735732954853L;
    
    /**
     * Internal member representing the MDS Label
     */
    private Label mLabel;
    
    private static final ResourceBundle _resBundle = ResourceBundle.getBundle(Messages.class.getName());

    /**
     * Constructs a LabelInfo from an MDS Label object
     * @param lb the Label Object for which adapter is required
     */
    LabelInfo(Label lb) {
        // The label is not checked, so a null label makes every getter throw.
        mLabel = lb;
    }
    
    /**
     * NOT Implemented
     * @param s 
     */
    public void setLabelName(String s) {
    }

    /**
     * Returns the name of the internal label object
     * @return string label name
     */
    public String getLabelName() {
        return mLabel.getName();
    }

    /**
     * NOT Implemented
     * @param s 
     */
    public void setCreationTimeStr(String s) {
    }

    /**
     * Returns the creation time of the label
     * @return creation time string
     */
    public String getCreationTimeStr() {
        // The creation time is read as epoch milliseconds and formatted with SimpleDateFormat's
        // default pattern and locale. A fresh formatter per call avoids sharing a non-thread-safe
        // instance. Any failure is wrapped with the GET_LABEL_INFO_ERR message.
        try {
            long cTime = mLabel.getCreationTime();
            Date dt = new Date(cTime);
            SimpleDateFormat fmt = new SimpleDateFormat();
            return fmt.format(dt);
        } catch(Exception ex) 
        {
            throw new ADFShareException(_resBundle.getString("GET_LABEL_INFO_ERR"), ex);            
        }
    }

    /**
     * NOT Implemented
     * @param s 
     */
    public void setDescription(String s) {
    }

    /**
     * returns the description for this label
     * @return description string
     */
    public String getDescription() {
        return mLabel.getDescription();
    }
}
