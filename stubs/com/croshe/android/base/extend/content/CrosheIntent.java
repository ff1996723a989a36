// Stand-in for the Croshe base framework's CrosheIntent: the intent builder that the base screens'
// getActivity(Class) returns; putExtra returns the builder and startActivity() starts it from its context.
package com.croshe.android.base.extend.content;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;

import java.io.Serializable;

public class CrosheIntent extends Intent {

    private final Context context;

    public CrosheIntent(Context context, Class<?> target) {
        super(context, target);
        this.context = context;
    }

    public void startActivity() {
        if (!(context instanceof Activity)) {
            addFlags(FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(this);
    }

    @Override
    public CrosheIntent putExtra(String name, String value) {
        super.putExtra(name, value);
        return this;
    }

    @Override
    public CrosheIntent putExtra(String name, int value) {
        super.putExtra(name, value);
        return this;
    }

    @Override
    public CrosheIntent putExtra(String name, long value) {
        super.putExtra(name, value);
        return this;
    }

    @Override
    public CrosheIntent putExtra(String name, double value) {
        super.putExtra(name, value);
        return this;
    }

    @Override
    public CrosheIntent putExtra(String name, boolean value) {
        super.putExtra(name, value);
        return this;
    }

    @Override
    public CrosheIntent putExtra(String name, Serializable value) {
        super.putExtra(name, value);
        return this;
    }

    @Override
    public CrosheIntent putExtra(String name, Parcelable value) {
        super.putExtra(name, value);
        return this;
    }

    @Override
    public CrosheIntent putExtra(String name, String[] value) {
        super.putExtra(name, value);
        return this;
    }
}
