package extras

typealias ViewModelExtras = androidx.lifecycle.viewmodel.CreationExtras
