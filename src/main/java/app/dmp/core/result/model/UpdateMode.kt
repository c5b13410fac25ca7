package app.dmp.core.result.model

/**
 * What the server asks of the installed version: FORCE_UPDATE, update before going on; INFO, an
 * update exists or not, going on is allowed.
 */
enum class UpdateMode {
    FORCE_UPDATE,
    INFO
}
