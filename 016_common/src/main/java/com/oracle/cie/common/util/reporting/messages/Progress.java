package com.oracle.cie.common.util.reporting.messages;

/**
 * All values are free-form strings; nothing here checks that units stay within totalUnits.
 */
public class Progress extends ReportMessage {
    /**
     * A string identifying the type of units representing progress (i.e. "machines", "files", "MB", "%", etc).
     */
    public String  _unitType;
    
    /**
     * A string representing the value of the units completed.
     */
    public String  _units;
    
    /**
     * A string representing the total number of units to be processed.
     */
    public String  _totalUnits;
    
    /**
     * The elapsed time that's passed since the action started.
     */
    public String  _elapsedTime;
    
    /**
     * The expected time it can take for the action to complete.
     */
    public String  _expectedTime;
    
    /**
     * The message to be output for the report entry.
     */
    public Message _message;

    public Progress() {
    }

    public String getUnitType() {
        return _unitType;
    }

    public void setUnitType(final String unitType) {
        _unitType = unitType;
    }

    public String getUnits() {
        return _units;
    }

    public void setUnits(final String units) {
        _units = units;
    }

    public String getTotalUnits() {
        return _totalUnits;
    }

    public void setTotalUnits(final String totalUnits) {
        _totalUnits = totalUnits;
    }

    public String getElapsedTime() {
        return _elapsedTime;
    }

    public void setElapsedTime(final String elapsedTime) {
        _elapsedTime = elapsedTime;
    }

    public String getExpectedTime() {
        return _expectedTime;
    }

    public void setExpectedTime(final String expectedTime) {
        _expectedTime = expectedTime;
    }

    public Message getMessage() {
        return _message;
    }

    public void setMessage(final Message message) {
        _message = message;
    }

    @Override
    public MessageType getType() {
        return MessageType.progress;
    }

    /**
     * totalUnits and expectedTime are left out of the text.
     */
    @Override
    public String toString() {
        return "Progress{" +
               "id='" + getId() + '\'' +
               ", unitType='" + getUnitType() + '\'' +
               ", units='" + getUnits() + '\'' +
               ", elapsedTime='" + getElapsedTime() + '\'' +
               ", message=" + getMessage() +
               '}';
    }

    /**
     * Only elapsedTime, message, unitType and units are compared; id, totalUnits and expectedTime
     * are ignored, so progress entries that differ only in those are equal.
     */
    @Override
    public boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof Progress)) {
            return false;
        }

        final Progress progress = (Progress) o;

        if (_elapsedTime != null ? !_elapsedTime.equals(progress._elapsedTime) : progress._elapsedTime != null) {
            return false;
        }
        if (_message != null ? !_message.equals(progress._message) : progress._message != null) {
            return false;
        }
        if (_unitType != null ? !_unitType.equals(progress._unitType) : progress._unitType != null) {
            return false;
        }
        if (_units != null ? !_units.equals(progress._units) : progress._units != null) {
            return false;
        }

        return true;
    }

    @Override
    public int hashCode() {
        // Hashes the same four fields that equals compares.
        int result = (_unitType != null ? _unitType.hashCode() : 0);
        result = 31 * result + (_units != null ? _units.hashCode() : 0);
        result = 31 * result + (_elapsedTime != null ? _elapsedTime.hashCode() : 0);
        result = 31 * result + (_message != null ? _message.hashCode() : 0);
        return result;
    }
}
