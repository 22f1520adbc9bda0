package app.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel

/**
 * @description 默认ViewModel
 */
class DefaultViewModel(application: Application) : AndroidViewModel(application)
