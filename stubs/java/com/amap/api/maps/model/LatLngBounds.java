/* Stand-in for AMap 3D map SDK's LatLngBounds (the served jar cannot run here and is left out of
 * the build): a plain stand-in; the smallest box holding the points given to its Builder.
 * A Builder given no point builds an empty box (null corners); including(point) of an empty box is
 * the box of that point. */
package com.amap.api.maps.model;

public final class LatLngBounds {
    public final LatLng southwest;
    public final LatLng northeast;

    public LatLngBounds(LatLng southwest, LatLng northeast) {
        this.southwest = southwest;
        this.northeast = northeast;
    }

    public static Builder builder() {
        return new Builder();
    }

    public boolean isEmpty() {
        return southwest == null || northeast == null;
    }

    public boolean contains(LatLng point) {
        if (isEmpty() || point == null) {
            return false;
        }
        return point.latitude >= southwest.latitude && point.latitude <= northeast.latitude
                && point.longitude >= southwest.longitude && point.longitude <= northeast.longitude;
    }

    /** A new box that also holds point; this box is unchanged. A null point gives this box. */
    public LatLngBounds including(LatLng point) {
        if (point == null) {
            return this;
        }
        Builder b = new Builder();
        if (!isEmpty()) {
            b.include(southwest).include(northeast);
        }
        return b.include(point).build();
    }

    /** The middle of the box, or null for an empty box. */
    public LatLng getCenter() {
        if (isEmpty()) {
            return null;
        }
        return new LatLng((southwest.latitude + northeast.latitude) / 2.0,
                (southwest.longitude + northeast.longitude) / 2.0);
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof LatLngBounds)) {
            return false;
        }
        LatLngBounds b = (LatLngBounds) o;
        return (southwest == null ? b.southwest == null : southwest.equals(b.southwest))
                && (northeast == null ? b.northeast == null : northeast.equals(b.northeast));
    }

    @Override
    public int hashCode() {
        return 31 * (southwest == null ? 0 : southwest.hashCode()) + (northeast == null ? 0 : northeast.hashCode());
    }

    @Override
    public String toString() {
        return "southwest=" + southwest + ", northeast=" + northeast;
    }

    public static final class Builder {
        private double south = Double.POSITIVE_INFINITY;
        private double north = Double.NEGATIVE_INFINITY;
        private double west = Double.POSITIVE_INFINITY;
        private double east = Double.NEGATIVE_INFINITY;

        public Builder include(LatLng point) {
            if (point != null) {
                south = Math.min(south, point.latitude);
                north = Math.max(north, point.latitude);
                west = Math.min(west, point.longitude);
                east = Math.max(east, point.longitude);
            }
            return this;
        }

        public LatLngBounds build() {
            if (south > north) {
                return new LatLngBounds(null, null);
            }
            return new LatLngBounds(new LatLng(south, west), new LatLng(north, east));
        }
    }
}
