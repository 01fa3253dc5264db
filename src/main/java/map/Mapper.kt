package map

typealias Mapper = coil.map.Mapper<*, *>
