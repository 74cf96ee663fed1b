package butterknife.internal;

/**
 * ButterKnife's DebouncingOnClickListener keeps a static "enabled" flag that only a main-looper
 * post turns back on, and one sandbox class loader serves many tests: reset it before each test.
 */
public final class DebounceReset {
    private DebounceReset() {}

    public static void reset() {
        DebouncingOnClickListener.enabled = true;
    }
}
