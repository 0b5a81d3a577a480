/*
 * Describes where an article's content comes from: an id, a URL, or nothing. Each subclass reports
 * a type code, which writeToParcel writes ahead of the key, and CREATOR reads that code first to
 * pick the subclass constructor that reads the rest. Callers act on a source through accept and an
 * ArticleSourceVisitor, which gets visitId or visitUrl, while the empty source calls neither.
 */
package mobi.zennotix.android.pellatix.adw.models.newsfeed.items;

import android.os.Parcel;
import android.os.Parcelable;
import androidx.annotation.Nullable;
import android.text.TextUtils;

public abstract class ArticleSource implements Parcelable {
    /**
     * Holds the id for IdArticleSource, the external URL for UrlArticleSource, and null for
     * EmptyArticleSource.
     */
    public final String key;

    public ArticleSource(@Nullable String key) {
        this.key = key;
    }

    /**
     * Type code written first to the parcel (1 empty, 2 URL, 3 id), which must match the cases in
     * CREATOR.
     */
    protected abstract int getType();
    public abstract void accept(ArticleSourceVisitor visitor);

    public interface ArticleSourceVisitor {
        void visitId(ArticleSource.IdArticleSource articleSource);
        void visitUrl(ArticleSource.UrlArticleSource articleSource);
    }

    // Parcelable shizzle
    public ArticleSource(Parcel in) {
        // Runs after CREATOR has already consumed the type code, so the key is the next value in
        // the parcel.
        key = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The type code must come before the key so that createFromParcel can choose the subclass
        // before any subclass constructor reads.
        dest.writeInt(getType());
        dest.writeString(key);
    }

    public static final Parcelable.Creator<ArticleSource> CREATOR = new Parcelable.Creator<ArticleSource>() {
        @Override
        @Nullable
        public ArticleSource createFromParcel(Parcel source) {
            // An unknown code returns null and leaves the rest of that entry unread in the parcel.
            switch (source.readInt()) {
                case 1:
                    return new ArticleSource.EmptyArticleSource(source);
                case 2:
                    return new ArticleSource.UrlArticleSource(source);
                case 3:
                    return new ArticleSource.IdArticleSource(source);
                default:
                    return null;
            }
        }

        @Override
        public ArticleSource[] newArray(int size) {
            return new ArticleSource[size];
        }
    };

    /**
     * Source for an item with neither an id nor an external URL; its key is null.
     */
    public static class EmptyArticleSource extends ArticleSource implements Parcelable {
        public EmptyArticleSource() {
            // The cast selects the String constructor over the Parcel one, since a bare null would
            // match both.
            super((String) null);
        }

        @Override
        protected final int getType() {
            return 1;
        }

        /**
         * The visitor has no method for the empty case, so the visitor passed here is never
         * called.
         */
        @Override
        public final void accept(ArticleSource.ArticleSourceVisitor articleSourceVisitor) {
            // Do nothing
        }

        // Parcelable shizzle
        public EmptyArticleSource(Parcel in) {
            super(in);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            super.writeToParcel(dest, flags);
        }
    }

    public static class UrlArticleSource extends ArticleSource implements Parcelable {
        /**
         * Set from the constructor's second argument, which SingleItem.getArticleSource fills with
         * title3 while the key holds the external URL.
         */
        private String url;

        public final String getUrl() {
            // Never returns null: a null or empty url comes back as the empty string.
            return TextUtils.isEmpty(this.url) ? "" :  this.url;
        }

        public UrlArticleSource(String externalUrl, String title3) {
            super(externalUrl);
            this.url = title3;
        }

        @Override
        protected final int getType() {
            return 2;
        }

        @Override
        public final void accept(ArticleSource.ArticleSourceVisitor articleSourceVisitor) {
            articleSourceVisitor.visitUrl(this);
        }

        // Parcelable shizzle
        public UrlArticleSource(Parcel in) {
            super(in);
            // Read after the key, matching writeToParcel, which calls super first.
            url = in.readString();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            super.writeToParcel(dest, flags);

            // Writes through getUrl, so a null url is parceled as the empty string and reads back
            // that way.
            dest.writeString(getUrl());
        }
    }

    public static class IdArticleSource extends ArticleSource implements Parcelable {
        public IdArticleSource(String id) {
            super(id);
        }

        @Override
        protected final int getType() {
            return 3;
        }

        @Override
        public final void accept(ArticleSource.ArticleSourceVisitor articleSourceVisitor) {
            articleSourceVisitor.visitId(this);
        }

        // Parcelable shizzle
        public IdArticleSource(Parcel in) {
            super(in);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            super.writeToParcel(dest, flags);
        }
    }
}
