// Stand-in for the self-service library's email token whitelist contract.
package org.braledex.selfservice.stages.email;

import org.braledex.services.context.Context;

/** Whitelists the tokens that email verification sends out. */
public interface EmailVerificationWhitelist {

    void add(Context context, String token);

    boolean validateAndRemove(Context context, String token);
}
