package model

/** One VPN server of the shipped list (assets/servers.json). */
data class ServerModel(val country: String, val cloud: String, val name: String, val flagUrl: String, val ip: String)
