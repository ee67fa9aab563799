/*
 * Advances focus through digit fields: after an edit leaves num1 to num5 holding exactly one
 * character, focus moves to nextView, and other ids do nothing.
 */
package utils

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import com.tcs.platform.tcschroma.R

class GenericTextWatcher(private val currentView: View, private val nextView: View?) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
    }

    override fun afterTextChanged(editable: Editable) {
        val text = editable.toString()
        when (currentView.id) {
            // Only length 1 triggers the move, so clearing to empty or pasting two characters
            // keeps focus here; nextView must be non-null.
            R.id.num1 -> if (text.length == 1) nextView!!.requestFocus()
            R.id.num2 -> if (text.length == 1) nextView!!.requestFocus()
            R.id.num3 -> if (text.length == 1) nextView!!.requestFocus()
            R.id.num4 -> if (text.length == 1) nextView!!.requestFocus()
            R.id.num5 -> if (text.length == 1) nextView!!.requestFocus()
        }
    }

}
