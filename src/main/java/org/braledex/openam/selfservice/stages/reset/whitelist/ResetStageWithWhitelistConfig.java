package org.braledex.openam.selfservice.stages.reset.whitelist;

import org.braledex.selfservice.core.config.StageConfig;
import org.braledex.selfservice.stages.reset.ResetStageConfig;

/**
 * Config for {@link ResetStageWithWhitelist}.
 */
public class ResetStageWithWhitelistConfig implements StageConfig {

    /**
     * Name of the stage.
     */
    public static final String NAME = "resetStage";

    /**
     * Delegated underlying config for the reset stage.
     */
    ResetStageConfig resetStageConfig;

    /**
     * Constructor.
     *
     * @param resetStageConfig the underlying reset stage config
     */
    public ResetStageWithWhitelistConfig(ResetStageConfig resetStageConfig) {
        // The field is package-private so ResetStageWithWhitelist can read it and pass it to the
        // wrapped ResetStage.
        this.resetStageConfig = resetStageConfig;
    }

    @Override
    public String getName() {
        return NAME;
    }

    @Override
    public String getProgressStageClassName() {
        // This names the wrapper, not ResetStage, so the flow runs the whitelist checks around the
        // reset.
        return ResetStageWithWhitelist.class.getName();
    }
}
