/*
 * Backs a grid of face-down cards, one for each label. Tapping a card flips it with a rotation,
 * turns its face to red with that label's picture, and opens a BrandDialog with the label's
 * location plus one and its value. The first tap swaps in a new click listener, so later taps only
 * reopen the dialog without flipping again. Each getView call resets its view to the face-down
 * look.
 */
package com.velvevex.zhuajiu.adapter;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.velvevex.zhuajiu.MainActivity;
import com.velvevex.zhuajiu.R;
import com.velvevex.zhuajiu.dialog.BrandDialog;
import com.velvevex.zhuajiu.utils.Label;
import com.velvevex.zhuajiu.view.RotateAnimation;

import java.util.List;

public class BrandAdapter extends BaseAdapter {
	/**
	 * Card faces, indexed by a label's getLocation(), so locations must lie within 0 to 17.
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
			R.drawable.content_item_18 };
	Context context;
	List<Label> labels;
	LinearLayout dialogBackGroud;
	public BrandAdapter(Context context, List<Label> list, LinearLayout dialogBack) {
		super();
		this.context = context;
		this.labels = list;
		this.dialogBackGroud = dialogBack;
	}

	@Override
	public int getCount() {
		return labels.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		Holder holder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.brand_gridview_item, parent, false);
			holder = new Holder();
			holder.item = (ImageView) convertView
					.findViewById(R.id.brand_gridview_item_iv);
			holder.layout = (RelativeLayout) convertView
					.findViewById(R.id.brand_gridview_item_layout);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		// Recycled views are always reset to the face-down background and image, because a reused
		// view may have been flipped for another position.
		holder.layout
				.setBackgroundResource(R.drawable.item_common_backgroud);
		holder.item.setImageBitmap(BitmapFactory.decodeResource(context
				.getResources(),R.drawable.brand_item_query));
		holder.layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(final View v) {
				// After the first flip, this listener is replaced on the same view, so the
				// rotation and the flip sound run only once per view.
				if (v instanceof RelativeLayout) {
					MainActivity.startBtnMusic(context, R.raw.fankapian);
					setRotate(v, position);

					BrandDialog dialog = new BrandDialog(
							context, labels.get(position)
									.getLocation() + 1, labels
									.get(position).getValue(),dialogBackGroud);
					dialog.show();

					v.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							MainActivity.startBtnMusic(context,
									R.raw.anjian);
							BrandDialog dialog = new BrandDialog(context,
									labels.get(position).getLocation() + 1,
									labels.get(position).getValue(),dialogBackGroud);
							dialog.show();
						}
					});
					
				}
			}
		});
		return convertView;
	}

	private void setRotate(final View layout, final int position) {
		// Rotates about the view's centre; for example, a view 200 by 300 pixels turns around the
		// point (100, 150).
		float centerX = layout.getWidth() / 2.0f;
		float centerY = layout.getHeight() / 2.0f;
		RotateAnimation rotateAnim = new RotateAnimation(centerX, centerY,
				true);

		rotateAnim.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
				// Swaps the face 400 ms into the animation, so the new image appears partway
				// through the turn rather than before it begins.
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						layout.setBackgroundResource(R.drawable.item_common_red_backgroud);
						ImageView iv = (ImageView) layout
								.findViewById(R.id.brand_gridview_item_iv);
						iv.setImageBitmap(BitmapFactory
								.decodeResource(context.getResources(),drawables[labels.get(position).getLocation()]));
					}
				}, 400);
			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {

			}
		});
		if (rotateAnim != null) {
			// Keeps the view in the end state of the rotation instead of snapping it back when the
			// animation ends.
			rotateAnim.setFillAfter(true);
			layout.startAnimation(rotateAnim);
		}
	}

	/**
	 * Caches the two child views in the row's tag, so recycled rows skip findViewById.
	 */
	private class Holder {
		ImageView item;
		RelativeLayout layout;
	}
}
