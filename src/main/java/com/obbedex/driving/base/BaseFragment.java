/*
 * Base fragment that binds to its host on attach, assuming a BaseActivity host and an AppContext
 * application. It routes ApiCallback success, failure and parse errors to the host's
 * hideWaitDialog. finish() either finishes the host or pops the back stack depending on isFinish,
 * and onKeyDown uses it for the back key. It also offers keyboard hiding, a ProgressDialog pair,
 * and a receiver hook whose entry point is handleReceiver.
 */
package com.obbedex.driving.base;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.obbedex.driving.AppContext;
import com.obbedex.driving.api.ApiCallback;

public class BaseFragment extends Fragment implements ApiCallback {
	protected AppContext ac;
	protected BaseActivity _activity;
	protected Fragment _fragment;
	protected FragmentManager fm;
	
	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		// Throws ClassCastException if the host is not a BaseActivity.
		_activity = (BaseActivity) context;
		ac = (AppContext) _activity.getApplication();
        fm = this.getChildFragmentManager();
        _fragment = this;
	}
	
	@Override
	public void onDetach() {
		super.onDetach();
		// Unregistering a receiver that was never registered throws, so the exception is swallowed
		// here.
		try {
			getActivity().unregisterReceiver(internalReceiver);
		} catch (Exception e) {
		}
	}
	
	@Override
	public void onResume() {
		super.onResume();
	}
	
	@Override
	public void onPause() {
		super.onPause();
	}
	
	@Override
	public void onApiSuccess(Result result, String api) {		
		_activity.hideWaitDialog();
	}

	@Override
	public void onApiFailure(String statusCode, String exception, String api) {
		// Failure and parse errors both route through onApiError, so overriding that one method
		// covers both.
		onApiError(api);
	}

	@Override
	public void onParseError(String content, String api) {
		onApiError(api);
	}
	
	/**
	 * Receives the api string from both callers, despite the parameter name.
	 */
	protected void onApiError(String content) {
		_activity.hideWaitDialog();
	}

	@Override
	public void onApiLoading(long count, long current, String api) {

	}

	@Override
	public void onApiStart(String api) {

	}
	
	protected void handleReceiver(Context context, Intent intent) {}

	private class InternalReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Broadcasts without an action are dropped before reaching handleReceiver.
			if (intent == null || intent.getAction() == null) {
				return;
			}
			handleReceiver(context, intent);
		}
	}

	private InternalReceiver internalReceiver;
	private boolean isFinish = false;
	
	/**
	 * Not a Fragment callback, so the host must forward key events. Only a back-key press is
	 * consumed; everything else returns false for the host to handle.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
			finish();
			return true;
		}
		return false;
	}
	
	
	
	public boolean isFinish() {
		return isFinish;
	}

	/**
	 * 设置fragment的finish状态 false为removefragment否则finishactivity
	 * 
	 * @param isFinish
	 */
	public void setIsFinish(boolean isFinish) {
		this.isFinish = isFinish;
	}

	public void finish() {

		if (getActivity() == null) {
			return;
		}
		// Uses the activity's fragment manager, not the child fm, so this pops the host's own back
		// stack.
		if (isFinish) {
			getActivity().finish();
		} else {
			getActivity().getSupportFragmentManager().popBackStack();
		}

	}
	
	public void hideSoftKeyboard() {
		InputMethodManager imm = (InputMethodManager) _activity.getSystemService(Context.INPUT_METHOD_SERVICE);
		if(imm != null) {
			View currentView = _activity.getCurrentFocus();
			if(currentView != null) {
				IBinder token = currentView.getWindowToken();
				if(token != null) {
					imm.hideSoftInputFromWindow(token, 0);
				}
			}
		}
	}

	public ProgressDialog progressDialog;

	/**
	 * Each call creates a new dialog and overwrites the field, so call dismissProgressDialog
	 * before showing another or the earlier one can no longer be dismissed through it.
	 */
	public ProgressDialog showProgressDialog() {
		progressDialog = new ProgressDialog(_activity);
		progressDialog.setMessage("加载中");
		progressDialog.show();
		return progressDialog;
	}

	public ProgressDialog showProgressDialog(CharSequence tip) {
		progressDialog = new ProgressDialog(_activity);
		progressDialog.setMessage(tip);
		progressDialog.show();
		return progressDialog;
	}
	
	public void dismissProgressDialog() {
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}

}
