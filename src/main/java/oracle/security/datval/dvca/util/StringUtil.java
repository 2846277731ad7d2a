package oracle.security.datval.dvca.util;

import java.util.ResourceBundle;

/**
 * <b>Class</b>: </br>
 * <i>StringUtil</i></br>
 *
 * <b>Description</b>: </br>
 * <i>Reads the labels of the program from its resource bundle.</i></br>
 *
 */

public class StringUtil {

  private static final String LABELS = "oracle.security.datval.dvca.util.DvcaLabels";

  public static String getLabel(String key) {
    // getString throws MissingResourceException for an unknown key. The bundle is chosen for the
    // default locale.
    return ResourceBundle.getBundle(LABELS).getString(key);
  }
}
