package android.support.v4.app;

import android.support.v4.content.ContextCompat;

/**
 * Stand-in for the support library's ActivityCompat, in place of support-v4 r7's (which has no
 * checkSelfPermission and which the app does not otherwise use): the app calls only
 * checkSelfPermission, inherited from ContextCompat.
 */
public class ActivityCompat extends ContextCompat {
}
