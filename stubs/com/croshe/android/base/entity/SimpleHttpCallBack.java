// Stand-in for the Croshe base framework's SimpleHttpCallBack: the answer of an OKHttpUtils.post.
// onCallBack gets the raw "data" node; onCallBackEntity gets it parsed into T (parameterized callbacks only).
package com.croshe.android.base.entity;

public abstract class SimpleHttpCallBack<T> {

    public void onCallBack(boolean isSuccess, String message, Object data) {
    }

    public void onCallBackEntity(boolean isSuccess, String message, T data) {
    }
}
