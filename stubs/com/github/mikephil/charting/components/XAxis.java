// Stand-in for MPAndroidChart's XAxis (the library is not served by the registries here).
package com.github.mikephil.charting.components;

public class XAxis {
}
