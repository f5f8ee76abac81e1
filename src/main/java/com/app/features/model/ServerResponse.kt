package com.app.features.model

/**
 * Wrapper of every server reply: the payload travels as a JSON string in body. Parser and
 * HomeRepository replace that string with the decoded ServerBody.
 */
data class ServerResponse(
    var body: Any? = null
)
