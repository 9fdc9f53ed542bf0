/*
 * Static entry points for loading images into ImageView widgets. Each one first checks the Context
 * with isValidContextForGlide and returns silently when that check fails. Most variants forward to
 * ImageLoadUtil.INSTANCE with the URL, the view and any placeholder or error resource ids. The
 * override, gray-circle and Integer-model variants instead build Glide requests directly, using
 * RequestOptions transformations. No state is kept between calls.
 */
package com.belviro.android.hmt.im.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.belviro.base_library.utils.ImageLoadUtil;

import jp.wasabeef.glide.transformations.GrayscaleTransformation;
import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

/**
 * 使用Glide加载图片工具类
 * 
 */
public class GlideImageUtils {

	/**
	 * Rounds the corners by radius round through ImageLoadUtil.loadFillet, without giving any
	 * placeholder or error resource.
	 */
	public static void loadRoundImage(Context context, String url, int round, ImageView imageView) {
		if (!isValidContextForGlide(context)) {
			return;
		}
		ImageLoadUtil.INSTANCE.loadFillet(context, url, imageView, round);
	}

	/**
	 * Rounds the corners the same way, passing placeErrorId as the extra last argument to
	 * loadFillet.
	 */
	public static void loadRoundImage(Context context, String url, int placeErrorId, int round, ImageView imageView) {
		if (!isValidContextForGlide(context)) {
			return;
		}
		ImageLoadUtil.INSTANCE.loadFillet(context, url, imageView, round, placeErrorId);
	}

	public static void loadImage(Context context, String url, int placeId, int errorId, ImageView imageView) {
		if (!isValidContextForGlide(context)) {
			return;
		}
		ImageLoadUtil.INSTANCE.load(context, url, imageView, placeId, errorId);
	}

	public static void loadImage(Context context, int url, int placeId, int errorId, ImageView imageView) {
		if (!isValidContextForGlide(context)) {
			return;
		}
		ImageLoadUtil.INSTANCE.load(context, url, imageView, placeId, errorId);
	}

	/**
	 * Passes 0 as the placeholder id, so errorId is the only image resource supplied; the
	 * parameters come in a different order than in the five-argument String overload.
	 */
	public static void loadImage(Context context, int errorId, String url, ImageView imageView) {
		if (!isValidContextForGlide(context)) {
			return;
		}
		ImageLoadUtil.INSTANCE.load(context, url, imageView, 0, errorId);
	}

	public static void loadImage(Context context, String url, int placeErrorId, ImageView imageView) {
		if (!isValidContextForGlide(context)) {
			return;
		}
		// Hands over a single resource id; ImageLoadUtil's four-argument load decides how that id
		// is used.
		ImageLoadUtil.INSTANCE.load(context, url, imageView, placeErrorId);
	}

	public static void loadRoundImageWithOverride(Context context, String url, int placeErrorId, int width, int hegith,
			int round, ImageView imageView) {
		if (!isValidContextForGlide(context)) {
			return;
		}
		// CenterCrop runs first and RoundedCornersTransformation (radius round, margin 0) runs
		// second, so the corners are cut on the already cropped bitmap. override fixes the decoded
		// size at width by hegith pixels. Only a placeholder is set, so a failed load has no error
		// image configured.
		Glide.with(context).load(url)
				.apply(new RequestOptions().transform(new CenterCrop(), new RoundedCornersTransformation(round, 0))
						.override(width, hegith))
				.placeholder(placeErrorId).into(imageView);
	}

	public static void loadImageWithOverride(Context context, String url, int placeErrorId, int width, int hegith,
			ImageView imageView) {
		if (!isValidContextForGlide(context)) {
			return;
		}
		// Decodes at the given width and hegith with no transformation, and uses placeErrorId as
		// the placeholder only.
		Glide.with(context).load(url).override(width, hegith).placeholder(placeErrorId).into(imageView);
	}

