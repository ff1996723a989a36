/*
 * Callback receiving a two-level bill type choice as names with integer ids.
 */
package com.garsabex.decoration_company.listener;

public interface OnBillTypeSelectedListener {
    void onSelected(String firstName, int firstId,String twoName,int twoId);
}
