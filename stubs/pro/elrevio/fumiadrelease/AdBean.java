// Stand-in for pro.elrevio.fumiadrelease.AdBean (FuMi ad SDK): one ad as the ad server describes it, passed to the ad screen.
package pro.elrevio.fumiadrelease;

import android.os.Parcel;
import android.os.Parcelable;

public class AdBean implements Parcelable {

    public String videoUrl;
    public String appId;
    public String placementId;
    public String adId;

    public AdBean() {
    }

    protected AdBean(Parcel in) {
        videoUrl = in.readString();
        appId = in.readString();
        placementId = in.readString();
        adId = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(videoUrl);
        dest.writeString(appId);
        dest.writeString(placementId);
        dest.writeString(adId);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<AdBean> CREATOR = new Creator<AdBean>() {
        @Override
        public AdBean createFromParcel(Parcel in) {
            return new AdBean(in);
        }

        @Override
        public AdBean[] newArray(int size) {
            return new AdBean[size];
        }
    };
}
