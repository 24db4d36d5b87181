package utils;

/**
 * One entry of assets/area.json: its id and name.
 */
public class Cityinfo {
    private String id;
    private String city_name;

    public Cityinfo(String id, String city_name) {
        this.id = id;
        this.city_name = city_name;
    }

    public String getCity_name() {
        return city_name;
    }
}
