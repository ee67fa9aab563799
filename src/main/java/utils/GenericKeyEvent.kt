/*
 * On key-down of delete in an empty field other than num1, clears the previous field and moves
 * focus to it, consuming the key.
 */
package utils

import android.view.KeyEvent
import android.view.View
import android.widget.EditText
import com.tcs.platform.tcschroma.R

class GenericKeyEvent(private val currentView: EditText, private val previousView: EditText?) :
    View.OnKeyListener {
    override fun onKey(v: View?, keyCode: Int, event: KeyEvent?): Boolean {
        if (event!!.action == KeyEvent.ACTION_DOWN) {
            if (keyCode == KeyEvent.KEYCODE_DEL) {
                if (currentView.id != R.id.num1 && currentView.text.isEmpty()) {
                    // Fields other than num1 need a non-null previousView here.
                    previousView!!.text = null
                    previousView.requestFocus()
                    return true
                }
            }
        }
        return false
    }
}
