/*
 * Stand-in for the AIHelp customer-support SDK, which is not part of this project.
 */
package net.aihelp.config;

import net.aihelp.config.enums.ConversationIntent;

import java.util.LinkedHashMap;
import java.util.Map;

public final class ConversationConfig {
    private final Map<String, Object> values;

    private ConversationConfig(Map<String, Object> values) {
        this.values = values;
    }

    @Override
    public String toString() {
        return "ConversationConfig" + values;
    }

    public static final class Builder {
        private final Map<String, Object> values = new LinkedHashMap<>();

        public Builder setAlwaysShowHumanSupportButtonInBotPage(boolean alwaysShowHumanSupportButtonInBotPage) {
            values.put("alwaysShowHumanSupportButtonInBotPage", alwaysShowHumanSupportButtonInBotPage);
            return this;
        }

        public Builder setWelcomeMessage(String welcomeMessage) {
            values.put("welcomeMessage", welcomeMessage);
            return this;
        }

        public Builder setConversationIntent(ConversationIntent conversationIntent) {
            values.put("conversationIntent", conversationIntent);
            return this;
        }

        public ConversationConfig build() {
            return new ConversationConfig(values);
        }
    }
}
