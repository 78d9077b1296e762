/*
 * Stand-in for a DalmeRio automation element and the views of it (AutomationProperty, the
 * patterns): one element of the stand-in desktop (stubs/desktop.xml) whose properties are read by
 * one rule: getX/isX is attribute X, converted to the member's return type.
 */
package clrhost;

import java.lang.reflect.Method;

class Node {
    Object property(Method m) {
        throw new UnsupportedOperationException(m.getName());
    }
}
