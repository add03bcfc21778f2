/*
 * Backs a grid whose cells are the entries of a shared label list plus one trailing add cell, and
 * getView binds each cell's number image, background and touch handlers. Tapping an entry opens a
 * ContentDialog to edit or delete it, tapping the add cell opens a CreatItemDialog, and a long
 * press reveals that cell's delete icon. Open delete icons are tracked only through the parent's
 * child views: hideDeleteIcon scans them, and taps, touch scrolls and refresh call it, so one open
 * icon blocks the next action until it is dismissed. Edits change the list in place, and the add
 * and delete paths then call notifyDataSetChanged to rebind.
 */
package com.velvevex.zhuajiu.adapter;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.velvevex.zhuajiu.MainActivity;
import com.velvevex.zhuajiu.R;
import com.velvevex.zhuajiu.dialog.ContentDialog;
import com.velvevex.zhuajiu.dialog.CreatItemDialog;
import com.velvevex.zhuajiu.listener.DeleteListener;
import com.velvevex.zhuajiu.listener.SaveListener;
import com.velvevex.zhuajiu.utils.MusicUtils;
import com.velvevex.zhuajiu.view.GridViewItemLayout;

import java.util.List;

@SuppressLint("NewApi")
public class ContentAdapter extends BaseAdapter implements AbsListView.OnScrollListener {
	/**
	 * Held by reference and changed in place by the dialog callbacks, so the caller's list
	 * reflects every add, edit and removal.
	 */
	List<String> labels;
	LinearLayout dialogBackGroud;
	GridView gridView;
	Context context;
	/**
	 * One number image per entry position. Its length, 18, also caps how many labels the add cell
	 * accepts, so drawables[position] stays in range.
	 */
	private int[] drawables = { R.drawable.content_item_1,
			R.drawable.content_item_2, R.drawable.content_item_3,
			R.drawable.content_item_4, R.drawable.content_item_5,
			R.drawable.content_item_6, R.drawable.content_item_7,
			R.drawable.content_item_8, R.drawable.content_item_9,
			R.drawable.content_item_10, R.drawable.content_item_11,
			R.drawable.content_item_12, R.drawable.content_item_13,
			R.drawable.content_item_14, R.drawable.content_item_15,
			R.drawable.content_item_16, R.drawable.content_item_17,
			R.drawable.content_item_18, };

	public ContentAdapter(Context context, List<String> labels,GridView gridView,LinearLayout dialogBack) {
		this.context = context;
		this.labels = labels;
		this.gridView = gridView;
		this.dialogBackGroud = dialogBack;
	}

	@Override
	public int getCount() {
		// The extra slot is the add cell. For example, 3 labels give a count of 4: positions 0 to
		// 2 are labels and 3 is the add cell.
		return labels.size() + 1;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	class Holder {
		RelativeLayout layoutItem;
		ImageView deleteItem;
		ImageView numberItem;
	}

	/**
	 * Hides every visible delete icon among the parent's GridViewItemLayout children except the
	 * one passed in, scales that icon's cell back from 0.95 to 1, and returns true if any icon was
	 * hidden. Only the parent's current children are checked, and delete may be null to hide them
	 * all.
	 */
	private boolean hideDeleteIcon(ViewGroup parent, View delete) {
		boolean hidden = false;
		for (int i = 0; i < parent.getChildCount(); i++) {
			View v = parent.getChildAt(i);
			if (v instanceof GridViewItemLayout) {
				ImageView deleteIv = (ImageView) v.findViewById(R.id.item_delete);
				RelativeLayout layout = (RelativeLayout) v.findViewById(R.id.item_layout);
				if (deleteIv != null && deleteIv != delete
						&& deleteIv.getVisibility() == View.VISIBLE) {
					hide(deleteIv);
					StartAnim(layout, 0.95f, 1f);
					hidden = true;
				}
			}
		}
		return hidden;
	}

	/**
	 * Scales the view on both axes together over 500 ms. It runs from 1 to 0.95 to shrink a
	 * long-pressed cell and from 0.95 to 1 to restore it.
	 */
	private void StartAnim(View v, float start, float end) {
		AnimatorSet animation = new AnimatorSet();
		ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(v, "scaleX",
				start, end);
		ObjectAnimator scaleYAnimator = ObjectAnimator.ofFloat(v, "scaleY",
				start, end);
		animation.playTogether(scaleXAnimator, scaleYAnimator);
		animation.setDuration(500);
		animation.start();
	}

	/**
	 * Visibility is set before the 400 ms fade. clearAnimation drops any fade still running, so a
	 * quick show and hide pair does not leave the old fade applied.
	 */
	private void hide(View v) {
		v.setVisibility(View.GONE);
		AnimationSet animSet = new AnimationSet(true);
		AlphaAnimation alpha = new AlphaAnimation(1f, 0f);
		alpha.setDuration(400);
		animSet.addAnimation(alpha);
		animSet.setFillEnabled(true);
		animSet.setFillAfter(true);
		v.clearAnimation();
		v.startAnimation(animSet);
	}

	private void show(View v) {
		v.setVisibility(View.VISIBLE);
		AnimationSet animSet = new AnimationSet(true);
		AlphaAnimation alpha = new AlphaAnimation(0f, 1f);
		alpha.setDuration(400);
		animSet.addAnimation(alpha);
		animSet.setFillEnabled(true);
		animSet.setFillAfter(true);
		v.clearAnimation();
		v.startAnimation(animSet);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		switch (scrollState) {
			// A finger-driven scroll dismisses any open delete icons; flings and the idle state
			// are ignored.
			case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
				hideDeleteIcon(view, null);
				break;
			}

	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
	}

	@Override
	public View getView(final int position, View convertView, final ViewGroup parent) {

		final Holder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.content_grideview_item1, parent, false);
			holder = new Holder();
			holder.layoutItem = (RelativeLayout) convertView.findViewById(R.id.item_layout);
			holder.deleteItem = (ImageView) convertView.findViewById(R.id.item_delete);
			holder.numberItem = (ImageView) convertView.findViewById(R.id.item_number);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}

