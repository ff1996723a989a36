/*
 * Models a three-level tree: each province holds a list of CityBean, and each city holds a list of
 * AreaBean. There are no setters or constructors, so the private fields can be filled only from
 * inside the class or by reflection, and they stay null otherwise.
 */
package com.garsabex.decoration_company.entity;

import java.util.List;

public class CityJsonEntity {
    private String provinceId;
    private String province;
    private List<CityBean> city;

    public String getProvinceId() {
        return provinceId;
    }

    public String getProvince() {
        return province;
    }

    public List<CityBean> getCity() {
        return city;
    }

    public static class CityBean {
        private String cityId;
        private String city;
        private List<AreaBean> areas;

        public String getCityId() {
            return cityId;
        }

        public String getCity() {
            return city;
        }

        public List<AreaBean> getAreas() {
            return areas;
        }
    }

    public static class AreaBean {
        private String areaId;
        private String area;

        public String getAreaId() {
            return areaId;
        }

        public String getArea() {
            return area;
        }
    }
}
