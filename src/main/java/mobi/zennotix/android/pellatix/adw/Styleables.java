/*
 * Gathers the attribute arrays of the app's custom views under one nested holder, each field the
 * same array as the generated R.styleable entry of that name in the app package.
 */
package mobi.zennotix.android.pellatix.adw;

/**
 * The attribute sets of the app's custom views, one per view, in the index order that each view
 * reads them.
 */
public final class Styleables {

    private Styleables() {
    }

    public static final class ForegroundStyleables {

        /**
         * Indexes into these arrays come from the matching R.styleable constants, so a view must
         * read each array with the index constants made for that same array.
         */
        public static final int[] ForegroundLayout = be.pellatix.android.news.mobilead.R.styleable.ForegroundLayout;
        public static final int[] ForegroundImageView = be.pellatix.android.news.mobilead.R.styleable.ForegroundImageView;
        public static final int[] ImageBackgroundLayout = be.pellatix.android.news.mobilead.R.styleable.ImageBackgroundLayout;
        public static final int[] RatioLayout = be.pellatix.android.news.mobilead.R.styleable.RatioLayout;
        public static final int[] PagerIndicatorView = be.pellatix.android.news.mobilead.R.styleable.PagerIndicatorView;
        public static final int[] HeaderLabel = be.pellatix.android.news.mobilead.R.styleable.HeaderLabel;
        public static final int[] LabelView = be.pellatix.android.news.mobilead.R.styleable.LabelView;

        private ForegroundStyleables() {
        }
    }
}
