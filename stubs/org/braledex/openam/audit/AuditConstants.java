// Stand-in for the host's audit constants.
package org.braledex.openam.audit;

/** Names used in audit events. */
public final class AuditConstants {

    public static final String NO_REALM = "NO_REALM";

    private AuditConstants() {
    }

    /** The parts of the host that send audit events. */
    public enum Component {
        SELF_SERVICE
    }
}
