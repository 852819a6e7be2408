/*
 * Static helpers that each build one Glide request from a context and an image source (URL string,
 * resource id or Uri), add placeholder, error, cache, size and bitmap transformation options, and
 * load the result into an ImageView. Every helper wraps its whole chain in a catch that logs the
 * exception under the tag GlideLoader, so a request that cannot be built is dropped instead of
 * being thrown to the caller. Helpers that take transformations apply them in array order. Several
 * avatar helpers load a fixed drawable directly when the URL is empty.
 */
package com.cyrivio.myhome.util.common;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.cyrivio.myhome.R;
import com.cyrivio.myhome.util.transform.BorderTransformation;
import com.cyrivio.myhome.util.transform.CircleCropTransform;
import com.cyrivio.myhome.util.transform.GrayscaleTransformation;
import com.cyrivio.myhome.util.transform.ImageTransformer;
import com.cyrivio.myhome.util.transform.RoundedCornersTransform;
import com.cyrivio.myhome.util.transform.ImageTransformer.CornerType;

import jp.wasabeef.glide.transformations.BlurTransformation;
import jp.wasabeef.glide.transformations.ColorFilterTransformation;

public class GlideImageLoader {
    /**
     * Uses only Glide defaults, with no placeholder, error image or transformation.
     */
    public static void loadImage(Context context, String imageUrl, ImageView imageView) {
        try {
            Glide.with(context).load(imageUrl).into(imageView);
        } catch (Exception e) {
            LogUtil.warn("GlideLoader", e.toString());
        }
    }

    /**
     * placeholderRes is a drawable resource id shown while the URL loads.
     */
    public static void loadImageWithPlaceholder(Context context, String imageUrl, int placeholderRes, ImageView imageView) {
        try {
            Glide.with(context).load(imageUrl).placeholder(placeholderRes).into(imageView);
        } catch (Exception e) {
            LogUtil.warn("GlideLoader", e.toString());
        }
    }

    public static void loadResourceImageWithPlaceholder(Context context, int imageRes, int placeholderRes, ImageView imageView) {
        try {
            // Boxing the id selects Glide's load overload for resource ids.
            Glide.with(context).load(Integer.valueOf(imageRes)).placeholder(placeholderRes).into(imageView);
        } catch (Exception e) {
            LogUtil.warn("GlideLoader", e.toString());
        }

    }

    /**
     * Bypasses both the memory cache and the disk cache, so every call fetches the URL again and
     * shows its current content, with bg_place_color covering the wait.
     */
    public static void loadImageNoCache(Context context, String imageUrl, ImageView imageView) {

        try {
            Glide.with(context).load(imageUrl)
                    .skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .placeholder(R.drawable.bg_place_color)
                    .into(imageView);
        } catch (Exception e) {
            LogUtil.warn("GlideLoader", e.toString());
        }
    }

    /**
     * Same as loadResourceImageWithPlaceholder, but without a placeholder.
     */
    public static void loadDrawableImage(Context context, int drawableId, ImageView imageView) {
        try {
            Glide.with(context).load(Integer.valueOf(drawableId)).into(imageView);
        } catch (Exception e) {
            LogUtil.warn("GlideLoader", e.toString());
        }
    }

    public static void loadImageWithTransforms(Context context, String imageUrl, ImageView imageView, BitmapTransformation... transforms) {
        try {
            RequestManager requestManager = Glide.with(context);
            // A null or empty varargs array means no transformation, so Glide is never handed an
            // empty list.
            if (null == transforms || transforms.length == 0) {
                requestManager.load(imageUrl).into(imageView);
            } else {
                // The transforms run in the order passed, and each one receives the bitmap
                // produced by the previous one.
                requestManager.load(imageUrl).transform(transforms).into(imageView);
            }
        } catch (Exception e) {
            LogUtil.warn("GlideLoader", e.toString());
        }
    }

    /**
     * Same branching as loadImageWithTransforms, with placeholderRes shown in both branches.
     */
    public static void loadImageWithSizeAndTransforms(Context context, String imageUrl, ImageView imageView, int placeholderRes, BitmapTransformation... transforms) {
        try {
            RequestManager requestManager = Glide.with(context);
            if (null == transforms || transforms.length == 0) {
                requestManager.load(imageUrl).placeholder(placeholderRes).into(imageView);
            } else {
                requestManager.load(imageUrl).placeholder(placeholderRes).transform(transforms).into(imageView);
            }
        } catch (Exception e) {
            LogUtil.warn("GlideLoader", e.toString());
        }
    }

