package mobi.zennotix.android.common.views.html;

import android.text.Editable;
import android.text.Html;

import org.xml.sax.XMLReader;

import java.util.ArrayDeque;
import java.util.Deque;

/**
 * Renders the HTML lists that Html leaves to a tag handler: each item of an unordered list starts
 * a line with a bullet, each item of an ordered list with its number ("1. ", "2. ", ...).
 */
public class ListTagHandler implements Html.TagHandler {

    private static final String TAG_UNORDERED_LIST = "ul";
    private static final String TAG_ORDERED_LIST = "ol";
    private static final String TAG_LIST_ITEM = "li";
    private static final String BULLET = "\u2022 ";

    /** Per open list, innermost first: the number of its last item, or -1 for an unordered list. */
    private final Deque<Integer> lists = new ArrayDeque<>();

    @Override
    public void handleTag(boolean opening, String tag, Editable output, XMLReader xmlReader) {
        if (TAG_UNORDERED_LIST.equalsIgnoreCase(tag) || TAG_ORDERED_LIST.equalsIgnoreCase(tag)) {
            if (opening)
                lists.push(TAG_ORDERED_LIST.equalsIgnoreCase(tag) ? 0 : -1);
            else if (!lists.isEmpty())
                lists.pop();
            startLine(output);
        } else if (TAG_LIST_ITEM.equalsIgnoreCase(tag)) {
            startLine(output);
            if (opening) {
                if (!lists.isEmpty() && lists.peek() >= 0) {
                    final int number = lists.pop() + 1;
                    lists.push(number);
                    output.append(String.valueOf(number)).append(". ");
                } else {
                    output.append(BULLET);
                }
            }
        }
    }

    private static void startLine(Editable output) {
        if (output.length() > 0 && output.charAt(output.length() - 1) != '\n')
            output.append('\n');
    }
}
