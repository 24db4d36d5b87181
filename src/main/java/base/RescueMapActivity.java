/*
 * Activity that shows the addtask_act layout and places a RescueFragment into its contentFrame
 * container.
 */
package base;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.garvivel.BossAdroid.R;

import fragment.RescueFragment;

import utils.ActivityUtils;

public class RescueMapActivity extends FragmentActivity {

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.addtask_act);
    RescueFragment  rescueFragment = (RescueFragment) getSupportFragmentManager()
        .findFragmentById(R.id.contentFrame);

    // After recreation the fragment manager restores the existing fragment, so this null check
    // creates and adds a new one only on first creation and avoids a duplicate in the same
    // container.
    if (rescueFragment == null) {
      rescueFragment = new RescueFragment();
      ActivityUtils.addFragmentToActivity(getSupportFragmentManager(),
          rescueFragment, R.id.contentFrame);
    }
  }
}
