/*
 * Groups small event objects used as message payloads between screens of the circle feature. Some
 * carry no fields and signal by their type alone; others carry a flag, ids, a member or marker
 * lists in public fields or through getters and setters. Nested classes of an interface are
 * implicitly public and static, so each can be created without an outer instance.
 */
package com.belviro.android.bigbusinesscircle;

import com.belviro.android.bigbusinesscircle.vo.BCNewCircle;
import com.belviro.android.bigbusinesscircle.vo.CircleMarkerVo;
import com.belviro.android.bigbusinesscircle.vo.Member;

import java.util.List;

public interface BCEvent {

  /**
   * Has no fields; receivers can only react to its arrival.
   */
  class AgreeCircle{//用户同意或拒绝某个圈子
  }

  /**
   * Carries the agree-or-refuse flag with a subject id and a position, all public and mutable, so
   * receivers read the fields directly.
   */
  class RefuseOrAgree{

    public boolean refuseAgree;
    public int subjectId;
    public int position;

    public RefuseOrAgree(boolean refuseAgree,int subjectId,int position){
      this.refuseAgree=refuseAgree;
      this.subjectId=subjectId;
      this.position=position;
    }
  }


  /**
   * Holds the Member to remove, not an id, so receivers get the whole object as the sender had it.
   */
  class RemoveMember{//圈主踢人

    public Member member;

    public RemoveMember(Member member){
      this.member=member;
    }
  }

  /**
   * isExempt gives the direction of the change for the given member.
   */
  class MemberExempt{//成员禁言或解除禁言
    public Member member;
    public boolean isExempt;

    public MemberExempt(Member member,boolean isExempt){
      this.member=member;
      this.isExempt=isExempt;
    }
  }

  class ShowEdit{

  }

  /**
   * haveData tells receivers whether the edit field currently has content.
   */
  class EditValue{
    public boolean haveData;

    public EditValue(boolean haveData){
      this.haveData=haveData;
    }
  }

  class DeleteData{//删除事件

  }

  /**
   * isShowBox chooses between showing and hiding the delete box.
   */
  class ShowDelete{//是否显示删除框
    public boolean isShowBox;

    public ShowDelete(boolean isShowBox){
      this.isShowBox=isShowBox;
    }
  }

  class OnOpenTerminalSuccessEvent{

  }

  /**
   * Carries a mark type with one list of markers to add and one to remove. The constructor stores
   * both lists by reference, so later changes by the sender show through the getters. The fields
   * are declared after the constructor, which Java allows.
   */
  class OnAddNewMarkerEvent{//发送标注时，添加marker

    private int markType;

    public OnAddNewMarkerEvent(int markType, List<CircleMarkerVo> newMarkers, List<CircleMarkerVo> removeMarkersVos) {
      this.markType = markType;
      this.mNewMarkers = newMarkers;
      this.mRemoveMarkersVos = removeMarkersVos;
    }

    private List<CircleMarkerVo> mNewMarkers;

    public List<CircleMarkerVo> getNewMarkers() {
      return mNewMarkers;
    }

    public void setNewMarkers(List<CircleMarkerVo> newMarkers) {
      mNewMarkers = newMarkers;
    }

    public int getMarkType() {
      return markType;
    }

    public void setMarkType(int markType) {
      this.markType = markType;
    }

    public List<CircleMarkerVo> getRemoveMarkersVos() {
      return mRemoveMarkersVos;
    }

    public void setRemoveMarkersVos(List<CircleMarkerVo> removeMarkersVos) {
      mRemoveMarkersVos = removeMarkersVos;
    }

    private List<CircleMarkerVo> mRemoveMarkersVos;
  }


  /**
   * Pairs the ifCreate flag with the circle it refers to; both can be replaced through the setters
   * after construction.
   */
  class OnCreateCircleSuccess{
    private boolean ifCreate;

    public OnCreateCircleSuccess(boolean ifCreate, BCNewCircle BCNewCircle) {
      this.ifCreate = ifCreate;
      mBCNewCircle = BCNewCircle;
    }

    private BCNewCircle mBCNewCircle;

    public boolean isIfCreate() {
      return ifCreate;
    }

    public void setIfCreate(boolean ifCreate) {
      this.ifCreate = ifCreate;
    }

    public BCNewCircle getBCNewCircle() {
      return mBCNewCircle;
    }

    public void setBCNewCircle(BCNewCircle BCNewCircle) {
      mBCNewCircle = BCNewCircle;
    }
  }

  class BcHomeEvent{

  }

  class OnChangePageEvent{

  }

}
