package com.cyrivio.myhome.wxapi;

import android.app.Activity;
import android.widget.PopupWindow;

import com.cyrivio.myhome.base.BaseActivity;
import com.cyrivio.myhome.presenter.ViewCallbacks;

public class ReportResultHandler implements ViewCallbacks.BooleanView{


	private PopupWindow popup;
	private Activity activity;

	public ReportResultHandler(Activity activity, PopupWindow popup) {
		this.activity = activity;
		this.popup = popup;
	}

	@Override
	public void setEnabled(boolean enabled) {

		// A true result shows the success toast and dismisses the popup, but only
		// when the host is a BaseActivity.
		if(enabled && activity instanceof BaseActivity) {
			((BaseActivity) activity).toast("举报成功");
			dismissPopup();
		}

	}

	public void dismissPopup() {
		if(popup!=null){
			popup.dismiss();
		}
	}

	
	public interface ResultCallback {
		public void onResult(boolean success ,String text);
	}

	public interface ResultListener {

		public void onResult(boolean success ,String text);
	}
}
