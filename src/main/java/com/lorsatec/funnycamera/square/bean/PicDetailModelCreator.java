/*
 * Rebuilds a PicDetailModel by reading the fields in the order writeToParcel wrote them. It then
 * passes them to the full constructor, with handled and zan placed at that constructor's parameter
 * positions.
 */
package com.lorsatec.funnycamera.square.bean;

import android.os.Parcel;

final class PicDetailModelCreator
  implements android.os.Parcelable.Creator
{
  PicDetailModelCreator()
  {
  }

  public final Object createFromParcel(Parcel parcel)
  {
    int srcPicId = parcel.readInt();
    int funnyPicId = parcel.readInt();
    String srcPicUrl = parcel.readString();
    String funnyPicUrl = parcel.readString();
    int picType = parcel.readInt();
    int zan = parcel.readInt();
    int handled = parcel.readInt();
    String content = parcel.readString();
    long createTime = parcel.readLong();
    String timeText = parcel.readString();
    // UserModel's class loader is passed so the nested Parcelable's creator can be found when
    // reading.
    UserModel user = (UserModel)parcel.readParcelable(UserModel.class.getClassLoader());
    PicDetailModel model = new PicDetailModel(srcPicId, funnyPicId, srcPicUrl, funnyPicUrl, picType, handled, content, createTime, timeText, zan, user);
    return model;
  }

  public final Object[] newArray(int size)
  {
    return new PicDetailModel[size];
  }
}
