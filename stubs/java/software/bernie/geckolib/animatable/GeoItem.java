// Stand-in for GeckoLib (host): an item animated by GeckoLib (one animation state shared by all its stacks).
package software.bernie.geckolib.animatable;

import software.bernie.geckolib.core.animatable.GeoAnimatable;

public interface GeoItem extends GeoAnimatable {}
