package com.draderel.plug;

import android.support.v4.app.Fragment;

/**
 * STAND-IN for a payment plugin fragment (the maker's code), named by PlugActivity.getPlugFragments.
 */
public class PlugFragment extends Fragment {
}
