/*
 * Helpers for fragments: a network check and the same time reformatting that BaseActivity uses, so
 * both show times alike.
 */
package com.obmevik.hungerzonesvendor.Fragments;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.support.v4.app.Fragment;

import com.obmevik.hungerzonesvendor.Activities.BaseActivity;

public class BaseFragment extends Fragment {

    public boolean isOnline() {
        // The fragment must be attached, since getActivity is used. No active network gives null
        // info, and the check then returns false.
        ConnectivityManager manager = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    // HH:mm:ss -> hh:mm a
    public String changeTimeFormate(String time) {
        // Uses the same fallback: a time that does not parse is shown unchanged.
        return BaseActivity.reformat(time, "HH:mm:ss", "hh:mm a");
    }

    public void onButtonPressed(Uri uri) {
    }
}
