/*
 * Declares an AndroidViewModel with no state or methods of its own.
 */
package app.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel

class SimpleViewModel(application: Application) : AndroidViewModel(application)
