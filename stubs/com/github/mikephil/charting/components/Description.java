// Stand-in for MPAndroidChart's Description (the library is not served by the registries here): only the members the app calls.
package com.github.mikephil.charting.components;

public class Description extends ComponentBase {
}
