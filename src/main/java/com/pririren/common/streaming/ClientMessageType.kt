package com.pririren.common.streaming

/**
 * key is the exact messageType string written to the socket, and it is case-sensitive.
 */
enum class ClientMessageType(val key: String) {
    // message from client to subscribe to a particular ticker
    SUB("Sub"),

    // message from client to un subscribe from a particular ticker
    UN_SUB("Unsub"),

    // message from client to ping server
    PING("Ping"),

    // message from server in response to Client[Ping]
    PONG("Pong"),
}
