/*
 * Wraps an optional MessagingClientEvent in an immutable holder. Callers get a Builder from
 * newBuilder(), optionally set the event, then call build(). toByteArray() passes the whole holder
 * to k.a.
 */
package com.google.firebase.messaging.reporting;

import com.google.android.gms.c.d.af;
import com.google.android.gms.c.d.k;

/**
 * Holds one MessagingClientEvent value, set once at construction through the nested Builder.
 */
public final class MessagingClientEventExtension
{
    /**
     * Null when the builder was never given an event or was given null; the getter returns it as
     * is.
     */
    private final MessagingClientEvent messagingClientEvent;
    /**
     * Built with nothing set, so getMessagingClientEventInternal() on this instance returns null.
     */
    private static final MessagingClientEventExtension DEFAULT_INSTANCE = new Builder().build();

    public static Builder newBuilder()
    {
        return new Builder();
    }

    public byte[] toByteArray()
    {
        return k.a(this);
    }

    @af( a = 1 )
    public MessagingClientEvent getMessagingClientEventInternal()
    {
        return messagingClientEvent;
    }

    public static final class Builder
    {
        private MessagingClientEvent messagingClientEvent;

        Builder()
        {
            messagingClientEvent = null;
        }

        /**
         * Accepts null, and a later call replaces an earlier value.
         */
        public Builder setMessagingClientEvent( MessagingClientEvent message )
        {
            this.messagingClientEvent = message;
            return this;
        }

        public MessagingClientEventExtension build()
        {
            // Each call wraps the value set most recently; a builder left unset gives null.
            return new MessagingClientEventExtension( messagingClientEvent );
        }
    }

    /**
     * Package-private, so code outside this package must go through newBuilder().
     */
    MessagingClientEventExtension( MessagingClientEvent message )
    {
        this.messagingClientEvent = message;
    }
}
