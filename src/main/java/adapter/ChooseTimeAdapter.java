package adapter;

import java.util.List;

import wheel.solok.datatime.StringArrayAdapter;

/**
 * Wheel adapter for the day and hour wheels of the appointment time picker.
 */
public class ChooseTimeAdapter extends StringArrayAdapter {

    public ChooseTimeAdapter(List<String> list) {
        super(list.toArray(new String[list.size()]));
    }
}
