package com.gallevia.babyschedule

import com.gallevia.babyschedule.stub.StubServer
import java.net.URI

/** The stand-in server of stubs/server, on the port that pom.xml reserves and hands to the app's base-URL setting. */
object LocalServer {
    val server: StubServer by lazy {
        StubServer().apply { start(URI(System.getProperty("babyschedule.apiBaseUrl")).port) }
    }
}
