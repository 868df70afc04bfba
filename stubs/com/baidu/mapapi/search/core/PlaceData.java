// Part of the Baidu search stand-in (not a class of the real SDK): the small data file of places
// (places.txt next to this class) that PoiSearch, GeoCoder and SuggestionSearch search, the
// distance between two points, and the hand-over of results on the main thread, as the SDK's
// results arrive asynchronously.
package com.baidu.mapapi.search.core;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class PlaceData {
    private static List<Place> places;

    public static final class Place {
        public final String name;
        public final String tag;
        public final PoiInfo info = new PoiInfo();

        Place(String[] columns) {
            name = columns[0];
            tag = columns[1];
            info.name = columns[0];
            info.address = columns[2];
            info.province = columns[3];
            info.city = columns[4];
            info.area = columns[5];
            info.location = new LatLng(Double.parseDouble(columns[6]), Double.parseDouble(columns[7]));
        }

        /** The keyword is found in the name, the kind of place or the address. */
        public boolean matches(String keyword) {
            return keyword != null && (name.contains(keyword) || tag.contains(keyword) || info.address.contains(keyword));
        }

        /** "哈尔滨" and "哈尔滨市" name the same city. */
        public boolean inCity(String city) {
            return city != null && !city.isEmpty() && (info.city.contains(city) || city.contains(info.city));
        }

        /** A fresh copy, so callers may change what they get. */
        public PoiInfo toPoiInfo() {
            PoiInfo copy = new PoiInfo();
            copy.name = info.name;
            copy.address = info.address;
            copy.province = info.province;
            copy.city = info.city;
            copy.area = info.area;
            copy.location = info.location;
            return copy;
        }
    }

    public static synchronized List<Place> places() {
        if (places == null) {
            List<Place> loaded = new ArrayList<>();
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(
                    PlaceData.class.getResourceAsStream("places.txt"), StandardCharsets.UTF_8))) {
                String line;
                while ((line = reader.readLine()) != null) {
                    if (!line.isEmpty() && !line.startsWith("#")) {
                        loaded.add(new Place(line.split("\t")));
                    }
                }
            } catch (IOException e) {
                throw new IllegalStateException("places.txt of the search stand-in is unreadable", e);
            }
            places = Collections.unmodifiableList(loaded);
        }
        return places;
    }

    /** Great-circle distance in metres. */
    public static double distance(LatLng a, LatLng b) {
        double lat1 = Math.toRadians(a.latitude);
        double lat2 = Math.toRadians(b.latitude);
        double dLat = lat2 - lat1;
        double dLng = Math.toRadians(b.longitude - a.longitude);
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * 6371000.0 * Math.asin(Math.min(1.0, Math.sqrt(h)));
    }

    /** Page pageNum (from 0) of the list, pageCapacity entries a page. */
    public static <T> List<T> page(List<T> all, int pageNum, int pageCapacity) {
        int from = Math.max(0, pageNum) * pageCapacity;
        return from >= all.size() ? new ArrayList<>() : new ArrayList<>(all.subList(from, Math.min(all.size(), from + pageCapacity)));
    }

    public static void post(Runnable result) {
        new Handler(Looper.getMainLooper()).post(result);
    }
}
