/*
 * Stand-in for the AIHelp customer-support SDK, which is not part of this project.
 */
package net.aihelp.config;

import java.util.LinkedHashMap;
import java.util.Map;

public final class UserConfig {
    private final Map<String, Object> values;

    private UserConfig(Map<String, Object> values) {
        this.values = values;
    }

    @Override
    public String toString() {
        return "UserConfig" + values;
    }

    public static final class Builder {
        private final Map<String, Object> values = new LinkedHashMap<>();

        public Builder setUserId(String userId) {
            values.put("userId", userId);
            return this;
        }

        public Builder setUserName(String userName) {
            values.put("userName", userName);
            return this;
        }

        public Builder setUserTags(String userTags) {
            values.put("userTags", userTags);
            return this;
        }

        public Builder setCustomData(String customData) {
            values.put("customData", customData);
            return this;
        }

        public UserConfig build() {
            return new UserConfig(values);
        }
    }
}
