/*
 * Collects the label strings in a three-column grid and launches the draw screen with them. The
 * "mode" extra, which defaults to true, chooses BrandActivity when true and ShakeActivity when
 * false. The labels list is shared with the ContentAdapter; this class only reads it, and it sends
 * the entries as numbered extras when start is pressed. When the draw screen returns result 3 with
 * "finish" set, this screen closes too.
 */
package com.velvevex.zhuajiu;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.velvevex.zhuajiu.adapter.ContentAdapter;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * @description 设置数据的界面
 * 
 */
public class ContentActivity extends Activity implements View.OnClickListener {

	private List<String> labels;
	private GridView gridView;
	private Button startBtn;
	private boolean mode;
	private ContentAdapter adapter;
	private LinearLayout dialogBackGroud;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_content);
		mode = getIntent().getBooleanExtra("mode", true);
		// The list must exist before findId runs, because setGridViewContent hands this same list
		// to the adapter.
		labels = new ArrayList<String>();
		findId();
		setListener();

	}

	/**
	 * 
	 * @description 设置监听
	 * 
	 */
	private void setListener() {
		startBtn.setOnClickListener(this);
	}

	/**
	 * 
	 * @description 获取组件
	 * 
	 */
	private void findId() {
		dialogBackGroud = (LinearLayout) findViewById(R.id.content_dialog_backgroud);
		gridView = (GridView) findViewById(R.id.content_gridview);
		startBtn = (Button) findViewById(R.id.content_start_btn);
		setGridViewContent();
	}

	/**
	 * 
	 * @description 获取GridView组件初始化结果
	 * 
	 */
	private void setGridViewContent() {
		adapter = new ContentAdapter(this, labels, gridView, dialogBackGroud);
		gridView.setAdapter(adapter);
		// The adapter also serves as the grid's scroll listener.
		gridView.setOnScrollListener(adapter);
		gridView.setNumColumns(3);
	}

	@Override
	public void onClick(View v) {
		MainActivity.startBtnMusic(this, R.raw.anjian);		
		if (adapter != null) {
			// Runs on every click, before the size check below, whenever an adapter exists.
			adapter.refresh(gridView);
		}
		switch (v.getId()) {
		case R.id.content_start_btn:
			// At least two entries are needed; with zero or one entry, a toast is shown and
			// nothing is launched.
			if (labels.size() > 1) {
				Intent intent;
				if (mode) {
					intent= new Intent(this, BrandActivity.class);
				} else {
					intent = new Intent(this, ShakeActivity.class);
				}
				// The extras "count" and "number0" … "numberN-1" are the keys
				// BrandActivity.getData reads back.
				intent.putExtra("count", labels.size());
				for (int i = 0; i < labels.size(); i++) {
					String number = labels.get(i);
					intent.putExtra("number" + i, number);
				}
				// Request code 3 lets onActivityResult recognise the reply from the draw screen.
				startActivityForResult(intent, 3);
				overridePendingTransition(R.anim.move_right_in_activity, R.anim.move_left_out_activity);
			} else {
				Toast.makeText(ContentActivity.this, "抱歉，您设置的签数不超过2个", Toast.LENGTH_SHORT).show();
			}
			break;
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		overridePendingTransition(R.anim.move_left_in_activity, R.anim.move_right_out_activity);
	}

	
	
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}
	
	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
	}
	
	/**
	 * 
	 *监听点击结束游戏
	 *
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// BrandActivity's finish button sets result 3 with "finish" set to true, so both screens
		// close together. A plain back press does not set that result, so this screen stays open.
		if (requestCode == 3 && resultCode == 3) {			
			boolean finish = data.getBooleanExtra("finish", false);
			if (finish) {				
				finish();
				overridePendingTransition(R.anim.move_left_in_activity, R.anim.move_right_out_activity);
			}
		}
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// 友盟统计
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		// 友盟统计
		MobclickAgent.onPause(this);
	}
}
