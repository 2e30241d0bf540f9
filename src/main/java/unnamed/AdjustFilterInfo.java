package unnamed;

/** An adjustment entry (contrast, brightness, ...); its filterType is the adjustment. */
public class AdjustFilterInfo extends FilterInfo {
}
