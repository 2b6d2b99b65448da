package com.google.firebase.messaging.a;

import com.google.android.gms.c.d.af;
import com.google.android.gms.c.d.k;

/**
 * Holds one com.google.firebase.messaging.a.a_2 value, set once at construction through the nested
 * a_2 builder.
 */
public final class b_2
{
    private final com.google.firebase.messaging.a.a_2 b;
    /**
     * Built with nothing set, so c() on this instance returns null.
     */
    private static final b_2 a = new a_2().a();

    public static a_2 b()
    {
        return new a_2();
    }

    public byte[] a()
    {
        return k.a(this);
    }

    @af( a = 1 )
    public com.google.firebase.messaging.a.a_2 c()
    {
        return b;
    }

    public static final class a_2
    {
        private com.google.firebase.messaging.a.a_2 a;

        a_2()
        {
            a = null;
        }

        public a_2 a( com.google.firebase.messaging.a.a_2 message )
        {
            this.a = message;
            return this;
        }

        public b_2 a()
        {
            // Each call wraps the value set most recently; a builder left unset gives null.
            return new b_2( a );
        }
    }

    b_2( com.google.firebase.messaging.a.a_2 message )
    {
        this.b = message;
    }
}
