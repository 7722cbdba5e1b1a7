// Stand-in for the self-service library's stage contract.
package org.braledex.selfservice.core;

import org.braledex.json.JsonValue;
import org.braledex.json.resource.ResourceException;
import org.braledex.selfservice.core.config.StageConfig;

/** One stage of a self-service flow. */
public interface ProgressStage<C extends StageConfig> {

    JsonValue gatherInitialRequirements(ProcessContext context, C config) throws ResourceException;

    StageResponse advance(ProcessContext context, C config) throws ResourceException;
}
