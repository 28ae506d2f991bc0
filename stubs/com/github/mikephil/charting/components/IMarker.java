// Stand-in for MPAndroidChart's IMarker (the library is not served by the registries here): only the members the app calls.
package com.github.mikephil.charting.components;

import com.github.mikephil.charting.data.Entry;

public interface IMarker {
    /**
     * Takes only the entry; the library also passes a Highlight.
     */
    void refreshContent(Entry e);
}
