/*
 * Stand-in for the AIHelp customer-support SDK, which is not part of this project.
 */
package net.aihelp.config;

import net.aihelp.config.enums.ShowConversationMoment;

import java.util.LinkedHashMap;
import java.util.Map;

public final class FaqConfig {
    private final Map<String, Object> values;

    private FaqConfig(Map<String, Object> values) {
        this.values = values;
    }

    @Override
    public String toString() {
        return "FaqConfig" + values;
    }

    public static final class Builder {
        private final Map<String, Object> values = new LinkedHashMap<>();

        public Builder setShowConversationMoment(ShowConversationMoment showConversationMoment) {
            values.put("showConversationMoment", showConversationMoment);
            return this;
        }

        public Builder setConversationConfig(ConversationConfig conversationConfig) {
            values.put("conversationConfig", conversationConfig);
            return this;
        }

        public FaqConfig build() {
            return new FaqConfig(values);
        }
    }
}
