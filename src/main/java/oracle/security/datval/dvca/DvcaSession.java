package oracle.security.datval.dvca;

import oracle.security.datval.dvca.jdbc.JdbcConnection;

/**
 * <b>Class</b>: </br>
 * <i>DvcaSession</i></br>
 *
 * <b>Description</b>: </br>
 * <i>Holds the arguments of one run, opens its SYS connections and
 * reports its errors.</i></br>
 *
 */

public class DvcaSession {

  private DvcaArgs m_args;

  /**
   * Constructor
   */
  public DvcaSession(DvcaArgs args) {
    m_args = args;
  }

  public DvcaArgs getArgs() {
    return m_args;
  }

  /**
   * Opens a new connection to the JDBC URL as SYS.
   */
  public JdbcConnection getSysConnection() throws Exception {
    // Each call opens a new connection, which the caller has to close.
    return new JdbcConnection(m_args.getJdbcUrl(), "SYS", m_args.getSysPassword());
  }

  /**
   * Writes the message and the exception's message on standard error and
   * keeps the message among the errors of the arguments.
   */
  public void err(String message, Exception e) {
    System.err.println(message + ": " + e.getMessage());
    // Only the message is kept, and any kept message makes the run exit with 1.
    m_args.getErrors().add(message);
  }
}
