/*
 * Carries one recipe, with title, content, small and large image names and ordered steps, as a
 * Serializable value passed between screens in intent extras.
 */
package org.vv.vo;

import java.io.Serializable;
import java.util.List;

/**
 * 菜谱
 */
public class Menu implements Serializable {
	/**
	 * Fixed so a serialized Menu and its Steps read back with the same class.
	 */
	private static final long serialVersionUID = 1L;
	private String title;
	private String content;
	private String sImgName;// 小图
	private String bImgName;// 大图
	/**
	 * Set from the XML in document order; nothing here copies or checks the list.
	 */
	private List<Step> steps;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getsImgName() {
		return sImgName;
	}

	public void setsImgName(String sImgName) {
		this.sImgName = sImgName;
	}

	public String getbImgName() {
		return bImgName;
	}

	public void setbImgName(String bImgName) {
		this.bImgName = bImgName;
	}

	public List<Step> getSteps() {
		return steps;
	}

	public void setSteps(List<Step> steps) {
		this.steps = steps;
	}
}
