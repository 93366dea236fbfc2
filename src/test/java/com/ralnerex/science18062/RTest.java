/*
 * Reads R's nested classes by reflection and checks their resource id constants: two fixed values,
 * then, for each nested class, that every id keeps the top byte 0x7f, that all ids in the class
 * share one type byte, that no id repeats anywhere in R, and that each class owns a distinct type
 * byte.
 */
package com.ralnerex.science18062;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import org.junit.Test;

public class RTest {
    @Test
    public void callerReadsLayoutAndViewIds() {
        assertEquals(2131427356, R.layout.activity_main);
        assertEquals(2131231206, R.id.webview);
    }

    @Test
    public void idsKeepPackageTypeAndUniqueness() throws IllegalAccessException {
        Map<Integer, String> typeOwners = new HashMap<>();
        Set<Integer> seen = new HashSet<>();
        for (Class<?> type : R.class.getDeclaredClasses()) {
            Integer typeByte = null;
            for (Field field : type.getDeclaredFields()) {
                // The null receiver only works for static fields.
                int value = field.getInt(null);
                // Bits 16 to 23 hold the type byte, so 0x7f0b0001 yields 0x0b.
                int fieldType = (value >> 16) & 0xff;
                String name = type.getSimpleName() + "." + field.getName();
                assertEquals(name, 0x7f, value >>> 24);
                if (typeByte == null) {
                    typeByte = fieldType;
                }
                assertEquals(name, typeByte.intValue(), fieldType);
                assertTrue(name + " repeats an id", seen.add(value));
            }
            // put returns the earlier owner, so a non-null result means two classes share a type
            // byte.
            assertNull(type.getSimpleName() + " shares its type byte", typeOwners.put(typeByte, type.getSimpleName()));
        }
        assertEquals(8, typeOwners.size());
    }
}
