/*
 * One numbered recipe step with its text and image name; serializable so it travels inside a Menu.
 */
package org.vv.vo;

import java.io.Serializable;

/**
 * 做法步骤
 */
public class Step implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * Shown as the step's number prefix, e.g. 1 gives "1. " before the text.
	 */
	private int id;
	private String intro;
	private String imgName;

	public Step(int id, String intro, String imgName) {
		this.id = id;
		this.intro = intro;
		this.imgName = imgName;
	}

	public int getId() {
		return id;
	}

	public String getIntro() {
		return intro;
	}

	public String getImgName() {
		return imgName;
	}
}
