/*
 * Turns off the shifting mode of a bottom navigation bar. It writes false into the menu view's
 * private mShiftingMode field by reflection, then clears shifting mode on every item view.
 */
package com.garsabex.decoration_company.helper;

import android.annotation.SuppressLint;
import android.support.design.internal.BottomNavigationItemView;
import android.support.design.internal.BottomNavigationMenuView;
import android.support.design.widget.BottomNavigationView;

import java.lang.reflect.Field;

public class BottomNavigationViewHelper {

    @SuppressLint("RestrictedApi")
    public static void disableShiftMode(BottomNavigationView navigationView) {// 使用反射，获取BottomNavigationView的mShiftingMode属性，并更改为false
        // Assumes the navigation view's first child is its menu view; any other child type makes
        // this cast throw.
        BottomNavigationMenuView menuView = (BottomNavigationMenuView) navigationView.getChildAt(0);
        try {
            // If the private field is missing, the exception is printed and the item loop below
            // never runs, so the items keep their shifting mode.
            Field shiftingMode = menuView.getClass().getDeclaredField("mShiftingMode");
            shiftingMode.setAccessible(true);
            shiftingMode.setBoolean(menuView, false);
            shiftingMode.setAccessible(false);
            for (int i = 0; i < menuView.getChildCount(); i++) {
                BottomNavigationItemView item = (BottomNavigationItemView) menuView.getChildAt(i);// 获取到每个item,有多少item，就循环更改多少
                item.setShiftingMode(false);// 设置模式
                // Copies each item's checked state from its menu data back onto the item view.
                item.setChecked(item.getItemData().isChecked());// 设置被选中状态
            }
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }


}
