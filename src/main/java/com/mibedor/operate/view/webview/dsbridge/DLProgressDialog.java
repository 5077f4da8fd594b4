/*
 * A borderless dialog that shows a LoadingView with a message and a close control; the control
 * dismisses the dialog and then notifies an optional MyOnclickListener. setTitle changes the
 * message whether or not the layout exists yet, and show() does nothing unless the context is an
 * Activity that is not finishing.
 */
package com.mibedor.operate.view.webview.dsbridge;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.mibedor.base.view.LoadingView;
import com.mibedor.operate.R;

public class DLProgressDialog extends Dialog {
	protected Context context;
	protected LoadingView view;
	private MyOnclickListener mCallBack;
	/**
	 * Kept in a field so a setTitle call before onCreate still reaches the LoadingView.
	 */
	private String msg;

	public DLProgressDialog(Context context) {
		super(context, R.style.commonDialog);
		this.context=context;
		msg = "正在加载...";
	}

	public DLProgressDialog(Context context, String msg) {
		super(context, R.style.commonDialog);
		this.context=context;
		this.msg = msg;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dl_progress_dialog_layout);
		view = (LoadingView) findViewById(R.id.loadingView);
        view.getLocalTextView().setText(msg);
	}

	@Override
	protected void onStart() {
		super.onStart();
		// The click listener is attached in onStart, after onCreate has set the content view.
		findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
			@Override
			@SensorsDataInstrumented
			public void onClick(View v) {
				DLProgressDialog.this.dismiss();
				if(mCallBack!=null)
					mCallBack.onCloseClick(v);
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});


	}

	public void setTitle(String title){
		// Null or empty titles are ignored, so the current message stays.
		if (TextUtils.isEmpty(title))
			return;
		msg=title;
		if (view!=null){
			view.getLocalTextView().setText(msg);
		}
	}

	@Override
	public void show() {
		if (context!=null&& context instanceof Activity&& !((Activity) context).isFinishing()){
			super.show();
		}
	}

	public void setMyOnclickListener( MyOnclickListener callback) {
		this.mCallBack = callback;
	}

	public interface MyOnclickListener{
		void onCloseClick(View v);
	}

}
