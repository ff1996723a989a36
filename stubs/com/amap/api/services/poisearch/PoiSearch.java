// Stand-in for AMap's POI search (AMap's cloud can't be had): answers from Android's Geocoder.
// With a bound, the places are the addresses Geocoder gives for its centre; without one, those it
// finds by the name "keyword city". The place type is not used (Geocoder has none). No geocoder,
// or none found: an empty result. Results arrive on the main thread, code 1000 (success).
package com.amap.api.services.poisearch;

import android.content.Context;
import android.location.Address;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.LocalGeocoder;
import com.amap.api.services.core.PoiItem;

import java.util.ArrayList;
import java.util.List;

public class PoiSearch {
    private final Context context;
    private final Query query;
    private SearchBound bound;
    private OnPoiSearchListener listener;

    public interface OnPoiSearchListener {
        void onPoiSearched(PoiResult result, int code);

        void onPoiItemSearched(PoiItem item, int code);
    }

    public static class Query {
        private final String keyword;
        private final String city;
        private int pageSize = 20;

        public Query(String keyword, String type, String city) {
            this.keyword = keyword;
            this.city = city;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }
    }

    public static class SearchBound {
        private final LatLonPoint center;

        public SearchBound(LatLonPoint center, int radiusInMeters) {
            this.center = center;
        }
    }

    public PoiSearch(Context context, Query query) {
        this.context = context.getApplicationContext();
        this.query = query;
    }

    public void setOnPoiSearchListener(OnPoiSearchListener listener) {
        this.listener = listener;
    }

    public void setBound(SearchBound bound) {
        this.bound = bound;
    }

    public void searchPOIAsyn() {
        String name = ((query.keyword != null ? query.keyword : "") + " " + (query.city != null ? query.city : "")).trim();
        LatLonPoint center = bound != null ? bound.center : new LatLonPoint(0, 0);
        LocalGeocoder.find(context, bound != null ? null : name, center.getLatitude(), center.getLongitude(),
                query.pageSize, new LocalGeocoder.Answer() {
                    @Override
                    public void onAddresses(List<Address> addresses) {
                        ArrayList<PoiItem> pois = new ArrayList<>();
                        for (Address address : addresses) {
                            if (address.hasLatitude() && address.hasLongitude()) {
                                pois.add(new PoiItem(address));
                            }
                        }
                        if (listener != null) {
                            listener.onPoiSearched(new PoiResult(query, pois), 1000);
                        }
                    }
                });
    }
}
