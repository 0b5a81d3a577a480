/*
 * Volume control that ignores its context and reports VolumeDefaults.Dimens.getVolume(null) as its
 * volume.
 */
package ui.material;

public final class BaseVolumeSource implements VolumeControl {
  public BaseVolumeSource(RendererContext context) {
  }

  @Override
  public final float getVolume() {
    return VolumeDefaults.Dimens.getVolume(null);
  }
}
