// Stand-in for XhsEmoticonsKeyboard (sj.keyboard): the uri schemes of emoticon images.
package sj.keyboard.utils.imageloader;

public interface ImageBase {

    enum Scheme {
        DRAWABLE("drawable");

        private final String scheme;

        Scheme(String scheme) {
            this.scheme = scheme;
        }

        /** "drawable" and "smile" give "drawable://smile". */
        public String toUri(String path) {
            return scheme + "://" + path;
        }

        /** The path of a uri of this scheme ("drawable://smile" gives "smile"), else null. */
        public String crop(String uri) {
            String prefix = scheme + "://";
            return uri != null && uri.startsWith(prefix) ? uri.substring(prefix.length()) : null;
        }
    }
}
