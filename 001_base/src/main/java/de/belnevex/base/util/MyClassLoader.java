/*
 * Defines a class straight from its bytecode; the null name lets the bytes supply it.
 */
package de.belnevex.base.util;

class MyClassLoader extends ClassLoader {
    public MyClassLoader() {
        // empty constructor
    }

    public Class loadClass(byte[] classDef) {
        return defineClass(null, classDef, 0, classDef.length);
    }
}
