/*
 * Abstract class whose only member is one mutable public static boolean.
 */
package com.d.a.b;

public abstract class a_2 {
    public static boolean a;
}
