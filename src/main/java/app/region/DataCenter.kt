/*
 * Eight data-centre constants that an app id's suffix can select.
 */
package app.region

/** The data centres an app id may name after "_" (e.g. "abc_eu"); see initSdk. */
enum class DataCenter {
    EU,
    CN,
    IN,
    AU,
    JP,
    CA,
    SA,
    UAE
}
