// Stand-in for the Croshe base framework's CrosheBaseFragment: the app's base fragment (view lookup,
// arguments, toasts, progress, the intent builder) and the EventBus bridge: registered from onStart while its
// view lives (after any registration of the subclass's own), a posted Intent carrying "EXTRA_DO_ACTION"
// reaches onDefaultEvent, and so does a posted String (e.g. "IntoSuccessAction").
package com.croshe.android.base.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.Toast;

import com.croshe.android.base.activity.CrosheBaseActivity;
import com.croshe.android.base.extend.content.CrosheIntent;
import com.croshe.android.base.utils.BaseAppUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CrosheBaseFragment extends Fragment implements View.OnClickListener {

    protected Context context;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /** Unregisters with the view, so that a subclass registering again in onActivityCreated does not throw. */
    @Override
    public void onDestroyView() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroyView();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCrosheDoAction(Intent intent) {
        String action = intent.getStringExtra("EXTRA_DO_ACTION");
        if (action != null) {
            onDefaultEvent(action, intent);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCrosheDoAction(String action) {
        onDefaultEvent(action, new Intent());
    }

    /** Receives every posted Intent that names an action in "EXTRA_DO_ACTION". */
    public void onDefaultEvent(String action, Intent intent) {
    }

    @Override
    public void onClick(View v) {
    }

    public <T extends View> T getView(int id) {
        return getView().findViewById(id);
    }

    public <T extends View> T findViewById(int id) {
        return getView(id);
    }

    /** The arguments, made on first use. */
    public Bundle getExtras() {
        if (getArguments() == null) {
            setArguments(new Bundle());
        }
        return getArguments();
    }

    public CrosheIntent getActivity(Class<?> target) {
        return new CrosheIntent(context, target);
    }

    public void toast(String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public void showProgress(String message) {
        ((CrosheBaseActivity) getActivity()).showProgress(message);
    }

    public void hideProgress() {
        ((CrosheBaseActivity) getActivity()).hideProgress();
    }

    public int getColorPrimary() {
        return BaseAppUtils.getColorPrimary(context);
    }
}
