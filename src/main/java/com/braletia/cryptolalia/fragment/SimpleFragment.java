/*
 * A ShierListFragment subclass that adds nothing, so it behaves exactly like its parent.
 */
package com.braletia.cryptolalia.fragment;

public class SimpleFragment extends ShierListFragment
{
  
}
