package app.options

/**
 * The options an initialisation runs with. The facade's init passes the defaults
 * (`InitOptions()`), and initSdk hands them on to NetworkState.initialise; no caller reads or
 * sets an option yet, so none is held.
 */
class InitOptions
