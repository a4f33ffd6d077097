/*
 * Declares a single hook that turns a context and resource id into a Bitmap.
 */
package com.handmark.pulltorefresh.library.view.ScrollingImage;

import android.content.Context;
import android.graphics.Bitmap;

public interface ScrollingImageViewBitmapLoader
{
	public Bitmap loadBitmap(Context context, int resourceId);
}
