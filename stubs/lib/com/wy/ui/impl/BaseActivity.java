/*
 * Stand-in for the com.wy framework library, which no registry serves: only the members this app
 * calls, written from its callers.
 */
package com.wy.ui.impl;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.wy.AppManager;

/** Base of every screen: onCreate calls setContentView() and then initView(). */
public abstract class BaseActivity extends FragmentActivity {

    protected final String LOG_TAG = getClass().getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppManager.getAppManager().addActivity(this);
        setContentView();
        initView();
    }

    @Override
    protected void onDestroy() {
        AppManager.getAppManager().removeActivity(this);
        super.onDestroy();
    }

    public abstract void setContentView();

    public abstract void initView();
}
