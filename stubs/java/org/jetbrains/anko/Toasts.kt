// Stand-in for Anko (org.jetbrains.anko), which is not served: only the toast helpers this app calls.
package org.jetbrains.anko

import android.content.Context
import android.widget.Toast

/** Shows a short toast with the given string resource. */
fun Context.toast(message: Int): Toast = Toast.makeText(this, message, Toast.LENGTH_SHORT).apply { show() }

/** Shows a short toast with the given text. */
fun Context.toast(message: CharSequence): Toast = Toast.makeText(this, message, Toast.LENGTH_SHORT).apply { show() }
