/*
 * An injectable view model that adds no fields or methods to BaseViewModel.
 */
package com.app.features.viewModel

import com.app.core.platform.BaseViewModel
import javax.inject.Inject

class MainActivityViewModel @Inject constructor() : BaseViewModel()
