package com.prilerix.patient.section.ecg_override.adapter;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.prilerix.framework_common.bean.ecg.RealmPatientEcgObject;
import com.prilerix.patient.R;
import com.prilerix.patient.section.ecg_override.EcgHistoryOverride;
import com.prilerix.patient.section.ecg_override.model.EcgObjectList;

import java.util.HashMap;

/**
 * One page per map entry, each a ListView of ECG objects. Pages are looked up by position, so the
 * map must hold the keys 0 to size-1.
 */
public final class EcgPagerAdapter extends PagerAdapter {
	private HashMap<Integer, EcgObjectList> pages;
	private int listType;
	private int pendingRefresh;

	private EcgPagerAdapter(HashMap<Integer, EcgObjectList> pages, int listType) {
		super();
		this.pages = pages;
		this.listType = listType;
	}
	public static EcgPagerAdapter create(@NonNull HashMap<Integer, EcgObjectList> pages, int listType) {
		return new EcgPagerAdapter(pages, listType);
	}

	/**
	 * Returns the number of views available.
	 *
	 * @return The number of views available.
	 */
	@Override
	public int getCount() {
		return pages.size();
	}

	/**
	 * Determines whether a page View is associated with a specific key object
	 * as returned by instantiateItem(ViewGroup, int). 判断instantiateItem(ViewGroup,
	 * int)函数所返回来的Key与一个页面视图是否是原先的那个
	 *
	 * @param view 页卡视图
	 * @param o 判断是否相同
	 * @return 判断页卡视图和标识是否为同一个值
	 */
	@Override
	public boolean isViewFromObject(View view, Object o) {
		return view == o;
	}

	/**
	 * Remove a page for the given position.The adapter is responsible for
	 * removing the view from its container, although it only must ensure this is
	 * done by the time it returns from finishUpdate(ViewGroup). 从当前容器中删除指定位置的页面。
	 *
	 * @param container ViewPager容器
	 * @param position 页卡索引位置
	 * @param object 页卡视图
	 */
	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	/**
	 * Create the page for the given position. The adapter is responsible for
	 * adding the view to the container given here, although it only must ensure
	 * this is done by the time it returns from finishUpdate(ViewGroup).
	 *
	 * @param container ViewPager容器
	 * @param position 页卡索引位置
	 * @return 页卡视图
	 */
	@Override
	public Object instantiateItem(final ViewGroup container, int position) {
		View view = android.view.View.inflate(container.getContext(), R.layout.item_pager, null);
		ListView lv = (ListView) view.findViewById(R.id.lv);
		LinearLayout llnoecg = (LinearLayout) view.findViewById(R.id.ll_no_ecg);
		View blueLine=view.findViewById(R.id.blue_line);
		// A null or empty list shows the empty-state view and hides the blue line.
		if(pages.get(position).objects==null|| pages.get(Integer.valueOf(position)).objects.size()==0){
			blueLine.setVisibility(View.GONE);
			llnoecg.setVisibility(View.VISIBLE);
		}else{
			llnoecg.setVisibility(View.GONE);
		}

		lv.setDivider(null);
		((Activity) container.getContext()).registerForContextMenu(lv);
		EcgAdapter ada = new EcgAdapter(pages.get(position).objects, listType);
		lv.setAdapter(ada);

		// The inner position is the row index inside the page. Long presses go to the host, which
		// must be an EcgHistoryOverride.
		ada.setOnLvLongClickListener(new EcgAdapter.OnItemLongClickListener() {
			 @Override
             public void onItemLongClick(View view, final int position, RealmPatientEcgObject object) {
                ((EcgHistoryOverride) container.getContext()).onItemLongPress(view, position, object);
            }
        });
		container.addView(view);
		Log.e("test", "position:" + position);
		return view;
	}

	@Override
	public void notifyDataSetChanged() {
		// Makes the next getCount() calls to getItemPosition return POSITION_NONE. ViewPager then
		// destroys and recreates every page, so all pages show the new lists. With 3 pages, only
		// the first 3 calls return NONE.
		pendingRefresh = getCount();
		super.notifyDataSetChanged();
	}

	@Override
	public int getItemPosition(Object object) {
		//for support notifyDataSetChanged
		if(pendingRefresh > 0) {
			pendingRefresh--;
			return PagerAdapter.POSITION_NONE;
		}else {
			return super.getItemPosition(object);
		}
	}

	/**
	 * Replaces the map by reference and rebuilds all pages.
	 */
	public void setPages(HashMap<Integer, EcgObjectList> map) {
		this.pages = map;
		notifyDataSetChanged();
	}
}
