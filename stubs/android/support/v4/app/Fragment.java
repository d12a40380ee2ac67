// Stand-in for the support library's Fragment, on android.app.Fragment, whose lifecycle callbacks and helpers
// (onCreateView, onAttach, getContext, getActivity, getArguments, startActivity...) have the support names.
package android.support.v4.app;

public class Fragment extends android.app.Fragment {
}
