/*
 * Names one skin of a category and looks its picture path up in SkinDNA each time pic is called.
 */
package com.velvovan.prettytemplate;

/** A look from SkinDNA: DNADict/&lt;category&gt;/&lt;dnaID&gt;/skin/&lt;index&gt;. */
public class PrettySkin {
	public String mCategory;
	public int mIndex, mDnaID;

	public PrettySkin() {
	}

	/**
	 * The index picks the skin entry under this DNA ID.
	 */
	public PrettySkin(String category, int index, int dnaID) {
		mCategory = category;
		mIndex = index;
		mDnaID = dnaID;
	}

	public String pic() {
		return (String) PrettyManager.sharedManager().getDNADict("SkinDNA.plist").getData("DNADict/" + mCategory + "/" + mDnaID + "/skin/" + mIndex + "/pic");
	}
}
