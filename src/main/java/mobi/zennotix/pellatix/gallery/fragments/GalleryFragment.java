package mobi.zennotix.pellatix.gallery.fragments;

/**
 * The gallery's fragment as GalleryActivity shows it.
 */
public class GalleryFragment extends BaseGalleryFragment {
}
