package p.haeg.mediation;

/** Reward-interceptor settings of a format ("ric" config section): search depths for the reward listener. */
public interface RiConfig {
    int getPreRiMd();

    int getLoadMd();

    int getRiMd();
}
