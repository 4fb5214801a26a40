/*
 * Describes a fragment reached across a Binder: queries of its state, id, tag, arguments and
 * request code, setters for menu, visibility and retain flags, and intent launches. Activity, view
 * and resources come back as IObjectWrapper handles, and parent and target fragments as further
 * IFragmentWrapper instances, which FragmentWrapperProxy builds from the reply's binder.
 */
package app.maps.wrapper;

import android.content.Intent;
import android.os.Bundle;
import android.os.IInterface;

import com.google.android.gms.dynamic.IObjectWrapper;

public interface IFragmentWrapper extends IInterface {
    boolean isAdded();

    boolean isDetached();

    boolean isHidden();

    boolean isInLayout();

    void setUserVisibleHint(boolean z);


    void startActivityForResult(int i, Intent intent);

    void setView(IObjectWrapper iObjectWrapper);

    boolean isRemoving();

    int getId();

    IFragmentWrapper getParentFragment();

    int getTargetRequestCode();

    boolean isVisible();

    void setMenuVisibility(boolean z);

    void setHasOptionsMenu(boolean z);

    void startActivity(Intent intent);

    Bundle getArguments();

    IObjectWrapper getActivity();

    IObjectWrapper getView();

    boolean isResumed();

    IObjectWrapper getResources();

    boolean getRetainInstance();

    boolean isMenuVisible();

    void setRetainInstanceFlag(boolean z);

    void setContainer(IObjectWrapper iObjectWrapper);

    String getTag();

    IFragmentWrapper getTargetFragment();

}
