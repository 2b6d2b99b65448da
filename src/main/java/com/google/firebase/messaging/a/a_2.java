package com.google.firebase.messaging.a;

/**
 * The message that b_2 wraps. It has no fields of its own yet, so it encodes to no bytes.
 */
public final class a_2
{
}
