/*
 * Replacement for the protobuf encoder of Google Play services. a(Object) writes, in field number
 * order, each af-annotated getter's non-null value as a length-delimited field: a String as its
 * UTF-8 bytes, a byte[] as it is, any other object as its own encoding.
 */
package com.google.android.gms.c.d;

import java.io.ByteArrayOutputStream;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.TreeMap;

public final class k {

    public static byte[] a(Object message) {
        Map<Integer, Method> fields = new TreeMap<>();
        for (Method method : message.getClass().getMethods()) {
            af field = method.getAnnotation(af.class);
            if (field != null) {
                fields.put(field.a(), method);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (Map.Entry<Integer, Method> field : fields.entrySet()) {
            Object value;
            try {
                value = field.getValue().invoke(message);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
            if (value == null) {
                continue;
            }
            byte[] bytes = value instanceof String ? ((String) value).getBytes(StandardCharsets.UTF_8)
                    : value instanceof byte[] ? (byte[]) value : a(value);
            varint(out, (field.getKey() << 3) | 2);
            varint(out, bytes.length);
            out.write(bytes, 0, bytes.length);
        }
        return out.toByteArray();
    }

    private static void varint(ByteArrayOutputStream out, int value) {
        while ((value & ~0x7f) != 0) {
            out.write((value & 0x7f) | 0x80);
            value >>>= 7;
        }
        out.write(value);
    }
}
