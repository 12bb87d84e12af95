// Stand-in for the UMeng share SDK's UMWeb (outside share service not available here).
package com.umeng.socialize.media;

/**
 * A link card to share: address, title, description and thumbnail.
 */
public class UMWeb {
	private final String url;
	private String title;
	private String description;
	private UMImage thumb;

	public UMWeb(String url) {
		this.url = url;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setThumb(UMImage thumb) {
		this.thumb = thumb;
	}

	@Override
	public String toString() {
		return title + " <" + url + ">";
	}
}
