// Stand-in for the support library's Fragment (obfuscated android.support.v4.b.r), on android.app.Fragment: the
// framework callbacks are routed to the obfuscated methods the app overrides.
package android.support.v4.b;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class r extends Fragment {
    public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    public void a(Context context) {
    }

    public void a_(Bundle savedInstanceState) {
    }

    public void d(Bundle savedInstanceState) {
    }

    public void c() {
    }

    public void d() {
    }

    public void r() {
    }

    public void s() {
    }

    public void a(int requestCode, int resultCode, Intent data) {
    }

    public Context h() {
        return getContext();
    }

    public Activity i() {
        return getActivity();
    }

    public void g(Bundle args) {
        setArguments(args);
    }

    public Bundle g() {
        return getArguments();
    }

    public w l() {
        return new w(getChildFragmentManager());
    }

    public void a(Intent intent) {
        startActivity(intent);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return a(inflater, container, savedInstanceState);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        a(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        a_(savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        d(savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
        c();
    }

    @Override
    public void onStop() {
        super.onStop();
        d();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        r();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        s();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        a(requestCode, resultCode, data);
    }
}
