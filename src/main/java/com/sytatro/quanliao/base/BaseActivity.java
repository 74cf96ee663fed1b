/*
 * Gives every screen a common start-up sequence and a set of helpers. onCreate builds a
 * non-cancelable loading dialog and then calls loadViewLayout, which must set the content view. It
 * then calls processLogic, which can look up views at that point, and finally the optional
 * getNetData hook. The other methods wrap title setting, toasts, navigation with task flags,
 * delayed closing and hiding the keyboard for subclasses.
 */
package com.sytatro.quanliao.base;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.sytatro.quanliao.R;
import com.sytatro.quanliao.util.utilcode.ToastUtils;

/**
 * Base of every screen: onCreate runs loadViewLayout, then processLogic, then getNetData. The
 * title bar of each layout holds tv_title and an img_back that calls back(View).
 */
public abstract class BaseActivity extends AppCompatActivity {
    public Context context;
    protected String TAG;
    protected Dialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        TAG = getClass().getSimpleName();
        // The dialog is only built here. Nothing in this class shows it.
        progressDialog = new Dialog(this, R.style.progress_dialog);
        progressDialog.setContentView(R.layout.dialog_commom);
        progressDialog.setCancelable(false);
        ((TextView) progressDialog.findViewById(R.id.id_tv_loadingmsg)).setText(R.string.connecting);
        // The order matters: processLogic looks up views, so loadViewLayout must already have set
        // the layout.
        loadViewLayout();
        processLogic();
        getNetData();
    }

    protected abstract void loadViewLayout();

    protected abstract void processLogic();

    /**
     * Empty by default. A subclass overrides it to start loading data after its views are ready.
     */
    protected void getNetData() {
    }

    /**
     * Needs a layout that contains tv_title. Without it, findViewById returns null and setText
     * throws.
     */
    public void setActivityTitle(String title) {
        ((TextView) findViewById(R.id.tv_title)).setText(title);
    }

    /**
     * Takes a View so that a layout can bind it directly as a click handler.
     */
    public void back(View view) {
        finish();
    }

    /** Closes the screen after the delay (so a toast shown just before can still be read). */
    public void delayFinish(long delayMillis) {
        // Posts to the main looper, so finish runs later on the UI thread whichever thread called
        // this.
        new Handler(Looper.getMainLooper()).postDelayed(this::finish, delayMillis);
    }

    public void showToast(String text) {
        ToastUtils.showShort(text);
    }

    public void gotoActivity(Class<?> cls) {
        startActivity(new Intent(this, cls));
    }

    /**
     * Starts the target as the root of a new task and ends every activity in the current one, so
     * Back cannot return to them.
     */
    public void jumpToActivityAndClearTask(Class<?> cls) {
        Intent intent = new Intent(this, cls);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    /**
     * If the target is already in the back stack, the activities above it are closed and it comes
     * to the top.
     */
    public void jumpToActivityAndClearTop(Class<?> cls) {
        Intent intent = new Intent(this, cls);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    /**
     * Does nothing when no view has focus, because the window token needed to hide the keyboard
     * comes from a view.
     */
    public void hideSoftKeyboard() {
        View view = getCurrentFocus();
        if (view != null) {
            hideSoftKeyboard(view);
        }
    }

    public void hideSoftKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
}
