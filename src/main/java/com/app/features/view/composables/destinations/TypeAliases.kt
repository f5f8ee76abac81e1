/*
 * Gives short local names to the navigation library's destination spec types.
 */
package com.app.features.view.composables.destinations

import com.ramcosta.composedestinations.spec.DestinationSpec
import com.ramcosta.composedestinations.spec.DirectionDestinationSpec

public typealias TypedDestination<T> = DestinationSpec<T>

/**
 * The star projection lets Destination stand for a spec with any argument type.
 */
public typealias Destination = TypedDestination<*>

public typealias DirectionDestination = DirectionDestinationSpec
