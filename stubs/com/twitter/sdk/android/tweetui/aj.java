package com.twitter.sdk.android.tweetui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.a.p;

/**
 * Stand-in for the Twitter kit's list adapter of a timeline's tweets (Twitter kit is not served;
 * named as the timeline row names it): its timeline yields no tweets, so the list shows none.
 */
public class aj extends BaseAdapter {

    final Context context;
    final x<p> timeline;
    final int styleResId;
    final Callback<p> actionCallback;

    public aj(final Context context, final x<p> timeline, final int styleResId, final Callback<p> actionCallback) {
        this.context = context;
        this.timeline = timeline;
        this.styleResId = styleResId;
        this.actionCallback = actionCallback;
    }

    @Override
    public int getCount() {
        return 0;
    }

    @Override
    public p getItem(final int position) {
        throw new IndexOutOfBoundsException("No tweet at " + position);
    }

    @Override
    public long getItemId(final int position) {
        return getItem(position).id;
    }

    @Override
    public View getView(final int position, final View convertView, final ViewGroup parent) {
        throw new IndexOutOfBoundsException("No tweet at " + position);
    }

    /** Its builder: the context, the timeline (b), an action callback (c) and a style (d). */
    public static class a_2 {
        public final Context a;
        public x<p> b;
        public Callback<p> c;
        public int d;

        public a_2(final Context context) {
            this.a = context;
        }
    }
}
