// Stand-in for MPAndroidChart's chart description text, which no registry here serves: the app only
// switches it off.
package com.github.mikephil.charting.components;

public class Description extends ComponentBase {
}
