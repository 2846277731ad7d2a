package oracle.security.datval.dvca;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * <b>Class</b>: </br>
 * <i>DvcaArgs</i></br>
 *
 * <b>Description</b>: </br>
 * <i>The command line options, read as -name value pairs, and the errors
 * reported while an action runs.</i></br>
 *
 */

public class DvcaArgs {

  /**
   * The local bequeath URL, which reaches the local instance without a listener.
   */
  private static final String BEQUETH_URL = "jdbc:oracle:oci:@";

  private Map<String, String> m_options = new HashMap<String, String>();
  private List<String> m_errors = new ArrayList<String>();

  /**
   * Constructor
   */
  public DvcaArgs(String[] args) {
    // Options are read in pairs. A trailing argument without a value is ignored, and a repeated
    // name keeps its last value.
    for (int i = 0; i + 1 < args.length; i += 2) {
      m_options.put(args[i], args[i + 1]);
    }
  }

  /**
   * Each getter gives null when its option was not passed.
   */
  public String getAction() {
    return m_options.get("-action");
  }

  public String getJdbcUrl() {
    return m_options.get("-jdbc_str");
  }

  public String getOracleHome() {
    return m_options.get("-oh");
  }

  public String getLanguages() {
    return m_options.get("-languages");
  }

  public String getSysPassword() {
    return m_options.get("-sys_passwd");
  }

  public String getDvsysPassword() {
    return m_options.get("-dvsys_passwd");
  }

  public String getBequethUrl() {
    return BEQUETH_URL;
  }

  /**
   * The list itself is returned, so errors added through DvcaSession.err decide the exit status in
   * Dvca.
   */
  public List<String> getErrors() {
    return m_errors;
  }

  public void clearErrors() {
    m_errors.clear();
  }
}
