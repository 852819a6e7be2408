// Stand-in for XhsEmoticonsKeyboard (sj.keyboard): one emoticon, its image uri and the text it
// stands for.
package sj.keyboard.data;

public class EmoticonEntity {
    private final String iconUri;
    private final String content;

    public EmoticonEntity(String iconUri, String content) {
        this.iconUri = iconUri;
        this.content = content;
    }

    /** An ImageBase.Scheme uri, e.g. "drawable://expression_ic_smile". */
    public String getIconUri() {
        return iconUri;
    }

    /** The text the emoticon inserts, e.g. "[微笑]". */
    public String getContent() {
        return content;
    }
}
