/*
 * Banner placement choices; BOTTOM is the only constant so far.
 */
package com.velvovan.utilities;

public enum BANNER_POSITION {
	BOTTOM
}
