package com.google.firebase.messaging.reporting;

/**
 * The message that MessagingClientEventExtension wraps. It has no fields of its own yet, so it
 * encodes to no bytes.
 */
public final class MessagingClientEvent
{
}
