package org.braledex.openam.selfservice;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.braledex.openam.sm.config.ConfigAttribute;
import org.braledex.openam.sm.config.ConsoleConfigBuilder;

/**
 * Base for configuration builders that need the realm's security questions.
 */
public abstract class KbaConfigBuilder<T> implements ConsoleConfigBuilder<T> {

    /**
     * Question id to locale to question text.
     */
    protected final Map<String, Map<String, String>> securityQuestions = new HashMap<>();

    /**
     * Sets the security questions, each given as "id|locale|question text".
     *
     * @param questions the questions of the realm.
     */
    @ConfigAttribute("securityQuestions")
    public void setSecurityQuestions(Set<String> questions) {
        for (String question : questions) {
            final String[] parts = question.split("\\|", 3);
            securityQuestions.computeIfAbsent(parts[0], id -> new HashMap<>()).put(parts[1], parts[2]);
        }
    }
}
