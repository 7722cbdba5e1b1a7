// Stand-in for the self-service library's stage configuration contract.
package org.braledex.selfservice.core.config;

/** Configures one stage and names the class that runs it. */
public interface StageConfig {

    String getName();

    String getProgressStageClassName();
}