    public static void loadImageFullCache(Context context, String imageUrl, ImageView imageView) {
        try {
            // DiskCacheStrategy.ALL keeps both the downloaded data and the transformed result on
            // disk; the same drawable serves as placeholder and as error image.
            Glide.with(context).load(imageUrl).placeholder(R.drawable.bg_place_color).error(R.drawable.bg_place_color).diskCacheStrategy(DiskCacheStrategy.ALL).into(imageView);
        } catch (Exception e) {
            LogUtil.warn("GlideLoader", e.toString());
        }
    }

    public static void loadImageFitCenter(Context context, String imageUrl, ImageView imageView) {
        try {
            // fitCenter scales the whole image to fit inside the view while keeping its aspect
            // ratio.
            Glide.with(context).load(imageUrl).fitCenter().placeholder(R.drawable.bg_place_color).into(imageView);
        } catch (Exception e) {
            LogUtil.warn("GlideLoader", e.toString());
        }
    }

    public static void loadImageRoundedCorners(Context context, String imageUrl, ImageView imageView) {
        try {
            // Applies CircleCropTransform, not a corner-radius transformation.
            Glide.with(context).load(imageUrl).transform(new BitmapTransformation[]{new CircleCropTransform(context)}).placeholder(R.drawable.bg_place_color).into(imageView);
        } catch (Exception e) {
            LogUtil.warn("GlideLoader", e.toString());
        }
    }

    public static void loadImageResized(Context context, String imageUrl, ImageView imageView, int width, int height) {
        try {
            // override makes Glide decode at width by height pixels before fitCenter is applied;
            // the placeholder here is a color resource.
            Glide.with(context).load(imageUrl).fitCenter().placeholder(R.color.home_dot_nor).override(width, height).into(imageView);
        } catch (Exception e) {
            LogUtil.warn("GlideLoader", e.toString());
        }
    }

