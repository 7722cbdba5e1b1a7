// Stand-in for the self-service library's security question configuration.
package org.braledex.selfservice.core.config;

import java.util.Map;

/** The user property holding security answers, and the questions: id -> locale -> text. */
public final class KbaConfig {

    private String kbaPropertyName;
    private Map<String, Map<String, String>> questions;

    public KbaConfig setKbaPropertyName(String kbaPropertyName) {
        this.kbaPropertyName = kbaPropertyName;
        return this;
    }

    public KbaConfig setQuestions(Map<String, Map<String, String>> questions) {
        this.questions = questions;
        return this;
    }

    public String getKbaPropertyName() {
        return kbaPropertyName;
    }

    public Map<String, Map<String, String>> getQuestions() {
        return questions;
    }
}
