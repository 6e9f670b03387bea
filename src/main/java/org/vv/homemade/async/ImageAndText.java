/*
 * Holds a grid cell's asset image file name and the caption shown under it; both are fixed at
 * construction.
 */
package org.vv.homemade.async;

/**
 * 网格中的一项：图片名和文字
 */
public class ImageAndText {
	private String imageName;
	private String text;

	public ImageAndText(String imageName, String text) {
		this.imageName = imageName;
		this.text = text;
	}

	public String getImageName() {
		return imageName;
	}

	public String getText() {
		return text;
	}
}
