/*
 * PrettyStaff moves from idle to walking to serving, then back to idle.
 */
package com.velvovan.prettytemplate;

public enum STAFF_STATE {
	STAFF_IDLE, STAFF_WALKING, STAFF_SERVING, STAFF_SHOWING_UPGRADE
}
