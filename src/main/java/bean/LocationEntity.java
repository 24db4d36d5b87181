package bean;

import java.io.Serializable;

/**
 * A place picked on the map. country holds the county (区/县); lat and lon are in degrees.
 */
public class LocationEntity implements Serializable {
    public String province;
    public String city;
    public String country;
    public String address;
    public String street;
    public String name;
    public double lat;
    public double lon;

    public LocationEntity() {
    }

    /**
     * address is the place's street address, so it also fills street.
     */
    public LocationEntity(String province, String city, String country, String address, String name, double lat, double lon) {
        this.province = province;
        this.city = city;
        this.country = country;
        this.address = address;
        this.street = address;
        this.name = name;
        this.lat = lat;
        this.lon = lon;
    }

    @Override
    public String toString() {
        return "LocationEntity{province=" + province + ", city=" + city + ", country=" + country
                + ", address=" + address + ", street=" + street + ", name=" + name
                + ", lat=" + lat + ", lon=" + lon + "}";
    }
}
