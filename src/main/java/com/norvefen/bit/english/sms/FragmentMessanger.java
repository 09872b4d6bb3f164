/*
 * Declares changeFragment, which takes a fragment, a bundle, a tag and a flag.
 */
package com.norvefen.bit.english.sms;

import android.os.Bundle;
import android.support.v4.app.Fragment;

public interface FragmentMessanger {
    void changeFragment(Fragment f, Bundle bundle, String tag, boolean b);
}
