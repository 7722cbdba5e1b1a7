// Stand-in for the host's access to one service's realm settings.
package org.braledex.openam.utils;

import com.iplanet.sso.SSOException;
import com.sun.identity.sm.SMSException;

/** Reads a service's settings in a realm. */
public interface OpenAMSettings {

    String getStringSetting(String realm, String attributeName) throws SSOException, SMSException;
}
