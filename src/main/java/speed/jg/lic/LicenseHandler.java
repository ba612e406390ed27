/*
 * Builds a registry of license fields from an encrypted resource on the first lookup, then answers
 * key lookups from it. Each resource is read as text and decoded three characters at a time. The
 * user key is then split into length-prefixed records keyed by two-digit field numbers. A header
 * template, chosen by whether field "00" is present, is stored as field "50" and filled with the
 * user name and current date on request.
 */
package speed.jg.lic;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.DateFormat;
import java.util.Date;

import speed.util.ServiceException;
import speed.util.XMLElement;

public class LicenseHandler {

  private static final String metaDir = "/speed/jg/lic/";
  /**
   * Filled in on the first resource read, so the class lookup runs only once.
   */
  static Class resourceClass;

  /**
   *  Gets the LicenseInfo attribute of the LicenseHandler class
   *
   * @return                  The LicenseInfo value
   * @exception  ServiceException
   */
  public static String getLicenseInfo(String key) throws ServiceException {
    // The registry is built only while it is still null, so the resources are decoded once and
    // then reused.
    if (userRegistry == null) {
      regInit();
    }
    return userRegistry.getAttribute(key);
  }


  /**
   *  Gets the SourceHeader attribute of the LicenseHandler class
   *
   * @return                  The SourceHeader value
   * @exception  ServiceException
   */
  public static String getSourceHeader() throws ServiceException {
    // The placeholders are passed to replaceAll as regular expressions; they contain no special
    // characters, so they match literally.
    String header = getLicenseInfo("50").replaceAll("#username", getUserName());
    return header.replaceAll("#date", getCurrentDate());
  }


  /**
   *  Gets the UserName attribute of the LicenseHandler class
   *
   * @return                  The UserName value
   * @exception  ServiceException
   */
  public static String getUserName() throws ServiceException {
    StringBuffer sb = new StringBuffer(getLicenseInfo("11"));
    sb.append(" ").append(getLicenseInfo("10"));
    return sb.toString();
  }


  private static String getCurrentDate() {
    return DateFormat.getDateInstance().format(new Date());
  }


  private static void regInit() throws ServiceException {
    XMLElement reg = new XMLElement("UserRegistry");
    String decrypted = getResourceString(metaDir + "userkey");
    int pos = 2;
    // field count
    int n = Integer.parseInt(decrypted.substring(0, 2));
    for (int i = 0; i < n; i++) {
      // Lengths are stored as 999 minus the real length, so "996" means a three-character value.
      int len = 999 - Integer.parseInt(decrypted.substring(pos, pos + 3));
      pos += 3;
      String value = decrypted.substring(pos, pos + len);
      pos += len;
      String fieldNo = decrypted.substring(pos, pos + 2);
      pos += 2;
      // Field numbers outside "00" to "29" match no entry, so their values are dropped.
      for (int fieldIndex = 0,
          fieldCount = KeyInputValues.length; fieldIndex < fieldCount; fieldIndex++) {
        if (KeyInputValues[fieldIndex].equals(fieldNo)) {
          reg.setAttribute(KeyInputValues[fieldIndex], value.trim());
          break;
        }
      }
    }
    String header = reg.getAttribute("00") == null ?
        getResourceString(metaDir + "sourceh1") : getResourceString(metaDir +
        "sourceh2");
    reg.setAttribute("50", header);
    // Assigned only after every field and the header are set, so a failure above leaves the
    // registry null and the next call retries.
    userRegistry = reg;
  }


  private static String getResourceString(String resourceName) throws
      ServiceException {
    // three steps in one: get resource as stream, read through buffer, decrypt
    try {
      InputStream in = (resourceClass != null ? resourceClass :
          (resourceClass =
              Class.forName("speed.jg.lic.LicenseHandler")))
          .getResourceAsStream(resourceName);
      BufferedReader reader = new BufferedReader(new InputStreamReader(in));
      StringBuffer sb = new StringBuffer();
      String line = null;
      // Line breaks are dropped, so the encrypted text becomes one continuous string before it is
      // trimmed.
      while ((line = reader.readLine()) != null) {
        sb.append(line);
      }
      in.close();
      return decryptString(sb.toString().trim());
    } catch (Exception e) {
      throw ServiceException.newRuntimeException("LicenseHandler",
          "getResourceString(" + resourceName + ")", "not found").
          addStackTrace(e);
    }
  }


  private static String decryptString(String encryptedString) {
    StringBuffer decryptedSB = new StringBuffer();
    int n = encryptedString.length();
    // The input length must be a multiple of three, or charAt runs past the end.
    for (int i = 0; i < n; i += 3) {
      int k1 = encryptedString.charAt(i + 0),
          k2 = encryptedString.charAt(i + 1),
          k3 = encryptedString.charAt(i + 2);
      // Each triple is a base-41 number whose digits are offset by eBase: chars 42, 41, 43 give
      // 1*1681 + 0*41 + 2 = 1683.
      int key = (k2 - eBase) * eBase + k3 - eBase;
      key += (k1 - eBase) * eBaseQ;
      // The key packs two 8-bit codes: 1683 gives hi 6 and lo 147, and a lo of zero marks a triple
      // that carries a single character.
      int hi = key / dBase;
      int lo = key % dBase;
      decryptedSB.append((char) hi);
      if (lo != 0) {
        decryptedSB.append((char) lo);
      }
    }
    return decryptedSB.toString();
  }

  private static XMLElement userRegistry = null;

  private final static String[] KeyInputValues = {
      "00", "01", "02", "03", "04", "05", "06", "07", "08", "09",
      "10", "11", "12", "13", "14", "15", "16", "17", "18", "19",
      "20", "21", "22", "23", "24", "25", "26", "27", "28", "29"};

  private final static int eBase = 41;
  private final static int eBaseQ = eBase * eBase;
  private final static int dBase = 256;
}