	public static void loadCircleGrayIamge(Context context, String url, int placeErrorId, ImageView imageView) {
		if (!isValidContextForGlide(context)) {
			return;
		}
		// One resource serves as both placeholder and error image. The grayscale transformation
		// runs before CircleCrop, so the round result is already desaturated.
		Glide.with(context).load(url).placeholder(placeErrorId).error(placeErrorId)
				.apply(new RequestOptions()
						.transform(new GrayscaleTransformation(), new CircleCrop()))
				.into(imageView);
	}

	public static void loadCircleImage(Context context, String url, int placeErrorId, ImageView imageView) {
		if (!isValidContextForGlide(context)) {
			return;
		}
		ImageLoadUtil.INSTANCE.loadCircle(context, url, imageView, placeErrorId);
	}

	public static void loadCircleImage(Context context, int url, String defaultUrl, ImageView imageView) {
		if (!isValidContextForGlide(context)) {
			return;
		}
		// The String defaultUrl is the address that gets loaded. The int parameter named url goes
		// in the last slot, after a 0 in the slot that other overloads fill with a placeholder or
		// event id.
		ImageLoadUtil.INSTANCE.loadCircle(context, defaultUrl, imageView, 0, url);
	}

	public static void loadCircleImage(Context mContext, Integer isOn, int placId, ImageView hearerImage) {
		if (!isValidContextForGlide(mContext)) {
			return;
		}
		// Glide treats an Integer model as a resource id, so isOn selects a drawable resource.
		// circleCrop makes it round, and placId is used as both placeholder and error image.
		Glide.with(mContext).load(isOn).apply(new RequestOptions().circleCrop()).placeholder(placId).error(placId)
				.into(hearerImage);
	}

	public static void loadCircleImageNoPlaceHolder(Context context, String url, int errorImage, ImageView imageView) {
		if (!isValidContextForGlide(context)) {
			return;
		}
		// Puts 0 in the fourth slot, leaving errorImage as the only image resource passed.
		ImageLoadUtil.INSTANCE.loadCircle(context, url, imageView, 0, errorImage);
	}

	public static void loadImage(Context context, String url, ImageView imageView) {
		if (!isValidContextForGlide(context)) {
			return;
		}
		ImageLoadUtil.INSTANCE.load(context, url, imageView);
	}

	public static void loadImage2(Context context, String url, ImageView imageView) {
		if (!isValidContextForGlide(context)) {
			return;
		}
		// Makes exactly the same ImageLoadUtil call as the three-argument loadImage.
		ImageLoadUtil.INSTANCE.load(context, url, imageView);
	}

	/**
	 * 加载圆形图片
	 * 
	 * @param context
	 * @param url
	 * @param imageView
	 */
	public static void loadCircleImage(Context context, String url, ImageView imageView) {
		if (!isValidContextForGlide(context)) {
			return;
		}
		ImageLoadUtil.INSTANCE.loadCircle(context, url, imageView);
	}

	public static void loadCircleImage(Context context, String url, int imgEvent, int defaultImg, ImageView imageView) {
		if (!isValidContextForGlide(context)) {
			return;
		}
		ImageLoadUtil.INSTANCE.loadCircle(context, url, imageView, imgEvent, defaultImg);
	}

	/**
	 * 针对Glide的context进行判空处理
	 * 
	 * @param context
	 * @return
	 */
	public static boolean isValidContextForGlide(Context context) {
		// A null Context makes every loader return without doing any work.
		if (context == null) {
			return false;
		}
		// Only Activity contexts are checked further; an Application or any other Context is
		// always accepted.
		if (context instanceof Activity) {
			final Activity activity = (Activity) context;
			// isDestroyed exists only from API 17, so below that level an Activity passes
			// unchecked, even while it is finishing.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
				// A destroyed or finishing Activity rejects the load, so Glide never starts a
				// request tied to a lifecycle that has already ended.
				if (activity.isDestroyed() || activity.isFinishing()) {
					return false;
				}
			}
		}
		return true;
	}
}
