package org.braledex.openam.selfservice.stages.reset.whitelist;

import org.braledex.services.context.Context;

/**
 * Interface for generating and validating password reset codes.
 *
 * New reset codes should be added via the {@link #add(Context, String)} method before being sent to the user.
 * When the user attempts to use a code, it should then be validated via the
 * {@link #validateAndRemove(Context, String)} method.
 * This should _always_ be done whether or not the code is valid, as a failed password reset attempt should immediately
 * invalidate the code.
 */
public interface PasswordResetWhitelist {

    /**
     * Add the given code to the whitelist.
     *
     * You should not need to use this method directly, as it's automatically done by the
     * {@link ResetStageWithWhitelist} stage.
     *
     * @param context the corresponding request context
     * @param code the code to be added to the whitelist
     */
    void add(Context context, String code);

    /**
     * Check to see if the code is whitelisted. If so, remove it. Returns true if and only if the code was whitelisted
     * and is now removed.
     *
     * @param context the corresponding request context
     * @param code the code to be checked and removed from the list
     * @return true if the code was whitelisted and has been removed.
     */
    boolean validateAndRemove(Context context, String code);

}
