/*
 * run has an empty body: it returns at once, does nothing and cannot throw.
 */
package app.startup

/**
 * The work that initSdk runs once the new application manager is installed and the debug flag is
 * back on, before the network state is read. Its one caller passes nothing and takes nothing
 * back, and no neighbouring file shows which work belongs here, so none is run yet.
 */
object StartupTasks {

    @JvmStatic
    fun run() {
    }
}
