/*
 * Shows a swipeable gallery of image URLs passed in the launching intent, with a "current / total"
 * counter above it. initData reads the "position" and "imageList" extras, fills the counter and
 * gives the list to a pager adapter that builds one ShowImageFragment per URL. The page-change
 * listener keeps the current number in step as the user swipes. The lifecycle overrides report
 * post-create, post-resume, start and stop to the trace engine before calling super.
 */
package com.selritra.longran.view.product.image;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.selritra.longran.R;
import com.selritra.longran.base.BaseActivity;
import com.selritra.longran.util.customeview.HViewPager;
import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.List;

@ContentView(R.layout.activity_show_image)
@NBSInstrumented
public class ShowImageActivity extends BaseActivity implements TraceFieldInterface {

  @ViewInject(R.id.show_image_vp)
  private HViewPager viewPager;
  @ViewInject(R.id.show_image_current)
  private TextView currentTv;
  @ViewInject(R.id.show_image_total)
  private TextView totalTv;
  /**
   * Zero-based index of the image to open on, read from the intent in initData.
   */
  private int position;
  private List<String> urls = null;

  private ImagePagerAdapter adapter;

  @Override
  public void initView(Bundle savedInstanceState) {
    // 注册ioc框架工具
    ViewUtils.inject(this);
  }

  @Override
  public void setListener() {
    // The counter is one-based while the pager index is zero-based, so selecting page 2 shows "3".
    viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
      @Override
      public void onPageSelected(int page) {
        NBSEventTraceEngine.onPageSelectedEnter(page, this);
        currentTv.setText(String.valueOf(page + 1));
        NBSEventTraceEngine.onPageSelectedExit();
      }

      @Override
      public void onPageScrolled(int page, float positionOffset, int positionOffsetPixels) {
      }

      @Override
      public void onPageScrollStateChanged(int state) {
      }
    });
  }

  @Override
  public void initData() {
    // -1 marks a missing extra; in that case the counter text is left as the layout defines it.
    position = getIntent().getIntExtra("position", -1);
    // The list must be put in the intent as a Serializable extra under "imageList"; if it is
    // absent, no adapter is set and the pager stays empty.
    urls = (List<String>) getIntent().getSerializableExtra("imageList");
    if (position != -1) {
      // 初始化当前位置
      currentTv.setText(String.valueOf(position + 1));
    }
    if (urls != null) {
      // 设置总数
      totalTv.setText(String.valueOf(urls.size()));
      // The adapter keeps a reference to the same list that was read from the intent.
      adapter = new ImagePagerAdapter(getSupportFragmentManager(), urls);
      viewPager.setAdapter(adapter);

      viewPager.setCurrentItem(position);
    }

  }

  @Override
  public void onPostCreate(Bundle bundle) {
    NBSEventTraceEngine.onPostCreateEvent(getClass().getName());
    super.onPostCreate(bundle);
  }

  @Override
  public void onPostResume() {
    NBSEventTraceEngine.onPostResumeEvent(getClass().getName());
    super.onPostResume();
  }

  @Override
  public void onStart() {
    NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
    super.onStart();
  }

  @Override
  public void onStop() {
    NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
    super.onStop();
  }

  /**
   * Being state-based, the adapter keeps only the fragments near the current page alive and saves
   * the state of the others, so a long list does not hold every image in memory at once.
   */
  class ImagePagerAdapter extends FragmentStatePagerAdapter {
    public List<String> imageList;

    public ImagePagerAdapter(FragmentManager fm, List<String> list) {
      super(fm);
      this.imageList = list;
    }

    @Override
    public int getCount() {
      // A null list gives zero pages rather than throwing.
      return imageList == null ? 0 : imageList.size();
    }

    @Override
    public Fragment getItem(int position) {
      String url = imageList.get(position);
      // A new fragment is built whenever the pager asks for a page that is not already alive.
      return ShowImageFragment.getInstance(url);
    }
  }

}
