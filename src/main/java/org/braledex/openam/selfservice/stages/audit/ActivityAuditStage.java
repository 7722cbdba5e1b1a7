/*
 * Records a self-service activity audit event for the user the flow is running for, then lets the
 * flow continue with an empty stage response. It asks the client for no input; on advance it reads
 * the user id from the audit request context and publishes only when that id is present and the
 * publisher reports auditing is enabled for the realm, the "activity" topic and the configured
 * event name.
 */
package org.braledex.openam.selfservice.stages.audit;

import javax.inject.Inject;

import org.braledex.json.JsonValue;
import org.braledex.json.resource.ResourceException;
import org.braledex.openam.audit.AMActivityAuditEventBuilder;
import org.braledex.openam.audit.AuditConstants;
import org.braledex.openam.audit.AuditEventFactory;
import org.braledex.openam.audit.AuditEventPublisher;
import org.braledex.openam.audit.context.AuditRequestContext;
import org.braledex.openam.utils.StringUtils;
import org.braledex.selfservice.core.ProcessContext;
import org.braledex.selfservice.core.ProgressStage;
import org.braledex.selfservice.core.StageResponse;
import org.braledex.selfservice.core.util.RequirementsBuilder;

/**
 * A self-service stage which logs an activity audit message for the user that the stage is executed for.
 */
public class ActivityAuditStage implements ProgressStage<ActivityAuditStageConfig> {

    private final AuditEventPublisher auditEventPublisher;
    private final AuditEventFactory auditEventFactory;

    /**
     * Creates a new ActivityAuditStage instance.
     *
     * @param auditEventPublisher
     *          the audit event publisher
     * @param auditEventFactory
     *          the event factory
     */
    @Inject
    public ActivityAuditStage(AuditEventPublisher auditEventPublisher, AuditEventFactory auditEventFactory) {
        this.auditEventPublisher = auditEventPublisher;
        this.auditEventFactory = auditEventFactory;
    }

    @Override
    public JsonValue gatherInitialRequirements(ProcessContext context, ActivityAuditStageConfig config) throws ResourceException {
        // Empty requirements mean the stage needs no client input before advance runs.
        return RequirementsBuilder.newEmptyRequirements();
    }

    @Override
    public StageResponse advance(ProcessContext context, ActivityAuditStageConfig config) throws ResourceException {
        // When the audit request context has no "userId" property, nothing is audited and the
        // stage still completes normally.
        AuditRequestContext.getAuditRequestContext().getProperty("userId")
                .ifPresent(userId -> auditActivity(userId, config));
        return StageResponse.newBuilder().build();
    }

    private void auditActivity(String userId, ActivityAuditStageConfig config) {
        // An empty configured realm falls back to AuditConstants.NO_REALM, so both the enabled
        // check and the event get a realm value.
        String realm = StringUtils.isEmpty(config.getRealm()) ? AuditConstants.NO_REALM : config.getRealm();
        if (auditEventPublisher.isAuditing(realm, "activity", config.getEventName())) {
            // The user id serves as both the acting user and the audited object; String.valueOf
            // turns a null operation into the text "null".
            AMActivityAuditEventBuilder builder = auditEventFactory.activityEvent(realm)
                    .eventName(config.getEventName())
                    .component(AuditConstants.Component.SELF_SERVICE)
                    .userId(userId)
                    .objectId(userId)
                    .operation(String.valueOf(config.getOperation()));
            // Published to the same "activity" topic that was checked above.
            auditEventPublisher.tryPublish("activity", builder.toEvent());
        }
    }

}
