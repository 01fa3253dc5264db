package fetch

typealias FetcherFactory = coil.fetch.Fetcher.Factory<*>
