// Stand-in: CameraX FeatureGroupResolutionResult (a supported group, or none).
package unnamed

sealed class GroupResolution

class SupportedGroup(@JvmField val group: FeatureGroup) : GroupResolution()

object UnsupportedGroup : GroupResolution()
