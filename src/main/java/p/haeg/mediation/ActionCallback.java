package p.haeg.mediation;

import java.util.concurrent.Callable;

/** An action the SDK's scheduler runs in the background; its result goes to the continuation. */
public class ActionCallback implements Callable<Object> {
    private final Runnable action;

    public ActionCallback(Runnable action) {
        this.action = action;
    }

    @Override
    public Object call() {
        action.run();
        return null;
    }
}
