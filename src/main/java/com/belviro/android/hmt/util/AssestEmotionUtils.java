/*
 * Lists the emoji image files in the face/png assets folder and caches their names in a static
 * list. It also builds a text span that draws one image over its tag text.
 */
package com.belviro.android.hmt.util;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ImageSpan;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class AssestEmotionUtils {
	private static List<String> staticFacesList =new ArrayList<>();
	public static final String facePath = "face/png/";

	public static List<String> getAssestList(Context context) {
		// The list is only filled while it is empty, so later calls reuse it. If the folder lists
		// nothing or listing throws, the next call reads the folder again.
		if (null == staticFacesList||staticFacesList.size()==0) {
			try {
				String[] faces = context.getAssets().list(
						"face/png");

				for (int i = 0; i < faces.length; i++) {
					staticFacesList.add(faces[i]);
				}
				// The delete-button image is dropped so that only faces remain in the list.
				staticFacesList.remove("emotion_del_normal.png");
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return staticFacesList;
	}

	public static SpannableStringBuilder getFace(String png,Context mContext) {
		SpannableStringBuilder sb = new SpannableStringBuilder();
		try {
			// For "smile.png" the tag is "#[smile]#", and the span covers exactly that tag. If
			// opening or decoding the image throws, the tag text comes back without an image.
			String tempText = "#[" + png.split("\\.")[0] + "]#";
			sb.append(tempText);
			InputStream is = mContext.getAssets().open(facePath + png);
			try {
				sb.setSpan(
						new ImageSpan(mContext, BitmapFactory
								.decodeStream(is)),
						sb.length() - tempText.length(), sb.length(),
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			} finally {
				is.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return sb;
	}
}
