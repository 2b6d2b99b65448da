/*
 * Stand-in for the AIHelp customer-support SDK, which is not part of this project.
 */
package net.aihelp.config;

import java.util.LinkedHashMap;
import java.util.Map;

public final class OperationConfig {
    private final Map<String, Object> values;

    private OperationConfig(Map<String, Object> values) {
        this.values = values;
    }

    @Override
    public String toString() {
        return "OperationConfig" + values;
    }

    public static final class Builder {
        private final Map<String, Object> values = new LinkedHashMap<>();

        public Builder setSelectIndex(int selectIndex) {
            values.put("selectIndex", selectIndex);
            return this;
        }

        public Builder setConversationTitle(String conversationTitle) {
            values.put("conversationTitle", conversationTitle);
            return this;
        }

        public Builder setConversationConfig(ConversationConfig conversationConfig) {
            values.put("conversationConfig", conversationConfig);
            return this;
        }

        public OperationConfig build() {
            return new OperationConfig(values);
        }
    }
}
