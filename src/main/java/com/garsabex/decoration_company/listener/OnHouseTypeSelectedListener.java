/*
 * Callback receiving room, hall and toilet selections, each as a name and id.
 */
package com.garsabex.decoration_company.listener;

public interface OnHouseTypeSelectedListener {
    void selected(String roomName, String roomId,String hallName,String hallId,
              String toiletName,String toiletId);
}
