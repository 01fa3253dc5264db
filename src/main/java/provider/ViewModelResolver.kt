package provider

typealias ViewModelResolver = androidx.lifecycle.ViewModelProvider
