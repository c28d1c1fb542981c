/*
 * Builds objects by class name through reflection; a class named GameSetting.CLASS_PREFIX plus the
 * simple name is used instead when it exists.
 */
package com.velvovan.iPhoneToAndroid;

import com.velvovan.dcgt.GameSetting;

import java.lang.reflect.Constructor;

public class AutoClass {
	/** Builds GameSetting.CLASS_PREFIX + the simple name of className when that class exists, else className. */
	public static Object newInstance(String className, Class[] paramTypes, Object[] args) {
		try {
			Class<?> c;
			try {
				// For a.b.Foo the prefix is joined to Foo; a name with no dot is used whole, since
				// lastIndexOf gives -1.
				c = Class.forName(GameSetting.CLASS_PREFIX + className.substring(className.lastIndexOf('.') + 1));
			} catch (ClassNotFoundException e) {
				c = Class.forName(className);
			}
			Constructor<?> ctor = c.getDeclaredConstructor(paramTypes);
			ctor.setAccessible(true);
			return ctor.newInstance(args);
		} catch (ReflectiveOperationException e) {
			throw new RuntimeException(e);
		}
	}
}
