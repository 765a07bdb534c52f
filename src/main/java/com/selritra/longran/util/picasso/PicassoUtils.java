/*
 * Wraps Picasso's load chain for the app's common image cases. It loads remote URLs, drawable
 * resources and local files, and can crop them to a circle or to rounded corners and show a
 * placeholder while loading. Each call starts an asynchronous load into the given ImageView and
 * returns at once.
 */
package com.selritra.longran.util.picasso;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.selritra.longran.R;
import com.squareup.picasso.Picasso;

import java.io.File;

public class PicassoUtils {

    /**
     * 获取联网加载图片
     */
    public static void setImageUrl(Context context, String url, ImageView imageView) {
        // fit() waits until the ImageView has been measured and scales the image to that size;
        // centerCrop then fills the view and cuts off the overflow.
        Picasso.with(context).load(url).fit().centerCrop().into(imageView);
    }

    /**
     * 图片加载占位
     */
    public static void setImagePlaceholder(Context context, String url, ImageView imageView) {
        Picasso.with(context).load(url).fit().centerCrop().placeholder(R.drawable.default_image).into(imageView);
    }

    /**
     * 带默认背景的圆形图片
     * **/
    public static void setCircleImageWithDefault(Context context, String url, int def,ImageView imageView){
        Picasso.with(context).load(url).fit().transform(new CircleImageTransformation()).centerCrop().placeholder(def).into(imageView);
    }

    /***
     * 圆形图片
     */
    public static void setCircleImageUrl(Context context, String url, ImageView imageView) {
        Picasso.with(context).load(url).fit().transform(new CircleImageTransformation()).centerCrop().into(imageView);
    }

    /***
     * 圆角，占位图
     */
    public static void setRoundImageUrl(Context context, String url,int def,ImageView imageView) {
        Picasso.with(context).load(url).fit().transform(new PicassoRoundTransform()).centerCrop().placeholder(def).into(imageView);
    }

    /***
     * 加载本地图片
     */
    public static void setImageResources(Context context, int src, ImageView imageView) {
        Picasso.with(context).load(src).fit().centerCrop().into(imageView);
    }

    /***
     * 加载本地圆形图片
     */
    public static void setCircleImageResources(Context context, int src, ImageView imageView) {
        Picasso.with(context).load(src).fit().transform(new CircleImageTransformation()).centerCrop().into(imageView);
    }

    /***
     * 加载图片文件圆形
     */
    public static void setImageFileCircle(Context context, String src,int def, ImageView imageView) {
        // src is a filesystem path, wrapped in a File so Picasso reads it from disk instead of
        // parsing it as a URL.
        Picasso.with(context).load(new File(src)).fit().transform(new CircleImageTransformation()).centerCrop().placeholder(def).into(imageView);
    }
    /**
     * 加载图片文件
     */
    public static void setImageFileSingle(Context context, String src, ImageView imageView) {
        Picasso.with(context).load(new File(src)).fit().centerCrop().into(imageView);
    }



    /***
     * 加载缩略图
     */
    public static void setImageLow(Context context, String url, ImageView imageView) {
        // resize fixes a 500x500 target instead of using fit, so the load need not wait for
        // layout. RGB_565 stores 2 bytes per pixel with no alpha, so the bitmap takes 500*500*2 =
        // 500,000 bytes against 1,000,000 in ARGB_8888.
        Picasso.with(context).load(url).resize(500, 500).config(Bitmap.Config.RGB_565).centerCrop().into(imageView);
    }
}
