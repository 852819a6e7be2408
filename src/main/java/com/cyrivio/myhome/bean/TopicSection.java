package com.cyrivio.myhome.bean;

/**
 * A tag found in a text, such as "#Tea[12|1]#": where it starts and ends in the text, its title,
 * its type ("@" for a mention), its id and the tag text as written.
 */
public class TopicSection {
    private int start;
    private int end;
    private String title;
    private String type;
    private String id;
    private String text;

    public TopicSection(int start, int end, String title, String type, String id, String text) {
        this.start = start;
        this.end = end;
        this.title = title;
        this.type = type;
        this.id = id;
        this.text = text;
    }

    public int getStart() {
        return start;
    }

    public int getEnd() {
        return end;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    public String getId() {
        return id;
    }

    public String getText() {
        return text;
    }
}