    public static void loadAvatarImage(Context context, String imageUrl, ImageView imageView) {
        try {
            RequestManager requestManager = Glide.with(context);
            // TextUtils.isEmpty covers both null and empty; in that case the default mipmap loads
            // directly, with no grayscale or cache options.
            if (!TextUtils.isEmpty(imageUrl)) {
                // Network avatars pass through GrayscaleTransformation and are fully disk-cached.
                requestManager.load(imageUrl).bitmapTransform(new Transformation[]{new GrayscaleTransformation(context)}).diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.mipmap.photo_ic_normal).into(imageView);
            } else {
                requestManager.load(Integer.valueOf(R.mipmap.photo_ic_normal)).into(imageView);
            }
        } catch (Exception e) {
            LogUtil.warn("GlideLoader", e.toString());
        }
    }

    public static void loadRoundedAvatar(Context context, String imageUrl, ImageView imageView, int borderWidth) {
        try {
            RequestManager requestManager = Glide.with(context);
            if (!TextUtils.isEmpty(imageUrl)) {
                // ImageTransformer receives borderWidth, 0 and CornerType.ALL.
                requestManager.load(imageUrl).bitmapTransform(new Transformation[]{new ImageTransformer(context, borderWidth, 0, CornerType.ALL)}).diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.bg_imgeview_avatar).into(imageView);
            } else {
                requestManager.load(Integer.valueOf(R.drawable.bg_imgeview_avatar)).into(imageView);
            }
        } catch (Exception e) {
            LogUtil.warn("GlideLoader", e.toString());
        }
    }

    public static void loadRoundedAvatarResized(Context context, String imageUrl, ImageView imageView, int borderWidth, int size) {
        try {
            RequestManager requestManager = Glide.with(context);
            if (!TextUtils.isEmpty(imageUrl)) {
                // Like loadRoundedAvatar, but override(size, size) decodes a square of size pixels
                // before the transformation runs.
                requestManager.load(imageUrl).override(size, size).bitmapTransform(new Transformation[]{new ImageTransformer(context, borderWidth, 0, CornerType.ALL)}).diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.bg_imgeview_avatar).into(imageView);
            } else {
                requestManager.load(Integer.valueOf(R.drawable.bg_imgeview_avatar)).into(imageView);
            }
        } catch (Exception e) {
            LogUtil.warn("GlideLoader", e.toString());
        }
    }

    public static void loadImageWithBorder(Context context, String imageUrl, ImageView imageView) {
        try {
            // The border width is fixed at 1.0 and its color comes from the line_channle2
            // resource.
            Glide.with(context).load(imageUrl).placeholder(R.mipmap.photo_ic_normal).transform(new BitmapTransformation[]{new BorderTransformation(context, 1.0F, ResourceHelper.getColor(R.color.line_channle2))}).into(imageView);
        } catch (Exception e) {
            LogUtil.warn("GlideLoader", e.toString());
        }

    }

    public static void loadImageWithBorderWidth(Context context, String imageUrl, ImageView imageView, float borderWidth, int borderColor) {
        try {
            // borderColor is a color resource id resolved through ResourceHelper.getColor, not a
            // raw color value; photo_ic_normal serves as both placeholder and error image.
            Glide.with(context).load(imageUrl).diskCacheStrategy(DiskCacheStrategy.ALL).error(R.mipmap.photo_ic_normal).transform(new BitmapTransformation[]{new BorderTransformation(context, borderWidth, ResourceHelper.getColor(borderColor))}).placeholder(R.mipmap.photo_ic_normal).into(imageView);
        } catch (Exception e) {
            LogUtil.warn("GlideLoader", e.toString());
        }

    }

    public static void loadImageWithTransformation(Context context, String imageUrl, ImageView imageView, Transformation<Bitmap> transformation, BitmapTransformation... transforms) {
        try {
            RequestManager requestManager = Glide.with(context);
            // There are four cases: neither argument, only the varargs, only transformation, or
            // both. In the last case, bitmapTransform is added to the builder before transform.
            if (null == transformation) {
                if (null == transforms || transforms.length == 0) {
                    requestManager.load(imageUrl).into(imageView);
                } else {
                    requestManager.load(imageUrl).transform(transforms).into(imageView);
                }
            } else if (null == transforms || transforms.length == 0) {
                requestManager.load(imageUrl).bitmapTransform(new Transformation[]{transformation}).into(imageView);
            } else {
                requestManager.load(imageUrl).bitmapTransform(new Transformation[]{transformation}).transform(transforms).into(imageView);
            }
        } catch (Exception e) {
            LogUtil.warn("GlideLoader", e.toString());
        }

    }

    public static void loadAvatarWithBorder(Context context, String imageUrl, ImageView imageView, int width) {
        try {
            // CenterCrop runs first, so RoundedCornersTransform, given width, works on a bitmap
            // already cropped to the target size.
            Glide.with(context).load(imageUrl).diskCacheStrategy(DiskCacheStrategy.ALL).error(R.drawable.bg_imgeview_avatar).transform(new BitmapTransformation[]{new CenterCrop(context), new RoundedCornersTransform(context, width)}).placeholder(R.drawable.bg_imgeview_avatar).into(imageView);
        } catch (Exception e) {
            LogUtil.warn("GlideLoader", e.toString());
        }

    }

    public static void loadUriAvatar(Context context, Uri uri, ImageView imageView, int roundWidth) {
        try {
            RequestManager requestManager = Glide.with(context);

            // Same chain as loadAvatarWithBorder, except the source is a Uri, such as a local
            // content Uri, and roundWidth goes to RoundedCornersTransform.
            requestManager.load(uri).diskCacheStrategy(DiskCacheStrategy.ALL).error(R.drawable.bg_imgeview_avatar).transform(new BitmapTransformation[]{new CenterCrop(context), new RoundedCornersTransform(context, roundWidth)}).placeholder(R.drawable.bg_imgeview_avatar).into(imageView);

        } catch (Exception e) {
            LogUtil.warn("GlideLoader", e.toString());
        }

    }

    public static void loadAvatarWithCorners(Context context, String imageUrl, ImageView imageView, int borderWidth, CornerType cornerType) {
        try {
            // After CenterCrop, borderWidth and cornerType go straight to ImageTransformer.
            Glide.with(context).load(imageUrl).diskCacheStrategy(DiskCacheStrategy.ALL).error(R.drawable.bg_imgeview_avatar).bitmapTransform(new Transformation[]{new CenterCrop(context), new ImageTransformer(context, borderWidth, 0, cornerType)}).placeholder(R.drawable.bg_imgeview_avatar).into(imageView);
        } catch (Exception e) {
            LogUtil.warn("GlideLoader", e.toString());
        }
    }

    public static void loadImageBlurred(Context context, String imageUrl, ImageView imageView) {
        try {
            // dontAnimate drops the fade-in. The bitmap is then blurred, tinted with a fixed color
            // filter, center-cropped and finally passed to ImageTransformer with 12 and
            // CornerType.ALL, in that order.
            Glide.with(context).load(imageUrl).dontAnimate().bitmapTransform(new BlurTransformation(context, 25, 3), new ColorFilterTransformation(context, -2144851928), new CenterCrop(context), new ImageTransformer(context, 12, 0, CornerType.ALL)).into(imageView);
        } catch (Exception e) {
            LogUtil.warn("GlideLoader", e.toString());
        }

    }
}
