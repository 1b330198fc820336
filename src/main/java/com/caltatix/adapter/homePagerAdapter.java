/*
 * Supplies the banner pages. Each page position is reduced modulo the image count to pick an
 * ImageView, which is moved into the pager and recorded with its page, so a view is removed only
 * for the page that still owns it.
 */
package com.caltatix.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 首页轮播图适配器。图片由 HomeFragment 用 ImageLoader 加载进 ImageView 后整体交给 AddImg。
 * 页数是"无限"的（从第 1000 页开始自动翻页），第 position 页显示第 position % size 张图。
 */
public class homePagerAdapter extends PagerAdapter {
    private Context context;
    private List<ImageView> imgList = new ArrayList<ImageView>();
    /**
     * 每个 ImageView 最后一次放在哪一页。只有 1~2 张图时同一个 ImageView 会被相邻的页复用，
     * 销毁旧页时不能把已经挪到新页的图移走。
     */
    private Map<View, Integer> pagePositions = new HashMap<View, Integer>();

    public homePagerAdapter(Context context) {
        this.context = context;
    }

    /**
     * 换成新的一组图片（每次刷新 HomeFragment 传入的都是完整的列表）。
     */
    public void AddImg(List<ImageView> list) {
        imgList.clear();
        imgList.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Zero images give zero pages, which keeps the modulo in instantiateItem from dividing by
        // zero.
        return imgList.size() == 0 ? 0 : Integer.MAX_VALUE;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the ImageView itself as the page key, so identity is the test.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView imageView = imgList.get(position % imgList.size());
        // 同一个 ImageView 只能有一个父控件，先从原来的位置拿下来
        ViewParent parent = imageView.getParent();
        if (parent != null) {
            ((ViewGroup) parent).removeView(imageView);
        }
        container.addView(imageView);
        pagePositions.put(imageView, position);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        View view = (View) object;
        Integer last = pagePositions.get(view);
        // For example, with 2 images pages 1000 and 1002 both use image 0. After image 0 is placed
        // on page 1002, destroying page 1000 finds 1002 in the map and leaves the view alone.
        if (last != null && last == position) {
            container.removeView(view);
            pagePositions.remove(view);
        }
    }

    @Override
    public int getItemPosition(Object object) {
        // 图片换了之后让 ViewPager 重新创建所有页
        return POSITION_NONE;
    }
}
