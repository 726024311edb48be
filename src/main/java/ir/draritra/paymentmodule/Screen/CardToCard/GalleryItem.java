/*
 * One gallery entry: a drawable resource id and its bank title.
 */
package ir.draritra.paymentmodule.Screen.CardToCard;

import java.io.Serializable;

public final class GalleryItem implements Serializable {
    public int imageRes;
    public String title;
}
