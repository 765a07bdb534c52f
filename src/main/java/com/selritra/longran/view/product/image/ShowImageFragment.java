/*
 * Displays one image of the gallery in a zoomable PhotoView loaded with Picasso. A single tap on
 * the photo closes the host activity with a zoom animation. mAttacher is created in initTitle and
 * used by both setListener and the load callback, so initTitle has to run before those. The
 * inflated view is kept in a field and reused on later initView calls.
 */
package com.selritra.longran.view.product.image;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.selritra.longran.R;
import com.selritra.longran.base.BaseFragment;
import com.squareup.picasso.Callback;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

public class ShowImageFragment extends BaseFragment {

  /**
   * Cached root view, inflated once and returned again on later initView calls.
   */
  private View view;
  private String mImageUrl;
  @ViewInject(R.id.show_image_iv)
  private PhotoView imageView;
  /**
   * Adds pinch-zoom and tap handling to imageView.
   */
  private PhotoViewAttacher mAttacher;

  /**
   * The URL is also kept in the arguments, so it is still there when the fragment is recreated.
   */
  public static Fragment getInstance(String url) {
    ShowImageFragment fragment = new ShowImageFragment();
    fragment.mImageUrl = url;
    Bundle args = new Bundle();
    args.putString("url", url);
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  public View initView(LayoutInflater inflater) {
    if (view == null) {
      view = inflater.inflate(R.layout.show_image_layout, null);
      ViewUtils.inject(this, view);
    }
    // 缓存的Fragment中将parent中的View删除，保证下次加载该view的时候不会出现parent已经存在view的错误。
    ViewGroup parent = (ViewGroup) view.getParent();
    if (parent != null) {
      parent.removeView(view);
    }
    return view;
  }

  @Override
  public void setListener(View view, Bundle savedInstanceState) {
    mAttacher.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {

      @Override
      public void onPhotoTap(View view, float x, float y) {
        // Any tap closes the whole gallery activity, not only this page.
        context.finish();
        context.overridePendingTransition(R.anim.zoom_enter, R.anim.zoom_exit);
      }
    });
  }

  @Override
  public void initTitle(View view, Bundle savedInstanceState) {
    mAttacher = new PhotoViewAttacher(imageView);
  }

  @Override
  public void initData(Bundle savedInstanceState) {
    // The field is set only on an instance made by getInstance, so a fragment the framework
    // recreates reads the URL from its arguments instead.
    if (mImageUrl == null && getArguments() != null) {
      mImageUrl = getArguments().getString("url");
    }
    // NO_CACHE and NO_STORE make Picasso neither read from nor write to its memory cache, so
    // full-size images do not fill it.
    Picasso.with(context).load(mImageUrl).memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE).into(imageView, new Callback() {

      @Override
      public void onSuccess() {
        // Once the drawable is set, update() makes the attacher recompute its zoom bounds for the
        // new image size; on error the view is left blank.
        mAttacher.update();
      }

      @Override
      public void onError() {
      }
    });
  }

}
