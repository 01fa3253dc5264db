package components

typealias Components = coil.ComponentRegistry
