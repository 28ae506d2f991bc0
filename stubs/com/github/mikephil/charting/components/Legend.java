// Stand-in for MPAndroidChart's Legend (the library is not served by the registries here): only the members the app calls.
package com.github.mikephil.charting.components;

public class Legend extends ComponentBase {
}
