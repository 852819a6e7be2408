// Stand-in for XhsEmoticonsKeyboard (sj.keyboard): a set of emoticons shown as pages of
// rows x columns, with its own button in the tool bar.
package sj.keyboard.data;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class PageSetEntity {
    private final String uuid = UUID.randomUUID().toString();
    private final String iconUri;
    private final List<EmoticonEntity> emoticons;
    private final int rows;
    private final int columns;

    public PageSetEntity(String iconUri, List<EmoticonEntity> emoticons, int rows, int columns) {
        this.iconUri = iconUri;
        this.emoticons = emoticons == null ? new ArrayList<EmoticonEntity>() : emoticons;
        this.rows = Math.max(1, rows);
        this.columns = Math.max(1, columns);
    }

    public String getUuid() {
        return uuid;
    }

    /** The tool bar button's image uri; may be null. */
    public String getIconUri() {
        return iconUri;
    }

    public List<EmoticonEntity> getEmoticonList() {
        return emoticons;
    }

    public int getColumns() {
        return columns;
    }

    public int getPageCount() {
        int perPage = rows * columns;
        return Math.max(1, (emoticons.size() + perPage - 1) / perPage);
    }

    /** The emoticons of one page. */
    public List<EmoticonEntity> getPage(int page) {
        int perPage = rows * columns;
        int from = Math.min(page * perPage, emoticons.size());
        return emoticons.subList(from, Math.min(from + perPage, emoticons.size()));
    }
}
