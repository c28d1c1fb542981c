package com.velvovan.android.CinderellaCafe;

import com.velvovan.prettytemplate.PrettyStage;

public class FruitPrettyStage extends PrettyStage {
	/** The exp at which the current level began (0 at level 1). */
	float getPreviousLevelupExp() {
		return levelUpExp(mLevel - 1);
	}
}
