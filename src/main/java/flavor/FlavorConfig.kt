package flavor

/**
 * What this build flavour is: the global app, not a regional one.
 */
object FlavorConfig {
    const val isRegionalBuild = false
}
