/*
 * Hooks into the host application's lifecycle to start the IM client once when the application is
 * created and release it when an activity finishes. The activity resume and pause hooks do
 * nothing.
 */
package com.dorrobex.moduleDemo;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.uzmap.pkg.uzcore.uzmodule.AppInfo;
import com.uzmap.pkg.uzcore.uzmodule.ApplicationDelegate;

import core.IMClientManager;

public class EasDelegate extends ApplicationDelegate {
    /*
     *  定义分为Application级别的delegate
     *      Application级别的delegate的方法会在Application生命周期中调用。
     *  Activity级别的delegate,
     *      Actvity level delegate的方法会在Activity生命周期方法中调用
     * */
    IMClientManager iMClientManager=null;
    @Override
    public void onApplicationCreate(Context context, AppInfo appInfo) {
    	Log.i("apicloud","app onApplicationCreate");
        // integrating im sdk
        iMClientManager=IMClientManager.getInstance(context);
        // initializing im
        iMClientManager.initMobileIMSDK();

    }

    @Override
    public void onActivityResume(Activity activity, AppInfo appInfo) {

    }

    @Override
    public void onActivityPause(Activity activity, AppInfo appInfo) {

    }

    @Override
    public void onActivityFinish(Activity activity, AppInfo appInfo) {
    	// Runs on the finish of any activity, releasing the same manager instance obtained at
    	// application start.
    	iMClientManager.release();
    }

    @Override
    public boolean supportMulti() {
        return true;
    }


}
