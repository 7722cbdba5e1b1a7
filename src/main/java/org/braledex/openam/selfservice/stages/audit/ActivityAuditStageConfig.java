/*
 * Holds the activity-audit stage's realm, event name and operation. They are set through plain
 * setters with no checks or defaults, so unset fields stay null. getName gives the fixed NAME and
 * getProgressStageClassName the class name of ActivityAuditStage.
 */
package org.braledex.openam.selfservice.stages.audit;

import org.braledex.selfservice.core.config.StageConfig;

/**
 * Config for {@link ActivityAuditStage}: the realm, event name and operation that are audited.
 */
public class ActivityAuditStageConfig implements StageConfig {

    /**
     * Name of the stage.
     */
    public static final String NAME = "activityAudit";

    /**
     * An empty string here is published as AuditConstants.NO_REALM, as the tests assert.
     */
    private String realm;
    private String eventName;
    private String operation;

    @Override
    public String getName() {
        return NAME;
    }

    @Override
    public String getProgressStageClassName() {
        return ActivityAuditStage.class.getName();
    }

    public String getRealm() {
        return realm;
    }

    public void setRealm(String realm) {
        this.realm = realm;
    }

    public String getEventName() {
        return eventName;
    }

    public void setEventName(String eventName) {
        this.eventName = eventName;
    }

    public String getOperation() {
        return operation;
    }

    public void setOperation(String operation) {
        this.operation = operation;
    }
}
