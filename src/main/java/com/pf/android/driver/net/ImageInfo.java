package com.pf.android.driver.net;

import android.graphics.BitmapFactory;

/**
 * Utility class for getting Image info.
 */
public class ImageInfo
{
	/**
	 * Return an image type, will return null if the image was not recognized.
	 */
	public static String getImageMimeType( String path )
	{


		// Reads only the image's metadata; the MIME type is set when the file header is
		// recognised, otherwise null.
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inSampleSize = 10000000;       // set to high number because we don't need the image itself
		BitmapFactory.decodeFile(path, options);

		return options.outMimeType;
	}
}
