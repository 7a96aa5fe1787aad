/*
 * Holds one offer as parsed by Gson from JSON and carries it between Android components as a
 * Parcelable. Gson fills the public fields through their @SerializedName keys. The Parcel
 * constructor, reached through CREATOR, reads back what writeToParcel writes, in the same field
 * order. equals and hashCode let offers be compared and kept in hash collections, and toString
 * gives a short summary for logs.
 */
package sa.edu.ellavo.ksustaffsmart.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Offer implements Parcelable {

    /**
     * The four lists stay null when the JSON lacks their keys; writeToParcel passes null lists
     * through, and the matching Parcel reads return null for them.
     */
    @SerializedName("contact")
    @Expose
    public List<Contact> contact = null;
    @SerializedName("categories")
    @Expose
    public List<Category> categories = null;
    @SerializedName("keywords")
    @Expose
    public List<String> keywords = null;
    @SerializedName("slide_images")
    @Expose
    public List<String> slideImages = null;

    @SerializedName("title")
    @Expose
    public String title;
    @SerializedName("status")
    @Expose
    public String status;
    @SerializedName("created")
    @Expose
    public String created;
    @SerializedName("description")
    @Expose
    public String description;
    @SerializedName("expiration_date")
    @Expose
    public String expirationDate;
    @SerializedName("offer_url")
    @Expose
    public String offerUrl;
    @SerializedName("benf")
    @Expose
    public String benf;
    /**
     * The primitives default to 0 when their keys are absent, since Gson only overwrites fields
     * whose keys appear.
     */
    @SerializedName("discount_perc")
    @Expose
    public double discountPerc;
    @SerializedName("likes")
    @Expose
    public int likes;
    @SerializedName("dislikes")
    @Expose
    public int dislikes;

    /**
     * No-argument constructor, which lets Gson create an instance before filling the fields.
     */
    public Offer() {

    }

    /**
     * Each read must match writeToParcel's write at the same position, or every later value shifts
     * into the wrong field. Categories are rebuilt through Category.CREATOR, while contacts go
     * through readArrayList with Contact's class loader, so Contact must be something
     * Parcel.writeList can write.
     */
    protected Offer(Parcel in) {
        title = in.readString();
        status = in.readString();
        created = in.readString();
        description = in.readString();
        expirationDate = in.readString();
        offerUrl = in.readString();
        categories = in.createTypedArrayList(Category.CREATOR);
        benf = in.readString();
        discountPerc = in.readDouble();
        likes = in.readInt();
        dislikes = in.readInt();
        keywords = in.createStringArrayList();
        slideImages = in.createStringArrayList();
        contact = in.readArrayList(Contact.class.getClassLoader());
    }

    /**
     * Android uses this static CREATOR to rebuild Offer instances and arrays from a Parcel.
     */
    public static final Creator<Offer> CREATOR = new Creator<Offer>() {
        @Override
        public Offer createFromParcel(Parcel in) {
            return new Offer(in);
        }

        @Override
        public Offer[] newArray(int size) {
            return new Offer[size];
        }
    };

    @Override
    public String toString() {
        // Leaves out the lists, expirationDate, benf and dislikes.
        return "Offer{" +
                "title='" + title + '\'' +
                ", status='" + status + '\'' +
                ", created='" + created + '\'' +
                ", description='" + description + '\'' +
                ", offerUrl='" + offerUrl + '\'' +
                ", discountPerc=" + discountPerc +
                ", likes=" + likes +
                '}';
    }

    /**
     * Two offers are equal when title, created, offerUrl, status and discountPerc match. status
     * and created may be null on both sides and still count as equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Offer offer = (Offer) o;

        return title.equals(offer.title)
                && (status != null ? status.equals(offer.status) : offer.status == null)
                && (created != null ? created.equals(offer.created) : offer.created == null)
                && offerUrl.equals(offer.offerUrl)
                && (discountPerc != 0.0d ? discountPerc == offer.discountPerc
                : offer.discountPerc == 0.0d);

    }

    @Override
    public int hashCode() {
        // Combines title, created, expirationDate, benf and discountPerc with the usual
        // multiply-by-31 chain, with a null string counting as 0. The double is folded into an int
        // by XORing the high and low halves of its bit pattern; for a discountPerc of 0.0 the bits
        // are 0, so that last step only multiplies the previous result by 31.
        int result;
        long temp;
        result = title.hashCode();
        result = 31 * result + (created != null ? created.hashCode() : 0);
        result = 31 * result + (expirationDate != null ? expirationDate.hashCode() : 0);
        result = 31 * result + (benf != null ? benf.hashCode() : 0);
        temp = Double.doubleToLongBits(discountPerc);
        result = 31 * result + (int) (temp ^ (temp >>> 32));
        return result;
    }

    @Override
    public int describeContents() {
        // 0 means no file descriptors are written.
        return 0;
    }

    /**
     * Write order is the wire format: strings, then categories, benf, discount, likes, dislikes,
     * keywords, slide images and contacts. It must mirror the Parcel constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(status);
        dest.writeString(created);
        dest.writeString(description);
        dest.writeString(expirationDate);
        dest.writeString(offerUrl);
        dest.writeTypedList(categories);
        dest.writeString(benf);
        dest.writeDouble(discountPerc);
        dest.writeInt(likes);
        dest.writeInt(dislikes);
        dest.writeStringList(keywords);
        dest.writeStringList(slideImages);
        dest.writeList(contact);
    }
}
