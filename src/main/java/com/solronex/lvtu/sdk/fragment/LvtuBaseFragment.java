/*
 * Base fragment that gives subclasses a Handler for toasts and activity launches sent as messages,
 * plus shortcuts for swapping fragments through the activity's support FragmentManager. Each
 * transaction helper builds the new fragment with Fragment.instantiate from the class name and
 * bundle, so target classes need a public no-argument constructor.
 */
package com.solronex.lvtu.sdk.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.Toast;

public class LvtuBaseFragment extends Fragment implements Handler.Callback {

	private Handler mHandler;

	/**
	 * Returns null until onCreate has run.
	 */
	public Handler getHandler() {
		return mHandler;
	}

	@Override
	public boolean handleMessage(Message msg) {
		// what 0 shows a short toast: a non-zero arg1 is read as a string resource id, and
		// otherwise obj must be a String. what 1 starts obj as an activity if it is an Intent.
		// Every message, known or not, is reported as handled.
		switch (msg.what) {
		case 0:
			if (msg.arg1 != 0) {
				Toast.makeText(getActivity(), getResources().getString(msg.arg1), Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(getActivity(), (String) msg.obj, Toast.LENGTH_SHORT).show();
			}
			break;
		case 1:
			if (msg.obj instanceof Intent)
				startActivity((Intent) msg.obj);
		}
		return true;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Built on the Looper of the thread running onCreate, so posted messages are handled on
		// that thread.
		mHandler = new Handler(this);
		super.onCreate(savedInstanceState);
	}

	/**
	 * Adds the new fragment to the given container rather than replacing it, so fragments already
	 * there stay in place, and no back stack entry is kept.
	 */
	public void repalceNewFragment(Class<? extends Fragment> fc, int containerViewId, Bundle bundle) {
		FragmentTransaction trasaction = getActivity().getSupportFragmentManager().beginTransaction();
		Fragment detail = Fragment.instantiate(getActivity(), fc.getName(), bundle);
		trasaction.add(containerViewId, detail);
		trasaction.commit();
	}

	public void stackNewFragment(Class<? extends Fragment> fc, int containerViewId, Bundle bundle) {
		FragmentTransaction trasaction = getActivity().getSupportFragmentManager().beginTransaction();
		trasaction.add(containerViewId, Fragment.instantiate(getActivity(), fc.getName(), bundle));
		trasaction.addToBackStack(null);
		trasaction.commit();
	}

	public void repalceNewFragment(Class<? extends Fragment> fc, Bundle bundle) {
		FragmentTransaction trasaction = getActivity().getSupportFragmentManager().beginTransaction();
		Fragment detail = Fragment.instantiate(getActivity(), fc.getName(), bundle);
		// For a fragment added to a container, getId() is that container's view id, so the new
		// fragment takes this one's place in it.
		trasaction.replace(LvtuBaseFragment.this.getId(), detail);
		trasaction.commit();
	}

	public void stackNewFragment(Class<? extends Fragment> fc, Bundle bundle) {
		FragmentTransaction trasaction = getActivity().getSupportFragmentManager().beginTransaction();
		Fragment detail = Fragment.instantiate(getActivity(), fc.getName(), bundle);
		trasaction.replace(LvtuBaseFragment.this.getId(), detail);
		trasaction.addToBackStack(null);
		trasaction.commit();
	}

	public void stackNewFragment(Class<? extends Fragment> fc, Bundle bundle,
			String stackName) {
		FragmentTransaction trasaction = getActivity()
				.getSupportFragmentManager().beginTransaction();
		Fragment detail = Fragment.instantiate(getActivity(), fc.getName(),
				bundle);
		trasaction.replace(LvtuBaseFragment.this.getId(), detail);
		// A named entry can later be popped back to by that name.
		trasaction.addToBackStack(stackName);
		trasaction.commit();
	}

	public void stackNewFragment(Class<? extends Fragment> fc,
			int containerViewId, Bundle bundle, String stackName) {

		FragmentTransaction trasaction = getActivity().getSupportFragmentManager().beginTransaction();
		trasaction.add(containerViewId, Fragment.instantiate(getActivity(), fc.getName(), bundle));
		trasaction.addToBackStack(stackName);
		trasaction.commit();
	}

	/**
	 * 根据id在给定view中查找组件
	 */
	public <T extends View> T findViewById(View v, int rid) {
		// Unchecked cast: T is inferred from the caller's assignment, so a wrong target type fails
		// with ClassCastException at the call site.
		return (T) v.findViewById(rid);
	}
}
