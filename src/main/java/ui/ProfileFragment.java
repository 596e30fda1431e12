/*
 * Fills the profile screen from the PREFS file. On each onCreateView it inflates fragment_profile
 * and copies seven stored strings into their text views. The context comes from the activity
 * passed to the constructor, or from getActivity() when the fragment was built through the
 * no-argument constructor.
 */
package ui;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import ug.co.translink.shop.translinkshoponline.R;

/**
 * Shows the signed-in account's profile as LoginActivity stored it in PREFS.
 */
public class ProfileFragment extends Fragment {

    /**
     * Null when the framework re-creates the fragment, in which case onCreateView falls back to
     * the host activity.
     */
    private Activity activity;

    public ProfileFragment() {
        // The FragmentManager re-creates the fragment through this constructor after a restart
    }

    public ProfileFragment(Activity activity) {
        this.activity = activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_profile, container, false);
        // The host activity is attached by the time onCreateView runs, so this fallback yields a
        // usable context.
        if (activity == null) {
            activity = getActivity();
        }
        // Each getString below defaults to an empty string, so a key that was never stored leaves
        // its field blank rather than showing null.
        SharedPreferences prefs = activity.getSharedPreferences("PREFS", Context.MODE_PRIVATE);

        ((TextView) view.findViewById(R.id.profile_name)).setText(prefs.getString("name", ""));
        ((TextView) view.findViewById(R.id.profile_company)).setText(prefs.getString("company", ""));
        ((TextView) view.findViewById(R.id.profile_email)).setText(prefs.getString("loginid", ""));
        ((TextView) view.findViewById(R.id.profile_mobile)).setText(prefs.getString("mobile", ""));
        ((TextView) view.findViewById(R.id.profile_address)).setText(prefs.getString("address", ""));
        ((TextView) view.findViewById(R.id.profile_locality)).setText(prefs.getString("locality", ""));
        ((TextView) view.findViewById(R.id.profile_city)).setText(prefs.getString("city", ""));
        return view;
    }
}
