// Stand-in for the host's audit event factory.
package org.braledex.openam.audit;

/** Starts audit events. */
public class AuditEventFactory {

    public AMActivityAuditEventBuilder activityEvent(String realm) {
        return new AMActivityAuditEventBuilder(realm);
    }
}
