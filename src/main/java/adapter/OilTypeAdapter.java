package adapter;

import java.util.List;

import wheel.solok.datatime.StringArrayAdapter;

/**
 * Wheel adapter for the oil name and oil type wheels.
 */
public class OilTypeAdapter extends StringArrayAdapter {

    public OilTypeAdapter(List<String> list) {
        super(list.toArray(new String[list.size()]));
    }
}
