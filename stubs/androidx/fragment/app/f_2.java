package androidx.fragment.app;

/** Stand-in for the fragment library's animation info, told when the animation ends. */
public interface f_2 {
    void c();
}
