package com.velvovan.dcgt;

/** A stage day: the new-day banner, the day running, the day's result. */
public enum STAGE_STATE {
	STAGE_NEWDAY, STAGE_PLAYING, STAGE_RESULT
}
