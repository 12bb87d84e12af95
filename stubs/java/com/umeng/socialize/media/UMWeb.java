// Stand-in for the UMeng share SDK's UMWeb (outside share service not available here).
package com.umeng.socialize.media;

/**
 * A link card to share: address, title, description and thumbnail. The stand-in only logs the
 * title and address (toString), so description and thumbnail are not kept.
 */
public class UMWeb {
	private final String url;
	private String title;

	public UMWeb(String url) {
		this.url = url;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setDescription(String description) {
	}

	public void setThumb(UMImage thumb) {
	}

	@Override
	public String toString() {
		return title + " <" + url + ">";
	}
}
