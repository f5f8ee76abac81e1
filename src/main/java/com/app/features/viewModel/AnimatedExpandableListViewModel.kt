/*
 * An injectable view model that adds nothing to BaseViewModel.
 */
package com.app.features.viewModel

import com.app.core.platform.BaseViewModel
import javax.inject.Inject

class AnimatedExpandableListViewModel @Inject constructor() : BaseViewModel()
