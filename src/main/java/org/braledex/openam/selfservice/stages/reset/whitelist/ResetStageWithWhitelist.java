package org.braledex.openam.selfservice.stages.reset.whitelist;

import com.google.inject.Inject;

import java.util.UUID;

import org.braledex.json.JsonValue;
import org.braledex.json.resource.BadRequestException;
import org.braledex.json.resource.ConnectionFactory;
import org.braledex.json.resource.ResourceException;
import org.braledex.selfservice.core.ProcessContext;
import org.braledex.selfservice.core.ProgressStage;
import org.braledex.selfservice.core.StageResponse;
import org.braledex.selfservice.core.annotations.SelfService;
import org.braledex.selfservice.core.util.RequirementsBuilder;
import org.braledex.selfservice.stages.reset.ResetStage;
import org.braledex.util.Strings;

/**
 * Reset Stage but with Whitelist controls.
 */
public class ResetStageWithWhitelist implements ProgressStage<ResetStageWithWhitelistConfig> {

    /**
     * Reference to the whitelist implementation.
     */
    private final PasswordResetWhitelist whitelist;

    /**
     * Reference to the underlying stage to then add the whitelist to.
     */
    private final ResetStage resetStage;

    /**
     * Constructor for the stage.
     *
     * @param connectionFactory the connection factory
     * @param whitelist the whitelist.
     */
    @Inject
    public ResetStageWithWhitelist(@SelfService ConnectionFactory connectionFactory,
            @SelfService PasswordResetWhitelist whitelist) {

        this.whitelist = whitelist;
        // The wrapped stage is built here from the connection factory. Every call is passed on to
        // it after the whitelist checks.
        resetStage = new ResetStage(connectionFactory);

    }

    @Override
    public JsonValue gatherInitialRequirements(ProcessContext processContext,
            ResetStageWithWhitelistConfig resetStageWithWhitelistConfig) throws ResourceException {
        resetStage.gatherInitialRequirements(processContext, resetStageWithWhitelistConfig.resetStageConfig);
        // Each call makes a fresh code, so an earlier code never carries over.
        String code = UUID.randomUUID().toString();
        processContext.putState("code", code); //this is what we'll compare with when we advance.
        whitelist.add(processContext.getRequestContext(), code); //before we send code out, we add this code to whitelist
        // The client must send this code back as "code" in the request content when it advances.
        return RequirementsBuilder.newInstance("Reset password")
                .addCustomField("code", JsonValue.json(code)) //code is returned as part of the requirements
                .addRequireProperty("password", "Password")
                .build();
    }

    @Override
    public StageResponse advance(ProcessContext processContext,
            ResetStageWithWhitelistConfig resetStageWithWhitelistConfig) throws ResourceException {

        //code should have been returned and stored as part of the flow's state
        //code is returned in the content, so request context does contain the expected values.
        validateCode(processContext);

        //now continues as before with the ResetStage
        StageResponse response = resetStage.advance(processContext, resetStageWithWhitelistConfig.resetStageConfig);
        // The code was used up in validateCode. Putting it back lets the user retry with the same
        // code after a reset error.
        if (response.getRequirements().isDefined("error")) { //error returned by the reset stage
            //add the code back to the whitelist
            whitelist.add(processContext.getRequestContext(), processContext.getState("code").asString());
        }

        return response;

    }

    /**
     * Validates the code against the whitelist.
     * @param processContext the context.
     * @throws ResourceException if the code is invalid
     */
    private void validateCode(ProcessContext processContext) throws ResourceException {
        //stored code is the code handed out when the requirements were gathered

        String originalCode = processContext.getState("code").asString();

        //Clone incoming content
        JsonValue requestContent = new JsonValue(processContext.getRequest().toJsonValue().get("content"));
        //the incoming code should be in here
        String submittedCode = requestContent.get("code").asString();

        // A missing code is reported apart from a wrong one.
        if (Strings.isNullOrEmpty(submittedCode)) {
            throw new BadRequestException("code is missing");
        }

        //double check that we haven't been tampered with
        //Assuming the user hasn't tampered with processContext or client-side state, this shouldn't fail.
        if (!originalCode.equals(submittedCode)) {
            // A mismatch is rejected before the whitelist is touched, so the stored code stays
            // listed.
            throw new BadRequestException("Invalid code");
        }

        //if the code isn't on the whitelist, we fail
        if (!whitelist.validateAndRemove(processContext.getRequestContext(), submittedCode)) {
            // validateAndRemove uses up the code, so sending it again fails here.
            throw new BadRequestException("Invalid code");
        }
    }
}
