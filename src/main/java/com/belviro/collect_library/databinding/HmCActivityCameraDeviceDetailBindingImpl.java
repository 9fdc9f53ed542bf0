/*
 * Binds the camera device detail screen's layout to seven variables: three Booleans for
 * controller, landscape and manager mode, two Booleans for live and playing state, a status string
 * and a camera DTO. Each setter stores its value, sets one bit in mDirtyFlags and asks for a
 * rebind. executeBindings then snapshots and clears those bits and recomputes only the
 * visibilities and texts whose inputs changed. Bit 0x80 (invalidateAll) forces every view to be
 * recomputed. Bits from 0x100 upward are scratch flags that record which side of each Boolean was
 * taken, so the second-level conditions only run when their outer branch needs them.
 */
package com.belviro.collect_library.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.belviro.collect_library.BR;
import com.belviro.collect_library.R;
import com.belviro.collect_library.comm.entity.CameraUrlDto;
import com.belviro.collect_library.storemonitor.CustomRecyclerView;
import com.belviro.collect_library.storemonitor.EmptyControlVideo;

public class HmCActivityCameraDeviceDetailBindingImpl extends HmCActivityCameraDeviceDetailBinding {

    /**
     * No included layouts, so mapBindings has no nested bindings to resolve.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Views that carry an id but no binding expression, mapped to the slots 12 to 19 of the
     * bindings array. Slots 0 to 11 are the views the layout tags for binding, and the constructor
     * casts all 20 slots by position.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.video_play, 12);
        sViewsWithIds.put(R.id.v_top_bg, 13);
        sViewsWithIds.put(R.id.v_bottom_bg, 14);
        sViewsWithIds.put(R.id.ivFullscreen, 15);
        sViewsWithIds.put(R.id.rvDate, 16);
        sViewsWithIds.put(R.id.ivLeft, 17);
        sViewsWithIds.put(R.id.ivFlag, 18);
        sViewsWithIds.put(R.id.ivRight, 19);
    }

    public HmCActivityCameraDeviceDetailBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The value 20 must equal the total number of slots, 12 tagged plus 8 id-only views. If it
        // is too small, mapBindings cannot place the higher indices.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds));
    }
    private HmCActivityCameraDeviceDetailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 0: nothing observable is tracked, which is why onFieldChange always
        // returns false.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[9]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[18]
            , (android.widget.ImageView) bindings[15]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.ImageView) bindings[17]
            , (android.widget.ImageView) bindings[19]
            , (android.widget.ImageView) bindings[5]
            , (android.view.View) bindings[10]
            , (android.widget.ImageView) bindings[4]
            , (androidx.recyclerview.widget.RecyclerView) bindings[16]
            , (com.belviro.collect_library.storemonitor.CustomRecyclerView) bindings[11]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[2]
            , (android.view.View) bindings[14]
            , (android.view.View) bindings[13]
            , (com.belviro.collect_library.storemonitor.EmptyControlVideo) bindings[12]
            );
        // Clears the binding tags that mapBindings used to find these views, so the views' own tag
        // slot is free again.
        this.clContent.setTag(null);
        this.clControl.setTag(null);
        this.ivBack.setTag(null);
        this.ivFunc.setTag(null);
        this.ivStaus.setTag(null);
        this.line.setTag(null);
        this.mTvRightFunc.setTag(null);
        this.rvTime.setTag(null);
        this.tvDeviceUrl.setTag(null);
        this.tvOfflineDate.setTag(null);
        this.tvStaus.setTag(null);
        this.tvTitle.setTag(null);
        setRootTag(root);
        // Sets only the 0x80 bit and replaces the all-ones value the field starts with. The first
        // executeBindings then takes every mask that includes 0x80, which is all of them.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assignment, not OR. Any pending per-variable bits are dropped, because 0x80
                // alone already selects every branch.
                mDirtyFlags = 0x80L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, including one from invalidateAll or from a single setter, counts as
            // pending work.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.whetherManager == variableId) {
            setWhetherManager((java.lang.Boolean) variable);
        }
        else if (BR.statusStr == variableId) {
            setStatusStr((java.lang.String) variable);
        }
        else if (BR.showController == variableId) {
            setShowController((java.lang.Boolean) variable);
        }
        else if (BR.isLive == variableId) {
            setIsLive((java.lang.Boolean) variable);
        }
        else if (BR.deviceVo == variableId) {
            setDeviceVo((com.belviro.collect_library.comm.entity.CameraUrlDto) variable);
        }
        else if (BR.isPlaying == variableId) {
            setIsPlaying((java.lang.Boolean) variable);
        }
        else if (BR.isLandscape == variableId) {
            setIsLandscape((java.lang.Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setWhetherManager(@Nullable Boolean WhetherManager) {
        this.mWhetherManager = WhetherManager;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.whetherManager);
        super.requestRebind();
    }
    @Override
    public void setStatusStr(@Nullable String statusStr) {
        this.mStatusStr = statusStr;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.statusStr);
        super.requestRebind();
    }
    @Override
    public void setShowController(@Nullable Boolean ShowController) {
        this.mShowController = ShowController;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.showController);
        super.requestRebind();
    }
    @Override
    public void setIsLive(@Nullable Boolean isLive) {
        this.mIsLive = isLive;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.isLive);
        super.requestRebind();
    }
    @Override
    public void setDeviceVo(@Nullable CameraUrlDto DeviceVo) {
        this.mDeviceVo = DeviceVo;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BR.deviceVo);
        super.requestRebind();
    }
    @Override
    public void setIsPlaying(@Nullable Boolean isPlaying) {
        this.mIsPlaying = isPlaying;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(BR.isPlaying);
        super.requestRebind();
    }
    @Override
    public void setIsLandscape(@Nullable Boolean isLandscape) {
        this.mIsLandscape = isLandscape;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(BR.isLandscape);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and reset under the lock. A setter that runs while bindings execute sets a
        // fresh bit that the next pass will pick up, instead of being wiped by this one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The fields are copied to locals once, so every branch below sees the same values even if
        // a setter runs meanwhile.
        java.lang.Boolean whetherManager = mWhetherManager;
        java.lang.String statusStr = mStatusStr;
        java.lang.Boolean showController = mShowController;
        java.lang.Boolean isLive = mIsLive;
        com.belviro.collect_library.comm.entity.CameraUrlDto deviceVo = mDeviceVo;
        java.lang.Boolean isPlaying = mIsPlaying;
        java.lang.Boolean isLandscape = mIsLandscape;

        java.lang.String deviceVoGetOfflineTime = null;
        java.lang.String deviceVoGetName = null;
        int whetherManagerViewVISIBLEViewGONE = 0;
        int whetherManagerViewGONEViewVISIBLE = 0;
        int isLandscapeViewGONEViewVISIBLE = 0;
        int isLandscapeViewGONEWhetherManagerViewVISIBLEViewGONE = 0;
        int isLandscapeViewGONEWhetherManagerViewGONEViewVISIBLE = 0;
        int deviceVoGetOfflineTimeIsEmptyViewGONEViewVISIBLE = 0;
        int isLiveDeviceVoGetOfflineTimeIsEmptyViewGONEViewVISIBLEViewGONE = 0;
        int isLiveViewGONEViewVISIBLE = 0;
        int isLiveViewGONEIsPlayingViewVISIBLEViewGONE = 0;
        int isPlayingViewGONEViewVISIBLE = 0;
        int isPlayingViewVISIBLEViewGONE = 0;
        int showControllerViewVISIBLEViewGONE = 0;
        boolean isPlayingSafe = false;
        boolean isPlayingSafe1 = false;
        boolean isLandscapeSafe = false;
        boolean showControllerSafe = false;
        boolean deviceVoGetOfflineTimeIsEmpty = false;
        boolean isLiveSafe = false;
        boolean whetherManagerSafe = false;

        // Mask 0x84 means showController changed or everything is invalid. A null Boolean stays
        // false, so the control panel is hidden.
        if ((dirtyFlags & 0x84L) != 0) {

                if (showController != null) {
                    // read showController
                    showControllerSafe = androidx.databinding.ViewDataBinding.safeUnbox(showController);
                }
            if((dirtyFlags & 0x84L) != 0) {
                if(showControllerSafe) {
                        dirtyFlags |= 0x2000000L;
                } else {
                        dirtyFlags |= 0x1000000L;
                }
            }

                // read showController ? View.VISIBLE : View.GONE
                showControllerViewVISIBLEViewGONE = ((showControllerSafe) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // Mask 0xb8 covers isLive together with deviceVo and isPlaying, because the offline-date
        // and function-icon results combine isLive with those inputs. isLiveSafe must therefore be
        // ready whenever any of them changes.
        if ((dirtyFlags & 0xb8L) != 0) {

                if (isLive != null) {
                    // read isLive
                    isLiveSafe = androidx.databinding.ViewDataBinding.safeUnbox(isLive);
                }
            // Bit 0x200 (live) gates the offline-time emptiness check further down. When isLive is
            // false that check is skipped, because the date is hidden anyway.
            if((dirtyFlags & 0x98L) != 0) {
                if(isLiveSafe) {
                        dirtyFlags |= 0x200L;
                } else {
                        dirtyFlags |= 0x100L;
                }
            }
            if((dirtyFlags & 0x88L) != 0) {
                if(isLiveSafe) {
                        dirtyFlags |= 0x200000L;
                } else {
                        dirtyFlags |= 0x100000L;
                }
            }
            // Bit 0x4000000 (not live) gates the isPlaying read used for ivFunc. When live, ivFunc
            // is GONE whatever the playing state.
            if((dirtyFlags & 0xa8L) != 0) {
                if(isLiveSafe) {
                        dirtyFlags |= 0x8000000L;
                } else {
                        dirtyFlags |= 0x4000000L;
                }
            }

            if((dirtyFlags & 0x88L) != 0) {
                // read isLive ? View.GONE : View.VISIBLE
                isLiveViewGONEViewVISIBLE = ((isLiveSafe) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
            }
        }
        // The name and offline time are read only when deviceVo or everything changed. With a null
        // DTO both stay null and the texts are cleared.
        if ((dirtyFlags & 0x90L) != 0) {

                if (deviceVo != null) {
                    // read deviceVo.getName()
                    deviceVoGetName = deviceVo.getName();
                    // read deviceVo.getOfflineTime()
                    deviceVoGetOfflineTime = deviceVo.getOfflineTime();
                }
        }
        // isPlaying drives the status icon and text directly, hidden while playing. A null value
        // counts as not playing, so both show.
        if ((dirtyFlags & 0xa0L) != 0) {

                if (isPlaying != null) {
                    // read isPlaying
                    isPlayingSafe = androidx.databinding.ViewDataBinding.safeUnbox(isPlaying);
                }
            if((dirtyFlags & 0x4000000L) != 0) {
                if(isPlayingSafe) {
                        dirtyFlags |= 0x2000L;
                } else {
                        dirtyFlags |= 0x1000L;
                }
            }
            if((dirtyFlags & 0xa0L) != 0) {
                if(isPlayingSafe) {
                        dirtyFlags |= 0x20000000L;
                } else {
                        dirtyFlags |= 0x10000000L;
                }
            }

                // read isPlaying ? View.GONE : View.VISIBLE
                isPlayingViewGONEViewVISIBLE = ((isPlayingSafe) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
        }
        // Mask 0xc1 includes the whetherManager bit (0x1) as well as isLandscape. The two
        // right-hand views combine both, so a manager change alone must still re-read isLandscape.
        if ((dirtyFlags & 0xc1L) != 0) {

                if (isLandscape != null) {
                    // read isLandscape
                    isLandscapeSafe = androidx.databinding.ViewDataBinding.safeUnbox(isLandscape);
                }
            // In portrait (false), bits 0x400 and 0x40000000 are set. These bits are the only way
            // the whetherManager block below runs, so in landscape that Boolean is never read.
            if((dirtyFlags & 0xc1L) != 0) {
                if(isLandscapeSafe) {
                        dirtyFlags |= 0x800L;
                        dirtyFlags |= 0x80000000L;
                } else {
                        dirtyFlags |= 0x400L;
                        dirtyFlags |= 0x40000000L;
                }
            }
            if((dirtyFlags & 0xc0L) != 0) {
                if(isLandscapeSafe) {
                        dirtyFlags |= 0x8000L;
                } else {
                        dirtyFlags |= 0x4000L;
                }
            }
            if((dirtyFlags & 0xc0L) != 0) {
                // read isLandscape ? View.GONE : View.VISIBLE
                isLandscapeViewGONEViewVISIBLE = ((isLandscapeSafe) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
            }
        }
        // Runs only in portrait. Bit 0x40000000 asks for the manager-visible value, used by
        // mTvRightFunc. Bit 0x400 asks for the inverse, used by tvDeviceUrl.
        if ((dirtyFlags & 0x40000400L) != 0) {

                if (whetherManager != null) {
                    // read whetherManager
                    whetherManagerSafe = androidx.databinding.ViewDataBinding.safeUnbox(whetherManager);
                }
            if((dirtyFlags & 0x40000000L) != 0) {
                if(whetherManagerSafe) {
                        dirtyFlags |= 0x20000L;
                } else {
                        dirtyFlags |= 0x10000L;
                }
            }
            if((dirtyFlags & 0x400L) != 0) {
                if(whetherManagerSafe) {
                        dirtyFlags |= 0x80000L;
                } else {
                        dirtyFlags |= 0x40000L;
                }
            }

            if((dirtyFlags & 0x40000000L) != 0) {
                // read whetherManager ? View.VISIBLE : View.GONE
                whetherManagerViewVISIBLEViewGONE = ((whetherManagerSafe) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            if((dirtyFlags & 0x400L) != 0) {
                // read whetherManager ? View.GONE : View.VISIBLE
                whetherManagerViewGONEViewVISIBLE = ((whetherManagerSafe) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
            }
        }
        // Reached only when isLive is true. The offline time is read again here because this pass
        // may be triggered by isLive alone, when the deviceVo block above was skipped.
        if ((dirtyFlags & 0x200L) != 0) {

                if (deviceVo != null) {
                    // read deviceVo.getOfflineTime()
                    deviceVoGetOfflineTime = deviceVo.getOfflineTime();
                }

                // A null DTO or null time leaves the flag false, so the date stays VISIBLE. For
                // example, isLive true with time "" gives GONE, and a non-empty time gives
                // VISIBLE.
                if (deviceVoGetOfflineTime != null) {
                    // read deviceVo.getOfflineTime().isEmpty()
                    deviceVoGetOfflineTimeIsEmpty = deviceVoGetOfflineTime.isEmpty();
                }
            if((dirtyFlags & 0x200L) != 0) {
                if(deviceVoGetOfflineTimeIsEmpty) {
                        dirtyFlags |= 0x800000L;
                } else {
                        dirtyFlags |= 0x400000L;
                }
            }

                // read deviceVo.getOfflineTime().isEmpty() ? View.GONE : View.VISIBLE
                deviceVoGetOfflineTimeIsEmptyViewGONEViewVISIBLE = ((deviceVoGetOfflineTimeIsEmpty) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
        }
        // Second isPlaying read, taken only when not live. It can run without the isPlaying bit,
        // for example when only isLive changed, so it cannot reuse isPlayingSafe.
        if ((dirtyFlags & 0x4000000L) != 0) {

                if (isPlaying != null) {
                    // read isPlaying
                    isPlayingSafe1 = androidx.databinding.ViewDataBinding.safeUnbox(isPlaying);
                }
            if((dirtyFlags & 0x4000000L) != 0) {
                if(isPlayingSafe1) {
                        dirtyFlags |= 0x2000L;
                } else {
                        dirtyFlags |= 0x1000L;
                }
            }
            if((dirtyFlags & 0xa0L) != 0) {
                if(isPlayingSafe1) {
                        dirtyFlags |= 0x20000000L;
                } else {
                        dirtyFlags |= 0x10000000L;
                }
            }

                // read isPlaying ? View.VISIBLE : View.GONE
                isPlayingViewVISIBLEViewGONE = ((isPlayingSafe1) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }

        // Combines both levels. When isLive is false the date is GONE. When it is true, visibility
        // follows the emptiness result computed above.
        if ((dirtyFlags & 0x98L) != 0) {
                // read isLive ? (offline time empty ? View.GONE : View.VISIBLE) : View.GONE
                isLiveDeviceVoGetOfflineTimeIsEmptyViewGONEViewVISIBLEViewGONE = ((isLiveSafe) ? (deviceVoGetOfflineTimeIsEmptyViewGONEViewVISIBLE) : (android.view.View.GONE));
        }
        // Landscape hides both right-hand views. In portrait, a manager sees mTvRightFunc and not
        // tvDeviceUrl, and a non-manager sees the reverse.
        if ((dirtyFlags & 0xc1L) != 0) {
                isLandscapeViewGONEWhetherManagerViewGONEViewVISIBLE = ((isLandscapeSafe) ? (android.view.View.GONE) : (whetherManagerViewGONEViewVISIBLE));
                isLandscapeViewGONEWhetherManagerViewVISIBLEViewGONE = ((isLandscapeSafe) ? (android.view.View.GONE) : (whetherManagerViewVISIBLEViewGONE));
        }
        // For example, isLive false and isPlaying true gives ivFunc VISIBLE. isLive true gives
        // GONE regardless of isPlaying.
        if ((dirtyFlags & 0xa8L) != 0) {
                isLiveViewGONEIsPlayingViewVISIBLEViewGONE = ((isLiveSafe) ? (android.view.View.GONE) : (isPlayingViewVISIBLEViewGONE));
        }

        if ((dirtyFlags & 0x84L) != 0) {
                this.clControl.setVisibility(showControllerViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0xc0L) != 0) {
                this.ivBack.setVisibility(isLandscapeViewGONEViewVISIBLE);
                this.tvTitle.setVisibility(isLandscapeViewGONEViewVISIBLE);
        }
        if ((dirtyFlags & 0xa8L) != 0) {
                this.ivFunc.setVisibility(isLiveViewGONEIsPlayingViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0xa0L) != 0) {
                this.ivStaus.setVisibility(isPlayingViewGONEViewVISIBLE);
                this.tvStaus.setVisibility(isPlayingViewGONEViewVISIBLE);
        }
        if ((dirtyFlags & 0x88L) != 0) {
                this.line.setVisibility(isLiveViewGONEViewVISIBLE);
                this.rvTime.setVisibility(isLiveViewGONEViewVISIBLE);
        }
        if ((dirtyFlags & 0xc1L) != 0) {
                this.mTvRightFunc.setVisibility(isLandscapeViewGONEWhetherManagerViewVISIBLEViewGONE);
                this.tvDeviceUrl.setVisibility(isLandscapeViewGONEWhetherManagerViewGONEViewVISIBLE);
        }
        // Each view is written only when its own inputs changed, using the same masks that guarded
        // the calculations. A value computed under a mask is never applied under another.
        if ((dirtyFlags & 0x90L) != 0) {
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvOfflineDate, deviceVoGetOfflineTime);
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvTitle, deviceVoGetName);
        }
        if ((dirtyFlags & 0x98L) != 0) {
                this.tvOfflineDate.setVisibility(isLiveDeviceVoGetOfflineTimeIsEmptyViewGONEViewVISIBLEViewGONE);
        }
        // statusStr needs no computation, so it goes straight to tvStaus whenever bit 0x2 or 0x80
        // is set.
        if ((dirtyFlags & 0x82L) != 0) {
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvStaus, statusStr);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
