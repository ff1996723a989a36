/*
 * Three nested levels describe a house type: a room with an id and name holds halls, and each hall
 * holds toilets, each level with an id and a name. Only getters exist, so the fields can be filled
 * only by something that writes private fields directly, such as reflection. Otherwise they stay 0
 * or null.
 */
package com.garsabex.decoration_company.entity;

import java.util.List;

public class LocalHouseTypeBean {
    private int roomId;
    private String roomName;
    private List<HallBean> halls;

    public int getRoomId() {
        return roomId;
    }

    public String getRoomName() {
        return roomName;
    }

    public List<HallBean> getHalls() {
        return halls;
    }

    public static class HallBean {
        private int hallId;
        private String hallName;
        private List<ToiletBean> toilets;

        public int getHallId() {
            return hallId;
        }

        public String getHallName() {
            return hallName;
        }

        public List<ToiletBean> getToilets() {
            return toilets;
        }
    }

    public static class ToiletBean {
        private int toiletId;
        private String toiletName;

        public int getToiletId() {
            return toiletId;
        }

        public String getToiletName() {
            return toiletName;
        }
    }
}
