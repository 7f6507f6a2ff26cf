/*
 * Immutable holder for one picture address, set at construction and read back unchanged.
 */
package cn.tormerio.base.vo.nh;

/**
 * 相册图片地址
 */
public class PhotoGalleryDetailVO {

	private final String pictureURL;

	public PhotoGalleryDetailVO(String pictureURL) {
		this.pictureURL = pictureURL;
	}

	public String getPictureURL() {
		return pictureURL;
	}
}
