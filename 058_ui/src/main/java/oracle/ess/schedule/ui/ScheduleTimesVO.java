/*
 * Carries one scheduled entry as four strings: a frequency, a date already in text form, an
 * indicator and its display label. The accessors store and return values unchanged, so the code
 * that fills the object does any date formatting or label lookup.
 */
package oracle.ess.schedule.ui;

import java.io.Serializable;

/**
 * This data transfer object contains scheduled date information
 */
public class ScheduleTimesVO implements Serializable {
    private String frequency;
    private String scheduleDate;
    private String indicator;
    private String indicatorLabel;
    
    public void setFrequency(String frequency) {
        this.frequency = frequency;
    }

    public String getFrequency() {
        return frequency;
    }

    public void setScheduleDate(String scheduleDate) {
        this.scheduleDate = scheduleDate;
    }

    public String getScheduleDate() {
        return scheduleDate;
    }

    public void setIndicator(String indicator) {
        this.indicator = indicator;
    }

    public String getIndicator() {
        return indicator;
    }

    public void setIndicatorLabel(String indicatorLabel) {
        this.indicatorLabel = indicatorLabel;
    }

    public String getIndicatorLabel() {
        return indicatorLabel;
    }
}
