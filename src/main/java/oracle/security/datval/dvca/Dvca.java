/*
 * Runs the action named by the -action option, harden_privileges or load_nls, on a session over
 * the parsed options; anything else prints the usage label and exits 1.
 */
package oracle.security.datval.dvca;

import oracle.security.datval.dvca.backend.HardenPrivilegesAction;
import oracle.security.datval.dvca.backend.LoadNLSTask;
import oracle.security.datval.dvca.util.StringUtil;

/**
 * <b>Class</b>: </br>
 * <i>Dvca</i></br>
 *
 * <b>Description</b>: </br>
 * <i>The start: runs the action named by -action in a new session.</i></br>
 *
 */

public class Dvca {

  public static void main(String[] args) {
    DvcaArgs dvcaArgs = new DvcaArgs(args);
    DvcaSession session = new DvcaSession(dvcaArgs);
    try {
      if ("harden_privileges".equals(dvcaArgs.getAction())) {
        new HardenPrivilegesAction(session).execute();
      } else if ("load_nls".equals(dvcaArgs.getAction())) {
        new LoadNLSTask(session, dvcaArgs.getDvsysPassword()).execute("LOAD_NLS", true /*report*/);
      } else {
        System.err.println(StringUtil.getLabel("USAGE"));
        System.exit(1);
      }
    } catch (Exception e) {
      session.err(StringUtil.getLabel("ERROR_ACTION"), e);
    }
    // session.err keeps its message in these same arguments, so any caught exception makes the
    // exit status 1.
    System.exit(dvcaArgs.getErrors().isEmpty() ? 0 : 1);
  }
}
