// Stand-in for the database vendor SQL types, so that 041_scheduler runs here.
package oracle.sql;

import java.math.BigDecimal;

/** An exact number as the vendor's driver hands it over. */
public class NUMBER {
    private final BigDecimal m_value;

    public NUMBER(BigDecimal value) {
        m_value = value;
    }

    public NUMBER(long value) {
        this(BigDecimal.valueOf(value));
    }

    public NUMBER(int value) {
        this(BigDecimal.valueOf(value));
    }

    public BigDecimal bigDecimalValue() {
        return m_value;
    }

    public long longValue() {
        return m_value.longValue();
    }

    public int intValue() {
        return m_value.intValue();
    }

    @Override
    public String toString() {
        return m_value.toString();
    }
}
