// Stand-in for the UMeng share SDK's UMImage (outside share service not available here).
package com.umeng.socialize.media;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * An image to share. The stand-in sends nothing, so the picture is not kept.
 */
public class UMImage {

	public UMImage(Context context, Bitmap bitmap) {
	}
}
