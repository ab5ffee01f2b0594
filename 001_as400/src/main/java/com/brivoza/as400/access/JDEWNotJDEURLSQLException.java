package com.brivoza.as400.access;

import java.sql.SQLException;

/**
 * SQLException used when the connection is not a JDE connection.
 */
@SuppressWarnings("serial")
public class JDEWNotJDEURLSQLException extends SQLException {

    /**
     * The type alone lets callers tell a non-JDE URL apart from other SQL errors.
     */
    public JDEWNotJDEURLSQLException(String message) {

      super(message);

    } // end JDEWNotJDEURLSQLException(String message) constructor.


} // end JDEWNotJDEURLSQLException class.
