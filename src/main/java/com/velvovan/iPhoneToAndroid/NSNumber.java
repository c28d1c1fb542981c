package com.velvovan.iPhoneToAndroid;

/** An int, real or bool, as plists hold them. */
public class NSNumber extends NSObject {
	private final double value;

	NSNumber(double value) {
		this.value = value;
	}

	public static NSNumber numberWithInt(int value) {
		return new NSNumber(value);
	}

	public float floatValue() {
		return (float) value;
	}

	public int intValue() {
		return (int) value;
	}

	public boolean boolValue() {
		return value != 0;
	}
}
