/*
 * Marks where one day's photos begin in the gallery list, holding that day's date.
 */
package candy.sweet.easy.photo.gallery;

import java.util.Date;

public class HeaderFile {
    public Date header;
    public HeaderFile(Date headerDate) {
        this.header = headerDate;
    }
}
