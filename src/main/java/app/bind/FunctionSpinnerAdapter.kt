package app.bind

import android.content.Context
import android.widget.ArrayAdapter

/** The function names of the green-power function screen's list; [selectedIndex] is the picked one. */
class FunctionSpinnerAdapter(context: Context, var selectedIndex: Int, names: Array<String>) :
    ArrayAdapter<String>(context, android.R.layout.simple_spinner_item, names)
