/*
 * Hosts ProfileFragment as the content of the profile screen, adding it to fragment_container with
 * a fade transition.
 */
package ug.co.translink.shop.translinkshoponline.Account;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import ui.ProfileFragment;
import ug.co.translink.shop.translinkshoponline.R;

public class ProfileActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile);
        if (savedInstanceState == null) {
            // Only add the fragment on first creation so it is not added twice after a configuration change
            FragmentManager fragmentManager = getFragmentManager();
            // The fragment receives this activity through its constructor.
            ProfileFragment profileFragment = new ProfileFragment(ProfileActivity.this);

            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            // The MainFragment tag lets later code find this fragment through the FragmentManager.
            fragmentTransaction.add(R.id.fragment_container, profileFragment, "MainFragment");
            fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
            fragmentTransaction.commit();
        }
    }


}
