/*
 * Stand-in for the AIHelp customer-support SDK, which is not part of this project.
 */
package net.aihelp.config.enums;

public enum ConversationIntent {
    HUMAN_SUPPORT
}