		// Both branches rebind the background, image and click listener, because a recycled view
		// may last have shown the other cell type.
		if (position != labels.size()) {
			holder.layoutItem.setBackgroundResource(R.drawable.item_common_backgroud);
			holder.numberItem.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), drawables[position]));
			holder.layoutItem.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// If a delete icon was open, this tap only closes it and no dialog opens.
					if(!hideDeleteIcon(parent, null)){
						startBtnMusic(R.raw.anjian);
						// The dialog title number is 1-based, so position 0 shows as 1.
						final ContentDialog dialog = new ContentDialog(context,labels.get(position),position + 1, dialogBackGroud);
						dialog.setSaveLinstener(new SaveListener() {
							@Override
							public void save(String content) {
								// Replaces the entry at the same index, so the list size does not
								// change.
								labels.remove(position);
								labels.add(position, content);
							}
						});
						dialog.setDeleteLinstener(new DeleteListener() {
							@Override
							public void delete() {
								labels.remove(position);
								notifyDataSetChanged();
							}
						});
						dialog.show();
					}
				}
			});
			holder.layoutItem.setOnLongClickListener(new View.OnLongClickListener() {
				@Override
				public boolean onLongClick(View v) {
					// The delete icon is looked up from the cell's parent, so it is the icon in
					// this same grid item.
					View iv = ((View)v.getParent()).findViewById(R.id.item_delete);
					show(iv);
					hideDeleteIcon(parent,iv);
					StartAnim(v,1.0f,0.95f);
					// Consuming the long press keeps the click listener from also firing.
					return true;
				}
			});

			holder.deleteItem.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					startBtnMusic(R.raw.anjian);
					hideDeleteIcon(parent,null);
					// Removing an entry shifts later entries down one index, and the rebind gives
					// each cell listeners for its new position.
					labels.remove(position);
					notifyDataSetChanged();
				}
			});
		} else {
			holder.numberItem.setImageBitmap(null);
			holder.layoutItem.setBackgroundResource(R.drawable.item_add_iv_selector);
			holder.layoutItem.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if(!hideDeleteIcon(parent, null)){
						startBtnMusic(R.raw.anjian);
						// With 18 labels the add is refused, which keeps every label position
						// within the drawables array.
						if (labels.size() < drawables.length) {
							final CreatItemDialog dialog = new CreatItemDialog(context, position + 1, dialogBackGroud);
							dialog.setSaveLinstener(new SaveListener() {
								@Override
								public void save(String content) {
									labels.add(content);
									notifyDataSetChanged();
									// A new Handler binds to the current thread's looper. After
									// 300 ms the grid moves to position labels.size(), the add
									// cell just past the new entry; for example, that is position
									// 5 after adding the fifth label.
									new Handler().postDelayed(new Runnable() {
										@Override
										public void run() {
											gridView.setSelection(labels.size());
										}
									}, 300);
								}
							});
							dialog.show();
						}else{
							Toast.makeText(context, "抱歉，签数已经超过18", Toast.LENGTH_SHORT).show();
						}
					}
				}
			});
			// The add cell has no delete icon to reveal, so any long-press handler left from a
			// recycled label cell is cleared.
			holder.layoutItem.setOnLongClickListener(null);
		}
		return convertView;
	}
	
	/**
	 * Lets callers close any open delete icons among the given parent's children.
	 */
	public void refresh(ViewGroup parent){
		hideDeleteIcon(parent,null);
	}

	private void startBtnMusic(int musicId) {
		// Plays the sound only when MainActivity reports that button sounds are enabled.
		if (MainActivity.isBtnMusic()) {
			MusicUtils.startMusic(context, musicId);
		}
	}

}
