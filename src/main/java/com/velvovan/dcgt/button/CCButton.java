package com.velvovan.dcgt.button;

import com.velvovan.dcgraphicengine.DCSprite;

import java.lang.reflect.Method;

/**
 * A sprite that calls its target's method, by name, when it is touched while enabled.
 */
public class CCButton extends DCSprite {
	private boolean enabled = true;
	private Object target;
	private String selector;

	public CCButton(String imagePath) {
		super(imagePath);
	}

	public void setTarget(Object target, String selector) {
		this.target = target;
		this.selector = selector;
	}

	public void setButtonEnable(boolean enable) {
		enabled = enable;
	}

	public boolean isButtonEnable() {
		return enabled;
	}

	/** Calls the target; false when the button is disabled or has none. */
	public boolean click() {
		if (!enabled || target == null) return false;
		for (Class<?> c = target.getClass(); c != null; c = c.getSuperclass()) {
			try {
				Method m = c.getDeclaredMethod(selector);
				m.setAccessible(true);
				m.invoke(target);
				return true;
			} catch (NoSuchMethodException e) {
				// look in the superclass
			} catch (java.lang.reflect.InvocationTargetException e) {
				throw new RuntimeException(e.getCause());
			} catch (IllegalAccessException e) {
				throw new IllegalStateException(e);
			}
		}
		throw new IllegalStateException("no " + selector + "() on " + target.getClass().getName());
	}
}
