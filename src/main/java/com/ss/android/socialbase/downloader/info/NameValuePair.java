/*
 * Holds an immutable string key and value that can cross process boundaries as a Parcelable, sort
 * by key, and serve as a hash key. DownloadTask takes lists of these in setHeaderList.
 * writeToParcel and the Parcel constructor write and read the key and then the value, so both must
 * keep that order.
 */
package com.ss.android.socialbase.downloader.info;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

public class NameValuePair implements Parcelable, Comparable {
   /**
    * Android recreates Parcelables through this static CREATOR; both interface methods delegate to
    * the typed helpers.
    */
   public static final Parcelable.Creator<NameValuePair> CREATOR = new Parcelable.Creator() {
      public NameValuePair fromParcel(Parcel parcel) {
         return new NameValuePair(parcel);
      }

      @Override
      public Object createFromParcel(Parcel parcel) {
         return this.fromParcel(parcel);
      }

      @Override
      public Object[] newArray(int size) {
         return this.createArray(size);
      }

      public NameValuePair[] createArray(int size) {
         return new NameValuePair[size];
      }

   };
   public final String key;
   public final String value;

   public NameValuePair(String key, String value) {
      this.key = key;
      this.value = value;
   }

   public String getKey() {
      return this.key;
   }

   public String getValue() {
      return this.value;
   }

   @Override
   public int compareTo(Object other) {
      if (!(other instanceof NameValuePair)) {
         return 1;
      } else if (TextUtils.equals(this.key, ((NameValuePair)other).getKey())) {
         return 0;
      } else if (this.key == null) {
         return -1;
      } else if (((NameValuePair)other).getKey() == null) {
         return 1;
      } else {
         int result = this.key.compareTo(((NameValuePair)other).getKey());
         if (result > 0) {
            return 1;
         } else {
            return result < 0 ? -1 : 0;
         }
      }
   }

   @Override
   public boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (other != null && NameValuePair.class == other.getClass()) {
         NameValuePair pair = (NameValuePair)other;
         return TextUtils.equals(this.key, pair.key) && TextUtils.equals(this.value, pair.value);
      } else {
         return false;
      }
   }

   @Override
   public int hashCode() {
      int valueHash = 0;
      int keyHash = this.key != null ? this.key.hashCode() : 0;
      if (this.value != null) {
         valueHash = this.value.hashCode();
      }

      return 31 * keyHash + valueHash;
   }

   @Override
   public int describeContents() {
      return 0;
   }

   @Override
   public void writeToParcel(Parcel parcel, int flags) {
      parcel.writeString(this.key);
      parcel.writeString(this.value);
   }

   public NameValuePair(Parcel parcel) {
      this.key = parcel.readString();
      this.value = parcel.readString();
   }
}
