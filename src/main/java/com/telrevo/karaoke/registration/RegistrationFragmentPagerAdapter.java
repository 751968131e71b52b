/*
 * Supplies the registration pager with three fragments in a fixed order: registration at position
 * 0, identification at 1 and verification at 2. The constructor builds them once and gives each
 * its callback. getCount and getItem serve them from the list, and instantiateItem hands each page
 * its callback again. That repeat matters because the fragment manager can return restored
 * fragments instead of calling getItem, and those are new objects whose callback fields were never
 * set.
 */
package com.telrevo.karaoke.registration;

import android.database.DataSetObserver;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;

public class RegistrationFragmentPagerAdapter extends FragmentPagerAdapter {
	/**
	 * Index equals pager position; instantiateItem replaces each entry with the instance actually
	 * shown.
	 */
	private ArrayList<Fragment> fragments = null;
	private RegistrationFragment.RegistrationFragmentInterface registrationFragmentInterface;
	private IdentificationFragment.IdentificationFragmentInterface identificationFragmentInterface;
	private VerificationFragment.VerificationFragmentInterface verificationFragmentInterface;

	public RegistrationFragmentPagerAdapter(AppCompatActivity appCompatActivity,
		boolean canSkip, RegistrationFragment.RegistrationFragmentInterface registrationFragmentInterface, 
		IdentificationFragment.IdentificationFragmentInterface identificationFragmentInterface, 
		VerificationFragment.VerificationFragmentInterface verificationFragmentInterface) {
		super(appCompatActivity.getSupportFragmentManager());
		this.registrationFragmentInterface = registrationFragmentInterface;
		this.identificationFragmentInterface = identificationFragmentInterface;
		this.verificationFragmentInterface = verificationFragmentInterface;
		fragments = new ArrayList<>();
		// Only the first page receives the skip flag.
		fragments.add(RegistrationFragment.newInstance(canSkip).setRegistrationFragmentInterface(registrationFragmentInterface));
		fragments.add(IdentificationFragment.newInstance().setIdentificationFragmentInterface(identificationFragmentInterface));
		fragments.add(VerificationFragment.newInstance().setVerificationFragmentInterface(verificationFragmentInterface));
	}

	@Override
	public int getCount() {
		// After the constructor this is always 3; the null check only guards the field's initial
		// value.
		return fragments != null ? fragments.size() : 0;
	}

	@Override
	public Fragment getItem(int position) {
		// FragmentPagerAdapter calls this only when its manager holds no fragment for the
		// position, so after recreation the instances built here may never be shown.
		return fragments != null ? fragments.get(position) : null;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// This can be a fragment the manager restored rather than the one from getItem, hence the
		// callbacks are set again below.
		Object item = super.instantiateItem(container, position);
		if (item instanceof RegistrationFragment) {
			((RegistrationFragment) item).setRegistrationFragmentInterface(registrationFragmentInterface);
		} else if (item instanceof IdentificationFragment) {
			((IdentificationFragment) item).setIdentificationFragmentInterface(identificationFragmentInterface);
		} else if (item instanceof VerificationFragment) {
			((VerificationFragment) item).setVerificationFragmentInterface(verificationFragmentInterface);
		}
		if (item instanceof Fragment && fragments != null) {
			// Keeps the list pointing at the live instance, so later getItem calls for this
			// position return it.
			fragments.set(position, (Fragment) item);
		}
		return item;
	}

	@Override
	public void registerDataSetObserver(DataSetObserver observer) {
		// Only delegates to the superclass.
		super.registerDataSetObserver(observer);
	}
}
